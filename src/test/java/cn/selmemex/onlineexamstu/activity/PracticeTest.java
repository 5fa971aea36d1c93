/*
 * Robolectric tests drive the student app's homework screens against a local ApiStandIn HTTP
 * server that is started before each test and stopped after it. A test either logs in and taps a
 * row in Home's homework list, or builds the answer activity directly with the extras the list
 * would send. It then waits for the progress bar to disappear, clicks views, and runs the main
 * looper for a few milliseconds after each click. Assertions check both the screen and the
 * server's JSON data, which db() reads through reflection, so every answer the app reports can be
 * looked up for student 10001. Time limits are tested by moving the main looper's clock forward
 * while the test holds the server object's monitor.
 */
package cn.selmemex.onlineexamstu.activity;

import static cn.selmemex.onlineexamstu.AppTestSupport.find;
import static cn.selmemex.onlineexamstu.AppTestSupport.loginAsStudent;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Predicate;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.AppTestSupport;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.dialog.CommonDialog;
import cn.selmemex.onlineexamstu.ui.dialog.OneBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TimeCountdownDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.ui.fragment.PracticeCenterFragment;

/**
 * Doing and reviewing homework: the homework list on Home opens PracticeCenterActivity (all types
 * but ONLINE), PracticeOnlineActivity (ONLINE) or, once submitted, PracticeDetailActivity; they
 * read and save through the API stand-in (PracticeRoutes, data-practice.json with Home's
 * "homeworks").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PracticeTest {
    /** 科学 光的反射 实验报告: FREELY, not submitted, sections MCHOICE, JUDGE, FILLBLANK, SHORTANSWER (photo). */
    private static final String EXPERIMENT = "7013";
    /**
     * The exact row title for EXPERIMENT. tapRow and rowTitles compare it with each row's
     * title_tv, so it must match character for character.
     */
    private static final String EXPERIMENT_TITLE = "科学 光的反射 实验报告";

    /**
     * Assigned in setUp before every test and stopped in tearDown. The db() helper and the URLs
     * built from baseUrl() both go through this field.
     */
    private ApiStandIn api;

    /**
     * Every test needs a running server before loginAsStudent or any activity makes a request.
     */
    @Before
    public void setUp() {
        api = startApi();
    }

    @After
    public void tearDown() {
        // Runs after every test. This includes submitRefusedOrNotSentIsNotReportedAsSubmitted,
        // which has already stopped the server midway to make it unreachable.
        api.stop();
    }

    // ------------------------------------------------------------------------------------------
    // PracticeCenterActivity: answering

    @Test
    public void homeworkOpensFromTheListInAnswerMode() {
        // loginAsStudent returns Home once the login is done. practiceList then switches Home to
        // the homework tab and waits until its list has rows.
        HomeActivityLocal home = loginAsStudent();
        tapRow(practiceList(home), EXPERIMENT_TITLE);
        // started returns the activity that the row tap launched. loaded then waits until its
        // progress bar is gone, and only then are the homework's views filled in.
        PracticeCenterActivity practice = started(PracticeCenterActivity.class);
        loaded(practice);

        // the countdown to the deadline, from the server's time
        waitFor("the clock", () -> text(practice, R.id.timer).matches("[1-9]\\d:\\d{2}:\\d{2}"));
        // The regex requires a two-digit hour that does not start with 0, so at least ten hours
        // remain. For example, 23:41:07 matches and 09:12:00 does not.
        assertEquals("一、多项选择题", text(practice, R.id.bottom_sheet_title));
        assertEquals("下一部分", text(practice, R.id.next_btn));
        // On the first section there is nothing to go back to, so the previous button stays
        // hidden.
        assertEquals(View.GONE, practice.findViewById(R.id.previous_btn).getVisibility());
        ViewGroup tabs = practice.findViewById(R.id.resource_tab);
        // EXPERIMENT has four resource tabs. Other tests rely on their order: tab 0 is an image, 1
        // audio, 2 a PDF and 3 a video. Because tab 0 is an image, resource_img is shown first.
        assertEquals(4, tabs.getChildCount());
        assertEquals("实验装置.png", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, practice.findViewById(R.id.resource_img).getVisibility());
        // the first poll started the attempt: the list now shows it begun
        waitFor("the attempt to start", () -> listState(EXPERIMENT) != null);
        // listState is null until the server has a "students" entry for 10001. It appears only
        // after the screen's first poll, which is why the test waits for it before reading the
        // status.
        assertEquals("UN_SUBMIT", listState(EXPERIMENT).get("studentStatus").getAsString());

        // The description icon opens a CommonDialog. Pressing its ok button must dismiss it.
        click(practice.findViewById(R.id.description_img));
        Dialog description = shown(practice, CommonDialog.class);
        assertEquals("练习说明", ((TextView) description.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("先看实验视频和实验指导，再完成各题；实验记录表拍照上传。", ((TextView) description.findViewById(R.id.content_tv)).getText().toString());
        click(description.findViewById(R.id.ok_btn));
        assertFalse(description.isShowing());
    }

    @Test
    public void eachQuestionKindIsAnsweredAndReported() {
        // The UN_SUBMIT status with unpublished answers puts the screen in answer mode with a
        // running countdown.
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        RecyclerView questions = practice.findViewById(R.id.bottom_sheet_recycler);

        // each change is reported at once (one report at a time here: they may cross otherwise)
        click(option(questions, 0, "A"));
        // stuAnswers returns the stored answer array as compact JSON. A multiple-choice answer is
        // one element holding the chosen letters joined by commas, so after A then C it reads
        // ["A,C"], not ["A","C"].
        waitFor("the first choice reported", () -> "[\"A\"]".equals(stuAnswers(EXPERIMENT, 1)));
        // The second tap waits until the first report has arrived, so the server sees the reports
        // in order.
        click(option(questions, 0, "C"));
        waitFor("the choice reported", () -> "[\"A,C\"]".equals(stuAnswers(EXPERIMENT, 1)));

        click(practice.findViewById(R.id.next_btn));
        // One tap on next moves a whole section, not a single question. The judgement question is
        // stored as questionSeq 3.
        assertEquals("二、判断题", text(practice, R.id.bottom_sheet_title));
        click(questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.true_radioButton));
        waitFor("the judgement reported", () -> "[\"T\"]".equals(stuAnswers(EXPERIMENT, 3)));

        click(practice.findViewById(R.id.next_btn));
        // The fill-in question's linear layout holds one EditText per blank, in order. Typing
        // reports the whole array each time, and an unfilled blank is sent as "" (for example
        // ["30",""]).
        ViewGroup blanks = questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear);
        ((EditText) blanks.getChildAt(0)).setText("30");
        waitFor("the first blank reported", () -> "[\"30\",\"\"]".equals(stuAnswers(EXPERIMENT, 5)));
        ((EditText) blanks.getChildAt(1)).setText("60");
        waitFor("the blanks reported", () -> "[\"30\",\"60\"]".equals(stuAnswers(EXPERIMENT, 5)));
    }

    @Test
    public void questionGridJumpsToTheSectionOfTheTappedQuestion() {
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        click(practice.findViewById(R.id.topic_select_img));
        // Passing Dialog.class matches only a dialog whose class is exactly Dialog, which is the
        // popup's window. Subclasses such as CommonDialog are skipped.
        Dialog grid = shown(practice, Dialog.class);
        RecyclerView sections = grid.findViewById(R.id.pop_recycler);
        // The grid has one row per section, four for EXPERIMENT. Each row holds its own nested
        // recycler of question numbers.
        assertEquals(4, sections.getAdapter().getItemCount());
        RecyclerView blankSection = sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.subject_recycler);
        // Tapping the first number in the third section (index 2) must close the popup and switch
        // the screen to that section.
        click(blankSection.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv));
        assertFalse(grid.isShowing());
        assertEquals("三、填空题", text(practice, R.id.bottom_sheet_title));
        // Because the section is no longer the first, the previous button is now shown.
        assertEquals(View.VISIBLE, practice.findViewById(R.id.previous_btn).getVisibility());
    }

    /** The whole job: answer, submit, the list moves it to 已完成, its report and its review. */
    @Test
    public void submittedAnswersReachTheListAndTheReview() {
        HomeActivityLocal home = loginAsStudent();
        RecyclerView list = practiceList(home);
        tapRow(list, EXPERIMENT_TITLE);
        PracticeCenterActivity practice = started(PracticeCenterActivity.class);
        loaded(practice);
        RecyclerView questions = practice.findViewById(R.id.bottom_sheet_recycler);
        click(option(questions, 0, "A"));
        click(option(questions, 0, "C"));
        // Three taps on next move from the first of the four sections to the last, where the same
        // button reads 提交.
        for (int i = 0; i < 3; i++) {
            click(practice.findViewById(R.id.next_btn));
        }
        assertEquals("提交", text(practice, R.id.next_btn));
        click(practice.findViewById(R.id.next_btn));
        Dialog confirm = shown(practice, TwoBtnDialog.class);
        // The confirmation says some questions in the current part are unanswered. The test has
        // left every section after the first empty.
        assertEquals("当前部分题目未作答，提交后不可再次作答，确认提交", ((TextView) confirm.findViewById(R.id.tip_tv)).getText().toString());
        click(confirm.findViewById(R.id.ok));
        waitFor("the toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit shows the toast first and then finishes the activity.
        waitFor("the screen to close", practice::isFinishing);

        assertEquals("SUBMITED", listState(EXPERIMENT).get("studentStatus").getAsString());
        TabLayout tabs = practiceTab(home).getView().findViewById(R.id.fragment_practice_tabLayout);
        // After the submit, Home's practice fragment selects its second tab, and the submitted
        // homework must appear among that tab's rows.
        waitFor("the done tab", () -> tabs.getSelectedTabPosition() == 1);
        waitFor("the list", () -> rowTitles(list).contains(EXPERIMENT_TITLE));

        // A submitted row opens PracticeDetailActivity, not the answer screen.
        tapRow(list, EXPERIMENT_TITLE);
        PracticeDetailActivity detail = started(PracticeDetailActivity.class);
        waitFor("the report", () -> text(detail, R.id.title_tv).equals(EXPERIMENT_TITLE));
        assertEquals("状态：已提交", text(detail, R.id.practice_status_tv));
        click(detail.findViewById(R.id.practice_analysis_btn));
        // The analysis button reopens PracticeCenterActivity for review, where no timer is shown.
        PracticeCenterActivity review = started(PracticeCenterActivity.class);
        loaded(review);
        assertEquals(View.GONE, review.findViewById(R.id.timer).getVisibility());
        RecyclerView one = review.findViewById(R.id.bottom_sheet_recycler);
        View row = one.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("A,C", ((TextView) row.findViewById(R.id.my_answer_tv)).getText().toString());
        // The answers are unpublished, so the correct-answer field shows a placeholder text
        // instead of the key.
        assertEquals("未公布", ((TextView) row.findViewById(R.id.correct_answer_tv)).getText().toString());

        // the answered-question grid of the review jumps to a question
        click(review.findViewById(R.id.topic_select_img));
        RecyclerView sections = shown(review, Dialog.class).findViewById(R.id.pop_recycler);
        // The popup's second row (index 1) is the judgement section. The question tapped is its
        // second number (index 1).
        RecyclerView judge = sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.subject_recycler);
        click(judge.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_tv));
        assertEquals("二、判断题", text(review, R.id.bottom_sheet_title));
        // The test reads holder 0 of the recycler after the jump, which is the judgement section's
        // first question. It was never answered in this test.
        View judged = one.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("4", ((TextView) judged.findViewById(R.id.score_name)).getText().toString());
        assertEquals("未作答", ((TextView) judged.findViewById(R.id.my_answer_tv)).getText().toString());
    }

    @Test
    public void photoAnswerIsUploadedAndItsAddressReported() {
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        for (int i = 0; i < 3; i++) {
            click(practice.findViewById(R.id.next_btn));
        }
        assertEquals("四、实验记录", text(practice, R.id.bottom_sheet_title));
        RecyclerView questions = practice.findViewById(R.id.bottom_sheet_recycler);
        ViewGroup tiles = questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear);
        assertEquals(1, tiles.getChildCount());
        click(tiles.getChildAt(0));
        Dialog sources = shown(practice, Dialog.class);
        // find looks up the source option by its visible text inside the source dialog's decor
        // view. The doodle board it opens saves an image without a camera or file picker.
        click(find(sources.getWindow().getDecorView(), "涂鸦"));
        Dialog board = shown(practice, Dialog.class);
        click(board.findViewById(R.id.doodle_save_tv));

        // The uploaded picture is stored as a URL in stuAnswerUrls of questionSeq 6. stuAnswerUrls
        // gives an empty array until the answer exists, so size() can be polled safely.
        waitFor("the upload reported", () -> stuAnswerUrls(EXPERIMENT, 6).size() == 1);
        String url = stuAnswerUrls(EXPERIMENT, 6).get(0).getAsString();
        // The URL must point at the same server, sit under the homework's path for student 10001
        // and end in .jpg.
        assertTrue(url, url.startsWith(api.baseUrl()) && url.contains("/homework/student/7013/10001/") && url.endsWith(".jpg"));
        JsonArray uploads = db().getAsJsonArray("homeworkUploads");
        assertEquals(1, uploads.size());
        // The server records one upload per stored file, and the reported URL must end with that
        // upload's key.
        assertTrue(url.endsWith(uploads.get(0).getAsJsonObject().get("key").getAsString()));
    }

    @Test
    public void answersAreSubmittedWhenTheTimeLimitRunsOut() {
        // This changes the server's own homework entry through db() before the screen opens, so
        // the limit takes effect on the first load.
        homework(EXPERIMENT).addProperty("limitTime", 60); // for this test: a one-minute limit
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        // The pattern accepts 00:00:00 to 00:01:59, and 00:00:00 is then ruled out. A reading such
        // as 00:00:58 proves the one-minute countdown is running and has not ended.
        waitFor("the clock", () -> text(practice, R.id.timer).matches("00:0[01]:\\d\\d") && !text(practice, R.id.timer).equals("00:00:00"));
        click(option(practice.findViewById(R.id.bottom_sheet_recycler), 0, "B"));
        // The choice must reach the server before time runs out. The auto-submit then has to keep
        // it (checked below).
        waitFor("the choice reported", () -> "[\"B\"]".equals(stuAnswers(EXPERIMENT, 1)));

        // a minute passes on the app's clock; the stand-in (real clock) answers the polls only
        // afterwards (its handlers wait for this lock), so they cannot set the countdown back
        synchronized (api) {
            // Sixty-one seconds is one second past the limit, so the countdown reaches zero within
            // this single looper run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        Dialog end = shown(practice, OneBtnDialog.class);
        assertEquals("作答时间已到，系统已自动提交", ((TextView) end.findViewById(R.id.tip_tv)).getText().toString());
        waitFor("the save", () -> "SUBMITED".equals(listState(EXPERIMENT).get("studentStatus").getAsString()));
        // The server marks the record as submitted automatically, not by the student.
        assertTrue(record(EXPERIMENT).get("autoSubmit").getAsBoolean());
        assertEquals("[\"B\"]", stuAnswers(EXPERIMENT, 1));
        click(end.findViewById(R.id.ok_tv));
        assertTrue(practice.isFinishing());
    }

    @Test
    public void answeringEndsWhenTheNetworkIsLost() {
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        ConnectivityManager connectivity = (ConnectivityManager) practice.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the shadow reports the device as offline. The broadcast lets the
        // activity's connectivity receiver notice, and idle() runs it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        practice.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        Dialog lost = shown(practice, OneBtnDialog.class);
        assertEquals("网络已断开，请重新进入", ((TextView) lost.findViewById(R.id.tip_tv)).getText().toString());
        click(lost.findViewById(R.id.ok_tv));
        assertTrue(practice.isFinishing());
    }

    @Test
    public void homeworkSubmittedElsewhereIsNotOpenedForAnswering() {
        // the list still said 未提交, the server knows it is submitted
        PracticeCenterActivity practice = openCenter("7001", "UN_SUBMIT", true);
        Dialog done = shown(practice, OneBtnDialog.class);
        assertEquals("该练习已提交或已结束", ((TextView) done.findViewById(R.id.tip_tv)).getText().toString());
        click(done.findViewById(R.id.ok_tv));
        assertTrue(practice.isFinishing());
    }

    @Test
    public void overdueHomeworkCannotBeAnswered() {
        // Homework 7006 is past its time. The screen refuses and finishes.
        PracticeCenterActivity practice = openCenter("7006", "UN_SUBMIT", false);
        Dialog over = shown(practice, OneBtnDialog.class);
        assertEquals("作答时间已用完，不能再作答", ((TextView) over.findViewById(R.id.tip_tv)).getText().toString());
        click(over.findViewById(R.id.ok_tv));
        assertTrue(practice.isFinishing());
        // listState is still null, so opening the overdue homework did not start an attempt on the
        // server.
        assertEquals(null, listState("7006"));
    }

    @Test
    public void answeringScreenStaysWhenTheServerRefusesTheCheckOnReturn() {
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        // the teacher withdraws it while the student is in another app
        db().getAsJsonArray("homeworks").remove(homework(EXPERIMENT));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(practice);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(practice);
        waitFor("the server's answer", () -> "作业不存在".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // The server's error only shows its message. The screen stays open.
        assertFalse(practice.isFinishing());
    }

    // ------------------------------------------------------------------------------------------
    // PracticeCenterActivity: review

    @Test
    public void reviewShowsThePhotoAnswerAndThePublishedAnswerFiles() {
        HomeActivityLocal home = loginAsStudent();
        RecyclerView list = practiceList(home);
        // The practice fragment's second tab lists done homework. Clicking the tab's view selects
        // it as a user would.
        click(((TabLayout) practiceTab(home).getView().findViewById(R.id.fragment_practice_tabLayout)).getTabAt(1).view);
        waitFor("the done list", () -> rowTitles(list).contains("历史 学习分享：我眼中的唐朝"));
        tapRow(list, "历史 学习分享：我眼中的唐朝");
        PracticeDetailActivity detail = started(PracticeDetailActivity.class);
        waitFor("the report", () -> text(detail, R.id.title_tv).equals("历史 学习分享：我眼中的唐朝"));
        click(detail.findViewById(R.id.practice_analysis_btn));
        PracticeCenterActivity review = started(PracticeCenterActivity.class);
        loaded(review);

        View row = ((RecyclerView) review.findViewById(R.id.bottom_sheet_recycler)).findViewHolderForAdapterPosition(0).itemView;
        // This homework's answer is two photos, shown as two child views in my_answer_tv2.
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.my_answer_tv2)).getChildCount());
        // With published answers, review shows the radio group for switching between the
        // question's resources and the answer files.
        assertEquals(View.VISIBLE, review.findViewById(R.id.switch_radiogroup).getVisibility());
        ViewGroup tabs = review.findViewById(R.id.resource_tab);
        assertEquals("唐朝疆域图.png", ((TextView) tabs.getChildAt(0)).getText().toString());

        // switch_answer replaces the resource tabs with the published answer files. The first of
        // them is a video, so the video player is shown straight away.
        click(review.findViewById(R.id.switch_answer));
        assertEquals(4, tabs.getChildCount());
        assertEquals("讲评视频.mp4", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("优秀小报.png", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("讲评录音.mp3", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals("评价标准.pdf", ((TextView) tabs.getChildAt(3)).getText().toString());
        assertEquals(View.VISIBLE, review.findViewById(R.id.video_player).getVisibility());
        // Tapping the second file, an image, switches the display to resource_img.
        click(tabs.getChildAt(1));
        assertEquals(View.VISIBLE, review.findViewById(R.id.resource_img).getVisibility());
    }

    @Test
    public void reviewOpensWhenTheServerSendsNoAnswerFiles() throws Exception {
        // a server whose homework detail has no homeworkInfo: the stand-in's, with that part left out
        HttpServer bare = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request the app sends here is forwarded to the ApiStandIn server with the same
        // URI. Each reply must be a JSON object with a "data" object, because homeworkInfo is
        // removed from "data" without a check.
        bare.createContext("/", exchange -> {
            JsonObject detail;
            // The request URI already starts with /api, taken from the base set below, so
            // appending it to baseUrl() reaches the same route on the ApiStandIn server.
            try (Reader in = new InputStreamReader(new URL(api.baseUrl() + exchange.getRequestURI()).openStream(), StandardCharsets.UTF_8)) {
                detail = JsonParser.parseReader(in).getAsJsonObject();
            }
            detail.getAsJsonObject("data").remove("homeworkInfo");
            byte[] body = detail.toString().getBytes(StandardCharsets.UTF_8);
            // The length passed is the byte count of the UTF-8 body, not its character count,
            // because the JSON carries Chinese text.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        // Login happens first against the ApiStandIn server. Only the requests after it are routed
        // through the trimmed proxy by changing Server.URL_BASE_SERVER.
        loginAsStudent();
        Server.URL_BASE_SERVER = "http://127.0.0.1:" + bare.getAddress().getPort() + "/api";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeCenterActivity.class);
            intent.putExtra("homeworkId", "7001");
            intent.putExtra("publishedAnswer", true);
            intent.putExtra("submit", "SUBMITED");
            // The review screen is built directly with the extras of a submitted homework with
            // published answers, so only the homework detail decides what it shows.
            PracticeCenterActivity review = Robolectric.buildActivity(PracticeCenterActivity.class, intent).setup().get();
            loaded(review);
            View row = ((RecyclerView) review.findViewById(R.id.bottom_sheet_recycler)).findViewHolderForAdapterPosition(0).itemView;
            assertEquals(2, ((ViewGroup) row.findViewById(R.id.my_answer_tv2)).getChildCount());
            click(review.findViewById(R.id.switch_answer));
            ViewGroup tabs = review.findViewById(R.id.resource_tab);
            assertEquals(1, tabs.getChildCount());
            // Without homeworkInfo the answer side has no files. A single placeholder tab is shown
            // instead, and the screen does not fail.
            assertEquals("暂无资料", ((TextView) tabs.getChildAt(0)).getText().toString());
        } finally {
            // stop(0) closes the proxy without waiting for open exchanges. It sits in finally, so
            // a failed assertion does not leave the port bound.
            bare.stop(0);
        }
    }

    // ------------------------------------------------------------------------------------------
    // BlankFragment: the resource shown for the chosen tab

    @Test
    public void pictureResourceOpensThePreview() {
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        View picture = practice.findViewById(R.id.resource_img);
        assertEquals(View.VISIBLE, picture.getVisibility());
        click(picture);
        // The image preview library shows its own dialog. The test checks it only by the class
        // name's package prefix.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing() && preview.getClass().getName().startsWith("cc.shinichi.library.ImagePreview"));
    }

    @Test
    public void audioResourceGetsThePlayer() {
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        String url = api.baseUrl() + "/api/files/homework/7013/talk.mp3";
        // ShadowMediaPlayer only prepares a source that has media info registered. The info gives
        // a 65000 ms duration and no preparation delay, so 65 s shows as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // Tab 1 of EXPERIMENT is the audio file, so the audio player replaces the image view.
        click(((ViewGroup) practice.findViewById(R.id.resource_tab)).getChildAt(1));
        View player = practice.findViewById(R.id.audio_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, practice.findViewById(R.id.resource_img).getVisibility());
        waitFor("the sound prepared", () -> "00:00/01:05".equals(((TextView) player.findViewById(R.id.audio_time_tv)).getText().toString()));
    }

    @Test
    public void videoResourceGetsThePlayer() {
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        // Tab 3 of EXPERIMENT is the video.
        click(((ViewGroup) practice.findViewById(R.id.resource_tab)).getChildAt(3));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.video_player).getVisibility());
    }

    @Test
    public void documentResourceIsDownloadedShownAndOpenedWithAnotherApp() throws Exception {
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        // Tab 2 is the PDF. Before it is downloaded, only its name and an open button are shown.
        click(((ViewGroup) practice.findViewById(R.id.resource_tab)).getChildAt(2));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.file_not_downloaded).getVisibility());
        assertEquals("实验指导.pdf", text(practice, R.id.file_name));
        click(practice.findViewById(R.id.file_open));
        assertEquals("开始下载……", ShadowToast.getTextOfLatestToast());

        DownloadManager downloads = (DownloadManager) practice.getSystemService(Context.DOWNLOAD_SERVICE);
        // Tapping open queues exactly one request with the system DownloadManager, for the file's
        // URL on the server.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = lastDownload(downloads);
        assertEquals(api.baseUrl() + "/api/files/homework/7013/guide.pdf", shadowOf(request).getUri().toString());
        // the download manager fetches the file and tells the app
        assertEquals(1, AppTestSupport.completeDownloads(practice).size());
        idle();
        assertEquals(View.VISIBLE, practice.findViewById(R.id.preview_rl).getVisibility());
        assertEquals(View.GONE, practice.findViewById(R.id.file_not_downloaded).getVisibility());

        click(practice.findViewById(R.id.open_by_other));
        Intent open = shadowOf(practice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The PDF is handed to another app through the app's FileProvider authority, with its MIME
        // type set.
        assertEquals("cn.selmemex.onlineexamstu.fileprovider", open.getData().getAuthority());
    }

    // ------------------------------------------------------------------------------------------
    // PracticeOnlineActivity

    @Test
    public void onlineHomeworkShowsItsTabs() {
        // Homework 7016 has type ONLINE, so it opens PracticeOnlineActivity, which shows one
        // question per page.
        PracticeOnlineActivity online = openOnline("7016", "UN_SUBMIT", false);
        TabLayout tabs = online.findViewById(R.id.tab_layout);
        // Before submission the screen has three tabs. A marked one adds an answer tab as the
        // fourth (see markedOnlineHomeworkShowsItsReportAndReview).
        assertEquals(3, tabs.getTabCount());
        assertEquals("题目", tabs.getTabAt(0).getText().toString());
        assertTrue(text(online, R.id.title).contains("下列计算正确的有"));

        tabs.getTabAt(1).select();
        idle();
        // The second tab shows the description text.
        assertEquals(View.VISIBLE, online.findViewById(R.id.description_tv).getVisibility());
        assertTrue(text(online, R.id.description_tv).startsWith("每页一题"));

        tabs.getTabAt(2).select();
        idle();
        RecyclerView files = online.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, files.getVisibility());
        assertEquals(2, files.getAdapter().getItemCount());
        // The third tab lists the homework's two files. Tapping the second one's download icon
        // queues its URL.
        click(files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.download_img));
        DownloadManager downloads = (DownloadManager) online.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(api.baseUrl() + "/api/files/homework/7016/notes.pdf",
                shadowOf(lastDownload(downloads)).getUri().toString());
    }

    @Test
    public void onlineHomeworkIsAnsweredPageByPageAndSubmitted() {
        PracticeOnlineActivity online = openOnline("7016", "UN_SUBMIT", false);
        RecyclerView page = online.findViewById(R.id.bottom_sheet_recycler);
        click(option(page, 0, "A"));
        waitFor("the first choice reported", () -> "[\"A\"]".equals(stuAnswers("7016", 1)));
        click(option(page, 0, "C"));
        waitFor("the choice reported", () -> "[\"A,C\"]".equals(stuAnswers("7016", 1)));

        // One tap on next moves one page. Page 2 is the judgement question, stored as questionSeq
        // 2.
        click(online.findViewById(R.id.next_btn));
        assertTrue(text(online, R.id.title).contains("(-2x)² = -4x²"));
        click(page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.false_radioButton));
        waitFor("the judgement reported", () -> "[\"F\"]".equals(stuAnswers("7016", 2)));

        click(online.findViewById(R.id.next_btn));
        ViewGroup blanks = page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear);
        ((EditText) blanks.getChildAt(0)).setText("6");
        waitFor("the first blank reported", () -> "[\"6\",\"\"]".equals(stuAnswers("7016", 3)));
        ((EditText) blanks.getChildAt(1)).setText("x^5");
        waitFor("the blanks reported", () -> "[\"6\",\"x^5\"]".equals(stuAnswers("7016", 3)));

        click(online.findViewById(R.id.next_btn));
        // The fourth page is the last, so next becomes 提交.
        assertEquals("提交", text(online, R.id.next_btn));
        click(online.findViewById(R.id.next_btn));
        Dialog confirm = shown(online, TwoBtnDialog.class);
        assertEquals("当前部分题目未作答，提交后不可再次作答，确认提交", ((TextView) confirm.findViewById(R.id.tip_tv)).getText().toString());
        click(confirm.findViewById(R.id.ok));
        waitFor("the toast", () -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the screen to close", online::isFinishing);
        // the photo question waits for the teacher; the others are marked
        assertEquals("SUBMITED", listState("7016").get("studentStatus").getAsString());
        // The score of 40 counts only the questions the server marks itself. The photo question
        // adds nothing until a teacher marks it.
        assertEquals(40.0, listState("7016").get("score").getAsDouble(), 0);
    }

    @Test
    public void submitRefusedOrNotSentIsNotReportedAsSubmitted() {
        PracticeCenterActivity practice = openCenter(EXPERIMENT, "UN_SUBMIT", false);
        // another device submits it meanwhile
        Logic.get().saveHomework(EXPERIMENT, false, new ArrayList<>(), new Logic.SaveResult() {
            @Override
            public void onResDataResult(Result ret) {
            }

            @Override
            public void onFailed() {
            }
        });
        waitFor("the other submission", () -> "SUBMITED".equals(listState(EXPERIMENT).get("studentStatus").getAsString()));
        for (int i = 0; i < 3; i++) {
            click(practice.findViewById(R.id.next_btn));
        }
        // After three taps on next the screen is on the last section. The fourth tap is the submit
        // that asks for confirmation.
        click(practice.findViewById(R.id.next_btn));
        click(shown(practice, TwoBtnDialog.class).findViewById(R.id.ok));
        waitFor("the server's answer", () -> "作业已提交，不能重复提交".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // A refused submit shows only the server's message. The screen stays open for another try.
        assertFalse(practice.isFinishing());

        // the server cannot be reached
        api.stop();
        click(practice.findViewById(R.id.next_btn));
        click(shown(practice, TwoBtnDialog.class).findViewById(R.id.ok));
        waitFor("the message", () -> practice.getString(R.string.net_connect_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(practice.isFinishing());
    }

    @Test
    public void onlineHomeworkSubmittedElsewhereIsNotReportedAsSubmitted() {
        PracticeOnlineActivity online = openOnline("7016", "UN_SUBMIT", false);
        // another device submits it meanwhile
        Logic.get().saveHomework("7016", false, new ArrayList<>(), new Logic.SaveResult() {
            @Override
            public void onResDataResult(Result ret) {
            }

            @Override
            public void onFailed() {
            }
        });
        // Any status other than UN_SUBMIT counts as done. Marked types go straight to a marked
        // status, as MARKINGED does in onlineHomeworkIsSubmittedWhenItsTimeRunsOut.
        waitFor("the other submission", () -> listState("7016") != null
                && !"UN_SUBMIT".equals(listState("7016").get("studentStatus").getAsString()));

        // Three taps on next reach the fourth and last page, and the fourth tap opens the submit
        // confirmation.
        for (int page = 0; page < 4; page++) {
            click(online.findViewById(R.id.next_btn));
        }
        click(shown(online, TwoBtnDialog.class).findViewById(R.id.ok));
        waitFor("the server's answer", () -> "作业已提交，不能重复提交".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertFalse(online.isFinishing());
    }

    @Test
    public void onlineQuestionPanelJumpsToTheTappedQuestion() {
        PracticeOnlineActivity online = openOnline("7016", "UN_SUBMIT", false);
        click(online.findViewById(R.id.topic_select_img));
        RecyclerView sections = shown(online, Dialog.class).findViewById(R.id.pop_recycler);
        // The popup's third row is the fill-in section. Tapping its first number shows that
        // question's stem on the page.
        RecyclerView blank = sections.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.subject_recycler);
        click(blank.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv));
        assertEquals("三、填空题", text(online, R.id.bottom_sheet_title));
        assertTrue(text(online, R.id.title).contains("3x²·2x³"));
    }

    @Test
    public void onlineHomeworkIsSubmittedWhenItsTimeRunsOut() {
        HomeActivityLocal home = loginAsStudent();
        tapRow(practiceList(home), "英语第八单元 听写");
        // a timed homework not started yet: the time it gives is shown first
        TimeCountdownDialog start = shown(home, TimeCountdownDialog.class);
        assertEquals("英语第八单元 听写", ((TextView) start.findViewById(R.id.title)).getText().toString());
        click(start.findViewById(R.id.ok));
        PracticeOnlineActivity online = started(PracticeOnlineActivity.class);
        loaded(online);
        // The limit here is 20 minutes, so a running clock shows 00:19:xx once a second has gone.
        waitFor("the clock", () -> text(online, R.id.timer).startsWith("00:19:"));
        assertEquals(View.VISIBLE, online.findViewById(R.id.countdown_tip).getVisibility());
        ((EditText) ((ViewGroup) ((RecyclerView) online.findViewById(R.id.bottom_sheet_recycler))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear)).getChildAt(0)).setText("weekend");
        waitFor("the answer reported", () -> "[\"weekend\"]".equals(stuAnswers("7015", 1)));

        // 20 minutes pass on the app's clock. The stand-in's clock is the real one, so its answers
        // to the 10 s polls would set the countdown back: it answers nothing meanwhile (its
        // handlers wait for this lock) and catches up afterwards.
        synchronized (api) {
            // Twenty minutes and one second, so the countdown passes zero.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1201));
        }
        Dialog end = shown(online, OneBtnDialog.class);
        assertEquals("作答时间已到，系统已自动提交", ((TextView) end.findViewById(R.id.tip_tv)).getText().toString());
        waitFor("the save", () -> !"UN_SUBMIT".equals(listState("7015").get("studentStatus").getAsString()));
        // This homework is marked by the server alone, so the auto-submit goes straight to
        // MARKINGED with the blank's score of 10.
        assertEquals("MARKINGED", listState("7015").get("studentStatus").getAsString());
        assertTrue(record("7015").get("autoSubmit").getAsBoolean());
        assertEquals(10.0, listState("7015").get("score").getAsDouble(), 0);
        click(end.findViewById(R.id.ok_tv));
        assertTrue(online.isFinishing());
    }

    @Test
    public void markedOnlineHomeworkShowsItsReportAndReview() {
        HomeActivityLocal home = loginAsStudent();
        RecyclerView list = practiceList(home);
        click(((TabLayout) practiceTab(home).getView().findViewById(R.id.fragment_practice_tabLayout)).getTabAt(1).view);
        waitFor("the done list", () -> rowTitles(list).contains("数学 相交线与平行线"));
        tapRow(list, "数学 相交线与平行线");
        PracticeDetailActivity detail = started(PracticeDetailActivity.class);
        // Waiting for the score prefix keeps the exact check below from reading the text before
        // the report has loaded.
        waitFor("the report", () -> text(detail, R.id.practice_score_tv).startsWith("得分：9"));
        assertEquals("得分：92 / 总分 100", text(detail, R.id.practice_score_tv));
        assertEquals("状态：已批改", text(detail, R.id.practice_status_tv));

        click(detail.findViewById(R.id.practice_analysis_btn));
        PracticeOnlineActivity review = started(PracticeOnlineActivity.class);
        loaded(review);
        TabLayout tabs = review.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("答案", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(3).select();
        idle();
        // The answer tab of a marked online homework lists two files.
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.recycler)).getAdapter().getItemCount());

        assertEquals(View.VISIBLE, review.findViewById(R.id.explain_img).getVisibility());
        // explain_img opens a panel with a list of two resources. close_tv hides the panel again.
        click(review.findViewById(R.id.explain_img));
        assertEquals(View.VISIBLE, review.findViewById(R.id.resource_parent_rl).getVisibility());
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.pop_recycler)).getAdapter().getItemCount());
        click(review.findViewById(R.id.close_tv));
        assertEquals(View.GONE, review.findViewById(R.id.resource_parent_rl).getVisibility());

        // the third question was answered wrongly
        click(review.findViewById(R.id.next_btn));
        click(review.findViewById(R.id.next_btn));
        View judged = ((RecyclerView) review.findViewById(R.id.bottom_sheet_recycler)).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((CheckBox) judged.findViewById(R.id.true_radioButton)).isChecked());
        assertEquals("得分：0", ((TextView) judged.findViewById(R.id.stu_score_tv)).getText().toString());
        assertEquals("F", ((TextView) judged.findViewById(R.id.correct_answer)).getText().toString());
        // the photo answer, marked by the teacher
        click(review.findViewById(R.id.next_btn));
        click(review.findViewById(R.id.next_btn));
        click(review.findViewById(R.id.next_btn));
        assertEquals(View.GONE, review.findViewById(R.id.next_btn).getVisibility());
        View photo = ((RecyclerView) review.findViewById(R.id.bottom_sheet_recycler)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("得分：57", ((TextView) photo.findViewById(R.id.stu_score_tv)).getText().toString());
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    /** Logs in, then opens the answer screen as the homework list does for a row. */
    private PracticeCenterActivity openCenter(String homeworkId, String status, boolean publishedAnswer) {
        // Logging in first gives the activity a session. The extras use the same keys the homework
        // list sets, with status being a studentStatus such as UN_SUBMIT or SUBMITED.
        loginAsStudent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeCenterActivity.class);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("allowFillDo", false);
        intent.putExtra("isRefreshList", false);
        intent.putExtra("publishedAnswer", publishedAnswer);
        intent.putExtra("submit", status);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests are sent before loaded() waits on them.
        PracticeCenterActivity practice = Robolectric.buildActivity(PracticeCenterActivity.class, intent).setup().get();
        loaded(practice);
        return practice;
    }

    /** Logs in, then opens the online answer screen as the homework list does for a row. */
    private PracticeOnlineActivity openOnline(String homeworkId, String status, boolean publishedAnswer) {
        loginAsStudent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeOnlineActivity.class);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("allowFillDo", false);
        intent.putExtra("isRefreshList", false);
        intent.putExtra("publishedAnswer", publishedAnswer);
        intent.putExtra("submit", status);
        // Built the same way as openCenter; the online screen also signals the end of loading with
        // progress_bar.
        PracticeOnlineActivity online = Robolectric.buildActivity(PracticeOnlineActivity.class, intent).setup().get();
        loaded(online);
        return online;
    }

    /**
     * The newest dialog of the screen on display of exactly that class (Home's progress dialogs,
     * and the screens of earlier tests, may show theirs meanwhile); Dialog.class gives a popup's
     * window.
     */
    private static <T extends Dialog> T shown(Activity owner, Class<T> type) {
        // The list is walked from the end, so the most recently shown matching dialog wins.
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // All three checks must hold: the exact class, that it is still showing, and that its
            // context belongs to owner. This skips dialogs left by Home or by activities of
            // earlier tests.
            if (dialogs.get(i).getClass() == type && dialogs.get(i).isShowing() && AppTestSupport.activityOf(dialogs.get(i).getContext()) == owner) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    /** The last request given to the download manager (its ids count from 0). */
    private static DownloadManager.Request lastDownload(DownloadManager downloads) {
        // Request ids start at 0, so after n requests the newest has id n - 1. For example, one
        // request gives id 0.
        return shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
    }


    private static void loaded(Activity practice) {
        // Every activity passed must have a progress_bar. Loading counts as done once that bar is
        // GONE.
        waitFor("the homework", () -> practice.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    /** Taps a view and lets the main looper run (ButterKnife drops a tap that follows another unrun). */
    private static void click(View view) {
        // performClick runs the listener at once. idle() then lets the work it posted to the main
        // looper run before the next step.
        view.performClick();
        idle();
    }

    private static void idle() {
        // Moving the looper 10 ms runs everything that is due but barely moves the countdowns,
        // unlike the long idleFor calls in the time-limit tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The option box with that letter of the question at that position. */
    private static CheckBox option(RecyclerView questions, int position, String letter) {
        // The question's linear layout holds one CheckBox per option.
        ViewGroup options = questions.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear);
        for (int i = 0; i < options.getChildCount(); i++) {
            // The letter is the first character of the option's text. Each child must therefore be
            // a TextView with non-empty text, or substring fails.
            if (letter.equals(((TextView) options.getChildAt(i)).getText().toString().substring(0, 1))) {
                return (CheckBox) options.getChildAt(i);
            }
        }
        throw new AssertionError("no option " + letter);
    }

    private static PracticeCenterFragment practiceTab(HomeActivityLocal home) {
        // Returns the first PracticeCenterFragment among Home's fragments. It fails the test if
        // Home has none.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PracticeCenterFragment) {
                return (PracticeCenterFragment) fragment;
            }
        }
        throw new AssertionError("no practice tab");
    }

    /** Home's homework list (the 练习中心 tab), once it has rows. */
    private static RecyclerView practiceList(HomeActivityLocal home) {
        TabLayout tabs = home.findViewById(R.id.home_module_tb);
        waitFor("the tabs", () -> tabs.getTabCount() > 0);
        // Tab 1 of Home's module bar is the homework tab. The tabs are waited for first because
        // they are added after Home loads.
        tabs.getTabAt(1).select();
        RecyclerView rows = practiceTab(home).getView().findViewById(R.id.result_rv);
        // The adapter may be set late and filled after a request, so both the adapter and a
        // non-zero row count are waited for.
        waitFor("the rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    private static java.util.List<String> rowTitles(RecyclerView rows) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Returning false keeps forRows going, so every row's title is collected.
        forRows(rows, holder -> {
            titles.add(((TextView) holder.itemView.findViewById(R.id.title_tv)).getText().toString());
            return false;
        });
        return titles;
    }

    /** Scrolls the homework list to the row with that title and taps it. */
    private static void tapRow(RecyclerView rows, String title) {
        // Returning true after the click stops the scan at the first row with that title.
        boolean found = forRows(rows, holder -> {
            if (title.equals(((TextView) holder.itemView.findViewById(R.id.title_tv)).getText().toString())) {
                holder.itemView.performClick();
                return true;
            }
            return false;
        });
        assertTrue("no row " + title, found);
    }

    /**
     * Each row is scrolled into view before its holder is read, because RecyclerView binds only
     * rows on screen. A row still without a holder is skipped. The result is true as soon as
     * action returns true for a row.
     */
    private static boolean forRows(RecyclerView rows, Predicate<RecyclerView.ViewHolder> action) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && action.test(holder)) {
                return true;
            }
        }
        return false;
    }

    /** The stand-in's data. */
    private JsonObject db() {
        // Reflection returns the server's own JsonObject, not a copy, so changes made through it
        // (a limit, a removed entry) are what the server serves next.
        try {
            java.lang.reflect.Field field = ApiStandIn.class.getDeclaredField("db");
            field.setAccessible(true);
            return (JsonObject) field.get(api);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Home's homework entry (to change it for one test). */
    private JsonObject homework(String homeworkId) {
        // Searches Home's "homeworks" by homeworkId. It fails the test if there is no match.
        for (JsonElement homework : db().getAsJsonArray("homeworks")) {
            if (homework.getAsJsonObject().get("homeworkId").getAsString().equals(homeworkId)) {
                return homework.getAsJsonObject();
            }
        }
        throw new AssertionError("no homework " + homeworkId);
    }

    /** What the homework list shows the student (Home's "students" entry), null before he starts. */
    private JsonObject listState(String homeworkId) {
        // Gson's getAsJsonObject returns null for a missing member, so this is null until the
        // server adds student 10001 under "students".
        return homework(homeworkId).getAsJsonObject("students").getAsJsonObject("10001");
    }

    /** What the server keeps of the student's work on the homework (answers, marks, times), or null. */
    private JsonObject record(String homeworkId) {
        // Returns the first answer record with this homeworkId for student 10001, or null if the
        // server has none yet.
        for (JsonElement element : db().getAsJsonArray("homeworkAnswers")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("homeworkId").getAsString().equals(homeworkId) && record.get("studentId").getAsLong() == 10001) {
                return record;
            }
        }
        return null;
    }

    /** The answer the server keeps for the student's question, or null. */
    private JsonObject answer(String homeworkId, int questionSeq) {
        // Null when there is no record yet or no answer with that questionSeq. Callers poll until
        // the app's report has arrived.
        JsonObject record = record(homeworkId);
        if (record != null) {
            for (JsonElement answer : record.getAsJsonArray("answers")) {
                if (answer.getAsJsonObject().get("questionSeq").getAsInt() == questionSeq) {
                    return answer.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private String stuAnswers(String homeworkId, int questionSeq) {
        JsonObject answer = answer(homeworkId, questionSeq);
        // toString gives compact JSON with no spaces, so tests compare it with literal text such
        // as ["30",""].
        return answer == null ? null : answer.get("stuAnswers").toString();
    }

    private JsonArray stuAnswerUrls(String homeworkId, int questionSeq) {
        JsonObject answer = answer(homeworkId, questionSeq);
        // An empty array stands in when the answer is missing, so callers can read size() while
        // polling without a null check.
        return answer == null ? new JsonArray() : answer.getAsJsonArray("stuAnswerUrls");
    }
}
