package cn.selmemex.onlineexamstu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.App;
import cn.selmemex.onlineexamstu.AppTestSupport;
import com.pano.rtc.api.RtcMessageService;
import cn.selmemex.onlineexamstu.logic.Server;
import com.ants.zxing.activity.ScanActivity;
import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.HashSet;
import java.util.Set;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * One run of the app as a person starts it: launches {@code app.activity} (default the native
 * launcher, SplashActivity), keeps the activities that it starts as Android's back stack does, and
 * prints each screen it reaches (activity, the texts on the screen, every dialog and popup window
 * still showing, the toasts shown since the screen before) with a PNG of it under target/start/.
 * {@code app.steps} lists, comma-separated, what a person does in turn: a text is the button (or
 * any view showing that text, or described by it, or else with that view id) to press, scrolled
 * into view when further down; {@code id=value} types value into the field with that view id
 * ({@code $sms} in the value is the code of the stand-in's last SMS); {@code back} presses the
 * back key; {@code drag X1 Y1 X2 Y2} moves a finger over the screen; {@code restart} swipes the
 * app away and opens it again (see {@link #restart}). {@code app.dart} plays the Dart side of
 * MainActivity first (see {@link #playDart}). It plays the phone's parts as well: the mounted
 * shared storage that holds the Download folder, a PDF viewer, the services that the app starts, the media player, the download manager, the
 * school's web page ({@code app.page}, see {@link #playPage}), the camera scanner ({@code app.scan})
 * and the photo picker ({@code app.picture}); what the app hands to the system is printed with
 * what it carries. Not a test: its name doesn't end in Test, so surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    private final File dir = new File(System.getProperty("app.out", "target/start"));
    private int shots;
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    /** The back stack, the current activity first. */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /** How many of the app's toasts are printed. */
    private int toasts;
    private ApiStandIn standIn;

    /** An activity on the back stack: the intent that started it, and whether it was for a result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final boolean forResult;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, boolean forResult) {
            this.controller = controller;
            this.intent = intent;
            this.forResult = forResult;
        }
    }

    @Test
    public void run() throws Exception {
        // animation frames wait for the clock, as on a device: a countdown (the teacher's call-out) runs as a person waits
        ShadowChoreographer.setPaused(true);
        // the media player knows each sound and video: a stand-in length, as no file is decoded here
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // a phone's shared storage is mounted, and holds the Download folder (see AppTestSupport.newProcess)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        standIn = AppTestSupport.startApi();
        // the phone's other apps: a PDF viewer
        AppTestSupport.installPdfViewer(RuntimeEnvironment.getApplication());
        System.out.println("== API stand-in at " + Server.URL_BASE_SERVER);
        try {
            session();
        } finally {
            standIn.stop();
        }
    }

    private void session() throws Exception {
        launch(false);
        String dart = System.getProperty("app.dart", "");
        if (!dart.isEmpty()) playDart((FlutterFragmentActivity) current(), dart);
        String teacher = System.getProperty("app.teacher", "");
        if (!teacher.isEmpty()) playTeacher(teacher);
        String page = System.getProperty("app.page", "");
        for (String step : System.getProperty("app.steps", "").split(",")) {
            if (!page.isEmpty() && !stack.isEmpty() && webPage(current()) != null) {
                playPage(page);
                page = "";
            }
            if (step.isEmpty()) continue;
            if (step.equals("restart")) {
                restart();
                continue;
            }
            if (stack.isEmpty()) throw new AssertionError("the app has closed: no screen for '" + step + "'");
            Activity activity = current();
            if (step.equals("back")) {
                View target = roots(activity).get(0); // the newest window has the key
                System.out.println("== back");
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle();
                continue;
            }
            if (step.startsWith("drag ")) {
                String[] at = step.trim().split(" +");
                drag(activity, Float.parseFloat(at[1]), Float.parseFloat(at[2]), Float.parseFloat(at[3]), Float.parseFloat(at[4]));
                settle();
                continue;
            }
            int eq = step.indexOf('=');
            int id = eq > 0 ? activity.getResources().getIdentifier(step.substring(0, eq), "id", activity.getPackageName()) : 0;
            if (id != 0) { // typing only into a view id of the app: any other text with "=" is one to press
                View v = find(roots(activity), id);
                if (!(v instanceof TextView)) throw new AssertionError("no text field '" + step.substring(0, eq) + "' on " + activity.getClass().getSimpleName());
                String value = step.substring(eq + 1);
                if (value.contains("$sms")) value = value.replace("$sms", lastSms());
                System.out.println("== type '" + value + "' into " + step.substring(0, eq));
                v.requestFocus();
                if (v.getRootView() == activity.getWindow().getDecorView()) shadowOf(activity).setCurrentFocus(v); // what the window reports as focused here
                ((TextView) v).setText(value);
                continue;
            }
            View v = reach(activity, step);
            if (v == null) throw new AssertionError("no view with the text '" + step + "' on " + activity.getClass().getSimpleName());
            System.out.println("== click '" + step + "'");
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent(); // a label: the row or tab that holds it takes the press
            }
            v.performClick();
            settle();
        }
        if (!page.isEmpty() && !stack.isEmpty() && webPage(current()) != null) playPage(page);
    }

    private Activity current() {
        return stack.peek().controller.get();
    }

    /**
     * Opens the app from the launcher: {@code app.activity}, by default SplashActivity; with
     * firstShown, prints it as it first shows (a splash that goes on by itself is gone once the app settles).
     */
    private void launch(boolean firstShown) throws Exception {
        String name = System.getProperty("app.activity", "cn.selmemex.onlineexamstu.activity.SplashActivity");
        stack.push(new Screen(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup(), null, false));
        if (firstShown) print(current());
        settle();
    }

    /**
     * Closes the app as a person swipes it away, then opens it again: each activity finishes
     * (paused, stopped, destroyed) and the process ends. What the app saved (files, preferences,
     * databases) stays; what it holds only in memory goes, as far as the start can end a process
     * (see {@link AppTestSupport#newProcess()}). The application starts again, reading back the
     * saved log-in, and the launcher activity opens.
     */
    private void restart() throws Exception {
        System.out.println("== restart: the app is swiped away and opened again");
        for (Screen s : stack) {
            s.controller.get().finish();
            if (!s.stopped) s.controller.pause().stop();
            s.controller.destroy();
        }
        stack.clear();
        AppTestSupport.newProcess();
        RuntimeEnvironment.getApplication().onCreate();
        launch(true);
    }

    /** The code in the SMS that the stand-in sent last, as the person reads it on the phone ("" before any). */
    private String lastSms() {
        synchronized (standIn) {
            JsonArray sent = ((JsonObject) ReflectionHelpers.getField(standIn, "db")).getAsJsonArray("smsCodes");
            return sent.size() == 0 ? "" : sent.get(sent.size() - 1).getAsJsonObject().get("code").getAsString();
        }
    }

    /**
     * Plays the Flutter front (Dart, not in the project) in a Flutter activity: sends each call of
     * {@code app.dart} ("channel:method[:JSON arguments]", ";" between calls) through the engine's
     * messenger, prints the answer and what the app calls on Dart, and settles after each call. In
     * the arguments, $server is the API stand-in's address, $files the app's own files folder, and
     * with {@code app.login=account:password} (Dart's own log-in against the stand-in) $token and
     * $userId are that log-in's.
     */
    private void playDart(FlutterFragmentActivity host, String calls) throws Exception {
        calls = calls.replace("$server", Server.URL_BASE_SERVER).replace("$files", host.getFilesDir().getPath());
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
            settle();
        }
    }

    /**
     * Plays the teacher's side of the live class (the Pano stand-in's other user) on the open live
     * class: each entry of {@code app.teacher} (";" between entries) is either {@code name=value},
     * a channel property the teacher's console sets, or a JSON message the teacher sends to the
     * student (from the teacher of the "teacheraccount" property, else 20001). The device's
     * renderer would give the shown player view its SurfaceTexture: the start gives it one.
     */
    private void playTeacher(String entries) throws Exception {
        Activity activity = current();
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
            settle();
        }
    }

    /**
     * Plays the school's web page (its script doesn't run in this host's WebView) on the page that
     * is open: each call of {@code app.page} ("name[:data]", ";" between calls) is what the page's
     * script calls, on a WebActivity a method of its "contact" interface with the data's
     * ","-separated strings, on a JsBridgeActivity a handler, as window.nativeBridge.send(name,
     * data, callbackId). Prints the answer that the app runs back in the page and settles after
     * each call. In the data, $server is the API stand-in's address.
     */
    private void playPage(String calls) throws Exception {
        WebView web = webPage(current());
        boolean bridge = shadowOf(web).getJavascriptInterface("nativeBridge") != null;
        int callbacks = 0;
        for (String c : calls.replace("$server", Server.URL_BASE_SERVER).split(";")) {
            if (c.trim().isEmpty()) continue;
            String[] part = c.trim().split(":", 2);
            String data = part.length > 1 ? part[1] : "";
            String answered = shadowOf(web).getLastEvaluatedJavascript();
            if (bridge) {
                System.out.println("== the page sends " + part[0] + "(" + data + ")");
                AppTestSupport.pageCalls(web, "nativeBridge", "send", part[0], data, "cb_" + ++callbacks);
            } else {
                String[] args = data.isEmpty() ? new String[0] : data.split(",");
                System.out.println("== the page calls contact." + part[0] + Arrays.toString(args));
                AppTestSupport.pageCalls(web, "contact", part[0], args);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(web).getLastEvaluatedJavascript() != answered) {
                System.out.println("   the app runs in the page: " + shadowOf(web).getLastEvaluatedJavascript());
            }
            settle();
        }
    }

    /** The activity's web view that the page's script talks to, or null. */
    private static WebView webPage(Activity activity) {
        return (WebView) AppTestSupport.find(activity.getWindow().getDecorView(), v -> v instanceof WebView
                && (shadowOf((WebView) v).getJavascriptInterface("contact") != null || shadowOf((WebView) v).getJavascriptInterface("nativeBridge") != null));
    }

    private static View find(List<View> roots, int id) {
        for (View root : roots) {
            View v = root.findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Lets the app run (main looper, its timers, its threads), answers a runtime permission request
     * as {@code app.permissions} says (grant, the default, or deny), runs the services that it
     * starts, follows started and finished activities on the back stack and prints the screen it
     * ends on.
     */
    private void settle() throws Exception {
        while (true) {
            waitAsAPersonDoes();
            Activity activity = current();
            List<File> downloaded = AppTestSupport.completeDownloads(activity);
            for (File f : downloaded) {
                System.out.println("== the download manager has fetched " + f);
            }
            if (!downloaded.isEmpty()) continue;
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
            if (next != null) {
                boolean forResult = shadowOf(activity).getNextStartedActivityForResult().requestCode >= 0; // the same start, with its request code
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
                    System.out.println("== started outside the app: " + carried(next));
                    if (forResult && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) overlaySettings(activity, next);
                    continue;
                }
                if (!activity.isFinishing()) print(activity);
                System.out.println("== " + activity.getClass().getSimpleName() + " starts " + next.getComponent().getShortClassName());
                open(next, forResult);
            } else if (startServices(activity)) {
                continue;
            } else if (activity.isFinishing()) {
                if (!close()) return;
            } else {
                print(activity);
                if (!answerDevice(activity)) return;
            }
        }
    }

    /**
     * Starts an activity over the current one as Android does: the current one pauses, the new one
     * comes up, what lies below stops; a task cleared by the intent's flags, and any activity that
     * has finished, goes.
     */
    private void open(Intent next, boolean forResult) throws Exception {
        stack.peek().controller.pause();
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : stack) s.controller.get().finish();
        } else if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(s -> s.controller.get().getClass().getName().equals(next.getComponent().getClassName()))) {
            for (Screen s : stack) { // that activity and all above it
                s.controller.get().finish();
                if (s.controller.get().getClass().getName().equals(next.getComponent().getClassName())) break;
            }
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Screen top;
        synchronized (standIn) { // a service started with it runs first, and what it fetches comes once the screen is up, as a network is slower than a screen
            startServices(stack.peek().controller.get());
            top = new Screen(Robolectric.buildActivity(cls, next).setup(), next, forResult);
        }
        for (Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
            Screen s = it.next();
            if (!s.stopped) s.controller.stop();
            s.stopped = true;
            if (s.controller.get().isFinishing()) {
                s.controller.destroy();
                it.remove();
            }
        }
        stack.push(top);
    }

    /**
     * The system's page for drawing over other apps, as a person uses it: they allow it (not with
     * {@code app.permissions=deny}) and come back with back, which gives RESULT_CANCELED.
     */
    private void overlaySettings(Activity activity, Intent page) {
        boolean allow = !"deny".equals(System.getProperty("app.permissions"));
        System.out.println("== the person " + (allow ? "allows" : "doesn't allow") + " drawing over other apps and comes back");
        ShadowSettings.setCanDrawOverlays(allow);
        stack.peek().controller.pause().stop().restart();
        shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null);
        stack.peek().controller.resume();
    }

    /** Runs each service that the app has started, as Android does: created, then given its start command. False when none. */
    private static boolean startServices(Activity activity) throws Exception {
        boolean ran = false;
        for (Intent s; (s = shadowOf(activity.getApplication()).getNextStartedService()) != null; ran = true) {
            System.out.println("== " + activity.getClass().getSimpleName() + " starts service " + s.getComponent().getShortClassName());
            Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s).create().startCommand(0, 1);
        }
        return ran;
    }

    /** What an intent for the system carries: action, MIME type, data (a file or content URI), flags, and a chooser's offered intent. */
    private static String carried(Intent intent) {
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        return "{" + intent.getAction() + (intent.getType() == null ? "" : " " + intent.getType()) + (intent.getData() == null ? "" : " " + intent.getData())
                + (intent.getPackage() == null ? "" : " to " + intent.getPackage()) + (intent.getFlags() == 0 ? "" : String.format(" flags 0x%x", intent.getFlags()))
                + (offered == null ? "" : " offering " + carried(offered)) + "}";
    }

    /**
     * The camera and the gallery, which hold nothing here: the scanner screen reads a code holding
     * {@code app.scan}, and PictureSelector's screen (gallery or camera) gives {@code app.picture}
     * as the person's choice. False when the screen is neither.
     */
    private boolean answerDevice(Activity opened) {
        String scan = System.getProperty("app.scan");
        String picture = System.getProperty("app.picture");
        if (scan != null && opened instanceof ScanActivity) {
            System.out.println("== the camera reads a code holding " + scan);
            opened.setResult(Activity.RESULT_OK, new Intent().putExtra("result", scan));
        } else if (picture != null && opened.getClass().getName().startsWith("com.luck.picture.lib.")) {
            System.out.println("== the person picks " + picture);
            AppTestSupport.pick(new File(picture));
        } else {
            return false;
        }
        opened.finish();
        return true;
    }

    /**
     * The current activity has finished: it goes, and the one below comes back, with the result
     * when it started the finished one for a result. False when none is left.
     */
    private boolean close() throws Exception {
        Screen done = stack.pop();
        done.controller.pause().stop().destroy();
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            printToasts(done.controller.get());
            return false;
        }
        Screen below = stack.peek();
        System.out.println("== " + done.controller.get().getClass().getSimpleName() + " finishes, back to "
                + below.controller.get().getClass().getSimpleName());
        below.controller.restart();
        below.stopped = false;
        if (done.forResult) {
            ShadowActivity result = shadowOf(done.controller.get());
            shadowOf(below.controller.get()).receiveResult(done.intent, result.getResultCode(), result.getResultIntent());
        }
        below.controller.resume();
        return true;
    }

    /** The main looper with its clock moving, a few seconds, as a person waits; threads get real time. */
    private static void waitAsAPersonDoes() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    /** The windows that a person touches, the newest first: the activity's dialogs and popup windows still showing, then the activity. */
    private static List<View> roots(Activity activity) {
        List<View> roots = windows(activity);
        roots.removeIf(w -> (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The windows showing over the activity (dialogs and popup windows made with it or the application, the app's overlays above them), the newest first. */
    private static List<View> windows(Activity activity) {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        List<View> showing = new ArrayList<>();
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            Activity owner = AppTestSupport.activityOf(v.getContext());
            if (params.get(i).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && v.getVisibility() == View.VISIBLE
                    && (owner == activity || owner == null)) showing.add(v);
        }
        showing.sort(Comparator.comparing(v -> !overlay(v)));
        return showing;
    }

    /** An overlay of the app (drawn over other apps, above its dialogs), such as the eye layer. */
    private static boolean overlay(View window) {
        return ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    /** Where a window lies on the screen (the PNG): an activity's fills it, a dialog or popup window sits as its gravity and offsets say. */
    private static Rect frame(View window, View screen) {
        Rect frame = new Rect(0, 0, screen.getWidth(), screen.getHeight());
        if (window == screen) return frame;
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) window.getLayoutParams();
        Gravity.apply(p.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : p.gravity, window.getWidth(), window.getHeight(),
                new Rect(frame), p.x, p.y, frame, View.LAYOUT_DIRECTION_LTR);
        return frame;
    }

    /**
     * The view that a step presses, as a person finds it: on the screen, else further down a list or
     * scroll view of the page shown (scrolled into view first), never on another page of a pager.
     */
    private static View reach(Activity activity, String step) {
        View v = find(roots(activity), step, AppSession::onScreen);
        if (v != null) return v;
        v = find(roots(activity), step, AppSession::onShownPage);
        if (v != null) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            if (onScreen(v)) return v;
        }
        for (View list : lists(roots(activity))) { // a list that makes its rows as they come into view
            while (list.canScrollVertically(1)) {
                if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(list.getHeight() / 2);
                else list.scrollBy(0, list.getHeight() / 2);
                shadowOf(Looper.getMainLooper()).idle();
                if ((v = find(roots(activity), step, AppSession::onScreen)) != null) return v;
            }
        }
        return null;
    }

    /** The views on the screen that scroll down. */
    private static List<View> lists(List<View> roots) {
        List<View> lists = new ArrayList<>();
        for (View root : roots) AppTestSupport.find(root, v -> onScreen(v) && v.canScrollVertically(1) && !lists.add(v)); // never matches: goes through all
        return lists;
    }

    /** A view that lies within the screen as drawn. */
    private static boolean onScreen(View v) {
        return v.getGlobalVisibleRect(new Rect());
    }

    /** A view that is not on a page of a pager other than the page shown. */
    private static boolean onShownPage(View v) {
        for (View page = v; page.getParent() instanceof View; page = (View) page.getParent()) {
            if (page.getParent() instanceof ViewPager && !onScreen(page)) return false;
        }
        return true;
    }

    /**
     * The first view, where it is, that shows the text, else the one that the text describes (an
     * icon), else one with that view id (a control without text).
     */
    private static View find(List<View> roots, String text, Predicate<View> where) {
        View screen = roots.get(roots.size() - 1);
        int id = screen.getResources().getIdentifier(text, "id", screen.getContext().getPackageName());
        List<Predicate<View>> matches = Arrays.asList(
                view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()),
                view -> view.getContentDescription() != null && text.contentEquals(view.getContentDescription()),
                view -> id != 0 && view.getId() == id);
        for (Predicate<View> match : matches) {
            for (View root : roots) {
                View v = AppTestSupport.find(root, match.and(where));
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * A finger that goes down at (x1, y1) of the screen, moves to (x2, y2) over a few events and
     * lifts, on the newest window under it.
     */
    private static void drag(Activity activity, float x1, float y1, float x2, float y2) {
        View screen = activity.getWindow().getDecorView();
        View target = screen;
        for (View w : roots(activity)) {
            if (frame(w, screen).contains((int) x1, (int) y1)) {
                target = w;
                break;
            }
        }
        Rect at = frame(target, screen);
        System.out.println("== drag from " + x1 + "," + y1 + " to " + x2 + "," + y2);
        AppTestSupport.drag(target, x1 - at.left, y1 - at.top, x2 - at.left, y2 - at.top);
    }

    private void print(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.jumpDrawablesToCurrentState(); // the state changes' animations have run as the person waited (a box ticked)
        decor.draw(new Canvas(shot)); // first: drawing moves what scrolls (a pager turning its page) to where it is now
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        System.out.println("   texts: " + texts);
        printToasts(activity);
        List<View> windows = windows(activity);
        for (View w : windows) {
            List<String> windowTexts = new ArrayList<>();
            texts(w, windowTexts);
            boolean popup = w.getClass().getName().endsWith("PopupDecorView");
            Object owner = popup ? ReflectionHelpers.getField(w, "this$0")
                    : ShadowDialog.getShownDialogs().stream().filter(d -> d.getWindow().getDecorView() == w).findFirst().orElse(null);
            System.out.println("   " + (overlay(w) ? "overlay " : popup ? "popup " : "dialog ") + (owner == null ? w : owner).getClass().getName() + ": " + windowTexts);
        }
        for (int i = windows.size() - 1; i >= 0; i--) { // the newest drawn on top
            View w = windows.get(i);
            Canvas c = new Canvas(shot);
            if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                c.drawColor(Color.argb(150, 0, 0, 0));
            }
            if (w.getWidth() > 0 && w.getHeight() > 0) {
                Bitmap wb = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
                w.jumpDrawablesToCurrentState();
                w.draw(new Canvas(wb));
                Rect at = frame(w, decor);
                c.drawBitmap(wb, at.left, at.top, null);
            }
        }
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + f.getPath());
    }

    /** The toasts that the app showed since the last ones printed. */
    private void printToasts(Activity activity) {
        List<Toast> shown = shadowOf(activity.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toasts < shown.size(); toasts++) texts.add(ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
        if (!texts.isEmpty()) System.out.println("   toasts: " + texts);
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && onScreen(v)) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }
}
