/*
 * Describes one semester's start and end datetimes and status; it is Serializable, so instances
 * can go through Java serialization.
 */
package cn.selmemex.onlineexamstu.entity

import java.io.Serializable

data class Semester(  //学期信息
    val endDateMultiform: Boolean,
    val endDatetime: String,
    val id: Int,
    val semester: String,
    val startDateMultiform: Boolean,
    val startDatetime: String,
    val status: String
) : Serializable
