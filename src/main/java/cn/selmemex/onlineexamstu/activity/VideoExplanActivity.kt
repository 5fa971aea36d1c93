/*
 * An Android screen that lists explanation videos for the student's school, filtered by school
 * year, semester and subject. On create it reads schoolId from SPUtils and loads the term list,
 * taking the year and semester whose status is "NOW" as the live filter. From there it fetches the
 * subject grid and the exam paper ids for that semester's time window, and only then pages through
 * videos for those ids. A side drawer edits a parallel set of select* fields: confirming copies
 * them into the live fields and reloads, while cancelling copies the live values back. The page
 * counter is shared by the load-more listener and the result callback, which rolls it back on
 * failure.
 */
package cn.selmemex.onlineexamstu.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.selmemex.onlineexamstu.R
import cn.selmemex.onlineexamstu.entity.ExampaperRet
import cn.selmemex.onlineexamstu.entity.Result
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean
import cn.selmemex.onlineexamstu.entity.SchoolCourseRet
import cn.selmemex.onlineexamstu.entity.TerminBean
import cn.selmemex.onlineexamstu.entity.TerminRet
import cn.selmemex.onlineexamstu.entity.VideoInfoBean
import cn.selmemex.onlineexamstu.entity.VideoRet
import cn.selmemex.onlineexamstu.logic.Logic
import cn.selmemex.onlineexamstu.ui.adapter.VideoListAdapter
import cn.selmemex.onlineexamstu.ui.adapter.VideoSubjectAdapter
import cn.selmemex.onlineexamstu.utils.SPUtils
import cn.selmemex.onlineexamstu.utils.SemesterUtil
import cn.selmemex.onlineexamstu.utils.StatusBarUtil
import cn.selmemex.onlineexamstu.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_video_explan.*

class VideoExplanActivity : BaseActivity() {

    // Term entries from terminfo, in server order; index_year and index_year_all index into this
    // list.
    private var schoolInfoList = mutableListOf<TerminBean>()

    // Live filter values that drive the exam paper and subject requests and the drawer's initial
    // text.
    private var startTime = ""
    private var endTime = ""
    private var termName = ""
    private var semester = ""
    private var year = ""

    // Draft filter values edited inside the drawer; initContanct applies them and initCancel
    // discards them.
    private var selectSemester = ""
    private var selectYear = ""
    private var selectTermName = ""
    private var selectStartTime = ""
    private var selectEndTime = ""

    // Exam paper ids for the live semester window, sent with every video page request and handed
    // to the search screen.
    private var examPaperIds = mutableListOf<Int>()
    // One-based page number: load-more increments it before requesting, onLoadMoreFailed
    // decrements it again.
    private var page = 1
    // "P00" stands for all subjects; subjectCode is the applied filter and selectCode the drawer's
    // pending choice.
    private var subjectCode = "P00"
    private var selectCode = "P00"


    //分页数据
    private lateinit var videoListAdapter: VideoListAdapter
    // After each response this holds only the page just received; the accumulated list lives in
    // the adapter.
    private var videoList = mutableListOf<VideoInfoBean>()


    // gradeMap and all_subMap are handed to VideoListAdapter once and never reassigned, so
    // in-place updates in getSubjectList reach the adapter.
    private var gradeMap: MutableMap<String, String> = mutableMapOf()
    private var subList: MutableList<SchoolCourseBean> = mutableListOf()
    private lateinit var subjectAdapter: VideoSubjectAdapter
    // Keyed by subject code to keep one grid entry per subject.
    private var subMap: MutableMap<String, String> = mutableMapOf()
    private var all_subMap: MutableMap<String, String> = mutableMapOf()


    // index_year_all is the last valid index of schoolInfoList (-1 when it is empty); index_year
    // stays -1 until the drawer finds a matching year.
    private var index_year_all = -1
    private var index_year = -1

    // Stays false until an exam paper id response arrives, so search cannot open without ids.
    private var canPush = false

    private lateinit var schoolId: String

    private var mSpUtils: SPUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_explan)
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.setStatusBarColor(this, R.color.transparent)
        StatusBarUtil.StatusBarLightMode(this)

        mSpUtils = SPUtils(context)
        schoolId = mSpUtils!!["schoolId", ""] as String

        initRecyclerView()
        initTermin()
        initClick()
    }


    private fun initRecyclerView() {
        // The adapter keeps references to both maps, so it sees the grade and subject names filled
        // in later.
        videoListAdapter = VideoListAdapter(videoList, gradeMap, all_subMap)
        video_recyclerview.layoutManager = LinearLayoutManager(applicationContext)
        video_recyclerview.adapter = videoListAdapter
        videoListAdapter.setOnItemClickListener { adapter, _, i ->
            val info = adapter.data[i] as VideoInfoBean
            val bundle = Bundle()
            // The title reads as "seqName(examPaperName)", for example "Q3(Midterm)".
            bundle.putString("title", "${info.seqName}(${info.examPaperName})")
            bundle.putString("url", info.url)
            startActivity(Intent(this, VideoActivity::class.java).putExtras(bundle))
        }

        //课程列表
        subjectAdapter = VideoSubjectAdapter(this, subList, subjectCode)
        subject_recycler.layoutManager = GridLayoutManager(this, 3)
        subject_recycler.adapter = subjectAdapter
        // page is advanced before the request so the callback can tell a first page from an
        // appended one.
        videoListAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            get_videoList()
        }
    }

    private fun initTermin() {
        Logic.get().terminfo(schoolId, object : Logic.onTerminfoResult {
            override fun onResDataResult(result: TerminRet?) {
                if (Result.checkResult(context, result, true)) {
                    if (result != null) {
                        schoolInfoList = result.data
                    }
                    // Computed before the NOW lookup, so the bounds hold even when no entry is
                    // current.
                    index_year_all = schoolInfoList.size - 1

                    // If no entry or semester has status "NOW", the live fields keep their
                    // previous values and the following requests use them unchanged.
                    schoolInfoList.find { it.status == "NOW" }?.let { bean ->
                        bean.semesters.find { it.status == "NOW" }
                            ?.let {
                                startTime = it.startDatetime
                                endTime = it.endDatetime
                                termName = bean.termName
                                semester = it.semester
                                year = bean.year
                                selectSemester = semester
                                selectYear = year
                                selectTermName = termName
                                selectStartTime = startTime
                                selectEndTime = endTime
                            }
                    }

                    // The subject and exam paper requests run independently; the video list waits
                    // only for the exam paper ids.
                    getSubjectList(semester, year)
                    initexamPaperIds()
                }
            }

            override fun onFailed() {
                ToastUtil.show(context, R.string.net_connect_error)
            }
        })
    }

    private fun initexamPaperIds() {
        Logic.get().listExamPaperId(startTime, endTime, object : Logic.onListExamPaperId {
            override fun onResDataResult(result: ExampaperRet?) {
                if (Result.checkResult(context, result, true)) {
                    result?.let {
                        // The ids are replaced only on a non-null result, but the video list is
                        // requested either way.
                        examPaperIds = it.data
                        canPush = true
                    }

                    get_videoList()
                }
            }

            override fun onFailed() {
                ToastUtil.show(context, R.string.net_connect_error)
            }
        })
    }

    // "P00" 表示全部学科，请求时传空
    private fun get_videoList() {
        getVideoList(if (subjectCode != "P00") subjectCode else "")
    }

    /**
     * 考生视频列表
     * @param subject 科目编码
     */
    private fun getVideoList(subject: String) {
        Logic.get().studentVideoList(examPaperIds, page, subject, "",
            object : Logic.onVideoResult {
                override fun onResDataResult(result: VideoRet?) {

                    if (Result.checkResult(context, result, true) && result != null) {
                        // The cast assumes dataList is a mutable list of VideoInfoBean.
                        videoList = result.data.dataList as MutableList<VideoInfoBean>
                        // The empty view is inflated and set again on every response, so it also
                        // shows after a filter change yields nothing.
                        val notDataView =
                            layoutInflater.inflate(R.layout.item_empty, null)
                        notDataView.findViewById<TextView>(R.id.empty_text)
                            .text = "当前学期没有视频讲解~"
                        videoListAdapter.setEmptyView(notDataView)
                        // An empty page on page 1 resets the count and clears the list; on any
                        // page it stops further load-more.
                        if (result.data.dataList.isEmpty()) {
                            if (page == 1) {
                                number_tv.text = 0.toString()
                                videoListAdapter.setNewInstance(videoList)
                            }
                            videoListAdapter.loadMoreModule.loadMoreEnd(false)
                        } else {
                            number_tv.text = result.data.totalCount.toString()
                            videoListAdapter.loadMoreModule.loadMoreComplete()
                            if (page == 1) {
                                videoListAdapter.setNewInstance(videoList)
                            } else {
                                videoListAdapter.addData(videoList)
                            }
                            // Load-more stops once the adapter holds totalCount items; with
                            // totalCount 25, it ends when data reaches 25, even if that page was
                            // full.
                            if (videoListAdapter.data.size >= result.data.totalCount) {
                                videoListAdapter.loadMoreModule.loadMoreEnd(false)
                            }
                        }
                    } else {
                        // A failed check is treated like a network failure, so a load-more page is
                        // rolled back.
                        onLoadMoreFailed()
                    }

                }

                override fun onFailed() {
                    ToastUtil.show(context, R.string.net_connect_error)
                    onLoadMoreFailed()
                }
            })
    }

    private fun onLoadMoreFailed() {
        // Only load-more requests are undone; a failed first page leaves page at 1 without
        // touching the load-more state.
        if (page > 1) {
            page--
            videoListAdapter.loadMoreModule.loadMoreFail()
        }
    }


    /**
     * 获取开课学科列表
     */
    private fun getSubjectList(semester: String, year: String) {
        Logic.get().school_course(schoolId, semester, year,
            object : Logic.onSchoolCourseResult {
                override fun onResDataResult(result: SchoolCourseRet) {
                    if (!Result.checkResult(context, result, true)) {
                        // For a null code or any listed code, only the progress dialog is hidden;
                        // any other code also shows the server message.
                        if (result.code == null ||
                            result.code == "600"||
                            result.code == "AUTH_ANOTHERNEW"||
                            result.code == "AUTH_EXPIRED"||
                            result.code == "S3"||
                            result.code == "AUTH_ANOTHERNEW"||
                            result.code == "AUTH_EXPIRED") {
                            (context as BaseActivity).hideProgressDialog()
                        } else {
                            (context as BaseActivity).hideProgressDialog()
                            ToastUtil.show(context, result.msg)
                        }
                    } else {
                        // The subject maps are rebuilt on each load, but gradeMap is not cleared,
                        // so grade names accumulate across years.
                        subList.clear()
                        subMap.clear()
                        all_subMap.clear()
                        // A synthetic "all subjects" entry with code P00 is always placed first in
                        // the grid.
                        val bean = SchoolCourseBean(
                            "",
                            "",
                            "",
                            "P00",
                            "",
                            "全部学科",
                            true,
                            -1
                        )
                        subList.add(bean)
                        subMap["P00"] = "全部学科"
                        // all_subMap takes every course, active or not, so video items can still
                        // be labelled by subject name.
                        for (item in result.data) {
                            all_subMap[item.subjectCode] = item.subjectName
                        }
                        // Only active courses reach the grid, and the first course seen for each
                        // subject code wins.
                        for (item in result.data.filter { it.active }) {
                            gradeMap[item.gradeCode] = item.gradeName
                            if (subMap[item.subjectCode] == null) {
                                subMap[item.subjectCode] = item.subjectName
                                subList.add(item)
                            }
                        }
                        // The grid highlights the applied subjectCode, not a pending selectCode.
                        subjectAdapter.setNewList(subList, subjectCode)
                        subjectAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFailed() {
                    ToastUtil.show(context, R.string.net_connect_error)
                }
            })
    }

    private fun initClick() {
        filter_tv.setOnClickListener {
            // Opening the drawer refreshes its controls from the current live and draft state.
            drawerLayout.openDrawer(Gravity.END)
            initDrawLayout()
        }

        //学年向左点击事件
        year_left_btn.setOnClickListener {
            // The enabled check and the bounds keep index_year inside the list's range.
            if (year_left_btn.isEnabled && index_year > 0) {
                index_year--
                changeYearLeftBtnBitmap()
                changeYearTextView()
            }
        }

        //学年向右点击事件
        year_right_btn.setOnClickListener {
            // The enabled flag and the upper bound keep index_year no greater than index_year_all.
            if (year_right_btn.isEnabled && index_year < index_year_all) {
                index_year++
                changeYearRightBitBitmap()
                changeYearTextView()
            }
        }

        // Year and semester changes in the drawer reload the grid for the draft, so cancelling
        // reloads it for the live semester and year.
        scroll_cancel_btn.setOnClickListener {
            drawerLayout.closeDrawers()
            initCancel()
            getSubjectList(semester, year)
        }

        // Resetting page to 1 makes the next response replace the list; initexamPaperIds refetches
        // ids for the new window and then loads videos.
        scroll_contain_btn.setOnClickListener {
            subjectCode = selectCode
            drawerLayout.closeDrawers()
            page = 1
            initContanct()
            initexamPaperIds()
        }

        //切换到第一学期
        semester_left_btn.setOnClickListener {
            // changeSemestTextView(0) reads semesters[0] of the selected year, and the buttons
            // then block selecting it again.
            if (selectSemester != "FIRST") {
                changeSemestTextView(0)
                semester_left_btn.isEnabled = false
                semester_right_btn.isEnabled = true
            }
        }

        //切换到第二学期
        semester_right_btn.setOnClickListener {
            if (selectSemester != "SECOND") {
                changeSemestTextView(1)
                semester_left_btn.isEnabled = true
                semester_right_btn.isEnabled = false
            }
        }

        title_back_iv.setOnClickListener {
            finish()
        }

        //搜索按钮
        search_icon_tv.setOnClickListener {
            if (canPush) {
                val bundle = Bundle()
                val intsArrayList = ArrayList<Int>()
                // Copied into an ArrayList because Bundle.putIntegerArrayList accepts only that
                // type.
                intsArrayList.addAll(examPaperIds)
                bundle.putIntegerArrayList("examPaperIds", intsArrayList)
                bundle.putString("subjectCode", subjectCode)
                startActivity(
                    Intent(this, VideoSearchActivity::class.java).putExtras(
                        bundle
                    )
                )
            }

        }
    }

    // Applies the drawer's draft values to the live fields that later requests read.
    private fun initContanct() {
        startTime = selectStartTime
        endTime = selectEndTime
        year = selectYear
        semester = selectSemester
        subjectCode = selectCode
        termName = selectTermName
    }

    // Restores the draft fields from the live values, discarding unconfirmed drawer changes.
    private fun initCancel() {
        selectStartTime = startTime
        selectEndTime = endTime
        selectYear = year
        selectSemester = semester
        selectCode = subjectCode
        selectTermName = termName
    }

    private fun initDrawLayout() {
        // The texts show live values while index_year below follows selectYear, which match unless
        // a draft survived a drawer close without confirm or cancel.
        year_tv.text = termName
        semester_tv.text = SemesterUtil.getSemester(semester)
        subjectAdapter.setNewList(subList, subjectCode)
        subjectAdapter.notifyDataSetChanged()
        // The click only records selectCode; the filter changes on confirm.
        subjectAdapter.setOnItemClickListener(object : VideoSubjectAdapter.OnItemClickListener {
            override fun onItemClick(subjectCode: String) {
                selectCode = subjectCode
            }
        })
        // The last index whose year equals selectYear wins; with no match index_year keeps its
        // previous value.
        schoolInfoList.indices.forEach { index ->
            if (selectYear == schoolInfoList[index].year) {
                index_year = index
                changeYearLeftBtnBitmap()
            }
        }

        // Any other semester value leaves both buttons in their current state.
        when (selectSemester) {
            "FIRST" -> {
                semester_left_btn.isEnabled = false
                semester_right_btn.isEnabled = true
            }
            "SECOND" -> {
                semester_left_btn.isEnabled = true
                semester_right_btn.isEnabled = false
            }
        }
    }

    // Both buttons are re-enabled and then disabled at the ends: with index_year_all 2, index 0
    // disables left, 2 disables right, and 1 leaves both enabled.
    private fun changeYearLeftBtnBitmap() {
        year_left_btn.isEnabled = true
        year_right_btn.isEnabled = true

        if (index_year == 0) {
            year_left_btn.isEnabled = false
        }

        if (index_year == index_year_all) {
            year_right_btn.isEnabled = false
        }
    }

    // Both arrows are re-enabled; the right one is disabled again once index_year reaches
    // index_year_all.
    private fun changeYearRightBitBitmap() {
        year_left_btn.isEnabled = true
        year_right_btn.isEnabled = true


        if (index_year == 1) {
            year_left_btn.isEnabled = true
        }

        if (index_year == index_year_all) {
            year_right_btn.isEnabled = false
        }
    }

    // Switching year resets the draft to that year's semesters[0], reloads the subject grid for
    // it, and leaves only the second-semester button enabled.
    private fun changeYearTextView() {
        selectYear = schoolInfoList[index_year].year
        selectSemester = schoolInfoList[index_year].semesters[0].semester
        selectStartTime = schoolInfoList[index_year].semesters[0].startDatetime
        selectEndTime = schoolInfoList[index_year].semesters[0].endDatetime
        selectTermName = schoolInfoList[index_year].termName
        getSubjectList(selectSemester, selectYear)
        year_tv.text = selectTermName
        semester_tv.text = SemesterUtil.getSemester(selectSemester)
        semester_left_btn.isEnabled = false
        semester_right_btn.isEnabled = true
    }

    private fun changeSemestTextView(i: Int) {
        // Returns early while index_year is unset, for example still -1 because no year in the
        // list matched.
        if (index_year !in schoolInfoList.indices) return
        selectSemester = schoolInfoList[index_year].semesters[i].semester
        selectStartTime = schoolInfoList[index_year].semesters[i].startDatetime
        selectEndTime = schoolInfoList[index_year].semesters[i].endDatetime
        // The year stays selectYear; only the semester, its time window and the subject grid
        // change.
        getSubjectList(selectSemester, selectYear)
        semester_tv.text = SemesterUtil.getSemester(selectSemester)
    }

}
