/*
 * Holds one device record for a user, with its organisations; bindStatus, connect and address can
 * change, while the other fields are fixed.
 */
package cn.selmemex.onlineexamstu.entity

data class EpenEntity(
    val deviceId: String,
    val name: String,
    val orgList: List<Org>,
    val userEpenId: Int,
    val userId: Int,
    val userType: String,
    val username: String,
    var bindStatus: Boolean,
    var connect: Boolean,
    var address: String,
)
