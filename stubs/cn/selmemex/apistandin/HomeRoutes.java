package cn.selmemex.apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The API stand-in's endpoints for the Home screen and its tabs (exam list, homework list, wrong questions, personal centre).
 * <p>
 * Its data (data-home.json):
 * <ul>
 * <li>"courses": the school's courses (code, name, gradeCode, gradeName, subjectCode, subjectName,
 * active, seq) as entity.SchoolCourseBean has them; a course "code" is what exam papers
 * ("courseCode") and homework ("course") name.</li>
 * <li>"dictionaries": dictionary type → its entries (entity.DictionaryListbytypeBean).</li>
 * <li>"exams": one per examination of a grade: examinationId, title, examtypeName, gradeCode,
 * gradeName, examDate (ms), status, statusName, published, showStudent, "papers" (exampaperId,
 * courseCode, courseName), "scores" (student id → paper id → score) and "missed" (ids of the
 * students who missed it). The list shows each student the exams of his grade, newest first.</li>
 * <li>"homeworks": one per homework of a grade: homeworkId, name, homeworkType, course, gradeCode,
 * start and end as days from today plus a clock time (startDays/startClock, endDays/endClock, so
 * the list looks the same whenever it runs), answerPublishType (with answerPublishDays for
 * ASSIGN_TIME), allowFillDo, limitTime (s, or null) and "students" (student id → studentStatus,
 * score, errorCount, answerTime; a student not named there has not started it: UN_SUBMIT). What
 * the practice screens save goes into "students", so the list shows it.</li>
 * <li>"wrongQuestions": the questions in each student's wrong-question book (studentId,
 * subjectCode, exampaperId, questionNo).</li>
 * </ul>
 * The task count (the personal centre's badge) is counted from the marking data of data-mark.json.
 */
final class HomeRoutes {

    private static final String TAG = "HomeRoutes";

    private static final ZoneId SCHOOL_ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private HomeRoutes() {
    }

    static void register(ApiStandIn api) {
        route(api, "GET", "/examcenter/student/exam/querylist_v2", HomeRoutes::examList);
        route(api, "GET", "/usercenter/common/school/course/list", HomeRoutes::schoolCourses);
        route(api, "POST", "/homework/student/homework/list", HomeRoutes::homeworkList);
        route(api, "GET", "/examcenter/student/collection/question/overview", HomeRoutes::wrongQuestionOverview);
        route(api, "GET", "/examcenter/student/task/count", HomeRoutes::taskCount);
        route(api, "GET", "/basicdata/common/dictionary/listbytype", HomeRoutes::dictionary);
    }

    private interface Handler {
        ApiStandIn.Answer handle(ApiStandIn api, ApiStandIn.Call call);
    }

    /** Every route here needs the log-in token. */
    private static void route(ApiStandIn api, String method, String path, Handler handler) {
        api.route(method, path, true, call -> handler.handle(api, call));
    }

    // ------------------------------------------------------------------------------------------
    // Exams

    /**
     * GET /examcenter/student/exam/querylist_v2: courseCode (optional: only exams with a paper of
     * that course), pageNum (from 1), pageSize → data {totalCount, dataList}, newest first.
     */
    private static ApiStandIn.Answer examList(ApiStandIn api, ApiStandIn.Call call) {
        String gradeCode = gradeCodeOf(api, call.student);
        String courseCode = call.param("courseCode");
        long studentId = call.student.get("id").getAsLong();
        List<JsonObject> exams = new ArrayList<>();
        for (JsonElement element : array(api, "exams")) {
            JsonObject exam = element.getAsJsonObject();
            if (!gradeCode.equals(ApiStandIn.str(exam, "gradeCode"))) {
                continue;
            }
            if (!ApiStandIn.isEmpty(courseCode) && ApiStandIn.findBy(exam.getAsJsonArray("papers"), "courseCode", courseCode) == null) {
                continue;
            }
            exams.add(exam);
        }
        exams.sort(Comparator.comparingLong((JsonObject exam) -> exam.get("examDate").getAsLong()).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject exam : page(exams, call)) {
            rows.add(examRow(exam, studentId));
        }
        return api.json(ApiStandIn.success(pageData(exams.size(), rows)));
    }

    /** One exam as entity.ExamQueryDataBean has it, for the given student. */
    private static JsonObject examRow(JsonObject exam, long studentId) {
        String student = String.valueOf(studentId);
        boolean missed = false;
        for (JsonElement id : exam.getAsJsonArray("missed")) {
            missed |= id.getAsLong() == studentId;
        }
        JsonObject scores = exam.getAsJsonObject("scores").getAsJsonObject(student);
        boolean showStudent = ApiStandIn.bool(exam, "showStudent");
        JsonArray papers = exam.getAsJsonArray("papers");

        JsonArray stuPapers = new JsonArray();
        List<String> courseNames = new ArrayList<>();
        Float total = null;
        for (JsonElement element : papers) {
            JsonObject paper = element.getAsJsonObject();
            String paperId = ApiStandIn.str(paper, "exampaperId");
            courseNames.add(ApiStandIn.str(paper, "courseName"));
            JsonObject stuPaper = new JsonObject();
            stuPaper.addProperty("id", paper.get("exampaperId").getAsLong());
            stuPaper.addProperty("exampaperId", paper.get("exampaperId").getAsLong());
            stuPaper.addProperty("courseCode", ApiStandIn.str(paper, "courseCode"));
            stuPaper.addProperty("missExam", missed);
            float score = 0;
            if (!missed && scores != null && scores.has(paperId)) {
                score = scores.get(paperId).getAsFloat();
                total = (total == null ? 0 : total) + score;
            }
            stuPaper.addProperty("score", score);
            stuPaper.addProperty("showStudent", showStudent);
            stuPaper.addProperty("statusCode", ApiStandIn.str(exam, "status"));
            stuPapers.add(stuPaper);
        }
        long onlyPaperId = papers.size() == 1 ? papers.get(0).getAsJsonObject().get("exampaperId").getAsLong() : 0;

        JsonObject row = new JsonObject();
        row.addProperty("examinationId", exam.get("examinationId").getAsLong());
        row.addProperty("examinationPaperId", onlyPaperId);
        row.addProperty("exampaperId", onlyPaperId);
        row.addProperty("title", ApiStandIn.str(exam, "title"));
        row.addProperty("examtypeName", ApiStandIn.str(exam, "examtypeName"));
        row.addProperty("gradeName", ApiStandIn.str(exam, "gradeName"));
        row.addProperty("courseName", String.join("、", courseNames));
        row.addProperty("examDate", exam.get("examDate").getAsLong());
        row.addProperty("status", ApiStandIn.str(exam, "status"));
        row.addProperty("statusName", ApiStandIn.str(exam, "statusName"));
        row.addProperty("stuUserId", studentId);
        row.addProperty("stuScore", total);
        row.addProperty("isMissExam", missed);
        row.addProperty("published", ApiStandIn.bool(exam, "published"));
        row.addProperty("showStudent", showStudent);
        row.add("stuExampapers", stuPapers);
        return row;
    }

    // ------------------------------------------------------------------------------------------
    // Courses, dictionary

    /**
     * GET /usercenter/common/school/course/list: schoolId (semester and year are not kept per
     * course here) → data [courses of that school], in their order.
     */
    private static ApiStandIn.Answer schoolCourses(ApiStandIn api, ApiStandIn.Call call) {
        JsonArray data = new JsonArray();
        if (ApiStandIn.str(api.school(), "id").equals(call.param("schoolId"))) {
            data = array(api, "courses").deepCopy();
        }
        return api.json(ApiStandIn.success(data));
    }

    /** GET /basicdata/common/dictionary/listbytype: dictType → data [its entries]; an unknown type has none. */
    private static ApiStandIn.Answer dictionary(ApiStandIn api, ApiStandIn.Call call) {
        JsonObject dictionaries = api.db.getAsJsonObject("dictionaries");
        String type = call.param("dictType");
        JsonArray data = new JsonArray();
        if (type != null && dictionaries != null && dictionaries.has(type)) {
            data = dictionaries.getAsJsonArray(type).deepCopy();
        }
        return api.json(ApiStandIn.success(data));
    }

    // ------------------------------------------------------------------------------------------
    // Homework

    /**
     * POST /homework/student/homework/list (JSON body): courses (the course codes of the chosen
     * subject; empty for all), course (the subject code, null for all), isCompleted (false: not
     * submitted yet; true: submitted or marked), pageNum, pageSize → data {totalCount, dataList},
     * newest first.
     */
    private static ApiStandIn.Answer homeworkList(ApiStandIn api, ApiStandIn.Call call) {
        String gradeCode = gradeCodeOf(api, call.student);
        String student = call.student.get("id").getAsString();
        Set<String> courses = new HashSet<>();
        if (call.body != null && call.body.isJsonObject() && call.body.getAsJsonObject().get("courses") instanceof JsonArray) {
            for (JsonElement code : call.body.getAsJsonObject().getAsJsonArray("courses")) {
                courses.add(code.getAsString());
            }
        }
        String subject = call.param("course");
        boolean completed = Boolean.parseBoolean(call.param("isCompleted"));
        LocalDateTime now = LocalDateTime.now(SCHOOL_ZONE);

        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : array(api, "homeworks")) {
            JsonObject homework = element.getAsJsonObject();
            if (!gradeCode.equals(ApiStandIn.str(homework, "gradeCode"))) {
                continue;
            }
            String course = ApiStandIn.str(homework, "course");
            if (!courses.isEmpty() ? !courses.contains(course)
                    : !ApiStandIn.isEmpty(subject) && !subject.equals(subjectOf(api, course))) {
                continue;
            }
            JsonObject row = homeworkRow(homework, student, now);
            if (completed != !"UN_SUBMIT".equals(ApiStandIn.str(row, "studentStatus"))) {
                continue;
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("homeworkId").getAsLong()).reversed());
        JsonArray dataList = new JsonArray();
        page(rows, call).forEach(dataList::add);
        return api.json(ApiStandIn.success(pageData(rows.size(), dataList)));
    }

    /** One homework as entity.PracticeCenterRet.DataDTO.DataListDTO has it, for the given student at the given time. */
    static JsonObject homeworkRow(JsonObject homework, String student, LocalDateTime now) {
        LocalDateTime start = at(homework, "startDays", "startClock", now);
        LocalDateTime end = at(homework, "endDays", "endClock", now);
        JsonObject state = homework.getAsJsonObject("students").getAsJsonObject(student);
        String studentStatus = state == null ? "UN_SUBMIT" : ApiStandIn.str(state, "studentStatus");
        boolean submitted = !"UN_SUBMIT".equals(studentStatus);
        String publishType = ApiStandIn.str(homework, "answerPublishType");
        LocalDateTime publishTime = homework.has("answerPublishDays") ? at(homework, "answerPublishDays", "endClock", now) : null;
        boolean answerPublished;
        switch (publishType) {
            case "AFTER_SUBMITTED":
                answerPublished = submitted;
                break;
            case "AFTER_END_TIME":
                answerPublished = now.isAfter(end);
                break;
            default: // ASSIGN_TIME
                answerPublished = publishTime != null && !now.isBefore(publishTime);
                break;
        }

        JsonObject row = new JsonObject();
        row.addProperty("homeworkId", homework.get("homeworkId").getAsLong());
        row.addProperty("name", ApiStandIn.str(homework, "name"));
        row.addProperty("homeworkType", ApiStandIn.str(homework, "homeworkType"));
        row.addProperty("course", ApiStandIn.str(homework, "course"));
        row.addProperty("startTime", start.format(MINUTES));
        row.addProperty("endTime", end.format(MINUTES));
        row.addProperty("runStatus", now.isBefore(start) ? "PENDING" : now.isAfter(end) ? "FINISHED" : "RUNNING");
        row.addProperty("studentStatus", studentStatus);
        row.addProperty("overdue", now.isAfter(end));
        row.addProperty("allowFillDo", ApiStandIn.bool(homework, "allowFillDo"));
        row.addProperty("answerPublished", answerPublished);
        row.addProperty("answerPublishType", publishType);
        row.addProperty("answerPublishTime", publishTime == null ? "" : publishTime.format(MINUTES));
        row.addProperty("errorCount", state == null ? 0 : state.get("errorCount").getAsInt());
        row.addProperty("score", state == null ? 0 : state.get("score").getAsDouble());
        JsonElement limit = homework.get("limitTime");
        row.add("limitTime", limit == null ? null : limit.deepCopy());
        row.addProperty("endLeftTime", Math.max(0, java.time.Duration.between(now, end).getSeconds()));
        row.addProperty("answerTime", state == null ? 0 : state.get("answerTime").getAsInt());
        return row;
    }

    /** Today plus the homework's day offset, at its clock time. */
    private static LocalDateTime at(JsonObject homework, String daysKey, String clockKey, LocalDateTime now) {
        LocalDate day = now.toLocalDate().plusDays(homework.get(daysKey).getAsLong());
        return LocalDateTime.of(day, LocalTime.parse(ApiStandIn.str(homework, clockKey)));
    }

    private static String subjectOf(ApiStandIn api, String courseCode) {
        JsonObject course = ApiStandIn.findBy(array(api, "courses"), "code", courseCode);
        return course == null ? null : ApiStandIn.str(course, "subjectCode");
    }

    // ------------------------------------------------------------------------------------------
    // Wrong questions, task counts

    /**
     * GET /examcenter/student/collection/question/overview: bySubject, clientType → data
     * [{subjectCode, totalCount}]: one per subject taught in the student's grade (course order),
     * with the number of questions in his wrong-question book.
     */
    private static ApiStandIn.Answer wrongQuestionOverview(ApiStandIn api, ApiStandIn.Call call) {
        String gradeCode = gradeCodeOf(api, call.student);
        long studentId = call.student.get("id").getAsLong();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement element : array(api, "courses")) {
            JsonObject course = element.getAsJsonObject();
            if (gradeCode.equals(ApiStandIn.str(course, "gradeCode")) && ApiStandIn.bool(course, "active")) {
                counts.putIfAbsent(ApiStandIn.str(course, "subjectCode"), 0);
            }
        }
        for (JsonElement element : array(api, "wrongQuestions")) {
            JsonObject question = element.getAsJsonObject();
            String subject = ApiStandIn.str(question, "subjectCode");
            if (question.get("studentId").getAsLong() == studentId && counts.containsKey(subject)) {
                counts.put(subject, counts.get(subject) + 1);
            }
        }
        JsonArray data = new JsonArray();
        counts.forEach((subject, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("subjectCode", subject);
            item.addProperty("totalCount", count);
            data.add(item);
        });
        return api.json(ApiStandIn.success(data));
    }

    /**
     * GET /examcenter/student/task/count → data {markingMissionCount, appealCount}, counted from the
     * marking data (data-mark.json): the student's mark tasks still being marked, and his appeals
     * not answered yet.
     */
    private static ApiStandIn.Answer taskCount(ApiStandIn api, ApiStandIn.Call call) {
        long studentId = call.student.get("id").getAsLong();
        int missions = 0;
        for (JsonElement element : array(api, "markTasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("markerId").getAsLong() == studentId && "MARKING".equals(ApiStandIn.str(task, "examStatus"))) {
                missions++;
            }
        }
        int appeals = 0;
        for (JsonElement element : array(api, "markAppeals")) {
            JsonObject appeal = element.getAsJsonObject();
            if (appeal.get("stuUserId").getAsLong() == studentId && !ApiStandIn.bool(appeal, "solved")) {
                appeals++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("markingMissionCount", missions);
        data.addProperty("appealCount", appeals);
        return api.json(ApiStandIn.success(data));
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    private static JsonArray array(ApiStandIn api, String name) {
        JsonArray array = api.db.getAsJsonArray(name);
        return array == null ? new JsonArray() : array;
    }

    private static String gradeCodeOf(ApiStandIn api, JsonObject student) {
        JsonObject classOrg = api.classOf(student);
        return classOrg == null ? "" : ApiStandIn.str(classOrg, "gradeCode");
    }

    /** The rows of page pageNum (from 1) of pageSize (default 10). */
    private static <T> List<T> page(List<T> all, ApiStandIn.Call call) {
        int pageNum = number(call.param("pageNum"), 1);
        int pageSize = number(call.param("pageSize"), 10);
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (pageSize <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject pageData(int totalCount, JsonArray dataList) {
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", totalCount);
        data.add("dataList", dataList);
        return data;
    }
}
