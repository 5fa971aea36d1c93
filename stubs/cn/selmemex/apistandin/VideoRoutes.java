package cn.selmemex.apistandin;

/**
 * The API stand-in's endpoints for video explanations.
 */
final class VideoRoutes {

    private VideoRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
