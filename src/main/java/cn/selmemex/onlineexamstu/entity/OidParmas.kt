/*
 * Groups four integer ids, bid, oid, pid and sid, into one immutable value with data-class
 * equality.
 */
package cn.selmemex.onlineexamstu.entity

data class OidParmas(
    val bid: Int,
    val oid: Int,
    val pid: Int,
    val sid: Int
)
