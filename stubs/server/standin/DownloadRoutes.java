package standin;

/**
 * Stands in for the app's backend: the lessons a user may download.
 */
final class DownloadRoutes {
    private DownloadRoutes() {
    }

    static void register(Backend backend) {
    }
}
