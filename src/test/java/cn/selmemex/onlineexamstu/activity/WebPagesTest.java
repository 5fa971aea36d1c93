/*
 * Exercises WebActivity under Robolectric, with a logged-in student and the local API running.
 * Pages are opened the way the app's links open them, through CustomUtil.skip2WebActivity, and
 * then built from the recorded intent. The tests cover how URL flags shape the title bar and
 * orientation, the title-bar buttons, and the methods of the "contact" JavaScript interface.
 * Robolectric's WebView runs no script, so page() calls those methods directly and the tests read
 * back the javascript: URLs the activity loads in reply. newProcess clears static conflict-dialog
 * state before each login, because static fields outlive a test's application.
 */
package cn.selmemex.onlineexamstu.activity;

import static cn.selmemex.onlineexamstu.AppTestSupport.loginAsStudent;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.AppTestSupport;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.event.RefreshNotifyEvent;
import cn.selmemex.onlineexamstu.event.VideoPlayEvent;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.view.HTML5WebView;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;

/**
 * WebActivity: the page it opens, the URL flags, its title bar, each method of the "contact"
 * interface called as the page calls it (a WebView runs no script here), and the file chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private ApiStandIn api;
    private HomeActivityLocal home;

    @Before
    public void setUp() {
        api = startApi();
        // This runs before the login so that a conflict dialog flagged in an earlier test cannot
        // suppress or replace the one tested here.
        newProcess();
        home = loginAsStudent();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void licenceFromPersonalCentreOpensItsDocumentPage() {
        showPersonalCentre(home);
        home.findViewById(R.id.license_rl).performClick();
        WebActivity page = started(WebActivity.class);

        assertEquals("用户协议", text(page, R.id.titlebar_label));
        // The licence row opens the user-agreement document on the API server, with the contact
        // interface attached like any other page.
        assertEquals(api.baseUrl() + "/api/basicdata/common/appclient/doc/page/USER_AGREEMENT", web(page).getUrl());
        assertNotNull(shadowOf(web(page)).getJavascriptInterface("contact"));
        // no flag in the address: back and title shown, the rest hidden, portrait
        assertShown(page, R.id.back_iv, R.id.title_layout);
        assertHidden(page, R.id.title_left_close_iv, R.id.title_share_iv, R.id.title_home_iv);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    @Test
    public void urlFlagsShapeTheScreenAndFollowEachPage() {
        // Each flag is read from the query string: share, home and close are shown, back and title
        // are hidden, h gives landscape, and needBanLockScreen keeps the screen on.
        WebActivity page = open("/login?type=stu-notice&needshare=true&needBack=false&needTitle=false"
                + "&needHome=true&needClose=true&screenOrientation=h&needBanLockScreen=true").get();
        assertShown(page, R.id.title_share_iv, R.id.title_home_iv, R.id.title_left_close_iv);
        assertHidden(page, R.id.back_iv, R.id.title_layout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        // Checks the keep-screen-on bit in the window flags rather than comparing the whole flag
        // set.
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // the page moves on to an address without flags: the bar follows it, the title from "title="
        WebView web = web(page);
        // Calling onPageFinished with a new address applies its flags again, so the bar and
        // orientation follow each page. The percent-encoded title= value arrives decoded in the
        // label.
        shadowOf(web).getWebViewClient().onPageFinished(web, Server.URL_BASE_SERVER_WEB + "/notice?title=%E9%80%9A%E7%9F%A5");
        assertShown(page, R.id.back_iv, R.id.title_layout);
        assertHidden(page, R.id.title_share_iv, R.id.title_home_iv, R.id.title_left_close_iv);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertEquals("通知", text(page, R.id.titlebar_label));

        // screenOrientation=auto leaves the page in portrait here.
        shadowOf(web).getWebViewClient().onPageFinished(web, Server.URL_BASE_SERVER_WEB + "/live?screenOrientation=auto");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
    }

    @Test
    public void titleBarButtonsGoBackCloseAndGoHome() {
        WebActivity page = open("/login?type=stu-notice").get();
        ShadowWebView web = shadowOf(web(page));
        // With history, back steps the WebView back once and keeps the page open. Without history,
        // the same button finishes it.
        web.setCanGoBack(true);
        page.findViewById(R.id.back_iv).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());

        // without needClose the home button (and close) lead to the Home screen
        WebActivity second = open("/login?type=stu-notice&needHome=true").get();
        second.findViewById(R.id.title_home_iv).performClick();
        // Home starts HomeActivityLocal with FLAG_ACTIVITY_CLEAR_TOP and the from_webview extra,
        // and leaves this page open.
        Intent intent = nextStarted();
        assertEquals(HomeActivityLocal.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(intent.getBooleanExtra("from_webview", false));
        assertFalse(second.isFinishing());

        // with needClose the close button only closes the page
        WebActivity third = open("/login?type=stu-notice&needClose=true").get();
        third.findViewById(R.id.title_left_close_iv).performClick();
        assertTrue(third.isFinishing());
        // Nothing was started, so close only finished the page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unloadCheckLetsThePageDecideOnLeaving() {
        // With needUnloadCheck, back, home and close are handed to the page. Each loads
        // appUnloadurlCheck with its action name and does nothing else.
        WebActivity page = open("/exam/answer?needUnloadCheck=true&needHome=true").get();
        ShadowWebView web = shadowOf(web(page));

        // The back key goes through onKeyDown, the same path as the system back.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("javascript:appUnloadurlCheck('back')", web.getLastLoadedUrl());
        page.findViewById(R.id.title_home_iv).performClick();
        idle();
        assertEquals("javascript:appUnloadurlCheck('home')", web.getLastLoadedUrl());
        page.close(null);
        idle();
        assertEquals("javascript:appUnloadurlCheck('close')", web.getLastLoadedUrl());
        // The page is left open and nothing is started, because the decision is the script's.
        assertFalse(page.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pageAskingForReloadIsReloadedOnReturn() {
        ActivityController<WebActivity> reloading = open("/homework/list?needreload=true");
        // The pause, stop, restart, start and resume sequence imitates leaving and returning. Only
        // the page that asked with needreload=true is reloaded.
        reloading.pause().stop().restart().start().resume();
        assertEquals(1, shadowOf(web(reloading.get())).getReloadInvocations());

        ActivityController<WebActivity> plain = open("/homework/list");
        plain.pause().stop().restart().start().resume();
        assertEquals(0, shadowOf(web(plain.get())).getReloadInvocations());
    }

    @Test
    public void pageSetsTheTitleBar() {
        WebActivity page = open("/login?type=stu-notice").get();
        // The label and getWebTitle both take the page's title.
        page(page, "nativeEditTitle", "成绩单");
        assertEquals("成绩单", text(page, R.id.titlebar_label));
        assertEquals("成绩单", page.getWebTitle());

        // nativeHiddenTitle hides the bar on "1", while nativeShowBack hides the back button on
        // "0". The two flags read in opposite senses.
        page(page, "nativeHiddenTitle", "1");
        assertHidden(page, R.id.title_layout);
        page(page, "nativeHiddenTitle", "0");
        assertShown(page, R.id.title_layout);

        page(page, "nativeShowBack", "0");
        assertHidden(page, R.id.back_iv);
        page(page, "nativeShowBack", "1");
        assertShown(page, R.id.back_iv);

        page(page, "nativeShowClose", "1");
        assertShown(page, R.id.title_left_close_iv);
        page(page, "nativeShowClose", "0");
        assertHidden(page, R.id.title_left_close_iv);
    }

    @Test
    public void pageGetsTheUserAndTheToken() {
        WebActivity page = open("/login?type=stu-notice").get();
        ShadowWebView web = shadowOf(web(page));
        page(page, "nativeGetUserId");
        // 10001 is the logged-in student's id. nativeGetUserId and transUserid answer with the
        // same call.
        assertEquals("javascript:setSessionUser('10001')", web.getLastLoadedUrl());
        page(page, "transUserid");
        assertEquals("javascript:setSessionUser('10001')", web.getLastLoadedUrl());
        // videodetail and newsdetail echo the given id back with the user id appended.
        page(page, "videodetail", "v7");
        assertEquals("javascript:videouserview('v7','10001')", web.getLastLoadedUrl());
        page(page, "newsdetail", "n3");
        assertEquals("javascript:newsuserview('n3','10001')", web.getLastLoadedUrl());

        // The argument names the script function that receives the token string.
        page(page, "nativeCurrentToken", "setToken");
        String call = web.getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:setToken('" + App.userData.getAuthtoken() + ","));
        // the old paths' checksum: token,time,random,userId,device,version,MD5 of them
        String[] parts = call.substring("javascript:setToken('".length(), call.length() - 2).split(",");
        assertEquals(7, parts.length);
        assertEquals("10001", parts[3]);
    }

    @Test
    public void pageOpensOtherScreens() {
        WebActivity page = open("/login?type=stu-notice").get();

        page(page, "nativePopVC", Server.URL_BASE_SERVER_WEB + "/notice/detail?id=4&title=%E8%AF%A6%E6%83%85");
        Intent popped = nextStarted();
        assertEquals(WebActivity.class.getName(), popped.getComponent().getClassName());
        // The popped page gets the logged-in token appended after '#', and its title is taken from
        // the title= parameter.
        assertEquals(Server.URL_BASE_SERVER_WEB + "/notice/detail?id=4&title=%E8%AF%A6%E6%83%85#" + App.userData.getAuthtoken(),
                popped.getStringExtra("webview_url"));
        assertEquals("详情", popped.getStringExtra("webview_title"));

        page(page, "nativeVideoPlay", "http://video.school.example/lesson1.mp4");
        Intent video = nextStarted();
        assertEquals(GSYVideoPlayerFullScreenActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.school.example/lesson1.mp4", video.getStringExtra("play_url"));

        page(page, "nativeDownload", "QUESTION_CART", "5001");
        assertEquals(DownloadDocListActivityNew.class.getName(), nextStarted().getComponent().getClassName());

        // The live plan JSON is mapped onto extras: livevideoplanid becomes homeworkId as a
        // string, and lvname becomes title.
        page(page, "nativePlayLivevideoPlanListening", "{\"livevideoplanid\":37206,\"lvname\":\"七年级数学直播课\",\"listeningflag\":1}");
        Intent live = nextStarted();
        assertEquals(PanoLivingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("37206", live.getStringExtra("homeworkId"));
        assertEquals("七年级数学直播课", live.getStringExtra("title"));

        page(page, "startOtherActivity", DownloadHomeworkActivity.class.getName());
        assertEquals(DownloadHomeworkActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An unknown class name starts nothing, and the test goes on without an exception.
        page(page, "startOtherActivity", "cn.selmemex.onlineexamstu.activity.NoSuchActivity");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        page(page, "nativeHome");
        Intent homeIntent = nextStarted();
        assertEquals(HomeActivityLocal.class.getName(), homeIntent.getComponent().getClassName());
        // The flags are compared exactly, so any added flag fails. The page itself stays open.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, homeIntent.getFlags());
        assertFalse(page.isFinishing());

        // a page of another server, reached by a link, opens none of the app's screens
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "http://other.example/page");
        page(page, "startOtherActivity", DownloadHomeworkActivity.class.getName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pageLoadsNoInsecureContentAndLocatesOnlyWhenThePersonAllows() {
        WebActivity page = open("/login?type=stu-notice").get();
        // Mixed content is never loaded. The geolocation prompt leaves the callback untouched
        // until the dialog is answered, and the negative button denies.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(page).getSettings().getMixedContentMode());
        Boolean[] allowed = new Boolean[1];
        shadowOf(web(page)).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://other.example",
                (origin, allow, retain) -> allowed[0] = allow);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(allowed[0]);
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Boolean.FALSE, allowed[0]);
    }

    @Test
    public void pageClosesItsScreen() {
        WebActivity page = open("/login?type=stu-notice").get();
        shadowOf(web(page)).setCanGoBack(true);
        // nativeGoBack behaves like the back button: history first, then finishing.
        page(page, "nativeGoBack");
        assertEquals(1, shadowOf(web(page)).getGoBackInvocations());
        shadowOf(web(page)).setCanGoBack(false);
        page(page, "nativeGoBack");
        assertTrue(page.isFinishing());

        WebActivity second = open("/login?type=stu-notice").get();
        // closeCurrentActivity finishes without a needClose flag. nativeCloseCurrentWeb is
        // exercised only on a page opened with needClose=true.
        page(second, "closeCurrentActivity");
        assertTrue(second.isFinishing());

        WebActivity third = open("/login?type=stu-notice&needClose=true").get();
        page(third, "nativeCloseCurrentWeb");
        assertTrue(third.isFinishing());
    }

    @Test
    public void tokenFailureShowsTheConflictDialogOnceAndLogsOut() {
        WebActivity page = open("/login?type=stu-notice").get();
        // AUTH_ANOTHERNEW shows an alert with the page's message.
        page(page, "nativeCheckTokenFail", "AUTH_ANOTHERNEW", "账号在其他设备登录");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号在其他设备登录", shadowOf(dialog).getMessage().toString());
        page(page, "nativeCheckTokenFail", "AUTH_ANOTHERNEW", "又一次");
        // A second failure leaves the same dialog as the latest one, so the dialog is shown once,
        // not stacked.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // Confirming starts LoginActivity, finishes the page and deletes the stored user_data
        // file.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertFalse(new File(page.getFilesDir(), "user_data").exists());
    }

    @Test
    public void pageLogsTheStudentOut() {
        WebActivity page = open("/login?type=stu-notice").get();
        // The user file exists after login, so the later check proves nativeLogout removed it.
        assertTrue(new File(page.getFilesDir(), "user").exists());
        page(page, "nativeLogout");

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(new File(page.getFilesDir(), "user").exists());
        assertFalse(new File(page.getFilesDir(), "user_data").exists());
        // The last account is kept for the login form with its name but an empty password.
        Account account = (Account) FileUtil.getObjFromFile(page, "last_login_acount");
        assertEquals("student01", account.account);
        assertEquals("", account.getPasswords());
    }

    @Test
    public void pageRefreshesTheOtherPagesAndPostsItsEvents() {
        WebActivity list = open("/notice/list?type=class").get();
        WebActivity detail = open("/notice/detail?id=4").get();
        EventRecorder subscriber = new EventRecorder();
        List<Object> events = subscriber.events;
        // The subscriber is registered before the calls and unregistered in finally, so it cannot
        // collect events in later tests.
        EventBus.getDefault().register(subscriber);
        try {
            // Only the open page matching the given path reloads. The calling detail page does
            // not.
            page(detail, "nativeRefreshLastWeb", "/notice/list");
            assertEquals(1, shadowOf(web(list)).getReloadInvocations());
            assertEquals(0, shadowOf(web(detail)).getReloadInvocations());

            page(detail, "nativeRefreshNotify", "NOTICE_READ", "4");
            page(detail, "nativeVideoplayControl", "pause");
            // Events are recorded in the order posted: the refresh, formatted as type:param, then
            // the video event.
            assertEquals("NOTICE_READ:4", events.get(0));
            assertTrue(events.get(1) instanceof VideoPlayEvent);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void fileChooserOpensAfterTheCameraPermissionAndHandsThePictureToThePage() throws IOException {
        new SPUtils(home).put(Constants.IS_FIRST_POLICY_SP_KEY, false); // the agreement was accepted at the start
        WebActivity page = open("/homework/answer").get();
        Uri[][] chosen = new Uri[1][];
        boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            answered[0] = true;
            chosen[0] = value;
        };
        WebView web = web(page);
        // Asking for a file first requests read and write storage and then the camera, in that
        // order.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);

        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA), Arrays.asList(asked));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Granting all three and delivering the result lets the page show its photo-or-gallery
        // choice.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        // the choice: take a photo or pick one from the gallery
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        // Item 1 is the gallery entry, as the ACTION_PICK intent then started shows.
        choice.getListView().performItemClick(null, 1, 1);
        idle();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(page.getCacheDir(), "homework.jpg");
        // Only a small file has to exist for the chosen URI to be handed on.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The pick result's data URI is passed to the callback as the first element of its array.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        assertTrue(answered[0]);
        assertEquals(Uri.fromFile(picture), chosen[0][0]);
    }

    @Test
    public void refusedCameraPermissionOffersTheSettingsAndCancelCloses() {
        new SPUtils(home).put(Constants.IS_FIRST_POLICY_SP_KEY, false);
        WebActivity page = open("/homework/answer").get();
        WebView web = web(page);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> {
        }, null);
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        // When all three permissions are refused, a dialog offers the settings. Its cancel button
        // finishes the page.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();

        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.findViewById(R.id.cancel).performClick();
        assertTrue(page.isFinishing());
    }

    // ---------------------------------------------------------------------------------------

    /** Keeps the events that a page's calls post. */
    public static class EventRecorder {
        /**
         * Package-private, so the test reads the recorded events directly.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(RefreshNotifyEvent event) {
            // Stored as type:param so that a single string comparison checks both fields.
            events.add(event.getRefreshtype() + ":" + event.getParam());
        }

        @Subscribe
        public void on(VideoPlayEvent event) {
            events.add(event);
        }
    }

    /**
     * What a new process has besides {@link AppTestSupport#newProcess()} (static fields outlive a
     * test's application): no conflict dialog.
     */
    static void newProcess() {
        // Clears the cached dialog builder and the shown flag, which would otherwise carry over
        // between tests in the same JVM.
        ReflectionHelpers.setStaticField(Result.class, "conflictBuilder", null);
        Result.isShowConflictDialog = false;
    }


    /** The personal centre tab of the Home screen, shown. */
    static void showPersonalCentre(HomeActivityLocal home) {
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_module_tb);
        // Waits for the tabs, selects the last one, and returns only once the licence row is
        // actually shown.
        waitFor("the tabs", () -> tabs.getTabCount() > 0);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        waitFor("the personal centre", () -> home.findViewById(R.id.license_rl) != null
                && home.findViewById(R.id.license_rl).isShown());
    }

    /** Opens a page of the school's web server as the app's links do (CustomUtil.skip2WebActivity). */
    private ActivityController<WebActivity> open(String pathAndQuery) {
        // Returns the controller, not the activity, so tests can drive the lifecycle. setup has
        // already run create, start and resume.
        CustomUtil.skip2WebActivity(home, Server.URL_BASE_SERVER_WEB + pathAndQuery);
        return Robolectric.buildActivity(WebActivity.class, nextStarted()).setup();
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it polled. getNextStartedActivity consumes
        // each intent it returns.
        waitFor("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static HTML5WebView web(Activity page) {
        // The WebView is the first child of main_content, cast to the app's HTML5WebView.
        return (HTML5WebView) ((ViewGroup) page.findViewById(R.id.main_content)).getChildAt(0);
    }

    /** Calls a method of the page's "contact" interface as the page's script does. */
    private static void page(WebActivity page, String method, String... args) {
        // Idles after the call, so that work the method posts to the main thread is done before
        // any assertion.
        AppTestSupport.pageCalls(web(page), "contact", method, args);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertShown(Activity activity, int... ids) {
        for (int id : ids) {
            // The failure message is the view's resource name, and hidden means GONE, not
            // INVISIBLE.
            assertEquals(activity.getResources().getResourceEntryName(id), View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    private static void assertHidden(Activity activity, int... ids) {
        for (int id : ids) {
            assertEquals(activity.getResources().getResourceEntryName(id), View.GONE, activity.findViewById(id).getVisibility());
        }
    }
}
