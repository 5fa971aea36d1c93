/*
 * Holds video playback log fields as reassignable strings, and only playLogId may be null. It is
 * not a data class, so instances compare by identity.
 */
package cn.selmemex.onlineexamstu.entity

class PlayLogParams(
    var browser: String,//浏览器版本号
    var holidayvideoId: String,
    var homeworkId: String,
    var os: String,//操作系统版本号
    var playActuallySec: String,//播放时长
    var recordmode: String,
    var videoId: String,
    var videoType: String,
    var playLogId: String?
)
