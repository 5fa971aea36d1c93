package cn.selmemex.apistandin;

/**
 * The API stand-in's endpoints for the live class and the Flutter front.
 */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
