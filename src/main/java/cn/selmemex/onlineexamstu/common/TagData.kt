/*
 * Constant tag strings, each equal to its own constant name.
 */
package cn.selmemex.onlineexamstu.common

object TagData {
    const val ApiManager = "ApiManager"
    const val MainActivity = "MainActivity"

}
