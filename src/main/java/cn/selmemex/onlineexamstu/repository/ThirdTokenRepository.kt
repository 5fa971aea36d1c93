/*
 * Fetches a third-party authorization token for a homework id through LivingApi, inside
 * BaseRepository's requestResult block.
 */
package cn.selmemex.onlineexamstu.repository

import cn.selmemex.onlineexamstu.api.LivingApi
import cn.selmemex.onlineexamstu.manager.ApiManager
import cn.selmemex.onlineexamstu.pano.databean.ThirdTokenLivingBean
import com.example.retrofit_net.common.BaseRepository

class ThirdTokenRepository : BaseRepository() {

    /**
     * 获取第三方授权码
     */
    suspend fun getThirdAuthtoken(homeworkId: String): ThirdTokenLivingBean {
        return requestResult {
            // Passes true as a second argument to ApiManager.api, unlike the one-argument lookups
            // in HolidayRepository.
            val thirdTokenApi = ApiManager.api(LivingApi::class.java, true)
            thirdTokenApi.getThirdAuthtoken(homeworkId)
        }
    }
}
