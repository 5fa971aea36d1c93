package cn.selmemex.onlineexamstu;

import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.DeviceUtils;
import com.example.module_frame.dialog.builder.FlutterDialogFragment;
import com.example.module_frame.utils.CommonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.activity.PanoLivingActivity;
import cn.selmemex.onlineexamstu.dialog.EpenUploadDialog;
import cn.selmemex.onlineexamstu.dialog.PermissionExplainDialog1;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.penstandin.SmartPen;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Flutter front: MainActivity's channels and the plugin's, played from the Dart side through the
 * engine's messenger, and the smart-pen upload against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Channel names as MainActivity registers them; a call sent under any other name reaches no
     * handler.
     */
    private static final String COMMON = "UniCommonMethodChannel";
    private static final String ROUTE = "androidRouteChannel";
    private static final String BOUND_PEN = "C3:9A:00:41:7B:01";
    private static final String UNBOUND_PEN = "C3:9A:00:41:7B:02";
    /** The settings that the app keeps from Dart (the tests clear them before and after). */
    private static final String[] STORED = {"server_token", "userId", "server_url", "live_url"};

    private ApiStandIn api;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private BinaryMessenger dart;

    @Before
    public void setUp() {
        api = startApi();
        // Cleared before the activity is built, so it reads no token or URLs left by an earlier
        // test.
        clearStore();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Calls sent through this messenger reach the handlers MainActivity registered, as if Dart
        // made them; calls the app makes toward Dart are read back from it with getCallsToDart.
        dart = main.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    @After
    public void tearDown() {
        api.stop();
        // the settings store outlives the test: later tests fall back to Server.URL_BASE_SERVER
        clearStore();
    }

    @Test
    public void updateUserInfoKeepsTheTokenAndUserId() {
        send(COMMON, "updateUserInfo", map("authtoken", "tok-123", "userId", "10001"));
        // Polls the store, running the main looper between checks, instead of reading it once
        // right after the call.
        waitFor("the user info", () -> "10001".equals(stored("userId")));
        assertEquals("tok-123", stored("server_token"));
    }

    @Test
    public void changeEnvKeepsTheServerAndLiveUrls() {
        // The list is positional: the first element is kept as server_url and the second as
        // live_url.
        send(COMMON, "changeEnv", Arrays.asList("http://10.0.0.5/api", "http://10.0.0.6/live"));
        waitFor("the urls", () -> "http://10.0.0.6/live".equals(stored("live_url")));
        assertEquals("http://10.0.0.5/api", stored("server_url"));
    }

    @Test
    public void deviceIdAnswersTheDevicesId() {
        // A call with null arguments; the reply is filled synchronously, so it can be read at
        // once.
        Reply reply = send(COMMON, "deviceID", null);
        assertEquals("success", reply.kind);
        assertFalse(((String) reply.value).isEmpty());
        // The id must be non-empty and equal to DeviceUtils' own unique id, not just any string.
        assertEquals(DeviceUtils.getUniqueDeviceId(), reply.value);
    }

    @Test
    public void eyeProtectTintsAndClearsTheOverlay() {
        ViewGroup content = main.findViewById(android.R.id.content);
        // The overlay is taken as the last child of the content view, so it sits above the layout.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        send(COMMON, "eyeProtect", true);
        // true sets this fixed ARGB colour as the overlay's background; false below sets it fully
        // transparent.
        assertEquals(0x40C2891B, ((ColorDrawable) overlay.getBackground()).getColor());
        send(COMMON, "eyeProtect", false);
        assertEquals(0x00000000, ((ColorDrawable) overlay.getBackground()).getColor());
        // anything but a Boolean fails the call
        assertEquals("error", send(COMMON, "eyeProtect", "on").kind);
        // The failed call leaves the overlay as the previous call set it.
        assertEquals(0x00000000, ((ColorDrawable) overlay.getBackground()).getColor());
    }

    @Test
    public void jumpToNativeLiveOpensTheLiveClass() {
        // The arguments are a list whose first element is the map; homeworkName comes out as the
        // extra "title".
        Reply reply = send(COMMON, "jumpToNativeLive",
                Arrays.asList(map("homeworkId", "8801", "homeworkName", "寒假直播课：函数复习")));
        assertEquals(true, reply.value);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PanoLivingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8801", intent.getStringExtra("homeworkId"));
        assertEquals("寒假直播课：函数复习", intent.getStringExtra("title"));
    }

    @Test
    public void showActivityOpensTheFileInAChooser() throws Exception {
        // Written under getFilesDir so the file falls inside the provider's paths; the content
        // starts with a PDF header.
        File file = new File(main.getFilesDir(), "notes.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        send(COMMON, "showActivity", map("filePath", file.getPath()));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_VIEW intent in EXTRA_INTENT, so the assertions below
        // check the inner one.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("cn.selmemex.onlineexamstu.fileprovider", view.getData().getAuthority());
        assertEquals("application/pdf", view.getType());
        // Without the read grant the receiving app could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // a file outside the provider's paths is refused
        assertEquals("error", send(COMMON, "showActivity", map("filePath", "/proc/version")).kind);
    }

    @Test
    public void androidPermissionExplainsBeforeAnyCallOnTheCommonChannel() {
        // Permission explanations come over the route channel, not the common one.
        send(ROUTE, "androidPermission", "camera");
        // Idling commits the fragment transaction, so the explanation's view exists for
        // explanationTitles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("相机权限使用说明"), explanationTitles());

        // a value the code does not know shows nothing
        send(ROUTE, "androidPermission", "location");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, explanationTitles().size());

        // One result call removes every explanation on screen.
        send(ROUTE, "androidPermissionResult", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(explanationTitles().isEmpty());
    }

    @Test
    public void smartPenUpdateDeniedShowsTheSettingsDialog() {
        send(COMMON, "smartPenUpdate", null);
        shadowOf(Looper.getMainLooper()).idle();
        // One explanation per permission group, location first, then Bluetooth.
        assertEquals(Arrays.asList("位置信息权限使用说明", "蓝牙权限使用说明"), explanationTitles());
        // Denies all five pen permissions, which leads to the settings dialog instead of the
        // upload list.
        answerPermissions(false);

        assertTrue(explanationTitles().isEmpty());
        AlertDialog dialog = (AlertDialog) shownDialog(FlutterDialogFragment.class).getDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请在设置中开启蓝牙权限,位置信息权限，以正常使用App功能"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings intent is recorded on the application's shadow, not the activity's.
        Intent settings = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:cn.selmemex.onlineexamstu", settings.getDataString());
        // After a denial the upload dialog is never shown.
        assertNull(uploadDialog());

        // refused again, the dialog outlives the screen's recreation (a rotation)
        send(COMMON, "smartPenUpdate", null);
        answerPermissions(false);
        // recreate builds a new MainActivity, so main is re-read; explanationTitles and
        // shownDialog look through main's fragment manager.
        controller.recreate();
        main = controller.get();
        // The fragment manager restored the dialog fragment on the new activity, with its text.
        AlertDialog restored = (AlertDialog) shownDialog(FlutterDialogFragment.class).getDialog();
        assertTrue(texts(restored.getWindow().getDecorView()).contains("请在设置中开启蓝牙权限,位置信息权限，以正常使用App功能"));
        restored.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(restored.isShowing());
    }

    @Test
    public void smartPenUploadListsThePensAndKeepsTheUpload() {
        String[] login = dartLogin("student01", "abc123");
        SmartPen.setPaired(Arrays.asList(
                new SmartPen(BOUND_PEN, Arrays.asList(
                        new SmartPen.Dot(3, 0, 12, 21, 31.5f, 40.25f, 120, "PEN_DOWN", 1000),
                        new SmartPen.Dot(3, 0, 12, 21, 33f, 41f, 0, "PEN_UP", 1015),
                        new SmartPen.Dot(3, 0, 12, 22, 12f, 18.5f, 140, "PEN_DOWN", 2000))),
                new SmartPen(UNBOUND_PEN, Arrays.asList(
                        new SmartPen.Dot(3, 0, 12, 5, 20f, 20f, 110, "PEN_DOWN", 3000)))));
        // the Retrofit client goes to the server that Dart names, not to the app's default
        String standIn = Server.URL_BASE_SERVER;
        // A port that nothing answers: a request that used this default would fail, so a
        // successful upload shows the client used the server given by changeEnv.
        Server.URL_BASE_SERVER = "http://127.0.0.1:9/api";
        send(COMMON, "changeEnv", Arrays.asList(standIn, standIn));
        send(COMMON, "updateUserInfo", map("authtoken", login[0], "userId", login[1]));
        waitFor("the user info", () -> login[1].equals(stored("userId")));

        send(COMMON, "smartPenUpdate", null);
        // Grants are put in place before the callback runs, so permission checks made inside it
        // pass.
        answerPermissions(true);
        // Waits for the dialog's view and for both rows to be laid out, since the list fills after
        // the pens are queried.
        waitFor("the pens", () -> uploadDialog() != null && rows().size() == 2);
        EpenUploadDialog dialog = uploadDialog();
        // Each row shows the pen's address, its binding line and the upload button, in that order.
        assertEquals(Arrays.asList(BOUND_PEN, "学生:张明（七年级(1)班)", "连接并上传"), texts(rows().get(0)));
        assertEquals(Arrays.asList(UNBOUND_PEN, "请联系老师绑定后再上传", "连接并上传"), texts(rows().get(1)));

        // an unbound pen can't upload
        rows().get(1).findViewById(R.id.tv_upload).performClick();
        // The refusal appears inside the dialog itself; nothing is uploaded for this pen.
        assertTrue(texts(dialog.getView()).contains(UNBOUND_PEN + " 还没有绑定学生，请联系老师绑定后再上传"));

        rows().get(0).findViewById(R.id.tv_upload).performClick();
        waitFor("the upload", () -> texts(dialog.getView()).contains("上传成功"));
        // Only the bound pen's dots are kept, split by the dot's fourth value: the two dots with
        // 21 make one entry, the dot with 22 another.
        JsonArray kept = keptDots();
        assertEquals(2, kept.size());
        JsonObject page = kept.get(0).getAsJsonObject();
        assertEquals(login[1], page.get("uid").getAsString());
        assertEquals(21, page.getAsJsonObject("oid4").get("pid").getAsInt());
        // The first two dots of page 21 joined by ";": their fifth, sixth and seventh values, then
        // 0 for PEN_DOWN and 2 for PEN_UP, then the time with the same constant added to each
        // (1000 and 1015 keep their 15 ms gap).
        assertEquals("31.5,40.25,120,0,1262275201000;33.0,41.0,0,2,1262275201015", page.get("dotsStr").getAsString());
        assertEquals(22, kept.get(1).getAsJsonObject().getAsJsonObject("oid4").get("pid").getAsInt());
    }

    @Test
    public void anExpiredTokenKicksDartOut() {
        // Granted beforehand, so the app makes no request and opens the dialog straight away.
        grantPenPermissions();
        SmartPen.setPaired(Arrays.asList(new SmartPen(BOUND_PEN, new ArrayList<>())));
        send(COMMON, "updateUserInfo", map("authtoken", "no-such-token", "userId", "10001"));
        waitFor("the user info", () -> "no-such-token".equals(stored("server_token")));

        // all permissions granted: no request, the dialog at once; its query answers AUTH_EXPIRED
        send(COMMON, "smartPenUpdate", null);
        // Waits until the app itself calls Dart on the common channel.
        waitFor("the kick-out", () -> !dart.getCallsToDart(COMMON).isEmpty());
        assertNull(shadowOf(main).getLastRequestedPermission());
        // Compared exactly, the trailing space included.
        assertEquals("nativeKickedOut ", dart.getCallsToDart(COMMON).get(0).method);
    }

    @Test
    public void pluginAnswersThePlatformVersion() {
        // The plugin's own channel, answered by the plugin rather than MainActivity.
        Reply reply = send("uni_flutter_module_ui", "getPlatformVersion", null);
        assertEquals("Android 15", reply.value);
        // A method the plugin does not handle answers notImplemented, not an error.
        assertEquals("notImplemented", send("uni_flutter_module_ui", "getBatteryLevel", null).kind);
    }

    @Test
    public void editTestViewSendsItsTextToDart() {
        // The factory registered as "EditTest" builds the view with id 7 and these creation
        // parameters.
        PlatformView platformView = main.getFlutterEngine().getPlatformViewRegistry().getFactory("EditTest")
                .create(main, 7, map("hint", "写下你的答案", "inputType", "number"));
        ViewGroup layout = (ViewGroup) platformView.getView();
        EditText edit = (EditText) layout.getChildAt(0);
        assertEquals("写下你的答案", edit.getHint().toString());

        edit.setText("42");
        // Calls for this view go on a channel named after its id, "flutter/7"; setting the text
        // sends one at once.
        MethodCall sent = dart.getCallsToDart("flutter/7").get(0);
        assertEquals("androidSendFlutterDataNotice", sent.method);
        assertEquals(map("data", "42"), sent.arguments);
    }

    // ---------------------------------------------------------------------------------------------

    /** The reply that Dart gets. */
    private static final class Reply {
        /**
         * Stays "none" when no callback ran before send returned.
         */
        String kind = "none";
        Object value;
    }

    /** Sends a call as Dart does and returns the reply. */
    private Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // Exactly one of the three callbacks fills the reply.
        dart.send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.kind = "success";
                reply.value = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.kind = "error";
                // Only the message is kept; the error code and details are dropped.
                reply.value = errorMessage;
            }

            @Override
            public void notImplemented() {
                reply.kind = "notImplemented";
            }
        });
        return reply;
    }

    /**
     * Arguments are key, value pairs: an odd count throws ArrayIndexOutOfBoundsException, a
     * non-String key throws ClassCastException, and a repeated key keeps its last value.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The value that the app keeps under this key ("" when none). */
    public static String stored(String key) {
        try {
            // Blocks the test thread until the DataStore flow emits its first value for the key.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    FlowKt.first(CommonUtils.INSTANCE.getDataStore(RuntimeEnvironment.getApplication(),
                            PreferencesKeys.stringKey(key)), continuation));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The settings store outlives a test: each starts and ends without the keys it depends on. */
    public static void clearStore() {
        for (String key : STORED) {
            try {
                // Writes "" rather than removing the key, which is why stored answers "" when
                // nothing was set.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                        CommonUtils.INSTANCE.editDataStore(RuntimeEnvironment.getApplication(),
                                PreferencesKeys.stringKey(key), "", continuation));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in as the Flutter front does (its log-in page is Dart): answers {token, user id}. */
    public static String[] dartLogin(String account, String password) {
        // The password goes as its MD5 hex under encryptpwd; the query is joined as is, without
        // URL encoding.
        String url = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/login?username=" + account
                + "&encryptpwd=" + md5(password);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Expects {"data": {"authtoken": ..., "user": {"id": ...}}}; a missing field throws a
            // NullPointerException.
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            return new String[]{data.get("authtoken").getAsString(), data.getAsJsonObject("user").get("id").getAsString()};
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String md5(String text) {
        try {
            // BigInteger(1, ...) reads the digest as positive and %032x pads it to 32 hex digits,
            // so a digest starting with byte 0x0f keeps its leading zero.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The order matters: answerPermissions compares this list with the app's request element by
     * element.
     */
    private static final String[] PEN_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private void grantPenPermissions() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PEN_PERMISSIONS);
    }

    /** Answers the pending permission request as the person does: grants or denies it all. */
    private void answerPermissions(boolean grant) {
        // The last request Robolectric recorded; its code is passed back unchanged so the activity
        // matches its own request.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull("no permission request", asked);
        assertEquals(Arrays.asList(PEN_PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            grantPenPermissions();
        }
        // Called directly, as Robolectric shows no system prompt to answer.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the permission explanations on screen. */
    private List<String> explanationTitles() {
        List<String> titles = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only explanations whose view has been created are counted.
            if (fragment instanceof PermissionExplainDialog1 && fragment.getView() != null) {
                titles.add(((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
            }
        }
        return titles;
    }

    private <T extends Fragment> T shownDialog(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private EpenUploadDialog uploadDialog() {
        EpenUploadDialog dialog = shownDialog(EpenUploadDialog.class);
        // Null until the dialog's view exists, so waitFor can poll it.
        return dialog != null && dialog.getView() != null ? dialog : null;
    }

    /** The rows of the upload dialog's list. */
    private List<View> rows() {
        // Only the rows the RecyclerView has laid out are its children.
        ViewGroup list = uploadDialog().getView().findViewById(R.id.recyclerview);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The visible texts under a view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so only what a person can read is listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** What the stand-in server keeps of the pen uploads. */
    private JsonArray keptDots() {
        try {
            java.lang.reflect.Field db = ApiStandIn.class.getDeclaredField("db");
            db.setAccessible(true);
            return ((JsonObject) db.get(api)).getAsJsonArray("epenDots");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
