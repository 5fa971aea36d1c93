package cn.selmemex.apistandin;

/**
 * The API stand-in's endpoints for the Home screen and its tabs (exam list, homework list, wrong questions, personal centre).
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
