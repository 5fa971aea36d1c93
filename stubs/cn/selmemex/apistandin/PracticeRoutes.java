package cn.selmemex.apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The API stand-in's endpoints for practice (homework detail, questions, answers, submit).
 * <p>
 * The homework themselves (id, name, type, course, grade, start and end, answer publishing,
 * make-up rule, time limit and each student's list state in "students") are Home's "homeworks"
 * (data-home.json); their rows are made by HomeRoutes.homeworkRow, so the list and these screens
 * agree on times and states. This part's data (data-practice.json):
 * <ul>
 * <li>"homeworkContents": per homeworkId the comment, review teacher, revert (讲评) flag, the
 * resources ({name, url}), the answer files ({name, url}), the comment resources ({name, path,
 * type}) and the sections ({seq, name, groupType, questions}); a question has questionSeq,
 * questionType, name, content (HTML), itemCount (its blanks or options; 0 for a photo answer),
 * score, the reference answers ("answers": one per
 * blank, alternatives joined with "&&", a multiple choice as one "A,C"; none for a photo answer),
 * answerItems (the options of an online question) and commentResources (its explanation files).
 * File addresses are relative ("files/homework/..."): the answers make them absolute on this
 * server, which serves them (GET /files/homework/{homeworkId}/{name}).</li>
 * <li>"homeworkUploads": the photo answers put into the object storage (key, time); their
 * pictures are kept in "markObjects" (MarkRoutes).</li>
 * <li>"homeworkAnswers": per homework and student the answers ({questionSeq, stuAnswers,
 * stuAnswerUrls}), the marks ({questionSeq, stuScore, correctFlag, stuItemScores,
 * tchAnswerUrls}), the time the answering started (startTime, ms) and the time used (useTime,
 * s). Answers reported while answering are kept here; a submission marks the objective questions
 * (choice, judge and blanks with reference answers) and leaves photo answers to the teacher
 * (their correctFlag is sent empty until marked).</li>
 * </ul>
 * Reference answers, answer files and explanations are sent only once they are published
 * (homework row's answerPublished) and the student has submitted; before that each reference
 * answer is sent empty, one per blank.
 */
public final class PracticeRoutes {

    private static final String TAG = "PracticeRoutes";

    private static final ZoneId SCHOOL_ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final String UN_SUBMIT = "UN_SUBMIT";
    private static final String SUBMITED = "SUBMITED";
    private static final String MARKINGED = "MARKINGED";
    private static final String CORRECT = "CORRECT";
    private static final String HALF_CORRECT = "HALF_CORRECT";
    private static final String ERROR = "ERROR";

    /** What the app joins a student's image addresses with (stuAnswerImgUrl). */
    private static final String URL_SEPARATOR = "@##@";

    private PracticeRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("GET", "/homework/student/homework/get", true, call -> detail(api, call));
        api.route("POST", "/homework/student/homework/refresh_answer_record", true, call -> refreshAnswerRecord(api, call));
        api.route("POST", "/homework/student/homework/save", true, call -> save(api, call));
        api.route("GET", "/files/homework/{homeworkId}/{name}", false, call -> file(api, call));
        api.route("PUT", "/homework/student/{homeworkId}/{studentId}/{file}", false, call -> upload(api, call));
        api.route("GET", "/homework/student/{homeworkId}/{studentId}/{file}", false, call -> MarkRoutes.getObject(api, uploadKey(call)));
    }

    // ------------------------------------------------------------------------------------------
    // Handlers

    /**
     * GET /homework/student/homework/get: homeworkId (math2img is accepted and ignored: the
     * contents hold no formula images) → data as entity.HomeworkStudentDetailBean.DataDTO has it.
     */
    private static ApiStandIn.Answer detail(ApiStandIn api, ApiStandIn.Call call) {
        Work work = work(api, call);
        if (work == null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "作业不存在"));
        }
        boolean answering = UN_SUBMIT.equals(work.status);
        boolean showAnswers = work.published && !answering;

        JsonObject data = new JsonObject();
        data.addProperty("name", ApiStandIn.str(work.homework, "name"));
        data.addProperty("studentStatus", work.status);
        data.addProperty("canSubmit", work.canSubmit());
        data.add("limitTime", work.limitTime == null ? JsonNull.INSTANCE : new JsonPrimitive(work.limitTime));
        data.addProperty("comment", ApiStandIn.str(work.content, "comment"));
        data.addProperty("overDue", work.overdue);
        data.addProperty("revert", ApiStandIn.bool(work.content, "revert"));
        data.addProperty("needTeacherMarking", needsTeacher(work.content));
        data.add("resources", files(api, work.content.getAsJsonArray("resources"), "url"));

        JsonArray sections = new JsonArray();
        for (JsonElement sectionElement : work.content.getAsJsonArray("sections")) {
            JsonObject section = sectionElement.getAsJsonObject();
            JsonObject sectionOut = new JsonObject();
            sectionOut.addProperty("seq", section.get("seq").getAsInt());
            sectionOut.addProperty("name", ApiStandIn.str(section, "name"));
            sectionOut.addProperty("groupType", ApiStandIn.str(section, "groupType"));
            JsonArray questions = new JsonArray();
            int index = 0;
            for (JsonElement questionElement : section.getAsJsonArray("questions")) {
                index++;
                questions.add(question(api, work, questionElement.getAsJsonObject(), index, showAnswers));
            }
            sectionOut.add("questions", questions);
            sections.add(sectionOut);
        }
        data.add("sections", sections);
        data.add("homeworkInfo", homeworkInfo(api, work, showAnswers));
        return api.json(ApiStandIn.success(data));
    }

    /**
     * POST /homework/student/homework/refresh_answer_record: homeworkId, questionInfos (optional:
     * the answers so far, kept while the student may still answer) → data {status, serverTime,
     * endTime (ms), limitLeftTime (s, null without a limit), overDue}. The first call of an
     * attempt starts its clock; the list then shows the homework as started.
     */
    private static ApiStandIn.Answer refreshAnswerRecord(ApiStandIn api, ApiStandIn.Call call) {
        Work work = work(api, call);
        if (work == null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "作业不存在"));
        }
        if (work.mayStart() && !work.record.has("startTime")) {
            work.record.addProperty("startTime", work.nowMillis);
        }
        if (work.canSubmit()) {
            JsonArray infos = questionInfos(call);
            if (infos != null) {
                keepAnswers(work, infos);
            }
            listState(work, 0, 0);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", work.status);
        data.addProperty("serverTime", work.nowMillis);
        data.addProperty("endTime", work.endMillis);
        Integer left = work.limitLeftTime();
        data.add("limitLeftTime", left == null ? JsonNull.INSTANCE : new JsonPrimitive(left));
        data.addProperty("overDue", work.overdue);
        return api.json(ApiStandIn.success(data));
    }

    /**
     * POST /homework/student/homework/save: homeworkId, autoSubmit (the client's clock ran out),
     * questionInfos → the answers are kept, the objective questions marked, and the homework is
     * SUBMITED (photo answers wait for the teacher) or MARKINGED (nothing left to mark).
     */
    private static ApiStandIn.Answer save(ApiStandIn api, ApiStandIn.Call call) {
        Work work = work(api, call);
        if (work == null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "作业不存在"));
        }
        if (!UN_SUBMIT.equals(work.status)) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "作业已提交，不能重复提交"));
        }
        boolean autoSubmit = "true".equals(call.param("autoSubmit"));
        if (!work.canSubmit() && !(autoSubmit && work.mayStart())) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "已超过作答时间，不能提交"));
        }
        JsonArray infos = questionInfos(call);
        if (infos != null) {
            keepAnswers(work, infos);
        }
        if (!work.record.has("startTime")) {
            work.record.addProperty("startTime", work.nowMillis);
        }
        JsonArray marks = new JsonArray();
        double total = 0;
        int notCorrect = 0;
        for (JsonObject question : questions(work.content)) {
            JsonObject mark = mark(question, answerOf(work.record, question.get("questionSeq").getAsInt()));
            if (mark != null) {
                marks.add(mark);
                total += mark.get("stuScore").getAsDouble();
                if (!CORRECT.equals(ApiStandIn.str(mark, "correctFlag"))) {
                    notCorrect++;
                }
            }
        }
        work.record.add("marks", marks);
        work.record.addProperty("useTime", Math.max(1, (work.nowMillis - work.record.get("startTime").getAsLong()) / 1000));
        work.record.addProperty("autoSubmit", autoSubmit);
        work.status = needsTeacher(work.content) ? SUBMITED : MARKINGED;
        listState(work, total, notCorrect);
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "提交成功"));
    }

    /**
     * GET /files/homework/{homeworkId}/{name}: a file the practice data names. Pictures are
     * served as a plain picture and documents as a one-page PDF naming the file; sound and video
     * are not served here (404).
     */
    private static ApiStandIn.Answer file(ApiStandIn api, ApiStandIn.Call call) {
        String name = call.pathVar("name");
        String path = "files/homework/" + call.pathVar("homeworkId") + "/" + name;
        String named = api.gson.toJson(api.db.get("homeworkContents")) + api.gson.toJson(api.db.get("homeworkAnswers"));
        if (!named.contains("\"" + path + "\"")) {
            return ApiStandIn.text(404, "no such file: " + path);
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
                return new ApiStandIn.Answer(200, "image/png", png(160, 120, 0xFF000000 | path.hashCode() & 0x7F7F7F | 0x404040), null);
            case "pdf":
                return new ApiStandIn.Answer(200, "application/pdf", pdf(path), null);
            default:
                return ApiStandIn.text(404, "not served here: " + path);
        }
    }

    /**
     * PUT /homework/student/{homeworkId}/{studentId}/{file}: a photo answer sent to the object
     * storage (bucket "api" of the STS answer, key "homework/student/..."); its key and time are
     * kept in "homeworkUploads", the picture in MarkRoutes' store, which serves it back (GET).
     */
    private static ApiStandIn.Answer upload(ApiStandIn api, ApiStandIn.Call call) {
        String key = uploadKey(call);
        JsonObject object = new JsonObject();
        object.addProperty("key", key);
        object.addProperty("time", System.currentTimeMillis());
        api.db.getAsJsonArray("homeworkUploads").add(object);
        return MarkRoutes.putObject(api, call, key);
    }

    private static String uploadKey(ApiStandIn.Call call) {
        return "homework/student/" + call.pathVar("homeworkId") + "/" + call.pathVar("studentId") + "/" + call.pathVar("file");
    }

    // ------------------------------------------------------------------------------------------
    // One student's homework

    /** A homework as one student sees it now: its list row, its contents and his record. */
    private static final class Work {
        JsonObject homework;
        JsonObject content;
        JsonObject record;
        String student;
        String status;
        boolean overdue;
        boolean pending;
        boolean allowFillDo;
        boolean published;
        Integer limitTime;
        long nowMillis;
        long endMillis;

        /** The student may answer: it has begun and is not past its end (or make-up work is allowed). */
        boolean mayStart() {
            return UN_SUBMIT.equals(status) && !pending && (!overdue || allowFillDo);
        }

        /** Seconds left of the time limit, null without one; the full limit before the clock starts. */
        Integer limitLeftTime() {
            if (limitTime == null) {
                return null;
            }
            if (!record.has("startTime")) {
                return limitTime;
            }
            long used = (nowMillis - record.get("startTime").getAsLong()) / 1000;
            return (int) Math.max(0, limitTime - used);
        }

        boolean canSubmit() {
            Integer left = limitLeftTime();
            return mayStart() && (left == null || left > 0);
        }
    }

    /** The homework named by the call's homeworkId, if it is one of the student's grade. */
    private static Work work(ApiStandIn api, ApiStandIn.Call call) {
        String id = call.param("homeworkId");
        JsonObject homework = ApiStandIn.findBy(api.db.getAsJsonArray("homeworks"), "homeworkId", id);
        JsonObject content = ApiStandIn.findBy(api.db.getAsJsonArray("homeworkContents"), "homeworkId", id);
        JsonObject classOrg = api.classOf(call.student);
        if (homework == null || content == null || classOrg == null
                || !ApiStandIn.str(classOrg, "gradeCode").equals(ApiStandIn.str(homework, "gradeCode"))) {
            return null;
        }
        Work work = new Work();
        work.homework = homework;
        work.content = content;
        work.student = call.student.get("id").getAsString();
        LocalDateTime now = LocalDateTime.now(SCHOOL_ZONE);
        JsonObject row = HomeRoutes.homeworkRow(homework, work.student, now);
        work.status = ApiStandIn.str(row, "studentStatus");
        work.overdue = ApiStandIn.bool(row, "overdue");
        work.pending = "PENDING".equals(ApiStandIn.str(row, "runStatus"));
        work.allowFillDo = ApiStandIn.bool(row, "allowFillDo");
        work.published = ApiStandIn.bool(row, "answerPublished");
        JsonElement limit = homework.get("limitTime");
        work.limitTime = limit == null || limit.isJsonNull() ? null : limit.getAsInt();
        work.nowMillis = System.currentTimeMillis();
        work.endMillis = LocalDateTime.parse(ApiStandIn.str(row, "endTime"), MINUTES).atZone(SCHOOL_ZONE).toInstant().toEpochMilli();
        work.record = record(api, id, work.student);
        return work;
    }

    /** The student's record of the homework, made empty the first time. */
    private static JsonObject record(ApiStandIn api, String homeworkId, String student) {
        JsonArray records = api.db.getAsJsonArray("homeworkAnswers");
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (homeworkId.equals(ApiStandIn.str(record, "homeworkId")) && student.equals(ApiStandIn.str(record, "studentId"))) {
                return record;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("homeworkId", Long.parseLong(homeworkId));
        record.addProperty("studentId", Long.parseLong(student));
        record.add("answers", new JsonArray());
        record.add("marks", new JsonArray());
        records.add(record);
        return record;
    }

    /** The student's state in Home's list: status, score, wrong answers, seconds used so far. */
    private static void listState(Work work, double score, int errorCount) {
        JsonObject state = new JsonObject();
        state.addProperty("studentStatus", work.status);
        state.addProperty("score", score);
        state.addProperty("errorCount", errorCount);
        long used = work.record.has("useTime") ? work.record.get("useTime").getAsLong()
                : (work.nowMillis - work.record.get("startTime").getAsLong()) / 1000;
        state.addProperty("answerTime", Math.max(1, used));
        work.homework.getAsJsonObject("students").add(work.student, state);
    }

    // ------------------------------------------------------------------------------------------
    // Answers and marks

    private static JsonArray questionInfos(ApiStandIn.Call call) {
        if (call.body == null || !call.body.isJsonObject()) {
            return null;
        }
        JsonElement infos = call.body.getAsJsonObject().get("questionInfos");
        return infos != null && infos.isJsonArray() ? infos.getAsJsonArray() : null;
    }

    /**
     * Keeps the answers as the app sends them: stuAnswer joined with "," (a choice or judge answer
     * is kept whole, as "A,C"; blanks are split, one per blank) and stuAnswerImgUrl joined with
     * "@##@".
     */
    private static void keepAnswers(Work work, JsonArray infos) {
        for (JsonElement element : infos) {
            JsonObject info = element.getAsJsonObject();
            int seq = info.get("questionSeq").getAsInt();
            JsonObject question = questionBySeq(work.content, seq);
            if (question == null) {
                continue;
            }
            String stuAnswer = ApiStandIn.str(info, "stuAnswer");
            String urls = ApiStandIn.str(info, "stuAnswerImgUrl");
            JsonArray answers = new JsonArray();
            if (!ApiStandIn.isEmpty(stuAnswer)) {
                if (isChoice(ApiStandIn.str(question, "questionType"))) {
                    answers.add(stuAnswer);
                } else {
                    for (String part : stuAnswer.split(",", -1)) {
                        answers.add(part);
                    }
                }
            }
            JsonArray imageUrls = new JsonArray();
            if (!ApiStandIn.isEmpty(urls)) {
                for (String url : urls.split(URL_SEPARATOR)) {
                    imageUrls.add(url);
                }
            }
            JsonObject answer = answerOf(work.record, seq);
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("questionSeq", seq);
                work.record.getAsJsonArray("answers").add(answer);
            }
            answer.add("stuAnswers", answers);
            answer.add("stuAnswerUrls", imageUrls);
        }
    }

    /**
     * Marks one objective question: choices and judgements right or wrong as a whole, blanks one
     * by one (any "&&" alternative counts). Photo answers (no reference answers) give null: the
     * teacher marks them.
     */
    private static JsonObject mark(JsonObject question, JsonObject answer) {
        List<String> reference = strings(question.getAsJsonArray("answers"));
        if (reference.isEmpty()) {
            return null;
        }
        List<String> given = answer == null ? Collections.emptyList() : strings(answer.getAsJsonArray("stuAnswers"));
        double score = question.get("score").getAsDouble();
        JsonObject mark = new JsonObject();
        mark.addProperty("questionSeq", question.get("questionSeq").getAsInt());
        JsonArray itemScores = new JsonArray();
        double stuScore;
        String flag;
        if (isChoice(ApiStandIn.str(question, "questionType"))) {
            boolean right = options(String.join(",", given)).equals(options(String.join(",", reference)));
            stuScore = right ? score : 0;
            flag = right ? CORRECT : ERROR;
        } else {
            double each = score / reference.size();
            int right = 0;
            for (int i = 0; i < reference.size(); i++) {
                String mine = i < given.size() ? given.get(i).trim() : "";
                boolean ok = !mine.isEmpty() && Arrays.asList(reference.get(i).split("&&")).contains(mine);
                itemScores.add(ok ? each : 0);
                right += ok ? 1 : 0;
            }
            stuScore = each * right;
            flag = right == reference.size() ? CORRECT : right == 0 ? ERROR : HALF_CORRECT;
        }
        mark.addProperty("stuScore", stuScore);
        mark.addProperty("correctFlag", flag);
        mark.add("stuItemScores", itemScores);
        mark.add("tchAnswerUrls", new JsonArray());
        return mark;
    }

    /** The letters of a choice answer, sorted: "C, A" gives [A, C]. */
    private static List<String> options(String joined) {
        List<String> letters = new ArrayList<>();
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) {
                letters.add(part.trim());
            }
        }
        Collections.sort(letters);
        return letters;
    }

    private static boolean isChoice(String type) {
        return "MCHOICE".equals(type) || "SCHOICE".equals(type) || "JUDGE".equals(type);
    }

    /** A homework needs the teacher when some question is answered by photo (no reference answers). */
    private static boolean needsTeacher(JsonObject content) {
        for (JsonObject question : questions(content)) {
            if (question.getAsJsonArray("answers").size() == 0) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------------------
    // Building the detail

    /** One question with the student's answers and marks (QuestionsDTO). */
    private static JsonObject question(ApiStandIn api, Work work, JsonObject question, int indexInSection, boolean showAnswers) {
        int seq = question.get("questionSeq").getAsInt();
        int itemCount = question.get("itemCount").getAsInt();
        double score = question.get("score").getAsDouble();
        JsonObject out = new JsonObject();
        out.addProperty("questionSeq", seq);
        out.addProperty("questionSectionSeq", indexInSection);
        out.addProperty("questionType", ApiStandIn.str(question, "questionType"));
        out.addProperty("name", ApiStandIn.str(question, "name"));
        out.addProperty("content", ApiStandIn.str(question, "content"));
        out.addProperty("itemCount", itemCount);
        out.addProperty("score", score);

        JsonArray answers = new JsonArray();
        for (String reference : strings(question.getAsJsonArray("answers"))) {
            answers.add(showAnswers ? reference : "");
        }
        out.add("answers", answers);
        out.add("answerItems", question.has("answerItems") ? question.get("answerItems").deepCopy() : new JsonArray());
        JsonArray itemScores = new JsonArray();
        int blanks = answers.size() > 1 ? answers.size() : 1;
        for (int i = 0; i < blanks; i++) {
            itemScores.add(score / blanks);
        }
        out.add("itemScores", itemScores);

        JsonObject answer = answerOf(work.record, seq);
        out.add("stuAnswers", answer == null ? new JsonArray() : answer.get("stuAnswers").deepCopy());
        out.add("stuAnswerUrls", answer == null ? new JsonArray() : absolute(api, answer.getAsJsonArray("stuAnswerUrls")));

        JsonObject mark = UN_SUBMIT.equals(work.status) ? null : markOf(work.record, seq);
        out.addProperty("stuScore", mark == null ? 0 : mark.get("stuScore").getAsDouble());
        // not marked (yet): an empty flag, which the review shows without a colour
        out.addProperty("correctFlag", mark == null ? "" : ApiStandIn.str(mark, "correctFlag"));
        out.add("stuItemScores", mark == null ? new JsonArray() : mark.get("stuItemScores").deepCopy());
        out.add("tchAnswerUrls", mark == null ? new JsonArray() : absolute(api, mark.getAsJsonArray("tchAnswerUrls")));
        out.add("commentResources", showAnswers && question.has("commentResources")
                ? files(api, question.getAsJsonArray("commentResources"), "path") : new JsonArray());
        return out;
    }

    /** Scores, class figures, answer files and explanations (HomeworkInfoDTO). */
    private static JsonObject homeworkInfo(ApiStandIn api, Work work, boolean showAnswers) {
        double totalScore = 0;
        int questionCount = 0;
        for (JsonObject question : questions(work.content)) {
            totalScore += question.get("score").getAsDouble();
            questionCount++;
        }
        JsonObject info = new JsonObject();
        info.addProperty("publishedAnswer", work.published);
        info.addProperty("reviewTeacher", ApiStandIn.str(work.content, "reviewTeacher"));
        info.addProperty("totalScore", totalScore);
        boolean submitted = !UN_SUBMIT.equals(work.status);
        if (submitted && work.record.has("useTime")) {
            info.addProperty("useTime", work.record.get("useTime").getAsLong());
        }
        double mine = 0;
        int correct = 0;
        for (JsonElement element : work.record.getAsJsonArray("marks")) {
            JsonObject mark = element.getAsJsonObject();
            mine += mark.get("stuScore").getAsDouble();
            correct += CORRECT.equals(ApiStandIn.str(mark, "correctFlag")) ? 1 : 0;
        }
        info.addProperty("stuTotalScore", submitted ? mine : 0);
        info.addProperty("correctRate", submitted && questionCount > 0 ? Math.round(correct * 1000.0 / questionCount) / 10.0 : 0);

        // the class: every submitted record of this homework
        double sum = 0;
        double high = 0;
        long useTime = 0;
        int count = 0;
        String homeworkId = ApiStandIn.str(work.homework, "homeworkId");
        JsonObject states = work.homework.getAsJsonObject("students");
        for (JsonElement element : api.db.getAsJsonArray("homeworkAnswers")) {
            JsonObject record = element.getAsJsonObject();
            JsonObject state = states.getAsJsonObject(ApiStandIn.str(record, "studentId"));
            if (!homeworkId.equals(ApiStandIn.str(record, "homeworkId")) || state == null
                    || UN_SUBMIT.equals(ApiStandIn.str(state, "studentStatus"))) {
                continue;
            }
            double total = 0;
            for (JsonElement mark : record.getAsJsonArray("marks")) {
                total += mark.getAsJsonObject().get("stuScore").getAsDouble();
            }
            sum += total;
            high = Math.max(high, total);
            useTime += record.has("useTime") ? record.get("useTime").getAsLong() : 0;
            count++;
        }
        info.addProperty("classAverageTotalScore", count == 0 ? 0 : Math.round(sum * 10 / count) / 10.0);
        info.addProperty("classHighScore", high);
        info.addProperty("classAverageUseTime", count == 0 ? 0 : useTime / count);
        info.add("answers", showAnswers ? files(api, work.content.getAsJsonArray("answers"), "url") : new JsonArray());
        info.add("commentResources", showAnswers ? files(api, work.content.getAsJsonArray("commentResources"), "path") : new JsonArray());
        return info;
    }

    // ------------------------------------------------------------------------------------------
    // Data helpers

    private static List<JsonObject> questions(JsonObject content) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement section : content.getAsJsonArray("sections")) {
            for (JsonElement question : section.getAsJsonObject().getAsJsonArray("questions")) {
                questions.add(question.getAsJsonObject());
            }
        }
        return questions;
    }

    private static JsonObject questionBySeq(JsonObject content, int seq) {
        for (JsonObject question : questions(content)) {
            if (question.get("questionSeq").getAsInt() == seq) {
                return question;
            }
        }
        return null;
    }

    private static JsonObject answerOf(JsonObject record, int seq) {
        return ApiStandIn.findBy(record.getAsJsonArray("answers"), "questionSeq", String.valueOf(seq));
    }

    private static JsonObject markOf(JsonObject record, int seq) {
        return ApiStandIn.findBy(record.getAsJsonArray("marks"), "questionSeq", String.valueOf(seq));
    }

    private static List<String> strings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                strings.add(element.getAsString());
            }
        }
        return strings;
    }

    /** A copy of the file entries with the address under key made absolute on this server. */
    private static JsonArray files(ApiStandIn api, JsonArray entries, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            entry.addProperty(key, absolute(api, ApiStandIn.str(entry, key)));
            out.add(entry);
        }
        return out;
    }

    private static JsonArray absolute(ApiStandIn api, JsonArray urls) {
        JsonArray out = new JsonArray();
        for (String url : strings(urls)) {
            out.add(absolute(api, url));
        }
        return out;
    }

    /** "files/..." → "http://127.0.0.1:port/api/files/..."; an address that is already absolute is kept. */
    private static String absolute(ApiStandIn api, String url) {
        return url.startsWith("files/") ? api.baseUrl() + "/api/" + url : url;
    }

    // ------------------------------------------------------------------------------------------
    // Served files

    /** A plain picture of one colour, as PNG. */
    private static byte[] png(int width, int height, int argb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (argb >> 16);
                    row[2 + x * 3] = (byte) (argb >> 8);
                    row[3 + x * 3] = (byte) argb;
                }
                for (int y = 0; y < height; y++) {
                    deflater.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, width);
            writeInt(header, height);
            header.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /** A one-page PDF that shows the file's path (the start's print stand-in gives it a page's address). */
    public static byte[] pdf(String path) {
        String text = "(" + path.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")";
        String stream = "BT /F1 14 Tf 40 780 Td " + text + " Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
