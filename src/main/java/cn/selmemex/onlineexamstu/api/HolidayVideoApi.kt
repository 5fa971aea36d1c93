/*
 * Declares the student-side holiday video endpoints as suspending Retrofit calls: notices linked
 * to a homework, a sensitive-word check on text, live-stream info for a homework, creating a play
 * log, saving a live question, and paging through the student's own questions. Each call returns
 * its payload wrapped in BaseResult, and the paged query also wraps its items in ListResultEntity.
 */
package cn.selmemex.onlineexamstu.api

import cn.selmemex.onlineexamstu.entity.PlayLogParams
import cn.selmemex.onlineexamstu.entity.QuesParams
import cn.selmemex.onlineexamstu.pano.databean.ByHomeworkBean
import cn.selmemex.onlineexamstu.pano.databean.LiveDetailBean
import cn.selmemex.onlineexamstu.pano.databean.OnQuestionListBean
import com.example.retrofit_net.common.BaseResult
import com.example.retrofit_net.common.ListResultEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime; the relative paths resolve against the base URL
 * of the Retrofit instance that creates it, and each suspend call must run inside a coroutine.
 */
interface HolidayVideoApi {
    /**
     * 根据作业id获取关联假期视频通知列表
     */
    @GET("holidayvideo/student/holidayvideo/notice/list/byhomework")
    suspend fun getByHomework(
        @Query("homeworkId") homeworkId: String
    ): BaseResult<List<ByHomeworkBean>>

    /**
     * 判断是否存在敏感词
     */
    @GET("holidayvideo/student/holidayvideo/sensitiveword/check")
    suspend fun getCheck(
        @Query("content") content: String,
    ): BaseResult<Boolean>

    /**
     * 获取假期视频直播信息
     */
    @GET("holidayvideo/student/holidayvideo/info/live")
    suspend fun getLiving(@Query("homeworkId") homeworkId: String): BaseResult<LiveDetailBean>

    /**
     * 生成假期视频播放日志
     */
    @POST("holidayvideo/student/holidayvideo/video/playlog")
    suspend fun getPlayLog(
        @Body param: PlayLogParams
    ): BaseResult<String>

    /**
     * 保存直播提问
     */
    @POST("holidayvideo/student/holidayvideo/live/qna")
    suspend fun saveQhuozheues(
        @Body param: QuesParams
    ): BaseResult<String>

    /**
     * 分页查询我的提问
     */
    @GET("holidayvideo/student/holidayvideo/qna/myquestion")
    suspend fun getQuestionList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("holidayvideoId") holidayvideoId: String
    ): BaseResult<ListResultEntity<OnQuestionListBean>>
}
