/*
 * Describes one class and school entry for a student as immutable fields, used as the items of
 * EpenEntity.orgList.
 */
package cn.selmemex.onlineexamstu.entity

data class Org(
    val className: String,
    val classorgId: Int,
    val courseCode: String,
    val gradeCode: String,
    val gradeName: String,
    val schoolId: Int,
    val schoolname: String,
    val stuNo: String
)
