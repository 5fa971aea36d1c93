/*
 * Robolectric tests of the exam list page shown inside the exam centre on Home, checked through
 * its rows, footer and empty view against an API that startApi begins before each test and
 * tearDown stops after it. Each test logs in with openHome and waits for the list to fill. Rows
 * arrive ten at a time until the end of the data. A pull reloads from the first page. A row tap
 * opens a detail screen or shows a toast, depending on the exam. The private helpers look the list
 * page up afresh on every call, so a rebuilt view is never read through a stale reference.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.db;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.drag;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.openHome;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.row;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.rows;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.ExamMultiDetailActivity;
import cn.selmemex.onlineexamstu.activity.ExamSingleDetailActivity;
import cn.selmemex.onlineexamstu.activity.HomeActivityLocal;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;

@RunWith(RobolectricTestRunner.class)
public class ExamListFragmentTest {
    /**
     * Set in setUp and stopped in tearDown; the empty-list test edits its data through db(api)
     * while the app is running.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void examsComeTenAPageUntilTheEndAndPullingDownStartsAgain() {
        ActivityController<HomeActivityLocal> home = openHome("student01", "abc123");
        RecyclerView list = examList();
        // The first page gives exactly ten rows, and row 0 is the newest exam, whose date is shown
        // as yyyy-MM-dd.
        waitFor("page 1", () -> rows(list) == 10);
        assertEquals("2024学年第二学期期末考试", text(row(list, 0), R.id.task_title_tv));
        assertEquals("2025-06-25", text(row(list, 0), R.id.task_time_tv));

        // Scrolling 10,000 px goes past the last row and triggers load-more. The second page adds
        // only two rows (10 + 2 = 12), which is fewer than ten, so the footer switches to its
        // end-of-data text.
        list.scrollBy(0, 10_000);
        waitFor("page 2", () -> rows(list) == 12);
        assertEquals("七年级入学摸底考试", text(row(list, 11), R.id.task_title_tv));
        assertEquals("没有更多数据了", footerText(list));

        // at the end nothing more is asked for
        list.scrollBy(0, 10_000);
        // Runs 500 ms of main-looper time so that any request the extra scroll might start has
        // time to finish. The count staying at 12 shows that none was made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(12, rows(list));

        // The list returns to the top before the drag from 20 to 420 on the refresh view, so the
        // drag acts as a pull rather than a scroll.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(xrefreshview(), 20, 420);
        // The reload replaces the rows instead of appending to them, so the count drops from 12
        // back to 10.
        waitFor("page 1 again", () -> rows(list) == 10);

        // the reload follows a pull 200 ms later: the person leaves Home before that
        drag(xrefreshview(), 20, 420);
        // Home is destroyed inside the reload's delay, and the 500 ms of idling then lets the
        // postponed reload fire after the page is gone. The test has no assertion here; it passes
        // when nothing throws.
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void rowTapsFollowTheExam() {
        openHome("student01", "abc123");
        RecyclerView list = examList();
        waitFor("page 1", () -> rows(list) == 10);

        tap(row(list, 0)); // four papers
        Intent multi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamMultiDetailActivity.class.getName(), multi.getComponent().getClassName());
        // The whole exam bean travels under the "exam_query_data_bean" extra, and its id
        // identifies the tapped exam.
        assertEquals(5012, ((ExamQueryDataBean) multi.getSerializableExtra("exam_query_data_bean")).getExaminationId());

        tap(row(list, 1)); // one paper
        Intent single = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamSingleDetailActivity.class.getName(), single.getComponent().getClassName());
        ExamQueryDataBean bean = (ExamQueryDataBean) single.getSerializableExtra("exam_query_data_bean");
        // For a one-paper exam the single-detail screen gets the same bean, whose only paper is
        // read by index 0.
        assertEquals(50111, bean.getStuExampapers().get(0).getExampaperId());

        tap(row(list, 2)); // not published to students
        assertEquals("未公布详情", ShadowToast.getTextOfLatestToast());
        tap(row(list, 3)); // missed
        assertEquals("未参加本次考试", ShadowToast.getTextOfLatestToast());
        // Each getNextStartedActivity call above already took its intent, so null here shows that
        // neither toast row started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noExamsShowsTheEmptyViewAndItsTapLoadsAgain() {
        openHome("student04", "xyz789"); // grade 8 has no exams yet
        View empty = examListFragment().getView().findViewById(R.id.unfind_srl);
        // With no exams for the grade, the list stays empty and the unfind_srl view is made
        // visible.
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);

        // The new exam belongs to grade 8, and its scores map student 10004 to 88 on paper 51011.
        // That is the value the row is expected to show in score_tv.
        JsonObject exam = JsonParser.parseString("{\"examinationId\": 5101, \"title\": \"八年级物理周测\", \"examtypeName\": \"周测\","
                + " \"gradeCode\": \"GRADE_8\", \"gradeName\": \"八年级\", \"examDate\": 1750813200000, \"published\": true,"
                + " \"showStudent\": true, \"status\": \"SCOREPUBLISHED\", \"statusName\": \"成绩已公布\","
                + " \"papers\": [{\"exampaperId\": 51011, \"courseCode\": \"C8_PHYSICAL\", \"courseName\": \"物理\"}],"
                + " \"scores\": {\"10004\": {\"51011\": 88}}, \"missed\": []}").getAsJsonObject();
        // The exam is added to the API's live data, so the next request returns it without a
        // restart.
        db(api).getAsJsonArray("exams").add(exam);
        tap(examListFragment().getView().findViewById(R.id.unfind_tv));
        RecyclerView list = examList();
        waitFor("the new exam", () -> rows(list) == 1);
        // Once one row exists, the empty view is hidden again.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("八年级物理周测", text(row(list, 0), R.id.task_title_tv));
        assertEquals("88", text(row(list, 0), R.id.score_tv));
    }

    // ------------------------------------------------------------------------------------------

    private static Fragment examListFragment() {
        // The test treats newInstance as returning the centre fragment Home is showing. It waits
        // until that fragment is added and its first child fragment has a view.
        ExamCenterFragment center = ExamCenterFragment.newInstance();
        waitFor("the exam list page", () -> center.isAdded() && !center.getChildFragmentManager().getFragments().isEmpty()
                && center.getChildFragmentManager().getFragments().get(0).getView() != null);
        return center.getChildFragmentManager().getFragments().get(0);
    }

    private static RecyclerView examList() {
        return examListFragment().getView().findViewById(R.id.result_rv);
    }

    private static View xrefreshview() {
        return examListFragment().getView().findViewById(R.id.xrefreshview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text line of the list's load-more footer. */
    private static String footerText(RecyclerView list) {
        // The footer comes from the adapter's custom load-more view. The first TextView among its
        // direct children is taken as the footer's text line, and an AssertionError is thrown when
        // there is none.
        ViewGroup footer = (ViewGroup) ((BaseRecyclerAdapter<?>) list.getAdapter()).getCustomLoadMoreView();
        for (int i = 0; i < footer.getChildCount(); i++) {
            if (footer.getChildAt(i) instanceof TextView) {
                return ((TextView) footer.getChildAt(i)).getText().toString();
            }
        }
        throw new AssertionError("no footer text");
    }
}
