/*
 * Shows one web page in an HTML5WebView and lets that page drive native behaviour. onCreate reads
 * the launch extras and the query-string flags in the URL. initView builds the view and applies
 * those flags, then saveInstanceState either restores the WebView or starts the first load and
 * exposes the Contact bridge to page script as "contact". Bridge calls move onto the UI thread and
 * often pass through mHandler, which changes title-bar state, navigates, logs out, or posts
 * EventBus events that other instances receive through disposeEvent. File-chooser requests wait in
 * PickPhotoUtil's static callbacks until onActivityResult answers them, and webViewToPdf exports
 * the page to an A4 PDF through proxied print callbacks.
 */
package cn.selmemex.onlineexamstu.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.event.RefreshNotifyEvent;
import cn.selmemex.onlineexamstu.event.RefreshWebEvent;
import cn.selmemex.onlineexamstu.event.ReloadWebEvent;
import cn.selmemex.onlineexamstu.event.VideoPlayEvent;
import cn.selmemex.onlineexamstu.ui.dialog.PermissionSettingDialog;
import cn.selmemex.onlineexamstu.ui.view.HTML5WebView;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.DiskUtils;
import cn.selmemex.onlineexamstu.utils.GetPathFromUri4kitkat;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.PermissionManager;
import cn.selmemex.onlineexamstu.utils.PickPhotoUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.SettingExecutor;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.android.dx.stock.ProxyBuilder;
import com.yanzhenjie.permission.target.AppActivityTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Back and close requests go through one order of checks: backToFinish first, then
 * needUnloadCheck, then the news, history, custom-view and finish cases. The need* flag fields
 * decide which title-bar controls show, and each change to them is followed by the matching show
 * call on mWebView.
 */
public class WebActivity extends BaseActivity implements PermissionManager.OnPermissionListener {
    /**
     * Request code for the camera permission request. onRequestPermissionsResult re-asks or shows
     * a toast only for this code. The same number also appears as a literal case in
     * onActivityResult, where it routes to takePhotoResult; the two do not clash because
     * permission results and activity results arrive through different callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION = 272;
    private static final String TAG = WebActivity.class.getSimpleName();

    /**
     * Values passed under INTENT_FROM_ACTIVITY. INTENT_NEWS switches back handling to the page's
     * golast step. INTENT_MORE_CHANNEL makes the activity return RESULT_OK when it finishes.
     * INTENT_HELP or INTENT_COLLECT hide the home icon in the title.
     */
    public static final String INTENT_FROM_ACTIVITY = "INTENT_FROM_ACTIVITY";
    public static final String INTENT_NEWS = "INTENT_NEWS";
    public static final String INTENT_NEED_SHARE = "INTENT_NEED_SHARE";
    /**
     * Boolean extra that gives needClose its default; a needClose=true query marker can turn it on
     * but never off.
     */
    public static final String INTENT_NEED_CLOSE = "INTENT_NEED_CLOSE";
    public static final String INTENT_NEED_BACK = "INTENT_NEED_BACK";
    public static final String INTENT_MORE_CHANNEL = "MORE_CHANNEL";
    public static final String INTENT_HELP= "INTENT_HELP";
    public static final String INTENT_COLLECT = "INTENT_COLLECT";
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 13;
    /**
     * Request code handed to SettingExecutor in onPermissionFail; onActivityResult case 14 handles
     * the return from the settings screen by checking permissions again.
     */
    private static final int REQUEST_CODE_SETTING_CAMERA  = 14;


    private LinearLayout mParentLl;
    private HTML5WebView mWebView;
    private Boolean islandport=true; // 是竖屏吗?
    /**
     * Shown in the title unless titleFromWeb is set, replaced by nativeEditTitle, and used as the
     * prefix of exported PDF names. onCreate overwrites this default with the webview_title extra,
     * which may be null.
     */
    private String title = "示例平台";
    /**
     * Index last reported by the page through setActiveIndex. "-1" means none, and in that case
     * back in news mode finishes the activity instead of calling golast.
     */
    private String mActiveIndex = "-1";
    private String mFromActivity = "";
    private boolean needShare = true;
    private boolean needScan = true;
    private boolean needBack = true;
    private boolean needClose = false;
    private boolean needTitle = true;
    private boolean needHome = true;
    /**
     * When true, back, close and home are not handled natively; they are forwarded to the page's
     * appUnloadurlCheck as "back", "close" or "home".
     */
    private boolean needUnloadCheck = false;
    private boolean needBanLockScreen = false;
    private boolean needRefresh = false;
    private String mImgUrl = "";
    private String mContentBrief = "";
    /**
     * Set from the is_load_data extra. When true, the page comes from the HTML string in
     * webContentData instead of a URL. The URL flag parsing is then skipped, and the flag fields
     * keep their initial values, so share and scan stay on.
     */
    private boolean isLoadData;
    private String webContentData;
    private boolean titleFromWeb;
    /**
     * Its promptDialog is called only after PermissionManager reports PERMISSION_READ_WEITE_CAMERA
     * as granted, either directly or through onPermissionSuccess.
     */
    private PickPhotoUtil pickPhotoUtil;

    private boolean needLoadPdf = false;
    /**
     * Export state shared by webViewToPdf, onLayoutSuccess and finishPdfExport: the open output
     * file, the adapter from createPrintDocumentAdapter, and the page range computed before
     * layout. finishPdfExport nulls the descriptor and the adapter, so the next export starts
     * clean.
     */
    private ParcelFileDescriptor descriptor;
    private String pdfFilePath;
    private PrintDocumentAdapter printAdapter;
    private PageRange[] ranges;

    /**
     * Values for msg.what in mHandler. Contact methods that need activity-level work send one of
     * these, and handleMessage switches on it.
     */
    private static final int MSG_HIDE_LOADING_VIEW = 1;
    private static final int MSG_nativeGoBack = 2;
    private static final int MSG_nativeCloseCurrentWeb = 3;
    private static final int MSG_nativeEditTitle = 4;
    private static final int MSG_nativeHiddenTitle = 5;

    private static final int MSG_nativeShowBack = 6;
    private static final int MSG_nativeShowClose = 7;
    private static final int MSG_checkTokenFail = 8;
    private static final int MSG_nativeLogout = 9;
    private static final int MSG_nativeRefreshLastWeb = 10;
    private static final int MSG_nativeRefreshNotify = 11;
    private static final int MSG_nativeVideoplayControl = 12;
    /**
     * Read from back_to_finish. When true, both the title back button and the hardware back key
     * finish the activity at once, ahead of the unload check and the page history.
     */
    private boolean backToFinish;

    /**
     * Builds a LayoutResultCallback at run time with dexmaker's ProxyBuilder, so each callback
     * method called on it reaches handler.invoke together with its Method. The handler tells
     * success from failure by method name. build can throw IOException, which webViewToPdf
     * catches.
     */
    public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler handler) throws IOException {
        return (PrintDocumentAdapter.LayoutResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
                .handler(handler).build();
    }

    /**
     * Same as getLayoutResultCallback, but for the write phase; onLayoutSuccess passes its result
     * to printAdapter.onWrite.
     */
    public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler handler) throws IOException {
        return (PrintDocumentAdapter.WriteResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class)
                .handler(handler).build();
    }

    /**
     * Joins the current title and the epoch milliseconds; for example, title "Notes" at 12345 ms
     * gives "Notes_12345.pdf". A null title becomes the text "null" through string concatenation.
     */
    private String getPdfFileName() {
        return title+ "_" + System.currentTimeMillis() + ".pdf";
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with EventBus first so that refresh and reload events reach this page;
        // onDestroy undoes this. The extras are read before initView because initView and
        // saveInstanceState use the fields set here.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        String url = getIntent().getStringExtra("webview_url");
        isLoadData = getIntent().getBooleanExtra("is_load_data",false);
        Logger.d(TAG,"onCreate","url="+url+", isLoadData="+isLoadData);

        title = getIntent().getStringExtra("webview_title");
        titleFromWeb = getIntent().getBooleanExtra("title_from_web",false);
        mFromActivity = getIntent().getStringExtra(INTENT_FROM_ACTIVITY);
        needLoadPdf = getIntent().getBooleanExtra("need_load_pdf",false);
        backToFinish = getIntent().getBooleanExtra("back_to_finish",false);

        pickPhotoUtil = new PickPhotoUtil(this);

        // Each query flag is a plain, case-sensitive substring test on the whole URL. For example,
        // "page?needBack=false&needHome=true" gives needBack false, needHome true, needShare and
        // needScan false, needTitle true, and portrait orientation. A null URL gives the same
        // result as a URL with none of the markers.
        if(isLoadData) {
            webContentData = getIntent().getStringExtra("web_content_data");
        } else {
            if(url!=null && url.contains("needshare=true")) {
                needShare = true;
            } else {
                needShare = false;
            }
            if(url!=null && url.contains("qrcode=true")) {
                needScan = true;
            } else {
                needScan = false;
            }

            if(url!=null && url.contains("needBack=false")) {
                needBack = false;
            } else {
                needBack = true;
            }

            if(url!=null && url.contains("needTitle=false")) {
                needTitle = false;
            } else {
                needTitle = true;
            }
            if(url!=null && url.contains("needHome=true")) {
                needHome = true;
            } else {
                needHome = false;
            }

            // needClose starts from the INTENT_NEED_CLOSE extra, and the URL marker can only force
            // it to true.
            needClose = getIntent().getBooleanExtra(INTENT_NEED_CLOSE,false);
            if(url!=null && url.contains("needClose=true")) {
                needClose = true;
            } else {
                needClose = getIntent().getBooleanExtra(INTENT_NEED_CLOSE,false);
            }
            if(url!=null && url.contains("needUnloadCheck=true")) {
                needUnloadCheck = true;
            } else {
                needUnloadCheck = false;
            }
            if(url!=null && url.contains("needBanLockScreen=true")) {
                needBanLockScreen = true;
            } else {
                needBanLockScreen = false;
            }
            if(url!=null && url.contains("needRefresh=true")) {
                needRefresh = true;
            } else {
                needRefresh = false;
            }
            // screenOrientation=h locks landscape. screenOrientation=auto leaves the current
            // request as it is. Any other URL, including one without the parameter, locks
            // portrait.
            if(url!=null && url.contains("screenOrientation=h")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if(url!=null && url.contains("screenOrientation=auto")){
                // auto: leave the requested orientation unchanged

            }
            else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Keeps the screen on for this window. It is set only here at creation, so later URL
            // changes neither add nor remove it.
            if(needBanLockScreen) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        // initView must run first because saveInstanceState uses the mWebView it creates.
        initView();
        saveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when the page now shown carries needreload=true and NetUtil reports a
        // connection; otherwise the page keeps the state it had before the activity was stopped.
        if(mWebView != null) {
            String url = mWebView.getUrl();
            Logger.d(TAG,"onRestart","url="+url);
            if(url != null && url.contains("needreload=true") && NetUtil.checkNet(context)) {
                mWebView.reload();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d(TAG,"onResume","mWebView="+mWebView);
        if(mWebView != null) {
            mWebView.logViewSource();
        }

        // Calls onResume on the WebView's runtime class through reflection, and only while a
        // network is available. Any exception, including a missing method, is printed and ignored,
        // so the activity still resumes.
        try {
            if(mWebView != null && NetUtil.checkNet(context)) {
                Method method = mWebView.getClass().getMethod("onResume");
                method.invoke(mWebView, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, the bus would keep delivering
        // refresh and reload events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the HTML5WebView and applies the flags from onCreate to its title bar. It then
     * installs a listener that derives the same flags again whenever the page URL changes. In
     * load-data mode no URL is set here.
     */
    protected void initView() {
        mWebView = new HTML5WebView(this);
        mWebView.setTitleFromWeb(titleFromWeb);
        // Installed so that file choosers opened by the page reach onShowFileChooser in this
        // activity.
        mWebView.setExtraWebChromeClient(new MyWebChromeClient());
        if(!isLoadData) {
            mWebView.setUrl(getIntent().getStringExtra("webview_url"));
        }
        mWebView.showAnimation();

        if(!titleFromWeb) {
            mWebView.setTitle(title);
        }

        if(mFromActivity!=null && (INTENT_HELP.equals(mFromActivity) ||
            INTENT_COLLECT.equals(mFromActivity))) {
            mWebView.hideTitleHome();
        }

        mWebView.showShareView(needShare);
        mWebView.showScanView(needScan);
        mWebView.showLeftCloseView(needClose);
        mWebView.showBackView(needBack);
        mWebView.showTitleLayout(needTitle);
        mWebView.showTitleHome(needHome);
        mWebView.showLoadView(needLoadPdf);
        mWebView.setCourse(getIntent());

        // Repeats the URL tests from onCreate for each new URL the view reports, so a page can
        // change its title-bar controls by navigating to a URL with different markers.
        // needBanLockScreen and needRefresh are not read again here.
        mWebView.setOnUrlChanged(new HTML5WebView.OnUrlChanged() {
            @Override
            public void onUrlChanged(String url) {
                if(url!=null && url.contains("needshare=true")) {
                    needShare = true;
                } else {
                    needShare = false;
                }
                if(url!=null && url.contains("qrcode=true")) {
                    needScan = true;
                } else {
                    needScan = false;
                }

                if(url!=null && url.contains("needBack=false")) {
                    needBack = false;
                } else {
                    needBack = true;
                }

                if(url!=null && url.contains("needTitle=false")) {
                    needTitle = false;
                } else {
                    needTitle = true;
                }
                if(url!=null && url.contains("needHome=true")) {
                    needHome = true;
                } else {
                    needHome = false;
                }
                // Same rule as in onCreate: the extra is the default, and the URL marker can only
                // switch it on.
                needClose = getIntent().getBooleanExtra(INTENT_NEED_CLOSE,false);
                if(url!=null && url.contains("needClose=true")) {
                    needClose = true;
                } else {
                    needClose = getIntent().getBooleanExtra(INTENT_NEED_CLOSE,false);
                }
                if(url!=null && url.contains("needUnloadCheck=true")) {
                    needUnloadCheck = true;
                } else {
                    needUnloadCheck = false;
                }
                if(url!=null && url.contains("screenOrientation=h")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else if(url!=null && url.contains("screenOrientation=auto")){
                    // auto: leave the requested orientation unchanged

                }
                else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                mWebView.showShareView(needShare);
                mWebView.showScanView(needScan);
                mWebView.showLeftCloseView(needClose);
                mWebView.showBackView(needBack);
                mWebView.showTitleLayout(needTitle);
                mWebView.showTitleHome(needHome);
            }
        });
    }

    /**
     * Restores or starts loading rather than saving. With a saved bundle, the WebView's own
     * back/forward state is restored; otherwise it loads either the HTML string or the URL. The
     * contact bridge is attached only in the URL branch, so restored pages and HTML-string pages
     * get no bridge from this method. The content view is the layout returned by getLayout, not
     * the WebView alone.
     */
    protected void saveInstanceState(Bundle savedInstanceState) {
        if ( savedInstanceState != null ){
            mWebView.restoreState(savedInstanceState);
        } else {
            if(isLoadData) {
                // With a null base URL the document loads as about:blank, so relative links inside
                // webContentData have no server to resolve against.
                mWebView.loadDataWithBaseURL(null,webContentData,"text/html", "UTF-8", null);
            } else {
                mWebView.loadUrl(mWebView.getUrl());
                mWebView.addJavascriptInterface(new Contact(), "contact");
            }
        }
        setContentView(mWebView.getLayout());
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);
    }

    private final class Contact {

        @JavascriptInterface
        public void nativePlayLivevideoPlanListening(final String nativePlayLivevideoPlanListening) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG,"nativePlayLivevideoPlanListening","nativePlayLivevideoPlanListening="+nativePlayLivevideoPlanListening);
                    CustomUtil.skip2ListeningActivity(WebActivity.this,nativePlayLivevideoPlanListening);
                }
            });
        }

        @JavascriptInterface
        public void nativeDownload(final String businesstype, final String businessvalue) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG,"nativeDownload","businesstype="+businesstype+", businessvalue="+businessvalue);
                    CustomUtil.skip2DocDownloadActivity(WebActivity.this,businesstype,businessvalue,null,false);
                }
            });
        }

        @JavascriptInterface
        public void nativeGoBack() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs the same goBack used by the native back button, so the news, history,
                    // custom-view and finish steps apply. backToFinish and the unload check are
                    // not consulted.
                    mHandler.sendEmptyMessage(MSG_nativeGoBack);
                }
            });
        }

        @JavascriptInterface
        public void nativeCloseCurrentWeb() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs closeCurrentWeb directly and skips needUnloadCheck, so a page that has
                    // answered appUnloadurlCheck can use this call to actually leave.
                    mHandler.sendEmptyMessage(MSG_nativeCloseCurrentWeb);
                }
            });
        }

        @JavascriptInterface
        public void nativeEditTitle(final String title) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The new title travels in msg.obj. handleMessage stores it in title, so it
                    // also names later PDF exports.
                    Message msg = new Message();
                    msg.what = MSG_nativeEditTitle;
                    msg.obj = title;
                    mHandler.sendMessage(msg);
                }
            });
        }

        @JavascriptInterface
        public void nativePopVC(final String URL) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG,"nativePopVC","URL="+URL);
                    CustomUtil.skip2WebActivity(WebActivity.this,URL);
                }
            });
        }

        /**
         * Only the text "1" hides the title bar; any other value, including null or empty, shows
         * it (see MSG_nativeHiddenTitle).
         */
        @JavascriptInterface
        public void nativeHiddenTitle(final String needTitle) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_nativeHiddenTitle;
                    msg.obj = needTitle;
                    mHandler.sendMessage(msg);
                }
            });
        }

        /**
         * Only the text "0" hides the back button; any other value, including null or empty, shows
         * it.
         */
        @JavascriptInterface
        public void nativeShowBack(final String needBack) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_nativeShowBack;
                    msg.obj = needBack;
                    mHandler.sendMessage(msg);
                }
            });
        }

        /**
         * Only the text "1" shows the close button; any other value, including null or empty,
         * hides it. The default is the opposite of nativeShowBack's.
         */
        @JavascriptInterface
        public void nativeShowClose(final String needClose) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_nativeShowClose;
                    msg.obj = needClose;
                    mHandler.sendMessage(msg);
                }
            });
        }

        @JavascriptInterface
        public void nativeGetUserId() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Answers by calling the page's setSessionUser with the current user id placed
                    // between single quotes; transUserid does the same.
                    mWebView.loadUrl("javascript:setSessionUser('"+App.user.getId()+"')");
                }
            });
        }

        @JavascriptInterface
        public void nativeCheckTokenFail(final String errorflag, final String errormsg) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Both strings travel in a Bundle because msg.obj holds only one value;
                    // handleMessage reads them back under the same keys.
                    Message msg = new Message();
                    msg.what = MSG_checkTokenFail;
                    Bundle b = new Bundle();
                    b.putString("errorflag", errorflag);
                    b.putString("errormsg", errormsg);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
            });
        }

        @JavascriptInterface
        public void nativeLogout() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(MSG_nativeLogout);
                }
            });
        }

        @JavascriptInterface
        public void nativeRefreshLastWeb(final String matchviewurl) {
            // Logged on the bridge thread. The reload request is then broadcast as a
            // ReloadWebEvent, and each registered WebActivity whose current URL contains
            // matchviewurl reloads, this one included if it matches.
            Logger.d(TAG,"nativeRefreshLastWeb","matchviewurl="+matchviewurl);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_nativeRefreshLastWeb;
                    msg.obj = matchviewurl;
                    mHandler.sendMessage(msg);
                }
            });
        }

        @JavascriptInterface
        public void nativeRefreshNotify(final String refreshtype, final String param) {
            // Forwarded as a RefreshNotifyEvent for other subscribers; nothing in this class
            // handles that event.
            Logger.d(TAG,"nativeRefreshNotify","refreshtype="+refreshtype+", param="+param);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_nativeRefreshNotify;
                    Bundle b = new Bundle();
                    b.putString("refreshtype", refreshtype);
                    b.putString("param", param);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
            });
        }

        @JavascriptInterface
        public void nativeVideoplayControl(final String type) {
            // Forwarded as a VideoPlayEvent that carries the type string unchanged.
            Logger.d(TAG,"nativeVideoplayControl","type="+type);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MSG_nativeVideoplayControl;
                    msg.obj = type;
                    mHandler.sendMessage(msg);
                }
            });
        }

        @JavascriptInterface
        public void videodetail(final String homeeduid) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's videouserview with the given id and the current user id,
                    // each inserted as it is between single quotes; newsdetail does the same with
                    // newsuserview.
                    mWebView.loadUrl("javascript:videouserview('"+homeeduid+"','"+App.user.getId()+"')");
                }
            });
        }

        @JavascriptInterface
        public void newsdetail(final String newid) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:newsuserview('"+newid+"','"+App.user.getId()+"')");
                }
            });
        }

        @JavascriptInterface
        public void setActiveIndex(final String activeIndex) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Stored for goBack and onKeyDown. Any value other than "-1" makes the next
                    // back call golast with it instead of leaving.
                    mActiveIndex = activeIndex;
                }
            });
        }

        @JavascriptInterface
        public void transUserid() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:setSessionUser('"+App.user.getId()+"')");
                }
            });
        }

        @JavascriptInterface
        public void nativeCurrentToken(final String setmethod) {
            Logger.d(TAG,"nativeCurrentToken","setmethod="+setmethod);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs only when setmethod is a plain or dotted JavaScript name and the
                    // current page's host equals the launch URL's host. For example,
                    // "app.setToken" passes the pattern, while "setToken()" or "a b" do not. A
                    // passing name is then called with the current token as its single string
                    // argument.
                    if (setmethod == null || !setmethod.matches("[A-Za-z_$][\\w$.]*")
                            || !isLaunchServerPage()) {
                        return;
                    }
                    mWebView.loadUrl("javascript:"+setmethod+"('" +App.token.getToken()+"')");
                }
            });
        }

        @JavascriptInterface
        public void getParamsFromServer(final String imgUrl, final String contentBrief) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG,"getParamsFromServer","contentBrief="+contentBrief+", imgUrl="+imgUrl);
                    mImgUrl = imgUrl;
                    mContentBrief = contentBrief;
                }
            });
        }

        @JavascriptInterface
        public void startOtherActivity(final String activityName) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // 只有本页面所属的服务器可以打开原生页面
                    if (!isLaunchServerPage()) {
                        return;
                    }
                    try {
                        // activityName must be a fully qualified class name; it is started with an
                        // explicit Intent and no extras. A name that does not resolve is logged
                        // and printed, and nothing starts.
                        Class<?> clazz = Class.forName(activityName);
                        startActivity(new Intent(WebActivity.this, clazz));
                    } catch (ClassNotFoundException e) {
                        Logger.d(TAG,"startOtherActivity","class not found"+activityName);
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void closeCurrentActivity() {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG,"closeCurrentActivity","");
                    // Finishes at once, without the unload check, the page history or a result
                    // code.
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void nativeHome() {
            Logger.d(TAG,"nativeHome","");
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // NEW_TASK together with CLEAR_TASK empties the current task before
                    // HomeActivityLocal starts, so back from home does not return to this page.
                    startActivity(new Intent(context, HomeActivityLocal.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            });
        }

        @JavascriptInterface
        public void nativeVideoPlay(String url) {
            Logger.d(TAG,"nativeVideoPlay","url="+url);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The URL from the page is passed as play_url to
                    // GSYVideoPlayerFullScreenActivity without any change.
                    Intent intent = new Intent(context,GSYVideoPlayerFullScreenActivity.class);
                    intent.putExtra("play_url",url);
                    context.startActivity(intent);
                }
            });
        }
    }

    /** Whether the page shown comes from the server of the launching webview_url. */
    private boolean isLaunchServerPage() {
        // String.valueOf turns a null URL into the text "null", which parses without a host, so a
        // missing page URL or launch URL yields false. Only the hosts are compared: scheme, port
        // and path may differ and the check still passes.
        String pageHost = Uri.parse(String.valueOf(mWebView.getUrl())).getHost();
        String launchHost = Uri.parse(String.valueOf(getIntent().getStringExtra("webview_url"))).getHost();
        return pageHost != null && pageHost.equals(launchHost);
    }

    private void logout() {
        // Deletes the two stored user files. The last-login account is kept but saved back with an
        // empty password and set as App.account. Starting LoginActivity with NEW_TASK and
        // CLEAR_TASK then removes this page and everything else from the task.
        FileUtil.deleteFile(context.getFilesDir() + "/user");
        FileUtil.deleteFile(context.getFilesDir() + "/user_data");

        Account account = (Account) FileUtil.getObjFromFile(context, "last_login_acount");
        if(account != null) {
            account.setPassword("");
            App.account = account;
            FileUtil.saveObjectToFile(context, "last_login_acount", account);
        }

        startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void appUnloadurlCheck(final String unloadtype) {
        // Hands the decision to leave to the page by calling its appUnloadurlCheck with "back",
        // "close" or "home"; nothing else happens natively. The page can then leave through the
        // bridge, for example with nativeGoBack or nativeCloseCurrentWeb.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:appUnloadurlCheck('"+unloadtype+"')");
            }
        });
    }

    @Override
    public void onPause() {
        Logger.i(TAG,"onPause","");
        super.onPause();
        // Mirrors onResume, but runs without the network check and catches only the reflection
        // exceptions.
        try {
            Method method = mWebView.getClass().getMethod("onPause");
            method.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.i(TAG,"onConfigurationChanged","=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        // Landscape switches the status bar to the plugin_camera_black color. Returning to
        // portrait restores statusBarColor and applies needTitle=false again, since that field
        // still holds the page's choice.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.i(TAG,"onConfigurationChanged","   现在是横屏1");
            islandport=false;
            StatusBarUtil.setStatusBarColor(this,R.color.plugin_camera_black);
        }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Logger.i(TAG,"onConfigurationChanged","现在是竖屏1");
            islandport=true;
            StatusBarUtil.setStatusBarColor(this,R.color.statusBarColor);
            if(!needTitle) {
                mWebView.showTitleLayout(false);
            }
        }
    }

    /**
     * Title-bar back button. backToFinish wins, then needUnloadCheck hands the decision to the
     * page, and only otherwise does goBack run. onKeyDown repeats this order for the hardware key,
     * so a change here needs the same change there.
     */
    public void back(View view) {
        if(backToFinish) {
            finish();
            return;
        }
        if(needUnloadCheck) {
            appUnloadurlCheck("back");
        } else {
            goBack();
        }
    }

    /**
     * Steps, in order. In news mode, the page's golast runs with the saved index, which is then
     * reset to "-1"; if no index is saved, the activity finishes. Otherwise the WebView history is
     * popped if there is any and no custom view is showing. A showing custom view is hidden. Last,
     * the activity finishes, setting RESULT_OK first when it was opened from the more-channel
     * screen. Example in news mode: index "3" runs golast('3'), and the next call finishes.
     */
    private void goBack() {
        if(mFromActivity!=null && INTENT_NEWS.equals(mFromActivity)) {
            if(mActiveIndex!=null && !"-1".equals(mActiveIndex)) {
                mWebView.loadUrl("javascript:golast('"+mActiveIndex+"')");
                mActiveIndex = "-1";
            } else {
                finish();
            }
            return;
        } else if(!mWebView.inCustomView() && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if(mWebView.inCustomView()) {
            mWebView.hideCustomView();
        } else {
            if(mFromActivity!=null && INTENT_MORE_CHANNEL.equals(mFromActivity)) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * The home icon (R.id.title_home_iv) sends "home" to the page's check, and any other view, or
     * null, sends "close". Without the unload check, both go to closeCurrentWeb.
     */
    public void close(View view) {
        if(needUnloadCheck) {
            if(view!=null && view.getId()== R.id.title_home_iv) {
                appUnloadurlCheck("home");
            } else {
                appUnloadurlCheck("close");
            }
        } else {
            closeCurrentWeb();
        }
    }

    /**
     * needClose finishes only this page, and a more-channel caller gets RESULT_OK. Otherwise
     * HomeActivityLocal starts with CLEAR_TOP and from_webview; when a home instance is already
     * below in the task, CLEAR_TOP also finishes this activity.
     */
    private void closeCurrentWeb() {
        if(needClose) {
            finish();
        } else {
            if(mFromActivity!=null && INTENT_MORE_CHANNEL.equals(mFromActivity)) {
                setResult(RESULT_OK);
                finish();
            } else {
                startActivity(new Intent(context, HomeActivityLocal.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("from_webview",true));
            }
        }
    }

    public void share(View view) {
        String webTitle = mWebView.getTitle();
        Logger.d(TAG,"share","webTitle="+webTitle);
    }

    @Subscribe
    public void disposeEvent(RefreshWebEvent refreshWebEvent) {
        Logger.d(TAG,"disposeEvent-RefreshWebEvent","eventUrl="+refreshWebEvent.getUrl());
        Logger.d(TAG,"disposeEvent-RefreshWebEvent","webrl="+mWebView.getUrl());
        // Runs the page's appRefresh, without a reload, when the current URL contains the event's
        // URL. An empty event URL matches every page, since every string contains the empty
        // string.
        if(mWebView.getUrl().contains(refreshWebEvent.getUrl())) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:appRefresh()");
                }
            });
        }
    }

    @Subscribe
    public void disposeEvent(ReloadWebEvent reloadWebEvent) {
        Logger.d(TAG,"disposeEvent-ReloadWebEvent","reloadWebEvent="+reloadWebEvent.getUrl());
        // Reloads the whole page under the same substring rule. MSG_nativeRefreshLastWeb posts
        // this event, so matching pages in other WebActivity instances reload too.
        if(mWebView.getUrl().contains(reloadWebEvent.getUrl())) {
            mWebView.reload();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back-key branch returns true, so the default finish never runs; other keys go to
        // the superclass. The branches repeat back and goBack inline and must keep the same order.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(backToFinish) {
                finish();
                return true;
            }
            if(needUnloadCheck) {
                appUnloadurlCheck("back");
                return true;
            }
            if(mFromActivity!=null && INTENT_NEWS.equals(mFromActivity)) {
                if(mActiveIndex!=null && !"-1".equals(mActiveIndex)) {
                    mWebView.loadUrl("javascript:golast('"+mActiveIndex+"')");
                    mActiveIndex = "-1";
                } else {
                    finish();
                }
                return true;
            } else if(!mWebView.inCustomView() && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else if(mWebView.inCustomView()) {
                mWebView.hideCustomView();
                return true;
            } else {
                if(mFromActivity!=null && INTENT_MORE_CHANNEL.equals(mFromActivity)) {
                    setResult(RESULT_OK);
                }
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * Contact methods have already posted to the UI thread, so this is a second hop that gathers
     * all bridge-driven state changes in one switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_LOADING_VIEW:
                    Logger.d(TAG,"MSG_HIDE_LOADING_VIEW","");
                    mWebView.hideLoadingView();
                    break;
                case MSG_nativeGoBack:
                    Logger.d(TAG,"MSG_nativeGoBack","");
                    goBack();
                    break;
                case MSG_nativeCloseCurrentWeb:
                    Logger.d(TAG,"MSG_nativeCloseCurrentWeb","");
                    closeCurrentWeb();
                    break;
                case MSG_nativeEditTitle:
                    Logger.d(TAG,"MSG_nativeEditTitle","");
                    title = (String) msg.obj;
                    mWebView.setTitle(title);
                    break;
                case MSG_nativeHiddenTitle:
                    Logger.d(TAG,"MSG_nativeHiddenTitle","");
                    String needTitle = (String) msg.obj;
                    // Turns "1" into false (hide) and anything else into true, passing through the
                    // texts "true" and "false" that parseBoolean reads back.
                    if(TextUtils.isEmpty(needTitle) || !"1".equals(needTitle)) {
                        needTitle = true+"";
                    } else {
                        needTitle = false+"";
                    }
                    WebActivity.this.needTitle = Boolean.parseBoolean(needTitle);
                    mWebView.showTitleLayout(WebActivity.this.needTitle);
                    break;
                case MSG_nativeShowBack:
                    Logger.d(TAG,"MSG_nativeShowBack","");
                    String needBack = (String) msg.obj;
                    // Here "0" becomes false (hide) and anything else true.
                    if(TextUtils.isEmpty(needBack) || !"0".equals(needBack)) {
                        needBack = true + "";
                    } else {
                        needBack = false + "";
                    }
                    WebActivity.this.needBack = Boolean.parseBoolean(needBack);
                    mWebView.showBackView(WebActivity.this.needBack);
                    break;
                case MSG_nativeShowClose:
                    Logger.d(TAG,"MSG_nativeShowClose","");
                    String needClose = (String) msg.obj;
                    // Here "1" becomes true (show) and anything else false.
                    if(TextUtils.isEmpty(needClose) || !"1".equals(needClose)) {
                        needClose = false + "";
                    } else {
                        needClose = true + "";
                    }
                    WebActivity.this.needClose = Boolean.parseBoolean(needClose);
                    mWebView.showLeftCloseView(WebActivity.this.needClose);
                    break;
                case MSG_checkTokenFail:
                    Logger.d(TAG,"MSG_checkTokenFail","");
                    Bundle data = msg.getData();
                    String errorflag = data.getString("errorflag");
                    String errormsg = data.getString("errormsg");
                    // Result.isShowConflictDialog is static and is set before the dialog shows, so
                    // while it stays true, further token failures from any page open no new
                    // dialog. errormsg is the only value passed on.
                    if(!Result.isShowConflictDialog) {
                        Result.isShowConflictDialog = true;
                        Result.showConflictDialog(context,null,errormsg);
                    }
                    break;
                case MSG_nativeLogout:
                    logout();
                    break;
                case MSG_nativeRefreshLastWeb:
                    // Posted so that each subscriber, this instance included, checks its own URL
                    // against the given fragment.
                    EventBus.getDefault().post(new ReloadWebEvent((String)msg.obj));
                    break;
                case MSG_nativeRefreshNotify:
                    Logger.d(TAG,"MSG_nativeRefreshNotify","");
                    Bundle bundle = msg.getData();
                    String refreshtype = bundle.getString("refreshtype");
                    String param = bundle.getString("param");
                    EventBus.getDefault().post(new RefreshNotifyEvent(refreshtype,param));
                    break;
                case MSG_nativeVideoplayControl:
                    Logger.d(TAG,"MSG_nativeVideoplayControl","");
                    EventBus.getDefault().post(new VideoPlayEvent((String)msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    public String getWebTitle() {
        // Returns the launch title, or the last one set by nativeEditTitle.
        return title;
    }

    private void initPermissionForCamera() {
        if (ActivityCompat.checkSelfPermission(this,"android.permission.CAMERA")!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{"android.permission.CAMERA"},REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager sees every result first. Then, only for REQUEST_CODE_PERMISSION with a
        // denied first entry: if the system still allows a rationale, the camera permission is
        // asked for again. If it does not, as after the user has chosen not to be asked again, a
        // toast points to permission management.
        if (REQUEST_CODE_PERMISSION == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
            boolean isOpen = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            if (isOpen){

                ActivityCompat.requestPermissions(this,new String[]{"android.permission.CAMERA"},REQUEST_CODE_PERMISSION);
            }else{
                ToastUtil.show(this,"权限被禁用，请在权限管理修改");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult->requestCode=" + requestCode + ", resultCode=" + resultCode + ", SDKINT=" + Build.VERSION.SDK_INT);


        // Case 14 is the return from the settings screen opened through onPermissionFail:
        // permissions are checked again, and the prompt is shown or the permissions are requested
        // under 4100 with this activity as listener. Codes 272 to 275 serve the web file chooser:
        // 272 delivers the photo at PickPhotoUtil.photoPath, 273 and 274 a picked file, and 275
        // cancels the pending request.
        switch (requestCode) {
            case 14:
                if (PermissionManager.getInstance().checkPermissions(this, PermissionManager.PERMISSION_READ_WEITE_CAMERA)) {

                    pickPhotoUtil.promptDialog();
                } else {
                    PermissionManager.getInstance().requestPermissions(this, 4100, PermissionManager.PERMISSION_READ_WEITE_CAMERA, this);
                }
                break;
            case 272:
                takePhotoResult(resultCode);
                break;
            case 273:
                pickPhotoResult(resultCode, data);


                break;
            case 274:
                pickPhotoResult(resultCode, data);
                break;
            case 275:
                cancelFilePathCallback();
                break;
            default:
                break;
        }
    }

    private void pickPhotoResult(int resultCode, Intent data) {

        // Answers whichever chooser callback is pending, the array form first. The picked content
        // URI is turned into a path by GetPathFromUri4kitkat and then into a file URI, so the page
        // receives a file: URI rather than the original one. A cancelled pick, a result other than
        // OK, or missing data answers null and clears the callback.
        if (PickPhotoUtil.mFilePathCallback != null) {
            Uri uri = (data != null && resultCode == RESULT_OK) ? data.getData() : null;
            if (uri != null) {

                String uri1 = GetPathFromUri4kitkat.getPath(this, uri);
                Uri fromFile = Uri.fromFile(new File(uri1));
                PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{fromFile});

                PickPhotoUtil.photoPath = uri1;

                Log.d(TAG, "onActivityResult: " + uri1);
            } else {
                PickPhotoUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback = null;
            }
        }else if( PickPhotoUtil. mFilePathCallback4!=null){
            Uri uri = (data != null && resultCode == RESULT_OK) ? data.getData() : null;
            if (uri != null) {

                String uri1 = GetPathFromUri4kitkat.getPath(this, uri);
                Uri fromFile = Uri.fromFile(new File(uri1));
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(fromFile);


                Log.d(TAG, "onActivityResult: " + uri1);
            } else {
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback4 = null;
            }
        }
    }

    private void takePhotoResult(int resultCode) {
        // On RESULT_OK, answers the pending callback with a file URI for PickPhotoUtil.photoPath;
        // otherwise it answers null. Either way the callback is then cleared, so the next chooser
        // request starts fresh.
        if (PickPhotoUtil.mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                //          拍照界面需要返回的URI
                String photoPath = PickPhotoUtil.photoPath;
                Uri fromFile = Uri.fromFile(new File(photoPath));
                PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{fromFile});

                PickPhotoUtil.mFilePathCallback = null;
                Log.d(TAG, "onActivityResult: " + photoPath);
            } else {
                PickPhotoUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback = null;
            }
        }else if(PickPhotoUtil.mFilePathCallback4!=null){
            if (resultCode == RESULT_OK) {
                //          拍照界面需要返回的URI
                String photoPath = PickPhotoUtil.photoPath;
                Uri fromFile = Uri.fromFile(new File(photoPath));
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(fromFile);
                PickPhotoUtil.mFilePathCallback4 = null;
                Log.d(TAG, "onActivityResult: " + photoPath);
            } else {
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback4 = null;
            }
        }
    }


    private void cancelFilePathCallback() {
        // Answers null to whichever callback is pending, which tells WebView the choice was
        // cancelled. This checks the single-URI form first, the opposite order from the two result
        // handlers.
        if (PickPhotoUtil.mFilePathCallback4 != null) {
            PickPhotoUtil.mFilePathCallback4.onReceiveValue(null);
            PickPhotoUtil.mFilePathCallback4 = null;
        } else if (PickPhotoUtil.mFilePathCallback != null) {
            PickPhotoUtil.mFilePathCallback.onReceiveValue(null);
            PickPhotoUtil.mFilePathCallback = null;
        }

    }


    private boolean isPhotoValid(String realFilePath) {
        return !TextUtils.isEmpty(realFilePath) && (realFilePath.endsWith(".jpg") || realFilePath.endsWith(".jpeg") || realFilePath.toLowerCase().endsWith(".png") || realFilePath.endsWith(".JPEG") || realFilePath.endsWith(".JPG"));
    }

    @Override
    public void onPermissionSuccess() {

        // Called by PermissionManager once the permissions requested under 4100 are granted.
        pickPhotoUtil.promptDialog();
    }

    @Override
    public void onPermissionFail() {
        // Cancel in the dialog finishes the activity, and OK does nothing here. The
        // SettingExecutor it receives carries REQUEST_CODE_SETTING_CAMERA, so the return lands in
        // onActivityResult case 14.
        new PermissionSettingDialog(
                this,
                R.style.MyDialogStyle,
                new PermissionSettingDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick() {

                    }

                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                },
                new SettingExecutor(new AppActivityTarget(this), REQUEST_CODE_SETTING_CAMERA)
        ).show();
    }

    /**
     * Overrides only the file chooser; all other events keep the WebChromeClient defaults.
     */
    private class MyWebChromeClient  extends WebChromeClient {
        public MyWebChromeClient() {}

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            // The callback goes into PickPhotoUtil's static field, where the result handlers find
            // it later. Returning true tells WebView the request is taken and that a value will
            // come through the callback; super's return value is ignored.
            PickPhotoUtil.mFilePathCallback = filePathCallback;

            checkCameraPermission();
            Log.d(TAG, "onShowFileChooser: 被调用几次？");

            return true;
        }
    }

    /**
     * 检查相机权限
     */

    private void checkCameraPermission() {
        // The stored flag defaults to true, and while it is true the request is answered with null
        // at once, so the page sees a cancelled choice. Once the flag is false, granted
        // permissions show the prompt. Missing permissions are requested under code 4100, and the
        // results arrive in onPermissionSuccess or onPermissionFail.
        boolean isFirst = (boolean) new SPUtils(this).get(Constants.IS_FIRST_POLICY_SP_KEY, true);
        if (!isFirst) {
            if (PermissionManager.getInstance().checkPermissions(this, PermissionManager.PERMISSION_READ_WEITE_CAMERA)) {
                pickPhotoUtil.promptDialog();
            } else {
                PermissionManager.getInstance().requestPermissions(this, 4100, PermissionManager.PERMISSION_READ_WEITE_CAMERA, this);
            }
        } else if (PickPhotoUtil.mFilePathCallback != null) {
            PickPhotoUtil.mFilePathCallback.onReceiveValue(null);
            PickPhotoUtil.mFilePathCallback = null;
        }
    }

    private void finishPdfExport() {
        // Ends the print session and then closes the output file, nulling both fields, so it can
        // be called more than once and from any failure path.
        if (printAdapter != null) {
            printAdapter.onFinish();
            printAdapter = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            descriptor = null;
        }
    }

    private void webViewToPdf() {
        // Creates the export folder if needed and opens a fresh file named by getPdfFileName. It
        // then starts the adapter and asks it to lay out the page; writing continues in
        // onLayoutSuccess when the layout callback reports onLayoutFinished. An I/O failure while
        // opening releases the export state, hides the progress dialog and shows a toast.
        showProgressDialog("正在下载错题本");
        File file = new File(DiskUtils.DOWNLOAD_PDF_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 设置路径,根据当前时间戳命令pdf
        pdfFilePath = DiskUtils.DOWNLOAD_PDF_PATH + "/" + getPdfFileName();
        Logger.d(TAG,"webViewToPdf","pdfFilePath="+pdfFilePath);
        try {
            File pdfFile = new File(pdfFilePath);
            // A file with the same name is deleted and created again empty, so an export never
            // appends to old content.
            if (pdfFile.exists()) {
                pdfFile.delete();
            }
            pdfFile.createNewFile();

            // 打开生成的pdf文件
            int fileMode = ParcelFileDescriptor.MODE_READ_WRITE;
            // The file is opened read-write and kept in descriptor until finishPdfExport closes
            // it.
            descriptor = ParcelFileDescriptor.open(pdfFile, fileMode);

            // The attributes ask for A4 with no margins, in color, at 500 by 500 dots per inch.
            PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;

            // 生成PrintAttributes
            PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(mediaSize)
                    .setResolution(new PrintAttributes.Resolution("id", Context.PRINT_SERVICE, 500, 500))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

            // 设置pdf页面
            int height = 500 * mWebView.getContentHeight() / mediaSize.getHeightMils();
            // height scales the content height by 500 over the A4 height in mils (11690), using
            // integer division. For example, a content height of 2338 gives 500*2338/11690 = 100,
            // so pages 0 to 100 are requested.
            ranges = new PageRange[]{new PageRange(0, height)};

            // 获取WebView的PrintDocumentAdapter
            printAdapter = mWebView.createPrintDocumentAdapter();
            // onStart must come before onLayout, and onLayout before onWrite; the layout callback
            // proxy decides whether the write step runs at all.
            printAdapter.onStart();//开始绘制pdf，执行回调
            printAdapter.onLayout(attributes, attributes,
                    new android.os.CancellationSignal(),
                    getLayoutResultCallback(new InvocationHandler() {

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Any callback other than onLayoutFinished, such as onLayoutFailed or
                            // onLayoutCancelled, releases the export state and shows a failure
                            // toast.
                            if (method.getName().equals("onLayoutFinished")) {
                                //绘制页面成功
                                onLayoutSuccess();
                            } else {
                                finishPdfExport();
                                ToastUtil.show(WebActivity.this, "导出失败,请重试");
                                //绘制页面失败
                            }
                            return null;
                        }
                    }), new Bundle());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            finishPdfExport();
            hideProgressDialog();
            ToastUtil.show(WebActivity.this, "导出失败");
        } catch (IOException e) {
            e.printStackTrace();
            finishPdfExport();
            hideProgressDialog();
            ToastUtil.show(WebActivity.this, "导出失败");
        }
    }

    private void onLayoutSuccess() throws IOException {
        // Writes the requested ranges into descriptor. Only onWriteFinished shows the success
        // toast; every other write callback shows the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 执行打印的回调
            printAdapter.onWrite(ranges, descriptor, new android.os.CancellationSignal(),
                    getWriteResultCallback(new InvocationHandler() {

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            // Cleanup runs before the toast for every callback name, so the dialog
                            // is hidden and the file closed whether the write finished, failed or
                            // was cancelled.
                            hideProgressDialog();
                            finishPdfExport();
                            if (method.getName().equals("onWriteFinished")) {
                                ToastUtil.show(WebActivity.this, "导出成功" );
                            } else {
                                ToastUtil.show(WebActivity.this, "导出失败");
                            }
                            return null;
                        }
                    }));

        }
    }

    /**
     * Entry point with a View parameter, which is not used.
     */
    public void webToPdf(View view) {
        webViewToPdf();
    }

}
