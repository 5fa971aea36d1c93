package cn.selmemex.onlineexamstu.ui.fragment;

import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.drag;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.openHome;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.row;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.rows;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.tap;
import static cn.selmemex.onlineexamstu.activity.HomeActivityLocalTest.waitForTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.HomeActivityLocal;
import cn.selmemex.onlineexamstu.activity.PracticeCenterActivity;
import cn.selmemex.onlineexamstu.activity.PracticeDetailActivity;
import cn.selmemex.onlineexamstu.activity.PracticeOnlineActivity;

@RunWith(RobolectricTestRunner.class)
public class PracticeCenterFragmentTest {
    private ApiStandIn api;
    private HomeActivityLocal home;

    @Before
    public void setUp() {
        api = startApi();
        home = openHome("student01", "abc123").get();
        // Tab index 1 must be the one that shows PracticeCenterFragment, because every helper
        // below looks its views up.
        waitForTabs(home).getTabAt(1).select();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void homeworkByTabAndSubject() {
        RecyclerView list = homeworkList();
        // Ten rows is the first page of unfinished homework; each row shows title, subject tag and
        // status.
        waitFor("the unfinished homework", () -> rows(list) == 10);
        assertEquals("整式的乘法 课后练习", text(row(list, 0), R.id.title_tv));
        assertEquals("数学", text(row(list, 0), R.id.main_tag));
        assertEquals("未提交", text(row(list, 0), R.id.status_tv));

        // Switching the status tab reloads the list with finished homework, whose status text
        // joins the wrong-answer count and the score.
        statusTabs().getTabAt(1).select(); // 已完成
        waitFor("the finished homework", () -> rows(homeworkList()) == 4);
        assertEquals("数学 相交线与平行线", text(row(homeworkList(), 0), R.id.title_tv));
        assertEquals("错题：2 得分：92", text(row(homeworkList(), 0), R.id.status_tv));

        tap(fragmentView().findViewById(R.id.all_course_tv));
        RecyclerView subjects = home.getWindow().getDecorView().findViewById(R.id.pop_practice_course_recycler);
        // The subject popup is found through the window's decor view, not the fragment view, and
        // holds seven entries with maths at index 2.
        waitFor("the subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() == 7);
        View maths = row(subjects, 2);
        assertEquals("数学", ((TextView) maths.findViewById(R.id.sel_name_tv)).getText().toString());
        tap(maths);
        waitFor("the finished maths homework", () -> rows(homeworkList()) == 1);
        // After a subject is picked, its name replaces the text of the all-courses label.
        assertEquals("数学", ((TextView) fragmentView().findViewById(R.id.all_course_tv)).getText().toString());

        statusTabs().getTabAt(0).select();
        // The subject filter survives the status-tab switch: three unfinished maths rows here
        // against one finished row before.
        waitFor("the unfinished maths homework", () -> rows(homeworkList()) == 3);
        assertEquals("数学 周末限时训练", text(row(homeworkList(), 1), R.id.title_tv));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheEnd() {
        waitFor("page 1", () -> rows(homeworkList()) == 10);
        // The view row returns is discarded; the call is made only for its effect before the
        // pull-up.
        row(homeworkList(), 9);
        drag(fragmentView().findViewById(R.id.xrefreshview), 300, 20);
        // One pull-up appends the second page, two more rows, so 10 + 2 = 12.
        waitFor("page 2", () -> rows(homeworkList()) == 12);
        assertEquals("英语 语法专项 一般过去时", text(row(homeworkList(), 11), R.id.title_tv));

        row(homeworkList(), 11);
        drag(fragmentView().findViewById(R.id.xrefreshview), 300, 20);
        // A further pull-up finds nothing more, which is shown as a toast while the row count
        // stays at 12.
        waitFor("the end", () -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(homeworkList()));
    }

    @Test
    public void rowTapsOpenThePracticeScreens() {
        RecyclerView list = homeworkList();
        waitFor("page 1", () -> rows(list) == 10);

        tap(row(list, 0)); // online homework
        Intent online = next();
        assertEquals(PracticeOnlineActivity.class.getName(), online.getComponent().getClassName());
        // The online homework screen gets the row's id as the homeworkId string extra.
        assertEquals("7016", online.getStringExtra("homeworkId"));

        tap(row(list, 2)); // a composition
        assertEquals(PracticeCenterActivity.class.getName(), next().getComponent().getClassName());

        tap(row(list, 8)); // not started yet
        // The start time is expected two days after today's date in the Asia/Shanghai zone at
        // 08:00, so the served data must set it relative to the current day.
        String start = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(2) + " 08:00";
        assertEquals(start + "开始", ShadowToast.getTextOfLatestToast());

        statusTabs().getTabAt(1).select();
        waitFor("the finished homework", () -> rows(homeworkList()) == 4);
        tap(row(homeworkList(), 0));
        Intent detail = next();
        assertEquals(PracticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7004", detail.getStringExtra("homeworkId"));
        // A finished row opens the detail screen and also passes its submit status as an extra.
        assertEquals("MARKINGED", detail.getStringExtra("submit"));
    }

    // ------------------------------------------------------------------------------------------

    private static Intent next() {
        // Each call takes the next started intent off the shadow application's queue, so the test
        // calls it once per tap, in tap order. The assert turns a tap that started nothing into a
        // plain failure rather than a null pointer.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    private static View fragmentView() {
        PracticeCenterFragment fragment = PracticeCenterFragment.newInstance();
        // Waits until the fragment that newInstance returns has a view. The lookups only reach the
        // shown page if that is the fragment attached under the home tab.
        waitFor("the homework page", () -> fragment.getView() != null);
        return fragment.getView();
    }

    private static RecyclerView homeworkList() {
        return fragmentView().findViewById(R.id.result_rv);
    }

    private static TabLayout statusTabs() {
        return fragmentView().findViewById(R.id.fragment_practice_tabLayout);
    }

    private static String text(View row, int id) {
        // The cast requires that the id names a TextView inside the given row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
