/*
 * Shows the student's wrong-question collection as a three-column grid of per-subject summaries,
 * and opens a web page when a subject is tapped. Every load goes through getData. If the school's
 * course list is still empty, it is fetched first. getDataReal then asks the server for the
 * overview, or reads a stored copy from shared preferences when there is no network on page 1.
 * Results fill mDatas, a list the adapter shares, and the show* methods switch between the
 * loading, data and empty layouts. Async callbacks check isDestroyed because after onDestroyView
 * the bound view fields are unbound.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.JsBridgeActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.CollectionQuestOverviewBean;
import cn.selmemex.onlineexamstu.entity.CollectionQuestOverviewRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.entity.SchoolCourseRet;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.adapter.FaultQuestAdapter;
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

public class FaultQuestFragment extends BaseFragment {

    private static final String TAG = FaultQuestFragment.class.getSimpleName();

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
    Unbinder unbinder;

    /**
     * Set in onDestroyView and reset in onCreateView. Each network callback and delayed runnable
     * returns early while it is true, since the views it would touch are no longer bound.
     */
    private boolean isDestroyed = false;

    /**
     * Host context saved in onAttach; it is used for the adapter, preferences, toasts and starting
     * the detail activity.
     */
    private Context context;

    /**
     * Every reload path sets this to 1 before calling getData. Page 1 makes a successful load
     * replace mDatas instead of appending, and lets getDataReal fall back to the stored copy when
     * offline.
     */
    private int curPage = 0;

    /**
     * Only read by the log line in onLoadMore.
     */
    private int mTotalCount = 0;

    /**
     * Handed to the adapter in initData and changed in place before notifyDataSetChanged, so it
     * must not be swapped for a new list object.
     */
    private List<CollectionQuestOverviewBean> mDatas = new ArrayList<>();

    /**
     * The school's courses, shared with the adapter. While this list is empty, getData fetches it
     * before the overview. Item clicks look up a subject's name here by its code.
     */
    private List<SchoolCourseBean> allCourseList = new ArrayList<>();

    private FaultQuestAdapter adapter;

    private Gson mGson;

    private SPUtils mSpUtils;

    /**
     * Read from preferences under "schoolId" with "" as the default, and passed to the course
     * request.
     */
    private String schoolid;

    /**
     * The shared instance that newInstance returns and onDestroy clears; volatile so a write by
     * one thread is seen by others.
     */
    private static volatile FaultQuestFragment instance;

    /**
     * Every caller gets the same fragment object until it is destroyed, so mDatas, allCourseList
     * and curPage carry over between uses. synchronized keeps two callers from creating two instances.
     */
    public synchronized static FaultQuestFragment newInstance() {
        if (instance == null) {
            instance = new FaultQuestFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Opens the wrong-question web page for a tapped subject. Nothing happens when the subject's
     * total count is 0 or less, or when its code is not found in allCourseList.
     */
    private OnRecyclerItemClickListener onItemClickListener = new OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            CollectionQuestOverviewBean collectionQuestOverviewBean = mDatas.get(position);
            if (collectionQuestOverviewBean != null && collectionQuestOverviewBean.getTotalCount() > 0) {
                // Example: with subject code MATH and auth token abc, the URL ends in
                // "/login?type=stu-wrong-set&code=MATH#abc", with the token placed after '#'.
                String mNotifyUrl = Server.URL_BASE_SERVER_WEB + "/login?type=stu-wrong-set&code=" + collectionQuestOverviewBean.getSubjectCode() + "#"
                        + App.userData.getAuthtoken();
                // The matching course supplies the subject name used in the page title, and its
                // code is passed on as an extra.
                SchoolCourseBean schoolCourseBean = CustomUtil.getDataByCode(collectionQuestOverviewBean.getSubjectCode(), allCourseList);
                if (schoolCourseBean != null) {
                    Intent intent = new Intent(context, JsBridgeActivity.class);
                    intent.putExtra("webview_url", mNotifyUrl);
                    intent.putExtra("webview_title", schoolCourseBean.getSubjectName() + "学科错题");
                    intent.putExtra("subjectCode", schoolCourseBean.getSubjectCode());
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * Because the same instance can be reused, the view may be rebuilt over lists that are already
     * filled, so isDestroyed is cleared again here. initData must run before initView because
     * initView attaches the adapter that initData creates.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fault_quest, container, false);
        unbinder = ButterKnife.bind(this, view);
        isDestroyed = false;
        initData();
        initView();
        curPage = 1;
        showLoadingView();
        getData();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * The adapter is built over the shared mDatas and allCourseList, so refilling those lists
     * followed by notifyDataSetChanged updates the grid.
     */
    private void initData() {
        adapter = new FaultQuestAdapter(mDatas, allCourseList, context, onItemClickListener);
        mGson = new Gson();
        mSpUtils = new SPUtils(context);
        schoolid = (String) mSpUtils.get("schoolId", "");
    }

    private void initView() {
        unfindSrl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh on the empty layout restarts from page 1. It hides its own spinner at
        // once because showLoadingView shows the loading bar instead.
        unfindSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the completed flag lets load-more run again after the reload.
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getData();
                unfindSrl.setRefreshing(false);
            }
        });

        resultRv.setHasFixedSize(true);
        // Three summary cards per row.
        GridLayoutManager llm = new GridLayoutManager(context, 3);
        resultRv.setLayoutManager(llm);
        resultRv.setAdapter(adapter);

        xrefreshview.setPinnedTime(200);//刷新时间
        xrefreshview.setMoveForHorizontal(true);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setAutoLoadMore(true);//自动加载更多
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(context));//自定义的footer，不必须
        xrefreshview.enableReleaseToLoadMore(false);//到释放加载
        xrefreshview.enableRecyclerViewPullUp(true);//显示上拉加载
        xrefreshview.enablePullUpWhenLoadCompleted(true);//加载完成后仍可上拉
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
        // A pull-down on the list waits 200 ms, the same as the pinned time, before reloading page
        // 1. The posted runnable can run after the view is destroyed, which is why it checks
        // isDestroyed first.
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // 刷新
                Logger.d(TAG, "onRefresh", "isPullDown=" + isPullDown);
                new Handler().postDelayed(new Runnable() {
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
                // 加载更多
                Logger.d(TAG, "onLoadMore", "isSilence=" + isSilence + ", mTotalCount=" + mTotalCount + ", curCount=" + curPage * 10);

                // Load-more sends no request: after the delay it shows a short end-of-list toast
                // and marks loading complete. Each successful overview load already delivers the
                // whole list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed) {
                            return;
                        }
                        Toast.makeText(getActivity(), "到底啦", Toast.LENGTH_SHORT).show();
                        xrefreshview.setLoadComplete(true);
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

    /**
     * isDestroyed is set before unbinding, so any later callback returns before it touches the
     * view fields that unbind clears.
     */
    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView", "");
        super.onDestroyView();
        isDestroyed = true;
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only when it still points to this fragment, so a newer
        // instance created in the meantime is kept.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The first load takes two requests: dictionaryListbytype fetches the courses and then calls
     * getDataReal itself. After that, the cached courses are reused and only the overview is
     * requested.
     */
    private void getData() {
        if (allCourseList == null || allCourseList.size() == 0) {
            dictionaryListbytype();
        } else {
            getDataReal();
        }
    }

    private void getDataReal() {
        // Offline with curPage 1 uses the stored copy. Every other case, including offline with
        // any other page, goes to the server.
        if (!NetUtil.checkNet(context) && curPage == 1) {
            getDataLocal();
        } else {
            Logic.get().collectionQuestOverview(true, "STU_APP", new Logic.OnCollectionQuestOverviewResult() {
                @Override
                public void onResDataResult(CollectionQuestOverviewRet result) {
                    if (isDestroyed) {
                        return;
                    }
                    // On success, both refresh indicators stop and load-more is marked complete,
                    // because the response is used whole and no further pages are requested.
                    if (Result.checkResult(getActivity(), result, true)) {
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore(false);
                        xrefreshview.setLoadComplete(true);
                        List<CollectionQuestOverviewBean> datas = result.getData();
                        if (datas != null && datas.size() > 0) {
                            Logger.d(TAG, "onResDataResult", "datas.size()=" + datas.size());
                            // Page 1 replaces the list; any other page appends to it.
                            if (curPage == 1) {
                                mDatas.clear();
                            }
                            showDataView();
                            mDatas.addAll(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty or null list shows the empty layout, even if older items
                            // are still held in mDatas.
                            showUnFindView();
                        }
                    } else {
                        // A null code or one of the four listed codes leads to no toast, layout
                        // change or indicator stop here. Any other code shows the empty layout,
                        // stops the indicators and shows the server's message.
                        if (result.getCode() != null && !"600".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode()) && !"S3".equals(result.getCode())) {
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
                    showUnFindView();
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore(false);
                }
            });
        }
    }

    private void getDataLocal() {
        // The key is a fixed prefix with the current user's id appended. "defaultValue" is
        // returned when nothing is stored under that key and serves as the "no copy" sentinel.
        String key = "COLLECTIONQUESTOVERVIEW_SP_KEY" + App.user.getId();
        String jsonStr = (String) mSpUtils.get(key, "defaultValue");
        if (!jsonStr.equals("defaultValue")) {
            // The stored string is parsed as a CollectionQuestOverviewRet, the same type the
            // server callback receives.
            CollectionQuestOverviewRet data = mGson.fromJson(jsonStr, CollectionQuestOverviewRet.class);
            List<CollectionQuestOverviewBean> datas = data.getData();
            if (datas != null && datas.size() > 0) {
                // This always replaces mDatas, since the stored copy is only read for page 1.
                mDatas.clear();
                showDataView();
                mDatas.addAll(datas);
                adapter.notifyDataSetChanged();
                xrefreshview.stopRefresh();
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
     * Fetches the courses for schoolid and refills allCourseList in place, so the adapter keeps
     * the same list object, then loads the overview. On any failure the overview is not requested
     * and the empty layout is shown.
     */
    private void dictionaryListbytype() {
        Logic.get().school_course(schoolid, "", "", new Logic.onSchoolCourseResult() {
            @Override
            public void onResDataResult(SchoolCourseRet result) {
                if (isDestroyed) {
                    return;
                }
                if (Result.checkResult(getActivity(), result, true)) {
                    if (allCourseList == null) {
                        allCourseList = new ArrayList<>();
                    }
                    allCourseList.clear();
                    allCourseList.addAll(result.getData());
                    getDataReal();
                } else {
                    // Every error shows the empty layout. Only a non-null code outside the four
                    // listed ones also shows the server's message.
                    if (result.getCode() != null && !"600".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode()) && !"S3".equals(result.getCode())) {
                        ToastUtil.show(context, result.getMsg());
                        showUnFindView();
                    } else {
                        showUnFindView();
                    }
                }
            }

            @Override
            public void onFailed() {
                if (isDestroyed) {
                    return;
                }
                showUnFindView();
                // A failed request also shows the generic connection-error string.
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    /**
     * Empty state: the swipe container is shown so the user can pull or tap to retry. The list is
     * GONE, and the loading bar is INVISIBLE, so it still keeps its space.
     */
    private void showUnFindView() {
        Logger.d(TAG, "showUnFindView", "");
        unfindSrl.setVisibility(View.VISIBLE);
        loadBar.setVisibility(View.INVISIBLE);
        xrefreshview.setVisibility(View.GONE);
    }

    /**
     * Data state: the list is the only one of the three views left visible.
     */
    private void showDataView() {
        Logger.d(TAG, "showDataView", "");
        unfindSrl.setVisibility(View.GONE);
        loadBar.setVisibility(View.GONE);
        xrefreshview.setVisibility(View.VISIBLE);
    }

    /**
     * Loading state: the swipe container is only INVISIBLE, so it keeps its size while the loading
     * bar is shown and the list is GONE.
     */
    private void showLoadingView() {
        Logger.d(TAG, "showLoadingView", "");
        unfindSrl.setVisibility(View.INVISIBLE);
        loadBar.setVisibility(View.VISIBLE);
        xrefreshview.setVisibility(View.GONE);
    }

    /**
     * Tapping the empty-state text retries the same way pull-to-refresh does: it restarts at page
     * 1 and shows the loading layout.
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
}
