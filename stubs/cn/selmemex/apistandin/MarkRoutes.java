package cn.selmemex.apistandin;

/**
 * The API stand-in's endpoints for marking (mark tasks, papers, saved marks, appeals) and the object storage uploads.
 */
final class MarkRoutes {

    private MarkRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
