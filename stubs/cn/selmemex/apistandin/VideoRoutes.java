package cn.selmemex.apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The API stand-in's endpoints for video explanations: the school's terms, the exam papers a
 * student sat in a term and the explanation videos of exam papers. (The subjects of a term come
 * from the school's course list, which HomeRoutes serves.)
 *
 * Data (data-video.json): "schoolTerms" (entity.TerminBean: year, termName, status, semesters with
 * their start/end times and status; "NOW" marks the current ones), "termExamPapers" (id, name,
 * grade, subject, course, the classes that sat it, examDatetime) and "explanationVideos" (one
 * video of a question of a paper: examPaperId, questionId, seqName, url, modifyDatetime ...).
 */
final class VideoRoutes {

    private static final String TAG = "VideoRoutes";

    private VideoRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("GET", "/usercenter/common/loginuserinfo/terminfo", true, call -> termInfo(api, call));
        api.route("GET", "/examcenter/student/exam/stuexampaper/list_exam_paper_id", true, call -> examPaperIds(api, call));
        api.route("POST", "/resources/question/video/student_video_list", true, call -> videoList(api, call));
    }

    /** GET terminfo: schoolId → data [TerminBean], the school's years with their semesters. */
    private static ApiStandIn.Answer termInfo(ApiStandIn api, ApiStandIn.Call call) {
        if (!isSchool(api, call.param("schoolId"))) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "学校不存在"));
        }
        return api.json(ApiStandIn.success(api.db.getAsJsonArray("schoolTerms").deepCopy()));
    }

    /**
     * GET list_exam_paper_id: startTime, endTime ("yyyy-MM-dd HH:mm:ss"; an empty one leaves that
     * side open) → data [id], the papers the student's class sat in that time.
     */
    private static ApiStandIn.Answer examPaperIds(ApiStandIn api, ApiStandIn.Call call) {
        String start = call.param("startTime");
        String end = call.param("endTime");
        String classId = ApiStandIn.str(call.student, "classId");
        JsonArray data = new JsonArray();
        for (JsonElement element : api.db.getAsJsonArray("termExamPapers")) {
            JsonObject paper = element.getAsJsonObject();
            String time = ApiStandIn.str(paper, "examDatetime");
            if (!contains(paper.getAsJsonArray("classIds"), classId)
                    || (!ApiStandIn.isEmpty(start) && time.compareTo(start) < 0)
                    || (!ApiStandIn.isEmpty(end) && time.compareTo(end) > 0)) {
                continue;
            }
            data.add(paper.get("id").getAsInt());
        }
        return api.json(ApiStandIn.success(data));
    }

    /**
     * POST student_video_list (JSON body): examPaperIds [id], subjectCode ("" for all),
     * examPaperNameLike (part of the paper's name, "" for all), pageNum, pageSize → data {dataList
     * [VideoInfoBean], pageNum, pageSize, totalCount, totalPage}; newest first.
     */
    private static ApiStandIn.Answer videoList(ApiStandIn api, ApiStandIn.Call call) {
        Set<String> paperIds = new HashSet<>();
        JsonObject body = call.body != null && call.body.isJsonObject() ? call.body.getAsJsonObject() : new JsonObject();
        if (body.has("examPaperIds") && body.get("examPaperIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("examPaperIds")) {
                paperIds.add(id.getAsString());
            }
        }
        String subjectCode = call.param("subjectCode");
        String nameLike = call.param("examPaperNameLike");
        int pageNum = Integer.parseInt(call.param("pageNum"));
        int pageSize = Integer.parseInt(call.param("pageSize"));

        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("explanationVideos")) {
            JsonObject video = element.getAsJsonObject();
            String paperId = ApiStandIn.str(video, "examPaperId");
            JsonObject paper = ApiStandIn.findBy(api.db.getAsJsonArray("termExamPapers"), "id", paperId);
            if (!paperIds.contains(paperId) || paper == null
                    || (!ApiStandIn.isEmpty(subjectCode) && !subjectCode.equals(ApiStandIn.str(paper, "subjectCode")))
                    || (!ApiStandIn.isEmpty(nameLike) && !ApiStandIn.str(paper, "name").contains(nameLike))) {
                continue;
            }
            JsonObject row = video.deepCopy();
            row.addProperty("examPaperName", ApiStandIn.str(paper, "name"));
            row.addProperty("subjectCode", ApiStandIn.str(paper, "subjectCode"));
            row.addProperty("gradeCode", ApiStandIn.str(paper, "gradeCode"));
            row.addProperty("courseCode", ApiStandIn.str(paper, "courseCode"));
            found.add(row);
        }
        found.sort(Comparator.comparingLong((JsonObject v) -> -v.get("modifyDatetime").getAsLong())
                .thenComparingInt(v -> v.get("id").getAsInt()));

        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < found.size() && i < pageNum * pageSize; i++) {
            page.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("dataList", page);
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totalCount", found.size());
        data.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
        return api.json(ApiStandIn.success(data));
    }

    private static boolean isSchool(ApiStandIn api, String schoolId) {
        return schoolId != null && schoolId.equals(ApiStandIn.str(api.school(), "id"));
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}
