package cn.selmemex.apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The API stand-in's endpoints for exam results (detail screens, charts, paper views): the report
 * template of a page, the all-course scores of an exam, the scores of one paper by question type
 * and the history of the student's papers of that course.
 * <p>
 * The exams themselves are the ones the exam list on Home shows: "exams" of data-home.json
 * (examinationId, title, gradeCode, examDate, published, showStudent, "papers" with exampaperId,
 * courseCode and courseName). The detail data (data-exam.json), keyed by those ids:
 * <ul>
 * <li>"examPapers": exampaperId, totalScore, qualifiedScore and "items", the full marks of each
 * question type of the paper;</li>
 * <li>"examScores": one row per student and paper: classId, and "missExam": true or the score with
 * its "items" (score per question type) and, on level-scored (赋分) courses, "levelScore"; the
 * accounts' scores are those of data-home.json, and the rows of classmates without an account
 * count in the class and grade figures;</li>
 * <li>"examStatisticsPending": the exams whose class and grade figures are still being worked out
 * (their figures are refused with "成绩统计中，请稍后查看");</li>
 * <li>"examRoleTemplates": page → the report template (entity.RoleTemplateBean);</li>
 * <li>"questionTypes": the QUESTIONTYPE dictionary (entity.DictionaryListbytypeBean); it is served
 * by the dictionary endpoint of HomeRoutes (added to its "dictionaries" here), and its "classify"
 * (OBJECTIVE / SUBJECTIVE) groups the question types into the two subtotals.</li>
 * </ul>
 * Class and grade figures are worked out from the rows of the students who sat the paper: average,
 * highest, lowest, head count, and the level by rank (top 20% A, then to 50% B, to 80% C, the rest D).
 */
final class ExamRoutes {

    private static final String TAG = "ExamRoutes";

    private ExamRoutes() {
    }

    static void register(ApiStandIn api) {
        JsonObject dictionaries = api.db.getAsJsonObject("dictionaries");
        if (dictionaries != null && !dictionaries.has("QUESTIONTYPE")) {
            dictionaries.add("QUESTIONTYPE", api.db.getAsJsonArray("questionTypes"));
        }
        api.route("GET", "/examcenter/common/info/report/template/role/page/param", true, call -> roleTemplate(api, call));
        api.route("GET", "/examcenter/student/exam/allcourse/basicinfo", true, call -> allCourseBasicInfo(api, call));
        api.route("GET", "/examcenter/student/exam/basicinfo", true, call -> paperBasicInfo(api, call));
        api.route("GET", "/examcenter/student/exam/historyview", true, call -> historyView(api, call));
    }

    /** GET report template: examinationId, page → data RoleTemplateBean. */
    private static ApiStandIn.Answer roleTemplate(ApiStandIn api, ApiStandIn.Call call) {
        if (exam(api, call.param("examinationId")) == null) {
            return fail(api, "考试不存在");
        }
        JsonObject templates = api.db.getAsJsonObject("examRoleTemplates");
        String page = call.param("page");
        if (page == null || !templates.has(page)) {
            return fail(api, "没有该页面的报表模板");
        }
        return api.json(ApiStandIn.success(templates.get(page).deepCopy()));
    }

    /**
     * GET allcourse/basicinfo: examinationId → data AllCourseInfoBean: the student's total, the
     * class average / highest / lowest total, the levels and head counts in class and grade, the
     * total with level scores (赋分总分, "" when no course is level-scored) and one entry per paper.
     */
    private static ApiStandIn.Answer allCourseBasicInfo(ApiStandIn api, ApiStandIn.Call call) {
        JsonObject exam = exam(api, call.param("examinationId"));
        String refused = refusal(api, exam);
        if (refused != null) {
            return fail(api, refused);
        }
        long studentId = call.student.get("id").getAsLong();
        String classId = ApiStandIn.str(call.student, "classId");
        String gradeCode = gradeOfClass(api, classId);

        // totals of everyone who sat at least one paper: student id → {total, total with level scores}
        Map<Long, double[]> totals = new LinkedHashMap<>();
        Map<Long, String> classes = new LinkedHashMap<>();
        boolean levelScored = false;
        JsonArray list = new JsonArray();
        for (JsonElement element : exam.getAsJsonArray("papers")) {
            JsonObject paper = element.getAsJsonObject();
            long paperId = paper.get("exampaperId").getAsLong();
            List<Double> classScores = new ArrayList<>();
            List<Double> gradeScores = new ArrayList<>();
            JsonObject mine = null;
            for (JsonObject row : rowsOf(api, paperId)) {
                long who = row.get("studentId").getAsLong();
                if (who == studentId) {
                    mine = row;
                }
                if (ApiStandIn.bool(row, "missExam")) {
                    continue;
                }
                double score = row.get("score").getAsDouble();
                double[] total = totals.computeIfAbsent(who, k -> new double[2]);
                total[0] += score;
                total[1] += row.has("levelScore") ? Double.parseDouble(ApiStandIn.str(row, "levelScore")) : score;
                classes.put(who, ApiStandIn.str(row, "classId"));
                levelScored |= row.has("levelScore");
                if (classId.equals(ApiStandIn.str(row, "classId"))) {
                    classScores.add(score);
                }
                if (gradeCode != null && gradeCode.equals(gradeOfClass(api, ApiStandIn.str(row, "classId")))) {
                    gradeScores.add(score);
                }
            }
            JsonObject detail = paperDetail(api, String.valueOf(paperId));
            if (mine == null || detail == null) {
                continue;
            }
            boolean missed = ApiStandIn.bool(mine, "missExam");
            JsonObject course = new JsonObject();
            course.addProperty("examPaperId", paperId);
            course.addProperty("courseCode", ApiStandIn.str(paper, "courseCode"));
            course.addProperty("totalScore", detail.get("totalScore").getAsDouble());
            course.addProperty("qualifiedScore", detail.get("qualifiedScore").getAsDouble());
            course.addProperty("stuScore", missed ? 0 : mine.get("score").getAsDouble());
            course.addProperty("classAvgScore", average(classScores));
            course.addProperty("gradeAvgScore", average(gradeScores));
            course.addProperty("missExam", missed);
            course.addProperty("showStudent", ApiStandIn.bool(exam, "showStudent"));
            course.addProperty("statusCode", missed ? "MISSED" : "MARKED");
            course.addProperty("stuLevelScore", mine.has("levelScore") ? ApiStandIn.str(mine, "levelScore") : "");
            list.add(course);
        }
        if (list.size() == 0) {
            return fail(api, "没有你在本次考试中的成绩");
        }

        List<Double> classTotals = new ArrayList<>();
        List<Double> gradeTotals = new ArrayList<>();
        for (Map.Entry<Long, double[]> entry : totals.entrySet()) {
            String itsClass = classes.get(entry.getKey());
            if (classId.equals(itsClass)) {
                classTotals.add(entry.getValue()[0]);
            }
            if (gradeCode != null && gradeCode.equals(gradeOfClass(api, itsClass))) {
                gradeTotals.add(entry.getValue()[0]);
            }
        }
        boolean sat = totals.containsKey(studentId);
        double[] mine = sat ? totals.get(studentId) : new double[2];
        JsonObject data = new JsonObject();
        data.addProperty("examTitle", ApiStandIn.str(exam, "title"));
        data.addProperty("stuScore", mine[0]);
        data.addProperty("classAverageScore", average(classTotals));
        data.addProperty("classHighestScore", max(classTotals));
        data.addProperty("classLowestScore", min(classTotals));
        data.addProperty("scoreLevel", sat ? level(mine[0], classTotals) : "");
        data.addProperty("totalStuCount", classTotals.size());
        data.addProperty("gradeScoreLevel", sat ? level(mine[0], gradeTotals) : "");
        data.addProperty("gradeTotalStuCount", gradeTotals.size());
        data.addProperty("stuLevelScore", levelScored && sat ? number(mine[1]) : "");
        data.add("list", list);
        return api.json(ApiStandIn.success(data));
    }

    /**
     * GET basicinfo: exampaperId → data ExamBasicinfoBean: the student's score, class average and
     * highest, levels and head counts in class and grade, and the score per question type
     * (objective types, the OBJECTIVE subtotal, subjective types, the SUBJECTIVE subtotal).
     */
    private static ApiStandIn.Answer paperBasicInfo(ApiStandIn api, ApiStandIn.Call call) {
        String paperId = call.param("exampaperId");
        JsonObject detail = paperDetail(api, paperId);
        String refused = detail == null ? "试卷不存在" : refusal(api, examOfPaper(api, paperId));
        if (refused != null) {
            return fail(api, refused);
        }
        JsonObject mine = rowOf(api, paperId, call.student);
        if (mine == null || ApiStandIn.bool(mine, "missExam")) {
            return fail(api, mine == null ? "没有你在这张试卷上的成绩" : "本科目缺考，没有成绩");
        }
        double score = mine.get("score").getAsDouble();
        List<Double> classScores = scoresOf(api, paperId, ApiStandIn.str(call.student, "classId"), false);
        List<Double> gradeScores = scoresOf(api, paperId, ApiStandIn.str(call.student, "classId"), true);

        JsonArray list = new JsonArray();
        for (String classify : new String[]{"OBJECTIVE", "SUBJECTIVE"}) {
            double got = 0;
            double full = 0;
            boolean any = false;
            for (JsonElement element : detail.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                String code = ApiStandIn.str(item, "questiontypeCode");
                if (!classify.equals(classifyOf(api, code))) {
                    continue;
                }
                JsonElement itemScore = mine.getAsJsonObject("items").get(code);
                double stuScore = itemScore == null ? 0 : itemScore.getAsDouble();
                list.add(questScore(code, stuScore, item.get("totalScore").getAsDouble()));
                got += stuScore;
                full += item.get("totalScore").getAsDouble();
                any = true;
            }
            if (any) {
                list.add(questScore(classify, got, full));
            }
        }

        JsonObject data = new JsonObject();
        data.addProperty("stuScore", score);
        data.addProperty("classAverageScore", average(classScores));
        data.addProperty("classHighestScore", max(classScores));
        data.addProperty("stuScoreGrade", level(score, classScores));
        data.addProperty("scoreLevel", level(score, classScores));
        data.addProperty("totalStuCount", String.valueOf(classScores.size()));
        data.addProperty("gradeScoreLevel", level(score, gradeScores));
        data.addProperty("gradeTotalStuCount", gradeScores.size());
        data.add("list", list);
        return api.json(ApiStandIn.success(data));
    }

    /**
     * GET historyview: exampaperId → data [ExamHistoryViewBean]: the student's papers of the same
     * course in published exams up to this one, oldest first (this paper last), leaving out exams
     * whose figures are pending; results not shown to students come with isShowStudent false and
     * no scores, missed papers with missExam.
     */
    private static ApiStandIn.Answer historyView(ApiStandIn api, ApiStandIn.Call call) {
        String paperId = call.param("exampaperId");
        JsonObject thisExam = examOfPaper(api, paperId);
        if (thisExam == null) {
            return fail(api, "试卷不存在");
        }
        if (rowOf(api, paperId, call.student) == null) {
            return fail(api, "没有你在这张试卷上的成绩");
        }
        String course = ApiStandIn.str(ApiStandIn.findBy(thisExam.getAsJsonArray("papers"), "exampaperId", paperId), "courseCode");
        long until = thisExam.get("examDate").getAsLong();
        List<JsonObject> exams = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("exams")) {
            JsonObject exam = element.getAsJsonObject();
            if (exam.get("examDate").getAsLong() <= until && ApiStandIn.bool(exam, "published") && !pending(api, exam)) {
                exams.add(exam);
            }
        }
        exams.sort((a, b) -> Long.compare(a.get("examDate").getAsLong(), b.get("examDate").getAsLong()));

        JsonArray data = new JsonArray();
        for (JsonObject exam : exams) {
            for (JsonElement element : exam.getAsJsonArray("papers")) {
                JsonObject paper = element.getAsJsonObject();
                String otherId = ApiStandIn.str(paper, "exampaperId");
                JsonObject row = rowOf(api, otherId, call.student);
                if (!course.equals(ApiStandIn.str(paper, "courseCode")) || row == null) {
                    continue;
                }
                boolean shown = ApiStandIn.bool(exam, "showStudent");
                boolean missed = ApiStandIn.bool(row, "missExam");
                List<Double> classScores = scoresOf(api, otherId, ApiStandIn.str(call.student, "classId"), false);
                double score = missed ? 0 : row.get("score").getAsDouble();
                JsonObject bean = new JsonObject();
                bean.addProperty("exampaperId", paper.get("exampaperId").getAsLong());
                bean.addProperty("exampaperTitle", ApiStandIn.str(exam, "title") + "（" + ApiStandIn.str(paper, "courseName") + "）");
                bean.addProperty("date", exam.get("examDate").getAsLong());
                bean.addProperty("isShowStudent", shown);
                bean.addProperty("stuScore", shown ? score : 0);
                bean.addProperty("averageScore", shown ? average(classScores) : 0);
                bean.addProperty("outstrip", shown && !missed ? outstrip(score, classScores) : 0);
                bean.addProperty("stuScoreGrade", shown && !missed ? level(score, classScores) : "");
                bean.addProperty("missExam", missed);
                data.add(bean);
            }
        }
        return api.json(ApiStandIn.success(data));
    }

    // ------------------------------------------------------------------------------------------

    /** Why the figures of an exam can't be given, or null. */
    private static String refusal(ApiStandIn api, JsonObject exam) {
        if (exam == null) {
            return "考试不存在";
        }
        if (!ApiStandIn.bool(exam, "showStudent")) {
            return "成绩尚未公布";
        }
        if (pending(api, exam)) {
            return "成绩统计中，请稍后查看";
        }
        return null;
    }

    private static boolean pending(ApiStandIn api, JsonObject exam) {
        long id = exam.get("examinationId").getAsLong();
        for (JsonElement element : api.db.getAsJsonArray("examStatisticsPending")) {
            if (element.getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    private static ApiStandIn.Answer fail(ApiStandIn api, String msg) {
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, msg));
    }

    /** An exam of the exam list (data-home.json), or null. */
    private static JsonObject exam(ApiStandIn api, String examinationId) {
        return ApiStandIn.findBy(api.db.getAsJsonArray("exams"), "examinationId", examinationId);
    }

    /** The exam holding a paper, or null. */
    private static JsonObject examOfPaper(ApiStandIn api, String paperId) {
        for (JsonElement element : api.db.getAsJsonArray("exams")) {
            JsonObject exam = element.getAsJsonObject();
            if (ApiStandIn.findBy(exam.getAsJsonArray("papers"), "exampaperId", paperId) != null) {
                return exam;
            }
        }
        return null;
    }

    /** A paper's full marks and question types (data-exam.json), or null. */
    private static JsonObject paperDetail(ApiStandIn api, String paperId) {
        return ApiStandIn.findBy(api.db.getAsJsonArray("examPapers"), "exampaperId", paperId);
    }

    private static List<JsonObject> rowsOf(ApiStandIn api, long paperId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("examScores")) {
            if (element.getAsJsonObject().get("exampaperId").getAsLong() == paperId) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The student's row of a paper, or null. */
    private static JsonObject rowOf(ApiStandIn api, String paperId, JsonObject student) {
        long studentId = student.get("id").getAsLong();
        for (JsonObject row : rowsOf(api, Long.parseLong(paperId))) {
            if (row.get("studentId").getAsLong() == studentId) {
                return row;
            }
        }
        return null;
    }

    /** The scores of those who sat the paper, in the class given or (wholeGrade) in its grade. */
    private static List<Double> scoresOf(ApiStandIn api, String paperId, String classId, boolean wholeGrade) {
        String gradeCode = gradeOfClass(api, classId);
        List<Double> scores = new ArrayList<>();
        for (JsonObject row : rowsOf(api, Long.parseLong(paperId))) {
            if (ApiStandIn.bool(row, "missExam")) {
                continue;
            }
            String itsClass = ApiStandIn.str(row, "classId");
            if (wholeGrade ? gradeCode != null && gradeCode.equals(gradeOfClass(api, itsClass)) : itsClass.equals(classId)) {
                scores.add(row.get("score").getAsDouble());
            }
        }
        return scores;
    }

    private static String gradeOfClass(ApiStandIn api, String classId) {
        JsonObject classOrg = ApiStandIn.findBy(api.db.getAsJsonArray("classes"), "id", classId);
        return classOrg == null ? null : ApiStandIn.str(classOrg, "gradeCode");
    }

    /** OBJECTIVE or SUBJECTIVE, from the QUESTIONTYPE dictionary (SUBJECTIVE if not listed). */
    private static String classifyOf(ApiStandIn api, String code) {
        JsonObject type = ApiStandIn.findBy(api.db.getAsJsonArray("questionTypes"), "dictCode", code);
        return type == null ? "SUBJECTIVE" : ApiStandIn.str(type, "classify");
    }

    private static JsonObject questScore(String code, double stuScore, double totalScore) {
        JsonObject quest = new JsonObject();
        quest.addProperty("questiontypeCode", code);
        quest.addProperty("stuScore", stuScore);
        quest.addProperty("totalScore", totalScore);
        return quest;
    }

    /** A by rank in the top 20%, B to 50%, C to 80%, D below (tied scores share the better rank). */
    private static String level(double score, List<Double> scores) {
        if (scores.isEmpty()) {
            return "";
        }
        int rank = 1;
        for (double other : scores) {
            if (other > score) {
                rank++;
            }
        }
        double share = (double) rank / scores.size();
        return share <= 0.2 ? "A" : share <= 0.5 ? "B" : share <= 0.8 ? "C" : "D";
    }

    /** Share (percent, one decimal) of the others who scored less. */
    private static double outstrip(double score, List<Double> scores) {
        if (scores.size() < 2) {
            return 0;
        }
        int below = 0;
        for (double other : scores) {
            if (other < score) {
                below++;
            }
        }
        return round1(100.0 * below / (scores.size() - 1));
    }

    private static double average(List<Double> scores) {
        if (scores.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (double score : scores) {
            sum += score;
        }
        return round1(sum / scores.size());
    }

    private static double max(List<Double> scores) {
        double max = 0;
        for (double score : scores) {
            max = Math.max(max, score);
        }
        return max;
    }

    private static double min(List<Double> scores) {
        if (scores.isEmpty()) {
            return 0;
        }
        double min = Double.MAX_VALUE;
        for (double score : scores) {
            min = Math.min(min, score);
        }
        return min;
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    /** "85" for a whole number, else "85.5". */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(round1(value));
    }
}
