/*
 * Drives the student app's wrong-question book, downloaded-paper list and download history through
 * Robolectric, against an ApiStandIn server that setUp starts before logging in as a student and
 * tearDown stops. Tests reach JsBridgeActivity either through Home or directly with the intent
 * extras its callers use, then imitate the page's script with pageCalls. Results are read from
 * started intents, view text, the app's MsgDatabase, and the server's in-memory JSON, which db()
 * reaches by reflection. The app answers on other threads and posts to the main looper, so most
 * checks poll with waitFor and drain the looper with idle() or settle() before reading views.
 */
package cn.selmemex.onlineexamstu.activity;

import static cn.selmemex.onlineexamstu.AppTestSupport.find;
import static cn.selmemex.onlineexamstu.AppTestSupport.loginAsStudent;
import static cn.selmemex.onlineexamstu.AppTestSupport.startApi;
import static cn.selmemex.onlineexamstu.AppTestSupport.started;
import static cn.selmemex.onlineexamstu.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import cn.selmemex.apistandin.ApiStandIn;
import cn.selmemex.onlineexamstu.AppTestSupport;
import cn.selmemex.onlineexamstu.Dao.InfoBean;
import cn.selmemex.onlineexamstu.Dao.MsgDatabase;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.adapter.DownloadDocAdapterNew;
import cn.selmemex.onlineexamstu.ui.fragment.FaultQuestFragment;
import cn.selmemex.onlineexamstu.utils.DiskUtils;

/**
 * The wrong-question book (JsBridgeActivity and its bridge handlers, called as the page calls
 * them), the downloaded papers (DownloadHomeworkActivity, TbsActivity) and the download history
 * of the personal centre (DownloadDocListActivityNew).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * A fresh server for every test; db() exposes its JSON so a test can change what it answers
     * partway through.
     */
    private ApiStandIn api;
    private HomeActivityLocal home;
    /**
     * Set only by the history tests. tearDown deletes it so the file one test writes is not left
     * behind.
     */
    private File localPdf;

    @Before
    public void setUp() {
        api = startApi();
        WebPagesTest.newProcess();
        // Login runs after the server starts so the app's first requests are answered; home is the
        // Home screen every test starts from.
        home = loginAsStudent();
    }

    @After
    public void tearDown() {
        api.stop();
        // Null when the test wrote no local PDF.
        if (localPdf != null) {
            localPdf.delete();
        }
    }

    // ------------------------------------------------------------------ the wrong-question book

    @Test
    public void wrongQuestionBookFromTheHomeTabShowsTheDownloadIconThatOpensThePapers() {
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_module_tb);
        // Tabs exist only after the server has answered, hence the wait.
        waitFor("the tabs", () -> tabs.getTabCount() > 0);
        tabs.getTabAt(tabs.getTabCount() - 2).select(); // 错题集
        RecyclerView subjects = FaultQuestFragment.newInstance().getView().findViewById(R.id.result_rv);
        // More than one item is needed because row 1 is tapped; idle() then lets layout create its
        // view holder.
        waitFor("the subjects", () -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() > 1);
        idle();
        subjects.findViewHolderForAdapterPosition(1).itemView.performClick(); // 数学
        JsBridgeActivity book = started(JsBridgeActivity.class);

        // The subject code of the tapped row goes into code=, and the auth token follows '#'.
        assertEquals(Server.URL_BASE_SERVER_WEB + "/login?type=stu-wrong-set&code=MATHS#" + App.userData.getAuthtoken(),
                shadowOf(bridge(book)).getLastLoadedUrl());
        assertEquals("数学学科错题", ((TextView) book.findViewById(R.id.title_tv)).getText().toString());
        // The icon becomes visible only after an asynchronous check, so it is polled rather than
        // read once.
        waitFor("the download icon", () -> book.findViewById(R.id.download_iv).getVisibility() == View.VISIBLE);

        book.findViewById(R.id.download_iv).performClick();
        Intent papers = nextStarted();
        assertEquals(DownloadHomeworkActivity.class.getName(), papers.getComponent().getClassName());
        // The extra is read with a default of true, so this proves the icon's tap passes false
        // explicitly.
        assertFalse(papers.getBooleanExtra("type", true));
    }

    @Test
    public void downloadIconOnlyForTheWrongQuestionBookOfASchoolWithThePdfService() {
        // Three screens are compared: a paper page titled 试卷详情, an ENGLISH book, and a MATHS book
        // opened after pdfService is switched off. Only the ENGLISH book should show the icon.
        JsBridgeActivity paper = openWrongQuestionBook("MATHS", "试卷详情");
        JsBridgeActivity book = openWrongQuestionBook("ENGLISH", "英语学科错题");
        waitFor("the book's icon", () -> book.findViewById(R.id.download_iv).getVisibility() == View.VISIBLE);
        // A hidden icon gives no change to wait for, so settle() waits a fixed second for the
        // paper page's answer before GONE is checked.
        settle();
        assertEquals(View.GONE, paper.findViewById(R.id.download_iv).getVisibility());

        // The change affects only later requests, so only the book opened afterwards sees
        // pdfService false.
        db().getAsJsonObject("webSettings").addProperty("pdfService", false);
        JsBridgeActivity noService = openWrongQuestionBook("MATHS", "数学学科错题");
        settle();
        assertEquals(View.GONE, noService.findViewById(R.id.download_iv).getVisibility());
    }

    @Test
    public void bridgeHandlersAnswerPlayAndClose() {
        JsBridgeActivity book = openWrongQuestionBook("MATHS", "数学学科错题");
        // Mixed content is blocked: a secure page may not load insecure resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, bridge(book).getSettings().getMixedContentMode());
        // Replies reach the page through window.onNativeResponse with the page's callback id, here
        // cb_1, followed by the handler's answer string as it stands.
        pageCalls(book, "nativeAppVersion", "", "cb_1");
        assertEquals("window.onNativeResponse && window.onNativeResponse(\"cb_1\",\"aadsada\");",
                shadowOf(bridge(book)).getLastEvaluatedJavascript());

        // An empty callback id: this handler only starts the player, and passes source on as
        // play_url.
        pageCalls(book, "nativeVideoPlay", "{\"source\":\"http://video.school.example/explain7.mp4\"}", "");
        Intent play = nextStarted();
        assertEquals(GSYVideoPlayerFullScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://video.school.example/explain7.mp4", play.getStringExtra("play_url"));
        // Robolectric records started activities without creating them, so the player is built
        // from the captured intent.
        GSYVideoPlayerFullScreenActivity player = Robolectric.buildActivity(GSYVideoPlayerFullScreenActivity.class, play).setup().get();
        assertNotNull(find(player.findViewById(R.id.video_player), "播放中"));

        // The close request finishes the activity itself.
        pageCalls(book, "nativeCloseCurrentWeb", "", "");
        assertTrue(book.isFinishing());
    }

    @Test
    public void uploadedPictureGoesThroughThePickerToTheSchoolsStorage() throws IOException {
        JsBridgeActivity book = openWrongQuestionBook("MATHS", "数学学科错题");
        // the picker takes a tap within 600 ms of the one before (or of the start) as a double tap
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", 0L);
        // Moving the looper clock one second past the start leaves the 600 ms window, so the
        // picker does not drop the upload tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opens the picture picker; the result is sent back to the page under cb_2.
        pageCalls(book, "nativeUploadPic", "{\"maxnumber\":3}", "cb_2");
        assertEquals(PictureSelectorSupporterActivity.class.getName(), nextStarted().getComponent().getClassName());

        File picture = new File(book.getCacheDir(), "answer7.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        AppTestSupport.pick(picture);

        JsonArray stored = db().getAsJsonArray("webOssObjects");
        waitFor("the upload", () -> stored.size() > 0);
        // The stored key must be the fixed oss/3301001/homework/student/ prefix followed by the
        // picked file's name.
        assertEquals("oss/3301001/homework/student/answer7.jpg", stored.get(0).getAsJsonObject().get("key").getAsString());
        // the page gets the addresses through its callback
        waitFor("the addresses", () -> String.valueOf(shadowOf(bridge(book)).getLastEvaluatedJavascript()).contains("\"cb_2\""));
        assertTrue(shadowOf(bridge(book)).getLastEvaluatedJavascript().contains("answer7.jpg"));
    }

    @Test
    public void photoChoiceCancelledGivesThePageNothing() {
        JsBridgeActivity book = openWrongQuestionBook("MATHS", "数学学科错题");
        // A camera activity with an IMAGE_CAPTURE filter is registered so the chooser's intent
        // resolves and a start is recorded.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CameraActivity");
        shadowOf(book.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(book.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // The array starts non-null, so the final assertNull proves the callback ran and was given
        // null.
        Uri[][] given = {{Uri.EMPTY}};
        // Calls the chooser through the WebChromeClient the way the WebView would, with no
        // FileChooserParams.
        shadowOf(bridge(book)).getWebChromeClient().onShowFileChooser(bridge(book), value -> given[0] = value, null);
        shadowOf(book).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertNull(given[0]);
    }

    @Test
    public void courseSwitcherLoadsTheChosenCoursesPaper() {
        Gson gson = new Gson();
        // Three papers; C_PHY's paper 703 is marked missExam.
        ExamQueryDataBean exam = gson.fromJson("{\"examinationId\":88,\"stuExampapers\":["
                + "{\"courseCode\":\"C_MATH\",\"exampaperId\":701},{\"courseCode\":\"C_ENG\",\"exampaperId\":702},"
                + "{\"courseCode\":\"C_PHY\",\"exampaperId\":703,\"missExam\":true}]}", ExamQueryDataBean.class);
        ArrayList<SchoolCourseBean> courses = gson.fromJson("[{\"code\":\"C_MATH\",\"name\":\"数学\",\"subjectCode\":\"MATH\"},"
                + "{\"code\":\"C_ENG\",\"name\":\"英语\",\"subjectCode\":\"ENGLISH\"},{\"code\":\"C_PHY\",\"name\":\"物理\",\"subjectCode\":\"PHYSICS\"}]",
                new TypeToken<ArrayList<SchoolCourseBean>>() { }.getType());
        // as the exam detail's "试卷详情" button opens it
        Intent intent = new Intent(home, JsBridgeActivity.class)
                .putExtra("webview_url", Server.URL_BASE_SERVER_WEB + "/login?type=stu-paper-detail&ppid=701#" + App.userData.getAuthtoken())
                .putExtra("webview_title", "试卷详情")
                .putExtra("need_change_course", true)
                .putExtra("exam_query_data_bean", exam)
                .putExtra("all_course_list", courses)
                .putExtra("exampaper_id", 701L);
        // exampaper_id 701 matches C_MATH's paper, so the course label starts as 数学.
        JsBridgeActivity paper = Robolectric.buildActivity(JsBridgeActivity.class, intent).setup().get();
        assertEquals("数学", ((TextView) paper.findViewById(R.id.course_tv)).getText().toString());

        paper.findViewById(R.id.course_ll).performClick();
        assertEquals(View.VISIBLE, paper.findViewById(R.id.option_sel_rl).getVisibility());
        RecyclerView list = paper.findViewById(R.id.course_rv);
        idle();
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // a missed paper: nothing loads
        assertEquals(View.GONE, paper.findViewById(R.id.option_sel_rl).getVisibility());
        // The address is unchanged, so the missed paper 703 loaded nothing even though the list
        // closed.
        assertEquals(intent.getStringExtra("webview_url"), shadowOf(bridge(paper)).getLastLoadedUrl());

        paper.findViewById(R.id.course_ll).performClick();
        idle();
        // Row 1 is C_ENG: its paper 702 replaces ppid in the address and its name replaces the
        // course label.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("英语", ((TextView) paper.findViewById(R.id.course_tv)).getText().toString());
        assertEquals(Server.URL_BASE_SERVER_WEB + "/login?type=stu-paper-detail&ppid=702#" + App.userData.getAuthtoken(),
                shadowOf(bridge(paper)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ downloaded papers

    @Test
    public void paperIsDownloadedListedOpenedAndDeleted() throws IOException {
        JsBridgeActivity book = openWrongQuestionBook("MATHS", "数学学科错题");
        // The request path is served by the local API, so the real download can be finished in
        // completeDownload.
        String paperUrl = api.baseUrl() + "/api/examcenter/student/collection/paper/math-midterm-wrong.pdf";
        pageCalls(book, "nativeDownloadWrongPaper", "{\"filePath\":\"" + paperUrl + "\",\"semesterLabel\":\"2024-2025学年第二学期\","
                + "\"subjectCode\":\"MATHS\",\"subjectName\":\"数学\",\"examTitle\":\"七年级数学期中错题\"}", "");
        DownloadHomeworkActivity papers = started(DownloadHomeworkActivity.class);

        // Finishes the one queued download and returns the file written for it.
        File file = completeDownload(papers, paperUrl);
        // Two rows: a month header and the paper.
        waitFor("the record", () -> rows(papers) == 2);
        RecyclerView list = papers.findViewById(R.id.download_recyclerView);
        // The record is created now, so the header is the current month in yyyy年MM月.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), rowText(list, 0, R.id.header_tv));
        assertEquals("数学", rowText(list, 1, R.id.subject_tv));
        assertEquals("七年级数学期中错题", rowText(list, 1, R.id.title_tv));
        // Exactly one record for user 10001 in the app's database.
        assertEquals(1, records().size());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = nextStarted();
        assertEquals(TbsActivity.class.getName(), open.getComponent().getClassName());
        // The reader receives the semester label as title, yet shows the exam title in its own
        // title bar.
        assertEquals("2024-2025学年第二学期", open.getStringExtra("title"));
        assertEquals(file.getAbsolutePath(), open.getStringExtra("filePath"));
        TbsActivity reader = Robolectric.buildActivity(TbsActivity.class, open).setup().get();
        assertEquals("七年级数学期中错题", ((TextView) reader.findViewById(R.id.title_tv)).getText().toString());
        assertNotNull(find(reader.findViewById(R.id.preview_rl), file.getName()));

        // select it and delete: the file and its record go
        papers.findViewById(R.id.delete_img).performClick();
        // idle() lets the list switch into selection mode before the checkbox is looked up.
        idle();
        ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox)).setChecked(true);
        // number_tv shows how many rows are checked.
        assertEquals("1", ((TextView) papers.findViewById(R.id.number_tv)).getText().toString());
        papers.findViewById(R.id.contain_btn).performClick();
        waitFor("the deletion", () -> rows(papers) == 0);
        assertFalse(file.exists());
        assertTrue(records().isEmpty());
    }

    @Test
    public void paperWhoseFileIsGoneOffersToRemoveItsRecord() {
        // The record points at a file that is never written, so there is nothing to open.
        InfoBean bean = new InfoBean();
        bean.setUserId(10001);
        bean.setCreateDate(new Date());
        bean.setTimestamp(System.currentTimeMillis());
        bean.setHhmm("2025年03月");
        bean.setSubjectName("英语");
        bean.setExamTitle("七年级英语期中错题");
        bean.setLocalPath(new File(home.getFilesDir(), "gone.pdf").getAbsolutePath());
        // offMain blocks until the insert is done, so the list built next reads the record.
        offMain(() -> {
            MsgDatabase.getInstance(home).infoDao().insert(bean);
            return null;
        });

        // Built directly with type false, the value the wrong-question book's icon passes.
        DownloadHomeworkActivity papers = Robolectric.buildActivity(DownloadHomeworkActivity.class,
                new Intent(home, DownloadHomeworkActivity.class).putExtra("type", false)).setup().get();
        waitFor("the list", () -> rows(papers) == 2);
        ((RecyclerView) papers.findViewById(R.id.download_recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Instead of opening a reader, the tap shows the download_text prompt and starts no
        // activity.
        assertEquals(papers.getString(R.string.download_text), ((TextView) dialog.findViewById(R.id.tip_tv)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Confirming removes the record; the list then shows only its empty view, which rows()
        // counts as 0.
        dialog.findViewById(R.id.ok_tv).performClick();
        waitFor("the record removed", () -> records().isEmpty());
        assertEquals(0, rows(papers));
    }

    // ------------------------------------------------------------------ download history

    @Test
    public void historyListsLocalPdfsFirstThenPagesOfServerRecords() throws IOException {
        localPdf = writeLocalPdf("错题本导出.pdf");
        DownloadDocListActivityNew history = openHistory();
        RecyclerView list = history.findViewById(R.id.result_rv);
        // 21 = the local PDF plus a first page of 20 server records.
        waitFor("page 1", () -> items(list) >= 21);
        assertEquals("错题本导出.pdf", rowText(list, 0, R.id.doc_name_tv));
        assertEquals("英语错题本_23.pdf", rowText(list, 1, R.id.doc_name_tv)); // newest first
        assertEquals("2025.03.23 19:32", rowText(list, 1, R.id.doc_download_time_tv));

        // Scrolling far past the end triggers load-more. Page 2 adds the last 3 of the 23 records:
        // 21 → 24.
        list.scrollBy(0, 100_000);
        waitFor("page 2", () -> items(list) >= 24);
        // The oldest record, _01, ends the list.
        assertEquals("数学错题本_01.pdf", ((TextView) lastRow(list).findViewById(R.id.doc_name_tv)).getText().toString());

        // 2 pages of 20 cover the 23 records: the list is complete, scrolling on asks for no more
        list.scrollBy(0, -10);
        // Scrolling up a little and down again re-fires the end-of-list check; settle() gives time
        // for any further page to arrive before the count is read.
        list.scrollBy(0, 100_000);
        settle();
        assertEquals(24, items(list));
    }

    @Test
    public void historyOpensLocalPdfsInAViewerAndSaysSoWhenThereIsNone() throws Exception {
        localPdf = writeLocalPdf("成绩分析.pdf");
        DownloadDocListActivityNew history = openHistory();
        RecyclerView list = history.findViewById(R.id.result_rv);
        waitFor("page 1", () -> items(list) >= 21);

        // The first tap opens the row's actions; idle() lays them out before doc_open_rl is
        // tapped.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.doc_open_rl).performClick();
        // With no app able to view a PDF, the tap only shows this toast.
        assertEquals("该文件不支持打开", ShadowToast.getTextOfLatestToast());

        AppTestSupport.installPdfViewer(history);
        // After installPdfViewer the same tap starts a view intent.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.doc_open_rl).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is handed over as a content URI with read permission granted to the viewer.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void historyDeletesOnTheServerAndLocallyAndKeepsARowWhoseDeleteFails() throws IOException {
        localPdf = writeLocalPdf("错题本导出.pdf");
        DownloadDocListActivityNew history = openHistory();
        RecyclerView list = history.findViewById(R.id.result_rv);
        waitFor("page 1", () -> items(list) >= 21);

        // a server record: removed there and from the list
        delete(list, 1);
        waitFor("the deletion", () -> "文件删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // 21 rows minus the deleted one = 20, and row 1 is now the next-newest record, _22.
        assertEquals(20, items(list));
        assertEquals("语文错题本_22.pdf", rowText(list, 1, R.id.doc_name_tv));
        // A null result proves the server dropped the record, not only the list.
        assertNull(recordNamed("英语错题本_23.pdf"));

        // a record already gone from the server: its message, the row stays
        db().getAsJsonArray("webQuestionCartHistory").remove(recordNamed("语文错题本_22.pdf"));
        // The server no longer has _22, so the delete fails with the server's message and the
        // count stays 20.
        delete(list, 1);
        waitFor("the failure", () -> "该下载记录不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, items(list));

        // a local PDF: the file goes
        delete(list, 0);
        assertFalse(localPdf.exists());
        // 20 minus the local row = 19.
        assertEquals(19, items(list));
    }

    // ---------------------------------------------------------------------------------------

    /** Opens a subject's wrong-question book as the wrong-question tab does (FaultQuestFragment). */
    private JsBridgeActivity openWrongQuestionBook(String subjectCode, String title) {
        // subjectCode goes both into the address and into its own extra. The title decides between
        // book and paper page, as the download-icon test shows.
        Intent intent = new Intent(home, JsBridgeActivity.class)
                .putExtra("webview_url", Server.URL_BASE_SERVER_WEB + "/login?type=stu-wrong-set&code=" + subjectCode + "#"
                        + App.userData.getAuthtoken())
                .putExtra("webview_title", title)
                .putExtra("subjectCode", subjectCode);
        return Robolectric.buildActivity(JsBridgeActivity.class, intent).setup().get();
    }

    /**
     * Reaches the history the way a user does: personal centre, then the downloads row.
     */
    private DownloadDocListActivityNew openHistory() {
        WebPagesTest.showPersonalCentre(home);
        home.findViewById(R.id.download_rl).performClick();
        return started(DownloadDocListActivityNew.class);
    }

    private static BridgeWebView bridge(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** A call of the page's script: window.nativeBridge.send(handlerName, data, callbackId). */
    private static void pageCalls(JsBridgeActivity activity, String handler, String data, String callbackId) {
        // idle() afterwards, so whatever the handler posts to the main thread has run before the
        // test checks.
        AppTestSupport.pageCalls(bridge(activity), "nativeBridge", "send", handler, data, callbackId);
        idle();
    }

    /** The download manager's part for the one queued download, from that address. */
    private static File completeDownload(Activity activity, String url) throws IOException {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // One request, for this address, so get(0) below is its file.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(url, shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        File file = AppTestSupport.completeDownloads(activity).get(0);
        idle();
        assertTrue(file.length() > 0);
        return file;
    }

    /** The rows of the paper list (headers and papers); the empty view counts as none. */
    private static int rows(DownloadHomeworkActivity papers) {
        RecyclerView list = papers.findViewById(R.id.download_recyclerView);
        idle();
        int count = list.getAdapter().getItemCount();
        // A single item may be the empty placeholder. It has neither a header nor a subject text
        // view, which sets it apart from real rows.
        if (count == 1) {
            RecyclerView.ViewHolder only = list.findViewHolderForAdapterPosition(0);
            if (only != null && only.itemView.findViewById(R.id.header_tv) == null
                    && only.itemView.findViewById(R.id.subject_tv) == null) {
                return 0;
            }
        }
        return count;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        idle();
        // Scrolls first so a holder exists at that position; idle() before and after runs pending
        // updates and layout.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static View lastRow(RecyclerView list) {
        idle();
        // The last data row: items() leaves out the footer.
        int last = items(list) - 1;
        list.scrollToPosition(last);
        idle();
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    /** The rows of the history (without the load-more footer). */
    private static int items(RecyclerView list) {
        return ((DownloadDocAdapterNew) list.getAdapter()).getAdapterItemCount();
    }


    /** Opens a row's actions, taps delete and confirms. */
    private static void delete(RecyclerView list, int position) {
        // Every step idles because the action row and the confirm dialog appear only after posted
        // work runs. The latest dialog is taken to be the confirmation.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.doc_delete_rl).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        idle();
    }

    /** The student's paper records in the app's database (read off the main thread, as the app does). */
    private List<InfoBean> records() {
        // 10001 is the logged-in student's id, the same one the inserted record uses.
        return offMain(() -> MsgDatabase.getInstance(home).infoDao().getAll(10001));
    }

    private static <T> T offMain(Callable<T> work) {
        // Runs work on a new thread and blocks for its result. An interrupt or a failure becomes
        // an AssertionError, so callers need not declare checked exceptions.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's data (kept in memory while it runs). */
    private JsonObject db() {
        try {
            // Reads the server's private db field by reflection. Tests change the returned object
            // and expect the server's later answers to follow.
            java.lang.reflect.Field db = ApiStandIn.class.getDeclaredField("db");
            db.setAccessible(true);
            return (JsonObject) db.get(api);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject recordNamed(String name) {
        // A linear search by name; returns null when no record has it.
        for (JsonElement element : db().getAsJsonArray("webQuestionCartHistory")) {
            if (name.equals(element.getAsJsonObject().get("name").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static File writeLocalPdf(String name) throws IOException {
        File dir = new File(DiskUtils.DOWNLOAD_PDF_PATH);
        // mkdirs first, because the directory may not exist yet.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small file that starts with the PDF header.
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        return file;
    }


    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Waits because the start may come from posted or background work. The one-element array
        // lets the lambda hand out the intent it polled, since getNextStartedActivity consumes it.
        waitFor("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Gives the stand-in's answers that change nothing on screen time to arrive (it answers in milliseconds). */
    private static void settle() {
        // One second of wall time, moving the looper on 50 ms per round and sleeping 20 ms so
        // answers from other threads can be posted.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle() {
        // Runs only the tasks due now; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
