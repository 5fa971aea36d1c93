/*
 * Drives the video-explanation screens end to end under Robolectric, against the local API that
 * startApi brings up for each test and that tearDown stops. openVideos logs in, opens the screen
 * from the personal centre and waits for the first page of nine rows, so every test starts from a
 * loaded list. Server answers arrive asynchronously, so each expected state is reached by polling
 * with waitFor instead of asserting at once. The helpers at the end read the list through its
 * VideoListAdapter and the rows through the RecyclerView's laid-out holders.
 */
package cn.selmemex.onlineexamstu.activity;

import static cn.selmemex.onlineexamstu.AppTestSupport.loginAsStudent;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.VideoInfoBean;
import cn.selmemex.onlineexamstu.ui.adapter.VideoListAdapter;
import cn.selmemex.onlineexamstu.ui.fragment.PersonalCenterFragment;

/**
 * Video explanations, from the personal centre's 视频讲解 row: the term's list, its filter, the
 * search and the player, against the API stand-in (data-video.json: student01 of class C0701 has
 * 12 videos in the current term, 2024-2025's second semester, 2 in its first, none in 2023-2024).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoExplanationTest {
    /**
     * The player title is the question label with the paper name in parentheses, with no spaces
     * between them.
     */
    private static final String ENGLISH_Q5 = "第5题(七年级下册英语期中考试)";
    private static final String ENGLISH_Q5_URL = "https://video.school.example/explain/503/q5.mp4";

    /**
     * Started in setUp and stopped in tearDown, so no test sees requests left over from another.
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
    public void currentTermListsItsVideosNewestFirst() {
        VideoExplanActivity videos = openVideos();
        VideoListAdapter adapter = adapter(videos, R.id.video_recyclerview);
        // number_tv holds the term's total from the server, not the count of loaded rows: 12 while
        // only the 9 rows of the first page are loaded.
        assertEquals("12", text(videos, R.id.number_tv));
        // Only nine titles are expected because that is the first page. The remaining three arrive
        // with load-more.
        assertEquals(Arrays.asList("第5题 七年级下册英语期中考试", "第21题 七年级下册英语期中考试",
                "第3题 七年级下册语文期中考试", "第7题 七年级下册语文期中考试", "第12题 七年级下册语文期中考试",
                "第18题 七年级下册语文期中考试", "第1题 七年级下册数学期中考试", "第2题 七年级下册数学期中考试",
                "第3题 七年级下册数学期中考试"), titles(adapter));
        View row = row(videos, R.id.video_recyclerview, 0);
        // The row formats its title itself, with two spaces and parentheses, unlike the titles
        // helper, which joins with one space.
        assertEquals("第5题  (七年级下册英语期中考试)", text(row, R.id.title_tv));
        assertEquals("七年级·英语", text(row, R.id.grade_course_tv));
        assertEquals("2025-04-28 更新", text(row, R.id.update_tv));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageThenStops() {
        VideoExplanActivity videos = openVideos();
        VideoListAdapter adapter = adapter(videos, R.id.video_recyclerview);
        // Showing the last item, the load-more footer, makes the adapter ask for the next page.
        // waitFor then polls until the 9 + 3 = 12 rows are in.
        scrollToEnd(videos, R.id.video_recyclerview);
        waitFor("the second page", () -> adapter.getData().size() == 12);
        assertEquals("第6题 七年级下册数学期中考试", titles(adapter).get(11));
        // End means the adapter will ask for no further page after the three of the second one.
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        assertEquals("12", text(videos, R.id.number_tv));
    }

    @Test
    public void confirmingAnotherSemesterListsItsVideos() {
        VideoExplanActivity videos = openVideos();
        VideoListAdapter adapter = adapter(videos, R.id.video_recyclerview);
        videos.findViewById(R.id.filter_tv).performClick();
        // Opening the filter shows the applied term: the current year and its second semester.
        assertEquals("2024-2025学年", text(videos, R.id.year_tv));
        assertEquals("第二学期", text(videos, R.id.semester_tv));

        // The semester's left button steps from the second to the first semester without applying
        // it. Only scroll_contain_btn reloads the list.
        videos.findViewById(R.id.semester_left_btn).performClick();
        assertEquals("第一学期", text(videos, R.id.semester_tv));
        videos.findViewById(R.id.scroll_contain_btn).performClick();
        // Confirming replaces the rows with the chosen semester's two videos, and the count
        // follows.
        waitFor("the first semester's videos", () -> adapter.getData().size() == 2);
        assertEquals(Arrays.asList("第3题 七年级上册数学期末考试", "第11题 七年级上册数学期末考试"), titles(adapter));
        assertEquals("2", text(videos, R.id.number_tv));
    }

    @Test
    public void cancellingTheFilterKeepsTheAppliedTerm() {
        VideoExplanActivity videos = openVideos();
        VideoListAdapter adapter = adapter(videos, R.id.video_recyclerview);
        videos.findViewById(R.id.filter_tv).performClick();
        // Stepping back one year also resets the semester to the first one.
        videos.findViewById(R.id.year_left_btn).performClick();
        assertEquals("2023-2024学年", text(videos, R.id.year_tv));
        assertEquals("第一学期", text(videos, R.id.semester_tv));
        // Cancelling discards the pending choice, so the drawer reopens on the applied term.
        videos.findViewById(R.id.scroll_cancel_btn).performClick();

        videos.findViewById(R.id.filter_tv).performClick();
        assertEquals("2024-2025学年", text(videos, R.id.year_tv));
        assertEquals("第二学期", text(videos, R.id.semester_tv));
        videos.findViewById(R.id.scroll_contain_btn).performClick();
        // Confirming the unchanged term reloads from the first page, so 9 rows, while the total
        // stays 12.
        waitFor("the list again", () -> adapter.getData().size() == 9);
        assertEquals("12", text(videos, R.id.number_tv));
    }

    @Test
    public void aTermWithoutVideosShowsTheEmptyView() {
        VideoExplanActivity videos = openVideos();
        VideoListAdapter adapter = adapter(videos, R.id.video_recyclerview);
        videos.findViewById(R.id.filter_tv).performClick();
        videos.findViewById(R.id.year_left_btn).performClick();
        videos.findViewById(R.id.scroll_contain_btn).performClick();
        // Year left plus confirm applies a term with no videos. The list empties, the count reads
        // 0 and the adapter's empty layout shows its own text.
        waitFor("the empty list", () -> adapter.getData().isEmpty());
        assertEquals("0", text(videos, R.id.number_tv));
        assertEquals("当前学期没有视频讲解~", text(adapter.getEmptyLayout(), R.id.empty_text));
    }

    @Test
    public void choosingASubjectListsOnlyItsVideos() {
        VideoExplanActivity videos = openVideos();
        VideoListAdapter adapter = adapter(videos, R.id.video_recyclerview);
        videos.findViewById(R.id.filter_tv).performClick();
        // The grid order is asserted exactly, so any reordering of the subjects fails here.
        assertEquals(Arrays.asList("全部学科", "语文", "数学", "英语", "科学", "历史", "物理"), subjects(videos));

        subjectButton(videos, "数学").performClick();
        videos.findViewById(R.id.scroll_contain_btn).performClick();
        // Six maths videos fit in one page, so the data size equals the total.
        waitFor("the maths videos", () -> adapter.getData().size() == 6);
        assertEquals("6", text(videos, R.id.number_tv));
        // Every loaded row is checked, so a single row of another subject fails the test.
        for (VideoInfoBean video : adapter.getData()) {
            assertEquals("MATHS", video.getSubjectCode());
        }
    }

    @Test
    public void aRowOpensThePlayerWithItsTitleAndUrl() {
        VideoExplanActivity videos = openVideos();
        row(videos, R.id.video_recyclerview, 0).performClick();

        // The row's click starts VideoActivity with the video's title and url as extras. The
        // player view is expected to show that title, to hold that url and to show the playing
        // text.
        VideoActivity player = started(VideoActivity.class);
        assertEquals(ENGLISH_Q5, player.getIntent().getStringExtra("title"));
        assertEquals(ENGLISH_Q5_URL, player.getIntent().getStringExtra("url"));
        StandardGSYVideoPlayer view = player.findViewById(R.id.player);
        assertEquals(ENGLISH_Q5, view.getTitleTextView().getText().toString());
        assertEquals(ENGLISH_Q5_URL, urlOf(view));
        assertTrue(texts(view).contains("播放中"));
    }

    @Test
    public void searchFindsVideosByPaperNamePagesAndOpensOne() {
        VideoSearchActivity search = openSearch(openVideos());
        // The search screen is handed the paper ids and subject code it searches within.
        assertEquals(Arrays.asList(501, 502, 503), search.getIntent().getIntegerArrayListExtra("examPaperIds"));
        assertEquals("P00", search.getIntent().getStringExtra("subjectCode"));
        VideoListAdapter adapter = adapter(search, R.id.recyclerview);

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("期中", false);
        // Twelve matches page exactly as the list does: 9 first, then 3 more after scrolling to
        // the end.
        waitFor("the first page", () -> adapter.getData().size() == 9);
        scrollToEnd(search, R.id.recyclerview);
        waitFor("the second page", () -> adapter.getData().size() == 12);
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("英语", false);
        // A new query replaces the rows rather than appending to them, leaving the 2 English
        // videos.
        waitFor("the English videos", () -> adapter.getData().size() == 2);
        View row = row(search, R.id.recyclerview, 0);
        assertEquals("七年级·英语", text(row, R.id.grade_course_tv));
        row.performClick();
        VideoActivity player = started(VideoActivity.class);
        assertEquals(ENGLISH_Q5, player.getIntent().getStringExtra("title"));
        assertEquals(ENGLISH_Q5_URL, player.getIntent().getStringExtra("url"));
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyTextAndCancelCloses() {
        VideoSearchActivity search = openSearch(openVideos());
        VideoListAdapter adapter = adapter(search, R.id.recyclerview);

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("物理", false);
        // The wait is on the empty layout being set, because the data is already empty before any
        // answer arrives and a size check would pass at once.
        waitFor("the empty answer", () -> adapter.getEmptyLayout() != null);
        assertTrue(adapter.getData().isEmpty());
        assertEquals("没有找到相关内容~", text(adapter.getEmptyLayout(), R.id.empty_text));

        search.findViewById(R.id.cancel_btn).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void backFromThePlayerReleasesIt() {
        // The same checks run for both ways out: the player's own back button and the system back.
        for (boolean titleBack : new boolean[]{true, false}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                    .putExtra("title", ENGLISH_Q5).putExtra("url", ENGLISH_Q5_URL);
            // The player is built directly from an intent, so each pass gets a new activity and
            // view.
            VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
            StandardGSYVideoPlayer view = player.findViewById(R.id.player);
            assertTrue(texts(view).contains("播放中"));
            if (titleBack) {
                view.getBackButton().performClick();
            } else {
                player.onBackPressed();
            }
            assertTrue(player.isFinishing());
            // After finishing, the kept view shows the not-playing text instead of the playing
            // one.
            assertTrue(texts(view).contains("未播放"));
        }
    }

    @Test
    public void anAccountLoggedOffElsewhereSendsTheNextPageToTheLogIn() throws IOException {
        VideoExplanActivity videos = openVideos();
        VideoListAdapter adapter = adapter(videos, R.id.video_recyclerview);
        // Logging the account off through a second session makes the token the app holds stop
        // working on its next request.
        logOffElsewhere("student01", "e99a18c428cb38d5f260853678922e03");

        scrollToEnd(videos, R.id.video_recyclerview);
        // The next page's request fails on the token. The screen then finishes, a toast reports
        // the expired log-in and LoginActivity is started.
        waitFor("the log-in screen", () -> videos.isFinishing());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The failed page adds nothing, so the first 9 rows remain.
        assertEquals(9, adapter.getData().size());
    }

    // ------------------------------------------------------------------------------------------

    /** Logs in, opens the personal centre's 视频讲解 row; answers the video screen with its first page. */
    private static VideoExplanActivity openVideos() {
        HomeActivityLocal home = loginAsStudent();
        TabLayout tabs = home.findViewById(R.id.home_module_tb);
        // The personal centre is the fourth of the four tabs, at index 3.
        waitFor("the tabs", () -> tabs.getTabCount() == 4);
        tabs.getTabAt(3).select();
        PersonalCenterFragment personal = PersonalCenterFragment.newInstance();
        waitFor("the personal centre", () -> personal.getView() != null);
        personal.getView().findViewById(R.id.video_rl).performClick();
        VideoExplanActivity videos = started(VideoExplanActivity.class);
        // The screen is returned only once its first page of 9 rows is in the adapter.
        waitFor("the first page", () -> adapter(videos, R.id.video_recyclerview).getData().size() == 9);
        return videos;
    }

    /** The video screen's search icon; answers the search screen. */
    private static VideoSearchActivity openSearch(VideoExplanActivity videos) {
        videos.findViewById(R.id.search_icon_tv).performClick();
        return started(VideoSearchActivity.class);
    }

    /** The same account logs in on another device and logs the account off there, which ends its log-ins. */
    private void logOffElsewhere(String username, String passwordMd5) throws IOException {
        // Logs in as a second client with the MD5 password as the API expects it, and takes
        // data.authtoken from the JSON answer.
        URL login = new URL(api.baseUrl() + "/api/usercenter/nnauth/user/login?username=" + username
                + "&encryptpwd=" + passwordMd5);
        String token;
        // try-with-resources closes the stream even if parsing throws.
        try (InputStream in = login.openStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("authtoken").getAsString();
        }
        HttpURLConnection logoff = (HttpURLConnection) new URL(api.baseUrl()
                + "/api/usercenter/common/loginuserinfo/logoff").openConnection();
        // The log-off is a DELETE that authenticates with the AuthToken header. Asserting 200
        // makes a refused log-off fail here, not later as a missing redirect.
        logoff.setRequestMethod("DELETE");
        logoff.setRequestProperty("AuthToken", token);
        assertEquals(200, logoff.getResponseCode());
        logoff.disconnect();
    }

    private static VideoListAdapter adapter(Activity activity, int listId) {
        // Fails with ClassCastException if the list is backed by another adapter.
        return (VideoListAdapter) ((RecyclerView) activity.findViewById(listId)).getAdapter();
    }

    private static List<String> titles(VideoListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (VideoInfoBean video : adapter.getData()) {
            // Joins the question label and paper name with one space. This is the form the
            // expected title lists use.
            titles.add(video.getSeqName() + " " + video.getExamPaperName());
        }
        return titles;
    }

    /** The row at position as the list shows it. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // RecyclerView creates holders only for rows in view, so the row is scrolled in first and
        // then polled until it is laid out.
        list.scrollToPosition(position);
        waitFor("the row to be laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its last item (the load-more footer), as a finger would. */
    private static void scrollToEnd(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // The footer counts as an adapter item, so the last position is the load-more view, not a
        // video.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** The subject grid of the filter drawer, in order. */
    private static List<String> subjects(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.subject_recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each cell goes through row(), which scrolls it into view, so grids longer than the
            // screen are read in full.
            names.add(text(row(activity, R.id.subject_recycler, i), R.id.radio));
        }
        return names;
    }

    private static View subjectButton(Activity activity, String name) {
        RecyclerView grid = activity.findViewById(R.id.subject_recycler);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View radio = row(activity, R.id.subject_recycler, i).findViewById(R.id.radio);
            if (name.equals(((TextView) radio).getText().toString())) {
                return radio;
            }
        }
        // Fails with the subject's name when no cell's label matches exactly.
        throw new AssertionError("no subject " + name);
    }

    /** The URL the player was set up with (the stand-in player keeps it). */
    private static String urlOf(StandardGSYVideoPlayer player) {
        try {
            // Reads the player's private mUrl field by reflection. A renamed field surfaces as an
            // AssertionError.
            java.lang.reflect.Field url = StandardGSYVideoPlayer.class.getDeclaredField("mUrl");
            url.setAccessible(true);
            return (String) url.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the view shows, its children's included. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Walks the tree depth-first in child order, adding the text of each TextView, buttons
        // included, and descending only into ViewGroups.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
