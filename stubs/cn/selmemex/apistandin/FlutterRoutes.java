package cn.selmemex.apistandin;

/**
 * The API stand-in's endpoints for the Flutter front's native parts (the smart-pen upload).
 */
final class FlutterRoutes {

    private FlutterRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
