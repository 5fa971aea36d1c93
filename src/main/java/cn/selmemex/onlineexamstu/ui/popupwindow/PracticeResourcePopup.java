/*
 * Presents answer resources in a bottom sheet, ordered by media type, and downloads a resource
 * when its adapter item reports a click. Each click enqueues a DownloadManager request into the
 * app's external Downloads directory and records its id in mIds. A completion receiver, registered
 * on the first click, handles only ids from that set, queries the download's status and, on
 * success, opens the file with an ACTION_VIEW intent. Scrolling releases video playback once the
 * playing item leaves the visible range. dismiss pauses and releases all videos and unregisters
 * the receiver.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.ui.adapter.ResourceCommonAdapter;
import cn.selmemex.onlineexamstu.utils.CustUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

import com.blankj.utilcode.util.FileUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PracticeResourcePopup extends BottomPopupView {
    private String TAG = "PracticeResourcePopup";
    private Context context;
    private DownloadManager mDownloadManager;
    /**
     * Stays -1 until the first enqueue. Each new download overwrites it, and the receiver sets it
     * to the id of the download whose completion broadcast arrived before querying it.
     */
    private long mId = -1;
    /**
     * Ids enqueued by this popup and not yet completed. A broadcast is handled only if its id is
     * removed from here, so other downloads are ignored and each id is handled once.
     */
    private final Set<Long> mIds = new HashSet<>();
    /**
     * Stops registerReceiver from running twice, and lets dismiss unregister only when needed,
     * since unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    private ImageView close_tv;
    private RecyclerView recyclerView;

    /**
     * XPopup inflates this layout as the popup content.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_practice_resource;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        close_tv = findViewById(R.id.close_tv);
        recyclerView = findViewById(R.id.pop_recycler);

        close_tv.setOnClickListener(view -> {
            dismiss();
        });

        // Sorts the caller's list object in place, highest code first: video, audio, image, PDF,
        // DOC, then any other type. Collections.sort is stable, so items of the same type keep
        // their original order.
        Collections.sort(commentResource, new Comparator<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO>() {
            @Override
            public int compare(HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO answersCommonDTO,
                               HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO answersCommonDTO2) {
                int i = getStatusCode(answersCommonDTO);
                int i1 = getStatusCode(answersCommonDTO2);
                if (i > i1) {
                    return -1;
                } else if (i < i1) {
                    return 1;
                } else
                    return 0;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        ResourceCommonAdapter resourceCommonAdapter = new ResourceCommonAdapter(context, commentResource, activity);
        recyclerView.setAdapter(resourceCommonAdapter);

        resourceCommonAdapter.setOnClickListener((view, selectIndex, fileName, fileUrl) -> {
            ToastUtil.show(context, "开始下载……");
            Uri downloadUrl = Uri.parse(fileUrl);
            Log.d(TAG, "fileUri:" + downloadUrl);
            try {
                mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The Request constructor throws IllegalArgumentException for a URL that is not
                // http or https. That failure, like any other here, ends in the catch below with a
                // failure toast.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setTitle("有新文件在下载");
                request.setDescription("正在下载文件......");
                String path = Environment.DIRECTORY_DOWNLOADS;
                // The directory is created if it is missing before DownloadManager is told to
                // write the file there.
                File fileDir = context.getExternalFilesDir(path);
                boolean fileExists = FileUtils.isFileExists(fileDir);
                if (!fileExists && fileDir != null) {
                    fileDir.mkdirs();
                }
                request.setDestinationInExternalFilesDir(context, path, fileName);

                // enqueue returns at once. Completion is reported later through the
                // ACTION_DOWNLOAD_COMPLETE broadcast.
                mId = mDownloadManager.enqueue(request);
                mIds.add(mId);

                IntentFilter intFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // The receiver is registered once at click time. It looks up the download the
                // broadcast was for.
                if (!receiverRegistered) {
                    context.registerReceiver(receiver, intFilter);
                    receiverRegistered = true;
                }
            } catch (Exception e) {
                ToastUtil.show(context, "下载失败！");
                e.printStackTrace();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Compares the player's position with the visible adapter positions. With items 2
                // to 5 on screen and position 0 playing, playback is released. Only players tagged
                // "ResourceCommonAdapter" are considered, and a fullscreen player is left alone.
                // After the release, notifyDataSetChanged rebinds the rows.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                //大于等于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("ResourceCommonAdapter") && (position < firstItem || position > lastItem)) {
                        //如果滑出去了上面和下面
                        //是否全屏
                        if (!GSYVideoManager.isFullState(activity)) {
                            GSYVideoManager.releaseAllVideos();
                            resourceCommonAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Receives completion broadcasts for every download. The mIds check in onReceive narrows them
     * to this popup's own downloads.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (mIds.remove(id)) {
                mId = id;
                checkStatus();
            }
        }

        // Reads the status of mId. Only STATUS_SUCCESSFUL acts on the result; running and failed
        // statuses are only logged, and other statuses fall through the switch. The cursor is
        // closed in finally in every case.
        private void checkStatus() {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mId);
            Cursor cursor = mDownloadManager.query(query);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(index);
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL: {
                                //下载完成
                                Log.d(TAG, "download success");
                                try {
                                    String downloadPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    String path = null;
                                    // A null local URI leaves path null. new File(null) then
                                    // throws NullPointerException, which the surrounding catch
                                    // logs.
                                    if (downloadPath != null) {
                                        path = Uri.parse(downloadPath).getPath();
                                    }
                                    File apkFile = new File(path);
                                    Uri apkUri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        apkUri = FileProvider.getUriForFile(context, context.getString(R.string.install_apk_path), apkFile);
                                    } else {
                                        apkUri = Uri.fromFile(apkFile);
                                    }

                                    Intent install = new Intent(Intent.ACTION_VIEW);
                                    install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // The viewing app needs this read grant to open the content
                                    // URI.
                                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    install.setDataAndType(apkUri, CustUtils.getMIMEType(apkFile));
                                    // If no app handles the MIME type, startActivity throws
                                    // ActivityNotFoundException, which the inner catch logs.
                                    context.startActivity(install);
                                } catch (Exception e) {
                                    Log.e(TAG, "errorMessage:" + e.getMessage());
                                }
                                break;
                            }
                            case DownloadManager.STATUS_RUNNING: {
                                //正在下载
                                Log.d(TAG, "STATUS_RUNNING ");
                                break;
                            }
                            case DownloadManager.STATUS_FAILED: {
                                //下载失败
                                Log.d(TAG, "download fail");
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "e.getMessage：" + e.getMessage());
                } finally {
                    cursor.close();
                }
            }
        }
    };

    /**
     * Ranks types for the sort, and unknown types get 0 so they sort last. getType must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    private int getStatusCode(HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO
                                      answersCommonDTO) {
        switch (answersCommonDTO.getType()) {
            case "IMAGE":
                return 3;
            case "DOC":
                return 1;
            case "AUDIO":
                return 4;
            case "PDF":
                return 2;
            case "VIDEO":
                return 5;
        }
        return 0;
    }

    /**
     * Held by reference, so the sort in onCreate reorders the caller's list.
     */
    private List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO> commentResource;
    /**
     * Passed to the adapter and used to check whether a video is playing fullscreen.
     */
    private Activity activity;

    public PracticeResourcePopup(Context context, List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO> commentResource, Activity activity) {
        super(context);
        this.context = context;
        this.commentResource = commentResource;
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        // Once the receiver is unregistered here, downloads that finish later are not opened by
        // this popup.
        super.dismiss();

        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}
