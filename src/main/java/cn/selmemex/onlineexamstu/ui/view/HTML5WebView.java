/*
 * Wraps a WebView together with its own inflated title bar, loading and error panels, full-screen
 * video container and a course-switch drop-down, so a screen attaches getLayout() rather than the
 * view itself. init builds that tree, puts this view inside it and installs the chrome client,
 * page client and download listener. The page client and startNewActivity open URLs marked
 * needPop=true in a new WebActivity, and track the last URL in mUrl, which getUrl returns.
 * Full-screen state lives in mCustomView and is shared by back(), inCustomView() and the chrome
 * client. The course selector is fed by setCourse and reloads the page for the chosen exam paper.
 */
package cn.selmemex.onlineexamstu.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.BaseActivity;
import cn.selmemex.onlineexamstu.activity.WebActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.entity.StuExampapersBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.adapter.CourseAnalySelAdapter;
import cn.selmemex.onlineexamstu.utils.AndroidBug5497Workaround;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.PickPhotoUtil;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every constructor runs init, so whatever context is passed in must be an Activity, and a
 * BaseActivity for the photo picker.
 */
public class HTML5WebView extends WebView {
    private final static String TAG = "HTML5WebView";

    private static final int MSG_HIDE_LOADING_VIEW = 0x01;
    public static final String WEBVIEW_CACHE_DIRNAME = "/app_webview";

    private MyWebChromeClient mWebChromeClient;

    /**
     * A single static instance shared by every HTML5WebView; it makes the browser frame fill the
     * parent layout.
     */
    static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Root returned by getLayout(); the web view is nested inside mBrowserFrameLayout, which sits
     * inside this layout.
     */
    private RelativeLayout mLayout;
    private FrameLayout mBrowserFrameLayout;
    private LinearLayout courseLl;
    private TextView courseTv;
    private ImageView courseIv;
    private RelativeLayout optionSelRl;
    private RecyclerView courseRv;
    private FrameLayout mContentView;
    private FrameLayout mCustomViewContainer;
    private RelativeLayout mTitleRl;
    private TextView mTitleTv;
    private String mWebTitle;
    /**
     * Non-null only while a page's video is full screen; back() and inCustomView() test this field
     * to choose their path.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private Context mContext;
    /**
     * Holds the first .png or .jpg URL seen while the current page loads; it is reset at each page
     * start.
     */
    private String mCacheFirstLoadImageUrl;
    private RelativeLayout mErrorRl;
    private RelativeLayout mLoadingRl;
    private ImageView mLoadingIv;
    private AnimationDrawable loadingAnimation = null;
    /**
     * Last URL this class took note of, set by setUrl and by shouldOverrideUrlLoading; getUrl is
     * overridden to return it.
     */
    private String mUrl = "";
    // web中定制的头部和返回键布局
    private ImageView mBackIv;
    private ImageView mTitleHomeIv;
    private ImageView mShareIv;
    private ImageView mTitleLoadIv; // 加载pdf文件
    private ImageView mScanIv;
    private ImageView mLeftCloseIv; // 左边的关闭键位
    /* 是否需要显示标题 */
    private boolean needShowTitle = true;
    /* 是否需要显示切换科目 */
    private boolean needChangeCourse = false;
    /* 试卷列表 */
    private List<StuExampapersBean> mList = new ArrayList<>();
    /* 当前成绩分析科目的index值 */
    private int curCourseIndex = 0;
    /* 考试的所有数据 */
    private ExamQueryDataBean examQueryDataBean;
    /* 全部科目数据的list */
    private List<SchoolCourseBean> allCourseList;

    private CourseAnalySelAdapter courseSelAdapter;

    /**
     * When set, file-chooser requests from the page go to this client instead of the built-in
     * picker.
     */
    private WebChromeClient extraWebChromeClient;

    public void setExtraWebChromeClient(WebChromeClient client) {
        this.extraWebChromeClient = client;
    }

    public HTML5WebView(Context context) {
        super(context);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the two layouts, looks up every header, panel and course view from the browser
     * frame, sets up clients and settings, and finally adds this view into main_content; the casts
     * to Activity and BaseActivity throw if the context is of another kind.
     */
    private void init(Context context) {
        mContext = context;
        Activity act = (Activity) context;

        mLayout = (RelativeLayout) LayoutInflater.from(act).inflate(R.layout.layout_web_parent, null, false);
        mBrowserFrameLayout = (FrameLayout) LayoutInflater.from(act).inflate(R.layout.custom_screen, null);

        mBackIv = mBrowserFrameLayout.findViewById(R.id.back_iv);
        mTitleHomeIv = mBrowserFrameLayout.findViewById(R.id.title_home_iv);
        mShareIv = mBrowserFrameLayout.findViewById(R.id.title_share_iv);
        mTitleLoadIv = mBrowserFrameLayout.findViewById(R.id.title_load_iv);
        courseLl = mBrowserFrameLayout.findViewById(R.id.course_ll);
        courseTv = mBrowserFrameLayout.findViewById(R.id.course_tv);
        courseIv = mBrowserFrameLayout.findViewById(R.id.course_iv);
        optionSelRl = mBrowserFrameLayout.findViewById(R.id.option_sel_rl);
        courseRv = mBrowserFrameLayout.findViewById(R.id.course_rv);
        mScanIv = mBrowserFrameLayout.findViewById(R.id.title_scan_iv);
        mLeftCloseIv = mBrowserFrameLayout.findViewById(R.id.title_left_close_iv);
        mContentView = (FrameLayout) mBrowserFrameLayout.findViewById(R.id.main_content);
        mCustomViewContainer = (FrameLayout) mBrowserFrameLayout.findViewById(R.id.fullscreen_custom_content);
        mTitleRl = mBrowserFrameLayout.findViewById(R.id.title_layout);
        mTitleTv = (TextView) mBrowserFrameLayout.findViewById(R.id.titlebar_label);
        mErrorRl = mBrowserFrameLayout.findViewById(R.id.error_console_rl);
        mLoadingRl = mBrowserFrameLayout.findViewById(R.id.loading_rl);
        mLoadingIv = mBrowserFrameLayout.findViewById(R.id.loading_iv);

        courseLl.setOnClickListener(viewClickListener);
        optionSelRl.setOnClickListener(viewClickListener);

        // Only the browser frame goes into mLayout; this view gets into the tree at the end of
        // init through mContentView.
        mLayout.addView(mBrowserFrameLayout, COVER_SCREEN_PARAMS);

        mWebChromeClient = new MyWebChromeClient(new PickPhotoUtil((BaseActivity) mContext));
        setWebChromeClient(mWebChromeClient);
        setWebViewClient(new MyWebViewClient());
        setDownloadListener(new MyWebViewDownLoadListener());

        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);

        // Turns off the zoom controls enabled a few lines above; the later call is the one that
        // takes effect.
        settings.setBuiltInZoomControls(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 这里拓展浏览器默认的字体大小
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
        // 设置安全性
        settings.setAllowFileAccess(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        settings.setTextZoom(100);
        //设置滚动条
        setVerticalScrollbarOverlay(true);
        /* WebView硬件加速解决Html5页面视频不能播放问题 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // Chromium, enable hardware acceleration
            setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //min API 19
            setLayerType(View.LAYER_TYPE_HARDWARE, null);

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // 启用缓存
        String cacheDir = "/data/data/" + mContext.getPackageName() + WEBVIEW_CACHE_DIRNAME;
        // 让WebView能够设置数据存储
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Logger.i(TAG, "cachePath", "test cachePath=" + cacheDir);

        // 这个属性很重要，设置手机本地数据存储的地址，可以让后续打开更快，可以提高网页访问速度
        settings.setDatabasePath(cacheDir);
        Logger.i(TAG, "databasepath", "test getDatabasePath=" + settings.getDatabasePath());
        // 设置app的cache路径
        settings.setAppCachePath(cacheDir);
        // 启用app的cache
        settings.setAppCacheEnabled(true);

        // 点击的时候，多页面小文图图片，内容可以显示
        settings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        Logger.i(TAG, "databasepath", settings.getDatabasePath());

        // From here on this view is a child of mContentView, so the host must show getLayout() and
        // not add this view to another parent.
        mContentView.addView(this);
        this.setBackgroundColor(0xFF0000);
        mContentView.setBackgroundColor(0x00FF00);

    }

    /**
     * Callers add this layout to their screen; it holds the title bar, panels and the web view
     * itself.
     */
    public RelativeLayout getLayout() {
        return mLayout;
    }

    public boolean inCustomView() {
        return (mCustomView != null);
    }

    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    /**
     * Order matters: history is used only when no video is full screen; otherwise full screen is
     * left first, and with neither the hosting Activity is finished.
     */
    public void back() {
        // 如果正在网页全屏播放，则退出播放效果
        if (mCustomView == null && canGoBack()) {
            goBack();    // goBack()表示返回WebView的上一页面
        } else if (inCustomView()) {
            hideCustomView();
        } else {
            ((Activity) mContext).finish();
        }

    }

    // 获取web form中的主要字段信息
    private String buildInjection() {
        StringBuilder buf = new StringBuilder();
        buf.append("document.getElementsByTagName('form')[0].onsubmit = function () {");
        buf.append("var applyname, pccc_applyname;");
        buf.append("var str = '';");
        buf.append("var inputs = document.getElementsByTagName('input');");
        buf.append("for (var i = 0; i < inputs.length; i++) {");
        buf.append("if (inputs[i].name.toLowerCase() === 'applyname') {");
        buf.append("applyname = inputs[i];");
        buf.append("}else if (inputs[i].name.toLowerCase() === 'pccc_applyname') {");
        buf.append("pccc_applyname= inputs[i];");
        buf.append("}");
        buf.append("}");
        buf.append("if (pccc_applyname!= null) {");
        buf.append("str += pccc_applyname.value;");
        buf.append("}");
        buf.append("if (applyname!= null) {");
        buf.append(" str += ' , ' + applyname.value;");
        buf.append("}");
        buf.append("window.JSInterface.processFormInputs(str);");
        buf.append("return true;");
        buf.append("};");
        return buf.toString();
    }

    // 显示居中的提醒框
    private void showCenterToast(String content) {
        Toast toast = Toast.makeText(mContext, content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Chrome client that routes file pickers, full-screen video, titles, progress and location
     * prompts to this view's fields and to the hosting Activity.
     */
    private class MyWebChromeClient extends WebChromeClient {

        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;
        private PickPhotoUtil pickPhotoUtil;

        public MyWebChromeClient(PickPhotoUtil pickPhotoUtil) {
            this.pickPhotoUtil = pickPhotoUtil;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The base call runs first; a non-null extraWebChromeClient then decides the result,
            // otherwise true is returned to tell WebView the request is handled here.
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            if (extraWebChromeClient != null) {
                return extraWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            Log.d(TAG, "onShowFileChooser: 被调用几次？");
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // 启动自定义相册
            pickPhotoUtil.openFileManager();

            PickPhotoUtil.mFilePathCallback4 = uploadMsg;

            Log.d(TAG, "openFileChooser: 被调用几次？");
        }

        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            pickPhotoUtil.promptDialog();

            PickPhotoUtil.mFilePathCallback4 = uploadFile;
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            pickPhotoUtil.promptDialog();
            PickPhotoUtil.mFilePathCallback4 = uploadFile;

        }

        //点击视频全屏时会调用这个方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The orientation change and hiding this view happen before the check below, so they
            // also occur when a second view arrives while one is already full screen.
            HTML5WebView.this.setVisibility(View.GONE);

            // Only one full-screen view is kept; a second one is refused at once through its own
            // callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomViewContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            mTitleRl.setVisibility(View.GONE);
        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {

            // Returns quietly when nothing is full screen, which makes hideCustomView() harmless
            // to call at any time.
            if (mCustomView == null)//不是全屏播放状态
                return;
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mCustomView.setVisibility(View.GONE);
            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            // The stored callback is told only after the view is removed and the container hidden,
            // and the title bar comes back only when setNeedShowTitle left needShowTitle true.
            mCustomViewCallback.onCustomViewHidden();
            HTML5WebView.this.setVisibility(View.VISIBLE);
            if (needShowTitle) {
                mTitleRl.setVisibility(View.VISIBLE);
            }
        }

        //视频默认封面
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded once on first use and then reused by this client instance.
            if (mDefaultVideoPoster == null) {
                mDefaultVideoPoster = BitmapFactory.decodeResource(
                        getResources(), R.mipmap.default_video_poster);
            }
            return mDefaultVideoPoster;
        }

        //视频加载时进程loading
        @Override
        public View getVideoLoadingProgressView() {

            // Inflated lazily once and cached, so each later request returns the same view.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                mVideoProgressView = inflater
                        .inflate(R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.d(TAG, "onReceivedTitle", "title=" + title + ", mWebTitle=" + mWebTitle);
            // Page titles replace the header text only after setTitleFromWeb(true); otherwise the
            // title set by the host stays.
            if (titleFromWeb) {
                mWebTitle = title;
                setTitle(title);
            }
        }

        /**
         * Progress arrives as 0 to 100 and the window progress feature expects 0 to 10000, so 50
         * becomes 5000.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) { // 设置顶部加载进度
            ((Activity) mContext).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // 由用户决定是否允许该来源定位，invoke 的第三个参数为 false：内核不记住这次选择
            new android.app.AlertDialog.Builder(mContext)
                    .setMessage(origin + " 请求获取您的位置")
                    .setCancelable(false)
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .show();
        }

    }

    // 设置标题
    public void setTitle(String title) {
        // Also updates mWebTitle, which getWebTitle returns and onReceivedTitle overwrites when
        // titles come from the page.
        mWebTitle = title;
        mTitleTv.setText(title);
    }

    /**
     * Page client that decides where a link opens, keeps mUrl current, toggles header icons from
     * URL flags and shows the error panel on failure.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Logger.d(TAG, "shouldOverrideUrlLoading", "mUrl=" + mUrl);
            Logger.d(TAG, "shouldOverrideUrlLoading", "url=" + url);

            // Created on the first link and reused; the keyboard-layout listener is added for URLs
            // holding needScroll=true and removed for all others, including a null URL.
            if (androidBug5497Workaround == null)
                androidBug5497Workaround = new AndroidBug5497Workaround((Activity) mContext);

            if (!TextUtils.isEmpty(url) && url.contains("needScroll=true")) {
                androidBug5497Workaround.addOnGlobalLayoutListener();
            } else {
                androidBug5497Workaround.removeListenter();
            }
            // 需要弹出新页面且不是当前页面时，打开新的WebActivity
            if (url != null && url.contains("needPop=true") && (mUrl == null || !mUrl.equals(url))) {
                Intent intent = new Intent(mContext, WebActivity.class);
                if (url.contains("needClose=true")) {
                    intent.putExtra("INTENT_NEED_CLOSE", true);
                }

                // The token string from CustomUtil is appended to the raw URL before getFinalUrl
                // runs, so the new screen gets the combined result.
                String finalUrl = url + cn.selmemex.onlineexamstu.utils.CustomUtil.getTokenForUrl(url);
                finalUrl = cn.selmemex.onlineexamstu.utils.CustomUtil.getFinalUrl(finalUrl);
                intent.putExtra("webview_url", finalUrl); //设置要跳转的url
                // The title comes from a title= parameter when present, else from the hosting
                // WebActivity, else a fixed default string.
                String title = url.contains("title=") ? cn.selmemex.onlineexamstu.utils.CustomUtil.getTitle(url) : ((mContext instanceof WebActivity) ? ((WebActivity) mContext).getWebTitle() : "学测网");
                intent.putExtra("webview_title", title);
                intent.putExtra("title_from_web", titleFromWeb);
                mContext.startActivity(intent);

                Logger.d(TAG, "shouldOverrideUrlLoading", "mUrl1=" + mUrl);
                return true;
            }
            // Reached only for URLs that load in this view, so mUrl then names the page being
            // shown.
            mUrl = url;

            Logger.d(TAG, "shouldOverrideUrlLoading", "mUrl2=" + mUrl);

            // Android 8.0 以下由WebView自行加载url
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below API 26 the URL is loaded by hand and true returned; from API 26 on, false
                // lets WebView load it.
                view.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Cleared here so onLoadResource can record the first image of the new page.
            mCacheFirstLoadImageUrl = null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.i(TAG, "onPageFinished", "url=" + url + ", originalUrl=" + getOriginalUrl() + ", canGoBack=" + canGoBack());

            // Asks the page to hand its HTML to window.local_obj.showSource; this has effect only
            // if an object by that name is present in the page.
            view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                    + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            super.onPageFinished(view, url);

            hideLoadingView();

            // URL flags drive the header: needshare=true shows the share icon and hides it
            // otherwise, and a title= parameter replaces the header text.
            boolean needShare = url != null && url.contains("needshare=true");
            if (url != null && url.contains("title=")) {
                setTitle(cn.selmemex.onlineexamstu.utils.CustomUtil.getTitle(url));
            }
            showShareView(needShare);

            // The listener hears about every finished page, after the header has been updated.
            if (onUrlChanged != null) {
                onUrlChanged.onUrlChanged(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // The error panel stays visible until showAnimation hides it; isWebLoadError reports
            // its state.
            hideLoadingView();
            mErrorRl.setVisibility(VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载页面
            handler.cancel();
            view.getSettings().setJavaScriptEnabled(true);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Only the first matching URL per page is kept, found by a substring check, so any URL
            // containing .png or .jpg counts.
            super.onLoadResource(view, url);
            // 这里加载页面里面的第一个png或者是jpg的图片的地址，后续方便找寻是否对应的html的文件缓存在本地
            if (mCacheFirstLoadImageUrl == null && !TextUtils.isEmpty(url) && (url.contains(".png") || url.contains(".jpg"))) {
                mCacheFirstLoadImageUrl = url;
            }
        }

    }

    /**
     * Made lazily by the page client and kept for this view's lifetime.
     */
    private AndroidBug5497Workaround androidBug5497Workaround;

    /**
     * Opens a needPop=true URL in a new WebActivity, showing a centered toast and stopping when
     * there is no network; other URLs are ignored, and unlike the page client no needClose flag is
     * passed.
     */
    public void startNewActivity(String url) {
        Logger.d(TAG, "startNewActivity", "url=" + url);
        if (url != null && url.contains("needPop=true")) {
            if (!NetUtil.checkNet(mContext)) {
                showCenterToast("网络不给力，请检查网络设置");
                return;
            }
            Intent intent = new Intent(mContext, WebActivity.class);

            String finalUrl = url + CustomUtil.getTokenForUrl(url);
            finalUrl = cn.selmemex.onlineexamstu.utils.CustomUtil.getFinalUrl(finalUrl);
            intent.putExtra("webview_url", finalUrl); //设置要跳转的url
            String title = url.contains("title=") ? CustomUtil.getTitle(url) : ((mContext instanceof WebActivity) ? ((WebActivity) mContext).getWebTitle() : "学测网");
            intent.putExtra("webview_title", title);
            intent.putExtra("title_from_web", titleFromWeb);
            mContext.startActivity(intent);
        }
    }

    /**
     * Lets the host record the URL it loads, so the first matching needPop link is not taken for
     * the current page.
     */
    public void setUrl(String url) {
        mUrl = url;
        Logger.d(TAG, "setUrl", "url=" + url);
    }

    /**
     * Returns the tracked mUrl instead of WebView's own current URL; direct loadUrl calls such as
     * loadNewCourseUrl do not change it.
     */
    @Override
    public String getUrl() {
        return mUrl;
    }

    // 暂时隐藏视频播放的加载效果
    public void hideLoadingView() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        if (mLoadingRl.getVisibility() != View.GONE) {
            mLoadingRl.setVisibility(View.GONE);
        }
    }

    // 暂时隐藏顶部左侧的仅文字加箭头
    public void hideTitleHome() {
        mTitleHomeIv.setVisibility(View.GONE);
    }

    // 这个是显示顶部home界面选择的
    public void showTitleHome(boolean titleHome) {
        if (titleHome) {
            mTitleHomeIv.setVisibility(View.VISIBLE);
        } else {
            mTitleHomeIv.setVisibility(View.GONE);
        }
    }

    // 这个是显示顶部分享列表选择的
    public void showShareView(boolean titleShare) {
        if (titleShare) {
            mShareIv.setVisibility(View.VISIBLE);
        } else {
            mShareIv.setVisibility(View.GONE);
        }
    }

    // 这个是显示加载pdf的
    public void showLoadView(boolean titleLoad) {
        if (titleLoad) {
            mTitleLoadIv.setVisibility(View.VISIBLE);
        } else {
            mTitleLoadIv.setVisibility(View.GONE);
        }
    }

    // 这个是显示切换科目的
    public void showChangeCourse(boolean isShow) {
        if (isShow) {
            courseLl.setVisibility(View.VISIBLE);
        } else {
            courseLl.setVisibility(View.GONE);
        }
    }

    // 这个是显示顶部扫描的
    public void showScanView(boolean titleScan) {
        if (titleScan) {
            mScanIv.setVisibility(View.VISIBLE);
            mTitleHomeIv.setVisibility(View.GONE);
        } else {
            mScanIv.setVisibility(View.GONE);
        }
    }

    // 这个是显示返回的icon
    public void showBackView(boolean titleBack) {
        if (titleBack) {
            mBackIv.setVisibility(View.VISIBLE);
        } else {
            mBackIv.setVisibility(View.GONE);
        }
    }

    // 这个是显示关闭的icon
    public void showLeftCloseView(boolean hasLeftCloseView) {
        if (hasLeftCloseView) {
            mLeftCloseIv.setVisibility(View.VISIBLE);
        } else {
            mLeftCloseIv.setVisibility(View.GONE);
        }
    }

    // 这个是控制顶部title的显示与隐藏
    public void showTitleLayout(boolean visible) {
        if (visible) {
            mTitleRl.setVisibility(View.VISIBLE);
        } else {
            mTitleRl.setVisibility(View.GONE);
        }
    }

    public String getWebTitle() {
        return mWebTitle;
    }

    /**
     * 下载方法
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    public String getCacheFirstLoadImageUrl() {
        return mCacheFirstLoadImageUrl;
    }

    /**
     * 获取页面内容
     */
    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            Logger.d(TAG, "showSource", "html=" + html);
        }
    }

    /**
     * Sends the same request as onPageFinished, for callers that want the source logged on demand.
     */
    public void logViewSource() {
        loadUrl("javascript:window.local_obj.showSource('<head>'+"
                + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    /**
     * Reaches the private WebView fields mWebViewCore and then mBrowserFrame by reflection and
     * calls their script method; any of the listed reflection exceptions is printed and null
     * returned, and a null result from the call itself comes back as the text "null".
     */
    public String stringByEvaluatingJavaScriptFromString(String script) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field.setAccessible(true);
            Object webViewCore = field.get(this);

            Field field2 = webViewCore.getClass()
                    .getDeclaredField("mBrowserFrame");
            field2.setAccessible(true);
            Object mBrowserFrame = field2.get(webViewCore);
            Method method = mBrowserFrame.getClass()
                    .getMethod("stringByEvaluatingJavaScriptFromString", String.class);
            return String.valueOf(method.invoke(mBrowserFrame, script));
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True while the panel shown by onReceivedError is still visible.
     */
    public boolean isWebLoadError() {
        return mErrorRl.getVisibility() == VISIBLE;
    }

    /**
     * Read only when leaving full-screen video, to decide whether the title bar comes back.
     */
    public void setNeedShowTitle(boolean needShow) {
        needShowTitle = needShow;
    }

    public void hideTitle() {
        mTitleRl.setVisibility(GONE);
    }

    /**
     * Deletes the two WebView database files, then the webviewCache folder under the app cache
     * directory, then the app_webview folder created in init; the folders are removed only if they
     * exist.
     */
    public void clearWebViewCache() {
        try {
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        File appCacheDir = new File("/data/data/" + mContext.getPackageName() + WEBVIEW_CACHE_DIRNAME);
        Logger.e(TAG, "appCacheDir", "path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(mContext.getCacheDir().getAbsolutePath()
                + "/webviewCache");
        Logger.e(TAG, "appCacheDir", "path=" + webviewCacheDir.getAbsolutePath());
        Logger.e(TAG, "appCacheDir", "exists=" + webviewCacheDir.exists());
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }

        // 删除webview 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * Deletes depth first: each child is removed by a recursive call before the folder itself,
     * since a folder is deleted only when empty; a missing path is just logged.
     */
    public void deleteFile(File file) {
        Logger.e(TAG, "deleteFile", "path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Logger.e(TAG, "deleteFile", "file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Hides the error panel before a new load; for URLs containing video=true it also schedules
     * the loading panel to hide after 5000 ms through mHandler.
     */
    public void showAnimation() {
        mErrorRl.setVisibility(View.GONE);

        if (mLoadingRl.getVisibility() != View.VISIBLE) {

        }

        Logger.d(TAG, "showAnimation", "mUrl=" + mUrl);

        if (mUrl != null && mUrl.contains("video=true")) {
            Logger.d(TAG, "showAnimation", "send MSG_HIDE_LOADING_VIEW");
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING_VIEW, 5000);
        }
    }

    public void setOnUrlChanged(OnUrlChanged onUrlChanged) {
        this.onUrlChanged = onUrlChanged;
    }

    private OnUrlChanged onUrlChanged;

    /**
     * Callback told the URL of each finished page, after the header has been updated for it.
     */
    public interface OnUrlChanged {
        public void onUrlChanged(String url);
    }

    /**
     * When true, page titles overwrite the header, and the flag is passed on to each WebActivity
     * opened from here.
     */
    private boolean titleFromWeb;

    public void setTitleFromWeb(boolean titleFromWeb) {
        this.titleFromWeb = titleFromWeb;
    }

    /**
     * Reads need_change_course from the intent; only when true does it load the exam data and
     * course list, fill the selector and pick the paper whose id matches exampaper_id, with the
     * last match winning and the old index kept when none match.
     */
    public void setCourse(Intent intent) {
        needChangeCourse = intent.getBooleanExtra("need_change_course", false);
        if (needChangeCourse) {
            examQueryDataBean = (ExamQueryDataBean) intent.getSerializableExtra("exam_query_data_bean");
            allCourseList = (List<SchoolCourseBean>) intent.getSerializableExtra("all_course_list");
            long paperId = intent.getLongExtra("exampaper_id", 0);
            initCourseSel();
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    StuExampapersBean bean = mList.get(i);
                    if (bean != null) {
                        long paperIdTemp = bean.getExampaperId();
                        if (paperId == paperIdTemp) {
                            curCourseIndex = i;
                        }
                    }

                }
            }
            // Expects mList to have an entry at curCourseIndex and the course list to hold a
            // course for that paper's code.
            setCourseView(curCourseIndex);
        }
        showChangeCourse(needChangeCourse);
    }

    /**
     * 设置科目选择
     */
    private void initCourseSel() {
        // Rebuilds mList from the exam data each time, so repeated calls do not pile up papers.
        mList.clear();
        if (examQueryDataBean != null) {
            List<StuExampapersBean> stuExampapers = examQueryDataBean.getStuExampapers();
            if (stuExampapers != null && stuExampapers.size() > 0) {
                for (StuExampapersBean bean : stuExampapers) {
                    mList.add(bean);
                }
            }
        }
        // The adapter gets the index held before setCourse searches for the paper; the click
        // handler later re-applies the current index when the list opens.
        courseSelAdapter = new CourseAnalySelAdapter(mList, allCourseList, mContext, courseItemClickListener, curCourseIndex);
        courseRv.setHasFixedSize(true);
        courseRv.setLayoutManager(new LinearLayoutManager(mContext));
        courseRv.setAdapter(courseSelAdapter);
    }

    /**
     * Shows the name of the course whose code matches the paper at index in the drop-down header.
     */
    private void setCourseView(int index) {
        StuExampapersBean curStuExampapersBean = mList.get(index);
        SchoolCourseBean courseBean = CustomUtil.getCourseByCode(curStuExampapersBean.getCourseCode(), allCourseList);
        courseTv.setText(courseBean.getName());
    }

    /**
     * 关闭选择课程选项按钮
     */
    private void hideOptionSelView() {
        optionSelRl.setVisibility(View.GONE);
        courseTv.setTextColor(0xFF39393B);
        courseIv.setImageResource(R.mipmap.arrow_down_analysis);
    }

    /**
     * Tapping a missed exam or the current course changes nothing, but every tap closes the
     * drop-down; any other course becomes current and its page is loaded.
     */
    private OnRecyclerItemClickListener courseItemClickListener = new OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (mList.get(position).isMissExam()) {
                // do nothing
            } else {
                if (position != curCourseIndex) { // 选择的科目与当前科目一样，不用处理
                    curCourseIndex = position;
                    setCourseView(curCourseIndex);
                    courseSelAdapter.setSelectedPosition(curCourseIndex);
                    courseSelAdapter.notifyDataSetChanged();

                    loadNewCourseUrl();
                }
            }

            hideOptionSelView();
        }
    };

    /**
     * 根据新的科目，拼接url并重新加载
     */
    private void loadNewCourseUrl() {
        StuExampapersBean curPaper = mList.get(curCourseIndex);

        StringBuilder builder = new StringBuilder();
        builder.append(Server.URL_BASE_SERVER_WEB);
        builder.append("/login");
        builder.append("?type=");
        builder.append("stu-paper-detail");
        builder.append("&");
        builder.append("ppid=");
        builder.append(curPaper.getExampaperId());
        builder.append("#");
        builder.append(App.userData.getAuthtoken());

        loadUrl(builder.toString());
    }

    /**
     * Runs on the thread that created the view; its only message hides the loading panel.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_LOADING_VIEW: {
                    Logger.d(TAG, "MSG_HIDE_LOADING_VIEW", "");
                    hideLoadingView();
                    break;
                }
            }

        }

    };
    /**
     * Clicking the course header toggles the drop-down; clicking the shaded area around it only
     * closes it.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.course_ll:
                    if (optionSelRl.getVisibility() == View.VISIBLE) { // 收缩
                        hideOptionSelView();
                    } else { // 展开
                        optionSelRl.setVisibility(View.VISIBLE);
                        courseSelAdapter.setSelectedPosition(curCourseIndex);
                        ViewGroup.LayoutParams params = courseRv.getLayoutParams();
                        // Height adds one extra row when there is more than one paper, at 40 dp a
                        // row and 320 dp at most: 1 paper gives 40 dp, 3 give 4 rows or 160 dp,
                        // and 8 give 9 rows, capped at 320 dp.
                        int size = mList.size();
                        if (size > 1){
                            size += 1;
                        }
                        if (size > 8) {
                            params.height = ScreenUtil.dip2px(320);
                        } else {
                            params.height = ScreenUtil.dip2px(size * 40);
                        }
                        courseRv.setLayoutParams(params);
                        courseSelAdapter.notifyDataSetChanged();
                        courseTv.setTextColor(0xFF5198FF);
                        courseIv.setImageResource(R.mipmap.arrow_up_analysis);
                    }
                    break;
                case R.id.option_sel_rl:
                    hideOptionSelView();
                    break;
            }
        }
    };

}
