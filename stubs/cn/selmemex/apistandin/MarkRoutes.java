package cn.selmemex.apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * The API stand-in's endpoints for marking (mark tasks, papers, saved marks, appeals) and the object storage uploads.
 * <p>
 * Data (data-mark.json): "markTasks" (the papers a student marks: markerId, status, whether the answer cards are
 * uploaded; papers without missions here keep their final counts), "markQuestions" (the questions to mark of a paper,
 * with their items and full marks), "markMissions" (one per question and answer sheet: the marker, the student, the
 * answer images (object keys), whether the student answered, and the saved mark once the marker saves one),
 * "markAppeals" (score appeals of students) and "markObjects" (object key → base64 content: the answer sheets).
 * <p>
 * The storage: the token answer (GET /basicdata/common/oss/ststoken/xueceresource, served by WebRoutes) points the OSS
 * client at this stand-in with the bucket "api"; an IP endpoint makes the client put the bucket in the path, so the
 * objects are at /api/oss/... here. Answer images are served from "markObjects"; uploads are kept there, as are the
 * photo answers of homework (PracticeRoutes, /api/homework/student/...).
 */
final class MarkRoutes {

    private static final String STATUS_MARKED = "MARKINGED";
    private static final String STATUS_UNMARKED = "UNMARKED";

    private MarkRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("GET", "/examcenter/student/marking/student_my_paper_task", true, call -> tasks(api, call));
        api.route("GET", "/examcenter/student/marking/my_paper_task/question_info", true, call -> questionInfo(api, call));
        api.route("POST", "/examcenter/student/marking/my_mission/question_missions_app", true, call -> questionMissions(api, call));
        api.route("GET", "/examcenter/student/marking/my_mission/stu_question_info", true, call -> stuQuestionInfo(api, call));
        api.route("POST", "/examcenter/student/marking/batch_save_marking_info", true, call -> batchSave(api, call));
        api.route("GET", "/examcenter/student/appeal/list", true, call -> appealList(api, call));
        api.route("PUT", "/oss/{dir}/{sub}/{file}", false, call -> putObject(api, call, ossKey(call)));
        api.route("GET", "/oss/{dir}/{sub}/{file}", false, call -> getObject(api, ossKey(call)));
    }

    // ------------------------------------------------------------------------------------------
    // Mark tasks

    /**
     * GET /examcenter/student/marking/student_my_paper_task: examname_like (part of the title, all when empty),
     * pageNum, pageSize → data {totalCount, dataList}: the student's mark tasks, newest first.
     */
    private static ApiStandIn.Answer tasks(ApiStandIn api, ApiStandIn.Call call) {
        long marker = studentId(call);
        String like = call.param("examname_like");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("markTasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("markerId").getAsLong() != marker) {
                continue;
            }
            if (!ApiStandIn.isEmpty(like) && !ApiStandIn.str(task, "examPaperTitle").contains(like)) {
                continue;
            }
            rows.add(taskRow(api, task));
        }
        rows.sort(Comparator.comparing((JsonObject row) -> ApiStandIn.str(row, "startTime")).reversed());
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", rows.size());
        data.add("dataList", page(rows, intParam(call, "pageNum", 1), intParam(call, "pageSize", 20)));
        return api.json(ApiStandIn.success(data));
    }

    /** A task as MarkingTaskListBean has it; the counts come from its missions when it has any. */
    private static JsonObject taskRow(ApiStandIn api, JsonObject task) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"examPaperId", "examPaperTitle", "distributeWayDesc", "examStatus", "showStudent",
                "startTime", "subjectName", "examType", "appealCount", "answerCardUploadStatus"}) {
            row.add(key, task.get(key));
        }
        List<JsonObject> missions = missions(api, task.get("examPaperId").getAsLong(), task.get("markerId").getAsLong());
        if (missions.isEmpty()) {
            row.add("totalCount", task.get("totalCount"));
            row.add("markedCount", task.get("markedCount"));
        } else {
            int total = 0;
            int marked = 0;
            for (JsonObject mission : missions) {
                if (ApiStandIn.bool(mission, "answered")) {
                    total++;
                    if (ApiStandIn.bool(mission, "marked")) {
                        marked++;
                    }
                }
            }
            row.addProperty("totalCount", total);
            row.addProperty("markedCount", marked);
        }
        return row;
    }

    // ------------------------------------------------------------------------------------------
    // Questions, students, answers

    /**
     * GET /examcenter/student/marking/my_paper_task/question_info: examPaperId, needMarkedDetail (the counts),
     * needQuestionDetail (the stem) → data [question]: the questions of the paper that the student marks, in order.
     */
    private static ApiStandIn.Answer questionInfo(ApiStandIn api, ApiStandIn.Call call) {
        long marker = studentId(call);
        long paperId = longParam(call, "examPaperId");
        if (task(api, paperId, marker) == null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "没有这张试卷的批阅任务"));
        }
        boolean withCounts = "true".equals(call.param("needMarkedDetail"));
        boolean withStem = "true".equals(call.param("needQuestionDetail"));
        List<JsonObject> missions = missions(api, paperId, marker);
        JsonArray data = new JsonArray();
        for (JsonObject question : questions(api, paperId)) {
            String questionId = ApiStandIn.str(question, "questionId");
            int tasks = 0;
            int uploaded = 0;
            int marked = 0;
            for (JsonObject mission : missions) {
                if (questionId.equals(ApiStandIn.str(mission, "questionId"))) {
                    tasks++;
                    if (ApiStandIn.bool(mission, "answered")) {
                        uploaded++;
                        if (ApiStandIn.bool(mission, "marked")) {
                            marked++;
                        }
                    }
                }
            }
            if (tasks == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"examPaperId", "questionId", "questionTypeCode", "sectionId", "sectionSeq",
                    "questionSeqInSection", "totalSeq", "score"}) {
                row.add(key, question.get(key));
            }
            if (withStem) {
                row.add("content", question.get("content"));
            }
            if (withCounts) {
                row.addProperty("taskCount", uploaded);
                row.addProperty("uploadCount", uploaded);
                row.addProperty("markedCount", marked);
                row.addProperty("unMarkedCount", uploaded - marked);
                row.addProperty("unUploadCount", tasks - uploaded);
            }
            row.addProperty("fixAmount", false);
            JsonArray itemScores = new JsonArray();
            for (JsonElement item : question.getAsJsonArray("items")) {
                itemScores.add(item.getAsJsonObject().get("questionScore"));
            }
            row.add("itemScores", itemScores);
            data.add(row);
        }
        return api.json(ApiStandIn.success(data));
    }

    /**
     * POST /examcenter/student/marking/my_mission/question_missions_app: JSON {examPaperId, showScore, questionIds}
     * → data [student]: the answer sheets the student marks for these questions, one row a sheet, with the
     * missions in the order of questionIds, whether all of them are marked and (showScore) the score they got.
     */
    private static ApiStandIn.Answer questionMissions(ApiStandIn api, ApiStandIn.Call call) {
        long marker = studentId(call);
        long paperId = longParam(call, "examPaperId");
        JsonObject task = task(api, paperId, marker);
        if (task == null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "没有这张试卷的批阅任务"));
        }
        List<String> questionIds = new ArrayList<>();
        JsonElement ids = call.body != null && call.body.isJsonObject() ? call.body.getAsJsonObject().get("questionIds") : null;
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                questionIds.add(id.getAsString());
            }
        }
        boolean showScore = "true".equals(call.param("showScore"));
        List<Long> sheets = new ArrayList<>();
        for (JsonObject mission : missions(api, paperId, marker)) {
            long sheet = mission.get("stuExamPaperId").getAsLong();
            if (questionIds.contains(ApiStandIn.str(mission, "questionId")) && !sheets.contains(sheet)) {
                sheets.add(sheet);
            }
        }
        sheets.sort(null);
        JsonArray data = new JsonArray();
        for (long sheet : sheets) {
            JsonArray missionIds = new JsonArray();
            boolean allMarked = true;
            BigDecimal score = BigDecimal.ZERO;
            String name = null;
            for (String questionId : questionIds) {
                for (JsonObject mission : missions(api, paperId, marker)) {
                    if (mission.get("stuExamPaperId").getAsLong() == sheet && questionId.equals(ApiStandIn.str(mission, "questionId"))) {
                        missionIds.add(ApiStandIn.str(mission, "missionDetailId"));
                        name = ApiStandIn.str(mission, "stuName");
                        if (ApiStandIn.bool(mission, "marked")) {
                            score = score.add(new BigDecimal(ApiStandIn.str(mission, "stuScore")));
                        } else {
                            allMarked = false;
                        }
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("hasMarked", allMarked);
            row.add("missionDetailIds", missionIds);
            row.addProperty("showStuName", ApiStandIn.bool(task, "showStudent"));
            row.addProperty("stuName", name);
            if (showScore && allMarked) {
                row.addProperty("score", plain(score));
            }
            data.add(row);
        }
        return api.json(ApiStandIn.success(data));
    }

    /**
     * GET /examcenter/student/marking/my_mission/stu_question_info: markingMissionDetailIds (comma-separated) → data
     * [answer]: the student's answer to each of these questions, with its items and, once marked, the saved mark. A
     * question the student did not answer has no entry.
     */
    private static ApiStandIn.Answer stuQuestionInfo(ApiStandIn api, ApiStandIn.Call call) {
        long marker = studentId(call);
        String ids = call.param("markingMissionDetailIds");
        JsonArray data = new JsonArray();
        if (!ApiStandIn.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                JsonObject mission = ApiStandIn.findBy(api.db.getAsJsonArray("markMissions"), "missionDetailId", id.trim());
                if (mission == null || mission.get("markerId").getAsLong() != marker || !ApiStandIn.bool(mission, "answered")) {
                    continue;
                }
                data.add(answerRow(api, mission));
            }
        }
        return api.json(ApiStandIn.success(data));
    }

    /** A mission as StuQuestionInfoBean has it. */
    private static JsonObject answerRow(ApiStandIn api, JsonObject mission) {
        JsonObject question = question(api, ApiStandIn.str(mission, "questionId"));
        boolean marked = ApiStandIn.bool(mission, "marked");
        List<String> urls = new ArrayList<>();
        for (JsonElement key : mission.getAsJsonArray("answerImgs")) {
            urls.add(objectUrl(api, key.getAsString()));
        }
        String answerImgUrl = String.join("@##@", urls);

        JsonObject row = new JsonObject();
        row.add("answerDatetime", mission.get("answerDatetime"));
        row.addProperty("answered", true);
        row.addProperty("questionScore", plain(question.get("score").getAsBigDecimal()));
        row.addProperty("status", marked ? STATUS_MARKED : STATUS_UNMARKED);
        row.addProperty("stuAnswerImgUrl", answerImgUrl);
        row.add("stuExamPaperId", mission.get("stuExamPaperId"));
        row.add("stuName", mission.get("stuName"));
        row.add("stuQuestionId", mission.get("stuQuestionId"));
        row.add("stuUserId", mission.get("stuUserId"));
        row.add("totalSequence", question.get("totalSeq"));
        row.addProperty("stuAnswerFlag", marked ? ApiStandIn.str(mission, "answerFlag") : "");
        row.addProperty("tchMarkingImgUrl", marked ? ApiStandIn.str(mission, "markingImgUrl") : "");
        if (marked) {
            row.add("stuScore", mission.get("stuScore"));
            row.add("correctFlag", mission.get("correctFlag"));
            row.addProperty("correct", mission.get("correctFlag").getAsInt() == 1);
        }
        JsonArray items = new JsonArray();
        JsonArray questionItems = question.getAsJsonArray("items");
        for (int i = 0; i < questionItems.size(); i++) {
            JsonObject questionItem = questionItems.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("questionItemId", questionItem.get("questionItemId"));
            item.add("questionScore", questionItem.get("questionScore"));
            item.addProperty("stuQuestionItemId", i + 1);
            item.add("stuAnswer", mission.getAsJsonArray("stuAnswers").get(i));
            item.addProperty("stuAnswerImgUrl", answerImgUrl);
            if (marked) {
                BigDecimal score = mission.getAsJsonArray("itemScores").get(i).getAsBigDecimal();
                item.addProperty("score", score);
                int flag = correctFlag(score, questionItem.get("questionScore").getAsBigDecimal());
                item.addProperty("correctFlag", flag);
                item.addProperty("correct", flag == 1);
            }
            items.add(item);
        }
        row.add("itemInfoList", items);
        return row;
    }

    /**
     * POST /examcenter/student/marking/batch_save_marking_info: JSON [{markingMissionDetailId, itemScores, stuScore,
     * correctFlag, markingImgUrl, stuQuestionTag {answerFlag, stuQuestionId}}]: saves the marks of one student's
     * answers, all or none. Refused when a mission is not the student's, the paper's exam has ended, or an item's
     * score is missing or outside 0 … its full marks.
     */
    private static ApiStandIn.Answer batchSave(ApiStandIn api, ApiStandIn.Call call) {
        long marker = studentId(call);
        if (call.body == null || !call.body.isJsonArray() || call.body.getAsJsonArray().size() == 0) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "没有要保存的批阅信息"));
        }
        List<JsonObject> targets = new ArrayList<>();
        List<List<BigDecimal>> scores = new ArrayList<>();
        for (JsonElement element : call.body.getAsJsonArray()) {
            JsonObject info = element.getAsJsonObject();
            JsonObject mission = ApiStandIn.findBy(api.db.getAsJsonArray("markMissions"), "missionDetailId",
                    ApiStandIn.str(info, "markingMissionDetailId"));
            if (mission == null || mission.get("markerId").getAsLong() != marker || !ApiStandIn.bool(mission, "answered")) {
                return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "批阅任务不存在"));
            }
            JsonObject task = task(api, mission.get("examPaperId").getAsLong(), marker);
            String status = ApiStandIn.str(task, "examStatus");
            if ("FINISHED".equals(status) || "SCOREPUBLISHED".equals(status)) {
                return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "本场考试已结束，无法修改"));
            }
            JsonArray questionItems = question(api, ApiStandIn.str(mission, "questionId")).getAsJsonArray("items");
            JsonArray itemScores = info.has("itemScores") && info.get("itemScores").isJsonArray()
                    ? info.getAsJsonArray("itemScores") : new JsonArray();
            if (itemScores.size() != questionItems.size()) {
                return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "第" + totalSeq(api, mission) + "题还有小题未打分"));
            }
            List<BigDecimal> itemValues = new ArrayList<>();
            for (int i = 0; i < itemScores.size(); i++) {
                BigDecimal score;
                try {
                    score = new BigDecimal(itemScores.get(i).getAsString());
                } catch (NumberFormatException e) {
                    return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "分数格式不正确"));
                }
                BigDecimal full = questionItems.get(i).getAsJsonObject().get("questionScore").getAsBigDecimal();
                if (score.signum() < 0 || score.compareTo(full) > 0) {
                    return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "第" + totalSeq(api, mission) + "题的分数超出范围"));
                }
                itemValues.add(score);
            }
            targets.add(mission);
            scores.add(itemValues);
        }
        JsonArray infos = call.body.getAsJsonArray();
        for (int i = 0; i < targets.size(); i++) {
            JsonObject mission = targets.get(i);
            JsonObject info = infos.get(i).getAsJsonObject();
            JsonArray itemScores = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (BigDecimal score : scores.get(i)) {
                itemScores.add(score);
                total = total.add(score);
            }
            mission.addProperty("marked", true);
            mission.add("itemScores", itemScores);
            mission.addProperty("stuScore", plain(total));
            mission.addProperty("correctFlag", correctFlag(total, question(api, ApiStandIn.str(mission, "questionId")).get("score").getAsBigDecimal()));
            mission.addProperty("markingImgUrl", info.has("markingImgUrl") && !info.get("markingImgUrl").isJsonNull()
                    ? info.get("markingImgUrl").getAsString() : "");
            JsonObject tag = info.has("stuQuestionTag") && info.get("stuQuestionTag").isJsonObject()
                    ? info.getAsJsonObject("stuQuestionTag") : null;
            mission.addProperty("answerFlag", tag == null ? "" : ApiStandIn.str(tag, "answerFlag"));
            mission.addProperty("markedTime", System.currentTimeMillis());
        }
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "保存成功"));
    }

    // ------------------------------------------------------------------------------------------
    // Appeals

    /**
     * GET /examcenter/student/appeal/list: pageNum, pageSize, solved (true: handled, false: pending), examTitle (part
     * of the paper title, optional) → data {count, list}: the student's appeals, newest first.
     */
    private static ApiStandIn.Answer appealList(ApiStandIn api, ApiStandIn.Call call) {
        long student = studentId(call);
        boolean solved = "true".equals(call.param("solved"));
        String title = call.param("examTitle");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("markAppeals")) {
            JsonObject appeal = element.getAsJsonObject();
            if (appeal.get("stuUserId").getAsLong() != student || ApiStandIn.bool(appeal, "solved") != solved) {
                continue;
            }
            if (!ApiStandIn.isEmpty(title) && !ApiStandIn.str(appeal, "examPaperTitle").contains(title)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "courseName", "examPaperTitle", "questionTotalSeq", "content",
                    "createDatetime", "solvedContent"}) {
                row.add(key, appeal.get(key));
            }
            List<String> urls = new ArrayList<>();
            for (JsonElement key : appeal.getAsJsonArray("imgs")) {
                urls.add(objectUrl(api, key.getAsString()));
            }
            row.addProperty("imgUrl", String.join("@##@", urls));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("createDatetime").getAsLong()).reversed());
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.add("list", page(rows, intParam(call, "pageNum", 1), intParam(call, "pageSize", 20)));
        return api.json(ApiStandIn.success(data));
    }

    // ------------------------------------------------------------------------------------------
    // Object storage

    /** The key of /oss/{dir}/{sub}/{file} in bucket "api": "oss/dir/sub/file". */
    private static String ossKey(ApiStandIn.Call call) {
        return "oss/" + call.pathVar("dir") + "/" + call.pathVar("sub") + "/" + call.pathVar("file");
    }

    /**
     * A PUT of an object of bucket "api" (a marked answer sheet, or a photo answer through PracticeRoutes), kept
     * under its key. The content comes as ApiStandIn gives an upload body: base64 text in call.body.
     */
    static ApiStandIn.Answer putObject(ApiStandIn api, ApiStandIn.Call call, String key) {
        String content = call.body != null && call.body.isJsonPrimitive() ? call.body.getAsString() : "";
        api.db.getAsJsonObject("markObjects").addProperty(key, content);
        return new ApiStandIn.Answer(200, "text/plain; charset=utf-8", new byte[0], null);
    }

    /** A GET of an object of bucket "api": a stored object (an answer sheet or an upload). */
    static ApiStandIn.Answer getObject(ApiStandIn api, String key) {
        String content = ApiStandIn.str(api.db.getAsJsonObject("markObjects"), key);
        byte[] bytes = content == null ? new byte[0] : Base64.getDecoder().decode(content);
        if (bytes.length == 0) {
            // not stored, or stored without its content
            return ApiStandIn.text(404, "no such object: " + key);
        }
        String type = key.endsWith(".png") ? "image/png" : "image/jpeg";
        return new ApiStandIn.Answer(200, type, bytes, null);
    }

    /** The address of a stored object, as the OSS client gives it (bucket "api" in the path). */
    private static String objectUrl(ApiStandIn api, String key) {
        return api.baseUrl() + "/api/" + key;
    }

    // ------------------------------------------------------------------------------------------
    // Data

    private static JsonObject task(ApiStandIn api, long paperId, long marker) {
        for (JsonElement element : api.db.getAsJsonArray("markTasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("examPaperId").getAsLong() == paperId && task.get("markerId").getAsLong() == marker) {
                return task;
            }
        }
        return null;
    }

    /** The questions of a paper, by their number. */
    private static List<JsonObject> questions(ApiStandIn api, long paperId) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("markQuestions")) {
            JsonObject question = element.getAsJsonObject();
            if (question.get("examPaperId").getAsLong() == paperId) {
                questions.add(question);
            }
        }
        questions.sort(Comparator.comparingInt(question -> question.get("totalSeq").getAsInt()));
        return questions;
    }

    private static JsonObject question(ApiStandIn api, String questionId) {
        return ApiStandIn.findBy(api.db.getAsJsonArray("markQuestions"), "questionId", questionId);
    }

    private static int totalSeq(ApiStandIn api, JsonObject mission) {
        return question(api, ApiStandIn.str(mission, "questionId")).get("totalSeq").getAsInt();
    }

    /** The missions of a paper that a student marks. */
    private static List<JsonObject> missions(ApiStandIn api, long paperId, long marker) {
        List<JsonObject> missions = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("markMissions")) {
            JsonObject mission = element.getAsJsonObject();
            if (mission.get("examPaperId").getAsLong() == paperId && mission.get("markerId").getAsLong() == marker) {
                missions.add(mission);
            }
        }
        return missions;
    }

    /** 1 for full marks, 0 for none, 2 in between. */
    private static int correctFlag(BigDecimal score, BigDecimal full) {
        if (score.compareTo(full) == 0) {
            return 1;
        }
        return score.signum() == 0 ? 0 : 2;
    }

    /** A score as the server writes it: "8", "7.5". */
    private static String plain(BigDecimal score) {
        return score.signum() == 0 ? "0" : score.stripTrailingZeros().toPlainString();
    }

    private static long studentId(ApiStandIn.Call call) {
        return call.student.get("id").getAsLong();
    }

    private static long longParam(ApiStandIn.Call call, String name) {
        try {
            return Long.parseLong(call.param(name).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int intParam(ApiStandIn.Call call, String name, int defaultValue) {
        try {
            return Integer.parseInt(call.param(name).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private static JsonArray page(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            page.add(rows.get(i).deepCopy());
        }
        return page;
    }
}
