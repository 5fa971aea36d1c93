/*
 * Shows a paged list of exam results for one exam type, ten records per page, with
 * pull-to-refresh, automatic load-more and separate loading, empty and list states. onCreateView
 * binds the views, builds the adapter and then requests page 1. Every reload path (swiping the
 * empty container, pulling down the list, tapping the empty text) resets curPage to 1 and calls
 * getData, while load-more increments curPage first. getData's callback decides which of the three
 * containers is visible and whether the list footer reports the end. isDestroyed is shared by the
 * callbacks and the delayed runnables, so work that arrives after onDestroyView stops before it
 * touches unbound views.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import cn.selmemex.onlineexamstu.activity.ExamMultiDetailActivity;
import cn.selmemex.onlineexamstu.activity.ExamSingleDetailActivity;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.entity.ExamQueryListRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.StuExampapersBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.adapter.ExamListAdapter;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ExamListFragment extends BaseFragment {

    private static final String TAG = ExamListFragment.class.getSimpleName();
    /**
     * 页面是否已经被销毁
     */
    private boolean isDestroyed = false;

    public static final String BUNDLE_EXAM_TYPE = "BUNDLE_EXAM_TYPE";
    @BindView(R.id.result_rv)
    RecyclerView resultRv;
    @BindView(R.id.unfind_tv)
    TextView unfindTv;
    @BindView(R.id.unfind_srl)
    SwipeRefreshLayout unfindSrl;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.more_bar)
    ProgressBar moreBar;
    @BindView(R.id.load_bar)
    LinearLayout loadBar;
    private Context context;
    Unbinder unbinder;

    private ExamListAdapter adapter;
    /**
     * Backing list handed to the adapter in initData. Page 1 replaces its contents and later pages
     * append to it, and item clicks index into it by adapter position.
     */
    private List<ExamQueryDataBean> mDatas = new ArrayList<>();
    private DictionaryListbytypeBean examtype;
    /**
     * One-based page number sent with each request; it is 0 only until onCreateView sets it to 1.
     * Together with mTotalCount it marks the end of the list: the last page is reached once
     * curPage * 10 >= mTotalCount.
     */
    private int curPage = 0;
    /**
     * Total record count from the last successful response. It stays 0 until then, so a load-more
     * before any success sees 10 >= 0 and stops with the end toast.
     */
    private int mTotalCount = 0;

    private Gson mGson;
    private SPUtils mSpUtils;

    /**
     * Stores the exam type in the arguments bundle, which the system keeps when it recreates the
     * fragment, so initData can always read it back from there.
     */
    public static ExamListFragment newInstance(DictionaryListbytypeBean examType) {
        ExamListFragment fragment = new ExamListFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_EXAM_TYPE, examType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, SPUtils, NetUtil and the toasts, all of which are used after
        // attach.
        this.context = context;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Reset because the same fragment instance can get a new view after onDestroyView set the
        // flag to true. Without this reset, every callback for the new view would return early.
        isDestroyed = false;

        // initData must run before initView, because initView attaches the adapter that initData
        // creates.
        initData();
        initView();
        curPage = 1;
        // The loading view hides both the list and the empty container until getData's callback
        // picks one of them.
        showLoadingView();
        getData();
        return view;
    }

    private void initData() {
        // Requires the arguments bundle set by newInstance. Without it, getArguments returns null
        // and this call throws.
        examtype = (DictionaryListbytypeBean) getArguments()
                .getSerializable(BUNDLE_EXAM_TYPE);
        adapter = new ExamListAdapter(mDatas, context, onItemClickListener);
        mGson = new Gson();
        mSpUtils = new SPUtils(context);
    }

    private void initView() {


        // The swipe layout is the container that showUnFindView makes visible, so pulling it down
        // retries from page 1 after an empty or failed result.
        unfindSrl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        unfindSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears any earlier end-of-list state so that load-more works again after the
                // reload.
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getData();
                // The spinner is dismissed at once; progress is shown by the loading view instead.
                unfindSrl.setRefreshing(false);
            }
        });

        resultRv.setHasFixedSize(true);
        resultRv.setLayoutManager(new LinearLayoutManager(context));

        resultRv.setAdapter(adapter);
        xrefreshview.setPinnedTime(200);
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setAutoLoadMore(true);

        XRefreshViewFooter footer = new XRefreshViewFooter(context);
        adapter.setCustomLoadMoreView(footer);

        xrefreshview.enableReleaseToLoadMore(true);
        xrefreshview.enableRecyclerViewPullUp(true);
        xrefreshview.enablePullUpWhenLoadCompleted(true);


        // Both overrides only call the superclass methods and add no behaviour.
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
                // The reload runs 200 ms later on the main thread's handler. It checks isDestroyed
                // first, because the view may be torn down during the delay.
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) {
                            return;
                        }
                        xrefreshview.setLoadComplete(false);
                        curPage = 1;
                        getData();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Logger.d(TAG, "onLoadMore", "isSilence=" + isSilence +
                        ", mTotalCount=" + mTotalCount + ", curCount=" + curPage * 10);
                //进行网络请求，更新界面
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) {
                            return;
                        }
                        // With mTotalCount 25 and curPage 3, 30 >= 25, so the end toast shows and
                        // the footer is marked complete without another request. With curPage 2,
                        // 20 < 25, so curPage becomes 3 and page 3 is fetched.
                        if (curPage * 10 >= mTotalCount) {
                            Toast.makeText(getActivity(), "到底啦", Toast.LENGTH_SHORT).show();
                            xrefreshview.setLoadComplete(true);
                            return;
                        }
                        curPage++;
                        getData();
                    }
                }, 200);
            }
        });


    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger.d(TAG, "onSupportInvisible", "");
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView", "");
        // Set before the views are unbound, so late network callbacks and delayed reloads see it
        // and return instead of touching null views.
        isDestroyed = true;
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Chooses the data source. With no network on page 1, getDataLocal shows the empty view
     * without sending a request. In every other case, page curPage is requested with a size of 10;
     * a later page requested offline still goes out, and its failure path stops the footer.
     */
    private void getData() {
        if (!NetUtil.checkNet(context) && curPage == 1) {
            getDataLocal();
        } else {
            if (examtype != null && !"ALL_LOCAL".equals(examtype.getDictCode())) {
                examtype.getDictCode();
            }
            // 每页 10 条
            Logic.get().examQueryListV2(
                    "",
                    curPage, 10,
                    new Logic.OnExamQueryListResult() {
                        @Override
                        public void onResDataResult(ExamQueryListRet result) {
                            // Results can arrive after onDestroyView; this check keeps them from
                            // using the cleared view fields.
                            if (isDestroyed) {
                                return;
                            }

                            if (Result.checkResult(getActivity(), result, true)) {
                                // The total is updated before the end check below, so that check
                                // uses the new value. Example: with a total of 10 on page 1, 10 >=
                                // 10, so the footer is marked complete straight away.
                                mTotalCount = result.getData().getTotalCount();
                                xrefreshview.stopRefresh();
                                xrefreshview.stopLoadMore(false);
                                if (curPage * 10 >= mTotalCount) {
                                    xrefreshview.setLoadComplete(true);
                                }
                                List<ExamQueryDataBean> datas = result.getData()
                                        .getDataList();
                                if (datas != null && datas.size() > 0) {
                                    Logger.d(TAG, "onResDataResult", "datas.size()=" + datas.size());
                                    // Clearing the list on page 1 is how a refresh drops stale
                                    // rows; later pages are appended.
                                    if (curPage == 1) {
                                        mDatas.clear();
                                    }
                                    showDataView();
                                    mDatas.addAll(datas);
                                    adapter.notifyDataSetChanged();

                                } else {
                                    // A null or empty data list shows the empty view.
                                    showUnFindView();
                                }
                            } else {
                                // For a null code or any of the four listed codes, this branch
                                // changes nothing, and the indicators are left as they are here.
                                // Any other code shows the empty view, stops both indicators and
                                // toasts the server message.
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
                            if (isDestroyed) {
                                return;
                            }
                            // A failed request is handled like an empty result: the empty view is
                            // shown and both indicators are stopped, so the user can pull again.
                            showUnFindView();
                            xrefreshview.stopRefresh();
                            xrefreshview.stopLoadMore(false);
                        }

                    });
        }

    }

    /**
     * Offline first-page path. It loads no stored data; it only shows the empty view and stops
     * both indicators.
     */
    private void getDataLocal() {

        showUnFindView();
        xrefreshview.stopRefresh();
        xrefreshview.stopLoadMore(false);
    }

    /**
     * Each of the three show methods sets the empty container, the loading bar and the list, so
     * that just one of them is visible at a time.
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

    /**
     * Tapping the empty text retries from page 1 with the same steps as a swipe refresh.
     */
    @OnClick(R.id.unfind_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.unfind_tv:
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getData();
                break;
        }
    }

    /**
     * Opens the detail screen for the tapped exam. If the exam's details are not released, a toast
     * says so, and a missed exam also gets only a toast. More than one paper opens the multi-paper
     * screen and exactly one opens the single-paper screen; a null or empty paper list makes the
     * tap do nothing.
     */
    private OnRecyclerItemClickListener onItemClickListener = new OnRecyclerItemClickListener() {


        @Override
        public void onItemClick(final int position) {
            final ExamQueryDataBean bean = mDatas.get(position);
            List<StuExampapersBean> stuExampapers = bean.getStuExampapers();
            if (bean.isShowStudent()) {
                if (bean.isIsMissExam()) {
                    ToastUtil.show(context, "未参加本次考试");
                } else if (stuExampapers != null && stuExampapers.size() > 0) {
                    // Both screens receive the whole bean under the same "exam_query_data_bean"
                    // key. Passing it as an extra requires the bean type to be Serializable or
                    // Parcelable.
                    if (stuExampapers.size() > 1) {
                        Intent intent = new Intent(context, ExamMultiDetailActivity.class);
                        intent.putExtra("exam_query_data_bean", bean);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ExamSingleDetailActivity.class);
                        intent.putExtra("exam_query_data_bean", bean);
                        startActivity(intent);
                    }
                }
            } else {
                ToastUtil.show(context, "未公布详情");
            }

        }

    };
}
