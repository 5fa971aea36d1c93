/*
 * Passes the results of repository requests to the UI through one MutableLiveData field per
 * request. Each public method calls launchUI with two blocks: the first only logs the method's
 * name with logError, and the second calls one of three lazily created repositories and assigns
 * the result to that method's field. A null result leaves most fields unchanged. The two list
 * fields receive an empty list instead.
 */
package cn.selmemex.onlineexamstu.viewModel

import androidx.lifecycle.MutableLiveData

import cn.selmemex.onlineexamstu.entity.PlayLogParams
import cn.selmemex.onlineexamstu.entity.QuesParams
import cn.selmemex.onlineexamstu.pano.databean.ByHomeworkBean
import cn.selmemex.onlineexamstu.pano.databean.LiveDetailBean
import cn.selmemex.onlineexamstu.pano.databean.OnQuestionListBean
import cn.selmemex.onlineexamstu.pano.databean.StsTokenInfoBean
import cn.selmemex.onlineexamstu.pano.databean.ThirdTokenLivingBean
import cn.selmemex.onlineexamstu.repository.BasciRepository
import cn.selmemex.onlineexamstu.repository.HolidayRepository
import cn.selmemex.onlineexamstu.repository.ThirdTokenRepository

import com.example.module_frame.utils.logError
import com.example.retrofit_net.common.BaseViewModel

class HolidayViewModel : BaseViewModel() {

    /**
     * Each repository is built on first access, so a ViewModel whose methods are never called
     * creates none of them.
     */
    private val holidayRepository by lazy { HolidayRepository() }
    private val thirdTokenRepository by lazy { ThirdTokenRepository() }
    private val basicRepository by lazy { BasciRepository() }
    /**
     * These fields are public and mutable. Here, each is written only when its request returns a
     * non-null value, or an empty list for noticeLiveData and myQuestionLiveData.
     */
    val livingLiveData = MutableLiveData<LiveDetailBean>()
    val noticeLiveData = MutableLiveData<List<ByHomeworkBean>>()
    val thirdTokenLiveData = MutableLiveData<ThirdTokenLivingBean>()
    val checkLiveData = MutableLiveData<Boolean>()
    val quaLiveData = MutableLiveData<String>()
    val myQuestionLiveData = MutableLiveData<List<OnQuestionListBean>>()
    val ossLiveData = MutableLiveData<StsTokenInfoBean>()
    val playOrgLiveData = MutableLiveData<String>()
    fun getLiving(homeworkId:String){
        launchUI({
            logError(this.javaClass.simpleName, "getLiving")
        }, {
           val live =  holidayRepository.getLiving(homeworkId)
            // A null result is ignored, so observers keep the previous live detail, or none, and
            // get no callback.
            live?.let {  livingLiveData.value = it }
        })
    }

    fun getNotice(homeworkId:String){
        launchUI({
            logError(this.javaClass.simpleName, "getNotice")
        }, {
            val byHomework = holidayRepository.getByHomework(homeworkId)

            // The let block returns Unit, which is non-null, so the elvis branch runs only when
            // byHomework itself is null. A null result still reaches observers, as an empty list.
            byHomework?.let {
                noticeLiveData.value = it
            }?:let {
                noticeLiveData.value = ArrayList()
            }
        })
    }

    fun getthirdTokenLiveData(thirdAccessToken: String){
        launchUI({
            logError(this.javaClass.simpleName, "getthirdTokenLiveData")
        }, {
            val thirdToken = thirdTokenRepository.getThirdAuthtoken(thirdAccessToken)
            thirdToken?.let {
                thirdTokenLiveData.value = it
            }
        })
    }

    fun getCheck(content: String) {
        launchUI({
            logError(this.javaClass.simpleName, "getCheck")
        }, {
            val check = holidayRepository.getCheck(content)
            check?.let {
                checkLiveData.value = it
            }
        })
    }
    fun qua(quesParmams: QuesParams) {
        launchUI({
            logError(this.javaClass.simpleName, "qua")
        }, {
            // Observers of quaLiveData receive the string returned by saveQua, held here as
            // questionId.
            val questionId = holidayRepository.saveQua(quesParmams)
            questionId?.let {
                quaLiveData.value = it
            }
        })
    }
    fun getMyquestionList(holidayvideoId: String) {
        launchUI({
            logError(this.javaClass.simpleName, "getMuquestionList")
        }, {
            val muQuestion = holidayRepository.getMuQuestion(holidayvideoId)
            muQuestion?.let {
                // Only dataList is posted and the rest of the returned object is dropped. A null
                // response posts an empty list, as in getNotice.
                myQuestionLiveData.value = it.dataList
            }?:let {
                myQuestionLiveData.value = ArrayList()
            }
        })
    }
    fun getOss(type: String) {
        launchUI({
            logError(this.javaClass.simpleName, "getOss")
        }, {
            // This is the only method that uses basicRepository. The type string is passed through
            // unchanged.
            val ossToken = basicRepository.getOss(type)
            ossToken?.let {
                ossLiveData.value = it
            }
        })
    }

    fun getPlayLog(info: PlayLogParams) {
        launchUI({
            logError(this.javaClass.simpleName, "getPlayLog")
        }, {
            // playOrgLiveData receives the string the repository returns for the play log. A null
            // result produces no update.
            holidayRepository.getPlayLog(info)?.let {
                playOrgLiveData.value = it
            }
        })
    }
}
