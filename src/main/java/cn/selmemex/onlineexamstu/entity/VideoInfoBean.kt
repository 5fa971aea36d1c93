/*
 * Describes one recorded video, with its URL and the course, exam paper and question it links to;
 * its modification time is a Long, not a string.
 */
package cn.selmemex.onlineexamstu.entity

data class VideoInfoBean(
        val courseCode: String,
        val examPaperId: String,
        val examPaperName: String,
        val gradeCode: String,
        val id: Int,
        val modifyDatetime: Long,
        val questionId: String,
        val seqName: String,
        val show: Boolean, //是否显示
        val subjectCode: String,
        val totalSeq: Int,
        val url: String,
        val videoSeq: Int
)
