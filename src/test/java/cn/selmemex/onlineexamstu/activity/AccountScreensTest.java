/*
 * Drives the personal centre's account screens end to end under Robolectric, each test against its
 * own ApiStandIn from setUp. A test logs in through the AppTestSupport helpers, opens a screen by
 * tapping its row in PersonalCenterFragment, types and taps as a person would, then checks toasts,
 * dialogs, started intents and the server's JSON data, which it reads by reflection. Answers that
 * need the server arrive later, so those checks go through waitFor, while checks the app makes
 * itself are asserted straight after the tap. SMS codes are taken from the server's smsCodes
 * array, read while holding api's monitor.
 */
package cn.selmemex.onlineexamstu.activity;

import static cn.selmemex.onlineexamstu.AppTestSupport.loginAsStudent;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.tap;
import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.typeLogin;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Arrays;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.service.UpdateService;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnWithTitleDialog;
import cn.selmemex.onlineexamstu.ui.fragment.PersonalCenterFragment;
import cn.selmemex.onlineexamstu.utils.DecodingAndEncoding;

/** The personal centre's account screens, each opened from its row, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The server for the current test; setUp sets it and tearDown stops it, and api_db reads its
     * private db field for the account, SMS and suggestion data.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        // Tests rely on the server's starting data (student01 on 13800000001 with password abc123,
        // student04 with no phone, no suggestions), so each test gets its own start and stop
        // around it.
        api = startApi();
        // The app keeps the storage folder it found first (Constants), per process; each test is a
        // new phone with new folders: it gets the folder the app knows (FileProvider, cleared by
        // startApi, reads its roots when first asked).
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.SD_DIR));
    }

    @After
    public void tearDown() {
        // JUnit runs @After after a failing test too, so a failed assertion still stops the
        // server.
        api.stop();
    }

    // ------------------------------------------------------------------------------------------
    // 修改密码

    @Test
    public void changePasswordThenTheNewOneLogsIn() {
        // personalCentre waits until the profile shows this name, so a login as the wrong account
        // fails before any row is tapped.
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        click(centre, R.id.pwd_change_rl);
        ChangePwdActivity change = started(ChangePwdActivity.class);
        type(change, R.id.old_pwd_et, "abc123");
        type(change, R.id.new_pwd_et, "newpw2025");
        // The confirmation has two digits swapped; the mismatch toast is asserted with no waitFor,
        // so it is given before tap returns.
        type(change, R.id.confirm_pwd_et, "newpw2052");
        tap(change.findViewById(R.id.confirm_btn));
        assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast());

        // Only the confirmation is retyped; the old and new fields keep what was typed above.
        type(change, R.id.confirm_pwd_et, "newpw2025");
        tap(change.findViewById(R.id.confirm_btn));
        // The screen finishes only once the server accepts, so the test waits on isFinishing
        // before reading the toast.
        waitFor("the change", change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The app's stored login takes the new password as typed, which keeps a later automatic
        // login working.
        assertEquals("newpw2025", App.account.getPasswords());

        // The old password is now refused by the server, and only the new one reaches the home
        // screen.
        typeLogin("student01", "abc123");
        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        typeLogin("student01", "newpw2025");
        started(HomeActivityLocal.class);
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndAWeakNewOne() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        click(centre, R.id.pwd_change_rl);
        ChangePwdActivity change = started(ChangePwdActivity.class);
        type(change, R.id.old_pwd_et, "abc123");
        // Letters only break the letters-and-digits rule; only the toast's start is asserted, so
        // the rest of its text can change.
        type(change, R.id.new_pwd_et, "onlyletters");
        type(change, R.id.confirm_pwd_et, "onlyletters");
        tap(change.findViewById(R.id.confirm_btn));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("密码须由字母和数字组成"));

        // abc124 is one digit off; the new password passes the rule this time, so the request is
        // sent and the refusal comes from the server.
        type(change, R.id.old_pwd_et, "abc124");
        type(change, R.id.new_pwd_et, "newpw2025");
        type(change, R.id.confirm_pwd_et, "newpw2025");
        tap(change.findViewById(R.id.confirm_btn));
        waitFor("the server's answer", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // The server still holds the hash of the old password, in the lowercase form md5 returns.
        assertEquals(md5("abc123"), str(student("student01"), "passwordMd5"));
    }

    // ------------------------------------------------------------------------------------------
    // 绑定、更换、解绑手机

    @Test
    public void bindAPhoneToAnAccountWithout() {
        // student04 has no phone, so its row opens BindPhoneActivity directly, where student01's
        // opens UnBindActivity.
        typeLogin("student04", "xyz789");
        PersonalCenterFragment centre = personalCentre(started(HomeActivityLocal.class), "student04");
        click(centre, R.id.bind_phone_rl);
        BindPhoneActivity bind = started(BindPhoneActivity.class);
        assertEquals("绑定手机", text(bind, R.id.title_tv));
        // With no old number to verify, the new-number form is shown at once; when changing a
        // phone it appears only after the old code passes.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_num_ll).getVisibility());

        type(bind, R.id.phone_et, "13900000004");
        tap(bind.findViewById(R.id.send_vcode_tv));
        // The code is read from the server's data; wrong changes only its last digit.
        String code = waitForSms("13900000004");
        type(bind, R.id.vcode_et, wrong(code));
        tap(bind.findViewById(R.id.next_tv));
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the account without a phone.
        assertEquals("", str(student("student04"), "phoneNumber"));

        type(bind, R.id.vcode_et, code);
        tap(bind.findViewById(R.id.next_tv));
        // The success page is a layout in the same activity, made visible in place of the form.
        waitFor("the success page", () -> bind.findViewById(R.id.bind_success_ll).getVisibility() == View.VISIBLE);
        assertEquals("13900000004", text(bind, R.id.bind_success_num_tv));
        assertEquals("13900000004", str(student("student04"), "phoneNumber"));
    }

    @Test
    public void changeTheBoundPhoneToOneAnotherAccountHolds() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        // The number is masked to its first three and last four digits: 13800000001 shows as
        // 138****0001.
        assertEquals("138****0001", text(centre.getView(), R.id.bind_phone_tv));
        click(centre, R.id.bind_phone_rl);
        UnBindActivity unbind = started(UnBindActivity.class);
        assertEquals("138****0001", text(unbind, R.id.phone_tv));
        tap(unbind.findViewById(R.id.change_phone_btn));
        BindPhoneActivity bind = started(BindPhoneActivity.class);
        assertEquals("更换绑定手机", text(bind, R.id.title_tv));

        // the old number first
        tap(bind.findViewById(R.id.old_send_vcode_tv));
        String oldCode = waitForSms("13800000001");
        type(bind, R.id.old_vcode_et, wrong(oldCode));
        tap(bind.findViewById(R.id.old_next_tv));
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.old_vcode_et, oldCode);
        tap(bind.findViewById(R.id.old_next_tv));
        waitFor("the new-number page", () -> bind.findViewById(R.id.bind_num_ll).getVisibility() == View.VISIBLE);
        // isCountdown is a private field read by reflection; waiting for it to clear keeps the new
        // number's send tap from being made while the first countdown is still marked running.
        waitFor("the old countdown to stop", () -> !(Boolean) ReflectionHelpers.getField(bind, "isCountdown"));

        // then the new one, which student02 holds
        type(bind, R.id.phone_et, "13800000002");
        tap(bind.findViewById(R.id.send_vcode_tv));
        type(bind, R.id.vcode_et, waitForSms("13800000002"));
        tap(bind.findViewById(R.id.next_tv));
        // Waiting for a dialog that has msg_tv skips any other dialog that is the latest one
        // first.
        waitFor("the holder dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv) != null);
        Dialog holder = ShadowDialog.getLatestDialog();
        // The message names the number, the account that holds it and that account's role;
        // contain_tv confirms taking the number over.
        assertTrue(((TextView) holder.findViewById(R.id.msg_tv)).getText().toString().startsWith("13800000002已绑定账号student02(学生)"));
        tap(holder.findViewById(R.id.contain_tv));
        waitFor("the success page", () -> bind.findViewById(R.id.bind_success_ll).getVisibility() == View.VISIBLE);
        // After the takeover the number belongs to student01 alone; student02 is left with none.
        assertEquals("13800000002", str(student("student01"), "phoneNumber"));
        assertEquals("", str(student("student02"), "phoneNumber"));

        // back from the success page closes the phone screen under it too
        tap(bind.findViewById(R.id.title_back_iv));
        assertTrue(bind.isFinishing());
        assertTrue(unbind.isFinishing());
    }

    @Test
    public void unbindThePhoneAfterConfirming() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        click(centre, R.id.bind_phone_rl);
        UnBindActivity unbind = started(UnBindActivity.class);
        tap(unbind.findViewById(R.id.unBind));
        // Cancel closes the confirmation and leaves the phone bound.
        TwoBtnDialog confirm = (TwoBtnDialog) ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.cancel));
        assertFalse(confirm.isShowing());
        assertEquals("13800000001", str(student("student01"), "phoneNumber"));

        tap(unbind.findViewById(R.id.unBind));
        // Ok sends the unbind; the screen finishes once the server answers.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        waitFor("the answer", unbind::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", str(student("student01"), "phoneNumber"));
    }

    // ------------------------------------------------------------------------------------------
    // 找回密码

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        // The login screen is built on its own with no login, since finding a password starts
        // there.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.forget_pwd_tv));
        FindPwdActivity find = started(FindPwdActivity.class);
        // Ten digits are refused by the app itself; smsTo returning null shows no code was asked
        // of the server.
        type(find, R.id.phone_et, "1380000000");
        tap(find.findViewById(R.id.send_vcode_btn));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(smsTo("1380000000"));

        type(find, R.id.phone_et, "13800000001");
        tap(find.findViewById(R.id.send_vcode_btn));
        String code = waitForSms("13800000001");
        // The send button turns into a countdown ending in "s" once a code is sent, which shows
        // the send went through before the form is filled.
        waitFor("the countdown", () -> text(find, R.id.send_vcode_btn).endsWith("s"));
        type(find, R.id.vcode_et, wrong(code));
        type(find, R.id.new_pwd_et, "reset2025");
        type(find, R.id.confirm_pwd_et, "reset2025");
        tap(find.findViewById(R.id.confirm_btn));
        // Asserted with no waitFor, so the wrong code is refused before tap returns, while both
        // passwords already match.
        assertEquals("验证码超时或错误,请尝试重新发送", ShadowToast.getTextOfLatestToast());

        type(find, R.id.vcode_et, code);
        // The right code with a mismatched confirmation gives the mismatch toast instead.
        type(find, R.id.confirm_pwd_et, "reset2052");
        tap(find.findViewById(R.id.confirm_btn));
        assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast());

        type(find, R.id.confirm_pwd_et, "reset2025");
        tap(find.findViewById(R.id.confirm_btn));
        // A successful reset returns to the login screen, and the new password then logs in.
        started(LoginActivity.class);
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
        typeLogin("student01", "reset2025");
        started(HomeActivityLocal.class);
    }

    // ------------------------------------------------------------------------------------------
    // 意见反馈、H5 地址、清除缓存、协议文档

    @Test
    public void suggestionIsSentOnlyWithText() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        click(centre, R.id.suggestion_rl);
        SuggestionActivity suggestion = started(SuggestionActivity.class);
        // Submitting with no text is refused and nothing reaches the server's suggestions.
        tap(suggestion.findViewById(R.id.submit_btn));
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api_db().getAsJsonArray("suggestions").size());

        type(suggestion, R.id.suggestion_et, "错题集希望能按知识点筛选");
        type(suggestion, R.id.suggestion_phone_et, "13800000001");
        tap(suggestion.findViewById(R.id.submit_btn));
        waitFor("the answer", suggestion::isFinishing);
        // The kept suggestion carries the logged-in username besides the comment and phone typed
        // in the form.
        JsonObject kept = api_db().getAsJsonArray("suggestions").get(0).getAsJsonObject();
        assertEquals("错题集希望能按知识点筛选", str(kept, "comment"));
        assertEquals("student01", str(kept, "username"));
        assertEquals("13800000001", str(kept, "phoneNumber"));
    }

    @Test
    public void webAddressIsReplacedForThisRun() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        // URL_BASE_SERVER_WEB is a static field, so the saved address is seen by the whole app in
        // this process.
        String before = Server.URL_BASE_SERVER_WEB;
        click(centre, R.id.h5_test_rl);
        WebUrlEditActivity edit = started(WebUrlEditActivity.class);
        assertEquals(before, text(edit, R.id.web_url_et));
        // A single space is refused like an empty field, and the address stays as it was.
        type(edit, R.id.web_url_et, " ");
        tap(edit.findViewById(R.id.save_btn));
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Server.URL_BASE_SERVER_WEB);

        type(edit, R.id.web_url_et, api.baseUrl() + "/h5test/");
        tap(edit.findViewById(R.id.save_btn));
        assertTrue(edit.isFinishing());
        // The trailing slash is dropped when saving: baseUrl + "/h5test/" is kept as baseUrl +
        // "/h5test".
        assertEquals(api.baseUrl() + "/h5test", Server.URL_BASE_SERVER_WEB);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndKeepsTheLogin() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // 100 * 1024 = 102400 bytes are written under the cache folder so the size label is not
        // "0B" before clearing.
        File cached = new File(app.getCacheDir(), "pictures/page1.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[100 * 1024]);
        }
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        assertNotEquals("0B", text(centre.getView(), R.id.clear_cache_tv));

        click(centre, R.id.clear_cache_rl);
        TwoBtnDialog confirm = (TwoBtnDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存?", ((TextView) confirm.findViewById(R.id.tip_tv)).getText().toString());
        tap(confirm.findViewById(R.id.ok));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", text(centre.getView(), R.id.clear_cache_tv));
        assertFalse(cached.exists());
        // The user file in the files folder outlives the clearing, which is what keeps the login.
        assertTrue(new File(app.getFilesDir(), "user").exists());
    }

    @Test
    public void documentsOpenInTheWebScreen() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        // The three arrays are read by the same index, so their orders must match.
        int[] rows = {R.id.license_rl, R.id.privacy_rl, R.id.kid_privacy_protection_policy_rl};
        String[] names = {"USER_AGREEMENT", "PRIVACY_POLICY", "KID_PRIVACY_PROTECTION_POLICY"};
        String[] titles = {"用户协议", "隐私政策", "儿童隐私保护政策"};
        for (int i = 0; i < rows.length; i++) {
            click(centre, rows[i]);
            Intent web = nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // Each document's address is the server's doc page path followed by the name in names.
            assertEquals(api.baseUrl() + "/api/basicdata/common/appclient/doc/page/" + names[i], web.getStringExtra("webview_url"));
            assertEquals(titles[i], web.getStringExtra("webview_title"));
        }
    }

    // ------------------------------------------------------------------------------------------
    // 版本更新

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        // Both update tests mark external storage as mounted before the click; the up-to-date
        // test, which downloads nothing, does not.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With 1.0.0 offered, 0.9.5 gets an optional update dialog, 0.8.0 a forced one, and the
        // app's own version the up-to-date toast.
        installedVersion("0.9.5");
        click(centre, R.id.version_update_rl);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof TwoBtnWithTitleDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("新版本：V1.0.0", ((TextView) offer.findViewById(R.id.content_tv)).getText().toString());
        tap(offer.findViewById(R.id.ok_btn));

        UpdateActivityNew update = started(UpdateActivityNew.class);
        // the first time, storage access is asked for (the system's screen); the person allows it
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // Robolectric only records the permission request; the test grants what was asked and
        // calls onRequestPermissionsResult itself with every entry granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(update).getLastRequestedPermission();
        shadowOf(update.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        update.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        // The installer is opened only after the download, so waiting for its intent waits for the
        // whole download.
        Intent install = waitForInstaller();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Constants.BASE_NORMAL_FILE_DIR, "onlineexamstu.apk");
        // The saved package's size must equal what the server serves.
        assertEquals(262144, apk.length());
        ProgressBar bar = update.findViewById(R.id.pb);
        // The progress bar is full by the time the installer opens.
        assertEquals(bar.getMax(), bar.getProgress());
    }

    @Test
    public void currentVersionIsReportedUpToDate() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        click(centre, R.id.version_update_rl);
        waitFor("the answer", () -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is started when the version is current.
        assertNull(nextStartedOrNull());
    }

    @Test
    public void tooOldVersionMustUpdateThroughTheDownloadService() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        installedVersion("0.8.0");
        click(centre, R.id.version_update_rl);
        // ProgressDialog is an AlertDialog too, so the wait skips it and takes the first plain
        // alert.
        waitFor("the forced update", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前版本过低，请升级", shadowOf(forced).getMessage().toString());
        // The positive button starts UpdateService rather than an activity.
        tap(forced.getButton(DialogInterface.BUTTON_POSITIVE));

        // Android runs the download service, then opens the progress screen while the package
        // is on its way (the stand-in, held here, answers once the screen is open)
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        UpdateActivity progress;
        // startCommand(0, 1) passes no flags and start id 1, as for a first start of the service.
        synchronized (api) {
            Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
            progress = started(UpdateActivity.class);
            assertFalse(UpdateService.hasStop());
        }
        // Once the monitor is released the download runs, and the progress screen stays open
        // meanwhile.
        assertFalse(progress.isFinishing());

        Intent install = waitForInstaller();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // hasStop turns true once the download ends.
        assertTrue(UpdateService.hasStop());
        // The service saves into the app's own downloads folder, unlike UpdateActivityNew, which
        // uses Constants.BASE_NORMAL_FILE_DIR.
        File apk = new File(progress.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "onlineexamstu.apk");
        assertEquals(262144, apk.length());
    }

    // ------------------------------------------------------------------------------------------
    // 注销账号与恢复

    @Test
    public void accountIsLoggedOffThenRecovered() {
        PersonalCenterFragment centre = personalCentre(loginAsStudent(), "student01");
        click(centre, R.id.logout_account_rl);
        LogoutAccountActivity logout = started(LogoutAccountActivity.class);
        // The button opens a confirmation; cancelling it leaves the account as it was on the
        // server.
        tap(logout.findViewById(R.id.scroll_contain_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.cancel_tv));
        assertFalse(confirm.isShowing());
        assertFalse(bool(student("student01"), "loggedOff"));

        tap(logout.findViewById(R.id.scroll_contain_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.contain_tv));
        // Confirming opens the success screen, and the server marks the account logged off.
        LogoutSuccActivity done = started(LogoutSuccActivity.class);
        assertTrue(bool(student("student01"), "loggedOff"));
        tap(done.findViewById(R.id.back_login_btn));
        started(LoginActivity.class);
        // The stored password is emptied after logging off, so no automatic login follows.
        assertEquals("", App.account.getPasswords());

        typeLogin("student01", "abc123");
        // A logged-off account's login opens AccountDetailActivity instead of home; rever_btn
        // recovers it and returns to the login screen.
        AccountDetailActivity detail = started(AccountDetailActivity.class);
        tap(detail.findViewById(R.id.rever_btn));
        started(LoginActivity.class);
        assertFalse(bool(student("student01"), "loggedOff"));
    }

    @Test
    public void recoveryWorksOnAPhoneWithNoEarlierLogIn() {
        // student03 is logged off in the server's starting data, so its first login on this phone
        // opens the recovery screen.
        typeLogin("student03", "abc123");
        AccountDetailActivity detail = started(AccountDetailActivity.class);
        tap(detail.findViewById(R.id.rever_btn));
        started(LoginActivity.class);
        assertFalse(bool(student("student03"), "loggedOff"));
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    /** Opens the personal centre tab of Home and waits for the student's profile in it. */
    private static PersonalCenterFragment personalCentre(HomeActivityLocal home, String username) {
        // The personal centre is taken to be the last tab, so the tabs must exist before one is
        // selected.
        TabLayout tabs = home.findViewById(R.id.home_module_tb);
        waitFor("the home tabs", () -> tabs.getTabCount() > 0);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        // A one-element array lets the lambda below hand its result out, since a local it captures
        // cannot be reassigned.
        PersonalCenterFragment[] centre = new PersonalCenterFragment[1];
        waitFor("the personal centre", () -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PersonalCenterFragment && fragment.getView() != null) {
                    centre[0] = (PersonalCenterFragment) fragment;
                }
            }
            // A fragment with a view is not enough: the wait lasts until the profile's account
            // text contains the username.
            return centre[0] != null && text(centre[0].getView(), R.id.account_tv).contains(username);
        });
        return centre[0];
    }

    private static void click(PersonalCenterFragment centre, int row) {
        tap(centre.getView().findViewById(row));
    }

    /** Types into the field as a person does: it takes the focus, then the text. */
    private static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        // Focus is asked for first and the text set last, so listeners on focus and on text both
        // see the order a person makes.
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field); // what the window reports as focused here
        field.setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Another code of the same length than the one given. */
    private static String wrong(String code) {
        // Only the last character changes, wrapping 9 to 0: "4821" becomes "4822" and "4829"
        // becomes "4820"; an empty code throws.
        char last = code.charAt(code.length() - 1);
        return code.substring(0, code.length() - 1) + (last == '9' ? '0' : (char) (last + 1));
    }

    /** The installed app's version, as the package manager reports it. */
    private static void installedVersion(String version) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package info is changed in place, so the app's next version check reads
        // this name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Each poll takes one intent off the queue; the first non-null one ends the wait and is
        // returned.
        waitFor("an activity to start", () -> (next[0] = nextStartedOrNull()) != null);
        return next[0];
    }

    private static Intent nextStartedOrNull() {
        // Returns null when no activity has been started since the last take.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The system installer's screen, opened with the downloaded package. */
    private static Intent waitForInstaller() {
        Intent install = nextStarted();
        // Fails at once if the next started activity is not the installer.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        return install;
    }

    // The stand-in's state, as its data holds it (the phone's SMS, the accounts).

    private JsonObject api_db() {
        // db is a private field of the server, read by reflection.
        return (JsonObject) ReflectionHelpers.getField(api, "db");
    }

    private JsonObject student(String username) {
        for (JsonElement element : api_db().getAsJsonArray("students")) {
            if (username.equals(str(element.getAsJsonObject(), "username"))) {
                return element.getAsJsonObject();
            }
        }
        // A missing account fails the test instead of returning null to the caller.
        throw new AssertionError("no student " + username);
    }

    /** The last SMS code sent to the number, or null. */
    private String smsTo(String phone) {
        String code = null;
        // Holds api's monitor while reading, the same object the forced-update test holds to keep
        // the server from answering.
        synchronized (api) {
            for (JsonElement element : api_db().getAsJsonArray("smsCodes")) {
                if (phone.equals(str(element.getAsJsonObject(), "phone"))) {
                    // The loop goes on after a match, so the code sent last to the number wins.
                    code = str(element.getAsJsonObject(), "code");
                }
            }
        }
        return code;
    }

    private String waitForSms(String phone) {
        waitFor("an SMS to " + phone, () -> smsTo(phone) != null);
        // Read again after the wait, since the wait keeps only whether a code exists.
        return smsTo(phone);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A missing key or JSON null gives null; an empty string is passed through as "".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // A missing key counts as false.
        return value != null && value.getAsBoolean();
    }




    /** MD5 of a password, as the app sends it. */
    private static String md5(String password) {
        // Lowercased so it compares equal to passwordMd5 as the server keeps it.
        return DecodingAndEncoding.Md5(password).toLowerCase();
    }
}
