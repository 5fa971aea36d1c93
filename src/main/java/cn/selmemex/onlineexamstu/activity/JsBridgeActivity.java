/*
 * Hosts a JsBridge WebView for the page named in the launch intent and registers native handlers
 * the page can call to close the screen, get a version reply, upload pictures, play video and
 * download a wrong-answer paper. When the WebView asks for files, the chrome client stores the
 * page's pending callback, launches a system picker, and onActivityResult answers that callback
 * with the chosen Uris and clears it. Full-screen HTML5 video is shown by hiding the normal
 * content and moving the player view into a dedicated frame, then reversed on hide. An optional
 * course dropdown, filled from the exam data extra, reloads the page for another paper. Picture
 * upload runs as a chain: pick an image, fetch STS credentials, upload files to OSS one at a time,
 * collect their URLs, then reply to the stored bridge callback with a JSON array.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.entity.GetststokeninfoRet;
import cn.selmemex.onlineexamstu.entity.NativeAppVersionBean;
import cn.selmemex.onlineexamstu.entity.QuestionListRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.entity.StsTokenInfoBean;
import cn.selmemex.onlineexamstu.entity.StuExampapersBean;
import cn.selmemex.onlineexamstu.entity.WebPlayBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.adapter.CourseAnalySelAdapter;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.GlideEngine;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JsBridgeActivity extends BaseActivity {

    private static final String TAG = JsBridgeActivity.class.getSimpleName();

    /**
     * Request codes for the two file-chooser paths: ZERO answers the single-Uri callback from
     * openFileChooser, ONE answers the Uri-array callback from onShowFileChooser, and
     * onActivityResult dispatches on them.
     */
    private static final int RESULT_CODE_ZERO = 0;
    private static final int RESULT_CODE_ONE = 1;

    /**
     * Appended to "/data/data/<package>" in initData to form the directory used as both the
     * WebView database path and app cache path.
     */
    public static final String WEBVIEW_CACHE_DIRNAME = "/app_webview";
    @BindView(R.id.webView)
    BridgeWebView webView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.course_ll)
    LinearLayout courseLl;
    @BindView(R.id.fullscreen_custom_content)
    FrameLayout fullscreenCustomContent;

    /**
     * Created in initData and installed on the WebView; it forwards file requests through
     * mOpenFileChooserCallBack and handles the full-screen view swap.
     */
    private MyWebChromeClient myWebChromeClient;
    String url;
    String title;

    /**
     * The player view currently shown full screen, or null; onShowCustomView uses it to refuse a
     * second full-screen view and onHideCustomView to know there is something to remove.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Set through MyWebChromeClient.setOpenFileChooserCallBack; while it is null the chrome
     * client's file methods forward nothing.
     */
    private OpenFileChooserCallBack mOpenFileChooserCallBack;
    /**
     * Pending single-Uri callback from the page, held until the RESULT_CODE_ZERO result arrives
     * and then set to null so one request is answered once.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri-array callback from onShowFileChooser; onActivityResult always hands it a value,
     * null on cancel, and then clears it.
     */
    ValueCallback<Uri[]> mUploadMessages;

    /**
     * Read from the "need_change_course" extra; only when true are the exam data and course list
     * read and the dropdown shown.
     */
    private boolean needChangeCourse = false;
    /**
     * Papers listed in the course dropdown, rebuilt by initCourseSel from examQueryDataBean;
     * curCourseIndex indexes into it.
     */
    private List<StuExampapersBean> mList = new ArrayList<>();
    /**
     * Used by CustomUtil.getCourseByCode to turn a paper's course code into the displayed course
     * name.
     */
    private List<SchoolCourseBean> allCourseList;
    private CourseAnalySelAdapter courseSelAdapter;
    private ExamQueryDataBean examQueryDataBean;

    @BindView(R.id.course_iv)
    ImageView courseIv;
    @BindView(R.id.course_tv)
    TextView courseTv;
    @BindView(R.id.course_rv)
    RecyclerView courseRv;
    @BindView(R.id.option_sel_rl)
    RelativeLayout optionSelRl;
    @BindView(R.id.content_parent_ll)
    LinearLayout contentParentLl;
    @BindView(R.id.download_iv)
    ImageView download_iv;

    private String subjectCode;

    /**
     * Index in mList of the paper on screen; initData points it at the paper whose id matches the
     * "exampaper_id" extra, otherwise it stays 0.
     */
    private int curCourseIndex = 0;
    /**
     * "file:"-prefixed path of the camera output file, set in pickFiles only when a camera app
     * resolves; onActivityResult falls back to it when the result carries no Uri.
     */
    private String mCameraPhotoPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_bridge);
        // Replaces the thread policy with one that permits everything, so main-thread disk or
        // network work is not flagged on API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);
        // Runs after setContentView because it writes to the bound views such as titleTv, courseRv
        // and webView.
        initData();

        // Opens the download screen with type false; the icon is switched to visible by the
        // collect-list callback in initData.
        download_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JsBridgeActivity.this,DownloadHomeworkActivity.class);
                intent.putExtra("type",false);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the launch extras, prepares the optional course dropdown, configures and loads the
     * WebView, registers the bridge handlers and requests the collect list that decides whether
     * the download icon appears.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = getIntent().getStringExtra("webview_url");
            title = getIntent().getStringExtra("webview_title");
            subjectCode = getIntent().getStringExtra("subjectCode");//学科代码
            needChangeCourse = intent.getBooleanExtra("need_change_course", false);
            // The dropdown data and course list are read only in this branch, so setCourseView and
            // the dropdown depend on this flag being true.
            if (needChangeCourse) {
                examQueryDataBean = (ExamQueryDataBean) intent.getSerializableExtra("exam_query_data_bean");
                allCourseList = (List<SchoolCourseBean>) intent.getSerializableExtra("all_course_list");
                // 获取传进来的考试试卷的id
                long exampaperId = intent.getLongExtra("exampaper_id", 0);
                // 初始化"选择科目"的下拉列表数据
                initCourseSel();
                // mList has just been filled by initCourseSel. For example, with paper ids [101,
                // 205, 330] and exampaper_id 205, curCourseIndex becomes 1. The loop does not
                // break, so with duplicate ids the last match wins.
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        StuExampapersBean paper = mList.get(i);
                        if (paper != null) {
                            if (exampaperId == paper.getExampaperId()) {
                                // 当试卷的id相等时，为了能够持续处于本科目选中的状态
                                curCourseIndex = i;
                            }
                        }
                    }
                }
                // 设置显示在界面上的"科目"的名称
                setCourseView(curCourseIndex);
            }
            // 是否显示"选择科目"的下拉列表
            showChangeCourse(needChangeCourse);
        }
        titleTv.setText(title);
        //DefaultHandler 默认处理类
        webView.setDefaultHandler(new DefaultHandler());
        //mywebchromeclient 处理上传图片和全屏
        myWebChromeClient = new MyWebChromeClient();
        // Each callback stores the page's pending ValueCallback before launching a picker, so
        // onActivityResult can answer the right one.
        myWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                pickFile();
            }

            @Override
            public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMessages = filePathCallback;
                pickFiles();
            }
        });

        webView.setWebChromeClient(myWebChromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // This later call is the one in effect, so built-in zoom controls end up off.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font by 8 points over the current minimum; a minimum of 8 becomes 16.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // A fixed 100 percent text zoom keeps page text from scaling with the system font setting.
        webSettings.setTextZoom(100);
        webView.setVerticalScrollbarOverlay(true);
        // Lollipop and newer block mixed HTTP content on HTTPS pages and use a hardware layer;
        // KitKat gets a hardware layer and older versions a software layer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            }
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            }
        }

        //HTML5配置
        webSettings.setDomStorageEnabled(true);//DOM Storage
        webSettings.setDatabaseEnabled(true);
        // The directory is created if missing and then used as both the database path and the app
        // cache path below.
        String cacheDirPath = "/data/data/" + getPackageName() + WEBVIEW_CACHE_DIRNAME;//设置 缓存路径
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        Logger.i(TAG, "cachePath", "test cachePath=" + cacheDirPath);
        webSettings.setDatabasePath(cacheDirPath);
        Logger.i(TAG, "databasepath", "test getDatabasePath=" + webSettings.getDatabasePath());
        //Web存储
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);


        // Repeats the mixed-content setting for API 21 and above, matching the Lollipop branch
        // earlier.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Starts loading the page; the handlers registered below answer calls the page makes by
        // these names.
        webView.loadUrl(url);
        //registerHandler 注册供js调用的原生方法
        webView.registerHandler("nativeCloseCurrentWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });

        // Logs the page's data and always replies with the same fixed string.
        webView.registerHandler("nativeAppVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "nativeAppVersion", "data=" + data);
                function.onCallBack("aadsada");
            }
        });

        // Expects JSON with a maxnumber field; data must be non-null because it is trimmed before
        // parsing. The reply function is stored in uploadPicCallback so the upload chain can
        // answer it after the last file is sent.
        webView.registerHandler("nativeUploadPic", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "nativeAppVersion", "data=" + "11111111111");
                NativeAppVersionBean nativeAppVersionBean = new Gson().fromJson(data.trim(), NativeAppVersionBean.class);
                int maxnumber = nativeAppVersionBean.getMaxnumber();
                uploadPicCallback = function;
                UpdownloadPicture(maxnumber);

            }
        });

        // Calls the page-side handler named nativeUploadPic with empty data; the reply is only
        // logged.
        webView.callHandler("nativeUploadPic", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Logger.d(TAG, "nativeAppVersion", "data=" + "11111111111");
            }
        });

        // Parses the page's JSON into WebPlayBean and opens the full-screen player with its source
        // as "play_url".
        webView.registerHandler("nativeVideoPlay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "handler", "data from web = " + data);
                Intent intent = new Intent(JsBridgeActivity.this.context, GSYVideoPlayerFullScreenActivity.class);
                WebPlayBean bean = new Gson().fromJson(data.trim(), WebPlayBean.class);


                intent.putExtra("play_url", bean.getSource());
                JsBridgeActivity.this.context.startActivity(intent);
            }
        });


        // The download icon is shown only when the result passes Result.checkResult, reports a PDF
        // service, and the title contains "错题" (wrong questions); a failure changes nothing.
        Logic.get().getCollectList(subjectCode, new Logic.OnCollectionList() {
            @Override
            public void onResDataResult(QuestionListRet result) {
                if (Result.checkResult(JsBridgeActivity.this, result, true)) {
                    if (result != null) {
                        if (result.isPdfService()) {
                            if (titleTv.getText().toString().contains("错题")) {
                                download_iv.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailed() {
            }
        });



        // Unlike the download icon, which sends type false and no data, this passes the page's raw
        // data with type true.
        webView.registerHandler("nativeDownloadWrongPaper", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "handler", "data from web = " + data);
                Intent intent = new Intent(JsBridgeActivity.this, DownloadHomeworkActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("type", true);
                startActivity(intent);
            }
        });

    }

    /**
     * Legacy picker for image content; onActivityResult hands only intent.getData() back as the
     * single Uri.
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(chooserIntent, RESULT_CODE_ZERO);
    }

    /**
     * Builds a chooser that offers the gallery picker plus a camera capture as an extra option.
     * The camera writes to a timestamp-named file under the app's external Pictures directory,
     * whose path is kept for the result.
     */
    public void pickFiles() {

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        // mCameraPhotoPath and EXTRA_OUTPUT are set only when some app can handle image capture.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {

            // create the file where the photo should go

            // 以系统时间作为拍照图片的文件名

            SimpleDateFormat sDateFormat = new SimpleDateFormat(

                    "yyyy-MM-dd HH:mm:ss");

            Date date = new Date();

            // The file name is the current time in the pattern "yyyy-MM-dd HH:mm:ss", followed by
            // ".jpg".
            String imgUrl = sDateFormat.format(date);
            File imagePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString());

            // The "file:" prefix makes Uri.parse yield a file Uri; onActivityResult strips it to
            // get a plain path.
            mCameraPhotoPath = "file:"+getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString()+"/"+imgUrl+".jpg";

            Log.d(TAG,"photoFile="+mCameraPhotoPath);

            Uri photoURI = null;

            // Above API 24 the camera gets a content Uri from the app's FileProvider authority;
            // otherwise it gets the raw file Uri. Both grant write permission.
            if (Build.VERSION.SDK_INT > 24) {
                photoURI = FileProvider.getUriForFile(this, "cn.selmemex.onlineexamstu.fileprovider",
                        new File(imagePath.toString()+"/"+imgUrl+".jpg"));

                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            } else {
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri uri = Uri.parse(mCameraPhotoPath);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }

        // Passed as EXTRA_INITIAL_INTENTS so the camera appears beside the gallery picker in the
        // chooser.
        Intent[] intentArray = {captureIntent};


        Intent openFileIntent = new Intent(Intent.ACTION_GET_CONTENT);

        openFileIntent.addCategory(Intent.CATEGORY_OPENABLE);

        openFileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        openFileIntent.setType("image/*");

        // The chooser built here is wrapped again by Intent.createChooser, which supplies the
        // outer title.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);

        chooserIntent.putExtra(Intent.EXTRA_INTENT, openFileIntent);

        chooserIntent.putExtra(Intent.EXTRA_TITLE, "请拍照或选择图片");

        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(Intent.createChooser(chooserIntent, "选择图片"), RESULT_CODE_ONE);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A missing intent or a non-OK result delivers null, which tells the page the request was
        // cancelled.
        if (requestCode == RESULT_CODE_ZERO) {

            if (null == mUploadMessage) {
                return;
            }
            Uri result;
            if (intent == null || resultCode != RESULT_OK) {
                result = null;
            } else {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == RESULT_CODE_ONE) {
            if (null == mUploadMessages) {
                return;
            }
            // Stays null unless the result is OK, so a cancelled pick or closed camera delivers
            // null.
            Uri results[] = null;

            try {

                String cameraPath = mCameraPhotoPath.replace("file:","");
                new File(cameraPath);

            }catch (Exception e){

                e.printStackTrace();
            }
            // 取消选择或退出相机时交回空结果，不交回未拍摄的照片路径
            if (resultCode == RESULT_OK && (null != intent || null != mCameraPhotoPath)) {


                String dataString = null;
                ClipData clipData = null;
                if(null != intent){
                    dataString = intent.getDataString();
                    clipData = intent.getClipData();
                }


                // A multi-select result fills one Uri per ClipData item, for example 3 picked
                // images give an array of 3. A single pick uses the data string. A camera shot,
                // which usually carries no data, falls back to the photo path.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                } else if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                else {
                    if (mCameraPhotoPath != null)
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};

                }
            }
            // Every pending array callback gets exactly one answer here, then the field is cleared
            // for the next request.
            mUploadMessages.onReceiveValue(results);
            mUploadMessages = null;
        }
    }

    /**
     * Rebuilds mList from the exam data and attaches a new adapter. From initData it runs before
     * curCourseIndex is set, so the adapter starts at index 0 until setSelectedPosition is called
     * when the dropdown opens.
     */
    private void initCourseSel() {
        // 清空用来显示的选择科目的数据
        mList.clear();
        // 查询本次提交试卷查询的数据
        if (examQueryDataBean != null) {
            // 从查询数据中获取本次考试的试卷数据
            List<StuExampapersBean> stuExampapers = examQueryDataBean.getStuExampapers();
            if (stuExampapers != null && stuExampapers.size() > 0) {
                // 添加到列表中
                for (StuExampapersBean exampCourse : stuExampapers) {
                    mList.add(exampCourse);
                }
            }
        }

        courseSelAdapter = new CourseAnalySelAdapter(mList, allCourseList, this, courseItemClickListener, curCourseIndex);
        courseRv.setHasFixedSize(true);
        courseRv.setLayoutManager(new LinearLayoutManager(this));
        courseRv.setAdapter(courseSelAdapter);
    }

    /**
     * 设置显示在界面上的"科目"的名称
     *
     * @param pos 当前的科目试卷的下标
     */
    private void setCourseView(int pos) {
        // pos must index into mList, and the paper's course code must match an entry of
        // allCourseList, because the name is read directly from the lookup result.
        SchoolCourseBean course = CustomUtil.getCourseByCode(mList.get(pos).getCourseCode(), allCourseList);
        courseTv.setText(course.getName());
    }

    /**
     * 隐藏选项选择控件
     */
    private void hideOptionSelView() {
        optionSelRl.setVisibility(View.GONE);
        // Restores the collapsed text color and down arrow; onViewClicked sets the expanded color
        // and up arrow.
        courseTv.setTextColor(-13027013);
        courseIv.setImageResource(R.mipmap.arrow_down_analysis);
    }

    /**
     * 选项item点击监听
     */
    private OnRecyclerItemClickListener courseItemClickListener = new OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // A click on a missed-exam paper or on the current paper only closes the dropdown.
            if (!mList.get(pos).isMissExam() && pos != curCourseIndex) {
                // 当点击项和当前已选项不同，并且不是缺考的科目，才进行选择的切换
                curCourseIndex = pos;
                setCourseView(curCourseIndex);
                // 设置选中项
                courseSelAdapter.setSelectedPosition(curCourseIndex);
                // 刷新列表
                courseSelAdapter.notifyDataSetChanged();

                // 重新载入页面
                loadNewCourseUrl();
            }
            hideOptionSelView();
        }
    };

    /**
     * Reloads the page for the selected paper. For example, paper id 205 gives "<web
     * base>/login?type=stu-paper-detail&ppid=205#<auth token>", with the user's token after the
     * '#'.
     */
    private void loadNewCourseUrl() {
        StuExampapersBean stuExampaperBean = mList.get(curCourseIndex);
        long paperId = stuExampaperBean.getExampaperId();
        String uri = Server.URL_BASE_SERVER_WEB + "/login?type=stu-paper-detail&ppid=" + paperId + "#" + App.userData.getAuthtoken();
        webView.loadUrl(uri);
    }

    /**
     * Asks the page to stop any playing media before the default back handling; the page's reply
     * is ignored.
     */
    @Override
    public void onBackPressedSupport() {
        Logger.d(TAG, "onBackPressedSupport", "");
        webView.callHandler("stopMediaPlay", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });

        super.onBackPressedSupport();

    }

    /**
     * course_ll toggles the dropdown, and tapping the option_sel_rl area closes it.
     */
    @OnClick({R.id.back_iv, R.id.course_ll, R.id.option_sel_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.course_ll:
                // 当前布局显示了，点击隐藏；当前布局隐藏了，点击显示
                if (!(optionSelRl.getVisibility() == View.VISIBLE)) {
                    optionSelRl.setVisibility(View.VISIBLE);
                    courseSelAdapter.setSelectedPosition(curCourseIndex);
                    // 动态设置课程条目列表的高度
                    ViewGroup.LayoutParams layoutParams = courseRv.getLayoutParams();
                    // The list height is sized in 40dp rows and gets one extra row when there is
                    // more than one paper, capped at 320dp. For example, 3 papers give 4 rows and
                    // 160dp, 1 paper gives 40dp, and 7 or more papers give 320dp.
                    int courseSize = mList.size();
                    if (courseSize > 1)
                        courseSize++;
                    if (courseSize > 8)
                        layoutParams.height = ScreenUtil.dip2px(320);
                    else
                        layoutParams.height = ScreenUtil.dip2px(40 * courseSize);
                    courseRv.setLayoutParams(layoutParams);
                    courseSelAdapter.notifyDataSetChanged();
                    courseTv.setTextColor(-11429633);
                    courseIv.setImageResource(R.mipmap.arrow_up_analysis);
                } else {
                    // 隐藏选项选择控件
                    hideOptionSelView();
                }
                break;
            case R.id.option_sel_rl:
                hideOptionSelView();
                break;
            default:
                break;
        }
    }


    /**
     * Lets the chrome client hand WebView file requests to the activity, which owns the pickers
     * and onActivityResult.
     */
    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    /**
     * Inner class, so its callbacks write the activity's mCustomView, mCustomViewCallback and
     * views directly.
     */
    public class MyWebChromeClient extends WebChromeClient {

        public MyWebChromeClient() {
        }

        // 扩展浏览器上传文件
        // 3.0++版本
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {

            // These openFileChooser overloads carry no @Override; the two shorter forms funnel
            // into this one, which forwards to the activity.
            if (mOpenFileChooserCallBack != null) {
                mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        // For Android 5.0
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (mOpenFileChooserCallBack != null) {
                mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback, fileChooserParams);
            }
            // Returning true tells the WebView that the app will answer filePathCallback, which
            // onActivityResult does.
            return true;
        }

        public void setOpenFileChooserCallBack(OpenFileChooserCallBack callback) {
            mOpenFileChooserCallBack = callback;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Landscape and fullscreen flags are applied before the duplicate check, so a rejected
            // second request still leaves the window in full-screen mode.
            Logger.d(TAG, "onShowCustomView", "mCustomView=" + mCustomView);
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            contentParentLl.setVisibility(View.GONE);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(layoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // 已有全屏视图时，立即结束新的全屏请求
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The player view replaces the hidden content; the callback is kept so
            // onHideCustomView can tell the WebView the view was dismissed.
            fullscreenCustomContent.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;

            fullscreenCustomContent.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            Logger.d(TAG, "onHideCustomView", "mCustomView=" + mCustomView);
            // Returns early when no full-screen view is showing; otherwise it undoes each step of
            // onShowCustomView and restores the normal content.
            if (mCustomView == null)
                return;

            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Hide the custom view.
            mCustomView.setVisibility(View.GONE);

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(layoutParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            fullscreenCustomContent.removeView(mCustomView);
            mCustomView = null;
            fullscreenCustomContent.setVisibility(View.GONE);
            // Call the custom view callback to relinquish the custom view.
            mCustomViewCallback.onCustomViewHidden();

            contentParentLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否显示"选择科目"的下拉列表
     * @param needChangeCourse 是否显示标志
     */
    public void showChangeCourse(boolean needChangeCourse) {
        // Shows or hides the "select course" header row according to the flag.
        if (needChangeCourse) {
            courseLl.setVisibility(View.VISIBLE);
        } else {
            courseLl.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the file being uploaded in the current chain; getOssConfig resets it to 0 before
     * the first upload.
     */
    private int curUploadIndex = 0;
    /**
     * URLs of finished uploads in upload order; cleared in getOssConfig and sent to the page as a
     * JSON array after the last upload.
     */
    private List<String> imgUrls = new ArrayList<>();
    /** nativeUploadPic 的回调：全部上传后把 imgUrls 交回网页 */
    private CallBackFunction uploadPicCallback;

    /**
     * 选择并上传图片文件
     *
     * @param number 网页传入的最大张数
     */
    private void UpdownloadPicture(int number) {
        // Opens a single-selection gallery (at most one image) and passes the selected files' real
        // paths to getOssConfig; cancelling does nothing.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .setImageSpanCount(3)
                .isPreviewImage(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> filePathList = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            filePathList.add(result.get(i).getRealPath());
                        }
                        getOssConfig(filePathList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取Aliyun配置
     *
     * @param fileList 本地图片路径列表
     */
    private void getOssConfig(List<String> fileList) {
        // Requests STS credentials. On success it builds an OSS client with 15-second timeouts, 8
        // concurrent requests and 2 retries, resets the upload state and starts the chain.
        Logic.get().getststokeninfo("MARKING_TEACHER_IMG", new Logic.OnGetststokeninfoResult() {
            @Override
            public void onResDataResult(GetststokeninfoRet result) {
                if (result != null) {
                    if (Result.checkResult(JsBridgeActivity.this, result, true)) {
                        StsTokenInfoBean data = result.getData();
                        if (data != null) {
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken());
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时
                            conf.setSocketTimeout(15 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(8); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数
                            OSSClient oss = new OSSClient(getApplicationContext(), data.getEndpoint(), credentialProvider, conf);
                            curUploadIndex = 0;
                            imgUrls.clear();
                            // Object keys live under the returned prefix; a prefix "p" gives
                            // "p/homework/student/" followed by the file name.
                            String ossPath = data.getObjPrefix() + "/homework/student/";
                            postToOss(data.getBucket(), ossPath, oss, fileList);
                        } else {
                            ToastUtil.show(context, "获取sts信息错误，请稍后重试");
                        }
                    } else {
                        // Error codes in this list, and a null code, produce no toast; any other
                        // code shows the server's message.
                        if (result.getCode() != null && !"600".equals(result.getCode())
                                && !"AUTH_ANOTHERNEW".equals(result.getCode()) && !"AUTH_EXPIRED".equals(result.getCode())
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
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    /**
     * Uploads fileList[curUploadIndex] and, on success, calls itself for the next index. For
     * example, with 2 files: index 0 uploads and its URL is added, 0 < 1 so index 1 follows, then
     * 1 < 1 fails and the page receives both URLs. fileList must not be empty, because the first
     * get uses index 0.
     */
    private void postToOss(String bucket, String path, OSSClient oss, List<String> fileList) {
        String filePath = fileList.get(curUploadIndex);
        // 构造上传请求
        String ossPath = path + FileUtil.getFileName(filePath);
        PutObjectRequest put = new PutObjectRequest(bucket, ossPath, filePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                Log.d("PutObject", "当前大小: " + currentSize + " 总大小: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String serverCallbackReturnJson = result.getServerCallbackReturnBody();
                Logger.d(TAG, "onSuccess", "serverCallbackReturnJson=" + serverCallbackReturnJson);
                // Stores a public URL for the uploaded key rather than a signed, expiring one.
                String url = oss.presignPublicObjectURL(bucket, ossPath);
                Logger.d(TAG, "onSuccess", "url=" + url);
                Logger.d(TAG, "onSuccess", "thread=" + Thread.currentThread());
                imgUrls.add(url);
                if (curUploadIndex < fileList.size() - 1) {
                    // 上传下一张图
                    curUploadIndex++;
                    postToOss(bucket, path, oss, fileList);
                } else if (uploadPicCallback != null) {
                    // The bridge reply goes through runOnUiThread because it drives the WebView,
                    // while this callback comes from the OSS SDK.
                    runOnUiThread(() -> uploadPicCallback.onCallBack(new Gson().toJson(imgUrls)));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure stops the chain: no further files are sent, and uploadPicCallback is
                // not answered for this batch.
                ToastUtil.show(JsBridgeActivity.this, "文件上传失败，请稍后重试");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }
}
