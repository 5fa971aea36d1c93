/*
 * Part of the API stand-in (see ApiStandIn): the endpoints of the personal centre's account screens.
 * SMS codes are made here (six random digits), kept in the data's "smsCodes" (in memory) and checked
 * here; each sent SMS is also printed to stdout, as the phone would show it.
 */
package cn.selmemex.apistandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * The API stand-in's endpoints for the personal centre's account screens: the bound phone (SMS codes
 * for the old and the new number, holder look-up, binding, unbinding), the forgotten password (SMS
 * code, new password), suggestions, and the client version check with the update package it offers.
 */
final class AccountRoutes {

    private static final String TAG = "AccountRoutes";

    /** How long an SMS code stays valid. */
    private static final long SMS_CODE_VALID_MS = 5 * 60 * 1000L;
    /** How long a checked old-number code allows the change of the bound number. */
    private static final long OLD_NUMBER_CHECK_VALID_MS = 10 * 60 * 1000L;

    /** What a code was sent for. */
    private static final String PURPOSE_OLD_NUMBER = "CHANGE_OLD_NUMBER";
    private static final String PURPOSE_BIND = "BIND";
    private static final String PURPOSE_FIND_PWD = "FIND_PWD";

    /** Code of the old version check's answer that asks for an update before going on. */
    private static final String CODE_UPDATE_REQUIRED = "600";

    private static final String DOWNLOAD_PATH = "/basicdata/common/appclient/nnauth/download/";

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(ApiStandIn api) {
        // 更换绑定手机：验证旧号码
        api.route("GET", "/usercenter/common/loginuserinfo/bindmobile/change/sendsms", true, call -> sendOldNumberCode(api, call));
        api.route("GET", "/usercenter/common/loginuserinfo/bindmobile/change/versmscode", true, call -> checkOldNumberCode(api, call));
        // 绑定新号码
        api.route("GET", "/usercenter/nnauth/user/sendsms", false, call -> sendBindCode(api, call));
        api.route("GET", "/usercenter/nnauth/user/smscode/verify", false, call -> checkBindCode(api, call));
        api.route("GET", "/usercenter/common/loginuserinfo/getUserByParam", true, call -> userByPhone(api, call));
        api.route("GET", "/usercenter/common/loginuserinfo/bindmobile/exchange", true, call -> bindPhone(api, call));
        api.route("GET", "/usercenter/common/loginuserinfo/bindmobile/unbind", true, call -> unbindPhone(api, call));
        // 找回密码
        api.route("POST", "/basesi/sendvcode", false, call -> sendFindPwdCode(api, call));
        api.route("POST", "/basesi/resetnewpwd", false, call -> resetForgottenPassword(api, call));
        // 意见反馈
        api.route("POST", "/usercenter/common/loginuserinfo/suggestion", true, call -> suggestion(api, call));
        // 版本检查与更新包
        api.route("GET", "/basicdata/common/appclient/nnauth/isreleaseversion", false, call -> releaseVersion(api, call));
        api.route("GET", DOWNLOAD_PATH + "{clientType}/{file}", false, call -> download(api, call));
    }

    // ------------------------------------------------------------------------------------------
    // The bound phone

    /** GET .../bindmobile/change/sendsms: a code to the number the student has bound. */
    private static ApiStandIn.Answer sendOldNumberCode(ApiStandIn api, ApiStandIn.Call call) {
        String phone = ApiStandIn.str(call.student, "phoneNumber");
        if (ApiStandIn.isEmpty(phone)) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "当前账号未绑定手机号"));
        }
        sendCode(api, phone, PURPOSE_OLD_NUMBER);
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "验证码已发送至" + masked(phone)));
    }

    /** GET .../bindmobile/change/versmscode: inputSmscode, the code sent to the bound number. */
    private static ApiStandIn.Answer checkOldNumberCode(ApiStandIn api, ApiStandIn.Call call) {
        String phone = ApiStandIn.str(call.student, "phoneNumber");
        String refused = checkCode(api, phone, PURPOSE_OLD_NUMBER, call.param("inputSmscode"), true);
        if (refused != null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, refused));
        }
        call.student.addProperty("oldNumberCheckedAt", System.currentTimeMillis());
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "验证成功"));
    }

    /** GET /usercenter/nnauth/user/sendsms: phoneNum, the number to bind. */
    private static ApiStandIn.Answer sendBindCode(ApiStandIn api, ApiStandIn.Call call) {
        String phone = call.param("phoneNum");
        if (!isMobile(phone)) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "请输入正确的手机号码"));
        }
        sendCode(api, phone, PURPOSE_BIND);
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "验证码已发送"));
    }

    /** GET /usercenter/nnauth/user/smscode/verify: smsCode, phoneNum; the code stays usable for the binding. */
    private static ApiStandIn.Answer checkBindCode(ApiStandIn api, ApiStandIn.Call call) {
        String refused = checkCode(api, call.param("phoneNum"), PURPOSE_BIND, call.param("smsCode"), false);
        if (refused != null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, refused));
        }
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "验证成功"));
    }

    /** GET .../getUserByParam: phoneNum → data {user, active} of the account holding it, or no data. */
    private static ApiStandIn.Answer userByPhone(ApiStandIn api, ApiStandIn.Call call) {
        String phone = call.param("phoneNum");
        JsonObject holder = holderOf(api, phone);
        if (holder == null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "该手机号未绑定账号"));
        }
        if (holder == call.student) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "该手机号已绑定当前账号"));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", holder.get("id").getAsLong());
        user.addProperty("username", ApiStandIn.str(holder, "username"));
        user.addProperty("name", ApiStandIn.str(holder, "name"));
        user.addProperty("usertypeCode", "STUDENT");
        user.addProperty("phoneNumber", phone);
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.addProperty("active", !ApiStandIn.bool(holder, "loggedOff"));
        return api.json(ApiStandIn.success(data));
    }

    /**
     * GET .../bindmobile/exchange: phoneNumber, inputSmscode (the code sent to it). A student who has
     * a number must have checked the old number's code first. The number is taken from any other
     * account holding it.
     */
    private static ApiStandIn.Answer bindPhone(ApiStandIn api, ApiStandIn.Call call) {
        JsonObject student = call.student;
        if (!ApiStandIn.isEmpty(ApiStandIn.str(student, "phoneNumber"))) {
            JsonElement checkedAt = student.get("oldNumberCheckedAt");
            if (checkedAt == null || System.currentTimeMillis() - checkedAt.getAsLong() > OLD_NUMBER_CHECK_VALID_MS) {
                return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "请先验证原手机号"));
            }
        }
        String phone = call.param("phoneNumber");
        String refused = checkCode(api, phone, PURPOSE_BIND, call.param("inputSmscode"), true);
        if (refused != null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, refused));
        }
        JsonObject holder = holderOf(api, phone);
        if (holder != null && holder != student) {
            holder.addProperty("phoneNumber", "");
        }
        student.addProperty("phoneNumber", phone);
        student.remove("oldNumberCheckedAt");
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "绑定成功"));
    }

    /** GET .../bindmobile/unbind: the student's number is unbound. */
    private static ApiStandIn.Answer unbindPhone(ApiStandIn api, ApiStandIn.Call call) {
        if (ApiStandIn.isEmpty(ApiStandIn.str(call.student, "phoneNumber"))) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "当前账号未绑定手机号"));
        }
        call.student.addProperty("phoneNumber", "");
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "解绑成功"));
    }

    // ------------------------------------------------------------------------------------------
    // The forgotten password

    /** POST /basesi/sendvcode: mobile, a bound number → the code, which the app compares itself too (vcode). */
    private static ApiStandIn.Answer sendFindPwdCode(ApiStandIn api, ApiStandIn.Call call) {
        String phone = call.param("mobile");
        if (!isMobile(phone)) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "请输入正确的手机号码"));
        }
        if (holderOf(api, phone) == null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "该手机号未绑定账号"));
        }
        JsonObject answer = ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "验证码已发送");
        answer.addProperty("vcode", sendCode(api, phone, PURPOSE_FIND_PWD));
        return api.json(answer);
    }

    /** POST /basesi/resetnewpwd: mobile, vcode, newpwdmd5 → the password of the account holding the number. */
    private static ApiStandIn.Answer resetForgottenPassword(ApiStandIn api, ApiStandIn.Call call) {
        String phone = call.param("mobile");
        JsonObject holder = holderOf(api, phone);
        if (holder == null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "该手机号未绑定账号"));
        }
        String newpwdmd5 = call.param("newpwdmd5");
        if (newpwdmd5 == null || !newpwdmd5.matches("[0-9a-fA-F]{32}")) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "新密码格式不正确"));
        }
        String refused = checkCode(api, phone, PURPOSE_FIND_PWD, call.param("vcode"), true);
        if (refused != null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, refused));
        }
        holder.addProperty("passwordMd5", newpwdmd5.toLowerCase());
        holder.addProperty("initpwd", false);
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "密码已重置，请用新密码登录"));
    }

    // ------------------------------------------------------------------------------------------
    // Suggestions

    /** POST .../suggestion: comment, phoneNumber (optional) → kept in the data's "suggestions". */
    private static ApiStandIn.Answer suggestion(ApiStandIn api, ApiStandIn.Call call) {
        String comment = call.param("comment");
        if (comment == null || comment.trim().isEmpty()) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_FAIL, "意见内容不能为空"));
        }
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("studentId", call.student.get("id").getAsLong());
        suggestion.addProperty("username", ApiStandIn.str(call.student, "username"));
        suggestion.addProperty("comment", comment);
        suggestion.addProperty("phoneNumber", call.param("phoneNumber"));
        suggestion.addProperty("time", System.currentTimeMillis());
        array(api, "suggestions").add(suggestion);
        return api.json(ApiStandIn.envelope(ApiStandIn.CODE_SUCCESS, "提交成功"));
    }

    // ------------------------------------------------------------------------------------------
    // The version check and the update package

    /**
     * GET /basicdata/common/appclient/nnauth/isreleaseversion: clienttype, version (the installed
     * one) → code "1" and versioninfo {version, url} of the latest client ("appClients"); code "600"
     * with the same versioninfo when the installed version is below the client's minVersion
     * ("appPackages"). The url is this stand-in's address of the latest package.
     */
    private static ApiStandIn.Answer releaseVersion(ApiStandIn api, ApiStandIn.Call call) {
        String clientType = call.param("clienttype");
        JsonObject client = ApiStandIn.findBy(api.db.getAsJsonArray("appClients"), "clientType", clientType);
        if (client == null) {
            return api.json(ApiStandIn.envelope(ApiStandIn.CODE_OLD_FAIL, "未知的客户端类型"));
        }
        JsonObject pack = ApiStandIn.findBy(array(api, "appPackages"), "clientType", clientType);
        String minVersion = pack == null ? null : ApiStandIn.str(pack, "minVersion");
        String installed = call.param("version");
        JsonObject answer;
        if (minVersion != null && installed != null && compareVersions(installed, minVersion) < 0) {
            answer = ApiStandIn.envelope(CODE_UPDATE_REQUIRED, "当前版本过低，请升级");
        } else {
            answer = ApiStandIn.envelope(ApiStandIn.CODE_OLD_SUCCESS, "成功");
        }
        answer.add("versioninfo", versionInfo(api, client));
        return api.json(answer);
    }

    /** The client's latest version and url, this stand-in's address of its package: what every version answer gives. */
    static JsonObject versionInfo(ApiStandIn api, JsonObject client) {
        JsonObject versionInfo = new JsonObject();
        versionInfo.addProperty("version", ApiStandIn.str(client, "version"));
        versionInfo.addProperty("url", api.baseUrl() + "/api" + DOWNLOAD_PATH + ApiStandIn.str(client, "clientType")
                + "/onlineexamstu-" + ApiStandIn.str(client, "version") + ".apk");
        return versionInfo;
    }

    /**
     * GET .../download/{clientType}/{file}: the latest package of the client ("appPackages" gives
     * its size); any other file is not there.
     */
    private static ApiStandIn.Answer download(ApiStandIn api, ApiStandIn.Call call) {
        String clientType = call.pathVar("clientType");
        JsonObject client = ApiStandIn.findBy(api.db.getAsJsonArray("appClients"), "clientType", clientType);
        JsonObject pack = ApiStandIn.findBy(array(api, "appPackages"), "clientType", clientType);
        String file = client == null ? null : "onlineexamstu-" + ApiStandIn.str(client, "version") + ".apk";
        if (pack == null || !call.pathVar("file").equals(file)) {
            return ApiStandIn.text(404, "no such package: " + clientType + "/" + call.pathVar("file"));
        }
        // the package's bytes: its name and version, then filler up to its size
        byte[] body = new byte[pack.get("size").getAsInt()];
        byte[] head = (file + " " + ApiStandIn.str(client, "comm")).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < body.length; i++) {
            body[i] = i < head.length ? head[i] : (byte) (i % 251);
        }
        return new ApiStandIn.Answer(200, "application/vnd.android.package-archive", body, null);
    }

    /** Negative, zero or positive as version a is older than, the same as or newer than b ("1.2.10"). */
    private static int compareVersions(String a, String b) {
        String[] partsA = a.trim().split("\\.");
        String[] partsB = b.trim().split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            long numberA = i < partsA.length ? number(partsA[i]) : 0;
            long numberB = i < partsB.length ? number(partsB[i]) : 0;
            if (numberA != numberB) {
                return Long.compare(numberA, numberB);
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // ------------------------------------------------------------------------------------------
    // SMS codes

    /** Makes a new code for the number and purpose (the earlier ones stop counting), keeps and "sends" it. */
    private static String sendCode(ApiStandIn api, String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        long now = System.currentTimeMillis();
        JsonArray codes = array(api, "smsCodes");
        for (JsonElement element : codes) {
            JsonObject kept = element.getAsJsonObject();
            if (phone.equals(ApiStandIn.str(kept, "phone")) && purpose.equals(ApiStandIn.str(kept, "purpose"))) {
                kept.addProperty("used", true);
            }
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("purpose", purpose);
        sms.addProperty("code", code);
        sms.addProperty("sentAt", now);
        sms.addProperty("expiresAt", now + SMS_CODE_VALID_MS);
        sms.addProperty("used", false);
        codes.add(sms);
        System.out.println("ApiStandIn: SMS to " + phone + ": 您的验证码是 " + code + "，5分钟内有效。");
        return code;
    }

    /**
     * Checks the code given for the number and purpose against the one kept; null when it is right
     * (and then, if use, it is used up), else the message that says why not.
     */
    private static String checkCode(ApiStandIn api, String phone, String purpose, String given, boolean use) {
        if (ApiStandIn.isEmpty(given)) {
            return "请输入验证码";
        }
        JsonObject latest = null;
        for (JsonElement element : array(api, "smsCodes")) {
            JsonObject kept = element.getAsJsonObject();
            if (phone != null && phone.equals(ApiStandIn.str(kept, "phone")) && purpose.equals(ApiStandIn.str(kept, "purpose"))
                    && !ApiStandIn.bool(kept, "used")) {
                latest = kept;
            }
        }
        if (latest == null || !given.trim().equals(ApiStandIn.str(latest, "code"))) {
            return "验证码错误";
        }
        if (System.currentTimeMillis() > latest.get("expiresAt").getAsLong()) {
            return "验证码已过期，请重新获取";
        }
        if (use) {
            latest.addProperty("used", true);
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // Data

    /** The student whose bound number this is, or null. */
    private static JsonObject holderOf(ApiStandIn api, String phone) {
        if (ApiStandIn.isEmpty(phone)) {
            return null;
        }
        return ApiStandIn.findBy(api.db.getAsJsonArray("students"), "phoneNumber", phone);
    }

    /** The data's array of that name (data-account.json has "smsCodes", "suggestions", "appPackages"). */
    private static JsonArray array(ApiStandIn api, String name) {
        return api.db.getAsJsonArray(name);
    }

    private static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[0-9]{10}");
    }

    private static String masked(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
