package cn.selmemex.apistandin;

/**
 * The API stand-in's endpoints for exam results (detail screens, charts, paper views).
 */
final class ExamRoutes {

    private ExamRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
