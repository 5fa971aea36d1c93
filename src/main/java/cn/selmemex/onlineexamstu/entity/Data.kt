/*
 * Holds one page of recorded-video entries along with its paging counters.
 */
package cn.selmemex.onlineexamstu.entity

data class Data(
    val dataList: List<VideoInfoBean>, // 录播列表
    val pageNum: Int,
    val pageSize: Int,
    val totalCount: Int,
    val totalPage: Int
)
