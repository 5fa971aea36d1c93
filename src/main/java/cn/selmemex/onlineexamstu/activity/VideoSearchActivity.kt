/*
 * Runs a video search screen. It takes exam paper ids and a subject code from the intent extras
 * and requests this school's subject and grade names. It then fetches a paged video list whenever
 * the search text changes. Query text always reaches the fetch through viewModel.msgText, whose
 * observer resets paging. Load-more advances page, and a sequence counter makes sure only the
 * newest request's response updates the list. Tapping a result hides the keyboard and opens
 * VideoActivity with a title and URL.
 */
package cn.selmemex.onlineexamstu.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.selmemex.onlineexamstu.R
import cn.selmemex.onlineexamstu.entity.Result
import cn.selmemex.onlineexamstu.entity.SchoolCourseRet
import cn.selmemex.onlineexamstu.entity.VideoInfoBean
import cn.selmemex.onlineexamstu.entity.VideoRet
import cn.selmemex.onlineexamstu.logic.Logic
import cn.selmemex.onlineexamstu.ui.adapter.VideoListAdapter
import cn.selmemex.onlineexamstu.ui.viewmodel.VideoSearchViewModel
import cn.selmemex.onlineexamstu.utils.SPUtils
import cn.selmemex.onlineexamstu.utils.StatusBarUtil
import cn.selmemex.onlineexamstu.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_video_search.*

class VideoSearchActivity : BaseActivity() {


    // Its msgText LiveData is the only path from the search box to getVideoList: both listener
    // callbacks write to it and the observer below reads from it.
    val viewModel by viewModels<VideoSearchViewModel>()
    // Filled from the extras in onCreate and sent unchanged with every list request, as is
    // subjectCode.
    private var examPaperIds: MutableList<Int> = mutableListOf()
    private var subjectCode = ""
    // One-based page of the current query: reset to 1 on each new text, raised by load-more, and
    // lowered again when a load-more request fails.
    private var page = 1
    private var videoList: MutableList<VideoInfoBean> = mutableListOf()
    // Code-to-name maps filled by initGrade when its response arrives, which may be after the
    // adapter has been built with them.
    private var gradeMap: MutableMap<String, String> = mutableMapOf()
    private var subjectMap: MutableMap<String, String> = mutableMapOf()
    private lateinit var videoListAdapter: VideoListAdapter
    // Keyword sent with each list request; cleared when the box is emptied.
    private var msg = ""
    private var mSpUtils: SPUtils? = null
    private lateinit var schoolId: String
    // Raised by each getVideoList call; a callback compares its captured value with it so that
    // only the latest request is applied. For example, typing "a" then "ab" gives seq 1 and 2, and
    // a late response for seq 1 is ignored.
    private var requestSeq = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_search)

        // 透明状态栏
        StatusBarUtil.transparencyBar(this)
        // 设置状态栏颜色
        StatusBarUtil.setStatusBarColor(
            this,
            R.color.transparent
        )
        // 更改状态栏字体、图标颜色
        StatusBarUtil.StatusBarLightMode(this)

        title_back_iv.setOnClickListener { finish() }

        cancel_btn.setOnClickListener { finish() }

        // Looks up SearchView's inner text field by its framework id so its font can be set to
        // 14sp.
        val searchSrcTextView =
            search_view.findViewById<View>(R.id.search_src_text) as TextView
        searchSrcTextView.textSize = 14f

        //接收参数
        val bundle = intent.extras
        if (bundle != null) {
            //  获取数据
            examPaperIds = bundle.getIntegerArrayList("examPaperIds")!!
            subjectCode = bundle.getString("subjectCode").toString()
        }

        mSpUtils = SPUtils(context)
        schoolId = mSpUtils!!.get("schoolId", "") as String

        // Started before any list request, so the list may show before the names exist.
        initGrade()

        search_view.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    viewModel.msgText.value = query
                    // Returning false keeps SearchView's default submit handling.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Emptying the box hides the list and clears msg without posting to msgText,
                    // so no request is sent.
                    if (TextUtils.isEmpty(newText)) {
                        recyclerview.visibility = View.INVISIBLE
                        msg = ""
                    } else {
                        recyclerview.visibility = View.VISIBLE
                        viewModel.msgText.value = newText
                    }
                    return false
                }
            }
        )

        //搜索内容改变后重新获取视频列表
        viewModel.msgText.observe(
            this,
            Observer { result ->
                page = 1
                // setValue notifies observers even when the text is unchanged, so submitting the
                // same query fetches page 1 again.
                msg = result
                getVideoList()
            }
        )


        //创建VideoListAdapter
        videoListAdapter =
            VideoListAdapter(
                videoList,
                gradeMap,
                subjectMap
            )
        //初始化RecycleView
        recyclerview.layoutManager = LinearLayoutManager(applicationContext)
        recyclerview.adapter = videoListAdapter
        //上拉加载更多的监听
        videoListAdapter.loadMoreModule.setOnLoadMoreListener {
            // page is raised before the request; onFailed lowers it again so the next scroll
            // retries the same page.
            page++
            getVideoList()
        }
        //点击事件
        videoListAdapter.setOnItemClickListener { adapter, view, position ->
            //隐藏键盘
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Closes the soft keyboard using the window token before leaving the screen.
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            //search_view清除焦点
            search_view.clearFocus()

            val data = adapter.data[position] as VideoInfoBean
            //跳转视屏播放
            val intent = Bundle()
            // The player title takes the form seqName(examPaperName).
            intent.putString("title", "${data.seqName}(${data.examPaperName})")
            intent.putString("url", data.url)
            val videoActivityIntent = Intent(this, VideoActivity::class.java)
            videoActivityIntent.putExtras(intent)
            startActivity(videoActivityIntent)

        }


    }

    /**
     *  获取视屏列表
     */
    private fun getVideoList() {
        // The page is captured here because page may change before the callback runs, and
        // requestPage decides whether to replace or append.
        val seq = ++requestSeq
        val requestPage = page
        Logic.get()
            .studentVideoList(
                examPaperIds,
                page, subjectCode, msg,
                object : Logic.onVideoResult {
                    override fun onResDataResult(result: VideoRet?) {
                        // Drops responses from any request superseded by a newer query or page.
                        if (seq != requestSeq) return
                        if (Result.checkResult(
                                context, result, true
                            ) && result != null
                        ) {
                            // Holds only the page just received, not the combined list.
                            videoList = result.data.dataList as MutableList<VideoInfoBean>
                            val layoutInflater = this@VideoSearchActivity.layoutInflater
                            val view =
                                layoutInflater.inflate(R.layout.item_empty, null)
                            val emptyTv = view.findViewById<TextView>(R.id.empty_text)
                            emptyTv.text = "没有找到相关内容~"
                            // The empty view is inflated anew on every accepted response.
                            videoListAdapter.setEmptyView(view)
                            //判断数据是否为空
                            if (result.data.dataList.isEmpty()) {
                                //设置数据结束
                                videoListAdapter.loadMoreModule.loadMoreEnd(false)
                                // An empty first page replaces the list so the empty view appears;
                                // an empty later page only ends loading.
                                if (requestPage == 1) videoListAdapter.setNewInstance(videoList)
                            } else {
                                //第一页时刷新
                                if (requestPage == 1) {
                                    videoListAdapter.setNewInstance(videoList)
                                    //其余页追加数据
                                } else {
                                    videoListAdapter.addData(videoList)
                                }
                                //判断数据是否完了
                                if (videoListAdapter.data.size >= result.data.totalCount) {
                                    videoListAdapter.loadMoreModule.loadMoreEnd(false)
                                } else {
                                    videoListAdapter.loadMoreModule.loadMoreComplete()
                                }
                            }
                        }

                    }

                    override fun onFailed() {
                        ToastUtil.show(
                            context,
                            R.string.net_connect_error
                        )
                        // The toast appears for every failure, but only a failed later page of the
                        // current request is rolled back. For example, if page 3 fails, page
                        // returns to 2 and loadMoreFail is shown.
                        if (seq == requestSeq && requestPage > 1) {
                            page--
                            videoListAdapter.loadMoreModule.loadMoreFail()
                        }
                    }
                }
            )
    }


    // 获取学科 年级 筛选
    private fun initGrade() {
        // Sends the stored schoolId with empty strings for the other two filters.
        Logic.get()
            .school_course(
                schoolId, "", "",
                object : Logic.onSchoolCourseResult {
                    override fun onResDataResult(result: SchoolCourseRet) {
                        // Each entry adds one subject and one grade name; a repeated code
                        // overwrites the earlier name.
                        if (Result.checkResult(context, result, true)) {
                            val schoolCourseBean = result.data
                            for (data in schoolCourseBean) {
                                subjectMap[data.subjectCode] = data.subjectName
                                gradeMap[data.gradeCode] = data.gradeName
                            }
                        } else if (result.code != null && "600" != result.code
                            && "AUTH_ANOTHERNEW" != result.code
                            && "AUTH_EXPIRED" != result.code
                            && "S3" != result.code
                            && "AUTH_ANOTHERNEW" != result.code
                            && "AUTH_EXPIRED" != result.code
                        ) {
                            (context as BaseActivity).hideProgressDialog()
                            // Reached only for a non-null code outside the listed session and
                            // status codes; those listed codes only hide the progress dialog.
                            ToastUtil.show(context, result.msg)
                        } else {
                            (context as BaseActivity).hideProgressDialog()
                        }
                    }

                    override fun onFailed() {
                        // After a network failure the maps stay as they were and only a toast is
                        // shown.
                        ToastUtil.show(context, R.string.net_connect_error)
                    }
                }
            )
    }


}
