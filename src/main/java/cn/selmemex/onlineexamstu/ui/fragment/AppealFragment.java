/*
 * Shows one page-by-page list of exam appeals and lets a teacher act on each row. Rows are fetched
 * from Logic.appealList 20 at a time into mDatas, and adapter callbacks lead to three actions. A
 * picture tap downloads the answer images, merges them and opens the gallery. A solve tap fetches
 * the appeal detail and opens a grading popup that fits the question type. An unsolve tap confirms
 * and then rejects the appeal. A successful solve or unsolve resets curPage to 1 and reloads, so
 * the list shows the server's new state, and the grading popups share curSelectedList and
 * appealDetailList with the scoring helpers.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import cn.selmemex.onlineexamstu.activity.GalleryActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.AppealBean;
import cn.selmemex.onlineexamstu.entity.AppealDetailBean;
import cn.selmemex.onlineexamstu.entity.AppealDetailItemsBean;
import cn.selmemex.onlineexamstu.entity.AppealDetailRet;
import cn.selmemex.onlineexamstu.entity.AppealUnsolveRet;
import cn.selmemex.onlineexamstu.entity.ImageItem;
import cn.selmemex.onlineexamstu.entity.ListbytchuseridRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.adapter.AppealAdapter;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.ui.popupwindow.AppealBlankPop;
import cn.selmemex.onlineexamstu.ui.popupwindow.AppealShortAnswerPop;
import cn.selmemex.onlineexamstu.ui.popupwindow.AppealSovePop;
import cn.selmemex.onlineexamstu.ui.popupwindow.InputScorePop;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored context is cast to BaseActivity for progress dialogs and to Activity for window
 * dimming, so the host must be a BaseActivity.
 */
public class AppealFragment extends BaseFragment {

    private static final String TAG = "AppealFragment";
    /**
     * Arguments key under which newInstance stores appealType; initData reads it back when the
     * view is created.
     */
    private static final String BUNDLE_APPEAL_TYPE = "BUNDLE_APPEAL_TYPE";
    Unbinder unbinder;
    private Context context;
    @BindView(R.id.unfind_srl)
    SwipeRefreshLayout unfindSrl;
    @BindView(R.id.result_rv)
    RecyclerView resultRv;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.load_bar)
    LinearLayout loadBar;
    @BindView(R.id.no_data_ins_tv)
    TextView noDataInsTv;
    @BindView(R.id.unfind_tv)
    TextView unfindTv;
    @BindView(R.id.more_bar)
    ProgressBar moreBar;

    /**
     * Set in onDestroyView and cleared in onCreateView; network callbacks and delayed runnables
     * check it and return early so they never touch views that ButterKnife has unbound.
     */
    private boolean isDestroyed = false;

    //页号
    private int curPage = 0;
    // 查询结果总条数
    private int mTotalCount = 0;
    //列表适配器数据
    private List<AppealBean> mDatas = new ArrayList<>();
    /**
     * Built in initData over mDatas, so list changes are followed by notifyDataSetChanged to
     * redraw the rows.
     */
    private AppealAdapter adapter;
    private Gson mGson;
    //SP
    private SPUtils mSpUtils;
    /**
     * A value of 1 requests handled appeals (isHandled is true) and sets the handled empty-list
     * text; any other value, including the default 0, is treated as unhandled.
     */
    private int appealType = 0;


    /**
     * Option labels by index: 0 to 3 are A to D and index 4 is the "not answered" choice;
     * initStuAnswer and the mutual-exclusion logic in showChoiceQuestPop depend on these exact
     * positions.
     */
    private List<String> choiceItemList = new ArrayList<>();
    /**
     * Indices into choiceItemList that form the answer being edited in the choice popup;
     * initStuAnswer seeds it from the student's answer and the popup's item clicks change it in
     * place.
     */
    private List<Integer> curSelectedList = new ArrayList<>();

    /**
     * Per-item rows edited by the fill-blank and short-answer popups; getBlanOrShortAnswerScore
     * sums it and solve submits it, so each popup refills it before it is shown.
     */
    private List<AppealDetailItemsBean> appealDetailList = new ArrayList<>();

    /**
     * Row actions from the adapter; every position is an index into mDatas at the time of the tap.
     */
    private AppealAdapter.OnAppealItemClickListener onItemClickListener = new AppealAdapter.OnAppealItemClickListener() {
        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onPicClick(int position) {
            // Downloading runs as a chain over the fields curLoadIndex and mImagePaths, so both
            // are reset before the chain starts; otherwise paths from an earlier tap would be
            // merged into this one.
            AppealBean bean = mDatas.get(position);
            if (bean != null && !TextUtils.isEmpty(bean.getImgUrl())) {
                Logger.d(TAG, "onPicClick", "imgUrl=" + bean.getImgUrl());
                ((BaseActivity) context).showProgressDialog("正在加载答题信息...");
                curLoadIndex = 0;
                mImagePaths.clear();
                List<String> imgUrls = new ArrayList<>();
                String imgUrl = bean.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Several image URLs are packed into one string joined by "@##@"; for example
                    // "u1@##@u2" yields two URLs, which are downloaded in that order.
                    String[] split = imgUrl.split("@##@");
                    imgUrls.addAll(Arrays.asList(split));
                }
                loadImgUrl(imgUrls);
            } else {
                ToastUtil.show(context, "未获取到图片信息");
            }
        }

        @Override
        public void onSolveClick(int position) {
            appealDetail(position);
        }

        @Override
        public void onUnsolveClick(int position) {
            showUnsolveDialog(position);
        }
    };
    //下载图片进行合并

    private List<String> mImagePaths = new ArrayList<>();
    /**
     * Index of the next URL for loadImgUrl to download; it is reset to 0 when the chain finishes,
     * fails or is cleared.
     */
    private int curLoadIndex;
    /**
     * The popups are kept in fields so their own listener callbacks can refresh, dismiss or
     * re-show them after construction.
     */
    private AppealShortAnswerPop appealShortAnswerPop;
    private AppealSovePop choiceQiestPop;
    private AppealBlankPop appealBlankPop;

    public AppealFragment() {
        // Required empty public constructor
    }

    /**
     * The type goes into the arguments Bundle rather than a field, so it survives the fragment
     * being recreated; initData expects these arguments to exist.
     */
    public static AppealFragment newInstance(int appealType) {
        AppealFragment fragment = new AppealFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_APPEAL_TYPE, appealType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the many casts to BaseActivity and Activity used later, since callbacks need an
        // Activity to show dialogs and dim the window.
        this.context = context;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    /**
     * The order matters: views are bound first, initData then creates the adapter, and initView
     * attaches that adapter to the bound RecyclerView before the first request for page 1 is made.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_appeal, container, false);
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // Reset because a view recreated after onDestroyView would otherwise keep the true flag
        // and drop every callback.
        isDestroyed = false;
        initData();
        initView();

        curPage = 1;
        showLoadingView();
        getData();
        return rootView;
    }

    private void initData() {
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 when the key is missing, which selects the unhandled list.
        appealType = arguments.getInt(BUNDLE_APPEAL_TYPE);
        adapter = new AppealAdapter(mDatas, appealType, context, onItemClickListener);
        mGson = new Gson();
        mSpUtils = new SPUtils(context);

        if (choiceItemList == null) {
            choiceItemList = new ArrayList<>();
        }
        // Cleared before filling, so a recreated view does not append a second set of labels and
        // shift the indices that the rest of the code relies on.
        choiceItemList.clear();
        choiceItemList.add("A");
        choiceItemList.add("B");
        choiceItemList.add("C");
        choiceItemList.add("D");
        choiceItemList.add("未作答");
    }

    private void initView() {
        unfindSrl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh on the empty view: load-complete is cleared so load-more works again,
        // page 1 is requested, and the spinner is stopped at once because showLoadingView shows
        // its own progress bar.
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

        resultRv.setHasFixedSize(true);
        resultRv.setLayoutManager(new LinearLayoutManager(context));
        resultRv.setAdapter(adapter);

        // XRefreshView wraps the list and gives pull-down refresh plus automatic load-more through
        // the adapter's custom footer.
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
        // Both callbacks wait 200 ms through a Handler before acting, then check isDestroyed
        // because the view may be gone by then.
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                Logger.d(TAG, "onRefresh", "isPullDown=" + isPullDown);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) {
                            return;
                        }
                        // Pull-down goes back to page 1 and clears load-complete so that later
                        // scrolling can page forward again.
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
                        if (isDestroyed) {
                            return;
                        }
                        // 20 rows per page: with mTotalCount 45, page 2 (40 < 45) moves on to page
                        // 3, and after page 3 (60 >= 45) the next attempt shows the end-of-list
                        // toast and marks loading complete.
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
        // Runs every time the fragment becomes visible, so the list is fetched again from page 1
        // on top of the first load in onCreateView.
        super.onSupportVisible();
        Logger.d(TAG, "onSupportInvisible", "");
        // Reloads from page 1 so the fresh result replaces the list.
        xrefreshview.setLoadComplete(false);
        curPage = 1;
        getData();
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView", "");
        // Set before unbinding so that requests still in flight see it and stop before using the
        // unbound views.
        isDestroyed = true;
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Uses the cached response only when there is no network and page 1 is wanted; every other
     * case, including load-more while offline, goes to the server.
     */
    private void getData() {
        if (!NetUtil.checkNet(context) && curPage == 1) {
            getDataLocal();
        } else {
            boolean isHandled = appealType == 1;
            // The page size 20 passed here must match the curPage * 20 checks used for paging in
            // this file.
            Logic.get().appealList(curPage, 20, isHandled, "", new Logic.OnListbytchuseridResult() {
                @Override
                public void onResDataResult(ListbytchuseridRet result) {
                    if (isDestroyed) {
                        return;
                    }
                    if (Result.checkResult(getActivity(), result, true)) {
                        // The server's total count drives the load-complete checks here and in
                        // onLoadMore.
                        mTotalCount = result.getData().getCount();

                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore(false);
                        // For example, a count of 20 on page 1 gives 20 >= 20, so load-more is
                        // disabled right after the first page.
                        if (curPage * 20 >= mTotalCount) {
                            xrefreshview.setLoadComplete(true);
                        }

                        final List<AppealBean> datas = result.getData().getList();
                        if (datas != null && datas.size() > 0) {
                            Logger.d(TAG, "onResDataResult", "datas.size()=" + datas.size());
                            // Page 1 replaces the list and later pages are appended; the clear
                            // happens only after a non-empty page arrives, so old rows stay if the
                            // reload brings nothing.
                            if (curPage == 1) {
                                mDatas.clear();
                            }
                            showDataView();
                            mDatas.addAll(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A page with no rows switches to the empty view with its
                            // type-specific message.
                            showUnFindView();
                        }
                    } else {
                        // A message is toasted and the spinners stopped only for a non-null code
                        // outside these four; for a null code or one of the four, nothing else
                        // happens here.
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
                    // A failed request drops to the empty view, whose retry text calls getData
                    // again.
                    if (isDestroyed) {
                        return;
                    }
                    showUnFindView();
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore(false);
                }
            });
        }
    }

    private void getDataLocal() {
        // The cache key is per user; "defaultValue" is the sentinel that get returns when nothing
        // is stored under the key.
        String key = "LISTBYTCHUSERID_SP_KEY" + App.user.getId();
        String json = (String) mSpUtils.get(key, "defaultValue");
        if (!json.equals("defaultValue")) {
            // The cached JSON is parsed into the same ListbytchuseridRet type as a network
            // response, so the list is read the same way.
            ListbytchuseridRet bean = mGson.fromJson(json, ListbytchuseridRet.class);
            List<AppealBean> datas = bean.getData().getList();
            if (datas != null && datas.size() > 0) {
                mDatas.clear();
                showDataView();
                mDatas.addAll(datas);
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
     * Only one of three states shows at a time: the empty view (swipe layout with message and
     * retry), the loading bar, or the list inside xrefreshview.
     */
    private void showUnFindView() {
        Logger.d(TAG, "showUnFindView", "");
        unfindSrl.setVisibility(View.VISIBLE);
        loadBar.setVisibility(View.INVISIBLE);
        xrefreshview.setVisibility(View.GONE);
        if (appealType == 1) {
            noDataInsTv.setText("暂无已处理的申诉记录");
        } else {
            noDataInsTv.setText("暂无待处理的申诉记录");
        }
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
     * The retry text on the empty view reloads page 1 behind the loading bar.
     */
    @OnClick({R.id.unfind_tv})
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
     * Only the OK button calls unsolve; cancel just closes the dialog.
     */
    private void showUnsolveDialog(final int position) {
        new TwoBtnDialog(context, "确定后，该申诉将无法处理", "确定", "取消",
                R.style.MyDialogStyle, new TwoBtnDialog.OnDialogClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onOkClick() {
                unsolve(position);
            }
        }).show();
    }

    /**
     * The row is looked up by position at the time the dialog is confirmed, so the position must
     * still match mDatas then.
     */
    private void unsolve(int position) {
        AppealBean bean = mDatas.get(position);
        if (bean != null) {
            ((BaseActivity) context).showProgressDialog("正在提交信息...");
            Logic.get().appealUnsolve(bean.getId(), new Logic.OnAppealUnsolveResult() {
                @Override
                public void onResDataResult(AppealUnsolveRet result) {
                    ((BaseActivity) context).hideProgressDialog();
                    // A null result is reported as a connection error, the same as onFailed.
                    if (result != null) {
                        if (Result.checkResult(getActivity(), result, true)) {
                            // Refreshes the list from page 1 so that the handled
                            // appeal's state is shown.
                            xrefreshview.setLoadComplete(false);
                            curPage = 1;
                            getData();
                        } else {
                            if (result.getCode() != null && !"600".equals(result.getCode())
                                    && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                    && !"AUTH_EXPIRED".equals(result.getCode())
                                    && !"S3".equals(result.getCode())) {
                                ToastUtil.show(context, result.getMsg());
                            }
                        }
                    } else {
                        ToastUtil.show(context, R.string.net_connect_error);
                    }
                }

                @Override
                public void onFailed() {
                    if (isDestroyed) {
                        return;
                    }
                    ((BaseActivity) context).hideProgressDialog();
                    ToastUtil.show(context, R.string.net_connect_error);
                }
            });
        }
    }

    /**
     * Submits the re-graded answer string, total score and per-item list for the row's appeal id;
     * the same codes are filtered as in getData, and on success page 1 is reloaded.
     */
    private void solve(int position, String updatedAnswer, float updatedStuScore, List<AppealDetailItemsBean> appealItems) {

        AppealBean bean = mDatas.get(position);
        if (bean != null) {
            ((BaseActivity) context).showProgressDialog("正在提交信息...");

            Logic.get().appealSolve(bean.getId(), updatedAnswer, updatedStuScore, appealItems, new Logic.OnAppealSolveResult() {
                @Override
                public void onResDataResult(Result result) {
                    ((BaseActivity) context).hideProgressDialog();
                    if (result != null) {
                        if (Result.checkResult(getActivity(), result, true)) {
                            xrefreshview.setLoadComplete(false);
                            curPage = 1;
                            getData();
                        } else {
                            if (result.getCode() != null && !"600".equals(result.getCode())
                                    && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                    && !"AUTH_EXPIRED".equals(result.getCode())
                                    && !"S3".equals(result.getCode())) {
                                ToastUtil.show(context, result.getMsg());
                            }
                        }
                    } else {
                        ToastUtil.show(context, R.string.net_connect_error);
                    }
                }

                @Override
                public void onFailed() {
                    if (isDestroyed) {
                        return;
                    }
                    ((BaseActivity) context).hideProgressDialog();
                    ToastUtil.show(context, R.string.net_connect_error);
                }
            });
        }
    }

    /**
     * Fetches the full appeal and picks a grading popup by question type code: single or multiple
     * choice, fill in the blank, or short answer. For any other code the progress dialog closes
     * and no popup appears.
     */
    private void appealDetail(final int position) {
        AppealBean bean = mDatas.get(position);
        if (bean != null) {
            ((BaseActivity) context).showProgressDialog("正在获取申诉详细信息...");

            Logic.get().appealDetail(bean.getId(), new Logic.OnAppealDetailResult() {
                @Override
                public void onResDataResult(AppealDetailRet result) {
                    ((BaseActivity) context).hideProgressDialog();
                    if (result != null) {
                        if (Result.checkResult(getActivity(), result, true)) {
                            AppealDetailBean data = result.getData();
                            if (!TextUtils.isEmpty(data.getQuestionTypeCode()) && (Constants.SCHOICE.equals(data.getQuestionTypeCode())
                                    || Constants.MCHOICE.equals(data.getQuestionTypeCode()))) {
                                showChoiceQuestPop(position, data);
                            } else if (!TextUtils.isEmpty(data.getQuestionTypeCode()) && Constants.FILLBLANK.equals(data.getQuestionTypeCode())) {
                                showAppealBlankPop(position, data);
                            } else if (!TextUtils.isEmpty(data.getQuestionTypeCode()) && Constants.SHORTANSWER.equals(data.getQuestionTypeCode())) {
                                showAppealShortAnswerPop(position, data);
                            }
                        } else {
                            if (result.getCode() != null && !"600".equals(result.getCode())
                                    && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                    && !"AUTH_EXPIRED".equals(result.getCode())
                                    && !"S3".equals(result.getCode())) {
                                ToastUtil.show(context, result.getMsg());
                            }
                        }
                    } else {
                        ToastUtil.show(context, R.string.net_connect_error);
                    }
                }

                @Override
                public void onFailed() {
                    if (isDestroyed) {
                        return;
                    }
                    ((BaseActivity) context).hideProgressDialog();
                    ToastUtil.show(context, R.string.net_connect_error);
                }
            });
        }
    }

    private void showChoiceQuestPop(final int position, final AppealDetailBean data) {
        // Multiple-choice toggling is used only when the code equals "MCHOICE"; otherwise a
        // single-select toggle applies.
        final boolean finalIsMulti = !TextUtils.isEmpty(data.getQuestionTypeCode()) && "MCHOICE".equals(data.getQuestionTypeCode());
        initStuAnswer(data);
        choiceQiestPop = new AppealSovePop(context, choiceItemList, curSelectedList, finalIsMulti, new AppealSovePop.OnAppealSolvePopListener() {
            @Override
            public void onItemClick(int curIndex) {
                // A boxed Integer is used so that List.remove takes the remove(Object) overload
                // and removes the value, not the element at that index.
                Integer newSelected = new Integer(curIndex);
                if (finalIsMulti) {
                    if (curSelectedList.contains(newSelected)) {
                        curSelectedList.remove(newSelected);
                    } else {
                        // "未作答"与其他选项互斥
                        if (curIndex == 4) {
                            // Example: with [0, 2] selected, tapping 4 gives [4]; tapping 1 after
                            // that finds 4, clears the list and gives [1].
                            curSelectedList.clear();
                        } else {
                            if (curSelectedList.contains(new Integer(4))) {
                                curSelectedList.clear();
                            }
                        }
                        curSelectedList.add(newSelected);
                    }
                } else {
                    // Single choice: tapping the selected option clears the selection, and tapping
                    // another replaces it.
                    if (curSelectedList.contains(newSelected)) {
                        curSelectedList.remove(newSelected);
                    } else {
                        curSelectedList.clear();
                        curSelectedList.add(newSelected);
                    }
                }


                // The score is recomputed after each tap so the popup always shows what the
                // current selection would earn.
                choiceQiestPop.refreshScore(getChoiceScore(data));
                choiceQiestPop.notifyDataChanged();
            }

            @Override
            public void onConfirmClick() {
                // Confirm needs at least one selected index; "not answered" (index 4) counts as a
                // selection.
                if (curSelectedList != null && curSelectedList.size() != 0) {
                    choiceQiestPop.dismiss();
                    String updatedAnswer = "";
                    // Labels are joined in selection order, so [2, 0] gives "CA" and [4] gives the
                    // "not answered" label.
                    List<String> choiceAnswer = getChoiceAnswer();
                    if (choiceAnswer != null && choiceAnswer.size() > 0) {
                        for (String answerID : choiceAnswer) {
                            updatedAnswer += answerID;
                        }
                    }

                    float updatedStuScore = getChoiceScore(data);
                    List<AppealDetailItemsBean> temp = new ArrayList<>();
                    List<AppealDetailItemsBean> appealItems = data.getAppealItems();

                    if (appealItems != null && appealItems.size() > 0) {
                        // addAll copies the references, so the detail's own item objects are the
                        // ones changed below and submitted.
                        temp.addAll(appealItems);
                    }

                    // Every item gets the same score, and is marked correct only when that score
                    // equals the question's full total score.
                    for (AppealDetailItemsBean item : temp) {
                        if (updatedStuScore == data.getTotalScore()) {
                            item.setCorrect(true);
                        } else {
                            item.setCorrect(false);
                        }
                        item.setScore(updatedStuScore);
                    }

                    solve(position, updatedAnswer, updatedStuScore, temp);
                } else {
                    ToastUtil.show(context, "请选择学生答案");
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        // The window returns to full brightness whenever the popup closes, whether confirmed or
        // dismissed.
        choiceQiestPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The window is dimmed before showing, and the score is refreshed after show so the popup
        // opens with the student's current score.
        backgroundAlpha(0.5f);
        choiceQiestPop.show();
        choiceQiestPop.refreshScore(getChoiceScore(data));
    }


    /**
     * Decodes the stored answer by checking for each letter, so "AC" gives [0, 2]; an empty answer
     * or one without A to D gives [4], "not answered".
     */
    private void initStuAnswer(AppealDetailBean data) {
        curSelectedList.clear();
        if (data != null) {
            if (!TextUtils.isEmpty(data.getStuAnswer())) {
                String stuAnswer = data.getStuAnswer();
                if (stuAnswer.contains("A")) {
                    curSelectedList.add(new Integer(0));
                }
                if (stuAnswer.contains("B")) {
                    curSelectedList.add(new Integer(1));
                }
                if (stuAnswer.contains("C")) {
                    curSelectedList.add(new Integer(2));
                }
                if (stuAnswer.contains("D")) {
                    curSelectedList.add(new Integer(3));
                }
            }
        }

        if (curSelectedList.size() == 0) {
            curSelectedList.add(new Integer(4));
        }

    }

    /**
     * Maps selected indices to labels, for example [0, 2] to ["A", "C"].
     */
    private List<String> getChoiceAnswer() {
        List<String> temp = new ArrayList<>();
        for (Integer index : curSelectedList) {
            temp.add(choiceItemList.get(index.intValue()));
        }
        return temp;
    }

    /**
     * Scores 0 unless the selection is non-empty and every chosen label is a right answer; it then
     * gives the full total if all right answers are chosen, else the partial lessScore. With right
     * answers A and B: AB gives the total, A gives lessScore, AC gives 0.
     */
    private float getChoiceScore(AppealDetailBean data) {
        float curScore = 0f;
        List<String> stuAnswer = getChoiceAnswer();
        List<String> rightAnswers = data.getRightAnswers();
        if (stuAnswer != null && stuAnswer.size() > 0 && rightAnswers != null && rightAnswers.size() > 0
                && rightAnswers.containsAll(stuAnswer)) {
            boolean isRight = stuAnswer.containsAll(rightAnswers);
            curScore = isRight ? data.getTotalScore() : data.getLessScore();
        }

        return curScore;
    }

    private void showAppealBlankPop(final int position, final AppealDetailBean data) {
        AppealBean bean = mDatas.get(position);
        // More than one item tells the popup to show several blanks, each graded separately.
        boolean multiItem = data.getItemCount() > 1;
        if (data.getAppealItems() != null) {
            appealDetailList.clear();
            appealDetailList.addAll(data.getAppealItems());
        }
        appealBlankPop = new AppealBlankPop(context, appealDetailList, bean.getQuestionTotalSeq(), multiItem, new AppealBlankPop.OnAppealBlankPopListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onRightClick(int position) {
                // This position is the blank's index in appealDetailList, not the row index;
                // onConfirmClick below still sees the outer row position.
                AppealDetailItemsBean appealDetailItemsBean = appealDetailList.get(position);
                // The item changes only when it flips, so repeated taps on the same button cause
                // no score change or redraw.
                if (!appealDetailItemsBean.isCorrect()) {
                    appealDetailItemsBean.setCorrect(true);
                    setBlankItemScore(data, position);
                    appealBlankPop.refreshScore(getBlanOrShortAnswerScore(data));
                    appealBlankPop.notifyDataChanged();
                }
            }

            @Override
            public void onWrongClick(int position) {
                AppealDetailItemsBean appealDetailItemsBean = appealDetailList.get(position);
                if (appealDetailItemsBean.isCorrect()) {
                    appealDetailItemsBean.setCorrect(false);
                    setBlankItemScore(data, position);
                    appealBlankPop.refreshScore(getBlanOrShortAnswerScore(data));
                    appealBlankPop.notifyDataChanged();
                }
            }

            @Override
            public void onConfirmClick() {
                appealBlankPop.dismiss();

                // The submitted total is the sum of the blanks' scores after the toggles.
                float updatedStuScore = getBlanOrShortAnswerScore(data);
                solve(position, "", updatedStuScore, appealDetailList);
            }

            @Override
            public void onDismiss() {
            }

        });
        appealBlankPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);
        appealBlankPop.show();
        appealBlankPop.refreshScore(getBlanOrShortAnswerScore(data));
    }

    /**
     * Adds only non-negative item scores, so rows still at -1 (not graded) add nothing; scores 2,
     * -1 and 3 give 5.
     */
    private float getBlanOrShortAnswerScore(AppealDetailBean data) {
        float curScore = 0f;

        if (appealDetailList != null && appealDetailList.size() > 0) {
            for (AppealDetailItemsBean itemsBean : appealDetailList) {
                // 负分表示未打分，不计入总分
                if (itemsBean.getScore() >= 0) {
                    curScore += itemsBean.getScore();
                }
            }
        }

        return curScore;
    }

    private void setBlankItemScore(AppealDetailBean data, int curItemPosition) {
        AppealDetailItemsBean itemsBean = appealDetailList.get(curItemPosition);
        float score;
        // itemScore is a comma list of each blank's full score, indexed by the blank's position;
        // the list must have an entry for every blank.
        String[] split = data.getItemScore().split(",");
        // A wrong blank scores 0; a right blank gets its full entry, so with "2,3,5" a correct
        // blank 1 scores 3. An empty entry leaves the score unchanged.
        if (!itemsBean.isCorrect()) {
            score = 0f;
            itemsBean.setScore(score);
        } else {
            if (!TextUtils.isEmpty(split[curItemPosition])) {
                itemsBean.setScore(Float.valueOf(split[curItemPosition]));
            }
        }


    }

    /**
     * Builds fresh rows, one per itemScore entry: "4,6" gives two rows with seq 0 and 1. Each
     * starts at -1 (not graded) and copies correctness and ids from the first appeal item; the
     * header shows that item's old score until a row is graded.
     */
    private void showAppealShortAnswerPop(final int position, final AppealDetailBean data) {
        String[] split = data.getItemScore().split(",");
        AppealBean bean = mDatas.get(position);
        float oldStuScore = data.getAppealItems().get(0).getScore();
        // More than one entry makes the popup show separate scoring rows.
        boolean multiItem = split.length > 1;
        appealDetailList.clear();
        AppealDetailItemsBean appealDetailItemsBean = data.getAppealItems().get(0);
        for (int i = 0; i < split.length; i++) {
            AppealDetailItemsBean item = new AppealDetailItemsBean();

            Logger.d(TAG, "showAppealShortAnswerPop", "itemScore=" + item.getScore());

            item.setSeq(i);
            item.setScore(-1f);
            item.setCorrect(appealDetailItemsBean.isCorrect());
            item.setId(appealDetailItemsBean.getId());
            item.setStuQuestionId(appealDetailItemsBean.getStuQuestionId());
            appealDetailList.add(item);
        }
        appealShortAnswerPop = new AppealShortAnswerPop(context, appealDetailList, bean.getQuestionTotalSeq(), multiItem, new AppealShortAnswerPop.OnAppealShortAnswerPopListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onInputClick(int position) {
                // The captured old score is passed to the input popup; the list position is the
                // tapped row.
                showInputScorePop(oldStuScore, data, position);
            }

            @Override
            public void onConfirmClick() {
                appealShortAnswerPop.dismiss();
                float updatedStuScore = getBlanOrShortAnswerScore(data);
                // Rows never given a score stay at -1 and are skipped in the sum, so confirming
                // with nothing entered submits 0.
                solve(position, "", updatedStuScore, appealDetailList);
            }

            @Override
            public void onDismiss() {
            }
        });
        appealShortAnswerPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stays dimmed when this popup is hidden only to make room for the score input,
                // which sets showInputPop first.
                if (!showInputPop) {
                    backgroundAlpha(1f);
                }
            }
        });
        backgroundAlpha(0.5f);
        appealShortAnswerPop.show();
        appealShortAnswerPop.refreshScore(oldStuScore);
    }

    private InputScorePop inputScorePop;

    /**
     * True while the score input popup replaces the short-answer popup; the short-answer dismiss
     * listener reads it to keep the window dimmed.
     */
    private boolean showInputPop = false;

    private void showInputScorePop(float oldStuScore, final AppealDetailBean data, final int appealItemPosition) {
        // The flag must be set before dismissing, because that dismiss runs the short-answer
        // listener that checks it.
        showInputPop = true;
        appealShortAnswerPop.dismiss();

        float itemTotalScore = 0f;
        // The input maximum is this row's itemScore entry; an empty or non-positive entry falls
        // back to the question's total score. For example, "4,6" at position 1 allows up to 6.
        String[] split = data.getItemScore().split(",");
        if (!TextUtils.isEmpty(split[appealItemPosition])) {
            itemTotalScore = Float.valueOf(split[appealItemPosition]);
        }
        if (itemTotalScore <= 0) {
            itemTotalScore = data.getTotalScore();
        }

        float inputScore = 0f;
        // The input starts at the row's current score, or 0 when the row is still at -1 (not
        // graded).
        float updateScore = appealDetailList.get(appealItemPosition).getScore();
        if (updateScore < 0) {
            inputScore = 0;
        } else {
            inputScore = updateScore;
        }

        inputScorePop = new InputScorePop(context, itemTotalScore, inputScore, new InputScorePop.OnInputResultListener() {
            @Override
            public void onInputResult(float input) {
                inputScorePop.dismiss();

                AppealDetailItemsBean appealDetailItemsBean = appealDetailList.get(appealItemPosition);
                appealDetailItemsBean.setScore(input);
                // Any positive score marks the row correct; an input of 0 marks it wrong.
                if (input > 0) {
                    appealDetailItemsBean.setCorrect(true);
                } else {
                    appealDetailItemsBean.setCorrect(false);
                }

                appealShortAnswerPop.refreshScore(getBlanOrShortAnswerScore(data));
                appealShortAnswerPop.notifyDataChanged();
            }
        });
        inputScorePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the input popup, by entering a score or not, brings the short-answer
                // popup back and clears the flag.
                appealShortAnswerPop.show();
                showInputPop = false;
            }
        });
        inputScorePop.show();

    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the host Activity's window alpha; the popups use 0.5 while open and 1 when
        // closed.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Downloads one URL at a time: each success stores the file path, moves the index on and calls
     * this method again. Once the index reaches the list size, the downloaded files are merged
     * into one image and the gallery opens.
     */
    private void loadImgUrl(final List<String> imgUrls) {
        if (curLoadIndex >= imgUrls.size()) {
            ((BaseActivity) context).hideProgressDialog();
            curLoadIndex = 0;

            // The merged image's path is derived from the downloaded paths, then the bitmap is
            // saved there before the gallery is started.
            String localImagePath = CustomUtil.getImgPathByList(mImagePaths);
            CustomUtil.saveMergeBitmap(mImagePaths, localImagePath, context);
            skip2GalleryActivity(localImagePath);
        } else {
            String imgUrl = imgUrls.get(curLoadIndex);
            Glide.with(context)
                    .downloadOnly()
                    .load(imgUrl)
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            mImagePaths.add(resource.getAbsolutePath());
                            curLoadIndex++;

                            loadImgUrl(imgUrls);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ((BaseActivity) context).hideProgressDialog();
                            curLoadIndex = 0;
                            ToastUtil.show(context, "图片加载失败");
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            ((BaseActivity) context).hideProgressDialog();
                            curLoadIndex = 0;
                        }
                    });

        }
    }

    /**
     * 跳转到图片浏览页查看合并后的图片
     */
    private void skip2GalleryActivity(String localImagePath) {
        // The gallery gets a list holding just the merged image.
        ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.setImagePath(localImagePath);
        mSelectedImages.add(imageItem);

        // The extras keys "selected_pic", "position" and "ID" are read by GalleryActivity;
        // "position" is passed as the string "1".
        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_pic", mSelectedImages);
        bundle.putString("position", "1"); //预览图片
        bundle.putInt("ID", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }
}
