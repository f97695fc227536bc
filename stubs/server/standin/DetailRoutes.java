package standin;

/**
 * Stands in for the app's backend: a course's page: its details, lessons, videos, comments, favourites and bargains.
 */
final class DetailRoutes {
    private DetailRoutes() {
    }

    static void register(Backend backend) {
    }
}
