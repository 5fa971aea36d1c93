/*
 * Stand-in for the school's API server, which can't be had: a small working replacement that serves,
 * on loopback only (127.0.0.1, a free port), the endpoints the app calls, with real behaviour over its
 * own data file. Tests and the README's start run it in-process and point the app at it:
 *
 *     ApiStandIn standIn = ApiStandIn.start();
 *     Server.URL_BASE_SERVER = standIn.baseUrl() + "/api";
 *     ...
 *     standIn.stop();
 *
 * The data file is the one named by the system property "apistandin.data", by default
 * stubs/apistandin/data.json relative to the working directory (the project root). It is one JSON
 * object (no comments): "school" (id, name, the report template, the module permissions),
 * "classes" (id, name, grade), "students" (id, account, name, class, phone, MD5 of the password as
 * the app sends it, whether the password is the initial one, whether the account is logged off, the
 * policy versions the student has confirmed), "documents" (the user agreement and the policies: name,
 * title, version, HTML page), "appClients" (latest version per client type) and "browserLogins"
 * (web logins confirmed by scanning, empty at first). The file is only read: everything the app
 * changes (passwords, log-offs, confirmed policies, scanned logins, tokens) is kept in memory for the
 * life of the instance.
 *
 * Answers have the envelope the app parses (entity.Result): "code" ("SUCCESS" on the newer paths,
 * "1" on /basesi and /ncrsi; "FAIL" / "0" with a message otherwise), "msg" and the payload in
 * "data" (or at top level on the old paths). Log-in issues a fresh random token; calls that need one
 * bring it in the AuthToken header (or the AuthToken parameter, or the old paths' "token" checksum)
 * and get "AUTH_EXPIRED" for an unknown token and "AUTH_ANOTHERNEW" for a token replaced by a newer
 * log-in of the same account. A path that is not served answers HTTP 404. Every request is logged to
 * stdout in one line.
 *
 * To add an endpoint: one route(...) line and a handler method, in the class of its part of the app
 * (HomeRoutes, ExamRoutes, ...: a static register(ApiStandIn) that registerRoutes() calls); a list
 * comes from an array of the data (db.getAsJsonArray(name)), and what the app saves is added to that
 * array in memory, so the matching list call reads it back. Each part may keep its data in its own
 * file data-<part>.json beside data.json: its members are added to the data.
 */
package cn.selmemex.apistandin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The school's API server, in-process on loopback, over its own data file.
 */
public final class ApiStandIn {

    private static final String TAG = "ApiStandIn";

    /** System property naming the data file. */
    private static final String DATA_PROPERTY = "apistandin.data";
    private static final String DEFAULT_DATA = "stubs/apistandin/data.json";

    /** The API is served under this path, as on the real host (".../api"). */
    private static final String API_PATH = "/api";

    static final String CODE_SUCCESS = "SUCCESS";
    static final String CODE_FAIL = "FAIL";
    static final String CODE_OLD_SUCCESS = "1";
    static final String CODE_OLD_FAIL = "0";
    private static final String CODE_AUTH_EXPIRED = "AUTH_EXPIRED";
    private static final String CODE_AUTH_ANOTHERNEW = "AUTH_ANOTHERNEW";
    private static final String CODE_ACCOUNT_LOGOFF = "ACCOUNT_LOGOFF";

    /** The three policy documents whose versions a student confirms. */
    private static final String[] POLICY_NAMES = {"USER_AGREEMENT", "PRIVACY_POLICY", "KID_PRIVACY_PROTECTION_POLICY"};

    final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    /** The data file's content; changed in memory only. */
    final JsonObject db;

    private final Map<String, Route> exactRoutes = new HashMap<>();
    private final List<Route> patternRoutes = new ArrayList<>();

    /** Log-in token → session. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** Recovery token of a logged-off account (handed out by log-in) → student id. */
    private final Map<String, Long> recoverTokens = new HashMap<>();

    private final HttpServer server;
    /** Requests being answered. */
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private final ExecutorService executor;

    private ApiStandIn(JsonObject db) throws IOException {
        this.db = db;
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts a server over the data file named by the system property "apistandin.data" (default
     * stubs/apistandin/data.json, relative to the working directory).
     */
    public static ApiStandIn start() {
        return start(new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
    }

    /**
     * Starts a server over the given data file.
     */
    public static ApiStandIn start(File dataFile) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            JsonObject db = JsonParser.parseReader(reader).getAsJsonObject();
            // the data of the other parts: data-*.json beside it, their members added to it
            File[] parts = dataFile.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.startsWith("data-") && name.endsWith(".json"));
            if (parts != null) {
                java.util.Arrays.sort(parts);
                for (File part : parts) {
                    try (Reader partReader = new InputStreamReader(Files.newInputStream(part.toPath()), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(partReader).getAsJsonObject().entrySet().forEach(e -> db.add(e.getKey(), e.getValue()));
                    }
                }
            }
            ApiStandIn standIn = new ApiStandIn(db);
            System.out.println(TAG + ": serving " + dataFile.getPath() + " at " + standIn.baseUrl() + API_PATH);
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException(TAG + ": cannot start over " + dataFile.getAbsolutePath() + ": " + e, e);
        }
    }

    /**
     * "http://127.0.0.1:port"; the API is under "/api" (Server.URL_BASE_SERVER = baseUrl() + "/api").
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Whether no request is being answered now. */
    public boolean isIdle() {
        return inFlight.get() == 0;
    }

    /**
     * Stops serving once the requests under way are answered (3 s at the most), and gives the app's
     * client a moment to hand their answers on, so that none reaches the app after the stop.
     */
    public void stop() {
        long end = System.currentTimeMillis() + 3000;
        try {
            while (inFlight.get() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------------------------------
    // Routes

    private void registerRoutes() {
        // 登录、注销、恢复
        route("GET", "/usercenter/nnauth/user/login", false, this::login);
        route("DELETE", "/usercenter/common/loginuserinfo/logoff", true, this::logoff);
        route("GET", "/usercenter/nnauth/user/logoff/recover", false, this::recover);
        route("GET", "/usercenter/nnauth/user/loginbykey", true, this::loginByKey);
        // 登录用户信息
        route("GET", "/usercenter/common/loginuserinfo/reporttemplate", true, this::reportTemplate);
        route("GET", "/usercenter/common/loginuserinfo/modulepermission", true, this::modulePermission);
        route("GET", "/usercenter/common/loginuserinfo/confirmpolicy", true, this::confirmPolicy);
        route("GET", "/usercenter/common/loginuserinfo/myinfo", true, this::myInfo);
        route("GET", "/usercenter/common/loginuserinfo/resetpwdwithname", true, this::resetPwdWithName);
        route("GET", "/usercenter/common/loginuserinfo/resetpwd", true, this::editPassword);
        // 客户端版本、协议文档
        route("GET", "/basicdata/common/appclient/nnauth/latest", false, this::latest);
        route("POST", "/basesi/checknewversion", false, this::oldCheckNewVersion);
        route("POST", "/basesi/isreleaseversion", false, this::oldCheckNewVersion);
        route("GET", "/basicdata/common/appclient/doc", false, this::documentUrl);
        route("GET", "/basicdata/common/appclient/doc/url", false, this::documentList);
        route("GET", "/basicdata/common/appclient/doc/page/{name}", false, this::documentPage);
        route("POST", "/ncrsi/agreementversion", true, this::agreementVersion);
        route("POST", "/ncrsi/lookagreementinfo", true, this::lookAgreementInfo);
        // the other parts of the app, one class each
        HomeRoutes.register(this);
        ExamRoutes.register(this);
        MarkRoutes.register(this);
        PracticeRoutes.register(this);
        AccountRoutes.register(this);
        WebRoutes.register(this);
        VideoRoutes.register(this);
        LiveRoutes.register(this);
        FlutterRoutes.register(this);
    }

    /**
     * @param path a path under /api; a segment "{name}" matches any one segment (call.pathVar(name))
     * @param auth whether the call needs a valid log-in token (call.student is then set)
     */
    void route(String method, String path, boolean auth, Handler handler) {
        Route route = new Route(method, path, auth, handler);
        if (path.contains("{")) {
            patternRoutes.add(route);
        } else {
            exactRoutes.put(method + " " + path, route);
        }
    }

    interface Handler {
        Answer handle(Call call);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        /** Path variables if method and path match, else null. */
        Map<String, String> match(String method, String path) {
            if (!this.method.equals(method)) {
                return null;
            }
            String[] parts = path.split("/");
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    vars.put(segment.substring(1, segment.length() - 1), decode(parts[i], StandardCharsets.UTF_8));
                } else if (!segment.equals(parts[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** One request: its parameters (query string, then JSON or form body) and, if authorised, its session. */
    static final class Call {
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        JsonElement body;
        Map<String, String> pathVars = new HashMap<>();
        String token;
        JsonObject student;

        String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name)) {
                JsonElement value = body.getAsJsonObject().get(name);
                if (value.isJsonNull()) {
                    return null;
                }
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return form.get(name);
        }

        String pathVar(String name) {
            return pathVars.get(name);
        }
    }

    private static final class Session {
        final long studentId;
        /** Set when a newer log-in of the same account replaced this one. */
        boolean replaced;

        Session(long studentId) {
            this.studentId = studentId;
        }
    }

    /** An HTTP answer: status, content type, body; code is the envelope code, for the log. */
    static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;
        final String code;

        Answer(int status, String contentType, byte[] body, String code) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.code = code;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Serving

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath();
        Answer answer;
        try {
            answer = dispatch(exchange, method, rawPath);
        } catch (RuntimeException e) {
            answer = text(500, TAG + ": " + e);
            e.printStackTrace();
        }
        System.out.println(TAG + ": " + method + " " + rawPath + " -> " + answer.status
                + (answer.code != null ? " " + answer.code : ""));
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        if (answer.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        }
        exchange.close();
    }

    private Answer dispatch(HttpExchange exchange, String method, String rawPath) throws IOException {
        if (!rawPath.startsWith(API_PATH + "/")) {
            return text(404, "not served: " + method + " " + rawPath);
        }
        String path = rawPath.substring(API_PATH.length());
        Route route = exactRoutes.get(method + " " + path);
        Map<String, String> pathVars = new HashMap<>();
        if (route == null) {
            for (Route candidate : patternRoutes) {
                Map<String, String> vars = candidate.match(method, path);
                if (vars != null) {
                    route = candidate;
                    pathVars = vars;
                    break;
                }
            }
        }
        if (route == null) {
            return text(404, "not served: " + method + " " + rawPath);
        }

        Call call = new Call();
        call.pathVars = pathVars;
        parseQuery(exchange.getRequestURI().getRawQuery(), call.query);
        readBody(exchange, call);
        call.token = tokenOf(exchange, call);

        synchronized (this) {
            if (route.auth) {
                Session session = call.token == null ? null : sessions.get(call.token);
                if (session == null) {
                    return json(envelope(CODE_AUTH_EXPIRED, "登录已过期，请重新登录"));
                }
                if (session.replaced) {
                    return json(envelope(CODE_AUTH_ANOTHERNEW, "您的账号已在其他设备登录"));
                }
                call.student = studentById(session.studentId);
            }
            return route.handler.handle(call);
        }
    }

    private static void parseQuery(String rawQuery, Map<String, String> into) {
        if (rawQuery == null || rawQuery.isEmpty()) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.merge(decode(name, StandardCharsets.UTF_8), decode(value, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
    }

    private static String decode(String text, Charset charset) {
        try {
            return URLDecoder.decode(text, charset.name());
        } catch (IOException | IllegalArgumentException e) {
            return text;
        }
    }

    /** JSON bodies (the app's POSTs), form bodies, and other bodies (uploads) as base64 text in call.body. */
    private static void readBody(HttpExchange exchange, Call call) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = readAll(exchange.getRequestBody());
        if (bytes.length == 0 || contentType == null) {
            return;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (contentType.startsWith("application/json")) {
            call.body = JsonParser.parseString(text);
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(text, call.form);
        } else {
            call.body = new com.google.gson.JsonPrimitive(java.util.Base64.getEncoder().encodeToString(bytes));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The log-in token of a call: the AuthToken header, else the AuthToken parameter, else the old
     * paths' "token" parameter ("token,time,random,userId,device,version,MD5 of them joined"), whose
     * first part is the token when its MD5 checks out.
     */
    private static String tokenOf(HttpExchange exchange, Call call) {
        String token = exchange.getRequestHeaders().getFirst("AuthToken");
        if (isEmpty(token)) {
            token = call.param("AuthToken");
        }
        if (isEmpty(token)) {
            String checksum = call.param("token");
            if (!isEmpty(checksum)) {
                String[] parts = checksum.split(",", -1);
                if (parts.length == 7) {
                    String joined = parts[0] + parts[1] + parts[2] + parts[3] + parts[4] + parts[5];
                    if (md5(joined).equals(parts[6])) {
                        token = parts[0];
                    }
                }
            }
        }
        return isEmpty(token) ? null : token;
    }

    // ------------------------------------------------------------------------------------------
    // Handlers: log-in, log-off, recovery

    /** GET /usercenter/nnauth/user/login: username, encryptpwd (MD5 of the password). */
    private Answer login(Call call) {
        JsonObject student = studentByUsername(call.param("username"));
        String encryptpwd = call.param("encryptpwd");
        if (student == null || encryptpwd == null || !encryptpwd.equalsIgnoreCase(str(student, "passwordMd5"))) {
            return json(envelope(CODE_FAIL, "账号或密码错误"));
        }
        long id = student.get("id").getAsLong();
        if (bool(student, "loggedOff")) {
            String recoverToken = newToken();
            recoverTokens.put(recoverToken, id);
            JsonObject data = new JsonObject();
            data.addProperty("authtoken", recoverToken);
            JsonObject answer = envelope(CODE_ACCOUNT_LOGOFF, "该账号已注销，可在注销后的恢复期内恢复账号");
            answer.add("data", data);
            return json(answer);
        }

        // 同一账号只保留最新的登录：旧令牌再来时回 AUTH_ANOTHERNEW
        for (Session session : sessions.values()) {
            if (session.studentId == id) {
                session.replaced = true;
            }
        }
        String token = newToken();
        sessions.put(token, new Session(id));

        JsonObject data = new JsonObject();
        data.add("user", userJson(student));
        data.addProperty("jwtuuid", newToken());
        data.addProperty("authtoken", token);
        data.addProperty("openId", "");
        data.addProperty("showModifyPwd", bool(student, "initpwd"));
        data.addProperty("showRemindBind", isEmpty(str(student, "phoneNumber")));
        data.addProperty("showPolicy", !hasConfirmedPolicy(student));
        data.add("policyVersion", currentPolicyVersion());
        return json(success(data));
    }

    /** DELETE /usercenter/common/loginuserinfo/logoff: logs the account off and ends its sessions. */
    private Answer logoff(Call call) {
        call.student.addProperty("loggedOff", true);
        long id = call.student.get("id").getAsLong();
        sessions.values().removeIf(session -> session.studentId == id);
        return json(envelope(CODE_SUCCESS, "账号已注销"));
    }

    /** GET /usercenter/nnauth/user/logoff/recover: AuthToken = the recovery token from log-in. */
    private Answer recover(Call call) {
        Long id = call.token == null ? null : recoverTokens.remove(call.token);
        JsonObject student = id == null ? null : studentById(id);
        if (student == null) {
            return json(envelope(CODE_AUTH_EXPIRED, "恢复凭证已失效，请重新登录"));
        }
        student.addProperty("loggedOff", false);
        return json(envelope(CODE_SUCCESS, "账号已恢复，请重新登录"));
    }

    /** GET /usercenter/nnauth/user/loginbykey: key = the scanned web-login code; each is used once. */
    private Answer loginByKey(Call call) {
        String key = call.param("key");
        if (isEmpty(key)) {
            return json(envelope(CODE_FAIL, "二维码内容为空"));
        }
        JsonArray logins = db.getAsJsonArray("browserLogins");
        for (JsonElement element : logins) {
            if (key.equals(str(element.getAsJsonObject(), "key"))) {
                return json(envelope(CODE_FAIL, "二维码已失效，请刷新网页后重新扫描"));
            }
        }
        JsonObject login = new JsonObject();
        login.addProperty("key", key);
        login.addProperty("studentId", call.student.get("id").getAsLong());
        login.addProperty("username", str(call.student, "username"));
        login.addProperty("time", System.currentTimeMillis());
        logins.add(login);
        return json(envelope(CODE_SUCCESS, "网页端登录成功"));
    }

    // ------------------------------------------------------------------------------------------
    // Handlers: the logged-in user's information

    /** GET /usercenter/common/loginuserinfo/reporttemplate: the school's report template. */
    private Answer reportTemplate(Call call) {
        return json(success(school().get("reportTemplate").deepCopy()));
    }

    /** GET /usercenter/common/loginuserinfo/modulepermission: the school's module switches. */
    private Answer modulePermission(Call call) {
        return json(success(school().get("modulePermission").deepCopy()));
    }

    /** GET /usercenter/common/loginuserinfo/confirmpolicy: the student confirms the current policies. */
    private Answer confirmPolicy(Call call) {
        call.student.add("confirmedPolicyVersion", currentPolicyVersion());
        return json(envelope(CODE_SUCCESS, "成功"));
    }

    /** GET /usercenter/common/loginuserinfo/myinfo: name, account, school, grade, class, phone. */
    private Answer myInfo(Call call) {
        JsonObject student = call.student;
        JsonObject classOrg = classOf(student);
        JsonObject data = new JsonObject();
        data.addProperty("name", str(student, "name"));
        data.addProperty("username", str(student, "username"));
        data.addProperty("schoolName", str(school(), "name"));
        data.addProperty("gradeName", classOrg == null ? "" : str(classOrg, "gradeName"));
        data.addProperty("classorgName", classOrg == null ? "" : str(classOrg, "name"));
        data.addProperty("phoneNumber", str(student, "phoneNumber"));
        return json(success(data));
    }

    /**
     * GET /usercenter/common/loginuserinfo/resetpwdwithname: name (must be the student's own),
     * newEncryptpwd. Sets the password and clears the initial-password flag.
     */
    private Answer resetPwdWithName(Call call) {
        String name = call.param("name");
        if (name == null || !name.equals(str(call.student, "name"))) {
            return json(envelope(CODE_FAIL, "姓名与账号不符"));
        }
        return setPassword(call.student, call.param("newEncryptpwd"));
    }

    /** GET /usercenter/common/loginuserinfo/resetpwd: oldEncryptpwd, newEncryptpwd. */
    private Answer editPassword(Call call) {
        String old = call.param("oldEncryptpwd");
        if (old == null || !old.equalsIgnoreCase(str(call.student, "passwordMd5"))) {
            return json(envelope(CODE_FAIL, "原密码错误"));
        }
        return setPassword(call.student, call.param("newEncryptpwd"));
    }

    private Answer setPassword(JsonObject student, String newEncryptpwd) {
        if (newEncryptpwd == null || !newEncryptpwd.matches("[0-9a-fA-F]{32}")) {
            return json(envelope(CODE_FAIL, "新密码格式不正确"));
        }
        student.addProperty("passwordMd5", newEncryptpwd.toLowerCase());
        student.addProperty("initpwd", false);
        return json(envelope(CODE_SUCCESS, "密码修改成功"));
    }

    // ------------------------------------------------------------------------------------------
    // Handlers: client versions, policy documents

    /** GET /basicdata/common/appclient/nnauth/latest: clientType → data {version, url (this stand-in's package address), comm}. */
    private Answer latest(Call call) {
        JsonObject client = appClient(call.param("clientType"));
        if (client == null) {
            return json(envelope(CODE_FAIL, "未知的客户端类型"));
        }
        JsonObject data = AccountRoutes.versionInfo(this, client);
        data.addProperty("comm", str(client, "comm"));
        return json(success(data));
    }

    /** POST /basesi/checknewversion and /basesi/isreleaseversion: clienttype → code "1", versioninfo. */
    private Answer oldCheckNewVersion(Call call) {
        return versionInfoAnswer(call.param("clienttype"));
    }

    private Answer versionInfoAnswer(String clientType) {
        JsonObject client = appClient(clientType);
        if (client == null) {
            return json(envelope(CODE_OLD_FAIL, "未知的客户端类型"));
        }
        JsonObject answer = envelope(CODE_OLD_SUCCESS, "成功");
        answer.add("versioninfo", AccountRoutes.versionInfo(this, client));
        return json(answer);
    }

    /**
     * GET /basicdata/common/appclient/doc: docType → the address of the document's page, as plain
     * text in GBK (the app reads this answer as GBK and opens it in a web page).
     */
    private Answer documentUrl(Call call) {
        String name = call.param("docType");
        if (document(name) == null) {
            return text(404, "no such document: " + name);
        }
        String url = baseUrl() + API_PATH + "/basicdata/common/appclient/doc/page/" + name;
        return new Answer(200, "text/plain; charset=GBK", url.getBytes(Charset.forName("GBK")), null);
    }

    /**
     * GET /basicdata/common/appclient/doc/url: docType (a document name, or anything else for all)
     * → data [{name, version, url}].
     */
    private Answer documentList(Call call) {
        String docType = call.param("docType");
        boolean one = document(docType) != null;
        JsonArray data = new JsonArray();
        for (JsonElement element : db.getAsJsonArray("documents")) {
            JsonObject doc = element.getAsJsonObject();
            if (one && !docType.equals(str(doc, "name"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", str(doc, "name"));
            item.addProperty("version", doc.get("version").getAsInt());
            item.addProperty("url", baseUrl() + API_PATH + "/basicdata/common/appclient/doc/page/" + str(doc, "name"));
            data.add(item);
        }
        return json(success(data));
    }

    /** GET /basicdata/common/appclient/doc/page/{name}: the document's HTML page. */
    private Answer documentPage(Call call) {
        JsonObject doc = document(call.pathVar("name"));
        if (doc == null) {
            return text(404, "no such document: " + call.pathVar("name"));
        }
        return new Answer(200, "text/html; charset=utf-8", str(doc, "html").getBytes(StandardCharsets.UTF_8), null);
    }

    /** POST /ncrsi/agreementversion: isPopout "YES" while the student has not confirmed the current policies. */
    private Answer agreementVersion(Call call) {
        JsonObject answer = envelope(CODE_OLD_SUCCESS, "成功");
        answer.addProperty("isPopout", hasConfirmedPolicy(call.student) ? "NO" : "YES");
        return json(answer);
    }

    /** POST /ncrsi/lookagreementinfo: the student has read (confirms) the current policies. */
    private Answer lookAgreementInfo(Call call) {
        call.student.add("confirmedPolicyVersion", currentPolicyVersion());
        return json(envelope(CODE_OLD_SUCCESS, "成功"));
    }

    // ------------------------------------------------------------------------------------------
    // Data

    JsonObject school() {
        return db.getAsJsonObject("school");
    }

    private JsonObject studentByUsername(String username) {
        if (username == null) {
            return null;
        }
        for (JsonElement element : db.getAsJsonArray("students")) {
            if (username.equals(str(element.getAsJsonObject(), "username"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject studentById(long id) {
        for (JsonElement element : db.getAsJsonArray("students")) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject classOf(JsonObject student) {
        return findBy(db.getAsJsonArray("classes"), "id", str(student, "classId"));
    }

    private JsonObject appClient(String clientType) {
        return findBy(db.getAsJsonArray("appClients"), "clientType", clientType);
    }

    private JsonObject document(String name) {
        return findBy(db.getAsJsonArray("documents"), "name", name);
    }

    static JsonObject findBy(JsonArray array, String key, String value) {
        if (array == null || value == null) {
            return null;
        }
        for (JsonElement element : array) {
            if (value.equals(str(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The logged-in user as entity.User has it. */
    private JsonObject userJson(JsonObject student) {
        JsonObject classOrg = classOf(student);
        JsonObject user = new JsonObject();
        user.addProperty("id", student.get("id").getAsLong());
        user.addProperty("schoolId", str(school(), "id"));
        user.addProperty("username", str(student, "username"));
        user.addProperty("usertypeCode", "STUDENT");
        user.addProperty("phoneNumber", str(student, "phoneNumber"));
        user.addProperty("name", str(student, "name"));
        user.addProperty("teacherCourseCode", "");
        user.addProperty("initpwd", bool(student, "initpwd"));
        user.addProperty("gradeCode", classOrg == null ? "" : str(classOrg, "gradeCode"));
        return user;
    }

    /** The versions of the three policy documents, as entity.PolicyVersionBean has them. */
    private JsonObject currentPolicyVersion() {
        JsonObject versions = new JsonObject();
        for (String name : POLICY_NAMES) {
            JsonObject doc = document(name);
            versions.addProperty(name, doc == null ? 0 : doc.get("version").getAsInt());
        }
        return versions;
    }

    private boolean hasConfirmedPolicy(JsonObject student) {
        JsonObject confirmed = student.getAsJsonObject("confirmedPolicyVersion");
        JsonObject current = currentPolicyVersion();
        for (String name : POLICY_NAMES) {
            int have = confirmed != null && confirmed.has(name) ? confirmed.get(name).getAsInt() : 0;
            if (have < current.get(name).getAsInt()) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------------------------------
    // Answers and small helpers

    static JsonObject envelope(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    static JsonObject success(JsonElement data) {
        JsonObject answer = envelope(CODE_SUCCESS, "成功");
        answer.add("data", data);
        return answer;
    }

    Answer json(JsonObject answer) {
        JsonElement code = answer.get("code");
        return new Answer(200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8),
                code == null ? null : code.getAsString());
    }

    static Answer text(int status, String text) {
        return new Answer(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
