/*
 * The base ViewModel whose launchUI runs a suspend block in viewModelScope and passes failures to
 * an error callback. It first posts a loginOut MessageEvent on EventBus when the failure is an
 * ApiException with a logged-out code.
 */
package com.example.retrofit_net.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.retrofit_net.manager.exception.ApiException
import com.example.retrofit_net.manager.exception.MessageEvent
import com.example.retrofit_net.manager.exception.MessageType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 视图模型基类：launchUI 在主线程的协程里执行请求，出错时交给 error。
 */
open class BaseViewModel : ViewModel() {

    /**
     * 在 viewModelScope（主线程）里运行 block；block 抛出的异常交给 error（也在主线程）。
     * 接口返回登录失效（AUTH_EXPIRED、AUTH_ANOTHERNEW、S3）时先发出 MessageType.loginOut。
     * 视图模型清除时协程被取消，不算出错。
     */
    fun launchUI(error: (Throwable) -> Unit, block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so that clearing the ViewModel, or cancelling the returned Job, ends
                // the coroutine without calling error.
                throw e
            } catch (e: Throwable) {
                // Only code is matched; subCode is not checked, and any other exception goes
                // straight to error.
                if (e is ApiException && e.code in LOGIN_OUT_CODES) {
                    EventBus.getDefault().post(MessageEvent(MessageType.loginOut))
                }
                error(e)
            }
        }
    }

    private companion object {
        /** 表示登录已失效的 code（同 entity.Result.checkResult 的处理） */
        val LOGIN_OUT_CODES = setOf("AUTH_EXPIRED", "AUTH_ANOTHERNEW", "S3")
    }
}
