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

/**
 * The API stand-in's endpoints for the Flutter front's native parts: the smart-pen upload
 * (api.EpenApi, called through manager.ApiManager). Data (data-flutter.json): "epens", the pens
 * bound to a student (deviceId = the pen's Bluetooth address, userEpenId, studentId, stuNo,
 * classorgId, courseCode), and "epenDots", the dots uploaded so far (empty at first; what the app
 * uploads is added to it).
 */
final class FlutterRoutes {

    private static final String TAG = "FlutterRoutes";

    private FlutterRoutes() {
    }

    static void register(ApiStandIn api) {
        api.route("GET", "/epen/common/data/getuserinfobydeviceid", true, call -> penBindings(api, call));
        api.route("PUT", "/epen/common/data/dotstr", true, call -> uploadDots(api, call));
    }

    /**
     * GET /epen/common/data/getuserinfobydeviceid: deviceIds (repeated, or comma-separated) →
     * data [EpenEntity], one per asked pen in the asked order: the student a pen is bound to with
     * the student's class (orgList), or, for a pen bound to nobody, an empty orgList.
     */
    private static ApiStandIn.Answer penBindings(ApiStandIn api, ApiStandIn.Call call) {
        String deviceIds = call.param("deviceIds");
        JsonArray data = new JsonArray();
        if (!isEmpty(deviceIds)) {
            for (String deviceId : deviceIds.split(",")) {
                data.add(penEntity(api, deviceId));
            }
        }
        return api.json(success(data));
    }

    private static JsonObject penEntity(ApiStandIn api, String deviceId) {
        JsonObject binding = findBy(api.db.getAsJsonArray("epens"), "deviceId", deviceId);
        JsonObject student = binding == null || isEmpty(str(binding, "studentId"))
                ? null : api.studentById(binding.get("studentId").getAsLong());
        JsonObject pen = new JsonObject();
        pen.addProperty("deviceId", deviceId);
        pen.addProperty("name", student == null ? "" : str(student, "name"));
        JsonArray orgList = new JsonArray();
        if (student != null) {
            JsonObject classOrg = api.classOf(student);
            JsonObject org = new JsonObject();
            org.addProperty("className", classOrg == null ? "" : str(classOrg, "name"));
            org.addProperty("classorgId", binding.get("classorgId").getAsInt());
            org.addProperty("courseCode", str(binding, "courseCode"));
            org.addProperty("gradeCode", classOrg == null ? "" : str(classOrg, "gradeCode"));
            org.addProperty("gradeName", classOrg == null ? "" : str(classOrg, "gradeName"));
            org.addProperty("schoolId", api.school().get("id").getAsInt());
            org.addProperty("schoolname", str(api.school(), "name"));
            org.addProperty("stuNo", str(binding, "stuNo"));
            orgList.add(org);
        }
        pen.add("orgList", orgList);
        pen.addProperty("userEpenId", binding == null ? 0 : binding.get("userEpenId").getAsInt());
        pen.addProperty("userId", student == null ? 0 : student.get("id").getAsInt());
        pen.addProperty("userType", student == null ? "" : "STUDENT");
        pen.addProperty("username", student == null ? "" : str(student, "username"));
        pen.addProperty("bindStatus", student != null);
        pen.addProperty("connect", false);
        pen.addProperty("address", "");
        return pen;
    }

    /**
     * PUT /epen/common/data/dotstr: body [PenDataParams {dotsStr, oid4 {bid, oid, pid, sid}, uid}],
     * the dots of one page each. Every page is kept in "epenDots" (with the uploading student and
     * the time); data true. An empty upload or a page without dots or page address is refused.
     */
    private static ApiStandIn.Answer uploadDots(ApiStandIn api, ApiStandIn.Call call) {
        if (call.body == null || !call.body.isJsonArray() || call.body.getAsJsonArray().size() == 0) {
            return api.json(envelope(ApiStandIn.CODE_FAIL, "没有要上传的笔迹"));
        }
        JsonArray pages = call.body.getAsJsonArray();
        for (JsonElement element : pages) {
            JsonObject page = element.isJsonObject() ? element.getAsJsonObject() : null;
            if (page == null || isEmpty(str(page, "dotsStr")) || !page.has("oid4") || !page.get("oid4").isJsonObject()) {
                return api.json(envelope(ApiStandIn.CODE_FAIL, "笔迹数据不完整"));
            }
        }
        JsonArray kept = api.db.getAsJsonArray("epenDots");
        long now = System.currentTimeMillis();
        for (JsonElement element : pages) {
            JsonObject page = element.getAsJsonObject().deepCopy();
            page.addProperty("studentId", call.student.get("id").getAsLong());
            page.addProperty("time", now);
            kept.add(page);
        }
        return api.json(success(new JsonPrimitive(true)));
    }
}
