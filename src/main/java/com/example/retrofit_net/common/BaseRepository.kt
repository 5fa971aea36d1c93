/*
 * Runs a suspend request on the IO dispatcher and unwraps its BaseResult into plain data, turning
 * any unsuccessful result into an ApiException.
 */
package com.example.retrofit_net.common

import com.example.retrofit_net.manager.exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 基类仓库
 *
 */

open class BaseRepository {

    suspend fun <T> requestResult(requestCall: suspend () -> BaseResult<T>?): T {
        // A null BaseResult does not throw; it returns null cast to T.
        val result: BaseResult<T> = (withContext(Dispatchers.IO) { requestCall() } ?: return null as T)
        if (result.isSuccess()) {
            return result.data
        } else throw ApiException(result.code, result.subCode, result.msg)
    }
}
