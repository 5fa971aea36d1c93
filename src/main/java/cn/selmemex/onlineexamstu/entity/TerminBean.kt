/*
 * Groups one academic year's name, dates and status with its semesters; because Semester is also
 * Serializable, the whole object can be serialized.
 */
package cn.selmemex.onlineexamstu.entity

import java.io.Serializable

data class TerminBean(  //学年学期信息
        val endDate: String,
        val semesters: List<Semester>, //学期信息
        val startDate: String,
        val status: String,
        val termName: String,
        val year: String
) : Serializable
