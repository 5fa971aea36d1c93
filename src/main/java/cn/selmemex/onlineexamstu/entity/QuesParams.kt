/*
 * Bundles question text, homeworkId, holidayvideoId, videoType and the attached UrlEntity media
 * entries.
 */
package cn.selmemex.onlineexamstu.entity

data class QuesParams(
    var holidayvideoId: String,
    var homeworkId: String,
    var questionContent: String,
    var videoType: String,
    var questionMediaInfo: List<UrlEntity>)
