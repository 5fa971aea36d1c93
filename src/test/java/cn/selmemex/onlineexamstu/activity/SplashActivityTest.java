/*
 * Checks SplashActivity's first-launch sequence under Robolectric: the agreement dialog, then an
 * intro alert, then a permission request that is started as an activity. It also checks that a
 * stored first-launch flag of false skips the agreement on later launches. After each click the
 * test idles the main looper, so that work the click posts runs before the next assertion.
 */
package cn.selmemex.onlineexamstu.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.ui.dialog.AgreementDialog;
import cn.selmemex.onlineexamstu.utils.PermissionManager;
import cn.selmemex.onlineexamstu.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchAgreementThenPermissionIntroThenPermissionRequest() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs the messages posted during setup, and the agreement dialog is shown from one
        // of them.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.txt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agreement.isShowing());
        AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(intro);
        assertTrue(intro.isShowing());
        // the agreement stays due until the intro's button is pressed
        assertEquals(true, new SPUtils(splash).get(Constants.IS_FIRST_POLICY_SP_KEY, true));

        intro.findViewById(R.id.rx_next_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(intro.isShowing());
        // Only the intro's button writes false. Because get is given true as its default, a key
        // that was never written still reads as due.
        assertEquals(false, new SPUtils(splash).get(Constants.IS_FIRST_POLICY_SP_KEY, true));
        Intent request = shadowOf(splash).getNextStartedActivity();
        // The request is checked through the started intent's target class and its permissions
        // extra, because the permission library prompts from its own activity.
        assertEquals("com.yanzhenjie.permission.PermissionActivity", request.getComponent().getClassName());
        assertArrayEquals(PermissionManager.PERMISSION_READ_WEITE_CAMERA, request.getStringArrayExtra("KEY_INPUT_PERMISSIONS"));
    }

    @Test
    public void secondLaunchSkipsTheAgreement() {
        // Writing false before the activity is built makes this launch behave as a returning one.
        new SPUtils(org.robolectric.RuntimeEnvironment.getApplication())
                .put(Constants.IS_FIRST_POLICY_SP_KEY, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog latest = ShadowDialog.getLatestDialog();
        // getLatestDialog can be null when nothing was shown, and instanceof is false for null, so
        // the assertion holds either way.
        assertFalse(latest instanceof AgreementDialog);
    }
}
