package standin;

/**
 * Stands in for the app's backend: orders, payments, coupons, memberships and the account balance.
 */
final class BuyRoutes {
    private BuyRoutes() {
    }

    static void register(Backend backend) {
    }
}
