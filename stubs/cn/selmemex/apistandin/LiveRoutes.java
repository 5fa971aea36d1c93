package cn.selmemex.apistandin;

import static cn.selmemex.apistandin.ApiStandIn.envelope;
import static cn.selmemex.apistandin.ApiStandIn.findBy;
import static cn.selmemex.apistandin.ApiStandIn.isEmpty;
import static cn.selmemex.apistandin.ApiStandIn.str;
import static cn.selmemex.apistandin.ApiStandIn.success;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The API stand-in's endpoints for the live class (activity.PanoLivingActivity, through
 * manager.ApiManager): the live info of a homework, its notices, the live-service credentials
 * bought with the live's third-party access token, the sensitive-word check of a chat message,
 * the student's questions (asked and listed) and the play log. (The OSS token for the question
 * pictures is WebRoutes' one; the pictures go to the stand-in's /oss/... store.)
 *
 * Data (data-live.json): "liveClasses" (one live of a homework: homeworkId, homeworkName,
 * holidayvideoId, teacherUname, thirdAccessToken, the switches, videoInfo, and the live service's
 * message (rtm) and call (rtc) channel ids), "liveNotices" (homeworkId, noticeContent,
 * createDatetime, noticeMediaInfo), "liveSensitiveWords" (words a chat message must not hold),
 * "liveQuestions" (the questions asked: OnQuestionListBean plus holidayvideoId and homeworkId; what
 * the app asks is added) and "livePlayLogs" (the play logs the app reports, empty at first).
 */
final class LiveRoutes {

    private static final String TAG = "LiveRoutes";

    private LiveRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("GET", "/holidayvideo/student/holidayvideo/info/live", true, call -> liveInfo(api, call));
        api.route("GET", "/holidayvideo/student/holidayvideo/notice/list/byhomework", true, call -> notices(api, call));
        api.route("GET", "/index/panotoken/bythirdaccesstoken", true, call -> panoToken(api, call));
        api.route("GET", "/holidayvideo/student/holidayvideo/sensitiveword/check", true, call -> checkWords(api, call));
        api.route("POST", "/holidayvideo/student/holidayvideo/live/qna", true, call -> ask(api, call));
        api.route("GET", "/holidayvideo/student/holidayvideo/qna/myquestion", true, call -> myQuestions(api, call));
        api.route("POST", "/holidayvideo/student/holidayvideo/video/playlog", true, call -> playLog(api, call));
    }

    /**
     * GET info/live: homeworkId → data LiveDetailBean (the live without its channel ids).
     */
    private static ApiStandIn.Answer liveInfo(ApiStandIn api, ApiStandIn.Call call) {
        JsonObject live = findBy(api.db.getAsJsonArray("liveClasses"), "homeworkId", call.param("homeworkId"));
        if (live == null) {
            return api.json(envelope(ApiStandIn.CODE_FAIL, "该直播不存在"));
        }
        JsonObject data = live.deepCopy();
        data.remove("rtmChannelId");
        data.remove("rtcChannelId");
        return api.json(success(data));
    }

    /** GET notice/list/byhomework: homeworkId → data [ByHomeworkBean], newest first. */
    private static ApiStandIn.Answer notices(ApiStandIn api, ApiStandIn.Call call) {
        String homeworkId = call.param("homeworkId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("liveNotices")) {
            if (element.getAsJsonObject().get("homeworkId").getAsString().equals(homeworkId)) {
                list.add(element.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject n) -> n.get("createDatetime").getAsLong()).reversed());
        JsonArray data = new JsonArray();
        list.forEach(data::add);
        return api.json(success(data));
    }

    /**
     * GET panotoken/bythirdaccesstoken: thirdAccessToken (the live's) → data ThirdTokenLivingBean:
     * the student's live-service user id (the student id), nickname "name#school", the message
     * and call channels of the live with a token for each, and a jwt.
     */
    private static ApiStandIn.Answer panoToken(ApiStandIn api, ApiStandIn.Call call) {
        JsonObject live = findBy(api.db.getAsJsonArray("liveClasses"), "thirdAccessToken", call.param("thirdAccessToken"));
        if (live == null) {
            return api.json(envelope(ApiStandIn.CODE_FAIL, "直播访问令牌无效"));
        }
        long userId = call.student.get("id").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("panoUserId", userId);
        data.addProperty("nickname", str(call.student, "name") + "#" + str(api.school(), "name"));
        data.addProperty("rtmChannelId", str(live, "rtmChannelId"));
        data.addProperty("rtmPanoToken", ApiStandIn.md5("rtm" + str(live, "rtmChannelId") + userId + call.token));
        data.addProperty("rtcChannelId", str(live, "rtcChannelId"));
        data.addProperty("rtcPanoToken", ApiStandIn.md5("rtc" + str(live, "rtcChannelId") + userId + call.token));
        data.addProperty("jwt", ApiStandIn.md5("jwt" + userId + System.nanoTime()));
        return api.json(success(data));
    }

    /** GET sensitiveword/check: content → data true when it holds none of the sensitive words. */
    private static ApiStandIn.Answer checkWords(ApiStandIn api, ApiStandIn.Call call) {
        String content = call.param("content");
        boolean clean = true;
        for (JsonElement word : api.db.getAsJsonArray("liveSensitiveWords")) {
            if (content != null && content.contains(word.getAsString())) {
                clean = false;
            }
        }
        return api.json(success(new JsonPrimitive(clean)));
    }

    /**
     * POST live/qna: body QuesParams {holidayvideoId, homeworkId, questionContent, videoType,
     * questionMediaInfo [UrlEntity]} → data the new question's id (a number, as a string). The
     * live must be the homework's; a question needs text or a picture.
     */
    private static ApiStandIn.Answer ask(ApiStandIn api, ApiStandIn.Call call) {
        JsonObject live = findBy(api.db.getAsJsonArray("liveClasses"), "holidayvideoId", call.param("holidayvideoId"));
        if (live == null || !str(live, "homeworkId").equals(call.param("homeworkId"))) {
            return api.json(envelope(ApiStandIn.CODE_FAIL, "该直播不存在"));
        }
        JsonArray media = call.body.getAsJsonObject().has("questionMediaInfo")
                ? call.body.getAsJsonObject().getAsJsonArray("questionMediaInfo") : new JsonArray();
        if (isEmpty(call.param("questionContent")) && media.size() == 0) {
            return api.json(envelope(ApiStandIn.CODE_FAIL, "提问内容不能为空"));
        }
        JsonArray questions = api.db.getAsJsonArray("liveQuestions");
        long id = 60001;
        for (JsonElement element : questions) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsLong() + 1);
        }
        JsonObject question = new JsonObject();
        question.addProperty("id", String.valueOf(id));
        question.addProperty("holidayvideoId", str(live, "holidayvideoId"));
        question.addProperty("homeworkId", str(live, "homeworkId"));
        question.addProperty("askUserId", call.student.get("id").getAsLong());
        question.addProperty("askUname", str(call.student, "name"));
        question.addProperty("askContent", call.param("questionContent"));
        JsonArray askMedia = new JsonArray();
        for (JsonElement m : media) {
            JsonObject url = new JsonObject();
            url.addProperty("url", str(m.getAsJsonObject(), "url"));
            askMedia.add(url);
        }
        question.add("askMediaInfo", askMedia);
        question.addProperty("createDatetime", System.currentTimeMillis());
        question.addProperty("status", "NORMAL");
        question.addProperty("top", false);
        question.add("answerList", new JsonArray());
        questions.add(question);
        return api.json(success(new JsonPrimitive(String.valueOf(id))));
    }

    /**
     * GET qna/myquestion: pageNum, pageSize, holidayvideoId → data ListResultEntity of the
     * student's questions on that live, newest first.
     */
    private static ApiStandIn.Answer myQuestions(ApiStandIn api, ApiStandIn.Call call) {
        String holidayvideoId = call.param("holidayvideoId");
        long studentId = call.student.get("id").getAsLong();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("liveQuestions")) {
            JsonObject q = element.getAsJsonObject();
            if (str(q, "holidayvideoId").equals(holidayvideoId) && q.get("askUserId").getAsLong() == studentId) {
                mine.add(q);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject q) -> q.get("createDatetime").getAsLong()).reversed());
        int pageNum = Math.max(1, parse(call.param("pageNum"), 1));
        int pageSize = Math.max(1, parse(call.param("pageSize"), 10));
        JsonArray dataList = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
            JsonObject q = mine.get(i).deepCopy();
            q.remove("holidayvideoId");
            q.remove("homeworkId");
            dataList.add(q);
        }
        JsonObject data = new JsonObject();
        data.add("dataList", dataList);
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalCount", mine.size());
        data.addProperty("totalPage", (mine.size() + pageSize - 1) / pageSize);
        return api.json(success(data));
    }

    /**
     * POST video/playlog: body PlayLogParams → data the play log's id. An empty playLogId starts
     * a new log; a known one has its played seconds updated.
     */
    private static ApiStandIn.Answer playLog(ApiStandIn api, ApiStandIn.Call call) {
        if (isEmpty(call.param("holidayvideoId")) || isEmpty(call.param("videoId"))) {
            return api.json(envelope(ApiStandIn.CODE_FAIL, "缺少视频信息"));
        }
        JsonArray logs = api.db.getAsJsonArray("livePlayLogs");
        String playLogId = call.param("playLogId");
        JsonObject log = isEmpty(playLogId) ? null : findBy(logs, "id", playLogId);
        if (!isEmpty(playLogId) && log == null) {
            return api.json(envelope(ApiStandIn.CODE_FAIL, "播放日志不存在"));
        }
        if (log == null) {
            log = new JsonObject();
            log.addProperty("id", String.valueOf(80001 + logs.size()));
            log.addProperty("studentId", call.student.get("id").getAsLong());
            for (String key : new String[]{"holidayvideoId", "homeworkId", "videoId", "videoType", "os", "browser", "recordmode"}) {
                log.addProperty(key, call.param(key));
            }
            logs.add(log);
        }
        log.addProperty("playActuallySec", call.param("playActuallySec"));
        log.addProperty("time", System.currentTimeMillis());
        return api.json(success(new JsonPrimitive(str(log, "id"))));
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
