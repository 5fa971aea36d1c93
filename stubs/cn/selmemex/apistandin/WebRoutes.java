package cn.selmemex.apistandin;

/**
 * The API stand-in's endpoints for web pages and downloads.
 */
final class WebRoutes {

    private WebRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
