/*
 * Runs the live-class screen under Robolectric, opened the way the Flutter side opens it, through
 * MainActivity's method channel. open() logs in through the Dart helper, sends updateUserInfo and
 * then jumpToNativeLive, and waits until the message engine (rtm) is available. The teacher is
 * played by calling deliver... on the Pano message service and RTC engine; property() delivers a
 * channel property and idles the main looper so the app has reacted. Checks read the screen, the
 * messages the app broadcast or sent, and the ApiStandIn server's data, which db() reads by
 * reflection. setUp and tearDown clear the stored preferences; tearDown also unpauses the
 * Choreographer, which callOut pauses.
 */
package cn.selmemex.onlineexamstu.activity;

import static cn.selmemex.onlineexamstu.AppTestSupport.find;
import static cn.selmemex.onlineexamstu.AppTestSupport.settle;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.tap;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static cn.selmemex.onlineexamstu.MainActivityTest.clearStore;
import static cn.selmemex.onlineexamstu.MainActivityTest.dartLogin;
import static cn.selmemex.onlineexamstu.MainActivityTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.pano.rtc.api.RtcEngine;
import com.pano.rtc.api.RtcMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.App;
import cn.selmemex.onlineexamstu.MainActivity;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.dialog.PopBottomDialog;
import cn.selmemex.onlineexamstu.pano.BackDialog;
import cn.selmemex.onlineexamstu.pano.RtcViewAdapter;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The live class, opened as the Flutter front opens it (MainActivity's jumpToNativeLive, after
 * Dart's log-in and updateUserInfo), against the API stand-in; the teacher's side is played
 * through the Pano stand-in's deliver... methods.
 */
@RunWith(RobolectricTestRunner.class)
public class PanoLivingActivityTest {

    /**
     * The channel name that send uses for every call into MainActivity.
     */
    private static final String COMMON = "UniCommonMethodChannel";
    /**
     * The teacher's user id, which also appears as sendUserId in every teacher message and is the
     * target checked for sent messages.
     */
    private static final long TEACHER = 20001;

    private ApiStandIn api;
    /**
     * Set by open(); each test calls open() first.
     */
    private PanoLivingActivity live;

    @Before
    public void setUp() {
        api = startApi();
        clearStore();
    }

    @After
    public void tearDown() {
        // Paused frames are static Robolectric state, so a test that fails after callOut would
        // otherwise leave them paused for the next test.
        ShadowChoreographer.setPaused(false);
        api.stop();
        clearStore();
    }

    @Test
    public void openingLoadsTheLiveAndJoinsTheMessageChannel() {
        open("9001", "直播课");
        List<String> asked = Arrays.asList(shadowOf(live).getLastRequestedPermission().requestedPermissions);
        // The camera and microphone must both be requested on opening.
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
        assertEquals("直播课", text(R.id.title_tv));
        // The cover shows the class name, then on a new line the lecturer.
        assertEquals("直播课\n主讲老师：王老师", text(R.id.cover_tv));
        assertEquals(View.VISIBLE, live.findViewById(R.id.head_img).getVisibility());
        // the newest notice
        assertEquals(View.VISIBLE, live.findViewById(R.id.notice_linear).getVisibility());
        assertEquals("今晚19:00开讲，课后练习见作业。", text(R.id.notice_msg_tv));
        RtcEngine rtm = rtm();
        // The message channel id and user id come from the live's data for homework 9001.
        assertEquals("rtm-7001", rtm.getChannelId());
        assertEquals(10001, rtm.getUserId());
        // The user name joins the student's name and school with #.
        assertEquals("张明#滨江实验中学", rtm.getChannelConfig().userName);
        assertTrue(rtm.getMessageService().isAvailable());
    }

    @Test
    public void openingWithoutNoticesOrDiscussion() {
        // Homework 9002 has no notices and no lecturer, so the notice bar reads empty and the head
        // icon is gone.
        open("9002", "英语听说直播");
        assertEquals("暂无公告", text(R.id.notice_tv));
        assertEquals("英语听说直播", text(R.id.cover_tv));
        assertEquals(View.GONE, live.findViewById(R.id.head_img).getVisibility());
        assertEquals("rtm-7002", rtm().getChannelId());
    }

    @Test
    public void askingPostsTheQuestionAndListsMine() {
        open("9001", "直播课");
        // The student already has one question before asking.
        waitFor("my questions", () -> list(R.id.recyclerview_ask).getAdapter() != null
                && list(R.id.recyclerview_ask).getAdapter().getItemCount() == 1);
        live.findViewById(R.id.ask_Lin).performClick();
        PopBottomDialog dialog = dialog();
        ((EditText) dialog.requireView().findViewById(R.id.input_edit)).setText("方程两边同乘什么？");
        // contain_btn submits the typed text.
        dialog.requireView().findViewById(R.id.contain_btn).performClick();
        waitFor("the question in the list", () -> list(R.id.recyclerview_ask).getAdapter().getItemCount() == 2);
        // The question saved on the server is the last one in liveQuestions.
        JsonObject kept = lastOf("liveQuestions");
        assertEquals("7001", kept.get("holidayvideoId").getAsString());
        assertEquals("9001", kept.get("homeworkId").getAsString());
        assertEquals("方程两边同乘什么？", kept.get("askContent").getAsString());
        JsonObject sent = json(last(messages().getBroadcastMessages()));
        assertEquals("ASKQUESTION", sent.get("type").getAsString());
        // The broadcast carries the saved question's id, so the two can be matched.
        assertEquals(kept.get("id").getAsLong(), sent.getAsJsonObject("data").get("id").getAsLong());

        // asking again within a minute is refused
        live.findViewById(R.id.ask_Lin).performClick();
        // A second ask at once is refused with a toast.
        assertEquals("提问发言间隔不能小于一分钟", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askingWithAPictureUploadsItThenPostsItsAddress() throws Exception {
        open("9001", "直播课");
        waitFor("my questions", () -> list(R.id.recyclerview_ask).getAdapter() != null
                && list(R.id.recyclerview_ask).getAdapter().getItemCount() == 1);
        // A 40 × 30 PNG is written to the cache directory for the upload.
        java.io.File picture = new java.io.File(live.getCacheDir(), "board.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        live.findViewById(R.id.ask_Lin).performClick();
        PopBottomDialog dialog = dialog();
        // what the gallery hands the dialog
        java.lang.reflect.Field picked = PopBottomDialog.class.getDeclaredField("pictures");
        picked.setAccessible(true);
        ((List<String>) picked.get(dialog)).add(picture.getAbsolutePath());
        dialog.requireView().findViewById(R.id.contain_btn).performClick();
        waitFor("the question in the list", () -> list(R.id.recyclerview_ask).getAdapter().getItemCount() == 2);

        String address = lastOf("liveQuestions").getAsJsonArray("askMediaInfo").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(address, address.startsWith(api.baseUrl() + "/api/oss/"));
        // The storage key is the address without the base URL's /api/ prefix and without any
        // query.
        String key = address.substring((api.baseUrl() + "/api/").length()).replaceAll("\\?.*", "");
        // The server keeps the uploaded bytes as Base64 under that key, so they must equal the
        // file's bytes.
        assertEquals(java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(picture.toPath())),
                db().getAsJsonObject("markObjects").get(key).getAsString());
        JsonObject sent = json(last(messages().getBroadcastMessages())).getAsJsonObject("data");
        assertEquals("QUESTION_IMAGE", sent.get("mediaType").getAsString());
        assertEquals(address, sent.getAsJsonArray("mediaUrls").get(0).getAsString());
    }

    @Test
    public void askingIsClosedWhileTheTeacherMutesIt() {
        open("9001", "直播课");
        // A value of 0 mutes asking, and 1 reopens it.
        property("switch_askquestion", "0");
        assertEquals("禁言中", text(R.id.ask_btn));
        live.findViewById(R.id.ask_Lin).performClick();
        // After the tap, no fragment with the empty tag has been added.
        assertNull(live.getSupportFragmentManager().findFragmentByTag(""));
        property("switch_askquestion", "1");
        assertEquals("我要提问", text(R.id.ask_btn));
    }

    @Test
    public void discussionBroadcastsACheckedMessageAndShowsTheTeachers() {
        open("9001", "直播课");
        ((EditText) live.findViewById(R.id.edit_btn)).setText("我听懂了");
        // pressSend sends only an ACTION_UP to the send view.
        pressSend();
        waitFor("the chat broadcast", () -> !messages().getBroadcastMessages().isEmpty());
        JsonObject chat = json(last(messages().getBroadcastMessages()));
        assertEquals("CHAT", chat.get("type").getAsString());
        assertEquals("我听懂了", chat.getAsJsonObject("data").get("content").getAsString());
        // A sent message clears the input.
        assertEquals("", text(R.id.edit_btn));

        // a sensitive word is refused: nothing more is sent
        ((EditText) live.findViewById(R.id.edit_btn)).setText("不许作弊");
        pressSend();
        waitFor("the refusal", () -> "提问内容包含敏感词，无法提交".equals(ShadowToast.getTextOfLatestToast()));
        // Still one broadcast: the refused message went nowhere.
        assertEquals(1, messages().getBroadcastMessages().size());

        // the teacher's chat, then its revoke, on the discussion tab
        ((TabLayout) live.findViewById(R.id.tab)).getTabAt(1).select();
        messages().deliverUserMessage(TEACHER, bytes("{\"type\":\"CHAT\",\"sendUname\":\"王老师\",\"sendUserId\":\"20001\","
                + "\"sendExtra\":\"滨江实验中学\",\"data\":{\"id\":\"m-1\",\"content\":\"大家好\"}}"));
        waitFor("the teacher's chat", () -> shows(list(R.id.recyclerview_discuss), "大家好"));
        messages().deliverUserMessage(TEACHER, bytes("{\"type\":\"CHAT_REVOKE\",\"sendUname\":\"王老师\",\"sendUserId\":\"20001\","
                + "\"data\":{\"id\":\"m-1\",\"content\":\"\"}}"));
        waitFor("the revoke", () -> shows(list(R.id.recyclerview_discuss), "王老师撤回了一条记录"));
        // After the revoke the discussion list holds two items.
        assertEquals(2, list(R.id.recyclerview_discuss).getAdapter().getItemCount());

        // the ban list holding this student forbids the discussion
        property("ban_list", "[\"10001\"]");
        assertEquals(View.VISIBLE, live.findViewById(R.id.forbid_discuss_btn).getVisibility());
        assertEquals("禁言中", text(R.id.forbid_discuss_btn));
    }

    @Test
    public void theStreamPlaysWhenTheTeacherPushesAndStops() {
        open("9001", "直播课");
        ConnectivityManager network = live.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the play button only toasts; the saved network info is put back
        // afterwards.
        shadowOf(network).setActiveNetworkInfo(null);
        live.findViewById(R.id.pano_play_img).performClick();
        assertEquals("网络连接失败或超时", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);

        // The flv address must be set before the push switch, since the player is created with it.
        property("pull_url", "{\"flv\":\"http://127.0.0.1/live/7001.flv\"}");
        property("switch_pushstream", "1");
        // getLastCreated gives the player the app made on the push switch.
        NELivePlayer player = NELivePlayer.getLastCreated();
        assertNotNull(player);
        assertEquals("http://127.0.0.1/live/7001.flv", player.getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, live.findViewById(R.id.detail_player).getVisibility());

        // landscape and back, laid out each time
        live.findViewById(R.id.screen_img).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.lock_img).getVisibility());
        // layout() forces a measure and layout pass so the switched views get sizes.
        layout();
        live.findViewById(R.id.screen_img).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        layout();

        live.findViewById(R.id.stop_img).performClick();
        // Stop releases the player and shows the play button again.
        assertTrue(player.isReleased());
        assertEquals(View.VISIBLE, live.findViewById(R.id.pano_play_img).getVisibility());

        property("switch_pushstream", "0");
        // Turning the push off brings the cover back.
        assertEquals(View.VISIBLE, live.findViewById(R.id.cover_tv).getVisibility());
    }

    @Test
    public void handUpJoinsTheCallWhenTheTeacherAgrees() {
        open("9001", "直播课");
        live.findViewById(R.id.head_img).performClick();
        // Before the teacher enters the classroom, the hand-up is refused with a toast.
        assertEquals("老师还未开始上课,请稍等~", ShadowToast.getTextOfLatestToast());
        property("teacheraccount", "{\"teacherUserId\":20001,\"teacherUname\":\"王老师\"}");
        property("switch_teacherenterclassroom", "1");
        live.findViewById(R.id.head_img).performClick();
        // With the teacher in, the hand-up is sent as a user message to the teacher's id.
        RtcMessageService.SentMessage hand = last(messages().getSentMessages());
        assertEquals(TEACHER, hand.userId);
        assertEquals("STUDENTHANDSUPREQUEST", json(hand.data).get("type").getAsString());

        // The teacher's agreement makes the app join the RTC channel.
        messages().deliverUserMessage(TEACHER, bytes("{\"type\":\"AGREESTUDENTHANDSUPREQUEST\",\"sendUserId\":\"20001\",\"sendUname\":\"王老师\"}"));
        RtcEngine rtc = ((App) live.getApplication()).getPanoEngineRtc();
        waitFor("the call", rtc::isJoined);
        assertEquals("rtc-7001", rtc.getChannelId());
        assertEquals(View.VISIBLE, live.findViewById(R.id.head_img).getVisibility());

        live.findViewById(R.id.btn_end_call).performClick();
        // Ending the call leaves the channel and tells the teacher with a hang-up message.
        assertFalse(rtc.isJoined());
        assertEquals("STUDENTHANGUPTALK", json(last(messages().getSentMessages()).data).get("type").getAsString());
    }

    @Test
    public void landscapeLockKeepsTheBarsHiddenAndPinchZooms() {
        open("9001", "直播课");
        property("pull_url", "{\"flv\":\"http://127.0.0.1/live/7001.flv\"}");
        property("switch_pushstream", "1");
        live.findViewById(R.id.screen_img).performClick();
        layout();
        View player = live.findViewById(R.id.detail_player);
        View bars = live.findViewById(R.id.down_shade_rel);
        // In landscape, a tap on the player shows the top and bottom bars.
        tap(player, 10, 10);
        assertEquals(View.VISIBLE, bars.getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.up_shadow_rel).getVisibility());

        // The lock hides both bars, and taps keep them hidden until the lock is released.
        live.findViewById(R.id.lock_img).performClick();
        assertEquals(View.GONE, bars.getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.up_shadow_rel).getVisibility());
        tap(player, 10, 10);
        assertEquals(View.GONE, bars.getVisibility());
        live.findViewById(R.id.lock_img).performClick();
        tap(player, 10, 10);
        assertEquals(View.VISIBLE, bars.getVisibility());

        // two fingers moving apart by the player's width add 1 to the scale
        float width = player.getWidth();
        long now = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The pointer index 1 is shifted into the action, marking the second finger going down.
        player.dispatchTouchEvent(pointers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        player.dispatchTouchEvent(pointers(now, MotionEvent.ACTION_MOVE, 100, 200 + width));
        assertEquals(2f, player.getScaleX(), 0.01f);
        assertEquals(2f, player.getScaleY(), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCallOutsRingShowsTheTimePassed() {
        open("9001", "直播课");
        property("teacheraccount", "{\"teacherUserId\":20001,\"teacherUname\":\"王老师\"}");
        callOut();
        // With frames paused, the countdown advances only with the clock, one second at a time.
        for (int second = 0; second < 5; second++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        View ring = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_customView);
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        // seconds in, the ring (8 px wide) has passed half past one, not yet half past ten
        int centre = ring.getWidth() / 2;
        // Multiplying by √0.5 puts both points on that radius at 45°; a 200 px view gives offset
        // 67, so pixels (33, 33) and (167, 33).
        int offset = (int) ((centre - 4) * Math.sqrt(0.5));
        // After five seconds the upper-right point is painted and the upper-left is not, so the
        // two pixels differ.
        assertNotEquals(drawn.getPixel(centre - offset, centre - offset), drawn.getPixel(centre + offset, centre - offset));
    }

    @Test
    public void theTeachersCallOutIsAnsweredAndTheCallRunsUntilTheTeacherLeaves() {
        open("9001", "直播课");
        property("teacheraccount", "{\"teacherUserId\":20001,\"teacherUname\":\"王老师\"}");
        RtcEngine rtc = ((App) live.getApplication()).getPanoEngineRtc();
        // unanswered for 15 s counts as refused, then answered
        callOut();
        // Seventeen one-second steps pass the 15 s limit.
        for (int second = 0; second <= 16; second++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        // Past the limit the dialog closes and a rejection is sent, with no call joined.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("STUDENTREJECTTEACHERCALLIN", json(last(messages().getSentMessages()).data).get("type").getAsString());
        assertFalse(rtc.isJoined());
        callOut();
        // contain_bt is the accept button.
        answer(R.id.contain_bt);
        assertEquals("STUDENTACCEPTTEACHERCALLIN", json(last(messages().getSentMessages()).data).get("type").getAsString());
        waitFor("the call", rtc::isJoined);
        // Joining shows the call panel.
        assertEquals(View.VISIBLE, live.findViewById(R.id.rtc_all_rel).getVisibility());

        // the tiles: the teacher first, then this student
        rtc.deliverUserJoin(TEACHER, "王老师");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The teacher tile comes first, then the student's own tile, named 我.
        RtcViewAdapter tiles = (RtcViewAdapter) list(R.id.rtc_recyclerView).getAdapter();
        assertEquals(2, tiles.getItemCount());
        assertEquals(TEACHER, tiles.getDataList().get(0).getUserId().longValue());
        assertEquals("我", tiles.getDataList().get(1).getName());
        // A layout pass lets the list bind its views so that shows() can find the teacher's name.
        layout();
        assertTrue(shows(list(R.id.rtc_recyclerView), "王老师"));

        tap(live.findViewById(R.id.btn_camera));
        assertTrue(rtc.isVideoStarted());
        // Tile type 1 marks the student's tile once the camera starts.
        assertEquals(1, tiles.getDataList().get(1).getType());
        tap(live.findViewById(R.id.btn_audio));
        assertTrue(rtc.isAudioMuted());
        tap(live.findViewById(R.id.btn_speaker));
        assertFalse(rtc.isLoudspeakerOn());
        tap(live.findViewById(R.id.btn_camera));
        assertFalse(rtc.isVideoStarted());

        // the teacher leaving ends the call
        rtc.deliverUserLeave(TEACHER, com.pano.rtc.api.Constants.UserLeaveReason.Normal);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(rtc.isJoined());
        assertEquals("STUDENTHANGUPTALK", json(last(messages().getSentMessages()).data).get("type").getAsString());
        assertEquals(View.GONE, live.findViewById(R.id.rtc_all_rel).getVisibility());
    }

    @Test
    public void theNoticePopupListsTheNoticesAndItsCloseRefreshesTheBar() {
        open("9001", "直播课");
        // The notice popup is searched under the screen's decor view.
        View window = live.getWindow().getDecorView();
        tap(live.findViewById(R.id.notice_rel));
        waitFor("the notices", () -> shows(window, "上课前请准备好草稿纸和笔。") && shows(window, "今晚19:00开讲，课后练习见作业。"));

        // the teacher posts one more: the popup's refresh shows it, its close puts it in the bar
        JsonObject notice = new JsonObject();
        notice.addProperty("id", 303);
        notice.addProperty("homeworkId", 9001);
        notice.addProperty("holidayvideoId", 7001);
        notice.addProperty("createDatetime", System.currentTimeMillis());
        notice.addProperty("noticeContent", "改到19:30开讲。");
        notice.add("noticeMediaInfo", new JsonArray());
        db().getAsJsonArray("liveNotices").add(notice);
        // The popup's refresh reloads the list, and the new notice shows.
        tap(find(window, "刷新"));
        waitFor("the new notice", () -> shows(window, "改到19:30开讲。"));
        tap(window.findViewById(R.id.close_tv));
        waitFor("the bar", () -> "改到19:30开讲。".equals(text(R.id.notice_msg_tv)));
        // Closing the popup removes its refresh button and updates the bar with the newest notice.
        assertNull(find(window, "刷新"));
    }

    @Test
    public void backFromTheStreamAsksThenLeavesTheClass() {
        open("9001", "直播课");
        // notice_iv acts as the back button: it asks before leaving.
        tap(live.findViewById(R.id.notice_iv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "确定退出课堂吗？"));
        tap(find(confirm.getWindow().getDecorView(), "取消"));
        // Cancel keeps the screen open and the message channel joined.
        assertFalse(live.isFinishing());
        assertTrue(rtm().isJoined());

        tap(live.findViewById(R.id.notice_iv));
        // OK finishes the screen and leaves the message channel.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(live.isFinishing());
        assertFalse(rtm().isJoined());
    }

    @Test
    public void backFromTheCallHangsUpAndLeavesBothChannels() {
        open("9001", "直播课");
        property("teacheraccount", "{\"teacherUserId\":20001,\"teacherUname\":\"王老师\"}");
        RtcEngine rtc = ((App) live.getApplication()).getPanoEngineRtc();
        callOut();
        answer(R.id.contain_bt);
        waitFor("the call", rtc::isJoined);
        tap(live.findViewById(R.id.notice_iv));
        Dialog back = ShadowDialog.getLatestDialog();
        // During a call, back shows a BackDialog rather than the plain confirmation.
        assertTrue(back instanceof BackDialog);
        tap(back.findViewById(R.id.ok));
        // Its OK sends the hang-up, then leaves the RTC and message channels and finishes.
        assertEquals("STUDENTHANGUPTALK", json(last(messages().getSentMessages()).data).get("type").getAsString());
        assertFalse(rtc.isJoined());
        assertFalse(rtm().isJoined());
        assertTrue(live.isFinishing());
    }

    @Test
    public void playLogIsSentOnPauseThenEveryFiveMinutes() {
        open("9001", "直播课");
        property("pull_url", "{\"flv\":\"http://127.0.0.1/live/7001.flv\"}");
        property("switch_pushstream", "1");
        // Robolectric's sleep advances the simulated clock, so 3 s of playing are counted.
        SystemClock.sleep(3000);
        // Pausing sends the first play log.
        live.onPause();
        waitFor("the play log", () -> db().getAsJsonArray("livePlayLogs").size() == 1);
        JsonObject log = lastOf("livePlayLogs");
        assertEquals("v-7001", log.get("videoId").getAsString());
        assertEquals("7001", log.get("holidayvideoId").getAsString());
        // the answer (the log's id) reaches the app
        long until = System.currentTimeMillis() + 1000;
        waitFor("the answer", () -> System.currentTimeMillis() > until);
        live.onResume();
        // Five minutes of idling fires the periodic update.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        waitFor("the update", () -> !"3".equals(lastOf("livePlayLogs").get("playActuallySec").getAsString()));
        // At least 3 + 300 = 303 s are logged.
        assertTrue(Long.parseLong(lastOf("livePlayLogs").get("playActuallySec").getAsString()) >= 303);
        // Still one row: the update changes the logged row instead of adding one.
        assertEquals(1, db().getAsJsonArray("livePlayLogs").size());
    }

    // ------------------------------------------------------------------------------------------

    /** Dart logs in, hands the token over and opens the live class; waits until it joined. */
    private void open(String homeworkId, String name) {
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        // dartLogin gives back the token first and the user id second.
        String[] login = dartLogin("student01", "abc123");
        Map<String, Object> user = new HashMap<>();
        user.put("authtoken", login[0]);
        user.put("userId", login[1]);
        send(main, "updateUserInfo", user);
        // The token must be stored before the live opens, since the live's requests need it.
        waitFor("the token", () -> login[0].equals(stored("server_token")));
        Map<String, Object> args = new HashMap<>();
        args.put("homeworkId", homeworkId);
        args.put("homeworkName", name);
        // The live's arguments go as a one-map list.
        send(main, "jumpToNativeLive", Collections.singletonList(args));
        live = started(PanoLivingActivity.class);
        // a shown TextureView gets its SurfaceTexture from the device's renderer, which this host lacks
        ((TextureView) live.findViewById(R.id.detail_player)).setSurfaceTexture(new SurfaceTexture(false));
        waitFor("the message channel", () -> rtm() != null && rtm().getMessageService().isAvailable());
        // Waiting for the channel alone would leave the notice and question loads still in flight.
        settle(); // the notices and my questions answered too
    }

    private RtcEngine rtm() {
        return ((App) live.getApplication()).getPanoEngineRtm();
    }

    private RtcMessageService messages() {
        return rtm().getMessageService();
    }

    /** The teacher sets a channel property; the app has handled it on return. */
    private void property(String name, String value) {
        // The value goes as UTF-8 bytes, as the teacher's property would arrive.
        messages().deliverPropertyChanged(name, bytes(value));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void layout() {
        View root = live.getWindow().getDecorView();
        // An exact 1080 × 1920 pass gives every view a size regardless of the requested
        // orientation.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private void pressSend() {
        View send = live.findViewById(R.id.contain_tv);
        long now = SystemClock.uptimeMillis();
        // Only an up event is sent; it is recycled after dispatch.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0);
        send.dispatchTouchEvent(up);
        up.recycle();
    }

    private PopBottomDialog dialog() {
        // Idling lets the dialog's fragment commit before the search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : live.getSupportFragmentManager().getFragments()) {
            if (f instanceof PopBottomDialog) {
                return (PopBottomDialog) f;
            }
        }
        // No PopBottomDialog among the fragments means the ask tap opened nothing.
        throw new AssertionError("no ask dialog");
    }

    /**
     * The teacher calls this student in (the invitation dialog shows). Its countdown runs on
     * animation frames, which here wait for the clock (Robolectric would run them all at once).
     */
    private void callOut() {
        ShadowChoreographer.setPaused(true);
        messages().deliverUserMessage(TEACHER, bytes("{\"type\":\"TEACHERCALLOUT\",\"sendUserId\":\"20001\",\"sendUname\":\"王老师\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
                // The invitation must be showing before the test goes on.
                assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Presses a button of the invitation dialog; frames come at once again. */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        // Frames are unpaused after answering, and 100 ms of idling lets the reply and the join
        // start.
        ShadowChoreographer.setPaused(false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Two fingers, one above the other at the given heights. */
    private static MotionEvent pointers(long time, int action, float y0, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] ys = {y0, y1};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100;
            coords[i].y = ys[i];
        }
        // Both fingers sit at x 100; the event carries two pointers at the given heights.
        return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Whether a shown view under root displays the text. */
    private static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return live.findViewById(id);
    }

    private JsonObject lastOf(String array) {
        JsonArray items = db().getAsJsonArray(array);
        // The newest saved row is last; an empty array throws.
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** The stand-in's data, as it keeps it (what the app saved included). */
    private JsonObject db() {
        try {
            java.lang.reflect.Field field = ApiStandIn.class.getDeclaredField("db");
            field.setAccessible(true);
            // The live data object is returned, so the app's saves show in it and changes made by
            // a test reach the server.
            return (JsonObject) field.get(api);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static <T> T last(List<T> list) {
        // Throws for an empty list, which the callers take as a failed test.
        return list.get(list.size() - 1);
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject json(byte[] data) {
        JsonElement element = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
        return element.getAsJsonObject();
    }

    private static void send(MainActivity main, String method, Object args) {
        // Success is ignored; an error or an unknown method fails the test at once.
        main.getFlutterEngine().getDartExecutor().getBinaryMessenger().send(COMMON, new MethodCall(method, args),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        throw new AssertionError(message);
                    }

                    @Override
                    public void notImplemented() {
                        throw new AssertionError(method);
                    }
                });
    }
}
