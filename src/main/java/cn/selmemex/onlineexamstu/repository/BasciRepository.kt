/*
 * Fetches an StsTokenInfoBean for the given type by calling getOss on the BasicdataApi instance
 * from ApiManager, with the call run inside the inherited requestResult.
 */
package cn.selmemex.onlineexamstu.repository

import cn.selmemex.onlineexamstu.api.BasicdataApi
import cn.selmemex.onlineexamstu.manager.ApiManager
import cn.selmemex.onlineexamstu.pano.databean.StsTokenInfoBean

import com.example.retrofit_net.common.BaseRepository

class BasciRepository : BaseRepository() {
    suspend fun getOss(type:String) : StsTokenInfoBean{
        return requestResult {
            val getOss = ApiManager.api(BasicdataApi::class.java)
            getOss.getOss(type)
        }
    }
}
