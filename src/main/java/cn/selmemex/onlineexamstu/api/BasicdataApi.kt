/*
 * Declares a suspending Retrofit GET call that fetches STS token information for object storage,
 * selected by type.
 */
package cn.selmemex.onlineexamstu.api

import cn.selmemex.onlineexamstu.pano.databean.StsTokenInfoBean
import com.example.retrofit_net.common.BaseResult
import retrofit2.http.GET
import retrofit2.http.Query

interface BasicdataApi {

    /**
     * 获取oss配置信息
     */
    @GET("basicdata/common/oss/ststoken/xueceresource")
    suspend fun getOss(@Query("type") type: String): BaseResult<StsTokenInfoBean>
}
