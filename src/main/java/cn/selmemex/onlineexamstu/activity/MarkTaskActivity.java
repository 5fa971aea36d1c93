/*
 * Shows the current user's marking tasks as a paged list and lets the user open one for marking.
 * Pages of 20 are fetched through Logic.get().markingTask into the shared list mDatas, which the
 * adapter renders. curPage and mTotalCount together decide whether another page can be loaded.
 * When there is no network on the first page, the list is filled from a JSON copy kept in SPUtils
 * under a per-user key. The showLoadingView, showDataView and showUnFindView methods switch
 * between the loading bar, the list and the empty/retry view.
 */
package cn.selmemex.onlineexamstu.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.MarkingTaskListBean;
import cn.selmemex.onlineexamstu.entity.MarkingTaskRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.adapter.marktask.MarkTaskAdapter;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 批改任务列表
 */
public class MarkTaskActivity extends BaseActivity {
    private static final String TAG = MarkTaskActivity.class.getSimpleName();
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.load_bar)
    LinearLayout loadBar;
    @BindView(R.id.more_bar)
    ProgressBar moreBar;
    @BindView(R.id.unfind_tv)
    TextView unfindTv;
    @BindView(R.id.unfind_srl)
    SwipeRefreshLayout unfindSrl;
    @BindView(R.id.result_rv)
    RecyclerView resultRv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    private MarkTaskAdapter adapter;
    private Gson mGson;
    /**
     * 1-based page index; it stays 0 until onCreate sets it to 1, and getData treats page 1
     * specially (offline fallback, list reset).
     */
    private int curPage = 0; // 当前页码
    /**
     * Server-reported total; curPage * 20 >= mTotalCount means the last page is loaded, e.g. a
     * total of 45 ends at page 3 because 60 >= 45.
     */
    private int mTotalCount = 0;
    /**
     * Given to the adapter at construction, so it is only cleared and appended in place, each time
     * followed by notifyDataSetChanged, never reassigned.
     */
    private List<MarkingTaskListBean> mDatas = new ArrayList<MarkingTaskListBean>();
    private SPUtils mSpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_task);
        // 将strictmode策略应用于主程序
        if (Build.VERSION.SDK_INT > 9) {
            // A permitAll thread policy stops StrictMode from flagging disk or network access made
            // on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);
        // initData must come first: initView hands adapter to the RecyclerView and calls
        // setCustomLoadMoreView on it, which needs it non-null.
        initData();
        initView();
        // 加载初始化页面数据
        {
            // Set before getData, which reads curPage to choose between the offline cache and
            // clearing the list on success.
            curPage = 1;
            showLoadingView();
            getData();
        }
    }

    private void initData() {
        titleTv.setText("批改任务");

        // onItemClickListener is already assigned here because field initializers run when the
        // activity object is constructed, before onCreate.
        adapter = new MarkTaskAdapter(mDatas, context, onItemClickListener);
        mGson = new Gson();
        mSpUtils = new SPUtils(context);
    }

    private void initView() {
        // 下拉刷新控件配置
        {
            unfindSrl.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            unfindSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clears the "all loaded" state so load-more works again once the first page
                    // is re-fetched.
                    xrefreshview.setLoadComplete(false);
                    curPage = 1;
                    showLoadingView();
                    getData();
                    // The spinner is hidden at once without waiting for the response;
                    // showLoadingView provides the progress indication instead.
                    unfindSrl.setRefreshing(false);
                }
            });
        }

        // 数据适配器配置
        {
            resultRv.setHasFixedSize(true);
            resultRv.setLayoutManager(new LinearLayoutManager(context));
            resultRv.setAdapter(adapter);
        }

        // 分页刷新控件配置
        {
            xrefreshview.setPinnedTime(200);
            xrefreshview.setMoveForHorizontal(true);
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
            xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                @Override
                public void onRefresh(boolean isPullDown) {
                    Logger.d(TAG, "onRefresh", "isPullDown=" + isPullDown);
                    // Delays the reload by 200 ms on the main thread; curPage is reset before
                    // fetching so page 1 replaces the list.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xrefreshview.setLoadComplete(false);
                            curPage = 1;
                            getData();
                        }
                    }, 200);
                }

                @Override
                public void onLoadMore(boolean isSilence) {
                    Logger.d(TAG, "onLoadMore", "isSilence=" + isSilence + ", mTotalCount=" + mTotalCount + ", curCount=" + (curPage * 20));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stop condition, e.g. total 20 on page 1 gives 20 >= 20, so a toast
                            // is shown and loading is marked complete instead of requesting page
                            // 2.
                            if (curPage * 20 >= mTotalCount) {
                                Toast.makeText(MarkTaskActivity.this, "到底啦", Toast.LENGTH_SHORT).show();
                                xrefreshview.setLoadComplete(true);
                            } else {
                                // The page is advanced before the request; onFailed steps it back
                                // so the same page is retried next time.
                                curPage++;
                                getData();
                            }
                        }
                    }, 200);
                }
            });
        }
    }

    private MarkTaskAdapter.OnItemClickListener onItemClickListener = new MarkTaskAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The clicked position indexes mDatas directly, so the adapter's positions must match
            // this list.
            MarkingTaskListBean markingTaskListBean = mDatas.get(position);
            if (!markingTaskListBean.isAnswerCardUploadStatus()) {
                ToastUtil.show(context, "暂未上传答题卡");
                return;
            }
            // && binds tighter than ||, so the marking screen opens when the status is empty, or
            // when it is neither FINISHED nor SCOREPUBLISHED; e.g. "FINISHED" leads to the toast,
            // and null leads to the marking screen.
            if (TextUtils.isEmpty(markingTaskListBean.getExamStatus()) || !"FINISHED".equals(markingTaskListBean.getExamStatus())
                    && !"SCOREPUBLISHED".equals(markingTaskListBean.getExamStatus())) {
                CustomUtil.skip2ExamMarkActivity(context, markingTaskListBean);
            } else {
                ToastUtil.show(context, "本场考试已结束，无法修改");
            }
        }
    };

    @OnClick({R.id.back_iv, R.id.unfind_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.unfind_tv:
                // Retry from the empty view; it behaves like a fresh first-page load.
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getData();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The cache is used only for the first page; with no network on a later page, the request
        // is still sent and its failure goes to onFailed.
        if (!NetUtil.checkNet(context) && curPage == 1) {
            getDataLocal();
            return;
        }
        Logic.get().markingTask("", curPage, 20, false, new Logic.OnMarkingTaskResult() {
            @Override
            public void onResDataResult(MarkingTaskRet result) {
                if (Result.checkResult(MarkTaskActivity.this, result, true)) {
                    mTotalCount = result.getData().getTotalCount();
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore(false);

                    // Disables further load-more once every record has arrived; this is checked
                    // before the page's items are added.
                    if (curPage * 20 >= mTotalCount) {
                        xrefreshview.setLoadComplete(true);
                    }
                    List<MarkingTaskListBean> datas = result.getData().getDataList();
                    if (datas != null && datas.size() > 0) {
                        Logger.d(TAG, "onResDataResult", "datas.size()=" + datas.size());
                        // Page 1 replaces the list contents; later pages append to it.
                        if (curPage == 1) mDatas.clear();
                        showDataView();
                        mDatas.addAll(datas);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any page that comes back empty, not just the first, switches to the
                        // empty view.
                        showUnFindView();
                    }
                } else {
                    // With no code there is nothing to match, so the method returns without
                    // changing any view.
                    if (result.getCode() == null) return;
                    switch (result.getCode()) {
                        // For these codes nothing is done here: no view change and no toast.
                        case "600":
                        case "AUTH_ANOTHERNEW":
                        case "AUTH_EXPIRED":
                        case "S3":
                            break;
                        default:
                            showUnFindView();
                            xrefreshview.stopRefresh();
                            xrefreshview.stopLoadMore(false);
                            ToastUtil.show(context, result.getMsg());
                            break;
                    }
                }
            }

            @Override
            public void onFailed() {
                // On a failed later page the counter is rolled back and the shown rows stay; on
                // page 1 the empty view appears.
                if (curPage > 1) curPage--;
                else showUnFindView();
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore(false);
            }
        });
    }

    private void getDataLocal() {
        // 获取本地数据
        String key = "MARKING_TASK_SP_KEY" + App.user.getId();
        // This sentinel is returned when the key is absent and marks "no cache".
        String defaultValue = "defaultValue";
        String result = (String) mSpUtils.get(key, defaultValue);
        if (!result.equals(defaultValue)) {
            // The cached JSON is parsed into the same MarkingTaskRet type that the network path
            // uses.
            MarkingTaskRet auditModuleRet = mGson.fromJson(result, MarkingTaskRet.class);
            List<MarkingTaskListBean> list = auditModuleRet.getData().getDataList();
            if (list != null && list.size() > 0) {
                xrefreshview.stopRefresh();
                // The cache supplies one whole list, which replaces mDatas; nothing is paged
                // offline.
                mDatas.clear();
                showDataView();
                mDatas.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                showUnFindView();
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore(false);
            }
        } else {
            showUnFindView();
            xrefreshview.stopRefresh();
            xrefreshview.stopLoadMore(false);
        }
    }

    /**
     * 显示失败视图
     */
    private void showUnFindView() {
        Logger.d(TAG, "showUnFindView", "");
        // Each show method sets all three containers, so exactly one of retry view, loading bar or
        // list is visible at a time.
        unfindSrl.setVisibility(View.VISIBLE);
        loadBar.setVisibility(View.INVISIBLE);
        xrefreshview.setVisibility(View.GONE);
    }

    /**
     * 显示数据视图
     */
    private void showDataView() {
        Logger.d(TAG, "showDataView", "");
        unfindSrl.setVisibility(View.GONE);
        loadBar.setVisibility(View.GONE);
        xrefreshview.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载中视图
     */
    private void showLoadingView() {
        Logger.d(TAG, "showLoadingView", "");
        unfindSrl.setVisibility(View.INVISIBLE);
        loadBar.setVisibility(View.VISIBLE);
        xrefreshview.setVisibility(View.GONE);
    }

}
