/*
 * Robolectric tests of the personal centre, tab index 3 on Home. They cover the student's profile
 * fields and the task-count badge for a student who has tasks and one who has none. They cover the
 * eye-protection switch, which is kept on only when the overlay permission is granted. They cover
 * the overlay window added after returning from the system overlay settings page. Finally, log-out
 * must delete the saved login files, keep the account name without its password, and restart the
 * login screen in a cleared task. openPersonalCentre waits for the page and for the other tabs'
 * loading before any field is read.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import cn.selmemex.onlineexamstu.AppTestSupport;

import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static cn.selmemex.onlineexamstu.AppTestSupport.newProcess;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.openHome;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.tap;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.waitForTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.BaseActivity;
import cn.selmemex.onlineexamstu.activity.HomeActivityLocal;
import cn.selmemex.onlineexamstu.activity.LoginActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {
    /**
     * Started in setUp and stopped in tearDown.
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

    @Test
    public void showsTheStudentsInfoAndTaskCount() {
        ActivityController<HomeActivityLocal> first = openHome("student01", "abc123");
        View personal = openPersonalCentre(first.get());
        // The profile fills in after its request returns, so the test waits for the name before
        // reading the other fields.
        waitFor("the info", () -> "张明".equals(text(personal, R.id.user_name_tv)));
        assertEquals("(账号:student01)", text(personal, R.id.account_tv));
        assertEquals("滨江实验中学", text(personal, R.id.school_name_tv));
        assertEquals("七年级(1)班", text(personal, R.id.subject_name_tv));
        // The bound phone number is shown with its middle four digits masked.
        assertEquals("138****0001", text(personal, R.id.bind_phone_tv));
        assertEquals("V1.0.0", text(personal, R.id.version_update_tv));
        waitFor("the task count", () -> personal.findViewById(R.id.mark_task_count_tv).getVisibility() == View.VISIBLE);
        // The badge is shown only when the student has tasks, here two.
        assertEquals("2", text(personal, R.id.mark_task_count_tv));

        // a student without phone and tasks
        AppTestSupport.settle();
        first.pause().stop().destroy();
        // The first Home is destroyed and newProcess runs before the second login, so student04's
        // page is opened on a new Home.
        newProcess();
        View other = openPersonalCentre(openHome("student04", "xyz789").get());
        waitFor("the info", () -> "陈静".equals(text(other, R.id.user_name_tv)));
        assertEquals("八年级(1)班", text(other, R.id.subject_name_tv));
        assertEquals("未绑定", text(other, R.id.bind_phone_tv));
        // With no tasks the badge is GONE, not just empty.
        assertEquals(View.GONE, other.findViewById(R.id.mark_task_count_tv).getVisibility());
    }

    @Test
    public void eyeProtectionStaysOffWithoutTheOverlayPermission() {
        View personal = openPersonalCentre(openHome("student01", "abc123").get());
        CheckBox eye = personal.findViewById(R.id.eye_info_cb);
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());

        ShadowSettings.setCanDrawOverlays(false);
        tap(eye);
        // Reading with the opposite default proves a stored value. get("eye_open", false)
        // returning true shows that true was written before the permission dialog appeared.
        assertEquals(true, sp.get("eye_open", false));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        tap(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(eye.isChecked());
        // Cancelling the dialog unchecks the box and writes false: get("eye_open", true) returning
        // false shows the stored value.
        assertEquals(false, sp.get("eye_open", true));
        assertEquals("已关闭护眼模式", ShadowToast.getTextOfLatestToast());

        ShadowSettings.setCanDrawOverlays(true);
        tap(eye);
        // With the permission already granted, the tap keeps the box checked and stores true.
        assertTrue(eye.isChecked());
        assertEquals(true, sp.get("eye_open", false));
        assertEquals("已开启护眼模式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eyeLayerAfterTheOverlaySettingsPage() {
        ReflectionHelpers.setStaticField(BaseActivity.class, "sEyeView", null); // an earlier test's layer, in this process
        HomeActivityLocal home = openHome("student01", "abc123").get();
        CheckBox eye = openPersonalCentre(home).findViewById(R.id.eye_info_cb);
        // This is the live list of layout params of added windows. It is read once and checked
        // after each round to see whether an overlay window exists.
        List<WindowManager.LayoutParams> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        // In the first round the permission stays denied, which unchecks the box and lets the
        // second tap check it again and bring the dialog back. In the second round the permission
        // is granted.
        for (boolean allowed : new boolean[]{false, true}) {
            tap(eye);
            // The positive button opens the overlay settings page for a result instead of closing
            // the dialog.
            tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            ShadowActivity.IntentForResult page = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.intent.getAction());
            ShadowSettings.setCanDrawOverlays(allowed);
            // The result code is always RESULT_CANCELED, yet the outcome follows allowed. This
            // shows the app re-checks the permission itself rather than trusting the result code.
            shadowOf(home).receiveResult(page.intent, Activity.RESULT_CANCELED, null); // back from the page
            assertEquals(allowed, eye.isChecked());
            // A TYPE_APPLICATION_OVERLAY window is present only in the round where the permission
            // was granted.
            assertEquals(allowed, windows.stream().anyMatch(w -> w.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        }
    }

    @Test
    public void logOutForgetsTheLoginAndGoesBackToTheLoginScreen() {
        ActivityController<HomeActivityLocal> controller = openHome("student01", "abc123");
        HomeActivityLocal home = controller.get();
        View personal = openPersonalCentre(home);
        AppTestSupport.settle();
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        // After settling, the saved "user" file exists, which gives log-out something to delete.
        assertTrue(new File(filesDir, "user").exists());

        tap(personal.findViewById(R.id.logout_rl));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof TwoBtnDialog);
        assertEquals("确定退出学测网?", ((TextView) confirm.findViewById(R.id.tip_tv)).getText().toString());
        // The ok button of the TwoBtnDialog confirms log-out.
        tap(confirm.findViewById(R.id.ok));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags and comparing to both shows that NEW_TASK and CLEAR_TASK are
        // each set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(new File(filesDir, "user").exists());
        assertFalse(new File(filesDir, "user_data").exists());
        // The last-login record keeps the account name student01, but both the saved copy and
        // App.account have an empty password.
        Account saved = (Account) FileUtil.getObjFromFile(RuntimeEnvironment.getApplication(), "last_login_acount");
        assertEquals("student01", saved.account);
        assertEquals("", saved.getPasswords());
        assertEquals("", App.account.getPasswords());

        // the log-in screen clears the task; logging in again shows Home as the first time
        AppTestSupport.settle();
        controller.pause().stop().destroy();
        HomeActivityLocal again = openHome("student01", "abc123").get();
        waitForTabs(again);
        ExamCenterFragment exams = ExamCenterFragment.newInstance();
        waitFor("the exam centre", () -> exams.getView() != null);
        com.google.android.material.tabs.TabLayout examTabs = exams.getView().findViewById(R.id.tab_main);
        // The exam centre shows a single tab, as it does on a first login.
        assertEquals(1, examTabs.getTabCount());
        View personalAgain = openPersonalCentre(again);
        waitFor("the info", () -> "张明".equals(text(personalAgain, R.id.user_name_tv)));
    }

    // ------------------------------------------------------------------------------------------

    private static View openPersonalCentre(HomeActivityLocal home) {
        // Tab 3 shows the page, and newInstance is used to reach that shown fragment.
        waitForTabs(home).getTabAt(3).select();
        PersonalCenterFragment fragment = PersonalCenterFragment.newInstance();
        waitFor("the page", () -> fragment.getView() != null);
        AppTestSupport.settle(); // the other tabs' answers (the practice tab's shows a loading dialog) come first
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
