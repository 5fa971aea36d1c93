package cn.selmemex.apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The API stand-in's endpoints for web pages and downloads:
 * <ul>
 * <li>the student's marked questions of a subject (JsBridgeActivity, the wrong-question book), with
 * the school's "pdfService" switch that offers the paper download;</li>
 * <li>the question-cart download history (DownloadDocListActivityNew), paged, and its delete;</li>
 * <li>the temporary upload credentials (STS) for pictures, whose storage host is this stand-in: an
 * upload is a PUT under /api/oss/..., kept in the list "webOssObjects";</li>
 * <li>the wrong-question papers that the pages hand to the download manager (no log-in needed, as
 * a download manager sends none).</li>
 * </ul>
 * Data (data-web.json): "webSettings" (pdfService), "webCollectedQuestions" (stuUserId,
 * courseCode, ...), "webQuestionCartHistory" (id, stuUserId, name, downloadDatetime), "webOss"
 * (accessKeyId, accessKeySecret, bucket, objPrefix), "webPapers" (file, text).
 */
final class WebRoutes {

    private WebRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("GET", "/examcenter/student/collection/question/list", true, call -> collectedQuestions(api, call));
        api.route("GET", "/examcenter/student/collection/questioncart/history", true, call -> cartHistory(api, call));
        api.route("DELETE", "/examcenter/student/collection/questioncart", true, call -> deleteCart(api, call));
        api.route("GET", "/basicdata/common/oss/ststoken/xueceresource", true, call -> stsToken(api, call));
        api.route("PUT", "/oss/{school}/homework/student/{file}", false, call -> ossPut(api, call));
        api.route("GET", "/examcenter/student/collection/paper/{file}", false, call -> paper(api, call));
    }

    /**
     * GET /examcenter/student/collection/question/list: subjectCode (all subjects when empty),
     * pageNum, pageSize → data {data {dataList, pageNum, pageSize, totalCount, totalPage}} and
     * pdfService, the school's switch for the web (PDF) preview of its questions.
     */
    private static ApiStandIn.Answer collectedQuestions(ApiStandIn api, ApiStandIn.Call call) {
        long studentId = call.student.get("id").getAsLong();
        String subjectCode = call.param("subjectCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("webCollectedQuestions")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("stuUserId").getAsLong() != studentId) {
                continue;
            }
            if (!ApiStandIn.isEmpty(subjectCode) && !subjectCode.equals(ApiStandIn.str(row, "courseCode"))) {
                continue;
            }
            rows.add(row);
        }
        int pageNum = intParam(call, "pageNum", 1);
        int pageSize = intParam(call, "pageSize", 20);
        JsonObject page = new JsonObject();
        page.add("dataList", page(rows, pageNum, pageSize));
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", rows.size());
        page.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        JsonObject data = new JsonObject();
        data.add("data", page);
        JsonObject answer = ApiStandIn.success(data);
        answer.addProperty("pdfService", ApiStandIn.bool(api.db.getAsJsonObject("webSettings"), "pdfService"));
        return api.json(answer);
    }

    /**
     * GET /examcenter/student/collection/questioncart/history: pageNum, pageSize → data {number
     * (the count of all the student's records), content (the page, newest first)}.
     */
    private static ApiStandIn.Answer cartHistory(ApiStandIn api, ApiStandIn.Call call) {
        List<JsonObject> rows = cartRows(api, call.student.get("id").getAsLong());
        JsonObject data = new JsonObject();
        data.addProperty("number", rows.size());
        data.add("content", page(rows, intParam(call, "pageNum", 1), intParam(call, "pageSize", 20)));
        return api.json(ApiStandIn.success(data));
    }

    /** DELETE /examcenter/student/collection/questioncart: questionCartId, one of the student's records. */
    private static ApiStandIn.Answer deleteCart(ApiStandIn api, ApiStandIn.Call call) {
        long studentId = call.student.get("id").getAsLong();
        String id = call.param("questionCartId");
        JsonArray history = api.db.getAsJsonArray("webQuestionCartHistory");
        for (int i = 0; i < history.size(); i++) {
            JsonObject row = history.get(i).getAsJsonObject();
            if (row.get("stuUserId").getAsLong() == studentId && String.valueOf(row.get("id").getAsLong()).equals(id)) {
                history.remove(i);
                return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "删除成功"));
            }
        }
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "该下载记录不存在或已删除"));
    }

    /**
     * GET /basicdata/common/oss/ststoken/xueceresource: type → data {accessKeyId, accessKeySecret,
     * securityToken (new each time), endpoint (this stand-in), bucket, objPrefix (per school),
     * customDomain (where the bucket's objects lie here: the bucket in the path)}.
     */
    private static ApiStandIn.Answer stsToken(ApiStandIn api, ApiStandIn.Call call) {
        if (ApiStandIn.isEmpty(call.param("type"))) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "缺少上传类型"));
        }
        JsonObject oss = api.db.getAsJsonObject("webOss");
        JsonObject data = new JsonObject();
        data.addProperty("accessKeyId", ApiStandIn.str(oss, "accessKeyId"));
        data.addProperty("accessKeySecret", ApiStandIn.str(oss, "accessKeySecret"));
        data.addProperty("securityToken", ApiStandIn.md5(call.token + System.nanoTime()));
        data.addProperty("endpoint", api.baseUrl());
        data.addProperty("bucket", ApiStandIn.str(oss, "bucket"));
        data.addProperty("objPrefix", ApiStandIn.str(oss, "objPrefix") + "/" + ApiStandIn.str(api.school(), "id"));
        data.addProperty("customDomain", api.baseUrl() + "/" + ApiStandIn.str(oss, "bucket"));
        return api.json(ApiStandIn.success(data));
    }

    /** PUT /oss/{school}/homework/student/{file}: a stored picture (its key and time are kept). */
    private static ApiStandIn.Answer ossPut(ApiStandIn api, ApiStandIn.Call call) {
        JsonObject object = new JsonObject();
        object.addProperty("key", "oss/" + call.pathVar("school") + "/homework/student/" + call.pathVar("file"));
        object.addProperty("time", System.currentTimeMillis());
        api.db.getAsJsonArray("webOssObjects").add(object);
        return new ApiStandIn.Answer(200, "text/plain; charset=utf-8", new byte[0], null);
    }

    /** GET /examcenter/student/collection/paper/{file}: a wrong-question paper, as a PDF. */
    private static ApiStandIn.Answer paper(ApiStandIn api, ApiStandIn.Call call) {
        JsonObject paper = ApiStandIn.findBy(api.db.getAsJsonArray("webPapers"), "file", call.pathVar("file"));
        if (paper == null) {
            return ApiStandIn.text(404, "no such paper: " + call.pathVar("file"));
        }
        return new ApiStandIn.Answer(200, "application/pdf", ApiStandIn.str(paper, "text").getBytes(StandardCharsets.ISO_8859_1), null);
    }

    /** The student's question-cart records, newest first. */
    private static List<JsonObject> cartRows(ApiStandIn api, long studentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : api.db.getAsJsonArray("webQuestionCartHistory")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("stuUserId").getAsLong() == studentId) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> ApiStandIn.str(row, "downloadDatetime")).reversed());
        return rows;
    }

    private static JsonArray page(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            page.add(rows.get(i).deepCopy());
        }
        return page;
    }

    /** An integer parameter (the app sends some with a trailing space); the default when absent or not a number. */
    private static int intParam(ApiStandIn.Call call, String name, int defaultValue) {
        String value = call.param(name);
        try {
            return value == null ? defaultValue : Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
