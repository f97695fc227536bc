package standin;

/**
 * Stands in for the app's backend: answering papers, reports, practice, pass-through and the wrong-question book.
 */
final class AnswerRoutes {
    private AnswerRoutes() {
    }

    static void register(Backend backend) {
    }
}
