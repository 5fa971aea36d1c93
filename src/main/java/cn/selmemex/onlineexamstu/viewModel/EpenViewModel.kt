/*
 * Sends device ids and pen dot data to EpenRepository and publishes the results to LiveData for
 * observers. Each request runs inside launchUI, whose error block logs the method name.
 */
package cn.selmemex.onlineexamstu.viewModel

import androidx.lifecycle.MutableLiveData

import cn.selmemex.onlineexamstu.entity.EpenEntity
import cn.selmemex.onlineexamstu.entity.PenDataParams
import cn.selmemex.onlineexamstu.repository.EpenRepository

import com.example.module_frame.utils.logError
import com.example.retrofit_net.common.BaseViewModel

class EpenViewModel : BaseViewModel() {
    /**
     * Created lazily, so the repository is only built when a request first needs it.
     */
    private val ePenRepository by lazy {
        EpenRepository()
    }
    val ePenListLiveData = MutableLiveData<List<EpenEntity>>()

    /**
     * Holds the repository's parse result, or null after the error block runs, so observers must
     * handle three states.
     */
    val dotstrLiveData = MutableLiveData<Boolean>()

    /**
     * 获取电子笔列表
     * @param deviceIds List<String>
     */
    fun getEpenList(deviceIds: List<String>) {
        // A null list from the repository leaves ePenListLiveData untouched, so observers keep the
        // previous list.
        launchUI(error = {
            logError(this::class.java.simpleName,"getEpenList")
        }) {
            // 异步请求
            ePenRepository.getEpenList(deviceIds)?.let {
                // 成功
                ePenListLiveData.value = it
            }
        }
    }

    /**
     * 点阵解析
     */
    fun dotstr(penDataSOList:List<PenDataParams>){
        launchUI(error = {
            logError(this::class.java.simpleName,"dotstr")
            dotstrLiveData.value = null
        }) {
            // 异步请求
            val success = ePenRepository.dotstr(penDataSOList)
            // A false result here differs from the null posted on error.
            dotstrLiveData.value = success
        }
    }

}
