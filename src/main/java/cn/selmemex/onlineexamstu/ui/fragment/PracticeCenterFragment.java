/*
 * Shows the student's homework list, split into uncompleted and completed tabs, filterable by
 * subject and loaded ten items per page. When the view is created it reads the school id from
 * preferences and fetches the school's courses. From those courses it builds the subject popup,
 * then requests page 1. Tab changes, subject picks, refresh gestures and EventBus events all reset
 * curPage to 1 and call getHomeworkList with the shared filter state (all_course_tv_text, list,
 * isCompleted); load-more raises curPage instead. Responses update mDatas and rebuild the adapter,
 * and three helpers switch between the loading, data and empty views.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.BaseActivity;
import cn.selmemex.onlineexamstu.entity.PracticeCenterRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.entity.SchoolCourseRet;
import cn.selmemex.onlineexamstu.event.ExternalEntryEvent;
import cn.selmemex.onlineexamstu.event.LoginOutEvent;
import cn.selmemex.onlineexamstu.event.RefreshHomeWorkListEvent;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.adapter.PracticeCenterListAdapter;
import cn.selmemex.onlineexamstu.ui.popupwindow.CustomFooterView;
import cn.selmemex.onlineexamstu.ui.popupwindow.CustomPartShadowPopupView;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//作业中心
@SuppressLint("NonConstantResourceId")
public class PracticeCenterFragment extends BaseFragment {
    /**
     * Single shared fragment returned by newInstance; onDestroy clears it only while it still
     * points at the fragment being destroyed.
     */
    private static volatile PracticeCenterFragment instance = null;
    @BindView(R.id.result_rv)
    RecyclerView resultRv;
    @BindView(R.id.fragment_practice_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.all_course_tv)
    TextView all_course_tv;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.more_bar)
    ProgressBar moreBar;
    @BindView(R.id.load_bar)
    LinearLayout loadBar;
    @BindView(R.id.unfind_tv)
    TextView unfindTv;
    @BindView(R.id.unfind_srl)
    SwipeRefreshLayout unfindSrl;
    @BindView(R.id.refreshview_rl)
    RelativeLayout refreshview_rl;
    @BindView(R.id.view)
    View view1;

    private Context context;
    /**
     * Subject filter sent with every homework request: "all" until a subject is picked, then that
     * subject's code. Tabs, refresh and load-more reuse it, so they keep the current filter.
     */
    private String all_course_tv_text="all";
    private Unbinder unbinder;
    private SPUtils mSpUtils;
    private String sub;//科目code
    private String schoolid;//学校id
    /**
     * Chooses between the two tabs; initView selects the tab matching it, so the choice survives a
     * rebuilt view of the shared instance.
     */
    private boolean isCompleted = false;//作业已完成 或者 未完成
    CustomPartShadowPopupView popupView = null;
    BasePopupView basePopupView = null;
    /**
     * Course-class codes of the selected subject, sent with each homework request; cleared when
     * all subjects are chosen.
     */
    private List<String> list = new ArrayList<>();//所选科目的课程班code集合
    private List<SchoolCourseBean> subjectInfoList = new ArrayList<>();//科目信息集合
    private List<String> subjectList = new ArrayList<>();//科目名称集合
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Rows accumulated across pages; cleared only when a page-1 response brings items.
     */
    List<PracticeCenterRet.DataDTO.DataListDTO> mDatas = new ArrayList<>();
    private long lastRefreshListTime = 0;//上次刷新列表的时间
    /**
     * Built from every returned course, including inactive ones; for a repeated code the first
     * name wins. Passed to the list adapter.
     */
    private HashMap<String, String> codeList = new HashMap<>();//课程班code=班级名
    /**
     * Only active courses; onSelect scans it to collect the codes of a chosen subject.
     */
    private List<SchoolCourseBean> allList = new ArrayList<>();//所有数据
    /**
     * 1-based page index with a page size of 10. Load-more stops once curPage * 10 >= mTotalCount:
     * with 25 items, pages 1, 2 and 3 load, then 3 * 10 = 30 >= 25 ends paging.
     */
    private int curPage = 0;//当前界面是第几页数据
    private int mTotalCount = 0;//数据总条数

    public PracticeCenterFragment() {
        // Required empty public constructor
    }

    // 单例模式
    public synchronized static PracticeCenterFragment newInstance() {

        if (instance == null) {
            instance = new PracticeCenterFragment();
        }

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for callbacks, which cast it to BaseActivity to show and hide the progress dialog,
        // so the host must be a BaseActivity.
        this.context = context;
    }

    /**
     * 绑定视图，读取学校id并加载科目和作业数据
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_center, container, false);
        // The unbinder is released in onDestroyView; after that the bound view fields are null.
        unbinder = ButterKnife.bind(this, view);

        mSpUtils = new SPUtils(context);
        schoolid = (String) mSpUtils.get("schoolId", "");//检索这个字符串，默认为空
        curPage = 1;

        // Order matters: the loading view shows first, then the listeners are installed, then the
        // subject fetch runs, and its success starts the first homework load.
        showLoadingView();
        initView();
        initData();

        // Registered once per created view and unregistered in onDestroyView, which keeps the pair
        // balanced across view rebuilds.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 初始化标签页以及刷新、加载更多的监听
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    private void initView() {
        all_course_tv.setText("全部科目");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom layout is attached lazily so that its TextView with id text1 exists
                // before it is restyled.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(context.getColor(R.color.privacy_color));
                textView.setTextAppearance(context, R.style.TabLayoutTextSelect);

                // Picks the flag by comparing the tab text with string resources; any other text
                // leaves isCompleted unchanged.
                if (tab.getText().equals(getString(R.string.unfinish_complete))) {
                    //作业未完成
                    isCompleted = false;
                } else if (tab.getText().equals(getString(R.string.finish_complete))) {
                    //作业已完成
                    isCompleted = true;

                }
                curPage = 1;//重置为第一页
                // Clears the load-complete state so that load-more works again after a previous
                // list reached its end.
                xrefreshview.setLoadComplete(false);//是否加载完成
                getHomeworkList(all_course_tv_text, isCompleted);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_layout_text);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTextColor(context.getColor(R.color.color_606266));
                textView.setTextAppearance(context, R.style.TabLayoutTextStyle);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting a tab different from the current one fires onTabSelected, which issues a
        // homework request.
        if (isCompleted) {
            tabLayout.getTabAt(1).select();
        } else {
            tabLayout.getTabAt(0).select();
        }

        unfindSrl.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh on the empty view restarts from page 1 and shows the loader. The spinner
        // is stopped at once rather than when the response arrives.
        unfindSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                xrefreshview.setLoadComplete(false);
                curPage = 1;//重置为第一页
                showLoadingView();
                getHomeworkList(all_course_tv_text, isCompleted);
                unfindSrl.setRefreshing(false);
            }
        });
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setCustomFooterView(new CustomFooterView(getActivity()));
        xrefreshview.enableReleaseToLoadMore(true);
        xrefreshview.enableRecyclerViewPullUp(true);
        xrefreshview.enablePullUpWhenLoadCompleted(true);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Runs after a 2 s delay, by which time the view may be unbound; the null check
                // then skips the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (xrefreshview == null) {
                            return;
                        }
                        xrefreshview.setLoadComplete(false);
                        curPage = 1;//重置为第一页
                        getHomeworkList(all_course_tv_text, isCompleted);
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (xrefreshview == null) {
                            return;
                        }
                        // Paging uses the last mTotalCount reported by the server; see curPage for
                        // a worked example.
                        if (curPage * 10 >= mTotalCount) {
                            //已加载完数据
                            xrefreshview.setLoadComplete(true);
                            ToastUtil.show(getActivity(), "已无更多数据");
                        } else {
                            curPage += 1;
                            getHomeworkList(all_course_tv_text, isCompleted);
                        }
                    }
                }, 1000);
            }
        });
    }

    @OnClick({R.id.all_course_tv})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            //更换科目
            case R.id.all_course_tv:
                // Builds the popup if the subject fetch has not yet done so, which also hides the
                // progress dialog.
                if (popupView == null) {
                    refreshSubjectList();
                }
                // Created once per view, anchored under view1, and reused on later clicks. The
                // attach listener flips the label colour and arrow icon while the popup is open.
                if (basePopupView == null) {
                    basePopupView = new XPopup.Builder(getActivity())
                            .atView(view1)
                            .asCustom(popupView);
                    basePopupView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            all_course_tv.setTextColor(context.getColor(R.color.tab_textcolor_light));
                            all_course_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.turn_up, 0);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            all_course_tv.setTextColor(context.getColor(R.color.color_39393b));
                            all_course_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.turn_down, 0);
                        }
                    });
                }
                basePopupView.show();
                break;
        }
    }

    /**
     * 获取支持的科目
     */
    private void initData() {
        getSubjectList();
    }

    /**
     * 调用接口获取学校支持的课程
     */
    private void getSubjectList() {
        ((BaseActivity) context).showProgressDialog("正在获取相关信息...");
        // Loads the school's courses; the two empty strings are passed through unchanged.
        Logic.get().school_course(schoolid, "", "", new Logic.onSchoolCourseResult() {


            @Override
            public void onResDataResult(SchoolCourseRet result) {
                if (Result.checkResult(getActivity(), result, true)) {
                    // On success, the subject list, subject info and code map are rebuilt from
                    // scratch so that a repeated fetch leaves no duplicates.
                    if (subjectInfoList == null) {
                        subjectInfoList = new ArrayList<>();
                    }
                    subjectInfoList.clear();
                    subjectList.clear();
                    // The all-subjects label goes first, so subjectList always has one more entry
                    // than subjectInfoList.
                    subjectList.add("全部科目");
                    codeList.clear();
                    result.getData().forEach(bean ->{
                        if(!codeList.containsKey(bean.getCode())){
                            codeList.put(bean.getCode(),bean.getName());
                        }
                    });
                    allList = result.getData().stream().filter(res -> res.getActive()).collect(Collectors.toList());
                    //按科目code去重，保留首次出现的顺序
                    Map<String, SchoolCourseBean> orderMap = new LinkedHashMap<>();
                    for (SchoolCourseBean bean : allList) {
                        if(!orderMap.containsKey(bean.getSubjectCode())){
                            orderMap.put(bean.getSubjectCode(), bean);
                        }
                    }
                    //先获取是为了顺序
                    Set<String> keys = orderMap.keySet();
                    for(String key : keys){
                        subjectList.add(orderMap.get(key).getSubjectName());
                    }
                    //开始赋值科目集合
                    for(String key : keys){
                        subjectInfoList.add(orderMap.get(key));
                    }
                    // Rebuilds the popup with the new lists (this also hides the dialog), then
                    // loads the homework for the current filter.
                    refreshSubjectList();
                    getHomeworkList(all_course_tv_text, isCompleted);//调用获取作业列表

                } else {
                    if (result.getCode() != null) {
                        // For these codes only the dialog is hidden, with no toast; any other code
                        // shows the server message.
                        if ("600".equals(result.getCode()) || "AUTH_ANOTHERNEW".equals(result.getCode()) || "AUTH_EXPIRED".equals(result.getCode()) || "S3".equals(result.getCode()) || "AUTH_ANOTHERNEW".equals(result.getCode()) || "AUTH_EXPIRED".equals(result.getCode())) {
                            ((BaseActivity) context).hideProgressDialog();
                        } else {
                            ((BaseActivity) context).hideProgressDialog();
                            ToastUtil.show(context, result.getMsg());
                        }
                    } else {
                        ((BaseActivity) context).hideProgressDialog();
                    }
                }
            }

            @Override
            public void onFailed() {
                ((BaseActivity) context).hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }

        });
    }

    /**
     * 用当前科目数据重建科目弹窗
     */
    public void refreshSubjectList() {
        ((BaseActivity) context).hideProgressDialog();
        // A new popup object is created on every call, carrying the current lists and the shared
        // select listener.
        popupView = new CustomPartShadowPopupView(getActivity(),subjectList, subjectInfoList,onSelectListener);
    }

    /**
     * 切换科目监听
     */
    private CustomPartShadowPopupView.OnSelectListener onSelectListener = new CustomPartShadowPopupView.OnSelectListener() {

        @Override
        public void onSelect(int position, String text, SchoolCourseBean bean) {

            // For example, a subject whose active courses have codes c1, c2 and c1 gives list [c1,
            // c2] after the distinct step below.
            sub = bean.getSubjectCode();
            all_course_tv.setText(text);
            curPage = 1;//重置为第一页
            list.clear();
            allList.forEach(i->{
                if(sub.equals(i.getSubjectCode())){
                    list.add(i.getCode());
                }
            });
            list = list.stream().distinct().collect(Collectors.toList());
            // Stored so that later tab switches, refreshes and load-more keep this subject.
            all_course_tv_text=sub;
            getHomeworkList(sub, isCompleted);
        }

        @Override
        public void allSelect(int position, String text) {
            all_course_tv.setText(text);
            // The "all" value with an empty list widens the request to every subject.
            sub="all";
            curPage = 1;//重置为第一页
            list.clear();
            all_course_tv_text=sub;
            getHomeworkList(sub, isCompleted);
        }

    };


    /**
     * 获取作业列表
     */
    private void getHomeworkList(String subject, boolean isCompleted) {
        // Each request sends the class codes, the subject, the completion flag and the current
        // page, with a fixed page size of 10.
        Logic.get().getHomeworkList(list, subject, isCompleted, curPage, 10, new Logic.OnPracticeResult() {

            @Override
            public void onResDataResult(PracticeCenterRet result) {
                // Stops here when the view was unbound before the response arrived.
                if (xrefreshview == null) {
                    return;
                }
                // Stamped before the result check; the adapter receives it with the rows.
                lastRefreshListTime = System.currentTimeMillis();
                if (Result.checkResult(getActivity(), result, true)) {
                    // Updates the total that load-more compares against.
                    mTotalCount = result.getData().getTotalCount();
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore(true);
                    List<PracticeCenterRet.DataDTO.DataListDTO> entity = result.getData().getDataList();
                    // Page 1 replaces the rows and later pages append. An empty page on any page
                    // number switches to the empty view.
                    if (entity != null && entity.size() > 0) {
                        if (curPage == 1) {
                            mDatas.clear();
                        }
                        showDataView();
                        mDatas.addAll(entity);
                        initRecyclerView(mDatas, isCompleted, lastRefreshListTime);
                    } else {
                        showUnFindView();
                    }
                } else {
                    if (result.getCode() != null) {
                        // For these codes the refresh indicators stop with no toast and the
                        // displayed view stays as it is; other codes show the empty view and the
                        // server message.
                        if ("600".equals(result.getCode()) || "AUTH_ANOTHERNEW".equals(result.getCode()) || "AUTH_EXPIRED".equals(result.getCode()) || "S3".equals(result.getCode())) {
                            xrefreshview.stopRefresh();
                            xrefreshview.stopLoadMore(false);
                        } else {
                            showUnFindView();
                            xrefreshview.stopRefresh();
                            xrefreshview.stopLoadMore(true);
                            ToastUtil.show(context, result.getMsg());
                        }
                    } else {
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore(false);
                    }
                }
            }

            @Override
            public void onFailed() {
                if (xrefreshview == null) {
                    return;
                }
                // A network failure shows the empty view, whose swipe gesture lets the user retry.
                showUnFindView();
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore(false);
            }
        });
    }

    /**
     * A new layout manager and adapter are set on every response, which resets the scroll. For
     * later pages it scrolls to (curPage - 1) * 10 - 4; page 2 gives position 6, four rows above
     * the first new item at index 10.
     */
    private void initRecyclerView(List<PracticeCenterRet.DataDTO.DataListDTO> datalist, boolean isCompleted, long lastRefreshListTime) {
        resultRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        PracticeCenterListAdapter adapter = new PracticeCenterListAdapter(getActivity(), datalist, lastRefreshListTime, codeList);
        resultRv.setAdapter(adapter);
        if (curPage > 1) {
            resultRv.scrollToPosition((curPage - 1) * 10 - 4);
        }
    }

    /**
     * 刷新作业列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomelist(RefreshHomeWorkListEvent showEvent) {
        // After a submission the completed tab is selected, which loads it if the tab changes.
        // Otherwise the current filter reloads from page 1.
        if (showEvent.isCommitHomework()) {
            tabLayout.getTabAt(1).select();
        } else {
            xrefreshview.setLoadComplete(false);
            curPage = 1;//重置为第一页
            getHomeworkList(all_course_tv_text, isCompleted);
        }
    }

    /**
     * 退出登录时重置为未完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomelist(LoginOutEvent showEvent) {
        // Only the flag is reset, so the next view built selects the uncompleted tab.
        isCompleted = false;
    }

    /**
     * 外部进入时切换到未完成标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshView(ExternalEntryEvent externalEntryEvent) {
        // Selecting tab 0 loads the uncompleted list when the tab changes.
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Popups are cleared because they reference the old anchor view; the next click after a
        // rebuild creates new ones.
        popupView = null;
        basePopupView = null;
        // Unbinding nulls the bound views, which the delayed runnables and network callbacks check
        // before touching the UI.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops a newer instance from being cleared by an older one's destroy.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The three view helpers each show one of the loader, the data list or the swipeable empty
     * view and hide the other two.
     */
    private void showLoadingView() {
        unfindSrl.setVisibility(View.INVISIBLE);
        loadBar.setVisibility(View.VISIBLE);
        refreshview_rl.setVisibility(View.GONE);
    }

    private void showDataView() {
        unfindSrl.setVisibility(View.GONE);
        loadBar.setVisibility(View.GONE);
        refreshview_rl.setVisibility(View.VISIBLE);
        // Also ends any running refresh or load-more, because data arrived.
        xrefreshview.stopRefresh();
        xrefreshview.stopLoadMore(true);
    }

    private void showUnFindView() {
        unfindSrl.setVisibility(View.VISIBLE);
        loadBar.setVisibility(View.INVISIBLE);
        refreshview_rl.setVisibility(View.GONE);
    }
}
