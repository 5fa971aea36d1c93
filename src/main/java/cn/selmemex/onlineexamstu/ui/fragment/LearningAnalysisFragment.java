/*
 * Shows a teacher's paged list of exam analysis rows, filtered by grade, course and exam type, and
 * opens a class or school analysis web page for a row. A load starts in getData. If any of the
 * grade, course or exam-type dictionaries or the permission map is empty, it chains the GRADE,
 * COURSE and EXAMTYPE dictionary requests, then the permission request, then builds the grades and
 * courses the teacher may pick, and only then fetches the page. Otherwise it fetches the page at
 * once. The three filter indexes, curPage and the cached lists are shared by these callbacks, the
 * filter panel handlers and the lifecycle methods. Pages hold 20 rows: page 1 replaces the rows
 * and later pages append to them.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.HomeActivityLocal;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeRet;
import cn.selmemex.onlineexamstu.entity.PermissionGradeBean;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.UserpermissionTchRet;
import cn.selmemex.onlineexamstu.event.AnalysislistDataTchBean;
import cn.selmemex.onlineexamstu.event.AnalysislistTchRet;
import cn.selmemex.onlineexamstu.event.RoleChangedEvent;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.adapter.GradeSelAdapter;
import cn.selmemex.onlineexamstu.ui.adapter.LearningAnalysisAdapter;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The host activity must be HomeActivityLocal, because opening and closing the filter panel casts
 * context to it to dim and restore the tabs.
 */
public class LearningAnalysisFragment extends BaseFragment {
    private static final String TAG = "LearningAnalysisFragment";

    @BindView(R.id.unfind_srl)
    SwipeRefreshLayout unfindSrl;
    @BindView(R.id.result_rv)
    RecyclerView resultRv;
    @BindView(R.id.grade_tv)
    TextView gradeTv;
    @BindView(R.id.grade_iv)
    ImageView gradeIv;
    @BindView(R.id.course_tv)
    TextView courseTv;
    @BindView(R.id.course_iv)
    ImageView courseIv;
    @BindView(R.id.option_sel_rl)
    RelativeLayout optionSelRl;
    @BindView(R.id.grade_rv)
    RecyclerView gradeRv;
    @BindView(R.id.course_rv)
    RecyclerView courseRv;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;

    @BindView(R.id.exam_type_tv)
    TextView examTypeTv;
    @BindView(R.id.exam_type_iv)
    ImageView examTypeIv;
    @BindView(R.id.exam_type_rv)
    RecyclerView examTypeRv;

    @BindView(R.id.unfind_tv)
    TextView unfindTv;
    @BindView(R.id.load_bar)
    LinearLayout loadBar;
    @BindView(R.id.more_bar)
    ProgressBar moreBar;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    Unbinder unbinder;

    /**
     * Set once the view is destroyed. The result callbacks of the list, dictionary and permission
     * requests check it so they can return early without touching the views.
     */
    private boolean isDestroyed = false;
    /**
     * This is the 1-based page of the next or last request. It is 0 only until the first load sets
     * it to 1. The product curPage * 20 is compared with mTotalCount to decide whether more rows
     * remain.
     */
    private int curPage = 0;
    /**
     * Total row count reported by the last successful list response; it starts at 0.
     */
    private int mTotalCount = 0;
    /**
     * Rows shown by the list adapter. The adapter holds this same instance, so the list is cleared
     * and appended in place.
     */
    private List<AnalysislistDataTchBean> mDatas = new ArrayList<>();
    private LearningAnalysisAdapter adapter;
    private Gson mGson;
    private SPUtils mSpUtils;
    private GradeSelAdapter gradeSelAdapter;
    private GradeSelAdapter courseSelAdapter;
    private GradeSelAdapter examTypeSelAdapter;
    /**
     * Full dictionaries as returned by the server. If any one of them is empty, getDataServer
     * refetches all three and the permissions.
     */
    private List<DictionaryListbytypeBean> gradeInfoList = new ArrayList<>();
    private List<DictionaryListbytypeBean> courseInfoList = new ArrayList<>();
    private List<DictionaryListbytypeBean> examTypeList = new ArrayList<>();
    /**
     * Maps a grade code to the teacher's permitted course entries for that grade, in the order the
     * server sent them. The whole map is also passed with every list request.
     */
    private Map<String, List<PermissionGradeBean>> permissions = new LinkedHashMap<>();
    /**
     * Grades and courses the teacher may choose, filled by getTchGrade and getCourse. These lists
     * and examTypeList are the instances given to the selection adapters in initData, so they are
     * only cleared and refilled, never replaced.
     */
    private List<DictionaryListbytypeBean> tchGradeInfoList = new ArrayList<>();
    private List<DictionaryListbytypeBean> tchCourseInfoList = new ArrayList<>();
    /**
     * Selected filter positions. A value of -1 means nothing is chosen yet, and it becomes 0 once
     * the list is built. With more than one entry, 0 is the all option and i selects entry i-1.
     */
    private int curGradeIndex = -1;
    private int curCourseIndex = -1;
    private int curExamTypeIndex = -1;
    private Context context;
    /**
     * Set by a RoleChangedEvent. The next onSupportVisible then drops the cached filters so the
     * dictionaries and permissions are loaded again.
     */
    private boolean isRoleChanged = false;

    private LearningAnalysisAdapter.OnAnalysisItemClickListener onRecyclerItemClickListener = new LearningAnalysisAdapter.OnAnalysisItemClickListener() {

        @Override
        public void onClassAnalyClick(int position) {
            // Only a row whose status is EXAMANALYSIS opens a page; a click on any other row does
            // nothing. The school handler below works the same way but uses type anal-school. The
            // position must be within mDatas.
            AnalysislistDataTchBean data = mDatas.get(position);
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().equals("EXAMANALYSIS")) {
                    // The URL carries the exam id as a query parameter and the user's auth token
                    // after the # sign.
                    String url = Server.URL_BASE_SERVER_WEB + "/login?type=anal-class&examinationId=" + data.getExaminationId() + "#" + App.userData.getAuthtoken();
                    Logger.d(TAG, "onClassAnalyClick", "status=" + data.getStatus() + ", examinationId=" + data.getExaminationId());
                    CustomUtil.skip2WebActivityWithTitle(context, url, data.getTitle());
                }
            }
        }

        @Override
        public void onSchoolAnalyClick(int position) {
            AnalysislistDataTchBean data = mDatas.get(position);
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().equals("EXAMANALYSIS")) {
                    String url = Server.URL_BASE_SERVER_WEB + "/login?type=anal-school&examinationId=" + data.getExaminationId() + "#" + App.userData.getAuthtoken();
                    Logger.d(TAG, "onSchoolAnalyClick", "status=" + data.getStatus() + ", examinationId=" + data.getExaminationId());
                    CustomUtil.skip2WebActivityWithTitle(context, url, data.getTitle());
                }
            }
        }

        @Override
        public void onItemClick(int position) {
        }
    };

    private OnRecyclerItemClickListener gradeItemClickListener = new OnRecyclerItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // Changing the grade resets the course to -1 because the allowed courses depend on the
            // grade. getCourse then rebuilds the course list, sets the index to 0 and reloads the
            // data from page 1.
            curGradeIndex = position;
            setGradeView(curGradeIndex);
            xrefreshview.setLoadComplete(false);
            curPage = 1;
            curCourseIndex = -1;
            getCourse();
            gradeSelAdapter.setSelectedPosition(curGradeIndex);
            gradeSelAdapter.notifyDataSetChanged();
            hideOptionSelView();
        }
    };

    private OnRecyclerItemClickListener courseItemClickListener = new OnRecyclerItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // A course change keeps the grade and exam type, and reloads the data from page 1 with
            // the new filter.
            curCourseIndex = position;
            setCourseView(curCourseIndex);
            xrefreshview.setLoadComplete(false);
            curPage = 1;
            getRealData();
            courseSelAdapter.setSelectedPosition(curCourseIndex);
            courseSelAdapter.notifyDataSetChanged();
            hideOptionSelView();
        }
    };

    /**
     * Exam type does not narrow the course list, so only the list data reloads, from page 1, with
     * the grade and course kept.
     */
    private OnRecyclerItemClickListener examTypeClickListener = new OnRecyclerItemClickListener() {

        @Override
        public void onItemClick(int position) {
            curExamTypeIndex = position;
            setexamTypeView(curExamTypeIndex);
            xrefreshview.setLoadComplete(false);
            curPage = 1;
            getRealData();
            examTypeSelAdapter.setSelectedPosition(curExamTypeIndex);
            examTypeSelAdapter.notifyDataSetChanged();
            hideOptionSelView();
        }
    };



    public LearningAnalysisFragment() {

    }

    public static LearningAnalysisFragment newInstance() {
        LearningAnalysisFragment fragment = new LearningAnalysisFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapters, toasts, web page launches and the HomeActivityLocal cast.
        this.context = context;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_learning_analysis, container, false);
        unbinder = ButterKnife.bind(this, v);
        isDestroyed = false;
        // Registered per view and unregistered in onDestroyView, so RoleChangedEvent is received
        // only while a view exists.
        EventBus.getDefault().register(this);
        initData();
        initView();
        // This only shows the loading state. The request itself is started by onSupportVisible,
        // which calls getData.
        curPage = 1;
        showLoadingView();
        return v;
    }

    private void initData() {
        // mDatas and the filter lists are passed by reference here, which is why the rest of the
        // code mutates them in place instead of assigning new lists.
        adapter = new LearningAnalysisAdapter(mDatas, context, onRecyclerItemClickListener);
        mGson = new Gson();
        mSpUtils = new SPUtils(context);
        // adapter types: 0 grade, 1 course, 2 exam type
        gradeSelAdapter = new GradeSelAdapter(0, tchGradeInfoList, context, gradeItemClickListener, curGradeIndex);
        courseSelAdapter = new GradeSelAdapter(1, tchCourseInfoList, context, courseItemClickListener, curCourseIndex);
        examTypeSelAdapter = new GradeSelAdapter(2, examTypeList, context, examTypeClickListener, curExamTypeIndex);
    }

    private void initView() {
        unfindSrl.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        unfindSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Retry by swiping on the empty view: the footer is reset and page 1 reloads
                // behind the loading view. The swipe spinner is stopped at once because the
                // loading bar shows the progress instead.
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getData();
                unfindSrl.setRefreshing(false);
            }
        });
        resultRv.setHasFixedSize(true);
        resultRv.setLayoutManager(new LinearLayoutManager(context));
        resultRv.setAdapter(adapter);

        xrefreshview.setPinnedTime(200);
        xrefreshview.setMoveForHorizontal(true);
        //开启自动加载功能
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setAutoLoadMore(true);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(context));

        xrefreshview.enableReleaseToLoadMore(true);
        xrefreshview.enableRecyclerViewPullUp(true);
        xrefreshview.enablePullUpWhenLoadCompleted(true);

        xrefreshview.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //设置监听器
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) { // 刷新 isPullDown=true 下拉刷新 =false 上拉加载更多
                Logger.d(TAG, "onRefresh", "isPullDown=" + isPullDown);
                // Both pull refresh and load more run after 200 ms on a Handler. They return if
                // the view was destroyed in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) return;
                        xrefreshview.setLoadComplete(false);
                        curPage = 1;
                        getData();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore(boolean isSilence) {//加载更多  isSilence: 是否为静默加载
                Logger.d(TAG, "onLoadMore", "isSilence=" + isSilence + ", mTotalCount=" + mTotalCount + ", curCount=" + (curPage * 20));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) return;
                        // Example: with 45 rows, page 2 gives 40 < 45, so page 3 is requested. On
                        // the next attempt 60 >= 45, so the toast shows and the footer is marked
                        // complete.
                        if (curPage * 20 >= mTotalCount) {
                            Toast.makeText(getActivity(), "到底啦", Toast.LENGTH_SHORT).show();
                            xrefreshview.setLoadComplete(true);

                        } else {
                            curPage++;
                            getData();
                        }
                    }
                }, 200);
            }
        });

        // The three filter lists sit in the same panel; opening the panel makes exactly one of
        // them visible.
        gradeRv.setHasFixedSize(true);
        gradeRv.setLayoutManager(new LinearLayoutManager(context));
        gradeRv.setAdapter(gradeSelAdapter);

        courseRv.setHasFixedSize(true);
        courseRv.setLayoutManager(new LinearLayoutManager(context));
        courseRv.setAdapter(courseSelAdapter);

        examTypeRv.setHasFixedSize(true);
        examTypeRv.setLayoutManager(new LinearLayoutManager(context));
        examTypeRv.setAdapter(examTypeSelAdapter);
    }

    /**
     * Unbinds the views and stops event delivery. Pending request callbacks and delayed reloads
     * can still arrive afterwards; isDestroyed makes them return.
     */
    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView", "");
        isDestroyed = true;
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger.d(TAG, "onSupportInvisible", "");
        // After a role change every filter position returns to -1 and the caches are emptied, so
        // getDataServer goes through the full dictionary and permission chain.
        if (isRoleChanged) {
            isRoleChanged = false;
            curGradeIndex = -1;
            curCourseIndex = -1;
            curExamTypeIndex = -1;
            gradeInfoList.clear();
            courseInfoList.clear();
            examTypeList.clear();
            permissions.clear();
        }
        // Each visit reloads from page 1, which replaces the rows instead of appending them again.
        xrefreshview.setLoadComplete(false);
        curPage = 1;
        getData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        hideOptionSelView();
    }

    /**
     * Only flags the change; the reload waits until the fragment is visible again.
     */
    @Subscribe
    public void disposeEvent(RoleChangedEvent event) {
        Logger.d(TAG, "disposeEvent-RoleChangedEvent", "event=" + event);
        isRoleChanged = true;
    }

    private void getData() {
        getDataServer();
    }

    private void getDataServer() {
        // An empty cache restarts the chain from GRADE, refetching all three dictionaries and the
        // permissions even if only one of them was empty.
        if (gradeInfoList.size() == 0 || courseInfoList.size() == 0 || examTypeList.size()==0 || permissions.size() == 0) {
            dictionaryListbytype("GRADE");
        } else {
            getRealData();
        }
    }

    /**
     * Keeps the grade dictionary entries whose code is a key of permissions, adds each entry once,
     * then sorts them by the entries' own ordering.
     */
    private void getTchGrade() {
        tchGradeInfoList.clear();
        String grade;
        DictionaryListbytypeBean tempGradeBean;
        // A grade code with no matching dictionary entry is dropped.
        for (Map.Entry<String, List<PermissionGradeBean>> entry : permissions.entrySet()) {
            grade = entry.getKey();
            for (int i = 0; i < gradeInfoList.size(); i++) {
                tempGradeBean = gradeInfoList.get(i);
                if (grade.equals(tempGradeBean.getDictCode())) {
                    if (!tchGradeInfoList.contains(tempGradeBean)) {
                        tchGradeInfoList.add(tempGradeBean);
                    }
                }
            }

        }
        Collections.sort(tchGradeInfoList);
        // A grade picked before this reload is kept; only the first build defaults it to 0.
        if (curGradeIndex == -1) {
            curGradeIndex = 0;
        }
        setGradeView(curGradeIndex);
        getCourse();
    }

    private void getCourse() {
        tchCourseInfoList.clear();
        List<PermissionGradeBean> tempCourseList = new ArrayList<>();
        // Index 0 is all grades (or the single grade), so the courses of every permitted grade are
        // merged. Index i uses the grade at i-1: with tchGradeInfoList [G1, G2] and index 2, the
        // courses of G2 are read. The key always comes from permissions, so the lookup finds a
        // list.
        if (curGradeIndex > 0) {
            String grade = tchGradeInfoList.get(curGradeIndex - 1).getDictCode();
            tempCourseList.addAll(permissions.get(grade));

        } else {
            String grade;
            for (Map.Entry<String, List<PermissionGradeBean>> entry : permissions.entrySet()) {
                grade = entry.getKey();
                tempCourseList.addAll(permissions.get(grade));
            }
        }
        String course;
        // Course order follows the permission entries and their code arrays, not the dictionary. A
        // course permitted under several grades is added once.
        for (PermissionGradeBean tempCourseBean : tempCourseList) {
            for (int j = 0; j < tempCourseBean.getCourseCodes().length; j++) {
                course = tempCourseBean.getCourseCodes()[j];
                for (int i = 0; i < courseInfoList.size(); i++) {
                    DictionaryListbytypeBean tempCourse = courseInfoList.get(i);
                    if (tempCourse.getDictCode().equals(course)) {
                        if (!tchCourseInfoList.contains(tempCourse)) {
                            tchCourseInfoList.add(tempCourse);
                        }
                    }
                }
            }

        }
        // The grade click sets this to -1 before calling here, so a grade change always falls back
        // to index 0.
        if (curCourseIndex == -1) {
            curCourseIndex = 0;
        }
        setCourseView(curCourseIndex);
        // Runs after both lists are rebuilt, so the index lookups in getRealData read the new
        // lists.
        getRealData();
    }

    /**
     * Turns each filter index into a dictionary code. An index of 0 or -1 sends an empty string
     * for that filter, and an index i > 0 reads entry i-1, so it must stay within the list size.
     */
    private void getRealData() {
        String course = "";
        if (curCourseIndex > 0) {
            course = tchCourseInfoList.get(curCourseIndex - 1).getDictCode();
        }
        String grade = "";
        if (curGradeIndex > 0) {
            grade = tchGradeInfoList.get(curGradeIndex - 1).getDictCode();
        }
        String examType = "";
        if(curExamTypeIndex > 0){
            examType = examTypeList.get(curExamTypeIndex - 1).getDictCode();
        }

        Logic.OnAnalysislistTchResult onAnalysislistTchResult = new Logic.OnAnalysislistTchResult() {
            @Override
            public void onResDataResult(AnalysislistTchRet result) {
                // Returns early after onDestroyView so that no unbound view is touched.
                if (isDestroyed) return;
                if (Result.checkResult(getActivity(), result, true)) {
                    mTotalCount = result.getData().getTotalCount();//总条数

                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore(false);
                    // Marks the footer complete once the fetched pages cover the total. For
                    // example, a total of 20 on page 1 gives 20 >= 20, so no load more is offered.
                    if (curPage * 20 >= mTotalCount) {
                        xrefreshview.setLoadComplete(true);
                    }

                    List<AnalysislistDataTchBean> datas = result.getData().getDataList();
                    // An empty page switches to the empty view whatever its number. Rows from
                    // earlier pages stay in mDatas but are no longer shown.
                    if (datas != null && datas.size() > 0) {
                        Logger.d(TAG, "onResDataResult", "datas.size()=" + datas.size() );
                        // Clearing only when rows arrive keeps the old rows if page 1 comes back
                        // empty or fails.
                        if (curPage == 1) {
                            mDatas.clear();
                        }
                        showDataView();

                        mDatas.addAll(datas);
                        adapter.notifyDataSetChanged();

                    } else {
                        showUnFindView();
                    }
                } else {
                    // With a null code or one of these four codes, the callback changes no view
                    // and shows no message. Any other code shows the empty view, stops the refresh
                    // and load-more states, and shows the server's message.
                    if (result.getCode() != null && !"600".equals(result.getCode())
                            && !"AUTH_ANOTHERNEW".equals(result.getCode())
                            && !"AUTH_EXPIRED".equals(result.getCode())
                            && !"S3".equals(result.getCode())) {
                        showUnFindView();
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore(false);
                        ToastUtil.show(context, result.getMsg());
                    }
                }

            }

            @Override
            public void onFailed() {
                if(isDestroyed) return;
                showUnFindView();
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore(false);
            }
        };
        // The page size of 20 matches the curPage * 20 checks above and in onLoadMore, so changing
        // it means changing those too.
        Logic.get().analysislistTch(course, "", examType, "", grade, curPage, 20, permissions, "", "", onAnalysislistTchResult);
    }

    /**
     * 获取字典表主体数据
     *
     * @param dictType
     */
    private void dictionaryListbytype(final String dictType) {
        Logic.OnDictionaryListbytypeResult onDictionaryListbytypeResult = new Logic.OnDictionaryListbytypeResult() {
            @Override
            public void onResDataResult(DictionaryListbytypeRet result) {
                // Each successful reply stores its dictionary and requests the next type, GRADE
                // then COURSE then EXAMTYPE. The last one moves on to the permissions.
                if (isDestroyed) return;
                if (Result.checkResult(getActivity(), result, true)) {
                    if ("GRADE".equals(dictType)) {
                        if (gradeInfoList == null) {
                            gradeInfoList = new ArrayList<>();
                        }
                        gradeInfoList.clear();
                        gradeInfoList.addAll(result.getData());
                        // The next type travels in dictType, so each reply is handled by the
                        // branch for the type it asked for.
                        dictionaryListbytype("COURSE");
                    } else if ("COURSE".equals(dictType)) {
                        if (courseInfoList == null) {
                            courseInfoList = new ArrayList<>();
                        }
                        courseInfoList.clear();
                        courseInfoList.addAll(result.getData());
                        dictionaryListbytype("EXAMTYPE");
                    } else if ("EXAMTYPE".equals(dictType)){
                        if (examTypeList == null) {
                            examTypeList = new ArrayList<>();
                        }
                        examTypeList.clear();
                        examTypeList.addAll(result.getData());
                        // Only the exam-type index is set here, because its list needs no
                        // permissions; the grade and course indexes wait for getTchGrade.
                        if(curExamTypeIndex == -1){
                            curExamTypeIndex = 0;
                        }
                        setexamTypeView(curExamTypeIndex);
                        getUserPermission();
                    }

                } else {
                    // Any error ends the chain on the empty view. Only codes other than the listed
                    // ones also show the server's message.
                    if (result.getCode() != null && !"600".equals(result.getCode())
                            && !"AUTH_ANOTHERNEW".equals(result.getCode())
                            && !"AUTH_EXPIRED".equals(result.getCode())
                            && !"S3".equals(result.getCode())
                            && !"AUTH_ANOTHERNEW".equals(result.getCode())
                            && !"AUTH_EXPIRED".equals(result.getCode())) {
                        ToastUtil.show(context, result.getMsg());
                        showUnFindView();
                    } else {
                        showUnFindView();
                    }
                }
            }

            @Override
            public void onFailed() {
                // A network failure also stops the chain, and the later dictionaries and
                // permissions are not fetched until the next getData.
                if (isDestroyed) return;
                showUnFindView();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        };
        Logic.get().dictionaryListbytype(dictType, onDictionaryListbytypeResult);
    }

    /**
     * 查询教师用户权限
     */
    private void getUserPermission() {
        Logic.OnUserpermissionTchResult onUserpermissionTchResult = new Logic.OnUserpermissionTchResult() {
            @Override
            public void onResDataResult(UserpermissionTchRet result) {
                if (isDestroyed) return;
                if (Result.checkResult(getActivity(), result, true)) {
                    // The map is cleared before filling, so a reply without permissions leaves it
                    // empty and the next getData runs the whole chain again.
                    permissions.clear();
                    if (result != null && result.getData() != null && result.getData().getPermissions() != null) {
                        permissions.putAll(result.getData().getPermissions());
                    }

                    // This runs even with no permissions. In that case tchGradeInfoList stays
                    // empty, the grade label is left unchanged, and the list request goes out with
                    // empty grade and course codes.
                    getTchGrade();
                } else {
                    if (result.getCode() != null && !"600".equals(result.getCode())
                            && !"AUTH_ANOTHERNEW".equals(result.getCode())
                            && !"AUTH_EXPIRED".equals(result.getCode())
                            && !"S3".equals(result.getCode())
                            && !"AUTH_ANOTHERNEW".equals(result.getCode())
                            && !"AUTH_EXPIRED".equals(result.getCode())) {
                        showUnFindView();
                        ToastUtil.show(context, result.getMsg());
                    } else {
                        showUnFindView();
                    }
                }

            }

            @Override
            public void onFailed() {
                if (isDestroyed) return;
                showUnFindView();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        };
        Logic.get().userpermissionTch(onUserpermissionTchResult);
    }

    /**
     * The empty state shows the swipe layout with the retry text and hides the list. Each of the
     * three show methods sets all three views, so only one state is visible at a time.
     */
    private void showUnFindView() {
        Logger.d(TAG, "showUnFindView", "");
        unfindSrl.setVisibility(View.VISIBLE);
        loadBar.setVisibility(View.INVISIBLE);
        xrefreshview.setVisibility(View.GONE);
    }

    /**
     * The data state: the list with its refresh header and footer is visible, and the empty and
     * loading views are gone.
     */
    private void showDataView() {
        Logger.d(TAG, "showDataView", "");
        unfindSrl.setVisibility(View.GONE);
        loadBar.setVisibility(View.GONE);
        xrefreshview.setVisibility(View.VISIBLE);
    }

    /**
     * The loading state: the bar is visible, the list is gone, and the empty view stays invisible
     * but keeps its space.
     */
    private void showLoadingView() {
        Logger.d(TAG, "showLoadingView", "");
        unfindSrl.setVisibility(View.INVISIBLE);
        loadBar.setVisibility(View.VISIBLE);
        xrefreshview.setVisibility(View.GONE);
    }

    /**
     * Tapping a header opens its list in the panel. Tapping any header while the panel is open, or
     * tapping the panel background, closes the panel instead of switching lists.
     */
    @OnClick({R.id.unfind_tv, R.id.option_sel_rl, R.id.grade_ll, R.id.course_ll, R.id.exam_type_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.unfind_tv:
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getData();
                break;
            case R.id.option_sel_rl:
                hideOptionSelView();
                break;
            case R.id.grade_ll:
                if (optionSelRl.getVisibility() != View.VISIBLE) {
                    optionSelRl.setVisibility(View.VISIBLE);
                    ((HomeActivityLocal) context).setTabAlpha(true);
                    gradeSelAdapter.setSelectedPosition(curGradeIndex);
                    gradeRv.setVisibility(View.VISIBLE);
                    courseRv.setVisibility(View.GONE);
                    examTypeRv.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = gradeRv.getLayoutParams();

                    // The height is 40 dp per row, with one row added when there is more than one
                    // grade, and it is capped at 320 dp. For example, 3 grades give 4 rows and 160
                    // dp, 8 grades give 9 rows and hit the 320 dp cap, and 1 grade gives 40 dp.
                    int gradeSelRvHeight = tchGradeInfoList.size();
                    if (gradeSelRvHeight > 1) {
                        //留出间隔
                        gradeSelRvHeight++;
                    }
                    if (gradeSelRvHeight > 8) {

                        layoutParams.height = ScreenUtil.dip2px(320);
                    } else {
                        layoutParams.height = ScreenUtil.dip2px(gradeSelRvHeight * 40);
                    }
                    gradeRv.setLayoutParams(layoutParams);
                    gradeSelAdapter.notifyDataSetChanged();
                    // The opened header gets the highlight color and an up arrow, and the other
                    // two headers get the default color and a down arrow.
                    gradeTv.setTextColor(0xFF5198FF);
                    gradeIv.setImageResource(R.mipmap.arrow_up_analysis);

                    courseTv.setTextColor(0xFF39393B);
                    courseIv.setImageResource(R.mipmap.arrow_down_analysis);

                    examTypeTv.setTextColor(0xFF39393B);
                    examTypeIv.setImageResource(R.mipmap.arrow_down_analysis);

                } else {
                    hideOptionSelView();
                }
                break;
            case R.id.course_ll:
                // Same as the grade case, but for the course list and its header.
                if (optionSelRl.getVisibility() != View.VISIBLE) {
                    optionSelRl.setVisibility(View.VISIBLE);
                    ((HomeActivityLocal) context).setTabAlpha(true);
                    courseSelAdapter.setSelectedPosition(curCourseIndex);
                    gradeRv.setVisibility(View.GONE);
                    courseRv.setVisibility(View.VISIBLE);
                    examTypeRv.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = courseRv.getLayoutParams();

                    int courseSelRvHeight = tchCourseInfoList.size();
                    if (courseSelRvHeight > 1) {
                        //留出间隔
                        courseSelRvHeight++;
                    }
                    if (courseSelRvHeight > 8) {

                        layoutParams.height = ScreenUtil.dip2px(320);
                    } else {
                        layoutParams.height = ScreenUtil.dip2px(courseSelRvHeight * 40);
                    }
                    courseRv.setLayoutParams(layoutParams);
                    courseSelAdapter.notifyDataSetChanged();
                    gradeTv.setTextColor(0xFF39393B);
                    gradeIv.setImageResource(R.mipmap.arrow_down_analysis);

                    courseTv.setTextColor(0xFF5198FF);
                    courseIv.setImageResource(R.mipmap.arrow_up_analysis);

                    examTypeTv.setTextColor(0xFF39393B);
                    examTypeIv.setImageResource(R.mipmap.arrow_down_analysis);
                } else {
                    hideOptionSelView();
                }
                break;
            case R.id.exam_type_ll:
                // Same again for exam types, sized from the full exam-type dictionary, since no
                // permission filter applies to it.
                if (optionSelRl.getVisibility() != View.VISIBLE) {
                    optionSelRl.setVisibility(View.VISIBLE);
                    ((HomeActivityLocal) context).setTabAlpha(true);
                    examTypeSelAdapter.setSelectedPosition(curExamTypeIndex);
                    gradeRv.setVisibility(View.GONE);
                    courseRv.setVisibility(View.GONE);
                    examTypeRv.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = examTypeRv.getLayoutParams();

                    int courseSelRvHeight = examTypeList.size();
                    if (courseSelRvHeight > 1) {
                        //留出间隔
                        courseSelRvHeight++;
                    }
                    if (courseSelRvHeight > 8) {

                        layoutParams.height = ScreenUtil.dip2px(320);
                    } else {
                        layoutParams.height = ScreenUtil.dip2px(courseSelRvHeight * 40);
                    }
                    examTypeRv.setLayoutParams(layoutParams);
                    examTypeSelAdapter.notifyDataSetChanged();
                    gradeTv.setTextColor(0xFF39393B);
                    gradeIv.setImageResource(R.mipmap.arrow_down_analysis);

                    courseTv.setTextColor(0xFF39393B);
                    courseIv.setImageResource(R.mipmap.arrow_down_analysis);

                    examTypeTv.setTextColor(0xFF5198FF);
                    examTypeIv.setImageResource(R.mipmap.arrow_up_analysis);
                } else {
                    hideOptionSelView();
                }
                break;

        }

    }

    /**
     * With more than one grade, index 0 is "全部年级" and index i shows entry i-1. With one grade, the
     * index is used directly, so it must be 0. An empty list leaves the label as it is.
     */
    private void setGradeView(int curGradeIndex) {
        if (tchGradeInfoList.size() > 1) {
            if (curGradeIndex == 0) {
                gradeTv.setText("全部年级");
            } else {
                gradeTv.setText(tchGradeInfoList.get(curGradeIndex - 1).getDictValue());
            }
        } else if (!tchGradeInfoList.isEmpty()) {
            gradeTv.setText(tchGradeInfoList.get(curGradeIndex).getDictValue());
        }

    }

    /**
     * Follows the same index rule as setGradeView, an empty course list included.
     */
    private void setCourseView(int curCourseIndex) {
        if (tchCourseInfoList.size() > 1) {
            if (curCourseIndex == 0) {
                courseTv.setText("全部科目");
            } else {
                courseTv.setText(tchCourseInfoList.get(curCourseIndex - 1).getDictValue());
            }
        } else if (!tchCourseInfoList.isEmpty()) {
            courseTv.setText(tchCourseInfoList.get(curCourseIndex).getDictValue());
        }

    }

    /**
     * Follows the same index rule as setGradeView, an empty exam-type dictionary included.
     */
    private void setexamTypeView(int curExamTypeIndex) {
        if (examTypeList.size() > 1) {
            if (curExamTypeIndex == 0) {
                examTypeTv.setText("全部类型");
            } else {
                examTypeTv.setText(examTypeList.get(curExamTypeIndex - 1).getDictValue());
            }
        } else if (!examTypeList.isEmpty()) {
            examTypeTv.setText(examTypeList.get(curExamTypeIndex).getDictValue());
        }
    }

    /**
     * Closes the panel and resets all three headers to the default color and down arrow. It is
     * also called when the fragment becomes invisible, so the panel and the dimmed tabs are not
     * left showing when the user comes back.
     */
    private void hideOptionSelView() {
        optionSelRl.setVisibility(View.GONE);
        // Restores the content area to full opacity.
        contentRl.setAlpha(1f);
        ((HomeActivityLocal) context).setTabAlpha(false);

        gradeTv.setTextColor(0xFF39393B);
        gradeIv.setImageResource(R.mipmap.arrow_down_analysis);

        courseTv.setTextColor(0xFF39393B);
        courseIv.setImageResource(R.mipmap.arrow_down_analysis);

        examTypeTv.setTextColor(0xFF39393B);
        examTypeIv.setImageResource(R.mipmap.arrow_down_analysis);
    }
    


}
