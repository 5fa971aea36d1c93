package cn.selmemex.apistandin;

/**
 * The API stand-in's endpoints for the personal centre's account screens (password, phone, SMS codes, suggestion, downloads of the update).
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(ApiStandIn api) {
    }
}
