package standin;

/**
 * Stands in for the app's backend: logging in, registering, passwords and the me area's pages.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Backend backend) {
    }
}
