package cn.selmemex.onlineexamstu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.logic.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.ArrayList;
import java.util.List;

/**
 * One run of the app as a person starts it: launches {@code app.activity} (default the native
 * launcher, SplashActivity), follows every activity that it starts as Android would, and prints
 * each screen it reaches (activity, visible texts, open dialog) with a PNG of it under
 * target/start/. {@code app.steps} lists, comma-separated, what a person does in turn: a text is
 * the button (or any view showing that text) to press; {@code id=value} types value into the
 * field with that view id. Not a test: its name doesn't end in Test, so surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    private final File dir = new File(System.getProperty("app.out", "target/start"));
    private int shots;
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    @Test
    public void run() throws Exception {
        ApiStandIn standIn = ApiStandIn.start();
        Server.URL_BASE_SERVER = standIn.baseUrl() + "/api";
        Server.URL_BASE_SERVER_WEB = standIn.baseUrl();
        System.out.println("== API stand-in at " + Server.URL_BASE_SERVER);
        try {
            session();
        } finally {
            standIn.stop();
        }
    }

    private void session() throws Exception {
        String name = System.getProperty("app.activity", "cn.selmemex.onlineexamstu.activity.SplashActivity");
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        activity = settle(activity);
        for (String step : System.getProperty("app.steps", "").split(",")) {
            if (step.isEmpty()) continue;
            int eq = step.indexOf('=');
            if (eq > 0) {
                String id = step.substring(0, eq);
                View v = find(roots(activity), activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
                if (!(v instanceof TextView)) throw new AssertionError("no text field '" + id + "' on " + activity.getClass().getSimpleName());
                System.out.println("== type '" + step.substring(eq + 1) + "' into " + id);
                ((TextView) v).setText(step.substring(eq + 1));
                continue;
            }
            View v = find(roots(activity), step);
            if (v == null) throw new AssertionError("no view with the text '" + step + "' on " + activity.getClass().getSimpleName());
            System.out.println("== click '" + step + "'");
            v.performClick();
            activity = settle(activity);
        }
    }

    private static View find(List<View> roots, int id) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Lets the app run (main looper, its timers, its threads), answers a runtime permission request
     * as {@code app.permissions} says (grant, the default, or deny), follows started activities and
     * prints the screen it ends on.
     */
    private Activity settle(Activity activity) throws Exception {
        while (true) {
            waitAsAPersonDoes();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                boolean grant = !"deny".equals(System.getProperty("app.permissions"));
                System.out.println("== " + activity.getClass().getSimpleName() + " asks for " + Arrays.toString(asked.requestedPermissions)
                        + (grant ? ": granted" : ": denied"));
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (grant) shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                continue;
            }
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next == null) {
                print(activity);
                return activity;
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
                System.out.println("== started outside the app: " + next);
                continue;
            }
            if (!activity.isFinishing()) print(activity);
            System.out.println("== " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getShortClassName());
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
    }

    /** The main looper with its clock moving, a few seconds, as a person waits; threads get real time. */
    private static void waitAsAPersonDoes() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        return roots;
    }

    private static View find(List<View> roots, String text) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = find(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private void print(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            View dv = d.getWindow().getDecorView();
            texts(dv, dialogTexts);
            System.out.println("   dialog " + d.getClass().getName() + ": " + dialogTexts);
            Canvas c = new Canvas(shot);
            c.drawColor(Color.argb(150, 0, 0, 0));
            if (dv.getWidth() > 0 && dv.getHeight() > 0) {
                Bitmap db = Bitmap.createBitmap(dv.getWidth(), dv.getHeight(), Bitmap.Config.ARGB_8888);
                dv.draw(new Canvas(db));
                c.drawBitmap(db, (shot.getWidth() - db.getWidth()) / 2f, (shot.getHeight() - db.getHeight()) / 2f, null);
            }
        }
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + f.getPath());
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }
}
