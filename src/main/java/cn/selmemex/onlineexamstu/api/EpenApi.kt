/*
 * Declares Retrofit calls for dot-matrix pens: looking up user bindings for a batch of device ids,
 * and uploading pen dot data as the request body.
 */
package cn.selmemex.onlineexamstu.api

import cn.selmemex.onlineexamstu.entity.EpenEntity
import cn.selmemex.onlineexamstu.entity.PenDataParams
import com.example.retrofit_net.common.BaseResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit sends each element of the deviceIds list as its own repeated query parameter.
 */
interface EpenApi {

    /**
     * 批量查询点阵笔绑定关系接口
     */
    @GET("epen/common/data/getuserinfobydeviceid")
    suspend fun getUserPenId(@Query("deviceIds") deviceIds: List<String>): BaseResult<List<EpenEntity>>

    /**
     * 点阵笔落点上传接口
     */
    @PUT("epen/common/data/dotstr")
    suspend fun commitDotStr(@Body params: List<PenDataParams>): BaseResult<Boolean>

}
