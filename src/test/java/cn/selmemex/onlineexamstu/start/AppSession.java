package cn.selmemex.onlineexamstu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.App;
import cn.selmemex.onlineexamstu.AppTestSupport;
import com.pano.rtc.api.RtcMessageService;
import cn.selmemex.onlineexamstu.logic.Server;
import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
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
 * field with that view id. {@code app.dart} plays the Dart side of MainActivity first (see
 * {@link #playDart}). Not a test: its name doesn't end in Test, so surefire skips it.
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
        // animation frames wait for the clock, as on a device: a countdown (the teacher's call-out) runs as a person waits
        ShadowChoreographer.setPaused(true);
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
        String dart = System.getProperty("app.dart", "");
        if (!dart.isEmpty()) activity = playDart((FlutterFragmentActivity) activity, dart);
        String teacher = System.getProperty("app.teacher", "");
        if (!teacher.isEmpty()) activity = playTeacher(activity, teacher);
        for (String step : System.getProperty("app.steps", "").split(",")) {
            if (step.isEmpty()) continue;
            int eq = step.indexOf('=');
            if (eq > 0) {
                String id = step.substring(0, eq);
                View v = find(roots(activity), activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
                if (!(v instanceof TextView)) throw new AssertionError("no text field '" + id + "' on " + activity.getClass().getSimpleName());
                System.out.println("== type '" + step.substring(eq + 1) + "' into " + id);
                v.requestFocus();
                ((TextView) v).setText(step.substring(eq + 1));
                continue;
            }
            View v = find(roots(activity), step);
            if (v == null) throw new AssertionError("no view with the text '" + step + "' on " + activity.getClass().getSimpleName());
            System.out.println("== click '" + step + "'");
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent(); // a label: the row or tab that holds it takes the press
            }
            v.performClick();
            activity = settle(activity);
        }
    }

    /**
     * Plays the Flutter front (Dart, not in the project) in a Flutter activity: sends each call of
     * {@code app.dart} ("channel:method[:JSON arguments]", ";" between calls) through the engine's
     * messenger, prints the answer and what the app calls on Dart, and settles after each call. In
     * the arguments, $server is the API stand-in's address, and with {@code app.login=account:password}
     * (Dart's own log-in against the stand-in) $token and $userId are that log-in's.
     */
    private Activity playDart(FlutterFragmentActivity host, String calls) throws Exception {
        calls = calls.replace("$server", Server.URL_BASE_SERVER);
        String login = System.getProperty("app.login");
        if (login != null) {
            String[] account = login.split(":", 2);
            String url = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/login?username=" + account[0] + "&encryptpwd="
                    + String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(account[1].getBytes("UTF-8"))));
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                JsonObject data = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
                calls = calls.replace("$token", data.get("authtoken").getAsString())
                        .replace("$userId", data.getAsJsonObject("user").get("id").getAsString());
            }
        }
        BinaryMessenger messenger = host.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        Activity activity = host;
        for (String c : calls.split(";")) {
            if (c.trim().isEmpty()) continue;
            String[] part = c.trim().split(":", 3);
            Object args = part.length > 2 ? gson.fromJson(part[2], Object.class) : null;
            messenger.setDartHandler(part[0], (call, result) -> {
                System.out.println("== app calls Dart on " + part[0] + ": " + call.method + "(" + call.arguments + ")");
                result.success(null);
            });
            System.out.println("== Dart calls " + part[0] + ": " + part[1] + "(" + args + ")");
            String[] answer = {"   answer: none"};
            messenger.send(part[0], new MethodCall(part[1], args), new MethodChannel.Result() {
                @Override public void success(Object result) { answer[0] = "   answer: success " + result; }
                @Override public void error(String code, String message, Object details) { answer[0] = "   answer: error(" + code + ", " + message + ")"; }
                @Override public void notImplemented() { answer[0] = "   answer: notImplemented"; }
            });
            System.out.println(answer[0]);
            activity = settle(activity);
        }
        return activity;
    }

    /**
     * Plays the teacher's side of the live class (the Pano stand-in's other user) on the open live
     * class: each entry of {@code app.teacher} (";" between entries) is either {@code name=value},
     * a channel property the teacher's console sets, or a JSON message the teacher sends to the
     * student (from the teacher of the "teacheraccount" property, else 20001). The device's
     * renderer would give the shown player view its SurfaceTexture: the start gives it one.
     */
    private Activity playTeacher(Activity activity, String entries) throws Exception {
        View player = activity.findViewById(activity.getResources().getIdentifier("detail_player", "id", activity.getPackageName()));
        if (player instanceof TextureView && ((TextureView) player).getSurfaceTexture() == null) {
            ((TextureView) player).setSurfaceTexture(new SurfaceTexture(false));
        }
        RtcMessageService messages = ((App) activity.getApplication()).getPanoEngineRtm().getMessageService();
        long teacher = 20001;
        for (String entry : entries.split(";")) {
            entry = entry.trim();
            if (entry.isEmpty()) continue;
            if (entry.startsWith("{")) {
                System.out.println("== teacher " + teacher + " sends " + entry);
                messages.deliverUserMessage(teacher, entry.getBytes("UTF-8"));
            } else {
                String[] property = entry.split("=", 2);
                System.out.println("== teacher sets " + property[0] + " = " + property[1]);
                if (property[0].equals("teacheraccount")) {
                    teacher = JsonParser.parseString(property[1]).getAsJsonObject().get("teacherUserId").getAsLong();
                }
                messages.deliverPropertyChanged(property[0], property[1].getBytes("UTF-8"));
            }
            activity = settle(activity);
        }
        return activity;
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
            View v = AppTestSupport.find(roots.get(i), text);
            if (v != null) return v;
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
