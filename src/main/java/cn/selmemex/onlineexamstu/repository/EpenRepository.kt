/*
 * Wraps two EpenApi calls, each run inside the inherited requestResult with the API fetched from
 * ApiManager on every call: one looks up pens by device ids, the other uploads pen data.
 */
package cn.selmemex.onlineexamstu.repository

import cn.selmemex.onlineexamstu.api.EpenApi
import cn.selmemex.onlineexamstu.entity.EpenEntity
import cn.selmemex.onlineexamstu.entity.PenDataParams
import cn.selmemex.onlineexamstu.manager.ApiManager

import com.example.retrofit_net.common.BaseRepository

class EpenRepository : BaseRepository() {
    //查询笔信息
    suspend fun getEpenList(deviceIds: List<String>): List<EpenEntity> {
        return requestResult {
            val getEpen = ApiManager.api(EpenApi::class.java)
            getEpen.getUserPenId(deviceIds)
        }
    }

    /**
     * Sends the whole penDataSOList in one commitDotStr request; the Boolean returned is what
     * requestResult yields for that call's response.
     */
    suspend fun dotstr(penDataSOList: List<PenDataParams> ): Boolean {
        return requestResult {
            val getEpen = ApiManager.api(EpenApi::class.java)
            getEpen.commitDotStr(penDataSOList)
        }
    }
}
