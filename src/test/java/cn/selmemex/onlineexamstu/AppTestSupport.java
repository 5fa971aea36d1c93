package cn.selmemex.onlineexamstu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import cn.selmemex.apistandin.ApiStandIn;
import butterknife.internal.DebouncingOnClickListener;
import cn.selmemex.onlineexamstu.Dao.MsgDatabase;
import cn.selmemex.onlineexamstu.activity.HomeActivityLocal;
import cn.selmemex.onlineexamstu.activity.LoginActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.fragment.ExamCenterFragment;
import cn.selmemex.onlineexamstu.ui.fragment.FaultQuestFragment;
import cn.selmemex.onlineexamstu.ui.fragment.PersonalCenterFragment;
import cn.selmemex.onlineexamstu.ui.fragment.PracticeCenterFragment;
import org.greenrobot.eventbus.EventBus;

/** What the tests share: the API stand-in, waiting for the app, following started activities, log-in. */
public final class AppTestSupport {

    /** The stand-in the running test started. */
    private static ApiStandIn current;

    private AppTestSupport() {
    }

    /**
     * Starts the API stand-in and points the app at it, as the start does. Each test has an
     * application of its own, while static fields outlive it: each test starts as a new process
     * (see {@link #newProcess()}).
     */
    public static ApiStandIn startApi() {
        current = null;
        newProcess();
        ApiStandIn api = ApiStandIn.start();
        current = api;
        Server.URL_BASE_SERVER = api.baseUrl() + "/api";
        Server.URL_BASE_SERVER_WEB = api.baseUrl();
        return api;
    }

    /**
     * What a new process has (static fields outlive an application): none of the app's singletons
     * that keep the application they were made with, no log-in in memory, none of the Home tabs'
     * single instances and no event subscribers (both would still belong to an earlier Home
     * screen), and taps allowed (ButterKnife blocks them until a message that an earlier run may
     * have left unrun). The external storage is the folder that holds the public Download folder,
     * as on a phone (Robolectric gives the two different roots), and FileProvider works out its
     * roots again.
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(Logic.class, "sLogic", null);
        ReflectionHelpers.setStaticField(MsgDatabase.class, "sInstance", null);
        App.user = null;
        App.userData = null;
        App.account = null;
        App.token = null;
        App.reporttemplate = null;
        for (Class<?> tab : new Class<?>[]{ExamCenterFragment.class, PracticeCenterFragment.class,
                FaultQuestFragment.class, PersonalCenterFragment.class}) {
            ReflectionHelpers.setStaticField(tab, "instance", null);
        }
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Installs a PDF viewer on the phone: an activity of another package that views application/pdf. */
    public static void installPdfViewer(Context context) {
        IntentFilter pdfs = IntentFilter.create(Intent.ACTION_VIEW, "application/pdf");
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName viewer = new ComponentName("com.example.pdfviewer", "com.example.pdfviewer.ViewerActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
    }

    /** Runs the main looper (its clock moving) and gives threads time, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the app started next (waits for it), built and set up as Android would. */
    public static <T extends Activity> T started(Class<T> expected) {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Logs in through the log-in screen as a person does; answers the screen that follows it. */
    public static LoginActivity typeLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.account_et)).setText(account);
        ((TextView) login.findViewById(R.id.pwd_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /**
     * Logs in as the README's sample student and answers the Home screen it reaches, once its tabs
     * have loaded (the stand-in quiet for a while), as a person waits for the screen to fill.
     */
    public static HomeActivityLocal loginAsStudent() {
        typeLogin("student01", "abc123");
        HomeActivityLocal home = started(HomeActivityLocal.class);
        settle();
        return home;
    }

    /** Waits until the screen has its answers: the stand-in quiet for a while. */
    public static void settle() {
        int[] quiet = new int[1];
        waitFor("the screen to load", () -> (quiet[0] = current == null || current.isIdle() ? quiet[0] + 1 : 0) >= 10);
    }

    /** A tap on a view that takes it, and what it sets going on the main thread (a person's next tap comes after that). */
    public static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down and up at a point of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger that goes down at (x1, y1) of the view, moves to (x2, y2) over a few events, and lifts. */
    public static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** The shown view under root that displays exactly the text, or null. */
    public static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first shown view under root (root included) that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        if (!root.isShown()) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A call of the page's script on one of the page's JavaScript interfaces ("contact", "nativeBridge"). */
    public static void pageCalls(WebView web, String object, String method, String... args) {
        Object bridge = shadowOf(web).getJavascriptInterface(object);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        try {
            Method m = bridge.getClass().getMethod(method, types);
            m.setAccessible(true);
            m.invoke(bridge, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Does the download manager's part for each request still queued: fetches its address and
     * writes it where the app asked, marks the download successful (failed when the address gives
     * no file) and announces it. Answers the files written.
     */
    public static List<File> completeDownloads(Context context) throws IOException {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        List<File> files = new ArrayList<>();
        try (Cursor queued = manager.query(new DownloadManager.Query())) {
            while (queued.moveToNext()) {
                long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
                ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(manager).getRequest(id));
                if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL || request.getStatus() == DownloadManager.STATUS_FAILED) {
                    continue;
                }
                File file = new File(request.getDestination().getPath());
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                if (connection.getResponseCode() == 200) {
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        in.transferTo(out);
                    }
                    files.add(file);
                }
                request.setStatus(connection.getResponseCode() == 200 ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
                context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
        }
        return files;
    }

    /** The person's choice on PictureSelector's screen (gallery or camera): the picture, handed to the app's result listener. */
    public static void pick(File picture) {
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getAbsolutePath(), URLConnection.guessContentTypeFromName(picture.getName()));
        media.setRealPath(picture.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
    }

    /** The activity that a context (a dialog's, a view's) belongs to, or null. */
    public static Activity activityOf(Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
