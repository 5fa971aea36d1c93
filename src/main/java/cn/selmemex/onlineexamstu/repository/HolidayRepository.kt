/*
 * Wraps the holiday-video endpoints as suspend calls. Each method gets a HolidayVideoApi from
 * ApiManager inside BaseRepository's requestResult block and returns that block's typed result.
 * The methods share no state and need no call order, and the API instance is looked up again on
 * every call.
 */
package cn.selmemex.onlineexamstu.repository

import cn.selmemex.onlineexamstu.api.HolidayVideoApi
import cn.selmemex.onlineexamstu.entity.PlayLogParams
import cn.selmemex.onlineexamstu.entity.QuesParams
import cn.selmemex.onlineexamstu.manager.ApiManager
import cn.selmemex.onlineexamstu.pano.databean.ByHomeworkBean
import cn.selmemex.onlineexamstu.pano.databean.LiveDetailBean
import cn.selmemex.onlineexamstu.pano.databean.OnQuestionListBean
import com.example.retrofit_net.common.BaseRepository
import com.example.retrofit_net.common.ListResultEntity

class HolidayRepository : BaseRepository() {

    /**
     * 获取直播
     */
    suspend fun getLiving(homeworkId: String): LiveDetailBean {
        return requestResult {
            val holidayApi = ApiManager.api(HolidayVideoApi::class.java)
            holidayApi.getLiving(homeworkId)
        }
    }

    suspend fun getByHomework(homeworkId: String): List<ByHomeworkBean> {
        return requestResult {
            val holidayApi = ApiManager.api(HolidayVideoApi::class.java)
            holidayApi.getByHomework(homeworkId)
        }
    }


    /**
     * Sends the content string as given and returns the Boolean that the API call yields.
     */
    suspend fun getCheck(content: String): Boolean {
        return requestResult {
            val holidayApi = ApiManager.api(HolidayVideoApi::class.java)
            holidayApi.getCheck(content)
        }
    }

    /**
     * Passes the params object straight to saveQhuozheues, so the name differs from the API
     * method.
     */
    suspend fun saveQua(questionSO: QuesParams): String {
        return requestResult {
            val holidayApi = ApiManager.api(HolidayVideoApi::class.java)
            holidayApi.saveQhuozheues(questionSO)
        }
    }


    /**
     * This is the only method here that supplies arguments of its own: it always passes the fixed
     * values 1 and 1000 ahead of the video id. It returns the ListResultEntity wrapper rather than
     * a bare list.
     */
    suspend fun getMuQuestion(holidayvideoId: String): ListResultEntity<OnQuestionListBean> {
        return requestResult {
            val holidayApi = ApiManager.api(HolidayVideoApi::class.java)
            holidayApi.getQuestionList(1, 1000,holidayvideoId)
        }
    }

    suspend fun getPlayLog(info: PlayLogParams): String {
        return requestResult {
            val holidayApi = ApiManager.api(HolidayVideoApi::class.java)
            holidayApi.getPlayLog(info)
        }
    }
}
