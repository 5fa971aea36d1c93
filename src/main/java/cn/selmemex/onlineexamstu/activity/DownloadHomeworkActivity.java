/*
 * Shows the signed-in user's downloaded homework files, grouped under month headers, and can also
 * download a new file when it is opened in download mode. In that mode, onCreate parses the "data"
 * extra into a DownloadEntity and queues it with DownloadManager. A broadcast receiver then saves
 * the file's local path into infoBean, and InsertDownListTask and FindDownListTask store the
 * record and reload list. initData turns list into mySectionList, the rows the adapter shows. A
 * selection mode fills selectList, which is used to delete files from disk and records from the
 * database. The background tasks reach the activity through a weak reference and read or write its
 * fields directly.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.selmemex.onlineexamstu.Dao.DownloadEntity;
import cn.selmemex.onlineexamstu.Dao.InfoBean;
import cn.selmemex.onlineexamstu.Dao.MsgDatabase;
import cn.selmemex.onlineexamstu.Dao.MySection;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.ui.adapter.SectionQuickAdapter;
import cn.selmemex.onlineexamstu.ui.dialog.OneBtnDialog;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class DownloadHomeworkActivity extends BaseActivity {
    private static final String TAG = "DownloadHomeworkActivity";
    @BindView(R.id.download_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.delete_img)
    ImageView delete_img;
    @BindView(R.id.contain_menu)
    ConstraintLayout contain_menu;
    @BindView(R.id.number_tv)
    TextView number_tv;
    @BindView(R.id.contain_btn)
    Button contain_btn;
    @BindView(R.id.cancel_btn)
    Button cancel_btn;
    @BindView(R.id.title_back_iv)
    ImageView title_back_iv;
    private MsgDatabase myDatabase;
    private SectionQuickAdapter sectionQuickAdapter;
    /**
     * JSON text of a DownloadEntity taken from the "data" extra; it is only set in download mode.
     */
    private String data;
    /**
     * Record for the download in progress: downloadDoc fills it, the receiver adds the local path,
     * and InsertDownListTask stores it.
     */
    private InfoBean infoBean;
    /**
     * Stays -1 until a download is queued; onDestroy uses it to tell whether the receiver was
     * registered.
     */
    private long mId = -1;
    /**
     * Every record loaded for userId; it is replaced by FindDownListTask, re-sorted by initData
     * and pruned by the delete paths.
     */
    private List<InfoBean> list = new ArrayList<>();
    /**
     * Adapter rows with header rows mixed in; a click position is used as an index into this list.
     */
    private List<MySection> mySectionList = new ArrayList<>();
    private DownloadManager mDownloadManager;
    private long userId;
    private String workType;
    /**
     * Records ticked in selection mode, kept in step with the adapter's check and uncheck
     * callbacks.
     */
    private List<InfoBean> selectList = new ArrayList<>();
    /**
     * Capture time of the current download, used for the subfolder name, the month label and the
     * sort key.
     */
    private long timestamp;
    /**
     * Lets only one insert happen even if more success broadcasts arrive for the same download id.
     */
    private boolean insertBoolean = false;

    //下载完成广播监听
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            checkStatus();
        }

        // Reads the status of the queued download and, on success, saves the local path and
        // inserts the record once. Only the first cursor row is read, because the query filters by
        // a single id.
        private void checkStatus() {
            DownloadManager.Query query = new DownloadManager.Query();
            //通过下载的id查找
            query.setFilterById(mId);
            Cursor c = mDownloadManager.query(query);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_RUNNING:
                                Log.d(TAG, "STATUS_RUNNING ");
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                Log.d(TAG, "download success");
                                String fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                String filePath = null;
                                if (fileUri != null) {
                                    filePath = Uri.parse(fileUri).getPath();
                                }
                                File file = new File(filePath);
                                Uri uri;
                                // From Android N onward a FileProvider content URI is built, using
                                // the authority from the install_apk_path string; earlier versions
                                // use a plain file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(context, context.getString(R.string.install_apk_path), file);
                                } else {
                                    uri = Uri.fromFile(file);
                                }
                                Log.d(TAG, "checkStatus: " + file.getAbsolutePath());
                                // The record must hold the path before it is inserted, because a
                                // later tap on the row checks whether this path still exists.
                                infoBean.setLocalPath(file.getAbsolutePath());
                                if (!insertBoolean) {
                                    insertBoolean = true;
                                    new InsertDownListTask(DownloadHomeworkActivity.this).execute();
                                }
                                break;
                            case DownloadManager.STATUS_FAILED:
                                Log.d(TAG, "download fail");
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any error while reading the cursor is logged only, and the finally block
                    // still closes the cursor.
                    Log.e(TAG, "e.getMessage：" + e.getMessage());
                } finally {
                    c.close();
                }
            }
        }
    };
    /**
     * Adapter callbacks that keep selectList in step with the checkboxes. The delete button's
     * alpha serves as its enabled flag: 1.0 means enabled and 0.5 means disabled.
     */
    SectionQuickAdapter.OnItemClickListener onItemClickListener = new SectionQuickAdapter.OnItemClickListener() {
        @Override
        public void check(InfoBean selectBean) {
            selectList.add(selectBean);
            number_tv.setText("" + selectList.size());
            contain_btn.setAlpha(1.0f);
        }

        @Override
        public void uncheck(InfoBean unselectBean) {
            // Removes the first element that equals unselectBean. The button is dimmed again only
            // once nothing is left selected.
            selectList.remove(unselectBean);

            number_tv.setText("" + selectList.size());
            if (selectList.isEmpty()) {
                contain_btn.setAlpha(0.5f);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_homework);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);
        myDatabase = MsgDatabase.getInstance(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the item layout, the header layout and the selection callbacks.
        sectionQuickAdapter = new SectionQuickAdapter(R.layout.item_constrain_down, R.layout.item_header_down, onItemClickListener);
        recyclerView.setAdapter(sectionQuickAdapter);
        sectionQuickAdapter.setEmptyView(R.layout.item_view_empty);
        sectionQuickAdapter.setHeaderWithEmptyEnable(true);
        // userId stays 0 when there is no logged-in user, so both the load query and new records
        // then use 0.
        if (App.userData != null && App.userData.getUser() != null) {
            userId = App.userData.getUser().getId();
        }
        Intent intent = getIntent();
        // A true "type" extra means download mode. In that mode list is not loaded until the new
        // record has been inserted, so the screen shows the empty view until then.
        if (intent.getBooleanExtra("type", false)) {
            data = intent.getStringExtra("data");
            downloadDoc();
        } else {
            new FindDownListTask(this).execute();
        }
        initClick();
    }

    /**
     * Queues the download described by data and prepares infoBean. When the file path is null
     * nothing is queued, mId stays -1 and the receiver is never registered.
     */
    private void downloadDoc() {
        DownloadEntity downloadEntity = new Gson().fromJson(data, DownloadEntity.class);
        if (downloadEntity.getFilePath() != null) {
            mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadEntity.getFilePath()));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setTitle("正在在下载");
            request.setDescription("正在下载文件......");
            // A single timestamp gives the folder name, the creation date, the month label and the
            // sort key, so all four agree.
            timestamp = System.currentTimeMillis();
            File path = new File(context.getFilesDir() + "/" + timestamp);
            Date currentDate = new Date(timestamp);
            // The "yyyy年MM月" pattern gives a year-and-month label, which initData uses as the
            // section header text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
            String date = simpleDateFormat.format(timestamp);
            File dir = new File("/" + timestamp);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            // The extension keeps the dot and is taken from the last '.' in the URL, for example
            // ".../a.pdf" gives ".pdf". A URL with no '.' makes substring(-1) throw.
            workType = downloadEntity.getFilePath().substring(downloadEntity.getFilePath().lastIndexOf("."));
            infoBean = new InfoBean();
            infoBean.setCreateDate(currentDate);
            infoBean.setUserId(userId);
            infoBean.setSemesterLabel(downloadEntity.getSemesterLabel());
            infoBean.setSubjectCode(downloadEntity.getSubjectCode());
            infoBean.setSubjectName(downloadEntity.getSubjectName());
            infoBean.setExamTitle(downloadEntity.getExamTitle());
            infoBean.setHhmm(date);
            infoBean.setTimestamp(timestamp);

            // The saved file is named after the exam title plus that extension, inside the
            // timestamp subfolder.
            request.setDestinationInExternalFilesDir(context, dir.getPath(), downloadEntity.getExamTitle() + workType);
            // The id returned by enqueue is what checkStatus filters on.
            mId = mDownloadManager.enqueue(request);
            // Registration happens right after mId is set, which is why onDestroy can use mId !=
            // -1 as its test.
            context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }

    /**
     * Rebuilds the adapter rows from list. It sorts newest first, then adds a header the first
     * time each month label appears, followed by that record. Example: t3 and t2 in month B and t1
     * in month A give [header B, t3, t2, header A, t1]. Each label comes from its record's own
     * timestamp, so records from one month always sit next to each other after the sort.
     */
    private void initData() {
        Log.d(TAG, "");
        // Clearing first stops headers and rows from being added twice when initData runs again
        // after a reload or a delete.
        mySectionList.clear();
        List<String> listHeader = new ArrayList<>();
        /*按时间戳倒序排序*/
        list = list.stream()
                .sorted(Comparator.comparing(InfoBean::getTimestamp).reversed())
                .collect(Collectors.toList());
        list.forEach(bean -> {
            //把日期标题存入list中，判断标题是否存在
            if (!listHeader.contains(bean.hhmm)) {
                //存入标题
                listHeader.add(bean.hhmm);
                MySection mySectionHeader = new MySection(true, bean.hhmm);
                mySectionList.add(mySectionHeader);
            }
            //填充数据
            MySection mySectionContent = new MySection(false, bean);
            mySectionList.add(mySectionContent);
        });

        Log.d("当前个数", "" + mySectionList.size());
        // The adapter gets mySectionList itself, so click positions line up with indexes into that
        // list.
        sectionQuickAdapter.setList(mySectionList);
        Log.d("当前个数", "" + mySectionList.size());
    }

    private void initClick() {
        sectionQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps only open files when the selection menu is hidden; in selection mode the
                // checkbox callbacks take over. Header rows are ignored.
                if (contain_menu.getVisibility() == View.INVISIBLE) {
                    if (!mySectionList.get(position).isHeader()) {
                        File file = FileUtils.getFileByPath(mySectionList.get(position).getInfoBean().getLocalPath());
                        // If the file is still on disk it opens in TbsActivity. Otherwise a dialog
                        // offers to remove the stale record.
                        if (FileUtils.isFileExists(file)) {
                            Intent intent = new Intent(DownloadHomeworkActivity.this, TbsActivity.class);
                            intent.putExtra("title", mySectionList.get(position).getInfoBean().getSemesterLabel());
                            intent.putExtra("fileName", mySectionList.get(position).getInfoBean().getExamTitle());
                            intent.putExtra("filePath", mySectionList.get(position).getInfoBean().getLocalPath());
                            startActivity(intent);
                        } else {
                            Log.d(TAG, "onItemClick: 文件不存在");
                            String text = getString(R.string.download_text);
                            OneBtnDialog.OnDialogClickListener onDialogClickListener = new OneBtnDialog.OnDialogClickListener() {
                                @Override
                                public void onOkClick() {
                                    // The database delete runs in the background, while list is
                                    // pruned and redrawn at once without waiting for the delete to
                                    // finish.
                                    new DeleteListTask(DownloadHomeworkActivity.this, mySectionList.get(position).getInfoBean()).execute();
                                    list.remove(mySectionList.get(position).getInfoBean());
                                    initData();
                                }
                            };
                            OneBtnDialog oneBtnDialog = new OneBtnDialog(DownloadHomeworkActivity.this, text, "确定", R.style.MyDialogStyle, onDialogClickListener);
                            oneBtnDialog.show();
                        }
                    }
                }
            }
        });
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering selection mode always starts with an empty selection and a dimmed
                // delete button.
                selectList.clear();
                sectionQuickAdapter.setSelectList(selectList);
                contain_menu.setVisibility(View.VISIBLE);
                if (selectList.isEmpty()) {
                    contain_btn.setAlpha(0.5f);

                } else {
                    contain_btn.setAlpha(1.0f);

                }
                sectionQuickAdapter.setCheckBox(true);
                sectionQuickAdapter.notifyDataSetChanged();
            }
        });
        // Hides the menu and the checkboxes but leaves selectList as it is; the next tap on
        // delete_img clears it.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contain_menu.setVisibility(View.INVISIBLE);
                sectionQuickAdapter.setCheckBox(false);
                sectionQuickAdapter.notifyDataSetChanged();
            }
        });
        contain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the button is enabled, that is, when at least one record has been
                // checked since the selection was last reset.
                if (contain_btn.getAlpha() == 1.0f) {
                    // Each selected record is removed from list and its file is deleted from disk
                    // now, and the database rows are deleted afterwards by DeleteListAllTask.
                    selectList.forEach(bean -> {
                        list.remove(bean);
                        File file = FileUtils.getFileByPath(bean.getLocalPath());
                        Log.d("是否存在：", "" + FileUtils.isFileExists(file));
                        //删除文件
                        file.delete();

                    });
                    contain_btn.setAlpha(0.5f);
                    number_tv.setText("" + 0);
                    // DeleteListAllTask walks its own copy of the selection, so selectList is
                    // cleared here and later checks start a new selection.
                    new DeleteListAllTask(DownloadHomeworkActivity.this, new ArrayList<>(selectList)).execute();
                    selectList.clear();
                }
            }
        });
        title_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Loads the user's records off the main thread into list, then rebuilds the rows on the main
     * thread in onPostExecute.
     */
    private static class FindDownListTask extends AsyncTask<Void, Void, Void> {
        //弱引用
        private final WeakReference<DownloadHomeworkActivity> activityWeakReference;

        FindDownListTask(DownloadHomeworkActivity context) {
            activityWeakReference = new WeakReference<DownloadHomeworkActivity>(context);
        }

        @Override
        protected Void doInBackground(Void... strings) {
            DownloadHomeworkActivity dt = activityWeakReference.get();
            dt.list = dt.myDatabase.infoDao().getAll(dt.userId);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            DownloadHomeworkActivity downloadHomeworkActivity = activityWeakReference.get();
            downloadHomeworkActivity.initData();
        }
    }

    /**
     * Stores infoBean and then starts FindDownListTask, so the new download appears in the
     * reloaded list.
     */
    private static class InsertDownListTask extends AsyncTask<Void, Void, Void> {
        //弱引用
        private final WeakReference<DownloadHomeworkActivity> activityWeakReference;

        InsertDownListTask(DownloadHomeworkActivity context) {
            activityWeakReference = new WeakReference<DownloadHomeworkActivity>(context);
        }

        @Override
        protected Void doInBackground(Void... strings) {
            DownloadHomeworkActivity dt = activityWeakReference.get();
            dt.myDatabase.infoDao().insert(dt.infoBean);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            DownloadHomeworkActivity downloadHomeworkActivity = activityWeakReference.get();
            new FindDownListTask(downloadHomeworkActivity).execute();
        }
    }

    /**
     * Deletes a single record and does nothing after that, because the caller has already updated
     * list and the rows.
     */
    private static class DeleteListTask extends AsyncTask<Void, Void, Void> {
        //弱引用
        private final WeakReference<DownloadHomeworkActivity> activityWeakReference;
        private InfoBean infoBean;

        DeleteListTask(DownloadHomeworkActivity context, InfoBean ListInfo) {
            activityWeakReference = new WeakReference<DownloadHomeworkActivity>(context);
            infoBean = ListInfo;
        }

        @Override
        protected Void doInBackground(Void... strings) {
            DownloadHomeworkActivity dt = activityWeakReference.get();
            dt.myDatabase.infoDao().delete(infoBean);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }
    }

    /**
     * Deletes every selected record, then drops those records from the selection and redraws from
     * list, which the click handler has already pruned.
     */
    private static class DeleteListAllTask extends AsyncTask<Void, Void, Void> {
        //弱引用
        private final WeakReference<DownloadHomeworkActivity> activityWeakReference;
        private List<InfoBean> infoBeanList;

        DeleteListAllTask(DownloadHomeworkActivity context, List<InfoBean> ListInfo) {
            activityWeakReference = new WeakReference<DownloadHomeworkActivity>(context);
            this.infoBeanList = ListInfo;
        }

        @Override
        protected Void doInBackground(Void... strings) {
            DownloadHomeworkActivity dt = activityWeakReference.get();
            // Each record is deleted through its own DAO call on the background thread.
            infoBeanList.forEach(bean -> {
                dt.myDatabase.infoDao().delete(bean);
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            DownloadHomeworkActivity downloadHomeworkActivity = activityWeakReference.get();
            downloadHomeworkActivity.selectList.removeAll(infoBeanList);
            downloadHomeworkActivity.initData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when a download was queued, because unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (mId != -1) {
            context.unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }
}
