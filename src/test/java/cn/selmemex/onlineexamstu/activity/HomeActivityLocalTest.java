/*
 * Robolectric tests of the student Home screen, each against an ApiStandIn assigned in setUp and
 * stopped in tearDown. They cover tabs built from the school's module permission, the "page" extra
 * choosing a tab, the policy and bind-phone prompts, the update dialog, scanning a web login code,
 * the hand-over to the start screen without a log-in, and the back-press warning. A test changes
 * the server's data through db(api) before Home opens, then polls with waitFor until the
 * asynchronous answers have changed the screen. The public static helpers at the bottom log in,
 * count dialogs, tap, read lists and look up records in that data.
 */
package cn.selmemex.onlineexamstu.activity;

import cn.selmemex.onlineexamstu.AppTestSupport;

import static cn.selmemex.onlineexamstu.AppTestSupport.loginAsStudent;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.typeLogin;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import com.ants.zxing.activity.ScanActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.ui.dialog.AgreementDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnTwoLineDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnWithTitleDialog;
import cn.selmemex.onlineexamstu.ui.fragment.ExamCenterFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityLocalTest {
    /**
     * Assigned before each test and stopped after it; tests read and edit its data through
     * db(api).
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * With the default school data the practice tab is present, so there are four tabs; selecting
     * tab 2 moves the ViewPager and the title text follows the selected tab.
     */
    @Test
    public void fourTabsWhenTheSchoolHasHomeworkAnalysisAndTheTitleFollowsTheTab() {
        HomeActivityLocal home = loginAsStudent();
        // The tabs are only built once the permission answer arrives, so the count is read after
        // waiting for them.
        TabLayout tabs = waitForTabs(home);
        assertEquals(4, tabs.getTabCount());
        assertEquals("考试中心", tabText(tabs, 0));
        assertEquals("练习中心", tabText(tabs, 1));
        assertEquals("错题集", tabText(tabs, 2));
        assertEquals("个人中心", tabText(tabs, 3));
        assertEquals("考试中心", title(home));

        tabs.getTabAt(2).select();
        // Selecting a tab moves the pager on the main looper, not at once, so the test waits for
        // the current item before reading the title.
        waitFor("the page", () -> pager(home).getCurrentItem() == 2);
        assertEquals("错题集", title(home));
    }

    @Test
    public void threeTabsWithoutHomeworkAnalysis() {
        // Setting STU_HOMEWORK_ANALYSIS to false in the school's modulePermission before logging
        // in drops the practice tab, so every later tab moves down one index.
        db(api).getAsJsonObject("school").getAsJsonObject("modulePermission").addProperty("STU_HOMEWORK_ANALYSIS", false);
        HomeActivityLocal home = loginAsStudent();
        TabLayout tabs = waitForTabs(home);
        assertEquals(3, tabs.getTabCount());
        assertEquals("错题集", tabText(tabs, 1));
        assertEquals("个人中心", tabText(tabs, 2));

        tabs.getTabAt(1).select();
        waitFor("the page", () -> pager(home).getCurrentItem() == 1);
        assertEquals("错题集", title(home));

        // the page an intent asks for, by the three tabs' indexes; there is no practice tab
        home.onNewIntent(new Intent(home, HomeActivityLocal.class).putExtra("page", "Mine"));
        waitFor("the page", () -> pager(home).getCurrentItem() == 2);
        assertEquals("个人中心", title(home));
        // "Exercise" names the missing practice tab, so the pager stays on index 2 where "Mine"
        // left it; nothing is pending, so the assert needs no wait.
        home.onNewIntent(new Intent(home, HomeActivityLocal.class).putExtra("page", "Exercise"));
        assertEquals(2, pager(home).getCurrentItem());
        // With three tabs "Revision" maps to index 1, against index 2 with four tabs in
        // pageExtraChoosesTheTab.
        home.onNewIntent(new Intent(home, HomeActivityLocal.class).putExtra("page", "Revision"));
        waitFor("the page", () -> pager(home).getCurrentItem() == 1);
        assertEquals("错题集", title(home));
    }

    /**
     * The log-in has to reach Home first so a saved log-in exists; the server is then stopped,
     * Home's module request fails and the net_connect_error toast is shown.
     */
    @Test
    public void homeSaysSoWhenItsModulesCannotBeFetched() {
        typeLogin("student01", "abc123");
        // Waiting for the started activity also takes its intent off the queue; Home is then built
        // directly without that intent.
        waitFor("Home", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        api.stop();
        HomeActivityLocal home = Robolectric.buildActivity(HomeActivityLocal.class).setup().get();
        waitFor("the message", () -> home.getString(R.string.net_connect_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * student04 has not confirmed the current agreement, so Home shows the AgreementDialog;
     * confirming it leads to the bind-phone prompt, and neither dialog comes back when the same
     * user opens Home again.
     */
    @Test
    public void newPolicyIsConfirmedThenTheBindPromptComesOncePerUser() {
        ActivityController<HomeActivityLocal> first = openHome("student04", "xyz789");
        assertEquals(1, shown(AgreementDialog.class));
        Dialog agreement = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AgreementDialog).findFirst().get();
        assertTrue(agreement.isShowing());
        // Confirming stores the policy version on the server and then brings up the
        // TwoBtnTwoLineDialog prompt.
        tap(agreement.findViewById(R.id.txt_confirm));

        // Home's other answers (the version check) may open their own dialog meanwhile
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TwoBtnTwoLineDialog).findFirst().get();
        assertTrue(prompt.isShowing());
        // The prompt's ok button opens BindPhoneActivity.
        tap(prompt.findViewById(R.id.ok));
        started(BindPhoneActivity.class);
        // The student's confirmedPolicyVersion record gets USER_AGREEMENT set to 3 once the
        // confirmation request is answered.
        waitFor("the policy confirmed", () -> student(api, "student04").getAsJsonObject("confirmedPolicyVersion").get("USER_AGREEMENT").getAsInt() == 3);

        // the same user again: neither the agreement (confirmed) nor the prompt (already shown)
        AppTestSupport.settle();
        first.pause().stop().destroy();
        openHome("student04", "xyz789");
        // getShownDialogs keeps every dialog shown during the test, so counts still at 1 mean the
        // second Home showed neither dialog.
        assertEquals(1, shown(AgreementDialog.class));
        assertEquals(1, shown(TwoBtnTwoLineDialog.class));
    }

    @Test
    public void updateDialogOnlyForANewerVersion() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<HomeActivityLocal> first = openHome("student01", "abc123");
        waitForTabs(first.get());
        // Waiting for exam rows gives the first Home's requests, the version check among them,
        // time to answer before the update dialog count is read as 0.
        waitFor("the exam list", () -> examRows() > 0);
        assertEquals(0, shown(TwoBtnWithTitleDialog.class));

        // The returned record is the live element in the server data, so raising its version to
        // 1.2.0 with change notes makes the next Home's check find a newer version.
        JsonObject client = appClient(api, "ANDROID_STUDENT");
        client.addProperty("version", "1.2.0");
        client.addProperty("comm", "1. 新增错题本导出");
        AppTestSupport.settle();
        first.pause().stop().destroy();
        openHome("student01", "abc123");
        // The version check answers asynchronously, so the dialog is awaited rather than counted
        // at once.
        waitFor("the update dialog", () -> shown(TwoBtnWithTitleDialog.class) == 1);
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TwoBtnWithTitleDialog).findFirst().get();
        assertEquals("发现新版本", ((TextView) update.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("1. 新增错题本导出", ((TextView) update.findViewById(R.id.content_tv)).getText().toString());
        tap(update.findViewById(R.id.ok_btn));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateActivityNew.class.getName(), next.getComponent().getClassName());
        // The download URL is put together from the base URL, the client type and the version; for
        // 1.2.0 the file name is onlineexamstu-1.2.0.apk.
        assertEquals(api.baseUrl() + "/api/basicdata/common/appclient/nnauth/download/ANDROID_STUDENT/onlineexamstu-1.2.0.apk", next.getStringExtra("url"));
    }

    /**
     * A "page" extra in the launch intent selects the tab as Home opens, and a later intent moves
     * it. With four tabs "Revision" is index 2 and "Mine" index 3.
     */
    @Test
    public void pageExtraChoosesTheTab() {
        // logged in, the app is opened on a page
        typeLogin("student01", "abc123");
        waitFor("Home", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        // The extra is in the intent Home is built with, so it is already present when onCreate
        // runs.
        ActivityController<HomeActivityLocal> controller = Robolectric.buildActivity(HomeActivityLocal.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivityLocal.class).putExtra("page", "Revision")).setup();
        HomeActivityLocal home = controller.get();
        waitForTabs(home);
        waitFor("the page", () -> pager(home).getCurrentItem() == 2);
        assertEquals("错题集", title(home));

        controller.newIntent(new Intent(home, HomeActivityLocal.class).putExtra("page", "Mine"));
        waitFor("the page", () -> pager(home).getCurrentItem() == 3);
        assertEquals("个人中心", title(home));
    }

    /**
     * A scanned code starting with BROWSER: opens ScanLoginSuccessActivity with the whole text as
     * login_key. Confirming it stores the key with the logged-in username on the server, and the
     * same key is refused a second time.
     */
    @Test
    public void scannedWebLoginKeyIsConfirmedOnce() {
        HomeActivityLocal home = loginAsStudent();
        // The scan icon starts ScanActivity with msg_scan_target set to msg_scan_for_web.
        tap(home.findViewById(R.id.qrcode_scan_iv));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("msg_scan_for_web", scan.getStringExtra("msg_scan_target"));

        // receiveResult hands the scan text to Home as though ScanActivity had returned it with
        // RESULT_OK.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "BROWSER:7f3c9a"));
        ScanLoginSuccessActivity confirm = started(ScanLoginSuccessActivity.class);
        assertEquals("BROWSER:7f3c9a", confirm.getIntent().getStringExtra("login_key"));
        tap(confirm.findViewById(R.id.confirm_login_btn));
        waitFor("the confirmation", confirm::isFinishing);
        assertEquals("网页端登录成功", ShadowToast.getTextOfLatestToast());
        // This is the first confirmation in the test, so its record is element 0 of browserLogins.
        JsonObject login = db(api).getAsJsonArray("browserLogins").get(0).getAsJsonObject();
        assertEquals("BROWSER:7f3c9a", login.get("key").getAsString());
        assertEquals("student01", login.get("username").getAsString());

        // the same code a second time: the stand-in refuses it and the screen stays
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "BROWSER:7f3c9a"));
        ScanLoginSuccessActivity again = started(ScanLoginSuccessActivity.class);
        tap(again.findViewById(R.id.confirm_login_btn));
        waitFor("the refusal", () -> "二维码已失效，请刷新网页后重新扫描".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the confirm screen stays open, unlike the first time, when it
        // finished.
        assertFalse(again.isFinishing());
    }

    @Test
    public void otherScanResultsOnlyTellTheUser() {
        HomeActivityLocal home = loginAsStudent();
        tap(home.findViewById(R.id.qrcode_scan_iv));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "RECOGNIZE_CLIENT:BROWSER:1"));
        assertEquals("请使用学测网教师版APP扫码登录", ShadowToast.getTextOfLatestToast());
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "https://example.org/"));
        assertEquals("二维码不正确", ShadowToast.getTextOfLatestToast());
        shadowOf(home).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // The scan intent was taken off the queue when it was read, so null here means none of the
        // three results started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * With no log-in saved, Home finishes itself straight away and starts SplashActivity.
     */
    @Test
    public void withoutALogInHomeHandsOverToTheStart() {
        HomeActivityLocal home = Robolectric.buildActivity(HomeActivityLocal.class).setup().get();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The first back press is consumed and only shows press_again_exit; once two seconds have
     * passed, the next press counts as a first press again.
     */
    @Test
    public void backOnceOnlyWarnsAndTheWarningLastsTwoSeconds() {
        HomeActivityLocal home = loginAsStudent();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(home.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // after two seconds a press warns again instead of leaving (a second press in time ends the process)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Clearing the toasts makes sure the next assert sees a new toast, not the earlier one
        // with the same text.
        ShadowToast.reset();
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(home.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Idling past two seconds again lets the second warning's window run out before the test
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    // ------------------------------------------------------------------------------------------

    private static JsonObject appClient(ApiStandIn api, String clientType) {
        for (JsonElement element : db(api).getAsJsonArray("appClients")) {
            if (clientType.equals(element.getAsJsonObject().get("clientType").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(clientType);
    }

    /** Logs in through the log-in screen and opens the Home screen it starts. */
    public static ActivityController<HomeActivityLocal> openHome(String account, String password) {
        typeLogin(account, password);
        // A one-slot array lets the lambda store the intent it took, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor("Home", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // This fails if the log-in led elsewhere, for example to the password change or account
        // screens.
        assertEquals(HomeActivityLocal.class.getName(), next[0].getComponent().getClassName());
        // Home is built with the intent the log-in started, so any extras in it reach Home.
        return Robolectric.buildActivity(HomeActivityLocal.class, next[0]).setup();
    }

    /** How many dialogs of this kind have been shown. */
    public static long shown(Class<? extends Dialog> kind) {
        // Idling first lets dialogs posted to the main looper be shown before counting; the count
        // covers every dialog shown in the test, open or dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().stream().filter(kind::isInstance).count();
    }

    /**
     * Counts rows in result_rv of the first child fragment of the fragment
     * ExamCenterFragment.newInstance() returns; it gives 0 while there is no child fragment or it
     * has no view yet.
     */
    private static int examRows() {
        java.util.List<androidx.fragment.app.Fragment> lists = ExamCenterFragment.newInstance().getChildFragmentManager().getFragments();
        if (lists.isEmpty() || lists.get(0).getView() == null) {
            return 0;
        }
        RecyclerView rv = lists.get(0).getView().findViewById(R.id.result_rv);
        return rows(rv);
    }

    private static String tabText(TabLayout tabs, int i) {
        // Each tab shows its label in home_tab_tv of a custom view, so the label is read from
        // there rather than from the tab's own text.
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.home_tab_tv)).getText().toString();
    }

    private static String title(HomeActivityLocal home) {
        return ((TextView) home.findViewById(R.id.title_tv)).getText().toString();
    }

    private static ViewPager pager(HomeActivityLocal home) {
        return home.findViewById(R.id.home_module_vp);
    }

    /** The Home tabs, once the permission answer has built them. */
    public static TabLayout waitForTabs(HomeActivityLocal home) {
        TabLayout tabs = home.findViewById(R.id.home_module_tb);
        // This passes as soon as at least one tab exists.
        waitFor("the tabs", () -> tabs.getTabCount() > 0);
        return tabs;
    }

    /**
     * A tap, and what it sets going on the main thread (a person's next tap comes after that). Unlike
     * AppTestSupport.tap it also takes a view without a click listener (a check box toggles itself).
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a list (without a load-more footer). */
    public static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // BaseRecyclerAdapter's count of real items leaves out the load-more footer; other
        // adapters use getItemCount, and a list with no adapter has 0 rows.
        if (adapter instanceof BaseRecyclerAdapter) {
            return ((BaseRecyclerAdapter<?>) adapter).getAdapterItemCount();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Row i of a list, scrolled into view. */
    public static View row(RecyclerView list, int i) {
        // Scrolling and then idling runs the layout, so the holder for row i exists if the row can
        // be shown; a null holder means it was not laid out.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        if (holder == null) {
            throw new AssertionError("row " + i + " is not shown");
        }
        return holder.itemView;
    }

    /** A finger moved on the view from one height to another (view coordinates) and lifted. */
    public static void drag(View view, float fromY, float toY) {
        // The finger moves straight up or down through the horizontal middle of the view, and the
        // main looper is idled afterwards so the list reacts before the next step.
        AppTestSupport.drag(view, view.getWidth() / 2f, fromY, view.getWidth() / 2f, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's data, to read what the app saved or to change it for one test. */
    public static JsonObject db(ApiStandIn api) {
        try {
            // The private field db is read by reflection, and field.get returns the object itself,
            // so changes made to it are seen by later requests; if the field is missing, the test
            // fails with an AssertionError.
            java.lang.reflect.Field field = ApiStandIn.class.getDeclaredField("db");
            field.setAccessible(true);
            return (JsonObject) field.get(api);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static JsonObject student(ApiStandIn api, String username) {
        // Finds the students entry with this username and returns that element itself; if none
        // matches, it fails with the username as its message.
        for (JsonElement element : db(api).getAsJsonArray("students")) {
            if (username.equals(element.getAsJsonObject().get("username").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(username);
    }

}
