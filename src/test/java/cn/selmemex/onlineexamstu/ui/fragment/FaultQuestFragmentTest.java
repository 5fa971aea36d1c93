/*
 * Robolectric tests of the wrong-question tab on Home, which is tab index 2. They check a
 * three-column grid of subjects with a count of wrong questions per subject, and that a subject
 * with none is dimmed and opens nothing. A tap on a subject opens JsBridgeActivity on a web
 * address built from the web server base, the subject code and the logged-in user's auth token.
 * The test ends by pulling to refresh and leaving Home before the delayed reload runs.
 */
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.HomeActivityLocal;
import cn.selmemex.onlineexamstu.activity.JsBridgeActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.logic.Server;

@RunWith(RobolectricTestRunner.class)
public class FaultQuestFragmentTest {
    /**
     * Started in setUp and stopped in tearDown.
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
    public void gridOfSubjectsAndATapOpensTheSubjectsWrongQuestions() {
        ActivityController<HomeActivityLocal> controller = openHome("student01", "abc123");
        HomeActivityLocal home = controller.get();
        // Selecting tab 2 shows the page. newInstance is then used to reach that shown fragment,
        // whose view the next line waits for.
        waitForTabs(home).getTabAt(2).select();
        FaultQuestFragment fragment = FaultQuestFragment.newInstance();
        waitFor("the page", () -> fragment.getView() != null);
        RecyclerView grid = fragment.getView().findViewById(R.id.result_rv);
        // Five subjects, laid out three to a row.
        waitFor("the subjects", () -> rows(grid) == 5);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("数学", text(row(grid, 1), R.id.course_name_tv));
        assertEquals("(8)", text(row(grid, 1), R.id.course_count_tv));
        assertEquals("科学", text(row(grid, 3), R.id.course_name_tv));
        assertEquals("(0)", text(row(grid, 3), R.id.course_count_tv));
        // A subject with a count of 0 is drawn at half opacity.
        assertEquals(0.5f, row(grid, 3).getAlpha(), 0.001f);

        tap(row(grid, 1));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JsBridgeActivity.class.getName(), page.getComponent().getClassName());
        // The address is the web base plus "/login?type=stu-wrong-set&code=", then the subject
        // code, then "#" and the auth token. For 数学 the code is MATHS.
        assertEquals(Server.URL_BASE_SERVER_WEB + "/login?type=stu-wrong-set&code=MATHS#" + App.userData.getAuthtoken(),
                page.getStringExtra("webview_url"));
        assertEquals("数学学科错题", page.getStringExtra("webview_title"));
        assertEquals("MATHS", page.getStringExtra("subjectCode"));

        tap(row(grid, 3)); // no wrong questions: nothing to open
        // The intent from the row 1 tap was already taken above, so null means the zero-count row
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the reload follows a pull 200 ms later: the person leaves Home before that
        drag(fragment.getView().findViewById(R.id.xrefreshview), 20, 420);
        // Home is destroyed before the pull's postponed reload runs. The 500 ms idle then lets the
        // reload fire on a page that is gone; passing means nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
