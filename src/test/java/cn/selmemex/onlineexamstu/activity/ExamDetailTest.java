/*
 * Checks the student app's exam result screens through Robolectric. Each test logs in, finds an
 * exam by its title in Home's exam list with openExam, taps it and takes the detail activity that
 * starts. It then reads the fragment views once the ApiStandIn server's figures arrive. Scores,
 * list rows and chart values are compared as text or floats. Links are checked through the intents
 * they record, which are launched only when a test builds the screen. waitFor covers asynchronous
 * loading, and idle() drains the main looper between clicks.
 */
package cn.selmemex.onlineexamstu.activity;

import static cn.selmemex.onlineexamstu.AppTestSupport.loginAsStudent;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.tap;
import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.android.material.tabs.TabLayout;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.ImageItem;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.fragment.ExamAllCourseFragment;
import cn.selmemex.onlineexamstu.ui.fragment.ExamCenterFragment;
import cn.selmemex.onlineexamstu.ui.fragment.ExamCourseFragment;
import cn.selmemex.onlineexamstu.ui.fragment.ExamListFragment;
import cn.selmemex.onlineexamstu.utils.DiskUtils;

/**
 * Exam results: from a tap on an exam in Home's list to its detail screens (all-course scores,
 * one paper's scores by question type, the history chart) and the links to the paper views,
 * against the API stand-in's data (data-home.json's exams, data-exam.json's figures).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamDetailTest {
    private ApiStandIn api;

    @Before
    public void setUp() {
        // Started before each test; openExam logs in against it.
        api = startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void multiPaperExamOpensWithATabPerCourse() {
        // An exam with several papers opens ExamMultiDetailActivity.
        ExamMultiDetailActivity detail = openExam("2024学年第二学期期末考试", ExamMultiDetailActivity.class);
        assertEquals("2024学年第二学期期末考试", text(detail, R.id.title_tv));
        TabLayout tabs = detail.findViewById(R.id.tab_main);
        waitFor("the course tabs", () -> tabs.getTabCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab has a custom view; the label is read from its tab_top_tv.
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_top_tv)).getText().toString());
        }
        assertEquals(List.of("全科", "语文", "数学", "英语", "科学"), names);
        ViewPager pages = detail.findViewById(R.id.vp_main);
        assertEquals(5, pages.getAdapter().getCount());
        // Page 0 holds the all-course fragment.
        assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(0) instanceof ExamAllCourseFragment);

        // The back arrow finishes the screen.
        detail.findViewById(R.id.title_back_iv).performClick();
        idle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void allCourseScoresAndTheClassGradeSwitch() {
        ExamMultiDetailActivity detail = openExam("2024学年第二学期期末考试", ExamMultiDetailActivity.class);
        View page = fragmentView(detail, ExamAllCourseFragment.class);
        waitFor("the all-course scores", () -> text(page, R.id.stu_all_score_tv).length() > 0);
        assertEquals("387.5", text(page, R.id.stu_all_score_tv));
        // The label also carries the level-scored total. 96 + 106 + 101.5 + 84 = 387.5 raw, and
        // with 科学's 85.0 in place of 84 the total is 388.5.
        assertEquals("个人总分(赋分总分:388.5)", text(page, R.id.stu_all_score_ins_tv));
        assertEquals("374.2", text(page, R.id.class_ave_score_tv));
        assertEquals("428.5", text(page, R.id.class_high_score_tv));
        assertEquals("B", text(page, R.id.grade_s_tv));
        // the grid: a level-scored course twice, its raw score first
        assertEquals(List.of("语文 96", "数学 106", "英语 101.5", "科学 84", "(赋分)科学 85.0"),
                rows(page, R.id.stu_course_sore_rv, R.id.course_name_tv, R.id.course_score_tv));
        // the radar chart is shown, with the student's score of each course
        assertEquals(View.VISIBLE, page.findViewById(R.id.all_course_chart_ll).getVisibility());
        RadarChart radar = page.findViewById(R.id.all_course_chart_Rc);
        // Dataset 1 holds the raw course scores in tab order, so 科学 appears as 84, not 85.0.
        assertArrayEquals(new float[]{96f, 106f, 101.5f, 84f}, yValues(radar.getData().getDataSetByIndex(1)), 0f);

        // Switching the level basis changes the level from B to C.
        page.findViewById(R.id.grade_pic).performClick();
        assertEquals("C", text(page, R.id.grade_s_tv));
        page.findViewById(R.id.grade_tv).performClick();
        Intent rules = nextStarted(WebActivity.class);
        // After that switch the rules link carries count=9 and levelType=GRADE.
        assertEquals(Server.URL_BASE_SERVER_WEB + "/login?type=grade-standard&count=9&levelType=GRADE#"
                + App.userData.getAuthtoken(), rules.getStringExtra("webview_url"));
        assertEquals("等级划分规则说明", rules.getStringExtra("webview_title"));

        // class_list switches back, and the link then carries count=5 and CLASS.
        page.findViewById(R.id.class_list).performClick();
        page.findViewById(R.id.grade_tv).performClick();
        assertTrue(nextStarted(WebActivity.class).getStringExtra("webview_url").contains("&count=5&levelType=CLASS#"));
    }

    @Test
    public void singlePaperExamShowsItsScoresByQuestionType() {
        ExamSingleDetailActivity detail = openExam("数学三月月考", ExamSingleDetailActivity.class);
        assertEquals("数学三月月考", text(detail, R.id.title_tv));
        View page = fragmentView(detail, ExamCourseFragment.class);
        waitFor("the paper's scores", () -> text(page, R.id.stu_all_score_tv).length() > 0);
        assertEquals("103.5", text(page, R.id.stu_all_score_tv));
        assertEquals("95.6", text(page, R.id.class_ave_score_tv));
        assertEquals("117", text(page, R.id.class_high_score_tv));
        assertEquals("B", text(page, R.id.grade_s_tv));
        // question types from the dictionary, the two subtotals under their own names
        assertEquals(List.of("单选题 36 32", "客观题 36 32", "填空题 24 21.5", "解答题 60 50", "主观题 84 71.5"),
                rows(page, R.id.stu_course_sore_rv, R.id.quest_name_tv, R.id.quest_total_score_tv, R.id.stu_score_tv));
    }

    @Test
    public void historyChartHasAPointPerEarlierPaperOfTheCourse() {
        ExamSingleDetailActivity detail = openExam("数学三月月考", ExamSingleDetailActivity.class);
        View page = fragmentView(detail, ExamCourseFragment.class);
        LineChart chart = page.findViewById(R.id.exam_score_chart_lc);
        waitFor("the history chart", () -> chart.getData() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.chart_ll).getVisibility());
        assertEquals("个人得分", chart.getData().getDataSetByIndex(0).getLabel());
        // Four points: three earlier papers of the course, then this paper's 103.5 last. Dataset 1
        // runs in step with it.
        assertArrayEquals(new float[]{101.5f, 103f, 106f, 103.5f}, yValues(chart.getData().getDataSetByIndex(0)), 0f);
        assertArrayEquals(new float[]{91.5f, 92.5f, 95.2f, 95.6f}, yValues(chart.getData().getDataSetByIndex(1)), 0f);
        // Earlier points are labelled by number; the last is labelled 本次考试.
        assertEquals("1", chart.getXAxis().getFormattedLabel(0f));
        assertEquals("本次考试", chart.getXAxis().getFormattedLabel(3f));

        // a tap at the right end selects this exam's point: the marker shows its two scores
        tap(chart, chart.getWidth() - 1, chart.getHeight() / 2f);
        // The marker is a private chart field, read by reflection. Its views show the selected
        // point's two scores.
        View marker = (View) ReflectionHelpers.getField(chart, "mMarker");
        assertEquals("103.5", text(marker, R.id.stu_score_tv));
        assertEquals("95.6", text(marker, R.id.class_ave_score_tv));
    }

    @Test
    public void examWithNoEarlierPaperHasOnePointAndAPinnedAxis() {
        ExamSingleDetailActivity detail = openExam("历史阶段检测", ExamSingleDetailActivity.class);
        View page = fragmentView(detail, ExamCourseFragment.class);
        LineChart chart = page.findViewById(R.id.exam_score_chart_lc);
        waitFor("the history chart", () -> chart.getData() != null);
        assertArrayEquals(new float[]{41f}, yValues(chart.getData().getDataSetByIndex(0)), 0f);
        // one point: the axis is set three points around the lowest and highest value
        assertEquals(38.1f - 3, chart.getAxisLeft().getAxisMinimum(), 0.001f);
        assertEquals(41f + 3, chart.getAxisLeft().getAxisMaximum(), 0.001f);
    }

    @Test
    public void linksOpenTheWebAndPaperPagesWithTheirAddresses() {
        ExamSingleDetailActivity detail = openExam("数学三月月考", ExamSingleDetailActivity.class);
        View page = fragmentView(detail, ExamCourseFragment.class);
        waitFor("the paper's scores", () -> text(page, R.id.stu_all_score_tv).length() > 0);
        String web = Server.URL_BASE_SERVER_WEB;
        String token = "#" + App.userData.getAuthtoken();

        page.findViewById(R.id.grade_tv).performClick();
        Intent rules = nextStarted(WebActivity.class);
        // This paper's rules link uses count=6 with CLASS.
        assertEquals(web + "/login?type=grade-standard&count=6&levelType=CLASS" + token, rules.getStringExtra("webview_url"));
        assertTrue(rules.getBooleanExtra("back_to_finish", false));

        // Each further link is tapped only after idle(), for the reason given on idle().
        idle();
        page.findViewById(R.id.download_error_ll).performClick();
        Intent wrongBook = nextStarted(WebActivity.class);
        // The paper 50051 and exam 5005 come from the detail data; stuUserId is the logged-in
        // student.
        assertEquals(web + "/login?type=stu-wrong-book-view&exampaperId=50051&examinationId=5005&stuUserId=10001"
                + "&parts=ALL&footer=false" + token, wrongBook.getStringExtra("webview_url"));
        assertEquals("数学三月月考", wrongBook.getStringExtra("webview_title"));
        assertTrue(wrongBook.getBooleanExtra("need_load_pdf", false));

        idle();
        page.findViewById(R.id.exam_detail_ll).performClick();
        // The paper page gets the course-switching extras that
        // courseSwitcherLoadsTheChosenCoursesPaper in DownloadsTest relies on.
        Intent paperDetail = nextStarted(JsBridgeActivity.class);
        assertEquals(web + "/login?type=stu-paper-detail&ppid=50051" + token, paperDetail.getStringExtra("webview_url"));
        assertEquals("试卷详情", paperDetail.getStringExtra("webview_title"));
        assertEquals(50051L, paperDetail.getLongExtra("exampaper_id", 0));
        assertTrue(paperDetail.getBooleanExtra("need_change_course", false));
        assertTrue(paperDetail.getSerializableExtra("exam_query_data_bean") != null);
        assertFalse(((List<?>) paperDetail.getSerializableExtra("all_course_list")).isEmpty());

        idle();
        page.findViewById(R.id.my_paper_ll).performClick();
        Intent rawPaper = nextStarted(JsBridgeActivity.class);
        assertEquals(web + "/login?type=raw-paper-view&exampaperId=50051&stuUserId=10001&gradeCode=GRADE_7"
                + "&examinationId=5005" + token, rawPaper.getStringExtra("webview_url"));
        assertEquals("原卷", rawPaper.getStringExtra("webview_title"));
    }

    @Test
    public void wrongQuestionPageExportsItsPdf() throws Exception {
        ExamSingleDetailActivity detail = openExam("数学三月月考", ExamSingleDetailActivity.class);
        View page = fragmentView(detail, ExamCourseFragment.class);
        waitFor("the paper's scores", () -> text(page, R.id.stu_all_score_tv).length() > 0);
        page.findViewById(R.id.download_error_ll).performClick();
        // The wrong-question page is built from its captured intent so its export button can be
        // tapped.
        WebActivity wrongBook = Robolectric.buildActivity(WebActivity.class, nextStarted(WebActivity.class)).setup().get();

        wrongBook.findViewById(R.id.title_load_iv).performClick();
        idle();
        // After idle() the export has finished: the toast is shown and the progress dialog is
        // closed.
        assertEquals("导出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Named after the exam title, an underscore, digits and .pdf; exactly one such file must
        // exist.
        File[] pdfs = new File(DiskUtils.DOWNLOAD_PDF_PATH).listFiles((dir, name) -> name.matches("数学三月月考_\\d+\\.pdf"));
        assertEquals(1, pdfs.length);
        // ISO-8859-1 maps each byte to one character, so the binary PDF can be searched as text.
        String pdf = new String(Files.readAllBytes(pdfs[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("/login?type=stu-wrong-book-view&exampaperId=50051&examinationId=5005"));
    }

    @Test
    public void figuresStillBeingWorkedOutShowTheServersMessageAndNoScores() {
        ExamSingleDetailActivity detail = openExam("数学第六章单元测试", ExamSingleDetailActivity.class);
        View page = fragmentView(detail, ExamCourseFragment.class);
        // For this exam the server sends a message instead of figures, and the app shows it as a
        // toast.
        waitFor("the answer", () -> "成绩统计中，请稍后查看".equals(ShadowToast.getTextOfLatestToast()));
        // The score stays empty and the chart stays hidden, while the screen stays open.
        assertEquals("", text(page, R.id.stu_all_score_tv));
        assertEquals(View.GONE, page.findViewById(R.id.chart_ll).getVisibility());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void galleryShowsThePicturesItIsGiven() {
        ArrayList<ImageItem> pictures = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            ImageItem item = new ImageItem();
            item.remoteUrl = api.baseUrl() + "/pictures/" + name;
            pictures.add(item);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_pic", pictures);
        // position goes in as the string "1". The pager opens at item 1, and the title counts from
        // one: 2/3.
        bundle.putString("position", "1");
        bundle.putInt("ID", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtras(bundle);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.gallery_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(gallery, R.id.title_tv));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(gallery, R.id.title_tv));
    }

    // ------------------------------------------------------------------------------------------

    /** Logs in, taps the exam with this title in Home's exam list, answers the screen it opens. */
    private static <T extends FragmentActivity> T openExam(String title, Class<T> screen) {
        // Logs in afresh on every call, so each test starts from a new Home screen.
        HomeActivityLocal home = loginAsStudent();
        // The exam list is a child fragment of ExamCenterFragment, reached through its child
        // fragment manager.
        RecyclerView list = fragmentOf(home, ExamCenterFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExamListFragment).findFirst().get().getView().findViewById(R.id.result_rv);
        waitFor("the exam list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Only laid-out rows have holders, so each row is scrolled to and awaited before its title
        // is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int at = i;
            list.scrollToPosition(at);
            waitFor("row " + at, () -> list.findViewHolderForAdapterPosition(at) != null);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(at);
            if (title.equals(text(row.itemView, R.id.task_title_tv))) {
                row.itemView.performClick();
                return started(screen);
            }
        }
        // fail throws, so the return below is never reached.
        fail("no exam " + title + " in the list");
        return null;
    }

    private static <F extends Fragment> F fragmentOf(FragmentActivity activity, Class<F> type) {
        // Waits until a fragment of that type is attached, then returns the first one.
        waitFor("a " + type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = fragmentOf(activity, type);
        waitFor("its view", () -> fragment.getView() != null);
        return fragment.getView();
    }

    /** The texts of each row shown by a list, joined by spaces. */
    private static List<String> rows(View page, int listId, int... textIds) {
        RecyclerView list = page.findViewById(listId);
        // Waits until every item has a child view, so all rows must be laid out at once; children
        // are read in layout order.
        waitFor("the rows", () -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : textIds) {
                // Texts are joined with single spaces, with none in front.
                row.append(row.length() > 0 ? " " : "").append(text(list.getChildAt(i), id));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** Lets the main thread run what is posted to it (ButterKnife takes a click only after that). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float[] yValues(IDataSet<? extends Entry> set) {
        // The y value of each entry, in index order.
        float[] values = new float[set.getEntryCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = set.getEntryForIndex(i).getY();
        }
        return values;
    }

    private static Intent nextStarted(Class<?> screen) {
        // Takes the next recorded start without waiting and asserts that it targets screen; each
        // call consumes one start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }


}
