/*
 * Describes one media item by its url, type, durationMs and sizeByte, as listed in QuesParams.
 */
package cn.selmemex.onlineexamstu.entity

data class UrlEntity(
    var url: String,
     var durationMs: Int,
     var type: String,
     var sizeByte:Long)
