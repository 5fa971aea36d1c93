/*
 * Runs the marking and appeal screens end to end under Robolectric, against a local ApiStandIn
 * server that starts before each test and stops after it. Each test logs in and walks from the
 * personal centre to the task list (openTasks), or on into the marking screen (openMarking). From
 * there it taps through the screen with helpers that idle the main looper, so that posted work and
 * network answers land. waitFor polls until each asynchronous load has shown. Results are checked
 * on screen and also by reading the server's saved answers back over HTTP with the student's token
 * (answer, get). Before any tap, setUp resets the static fast-click time and grants storage
 * permission.
 */
package cn.selmemex.onlineexamstu.activity;

import static cn.selmemex.onlineexamstu.AppTestSupport.loginAsStudent;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import cn.hzw.doodle.DoodleText;
import cn.hzw.doodle.DoodleView;
import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.AppTestSupport;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.MarkingTaskListBean;
import cn.selmemex.onlineexamstu.utils.FastClickUtils;
import cn.selmemex.onlineexamstu.utils.ImageCacheUtils;
import cn.selmemex.onlineexamstu.utils.PermissionManager;

/**
 * Marking, from the personal centre's 批阅任务 row (the 批改任务 screen): the task list and its row rules, the marking screen (questions,
 * students, scores, saving, remarks, drawing on the answer sheet) and the appeals, against the API stand-in
 * (data-mark.json: student01 marks paper 7001, questions 13–14 (fill-in, 2+2 points each, one group), 17 (10 points)
 * and 18 (short answers) of three answer sheets, 李雷, 韩梅梅 and 赵强, who left question 17 blank; 23 tasks in all;
 * three appeals of student01, one of them handled).
 */
@RunWith(RobolectricTestRunner.class)
public class MarkingTest {

    /**
     * Started in setUp and stopped in tearDown. One test also stops it part way through to make a
     * save fail, and tearDown then calls stop a second time.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = startApi();
        // Static fields outlive a single test in one JVM, so without this reset a tap from the
        // previous test could still count against the first tap of this one.
        newClickClock();
        // granted at the first start (the permission request after the agreement)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionManager.PERMISSION_READ_WRITE);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void taskListShowsTheTasksAndItsRowRules() {
        MarkTaskActivity tasks = openTasks();
        assertEquals("批改任务", text(tasks, R.id.title_tv));
        // Rows 0 and 2 carry different progress labels; the tap rules that follow depend on each
        // row's state.
        View first = row(tasks, R.id.result_rv, 0);
        assertEquals("七年级上册数学期中考试", text(first, R.id.task_title_tv));
        assertEquals("待批阅", text(first, R.id.task_progress_tv));
        assertEquals("已批阅", text(row(tasks, R.id.result_rv, 2), R.id.task_progress_tv));

        // Row 1 has no answer sheet uploaded: the tap only toasts.
        tap(row(tasks, R.id.result_rv, 1));
        assertEquals("暂未上传答题卡", ShadowToast.getTextOfLatestToast());
        tap(row(tasks, R.id.result_rv, 2));
        assertEquals("本场考试已结束，无法修改", ShadowToast.getTextOfLatestToast());
        // Null here shows that neither refused tap started a screen; any started intent would be
        // left queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tap(first);
        ExamMarkActivity mark = started(ExamMarkActivity.class);
        // The task row hands its bean to the marking screen as a serializable extra; paper 7001 is
        // the first task in the data.
        MarkingTaskListBean bean = (MarkingTaskListBean) mark.getIntent().getSerializableExtra("marking_task_list_bean");
        assertEquals(7001, bean.getExamPaperId());
        waitForStudent(mark, "第13~14题", "李雷");
    }

    @Test
    public void scrollingTheTaskListLoadsTheSecondPageThenStops() {
        MarkTaskActivity tasks = openTasks();
        RecyclerView list = tasks.findViewById(R.id.result_rv);
        // One page holds 20 rows, so the 23 tasks split into 20 and then 3.
        assertEquals(20, count(list));
        scrollToEnd(list);
        waitFor("the second page", () -> count(list) == 23);
        assertEquals("七年级数学第1周周测", text(row(tasks, R.id.result_rv, 22), R.id.task_title_tv));

        // the last page is in: no further (empty) page is asked for, the list stays
        scrollToEnd(list);
        // A full second of idling lets any request the second scroll triggered run to its end
        // before the count is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(23, count(list));
        // The refresh view must still be visible: an empty answer must not hide the list.
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.xrefreshview).getVisibility());
    }

    @Test
    public void offlineTheListIsTheFirstPageKeptFromTheLastVisit() {
        HomeActivityLocal home = personalCentre();
        // This first visit loads the first page while online; finishing it returns to the home
        // screen, which is reused below.
        openTasks(home).finish();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection, so the second visit cannot reach
        // the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MarkTaskActivity offline = openTasks(home);
        // Only the first page's 20 rows come back, not the 23 that the online visit reached after
        // scrolling.
        assertEquals(20, count(offline.findViewById(R.id.result_rv)));
        assertEquals("七年级上册数学期中考试", text(row(offline, R.id.result_rv, 0), R.id.task_title_tv));
    }

    @Test
    public void markingOpensAtTheFirstUnmarkedGroupWithItsAnswerSheet() {
        ExamMarkActivity mark = openMarking();
        assertEquals("七年级上册数学期中考试", text(mark, R.id.title_tv));
        // The label gives the shown sheet's place among the three answer sheets.
        assertEquals("1/3", text(mark, R.id.stu_index_tv));
        assertEquals(View.VISIBLE, mark.findViewById(R.id.blank_score_rl).getVisibility());
        // Questions 13 and 14 have two blanks each (2+2 points), so the group shows 2 × 2 = 4
        // blank rows.
        assertEquals(4, ((RecyclerView) mark.findViewById(R.id.blank_score_rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, mark.findViewById(R.id.doodle_container).getVisibility());
        // A width above zero means the answer sheet image was decoded into the doodle board.
        assertTrue(sheet(mark).getBitmap().getWidth() > 0);
    }

    @Test
    public void choosingAQuestionAndAStudent() {
        ExamMarkActivity mark = openMarking();
        // Position 2 in the chooser is question 17, as the wait below confirms.
        chooseQuestion(mark, 2);
        waitForStudent(mark, "第17题", "李雷");
        assertEquals(View.VISIBLE, mark.findViewById(R.id.answer_simple_score_rv).getVisibility());
        // Question 17 is worth 10 points, so the grid holds 11 buttons, 0 through 10.
        assertEquals(11, ((RecyclerView) mark.findViewById(R.id.answer_simple_score_rv)).getAdapter().getItemCount());

        // the student list reaches the first student not marked yet
        tap(mark, R.id.stu_select_iv);
        RecyclerView students = popupList(R.id.homework_stu_rv);
        // With nothing marked yet, the list holds just one row, the first sheet.
        assertEquals(1, students.getAdapter().getItemCount());
        tap(row(students, 0));
        waitForStudent(mark, "第17题", "李雷");
        assertEquals("1/3", text(mark, R.id.stu_index_tv));
    }

    @Test
    public void aSavedScoreIsKeptAndShownAgain() {
        ExamMarkActivity mark = openMarking();
        chooseQuestion(mark, 2);
        waitForStudent(mark, "第17题", "李雷");
        // Grid rows are indexed by points, so row 8 gives 8.
        tap(row(mark.findViewById(R.id.answer_simple_score_rv), 8));
        assertEquals("8", text(mark, R.id.answer_sore_result_tv));
        // Committing saves the score and moves on to the next sheet in order.
        tap(mark, R.id.commit_new_ll);
        waitForStudent(mark, "第17题", "韩梅梅");

        tap(mark, R.id.stu_select_iv);
        RecyclerView students = popupList(R.id.homework_stu_rv);
        View first = row(students, 0);
        assertEquals("李雷", text(first, R.id.stu_name_tv));
        // The student popup now shows the saved score with its unit.
        assertEquals("8分", text(first, R.id.score_tv));
        tap(first);
        waitForStudent(mark, "第17题", "李雷");
        assertEquals("8", text(mark, R.id.answer_sore_result_tv));

        // The server record is read back, not just the screen, so that the check covers what was
        // actually sent.
        JsonObject saved = answer("M7001-17-5001");
        assertEquals("MARKINGED", saved.get("status").getAsString());
        assertEquals("8", saved.get("stuScore").getAsString());
    }

    @Test
    public void aTwoPartAnswerIsMarkedPartByPart() {
        ExamMarkActivity mark = openMarking();
        chooseQuestion(mark, 3);
        waitForStudent(mark, "第18题", "李雷");
        // Question 18 has two parts, so the per-part layout replaces the single score.
        assertEquals(View.VISIBLE, mark.findViewById(R.id.step_score_quest_ll).getVisibility());
        RecyclerView parts = mark.findViewById(R.id.answer_item_score_rv);
        RecyclerView grid = mark.findViewById(R.id.answer_simple_score_rv);
        assertEquals(2, parts.getAdapter().getItemCount());
        // Grid rows equal points (row 3 gives 3, row 4 gives 4), so the seven buttons span 0 to 6.
        assertEquals(7, grid.getAdapter().getItemCount());

        // the second part waits until the first has a score
        tap(row(parts, 1));
        // Part 1 stays selected because it has no score yet.
        assertTrue(row(parts, 0).isSelected());
        tap(row(grid, 4));
        assertEquals("4分", text(row(parts, 0), R.id.mark_score_value_tv));
        // Scoring part 1 moves the selection on to part 2 by itself.
        assertTrue(row(parts, 1).isSelected());
        tap(row(grid, 5));
        // back to the first part, to change it
        tap(row(parts, 0));
        tap(row(grid, 3));
        RecyclerView results = mark.findViewById(R.id.answer_item_score_result_rv);
        // The result rows show each part as question(part)：points, with the change to part 1 kept.
        assertEquals("18(1)：3分", text(row(results, 0), R.id.score_result_tv));
        assertEquals("18(2)：5分", text(row(results, 1), R.id.score_result_tv));

        tap(mark, R.id.commit_new_ll);
        waitForStudent(mark, "第18题", "韩梅梅");
        JsonObject saved = answer("M7001-18-5001");
        // The total is the sum of the parts: 3 + 5 = 8.
        assertEquals("8", saved.get("stuScore").getAsString());
        // Partial marks are stored with flag 2; the all-right fill-in group further down is stored
        // with flag 1.
        assertEquals(2, saved.get("correctFlag").getAsInt());
        assertEquals(3f, saved.getAsJsonArray("itemInfoList").get(0).getAsJsonObject().get("score").getAsFloat(), 0f);
        assertEquals(5f, saved.getAsJsonArray("itemInfoList").get(1).getAsJsonObject().get("score").getAsFloat(), 0f);
    }

    @Test
    public void aStudentWithoutAnswersGivesTheToastAndTheScreenStays() {
        ExamMarkActivity mark = openMarking();
        chooseQuestion(mark, 2);
        waitForStudent(mark, "第17题", "李雷");
        // The first sheet gets 8, then the second gets 6; the second commit moves on to the third
        // sheet, whose student left question 17 blank.
        tap(row(mark.findViewById(R.id.answer_simple_score_rv), 8));
        tap(mark, R.id.commit_new_ll);
        waitForStudent(mark, "第17题", "韩梅梅");
        tap(row(mark.findViewById(R.id.answer_simple_score_rv), 6));
        tap(mark, R.id.commit_new_ll);

        // With no answer returned for the third student, the screen toasts instead of switching.
        waitFor("the toast", () -> "没有获取到学生答题信息，请选择其它学生".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("韩梅梅", text(mark, R.id.stu_name_tv));
        // Name and index stay on the second sheet (2 of 3).
        assertEquals("2/3", text(mark, R.id.stu_index_tv));
        // the shown student keeps its answers: scoring it again works
        tap(row(mark.findViewById(R.id.answer_simple_score_rv), 8));
        assertEquals("韩梅梅", text(mark, R.id.stu_name_tv));
    }

    @Test
    public void oneCommitSavesTheWholeFillInGroup() {
        ExamMarkActivity mark = openMarking();
        // All-right gives every blank its full points before the single commit.
        tap(mark, R.id.blank_all_right_tv);
        tap(mark, R.id.commit_new_ll);
        waitForStudent(mark, "第13~14题", "韩梅梅");

        for (String mission : new String[]{"M7001-13-5001", "M7001-14-5001"}) {
            JsonObject saved = answer(mission);
            assertEquals("MARKINGED", saved.get("status").getAsString());
            // Each question of the group is saved separately, with 2 + 2 = 4 points and the
            // all-right flag 1.
            assertEquals("4", saved.get("stuScore").getAsString());
            assertEquals(1, saved.get("correctFlag").getAsInt());
        }
        tap(mark, R.id.stu_select_iv);
        // The popup sums the group for the first sheet: 4 + 4 = 8 points.
        assertEquals("8分", text(row(popupList(R.id.homework_stu_rv), 0), R.id.score_tv));
    }

    @Test
    public void aSaveThatCannotReachTheServerKeepsTheStudentAndTheScores() {
        ExamMarkActivity mark = openMarking();
        tap(mark, R.id.blank_all_right_tv);
        // With the server stopped, the commit's request cannot connect.
        api.stop();
        tap(mark, R.id.commit_new_ll);
        waitFor("the toast", () -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog has to be gone after the failure, or the screen would stay blocked.
        assertFalse(loading());
        assertEquals("李雷", text(mark, R.id.stu_name_tv));
        assertEquals("1/3", text(mark, R.id.stu_index_tv));
        // Blank row 3 (the fourth blank) keeps its tick, so the scores entered before the failure
        // remain.
        assertEquals("✓", text(row(mark.findViewById(R.id.blank_score_rv), 3), R.id.blank_score_mark_tv));
    }

    @Test
    public void remarkClearsTheScoreAndTheDrawing() {
        ExamMarkActivity mark = openMarking();
        chooseQuestion(mark, 2);
        waitForStudent(mark, "第17题", "李雷");
        tap(row(mark.findViewById(R.id.answer_simple_score_rv), 8));
        draw(mark);
        // One stroke gives one doodle item on the board.
        assertEquals(1, sheet(mark).getAllItem().size());

        // The clear button asks first; the score and the drawing are removed only on OK.
        tap(mark, R.id.pen_clear_iv);
        Dialog remark = ShadowDialog.getLatestDialog();
        assertTrue(remark.isShowing());
        tap(remark.findViewById(R.id.ok));
        assertFalse(remark.isShowing());
        // Both the score text and every doodle item are cleared by the OK.
        assertEquals("", text(mark, R.id.answer_sore_result_tv));
        assertEquals(0, sheet(mark).getAllItem().size());
    }

    @Test
    public void aDrawingIsSavedWithTheMarkUploadedAndShownAgain() {
        ExamMarkActivity mark = openMarking();
        chooseQuestion(mark, 2);
        waitForStudent(mark, "第17题", "李雷");
        draw(mark);
        // The text tool opens an AlertDialog whose custom view is the EditText, which
        // Robolectric's shadow gives back.
        tap(mark, R.id.pen_text_iv);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(input).getView()).setText("步骤完整");
        tap(input.getButton(DialogInterface.BUTTON_POSITIVE));
        // The stroke is item 0, and the confirmed text becomes item 1.
        assertEquals(2, sheet(mark).getAllItem().size());
        assertEquals("步骤完整", ((DoodleText) sheet(mark).getAllItem().get(1)).getText());
        // Row 10 gives full marks for question 17.
        tap(row(mark.findViewById(R.id.answer_simple_score_rv), 10));
        tap(mark, R.id.commit_new_ll);
        waitForStudent(mark, "第17题", "韩梅梅");

        // the marked sheet was put into the storage, and the mark points at it
        String markedUrl = answer("M7001-17-5001").get("tchMarkingImgUrl").getAsString();
        // The saved mark points at an image under the server's /api/oss/ storage path.
        assertTrue(markedUrl, markedUrl.startsWith(api.baseUrl() + "/api/oss/"));
        byte[] marked = get(markedUrl);
        Bitmap sheet = BitmapFactory.decodeByteArray(marked, 0, marked.length);
        // The uploaded image keeps the board bitmap's width.
        assertEquals(sheet(mark).getBitmap().getWidth(), sheet.getWidth());
        // The check width × 2 == height × 3 means width:height is 3:2; for example, 600 × 400
        // gives 1200 on each side.
        assertEquals(sheet.getWidth() * 2, sheet.getHeight() * 3);

        // back at 李雷, the marked sheet is the one shown
        tap(mark, R.id.stu_select_iv);
        tap(row(popupList(R.id.homework_stu_rv), 0));
        waitForStudent(mark, "第17题", "李雷");
        // On coming back, the marked image has been downloaded into the local image cache at
        // ImageCacheUtils' path.
        assertTrue(new File(ImageCacheUtils.getLocalPath(markedUrl)).exists());
        assertEquals(View.VISIBLE, mark.findViewById(R.id.doodle_container).getVisibility());
    }

    @Test
    public void appealsListThePendingAndHandledOnesAndShowTheAnswerSheet() {
        tap(personalCentre().findViewById(R.id.appeal_rl));
        AppealActivity appeals = started(AppealActivity.class);
        assertEquals("成绩申诉", text(appeals, R.id.title_tv));

        RecyclerView pending = appealList(appeals, 0);
        // The pending page lists two of the student's three appeals.
        waitFor("the pending appeals", () -> count(pending) == 2);
        View newest = row(pending, 0);
        assertEquals("英语", text(newest, R.id.subject_name_tv));
        assertEquals("第21题", text(newest, R.id.total_seq_tv));
        // Pending rows show the status label.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.solved_status_tv).getVisibility());

        ((androidx.viewpager.widget.ViewPager) appeals.findViewById(R.id.appeal_vp)).setCurrentItem(1);
        RecyclerView handled = appealList(appeals, 1);
        waitFor("the handled appeal", () -> count(handled) == 1);
        // The single handled appeal shows its result label.
        assertEquals("不处理", text(row(handled, 0), R.id.solved_result_tv));

        tap(row(pending, 1).findViewById(R.id.answer_pic_tv));
        GalleryActivity gallery = started(GalleryActivity.class);
        // The gallery receives its position as a string extra, not an int.
        assertEquals("1", gallery.getIntent().getExtras().getString("position"));
    }

    @Test
    public void appealsPulledJustBeforeLeavingAreNotReloadedIntoTheClosedScreen() {
        tap(personalCentre().findViewById(R.id.appeal_rl));
        // The screen is built through a controller from the started intent so that the test can
        // drive its lifecycle itself.
        ActivityController<AppealActivity> controller = Robolectric.buildActivity(AppealActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView pending = appealList(controller.get(), 0);
        waitFor("the pending appeals", () -> count(pending) == 2);
        // the reload follows a pull 200 ms later: the person leaves the screen before that
        HomeActivityLocalTest.drag((View) pending.getParent(), 20, 420);
        controller.pause().stop().destroy();
        // There is no assertion: the test passes if the delayed reload runs against the destroyed
        // screen without throwing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // ------------------------------------------------------------------------------------------

    /** The marking screen's fast-click guard keeps the last tap's time in a static: a new process starts without one. */
    private static void newClickClock() {
        try {
            // The field is reached by reflection; if it is renamed, the test fails with
            // AssertionError instead of skipping the reset.
            java.lang.reflect.Field last = FastClickUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.set(null, -1L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows of a list (without its load-more footer). */
    private static int count(RecyclerView list) {
        // The cast fails for any list whose adapter is not a BaseRecyclerAdapter.
        return ((BaseRecyclerAdapter<?>) list.getAdapter()).getAdapterItemCount();
    }

    /** Logs in and opens the personal centre's 批阅任务 row; answers the task list, loaded. */
    private static MarkTaskActivity openTasks() {
        return openTasks(personalCentre());
    }

    /** Logs in; answers the home screen with its personal centre made. */
    private static HomeActivityLocal personalCentre() {
        HomeActivityLocal home = loginAsStudent();
        // The 批阅任务 row exists only once the personal-centre page has been inflated.
        waitFor("the personal centre", () -> home.findViewById(R.id.mark_task_rl) != null);
        return home;
    }

    /** Taps the personal centre's 批阅任务 row; answers the task list, loaded. */
    private static MarkTaskActivity openTasks(HomeActivityLocal home) {
        tap(home.findViewById(R.id.mark_task_rl));
        MarkTaskActivity tasks = started(MarkTaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.result_rv);
        // Rows alone are not enough: the refresh view must also be visible before the list counts
        // as loaded.
        waitFor("the tasks", () -> count(list) > 0
                && tasks.findViewById(R.id.xrefreshview).getVisibility() == View.VISIBLE);
        return tasks;
    }

    /** Opens the first task (paper 7001); answers the marking screen with its first answer sheet shown. */
    private static ExamMarkActivity openMarking() {
        MarkTaskActivity tasks = openTasks();
        tap(row(tasks, R.id.result_rv, 0));
        ExamMarkActivity mark = started(ExamMarkActivity.class);
        waitForStudent(mark, "第13~14题", "李雷");
        return mark;
    }

    /** Picks a question (its position in the paper's list) in the question chooser. */
    private static void chooseQuestion(ExamMarkActivity mark, int position) {
        tap(mark, R.id.question_sel_tv);
        tap(row(popupList(R.id.exam_question_rv), position));
    }

    /** Waits until the marking screen shows this student's answer to this question, loaded. */
    private static void waitForStudent(ExamMarkActivity mark, String question, String name) {
        // The question label, the student name and the absence of a progress dialog must all hold,
        // together with either the no-answer text or a board with a width, so the wait also ends
        // for a sheet without an answer.
        waitFor(question + " of " + name, () -> question.equals(text(mark, R.id.question_sel_tv))
                && name.equals(text(mark, R.id.stu_name_tv)) && !loading()
                && (mark.findViewById(R.id.no_answer_tv).getVisibility() == View.VISIBLE
                || (sheet(mark) != null && sheet(mark).getWidth() > 0)));
    }

    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so a progress dialog covered by a later dialog does
        // not count as loading.
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** The doodle board showing the answer sheet, or null. */
    private static DoodleView sheet(ExamMarkActivity mark) {
        ViewGroup container = mark.findViewById(R.id.doodle_container);
        // The board is the container's first child; before a sheet loads the container is empty,
        // and this method returns null.
        return container.getChildCount() == 0 ? null : (DoodleView) container.getChildAt(0);
    }

    /** Opens the drawing tools, takes the pen and draws a stroke across the middle of the sheet. */
    private static void draw(ExamMarkActivity mark) {
        tap(mark, R.id.doodle_open_ll);
        tap(mark, R.id.pen_hand_iv);
        DoodleView sheet = sheet(mark);
        // The stroke runs at half height from 30 % to 70 % of the width; on a 1000 px board that
        // is x 300 to 700.
        float y = sheet.getHeight() / 2f;
        float left = sheet.getWidth() * 0.3f;
        float right = sheet.getWidth() * 0.7f;
        AppTestSupport.drag(sheet, left, y, right, y);
        // Idling lets the board handle the posted touch events before the item count is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the popup window shown last, once it shows. */
    private static RecyclerView popupList(int id) {
        waitFor("the popup", () -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The popup must be showing and must hold the id, so that an older popup is not picked
            // up.
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The list of a page of the appeal screen (0: pending, 1: handled), once the page is made. */
    private static RecyclerView appealList(AppealActivity appeals, int page) {
        // A one-element array lets the lambda hand out the view it finds, since locals captured by
        // a lambda must be effectively final.
        View[] list = new View[1];
        waitFor("the appeal page " + page, () -> {
            for (androidx.fragment.app.Fragment fragment : appeals.getSupportFragmentManager().getFragments()) {
                // Fragments are matched by their BUNDLE_APPEAL_TYPE argument; requireArguments
                // throws for a fragment that has none.
                if (fragment.requireArguments().getInt("BUNDLE_APPEAL_TYPE") == page && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.result_rv);
                }
            }
            return list[0] != null;
        });
        return (RecyclerView) list[0];
    }

    /** The saved answer of a mission, as the stand-in gives it to the marking screen. */
    private JsonObject answer(String missionId) {
        String json = new String(get(api.baseUrl() + "/api/examcenter/student/marking/my_mission/stu_question_info"
                + "?markingMissionDetailIds=" + missionId), java.nio.charset.StandardCharsets.UTF_8);
        // Only the first entry of data is taken, one entry per queried mission.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    /** GET with the logged-in student's token; the body. */
    private static byte[] get(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // The same token the app holds is sent, so the server answers as for the logged-in
            // student.
            connection.setRequestProperty("AuthToken", App.userData.getAuthtoken());
            // Any status other than 200 fails the test, with the address as the message.
            assertEquals(address, 200, connection.getResponseCode());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                // The loop stops at the end of the stream, when read gives -1.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            connection.disconnect();
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(address + ": " + e, e);
        }
    }

    /** A tap, after the half second that the marking screen needs between two taps. */
    private static void tap(View view) {
        // 600 ms leaves a margin over the half-second guard, so no tap is dropped as a fast click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        // Idling runs whatever the click posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The row at position as the list shows it (laid out). */
    private static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes sure a holder exists for an off-screen position.
        list.scrollToPosition(position);
        waitFor("row " + position + " to be laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end, as a finger would. */
    private static void scrollToEnd(RecyclerView list) {
        // A 100 000 px scroll overshoots any list height, so it lands at the end and the load-more
        // footer comes into view.
        list.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
