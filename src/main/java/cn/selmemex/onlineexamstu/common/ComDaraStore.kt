/*
 * Constant key strings for the user id, server URL, live URL and token.
 */
package cn.selmemex.onlineexamstu.common

object ComDaraStore {

    const val userId = "userId"
    const val server_url = "server_url"
    const val live_url = "live_url"
    const val server_token = "server_token"
}
