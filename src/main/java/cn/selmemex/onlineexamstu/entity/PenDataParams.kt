/*
 * Bundles a dots string, an OidParmas value and a uid; only dotsStr can be reassigned after
 * construction.
 */
package cn.selmemex.onlineexamstu.entity

data class PenDataParams(
    var dotsStr: String,
    val oid4: OidParmas,
    val uid: String
)
