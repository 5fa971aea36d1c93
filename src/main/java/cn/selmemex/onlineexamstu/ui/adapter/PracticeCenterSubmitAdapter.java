/*
 * Binds a single row for one homework question, showing its full score and name, the student's
 * score and answer colored by correctness, and the reference answer. What is shown depends on
 * publishedAnswer, needTeacherMarking, the student status and the question type: text answers are
 * joined into strings, and image answers become tappable thumbnails that open a web preview.
 * Tapping a reference-answer resource enqueues a DownloadManager request. A BroadcastReceiver,
 * registered on the first download, opens each finished file in a viewer and is unregistered when
 * the adapter is detached from its RecyclerView. The click handler and the receiver share mId and
 * mDownloadManager.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.JsBridgeActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.utils.CustUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * All question data and display flags come in through the constructor, and no setter changes them,
 * so showing a different question or status takes a new adapter.
 */
public class PracticeCenterSubmitAdapter extends RecyclerView.Adapter<PracticeCenterSubmitAdapter.ViewHolder> {
    private static final String TAG = "PracticeCenterSubmitAdapter";
    private Context context;
    /**
     * Id of the most recently enqueued download, -1 before any; the receiver replaces it with the
     * id carried by each completion broadcast before querying.
     */
    private long mId = -1;
    private DownloadManager mDownloadManager; // 系统的下载管理器
    /**
     * Keeps the receiver registered at most once per adapter; set after the first enqueue and
     * cleared on detach, so unregisterReceiver only runs for a receiver that was registered.
     */
    private boolean mReceiverRegistered = false;
    private String studentStatus;
    private List<String> urls;
    private String sectionsName, homeworkId, titleName;
    /**
     * Both are unboxed in onBindViewHolder, so they must be non-null or binding throws
     * NullPointerException.
     */
    private Boolean publishedAnswer, needTeacherMarking;
    private HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO data;
    /**
     * Used to get the DownloadManager, to start the viewer for a finished download, and passed on
     * to ResourceCommonAdapter.
     */
    private Activity activity;

    public PracticeCenterSubmitAdapter(Context context, HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO data, String studentStatus, String sectionsName, Boolean publishedAnswer, Boolean needTeacherMarking, Activity activity, String homeworkId, String titleName) {
        this.context = context;
        this.urls = new ArrayList<>();
        this.data = data;
        this.studentStatus = studentStatus;
        this.activity = activity;
        this.sectionsName = sectionsName;
        this.publishedAnswer = publishedAnswer;
        this.needTeacherMarking = needTeacherMarking;
        this.homeworkId = homeworkId;
        this.titleName = titleName;
    }

    @NonNull
    @Override
    public PracticeCenterSubmitAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.practice_item_submit_recycler, parent, false);
        PracticeCenterSubmitAdapter.ViewHolder viewHolder = new PracticeCenterSubmitAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * API 23 is required because Context.getColor(int) is used for every answer and score color.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull PracticeCenterSubmitAdapter.ViewHolder holder, int position) {
        urls.clear();
        // Full marks for the question, formatted into the score_tv string resource.
        holder.score_tv.setText(String.format(context.getString(R.string.score_tv), String.valueOf(data.getScore())));
        holder.score_name.setText(data.getName());
        // The resource section is made visible only when answers are published and there is at
        // least one resource; otherwise it keeps its layout visibility.
        if (publishedAnswer && data.getAnswerResources().size() > 0) {
            // 参考答案图片
            holder.correct_answer_resource.setVisibility(View.VISIBLE);
            holder.correct_answer_resource_line.setVisibility(View.VISIBLE);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            Log.d(TAG, "resource: " + data.getAnswerResources());
            List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO> data1 = data.getAnswerResources();
            // Sorts by getStatusCode from highest to lowest, so for resources typed DOC, VIDEO,
            // IMAGE the order becomes VIDEO (5), IMAGE (4), DOC (1). Collections.sort is stable,
            // so resources with the same code keep their order from the server.
            Collections.sort(data1, new Comparator<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO>() {
                @Override
                public int compare(HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO o1, HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO o2) {
                    int statusCode1 = getStatusCode(o1);
                    int statusCode2 = getStatusCode(o2);
                    if (statusCode1 > statusCode2) {
                        return -1;
                    } else if (statusCode1 < statusCode2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            ResourceCommonAdapter adapter = new ResourceCommonAdapter(context, data1, activity);
            holder.recyclerView.setAdapter(adapter);
            // The listener receives the clicked resource's file name and URL, and the download is
            // saved under that name.
            adapter.setOnClickListener((view, pos, name, url) -> {
                // 给下载地址创建下载任务并执行
                ToastUtil.show(context, "开始下载……");
                try {
                    // The DownloadManager is kept in a field because the receiver's checkStatus
                    // queries it later.
                    mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    // 创建下载请求
                    DownloadManager.Request down = new DownloadManager.Request(Uri.parse(url));
                    //设置允许使用的网络类型，这里是移动网络和wifi都可以
                    down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    down.setTitle("有新文件在下载");
                    down.setDescription("正在下载文件......");
                    String target_url = Environment.DIRECTORY_DOWNLOADS;
                    FileUtils.isFileExists(target_url);
                    // Creates <app external files dir>/Download first, the folder that
                    // setDestinationInExternalFilesDir writes into on the next line.
                    File file = new File(context.getExternalFilesDir(null), target_url);
                    file.mkdirs();//创建文件夹
                    down.setDestinationInExternalFilesDir(context, target_url, name);
                    //将下载请求加入下载队列，返回一个下载ID
                    mId = mDownloadManager.enqueue(down); // 重要id
                    //注册广播接收者，监听下载状态
                    if (!mReceiverRegistered) {
                        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        mReceiverRegistered = true;
                    }
                } catch (Exception e1) {
                    ToastUtil.show(context, "下载失败！");
                    e1.printStackTrace();
                }
            });
        }
        // 标题的分数与判对状态
        if (publishedAnswer) { // 判断是否公布答案
            // The student's score is shown only after answers are published, and, when teacher
            // marking is needed, only once the status equals Constants.MARKINGED; in every other
            // case the mark line is hidden.
            if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) { // 判断作业是否需要批改 作业批改后显示成绩
                String correct;
                // Trims a whole-number score: 5.0 prints "5", while 4.5 stays "4.5".
                if (String.valueOf(data.getStuScore()).endsWith(".0")) { // 去除.0
                    correct = String.valueOf((int) data.getStuScore());
                } else {
                    correct = String.valueOf(data.getStuScore());
                }
                String markStr = String.format(context.getString(R.string.title_mark), correct);
                // Only the score digits inside the formatted title are colored, using the correct
                // flag.
                holder.title_2_mark.setText(dyeingText(markStr, data.getCorrectFlag(), correct));
            } else {
                holder.title_2_mark.setVisibility(View.GONE);
            }
        } else {
            holder.title_2_mark.setVisibility(View.GONE);
        }

        // Fill-in-the-blank and short-answer questions show either the text answers or, when no
        // reference text is returned, the student's answer images.
        if (data.getQuestionType().equals(Constants.FILLBLANK) || data.getQuestionType().equals(Constants.SHORTANSWER)) { // 填空 简答显示图片答案
            String correct_answer_text = "-";
            // With no reference text, the reference answer shows "-" and the student's answer
            // falls back to images or the no-answer text.
            if (data.getAnswers().isEmpty()) { // 得不到服务器返回的文本答案
                if (!data.getStuAnswerUrls().isEmpty()) {
                    // 网址里的imageIndex从0开始

                    String url;
                    // One params object is shared by all thumbnails: 60dp squares with 10 raw
                    // pixels of margin on each side.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(60), ConvertUtils.dp2px(60));
                    layoutParams.setMargins(10, 10, 10, 10);
                    holder.my_answer_tv.setVisibility(View.GONE);
                    holder.my_answer_tv2.setVisibility(View.VISIBLE);
                    holder.correct_answer_tv.setText(correct_answer_text);
                    for (int i = 0; i < data.getStuAnswerUrls().size(); i++) {
                        String preview_url;
                        try {
                            // The teacher's image at the same index takes the place of the
                            // student's when it is non-empty. If the teacher list is null or
                            // shorter than the student list, the exception sends index i to the
                            // student image instead, so every student index still gets a
                            // thumbnail.
                            if (!data.getTchAnswerUrls().get(i).isEmpty()) {
                                url = data.getTchAnswerUrls().get(i);
                                // The preview URL is the same in all three branches; only the
                                // thumbnail source differs. imageIndex i picks the image, and the
                                // auth token goes after "#".
                                preview_url = Server.URL_BASE_SERVER_WEB + "/login?type=homework-answer-image-preview&homeworkId=" + homeworkId + "&seq=" + data.getQuestionSeq() + "&imageIndex=" + i + "#" + App.userData.getAuthtoken();
                            } else {
                                url = data.getStuAnswerUrls().get(i);
                                preview_url = Server.URL_BASE_SERVER_WEB + "/login?type=homework-answer-image-preview&homeworkId=" + homeworkId + "&seq=" + data.getQuestionSeq() + "&imageIndex=" + i + "#" + App.userData.getAuthtoken();
                            }
                        } catch (Exception e) { // tchAnswerUrls不存在时，直接访问stuAnswerUrls并加载
                            url = data.getStuAnswerUrls().get(i);
                            preview_url = Server.URL_BASE_SERVER_WEB + "/login?type=homework-answer-image-preview&homeworkId=" + homeworkId + "&seq=" + data.getQuestionSeq() + "&imageIndex=" + i + "#" + App.userData.getAuthtoken();
                        }

                        ImageView imageView = new ImageView(context);
                        // Copied into an effectively final local so the click lambda can capture
                        // it.
                        String finalPreview_url = preview_url;
                        // Glide loads the image asynchronously into the new view; the view is
                        // added to the container right after.
                        Glide.with(context).load(url).into(imageView);
                        imageView.setLayoutParams(layoutParams);
                        holder.my_answer_tv2.addView(imageView);
                        imageView.setOnClickListener(v -> {
                            Intent intent = new Intent(imageView.getContext(), JsBridgeActivity.class);
                            // Required because context may not be an Activity, and starting an
                            // activity from a non-Activity context needs a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("webview_url", finalPreview_url);
                            intent.putExtra("webview_title", titleName);
                            intent.putExtra("back_to_finish", true);
                            context.startActivity(intent);
                        });
                    }
                } else {
                    // Neither reference text nor student images: show the no-answer string and
                    // hide the image container.
                    holder.my_answer_tv.setVisibility(View.VISIBLE);
                    holder.my_answer_tv2.setVisibility(View.GONE);
                    holder.my_answer_tv.setText(context.getString(R.string.no_answer_tv));
                    holder.correct_answer_tv.setText(correct_answer_text);
                }
            } else { // 得到文本答案
                // Student answers are joined with commas, e.g. ["3", "7"] gives "3,7"; with none
                // it stays "-".
                String my_answer_text = "-";
                if (!data.getStuAnswers().isEmpty()) {
                    for (int x = 0; x < data.getStuAnswers().size(); x++) {
                        if (x == 0) {
                            my_answer_text = data.getStuAnswers().get(x);
                        } else {
                            my_answer_text = my_answer_text + "," + data.getStuAnswers().get(x);
                        }
                    }
                }
                // The reference answers are joined the same way; the list is non-empty here, so
                // "-" is always replaced.
                for (int y = 0; y < data.getAnswers().size(); y++) {
                    if (y == 0) {
                        correct_answer_text = data.getAnswers().get(y);
                    } else {
                        correct_answer_text = correct_answer_text + "," + data.getAnswers().get(y);
                    }
                }
                holder.my_answer_tv.setVisibility(View.VISIBLE);
                holder.my_answer_tv2.setVisibility(View.GONE);
                // 我的答案
                holder.my_answer_tv.setText(my_answer_text);
                // Only published answers get a correctness color and the real reference; otherwise
                // the reference reads "未公布".
                if (publishedAnswer) { // 公布答案
                    // 判断我的答案的字体颜色
                    if (data.getCorrectFlag().equals(Constants.ERROR)) {
                        holder.my_answer_tv.setTextColor(context.getColor(R.color.color_ff7189));
                    } else if (data.getCorrectFlag().equals(Constants.CORRECT)) {
                        holder.my_answer_tv.setTextColor(context.getColor(R.color.color_43b9af));
                    } else {
                        holder.my_answer_tv.setTextColor(context.getColor(R.color.color_ffb152));
                    }
                    // 参考答案
                    holder.correct_answer_tv.setText(correct_answer_text.replace("&&", "或"));
                } else {// 未公布答案
                    // The student's own answer stays visible even when the reference is hidden.
                    holder.correct_answer_tv.setText("未公布");
                }
            }
        } else { // 单选 多选 判断
            // Both texts start as the no-answer string, so a type other than MCHOICE or JUDGE, or
            // an empty list, shows that string.
            String correct_answer_text = context.getString(R.string.no_answer_tv);
            String my_answer_text = context.getString(R.string.no_answer_tv);
            // Multiple choice joins every selected option with commas, e.g. ["A", "C"] gives
            // "A,C".
            if (data.getQuestionType().equals("MCHOICE")) {
                if (!data.getStuAnswers().isEmpty()) {
                    for (int i = 0; i < data.getStuAnswers().size(); i++) {
                        my_answer_text = i == 0 ? data.getStuAnswers().get(i) : my_answer_text + "," + data.getStuAnswers().get(i);
                    }
                }
                if (!data.getAnswers().isEmpty()) {
                    for (int j = 0; j < data.getAnswers().size(); j++) {
                        correct_answer_text = j == 0 ? data.getAnswers().get(j) : correct_answer_text + "," + data.getAnswers().get(j);
                    }
                }
            } else if (data.getQuestionType().equals("JUDGE")) {
                // True/false questions only read the first element of each list.
                if (!data.getStuAnswers().isEmpty()) {
                    my_answer_text = data.getStuAnswers().get(0);
                }
                if (!data.getAnswers().isEmpty()) {
                    correct_answer_text = data.getAnswers().get(0);
                }
            }
            // 我的答案
            holder.my_answer_tv.setText(my_answer_text);
            // Same coloring rule as the text branch: ERROR uses color_ff7189, CORRECT uses
            // color_43b9af, and any other flag uses color_ffb152. An alternative separated by "&&"
            // is shown with "或", so "A&&B" becomes "A或B".
            if (publishedAnswer) { // 公布答案
                // 判断我的答案的字体颜色
                if (data.getCorrectFlag().equals(Constants.ERROR)) {
                    holder.my_answer_tv.setTextColor(context.getColor(R.color.color_ff7189));
                } else if (data.getCorrectFlag().equals(Constants.CORRECT)) {
                    holder.my_answer_tv.setTextColor(context.getColor(R.color.color_43b9af));
                } else {
                    holder.my_answer_tv.setTextColor(context.getColor(R.color.color_ffb152));
                }
                // 参考答案
                holder.correct_answer_tv.setText(correct_answer_text.replace("&&", "或"));
            } else { // 不公布答案
                holder.correct_answer_tv.setText("未公布");
            }
        }
    }

    // 标记颜色
    private SpannableString dyeingText(String text, String correct_flag, String stuScore) {
        // Maps the correct flag to the same three colors used for the answer text; any flag other
        // than ERROR or CORRECT gets color_ffb152.
        int color = correct_flag.equals(Constants.ERROR) ? context.getColor(R.color.color_ff7189) : correct_flag.equals(Constants.CORRECT) ? context.getColor(R.color.color_43b9af) : context.getColor(R.color.color_ffb152);
        SpannableString spannableString = new SpannableString(text);
        // The span covers the first occurrence of stuScore in text. For text "Got 5" and score
        // "5", it spans index 4 to 5, so a number appearing earlier in the text would be colored
        // instead.
        spannableString.setSpan(new ForegroundColorSpan(color), text.indexOf(stuScore), text.indexOf(stuScore) + stuScore.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Rank used to sort answer resources: VIDEO 5, IMAGE 4, AUDIO 3, PDF 2, DOC 1, and any other
     * type 0. A null type throws NullPointerException, because a switch on a null String does.
     */
    private int getStatusCode(HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO data) {
        String type = data.getType();
        switch (type) {
            case "IMAGE":
                return 4;
            case "DOC":
                return 1;
            case "PDF":
                return 2;
            case "VIDEO":
                return 5;
            case "AUDIO":
                return 3;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The adapter always shows exactly one row, the single question passed in.
        return 1;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Detaching is the only place the download receiver is released; completion broadcasts
        // after this no longer reach checkStatus.
        if (mReceiverRegistered) {
            context.unregisterReceiver(receiver);
            mReceiverRegistered = false;
        }
    }

    /**
     * Looks up the row's views once, when the holder is created; recyclerView holds the list of
     * reference-answer resources.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView score_name, score_tv, title_2_mark, correct_answer_resource, my_answer_tv, correct_answer_tv;
        private LinearLayout my_answer_tv2;
        private View correct_answer_resource_line;
        private RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            score_name = itemView.findViewById(R.id.score_name);
            score_tv = itemView.findViewById(R.id.score_tv);
            title_2_mark = itemView.findViewById(R.id.title_2_mark);
            correct_answer_resource = itemView.findViewById(R.id.correct_answer_resource);
            my_answer_tv = itemView.findViewById(R.id.my_answer_tv);
            my_answer_tv2 = itemView.findViewById(R.id.my_answer_tv2);
            correct_answer_tv = itemView.findViewById(R.id.correct_answer_tv);
            recyclerView = itemView.findViewById(R.id.correct_answer_resource_list);
            correct_answer_resource_line = itemView.findViewById(R.id.correct_answer_resource_line);
        }
    }

    /**
     * Handles completion broadcasts for the downloads this adapter enqueues. It uses the adapter's
     * DownloadManager and activity, so it only does useful work after a download click has set
     * them.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Takes the id from the broadcast so each completion is checked for its own download,
            // even after newer downloads have overwritten mId; mId is only the fallback.
            mId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, mId);
            checkStatus();
        }

        /**
         * 检查下载状态
         */
        private void checkStatus() {
            DownloadManager.Query query = new DownloadManager.Query();
            //通过下载的id查找
            query.setFilterById(mId);
            // mDownloadManager was set by the click handler before the receiver was registered, so
            // it is non-null here.
            Cursor c = mDownloadManager.query(query);
            if (c != null) {
                try {
                    // An empty cursor, meaning the id is unknown, does nothing.
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_PAUSED:
                                break;
                            case DownloadManager.STATUS_PENDING:
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                Log.d(TAG, "STATUS_RUNNING ");
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                Log.d(TAG, "download success");
                                Uri contentUri;
                                File apkFile;
                                try {
                                    // Turns the local file URI from DownloadManager into a
                                    // filesystem path. A null URI makes new File(null) throw, and
                                    // the catch below logs it.
                                    String downloadFileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    String fileAbsPath = downloadFileUri != null ? Uri.parse(downloadFileUri).getPath() : null;
                                    apkFile = new File(fileAbsPath);
                                    // On Android 7.0 and later, file URIs cannot be passed to
                                    // other apps, so a FileProvider content URI is built with the
                                    // authority from the install_apk_path string.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0 以上
                                        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3 共享的文件;
                                        contentUri = FileProvider.getUriForFile(context, context.getString(R.string.install_apk_path), apkFile);
                                    } else {
                                        contentUri = Uri.fromFile(apkFile);
                                    }
                                    Intent openfile = new Intent(Intent.ACTION_VIEW);
                                    openfile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    openfile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // The MIME type comes from the file via CustUtils.getMIMEType
                                    // and decides which app can open the file.
                                    openfile.setDataAndType(contentUri, CustUtils.getMIMEType(apkFile));
                                    activity.startActivity(openfile);
                                } catch (Exception e) {
                                    // Failures such as no app able to open the type, or a null
                                    // path, are only logged; the user gets no message.
                                    Log.e(TAG, "errorMessage:" + e.getMessage());
                                }
                                break;
                            case DownloadManager.STATUS_FAILED:
                                Log.d(TAG, "download fail");
                                break;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "e.getMessage：" + e.getMessage());
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    c.close();
                }
            }
        }
    };
}
