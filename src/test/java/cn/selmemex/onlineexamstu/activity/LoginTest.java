/*
 * Robolectric tests of the log-in path against ApiStandIn: a good password reaching Home and being
 * saved, a wrong one showing the server's message, a saved log-in letting SplashActivity go
 * straight to Home, a forced password change, recovering a logged-off account, and Logic.userLogin
 * failing when the server is down. Each test starts with a new server and with the static App
 * user, userData and account cleared, and ends with the server stopped.
 */
package cn.selmemex.onlineexamstu.activity;

import cn.selmemex.onlineexamstu.AppTestSupport;

import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.typeLogin;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.UserLoginOffRet;
import cn.selmemex.onlineexamstu.entity.UserLoginRet;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = startApi();
        // The static App fields are cleared so no test starts with a user already in memory.
        App.user = null;
        App.userData = null;
        App.account = null;
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void goodPasswordReachesHomeAndIsSaved() {
        typeLogin("student01", "abc123");
        started(HomeActivityLocal.class);
        assertEquals("student01", App.user.getUsername());
        assertEquals("abc123", App.account.getPasswords());
        // The saved log-in under LOGIN_SP_KEY is only checked for containing the username, not
        // parsed.
        String saved = (String) new SPUtils(RuntimeEnvironment.getApplication()).get(Logic.LOGIN_SP_KEY, "");
        assertTrue(saved.contains("student01"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        typeLogin("student01", "wrong1");
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savedLoginSkipsTheLoginScreenOnTheNextStart() {
        typeLogin("student01", "abc123");
        started(HomeActivityLocal.class);
        // Both first-run flags are set to false before SplashActivity starts; with them and the
        // saved log-in, Splash goes straight to Home.
        AppTestSupport.settle(); // this Home's calls answered before the next start takes its token
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.put(Constants.IS_FIRST_POLICY_SP_KEY, false);
        sp.put(Constants.IS_FIRST_SP_KEY, false);

        Robolectric.buildActivity(SplashActivity.class).setup();
        started(HomeActivityLocal.class);
    }

    /**
     * student02's initial password leads to ChangePwdActivity2; after the new password is
     * confirmed, Home opens and App.account holds the new password, and the old password is then
     * refused.
     */
    @Test
    public void forcedPasswordChangeSetsTheNewPasswordAndGoesHome() {
        typeLogin("student02", "init2024");
        ChangePwdActivity2 change = started(ChangePwdActivity2.class);
        ((TextView) change.findViewById(R.id.new_pwd_et)).setText("newpw2025");
        ((TextView) change.findViewById(R.id.confirm_pwd_et)).setText("newpw2025");
        change.findViewById(R.id.confirm_btn).performClick();
        started(HomeActivityLocal.class);
        assertEquals("newpw2025", App.account.getPasswords());

        typeLogin("student02", "init2024");
        waitFor("the answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * student03 is logged off, so its log-in opens AccountDetailActivity; rever_btn goes back to
     * LoginActivity and leaves an empty account and password in the last_login_acount file, after
     * which the same log-in reaches Home.
     */
    @Test
    public void loggedOffAccountIsRecoveredFromTheAccountScreen() {
        typeLogin("student01", "abc123"); // an earlier log-in on this phone
        started(HomeActivityLocal.class);
        typeLogin("student03", "abc123");
        AccountDetailActivity detail = started(AccountDetailActivity.class);
        detail.findViewById(R.id.rever_btn).performClick();
        started(LoginActivity.class);
        Account saved = (Account) FileUtil.getObjFromFile(detail, "last_login_acount");
        assertEquals("", saved.account);
        assertEquals("", saved.getPasswords());

        typeLogin("student03", "abc123");
        started(HomeActivityLocal.class);
    }

    @Test
    public void serverDownEndsInOnFailed() {
        // The server is stopped before the call, so the request cannot be answered.
        api.stop();
        // A one-slot array lets the anonymous callback set a flag that the waitFor lambda reads.
        boolean[] failed = new boolean[1];
        Logic.get().userLogin("student01", "abc123", false, new Logic.OnUserLoginResult() {
            @Override
            public void onResDataResult(UserLoginRet res) {
            }

            @Override
            public void onAccountLogoOff(UserLoginOffRet res) {
            }

            @Override
            public void onFailed() {
                failed[0] = true;
            }
        });
        waitFor("onFailed", () -> failed[0]);
        // A failed log-in must not leave student01 as the current user.
        assertFalse(App.user != null && "student01".equals(App.user.getUsername()));
    }
}
