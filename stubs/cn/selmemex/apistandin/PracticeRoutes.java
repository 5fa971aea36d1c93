package cn.selmemex.apistandin;

/**
 * The API stand-in's endpoints for practice (homework detail, questions, answers, submit).
 */
final class PracticeRoutes {

    private PracticeRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
