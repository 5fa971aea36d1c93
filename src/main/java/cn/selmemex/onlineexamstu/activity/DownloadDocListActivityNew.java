/*
 * Shows the student's download records: PDF files found in the local download folder come first,
 * then paged records fetched through Logic.collectionHistory. When the first page is requested
 * with no network, the server records come instead from a JSON copy cached in SPUtils. mDatas is
 * the one list shared with DownloadDocAdapterNew, and every load or delete changes it and then
 * notifies the adapter. curPage and mTotalCount drive paging in steps of 20 through the
 * XRefreshView pull-down and load-more callbacks. Three show*View methods switch between a loading
 * bar, the list and an empty view, and rows can be opened in another app or deleted from disk or
 * the server.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.selmemex.onlineexamstu.entity.CollectionContentBean;
import cn.selmemex.onlineexamstu.entity.CollectionHistoryRet;
import cn.selmemex.onlineexamstu.entity.DeleteCollectionHistoryRet;
import cn.selmemex.onlineexamstu.entity.DownloadInfoBean;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.event.DownloadDocEvent;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.adapter.DownloadDocAdapterNew;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.DateUtil;
import cn.selmemex.onlineexamstu.utils.DiskUtils;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.PreferencesUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.ants.util.OpenFileUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 下载记录（本地下载PDF）
 */
public class DownloadDocListActivityNew extends BaseActivity {
    private static final String TAG = "DownloadDocListActivity";
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.more_bar)
    ProgressBar moreBar;
    @BindView(R.id.load_bar)
    LinearLayout loadBar;
    @BindView(R.id.unfind_srl)
    SwipeRefreshLayout unfindSrl;
    @BindView(R.id.doc_count_tv)
    TextView docCountTv;

    @BindView(R.id.result_rv)
    RecyclerView resultRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.unfind_tv)
    TextView unfindTv;
    @BindView(R.id.unfind_ll)
    LinearLayout unfindLl;
    /**
     * Created in initData with the same mDatas instance, so changes to mDatas appear in the list
     * only after one of the adapter's notify calls.
     */
    private DownloadDocAdapterNew adapter;
    /**
     * One-based page index sent to the server with a page size of 20; every entry point resets it
     * to 1 before a fresh load, and only onLoadMore increments it.
     */
    private int curPage = 0;
    /**
     * Server-reported record count, used to decide when no more pages remain; it never counts the
     * local PDF rows that are also held in mDatas.
     */
    private int mTotalCount = 0;
    /**
     * Set in onDestroy so that late network callbacks return before touching views or the list.
     */
    private boolean isDestroyed = false;
    /**
     * Rows in display order: local PDFs first, then server or cached records. Positions passed to
     * the click listener index into this list.
     */
    private List<CollectionContentBean> mDatas = new ArrayList<>();
    protected Gson mGson;
    private SPUtils mSpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initData writes to titleTv and the
        // fields bound from this layout.
        setContentView(R.layout.activity_download_list);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);
        // initData has to run before initView, since it creates the adapter that initView attaches
        // to the RecyclerView and gives a load-more footer.
        initData();
        initView();
        curPage = 1;
        showLoadingView();
        // The first load runs with curPage already set to 1, so the local PDF scan and the offline
        // cache fallback apply to it.
        getDatas();

        // Registered last and unregistered in onDestroy, so disposeEvent only fires while the
        // adapter exists.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        adapter = new DownloadDocAdapterNew(mDatas, context, onItemClickListener, -1);
        mGson = new Gson();
        mSpUtils = new SPUtils(context);
        titleTv.setText("下载记录");
    }

    private void initView() {
        // 设置下拉进度的颜色
        unfindSrl.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        unfindSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears any earlier "no more data" state from XRefreshView before reloading from
                // the first page.
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getDatas();
                // The spinner is stopped at once because showLoadingView has already hidden this
                // layout behind the loading bar.
                unfindSrl.setRefreshing(false);
            }
        });

        resultRv.setHasFixedSize(true);
        resultRv.setLayoutManager(new LinearLayoutManager(context));
        resultRv.setAdapter(adapter);


        // XRefreshView is configured for automatic load-more, with the adapter supplying the
        // footer view shown while the next page loads.
        xrefreshview.setPinnedTime(200);
        xrefreshview.setMoveForHorizontal(true);
        // 设置上拉加载模式
        xrefreshview.setPullLoadEnable(true);
        // 设置自动加载更多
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
                // The reload is delayed 200 ms on the main thread. Unlike the other refresh paths
                // it keeps the list visible instead of calling showLoadingView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xrefreshview.setLoadComplete(false);
                        curPage = 1;
                        getDatas();
                    }
                }, 200);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Logger.d(TAG, "onLoadMore", "isSilence=" + isSilence+", mTotalCount=" + mTotalCount + ", curCount=" + curPage*20);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops paging once the pages already fetched cover the total. For
                        // example, with mTotalCount 45, page 2 gives 40 < 45 so page 3 is fetched;
                        // after it, 60 >= 45 ends loading.
                        if (curPage*20 >= mTotalCount) {
                            Toast.makeText(context, "到底啦", Toast.LENGTH_SHORT).show();
                            xrefreshview.setLoadComplete(true);
                            return;
                        }
                        curPage++;
                        getDatas();
                    }
                }, 200);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.unfind_tv, R.id.back_iv})
    public void onClick(View view) {
        // The empty-view text acts as a retry button, doing the same full first-page reload as the
        // swipe refresh.
        switch (view.getId()) {
            case R.id.back_iv:
                this.onBackPressed();
                break;
            case R.id.unfind_tv:
                xrefreshview.setLoadComplete(false);
                curPage = 1;
                showLoadingView();
                getDatas();
                break;
        }
    }

    private void getDatas() {
        // The server is asked whenever a network is available or a later page is wanted; only a
        // first page with no network falls back to getDatasLocal.
        if (NetUtil.checkNet(context) || curPage != 1) {
            Logic.get().collectionHistory(curPage, 20, new Logic.OnCollectionHistoryResult() {
                @Override
                public void onResDataResult(CollectionHistoryRet result) {
                    if (isDestroyed) {
                        return;
                    }
                    // A first-page reply rebuilds the list from scratch: the old rows are cleared,
                    // the local PDF rows are re-added, and the server rows are appended after
                    // them.
                    if (curPage == 1) {
                        mDatas.clear();
                        addLocalPdfFiles();//第一页时先添加本地PDF文件
                        adapter.notifyDataSetChanged();
                    }
                    if (Result.checkResult(DownloadDocListActivityNew.this, result, true)) {
                        // The total comes from the reply and decides both the immediate
                        // load-complete check here and later onLoadMore checks.
                        mTotalCount = result.getData().getNumber();
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore(false);
                        // The same end-of-data test as in onLoadMore, applied right after each
                        // page. A total of 0 on page 1 (20 >= 0) disables load-more at once.
                        if (curPage*20 >= mTotalCount) {
                            xrefreshview.setLoadComplete(true);
                        }
                        List<CollectionContentBean> datas = result.getData().getContent();
                        if (datas != null && datas.size() > 0) {
                            Logger.d(TAG, "onResDataResult", "datas.size()=" + datas.size());
                            mDatas.addAll(datas);
                        }
                        // The list is shown if anything is present, including local PDF rows on
                        // their own; the empty view appears only when both sources are empty.
                        if (mDatas != null && mDatas.size() > 0) {
                            showDataView();
                            adapter.notifyDataSetChanged();
                        } else {
                            showUnFindView();
                        }
                    } else {
                        // A failed result with a null code, or with one of these four codes,
                        // changes nothing here: the views and the refresh or load-more indicators
                        // stay as they were. Any other code redraws whichever view fits the
                        // current rows and shows the server message.
                        if (result.getCode() != null && !"600".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode()) && !"S3".equals(result.getCode())) {
                            if (mDatas != null && mDatas.size() > 0) {
                                showDataView();
                                adapter.notifyDataSetChanged();
                            } else {
                                showUnFindView();
                            }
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
                    // On a network failure the rows already loaded stay visible; the empty view
                    // appears only if there are none.
                    if (mDatas != null && mDatas.size() > 0) {
                        showDataView();
                        adapter.notifyDataSetChanged();
                    } else {
                        showUnFindView();
                    }
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore(false);
                }
            });
        } else {
            getDatasLocal();
        }
    }

    private void getDatasLocal() {
        // The cache key is per user id. The string "defaultValue" is the sentinel returned when
        // nothing has been cached, and it leads to the empty view.
        String localData = (String) mSpUtils.get("COLLECTIONHISTORY_SP_KEY" + App.user.getId(), "defaultValue");
        if (!localData.equals("defaultValue")) {
            CollectionHistoryRet collectionHistoryRet = mGson.fromJson(localData, CollectionHistoryRet.class);
            // Only the cached content list is used; mTotalCount is not updated, so paging limits
            // stay as they were before.
            List<CollectionContentBean> datas = collectionHistoryRet.getData().getContent();
            mDatas.clear();
            addLocalPdfFiles();//先添加本地PDF文件，再添加缓存的记录
            if (datas != null && datas.size() > 0) { mDatas.addAll(datas); }
            if (mDatas != null && mDatas.size() > 0) {
                showDataView();
                adapter.notifyDataSetChanged();
                xrefreshview.stopRefresh(); xrefreshview.stopLoadMore(false);
            } else {
                showUnFindView(); xrefreshview.stopRefresh(); xrefreshview.stopLoadMore(false);
            }
        } else {
            showUnFindView();
            xrefreshview.stopRefresh(); xrefreshview.stopLoadMore(false);
        }
    }

    /**
     * The three show*View methods are exclusive states. Empty shows the swipe layout, data shows
     * XRefreshView, and loading shows the progress bar with both other views hidden or invisible.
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
     * item子view点击事件监听
     */
    private DownloadDocAdapterNew.OnItemClickListener onItemClickListener = new DownloadDocAdapterNew.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onOpenClick(int position) {
            // Only local PDF rows can be opened; taps on server records do nothing.
            CollectionContentBean downloadInfoBean = mDatas.get(position);
            if (downloadInfoBean.isLocalPdf()) {
                openLocalFile(downloadInfoBean.getLocalPath());
            }
        }

        @Override
        public void onShareClick(int position) {
        }

        @Override
        public void onDeleteClick(final int position) {
            // Deletion waits for confirmation. The row is looked up again at OK time, and the
            // position is captured when the dialog opens.
            new TwoBtnDialog(DownloadDocListActivityNew.this, "确定删除该文件？", "确定", "取消", R.style.MyDialogStyle, new TwoBtnDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    CollectionContentBean downloadInfoBean = mDatas.get(position);
                    if(downloadInfoBean != null) {
                        // Local PDFs are removed from disk only, while server records are deleted
                        // through the server API.
                        if(downloadInfoBean.isLocalPdf()) {
                            deleteFileFromLocal(position, downloadInfoBean.getLocalPath());
                        } else {
                            deleteDoc(position);
                        }
                    } else {
                        ToastUtil.show(DownloadDocListActivityNew.this, "该文件不存在");
                    }
                }
                @Override
                public void onCancelClick() {
                }
            }).show();
        }
    };

    private void deleteDoc(final int position) {
        CollectionContentBean downloadInfoBean = mDatas.get(position);
        showProgressDialog("正在删除文件...");
        // The record is deleted on the server by its id, and the row is dropped from the list only
        // after a successful result.
        Logic.get().deleteCollectionHistory(downloadInfoBean.getId(), new Logic.OnDeleteCollectionHistoryResult() {
            @Override
            public void onResDataResult(DeleteCollectionHistoryRet result) {
                hideProgressDialog();
                if(Result.checkResult(DownloadDocListActivityNew.this, result, true)) {
                    ToastUtil.show(context, "文件删除成功");
                    // The total is reduced so that later onLoadMore checks match the smaller
                    // server count.
                    mTotalCount--;
                    // The selection is cleared because the positions after the removed row shift
                    // down by one.
                    adapter.setSelectedPosition(-1);
                    mDatas.remove(position);
                    // 删除动画
                    adapter.notifyItemRemoved(position);
                    // 数据集变化后,通知重绘
                    adapter.notifyItemRangeChanged(position, mDatas.size() - position);
                } else {
                    // The same four codes as in getDatas are excluded from showing the server
                    // message.
                    if(result.getCode() != null && !"600".equals(result.getCode()) && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode()) && !"S3".equals(result.getCode())) {
                        ToastUtil.show(context, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                // The progress dialog is hidden on every outcome, so it never stays on screen
                // after the callback.
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    private void deleteDocFromLocal(DownloadInfoBean downloadInfoBean) {
        // Files are looked up in a per-user folder under DOWNLOAD_PATH, named after the resource
        // URL's file name. The folder is created if it is missing.
        File saveFileFolder = new File(DiskUtils.DOWNLOAD_PATH + "/" + App.user.getId());
        if (!saveFileFolder.exists()) {
            saveFileFolder.mkdirs();
        }
        String fileName = CustomUtil.getFileNameHasExtension(downloadInfoBean.getResourceurl());
        File savePathFile = new File(DiskUtils.DOWNLOAD_PATH + "/" + App.user.getId(), fileName);
        // The expected size is stored in preferences under the file name. Deletion happens only
        // when a size is stored, the file exists, its length matches that size and it is a regular
        // file.
        long fileTotalSize = PreferencesUtil.getLong(this, fileName);
        if (fileTotalSize != -1) {
            if (savePathFile.length() == fileTotalSize && savePathFile.exists()) {
                if (savePathFile.isFile()) {
                    savePathFile.delete();
                }
            }
        }
    }

    @Subscribe
    public void disposeEvent(DownloadDocEvent eventMessage) {
        Logger.d(TAG, "disposeEvent-DownloadDocEvent", "");
        // Any DownloadDocEvent redraws every row; the list contents themselves do not change.
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加本地文件
     */
    private void addLocalPdfFiles() {
        // Only the top level of DOWNLOAD_PDF_PATH is scanned. listFiles returns null when the path
        // is not a readable directory, and then nothing is added.
        File root = new File(DiskUtils.DOWNLOAD_PDF_PATH);
        File[] files = root.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                } else {
                    String filename = files[i].getAbsolutePath();
                    // Case-sensitive suffix check, so a file named "a.PDF" is not listed.
                    if (!TextUtils.isEmpty(filename) && filename.endsWith(".pdf")) {
                        CollectionContentBean bean = new CollectionContentBean();
                        // The row's download time is the file's last-modified time, formatted with
                        // milliseconds.
                        bean.setDownloadDatetime(DateUtil.timeStamp2Date(files[i].lastModified(), "yyyy-MM-dd HH:mm:ss.SSS"));
                        bean.setLocalPath(filename);
                        bean.setName(files[i].getName());
                        bean.setStuUserId(App.user.getId());
                        // This flag is what makes onOpenClick and onDeleteClick treat the row as a
                        // disk file rather than a server record.
                        bean.setLocalPdf(true);
                        mDatas.add(bean);
                    }
                    Logger.d(TAG, "addLocalPdfFiles", "文件名 ： " + files[i].getName());
                }
            }
        }
    }

    /**
     * 按照本地路径打开文件
     *
     * @param filePath
     */
    private void openLocalFile(String filePath) {
        Intent intent = OpenFileUtil.getOpenFileIntent(this, filePath);
        //判断打开文件的Activity是否存在
        if (OpenFileUtil.isIntentExist(this, intent)) {
            startActivity(intent);
        } else {
            ToastUtil.show(this, "该文件不支持打开");
        }
    }

    /**
     * 从本地删除文件
     * @param position
     * @param localPath
     */
    private void deleteFileFromLocal(int position, String localPath) {
        File localFile = new File(localPath);
        // If the path no longer names an existing regular file, the row is left in the list
        // unchanged.
        if (localFile.exists() && localFile.isFile()) {
            localFile.delete();
            //刷新界面
            adapter.setSelectedPosition(-1);
            mDatas.remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds the rows after the removed one so their click positions match their new
            // indexes in mDatas.
            adapter.notifyItemRangeChanged(position, mDatas.size() - position);
        }
    }
}
