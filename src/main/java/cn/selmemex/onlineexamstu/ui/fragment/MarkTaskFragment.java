/*
 * Shows the user's marking tasks as a paged list, 20 per page, loaded through Logic.markingTask.
 * When the device is offline on page 1, the list comes from a per-user JSON cache in SPUtils
 * instead. curPage and mTotalCount are shared by every reload path: pull-down, swipe, becoming
 * visible, and tapping the empty text. Reloads reset curPage to 1 so the first successful page
 * replaces mDatas, load-more increments it, and failed calls roll it back. Three views take turns:
 * the loading bar, the unfind_srl empty/error layout, and the XRefreshView list. The show* methods
 * switch between them.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import cn.selmemex.onlineexamstu.activity.AppealActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.MarkingTaskListBean;
import cn.selmemex.onlineexamstu.entity.MarkingTaskRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.adapter.marktask.MarkTaskAdapter;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MarkTaskFragment extends BaseFragment {

    private static final String TAG = MarkTaskFragment.class.getSimpleName();

    /**
     * Set false in onCreateView and true in onDestroyView. Delayed runnables and result callbacks
     * check it so they never touch views after ButterKnife has unbound them.
     */
    private boolean isDestroyed = false;
    /**
     * 1-based page index, 0 until onCreateView sets it to 1. The page size of 20 is repeated in
     * the request and in both end-of-list checks.
     */
    private int curPage = 0;
    /**
     * Total task count from the last successful response. Loading stops once curPage*20 reaches
     * it: with 55 tasks, page 3 gives 60 >= 55, so the view is marked load-complete.
     */
    private int mTotalCount = 0;
    /**
     * The adapter holds this same list, so item positions from clicks index straight into it. It
     * is cleared only when a page-1 result or cached data arrives.
     */
    private List<MarkingTaskListBean> mDatas = new ArrayList<>();
    private MarkTaskAdapter adapter;
    private Gson mGson;
    private SPUtils mSpUtils;
    private Context context;

    public static MarkTaskFragment newInstance() {
        MarkTaskFragment fragment = new MarkTaskFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView, where initData needs it for the
        // adapter and SPUtils.
        this.context = context;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mark_task, container, false);
        // Released in onDestroyView. Until then, every @BindView field below is non-null.
        unbinder = ButterKnife.bind(this, rootView);
        isDestroyed = false;
        // initData must come first, because initView attaches the adapter it creates to the
        // RecyclerView and footer.
        initData();
        initView();
        curPage = 1;
        showLoadingView();
        getData();
        return rootView;
    }

    private void initData() {
        adapter = new MarkTaskAdapter(mDatas, context, onItemClickListener);
        mGson = new Gson();
        mSpUtils = new SPUtils(context);
    }

    private void initView() {
        // 刷新控制
        unfindSrl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // unfind_srl is only visible on the empty/error screen, so pulling it restarts from page
        // 1. Its own spinner is cleared at once because showLoadingView takes over the progress
        // display.
        unfindSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getData();
                unfindSrl.setRefreshing(false);
            }
        });

        // 列表数据
        resultRv.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        resultRv.setLayoutManager(manager);
        resultRv.setAdapter(adapter);

        xrefreshview.setPinnedTime(200);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setAutoLoadMore(true);

        // The footer becomes the adapter's load-more row, which XRefreshView animates during
        // pull-up loads.
        final XRefreshViewFooter footer = new XRefreshViewFooter(context);
        adapter.setCustomLoadMoreView(footer);

        xrefreshview.enableReleaseToLoadMore(true);
        xrefreshview.enableRecyclerViewPullUp(true);
        xrefreshview.enablePullUpWhenLoadCompleted(true);
        // Both overrides only call super, so scrolling adds no behaviour beyond XRefreshView's
        // own.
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
                Logger.d(TAG, "onRefresh", "isPullDown="+isPullDown);
                // The handler posts to the calling thread's looper (the UI thread here). The 200
                // ms delay lets the pull animation settle before the request starts.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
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
            public void onLoadMore(boolean isSilence) {
                Logger.d(TAG, "onLoadMore", "isSilence="+isSilence+", mTotalCount=" + mTotalCount + ", curCount=" + (curPage * 20));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) return;
                        // With 40 tasks, curPage 2 gives 40 >= 40, so the "到底啦" toast shows and
                        // further loading is locked. With curPage 1, it moves on to page 2.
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
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads from page 1, which clears the list before adding.
        Logger.d(TAG, "onSupportInvisible", "");
        // Resets the load-complete flag so pull-up loading works again after an earlier reload
        // reached the end.
        xrefreshview.setLoadComplete(false);
        curPage = 1;
        getData();
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView", "");
        // Flagged before unbinding, so callbacks that arrive later return early instead of using
        // null views.
        isDestroyed = true;
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getData() {
        // The cache is used only for page 1. Offline load-more still goes through markingTask, and
        // its failure rolls curPage back.
        if (!NetUtil.checkNet(context) && curPage == 1) {
            getDataLocal();
            return;
        }

        Logic.get().markingTask("", curPage, 20,
                false,
                new Logic.OnMarkingTaskResult() {
                    @Override
                    public void onResDataResult(MarkingTaskRet result) {
                        if (isDestroyed) return;
                        if (Result.checkResult(getActivity(), result, true)) {
                            // Updated on every successful page, so the end-of-list checks always
                            // use the latest reported total.
                            mTotalCount = result.getData().getTotalCount();
                            // 让它的上拉加载停止下来，否则它一直会转圈。
                            xrefreshview.stopRefresh();
                            xrefreshview.stopLoadMore(false);
                            // Locks pull-up loading once this page covers the total, which also
                            // stops the auto-load footer from firing again.
                            if (curPage * 20 >= mTotalCount) {
                                xrefreshview.setLoadComplete(true);
                            }
                            List<MarkingTaskListBean> datas = result.getData().getDataList();
                            // An empty page switches to the unfind view at any page number, hiding
                            // the list even if earlier pages are still in mDatas.
                            if (datas != null && datas.size() > 0) {
                                Logger.d(TAG, "onResDataResult", "datas.size()=" + datas.size());
                                // Page 1 replaces the list, and later pages append to it.
                                if (curPage == 1) {
                                    mDatas.clear();
                                }
                                showDataView();
                                mDatas.addAll(datas);
                                adapter.notifyDataSetChanged();
                            } else {
                                showUnFindView();
                            }
                            // 非登录失效类的其他错误，则提示
                        } else {
                            // Rolling back means the next load-more asks for the same page again
                            // instead of skipping it.
                            if (curPage > 1) curPage--;
                            // For a null code or any of the four listed codes, this callback
                            // changes no view, shows no message and stops no refresh indicator.
                            if (result.getCode() != null
                                    && !"600".equals(result.getCode())
                                    && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                    && !"AUTH_EXPIRED".equals(result.getCode())
                                    && !"S3".equals(result.getCode())
                                    ) {
                                showUnFindView();
                                // 让它的上拉加载停止下来，否则它一直会转圈。
                                xrefreshview.stopRefresh();
                                xrefreshview.stopLoadMore(false);
                                ToastUtil.show(context, result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (isDestroyed) return;
                        // Same rollback as the error branch, followed by the empty view and
                        // stopping both refresh indicators.
                        if (curPage > 1) curPage--;
                        showUnFindView();
                        // 让它的上拉加载停止下来，否则它一直会转圈。
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore(false);
                    }
                });
    }

    // 无网络时从本地缓存读取数据，并显示到列表。
    private void getDataLocal() {
        // Keyed by user id so each account reads its own cache. "defaultValue" is the marker
        // meaning nothing is stored.
        String spKey = "MARKING_TASK_SP_KEY" + App.user.getId();
        String str = (String) mSpUtils.get(spKey, "defaultValue");
        if (!str.equals("defaultValue")) {
            // Parsed with the same response type markingTask returns, so the cache holds a full
            // response and not just the list.
            MarkingTaskRet ret = mGson.fromJson(str, MarkingTaskRet.class);
            List<MarkingTaskListBean> datas = ret.getData().getDataList();
            if (datas != null && datas.size() > 0) {
                mDatas.clear();
                showDataView();
                mDatas.addAll(datas);
                adapter.notifyDataSetChanged();
                xrefreshview.stopRefresh();
            } else {
                showUnFindView();
                // 让它的上拉加载停止下来，否则它一直会转圈。
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore(false);
            }
        } else {
            showUnFindView();
            // 让它的上拉加载停止下来，否则它一直会转圈。
            xrefreshview.stopRefresh();
            xrefreshview.stopLoadMore(false);
        }
    }

    /**
     * Each show* method makes exactly one of the three views visible. Here loadBar goes INVISIBLE
     * rather than GONE.
     */
    private void showUnFindView() {
        Logger.d(TAG, "showUnFindView", "");
        unfindSrl.setVisibility(View.VISIBLE);
        loadBar.setVisibility(View.INVISIBLE);
        xrefreshview.setVisibility(View.GONE);
    }

    private void showDataView() {
        Logger.d(TAG, "showDataView", "");
        unfindSrl.setVisibility(View.GONE);
        loadBar.setVisibility(View.GONE);
        xrefreshview.setVisibility(View.VISIBLE);
    }

    private void showLoadingView() {
        Logger.d(TAG, "showLoadingView", "");
        unfindSrl.setVisibility(View.INVISIBLE);
        loadBar.setVisibility(View.VISIBLE);
        xrefreshview.setVisibility(View.GONE);
    }

    private MarkTaskAdapter.OnItemClickListener onItemClickListener = new MarkTaskAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Indexes mDatas directly, which matches the adapter's positions because both share
            // the same list.
            MarkingTaskListBean bean = mDatas.get(position);
            if (!bean.isAnswerCardUploadStatus()) {
                ToastUtil.show(context, "暂未上传答题卡");
                return;
            }
            // 判断考试状态：只有当考试未结束时，才可以进入阅卷页面。
            if (!TextUtils.isEmpty(bean.getExamStatus()) &&
                    ("FINISHED".equals(bean.getExamStatus()) ||
                            "SCOREPUBLISHED".equals(bean.getExamStatus()))) {
                ToastUtil.show(context, "本场考试已结束，无法修改");
                return;
            }
            CustomUtil.skip2ExamMarkActivity(context, bean);
        }
    };

    // <editor-fold defaultstate="collapsed" desc="View初始化">

    @BindView(R.id.result_rv)
    RecyclerView resultRv;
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
    @BindView(R.id.appeal_count_tv)
    TextView appealCountTv;
    @BindView(R.id.appeal_rl)
    LinearLayout appealRl;
    /**
     * Assigned in onCreateView and used in onDestroyView to clear the bound fields.
     */
    Unbinder unbinder;

    /**
     * Tapping the empty text does the same page-1 reload as the swipe layout. appeal_skip_tv opens
     * AppealActivity.
     */
    @OnClick({R.id.appeal_skip_tv, R.id.unfind_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appeal_skip_tv: {
                Intent intent = new Intent(context, AppealActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.unfind_tv: {
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getData();
            }
            break;
        }
    }

    // </editor-fold>

}
