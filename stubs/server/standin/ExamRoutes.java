package standin;

/**
 * Stands in for the app's backend: the exam home, paper lists and details, articles and paper favourites.
 */
final class ExamRoutes {
    private ExamRoutes() {
    }

    static void register(Backend backend) {
    }
}
