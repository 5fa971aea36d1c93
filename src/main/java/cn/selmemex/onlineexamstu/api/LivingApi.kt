/*
 * Exchanges a third-party access token for live-stream credentials through one suspending GET
 * call.
 */
package cn.selmemex.onlineexamstu.api

import cn.selmemex.onlineexamstu.pano.databean.ThirdTokenLivingBean
import com.example.retrofit_net.common.BaseResult
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The token travels as a URL query parameter.
 */
interface LivingApi {
    /**
     * 通过第三方访问令牌获取直播凭证
     */
    @GET("index/panotoken/bythirdaccesstoken")
    suspend fun getThirdAuthtoken(@Query("thirdAccessToken") thirdAccessToken: String):
            BaseResult<ThirdTokenLivingBean>
}
