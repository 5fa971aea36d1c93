/*
 * Static helpers used across the app. They store the login result in App's static fields and in
 * private files, and build WebActivity intents that append the auth token as a URL fragment. They
 * also parse versions, scores and passwords, look up dictionary and course entries, and read
 * score-visibility switches from the role and report templates. For marking, answer images are
 * stacked into one JPEG and the marked image is cut back into pieces. getTokenForUrl reads
 * App.userData, so URLs carry a token only after save has run. getImgPathByList names the file
 * that saveMergeBitmap writes, and saveSplitBitmap reverses that stacking using the source images'
 * sizes.
 */
package cn.selmemex.onlineexamstu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.selmemex.onlineexamstu.activity.ExamMarkActivity;
import cn.selmemex.onlineexamstu.activity.WebActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.entity.DownloadInfoBean;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.entity.MarkingTaskListBean;
import cn.selmemex.onlineexamstu.entity.RoleTemplateDetailBean;
import cn.selmemex.onlineexamstu.entity.RoleTemplateRet;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoBean;
import cn.selmemex.onlineexamstu.entity.Token;
import cn.selmemex.onlineexamstu.entity.UserLoginRet;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

/**
 * 应用里各处共用的静态方法：登录信息保存、页面跳转、网页地址、成绩显示权限、查表、图片拼接与拆分等。
 */
public class CustomUtil {

    /**
     * Passed as the first argument of every Logger call in this class.
     */
    private static final String TAG = "CustomUtil";

    /** 保存登录用户的文件 */
    private static final String FILE_USER = "user";
    /** 保存登录返回数据（令牌等）的文件 */
    private static final String FILE_USER_DATA = "user_data";
    /** 保存上次登录账号和密码的文件 */
    private static final String FILE_ACCOUNT = "last_login_acount";

    /** 密码长度范围 */
    private static final int PWD_MIN_LENGTH = 6;
    /**
     * isPwdValid checks both bounds inclusively, so passwords of 6 and of 20 characters are both
     * accepted.
     */
    private static final int PWD_MAX_LENGTH = 20;

    /**
     * The class holds only static members and is never instantiated.
     */
    private CustomUtil() {
    }

    // ------------------------------------------------------------------ 登录信息

    /**
     * 登录成功后保存登录信息：写入 App（用户、登录数据、账号、旧接口令牌）和应用私有文件
     * "user"、"user_data"、"last_login_acount"，下次启动时 App 从这些文件读回。
     *
     * @param savePassword false 时账号文件里不保存密码（下次不能自动登录）
     */
    public static void save(Context context, Account account, UserLoginRet.DataBean data, boolean savePassword) {
        // This changes the caller's Account object itself, so App.account and the saved account
        // file both hold the blank password.
        if (!savePassword) {
            account.setPassword("");
        }
        App.account = account;
        App.userData = data;
        // The user comes from the login data rather than from a separate argument, so App.user and
        // App.userData.getUser() are the same object after this call.
        App.user = data.getUser();
        // Token 的构造读取 App.user，所以放在用户之后
        App.token = new Token(data.getAuthtoken());
        FileUtil.saveObjectToFile(context, FILE_USER, App.user);
        FileUtil.saveObjectToFile(context, FILE_USER_DATA, data);
        FileUtil.saveObjectToFile(context, FILE_ACCOUNT, account);
    }

    /**
     * 旧接口（/basesi、/ncrsi …）的 token 参数：各项用逗号连起来，最后一项是前面各项依次相连后的
     * MD5，即 "令牌,时间戳,随机数,用户id,设备类型,版本,MD5(令牌+时间戳+随机数+用户id+设备类型+版本)"。
     */
    public static String getCheckSum(String accessToken, String timeStamp, String random, String userId,
                                     String deviceType, String version) {
        // The six values are hashed joined with no separator, in the same order as the comma list.
        // Any change to their order or to the exact text of one value, such as the timestamp
        // format, changes the signature.
        String sign = DecodingAndEncoding.Md5(accessToken + timeStamp + random + userId + deviceType + version);
        return accessToken + "," + timeStamp + "," + random + "," + userId + "," + deviceType + "," + version
                + "," + sign;
    }

    /**
     * 初始化腾讯 X5 内核（文件预览 TbsReaderView 需要），在后台进行。
     */
    public static void initTbs(Context context) {
        // Initialisation is asynchronous and both callbacks only log. Callers get no signal when
        // the core is ready.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Logger.d(TAG, "initTbs", "core init finished");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Logger.d(TAG, "initTbs", "view init finished, isX5=" + isX5);
            }
        });
    }

    // ------------------------------------------------------------------ 页面跳转

    /**
     * 打开网页：地址补上登录令牌（{@link #getTokenForUrl}、{@link #getFinalUrl}）；
     * 标题取地址里的 title 参数，没有时用网页自己的标题。
     */
    public static void skip2WebActivity(Context context, String url) {
        // The token is appended before getFinalUrl runs, so a fragment already in url gets
        // replaced. For example, "p?id=3#x" becomes "p?id=3#x#tok" and then "p?id=3#tok".
        String finalUrl = getFinalUrl(url + getTokenForUrl(url));
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webview_url", finalUrl);
        if (url.contains("title=")) {
            intent.putExtra("webview_title", getTitle(url));
        } else {
            intent.putExtra("title_from_web", true);
        }
        context.startActivity(intent);
    }

    /**
     * 按原样打开一个网页（例如协议、隐私政策），标题为 title。
     */
    public static void skip2WebActivity(Context context, String url, String title) {
        // No token is added here, unlike the other two overloads.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        context.startActivity(intent);
    }

    /**
     * 打开网页：地址补上登录令牌，标题为 title。
     */
    public static void skip2WebActivityWithTitle(Context context, String url, String title) {
        // Same as the two-argument overload, except the title is always the given one and is never
        // read from the URL.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webview_url", getFinalUrl(url + getTokenForUrl(url)));
        intent.putExtra("webview_title", title);
        context.startActivity(intent);
    }

    /**
     * 进入阅卷页。
     */
    public static void skip2ExamMarkActivity(Context context, MarkingTaskListBean bean) {
        // The bean travels as an Intent extra, so ExamMarkActivity receives a copy rebuilt from
        // the extra, not this instance.
        Intent intent = new Intent(context, ExamMarkActivity.class);
        intent.putExtra("marking_task_list_bean", bean);
        context.startActivity(intent);
    }

    /**
     * 网页要求进入直播课“听课”（参数为网页传来的直播计划 JSON：livevideoplanid、lvname …）：
     * 打开直播页 PanoLivingActivity，extra "homeworkId" 为直播计划 id，"title" 为直播名称
     * （直播页把这个标题存在 lvname 里）。
     */
    public static void skip2ListeningActivity(Activity activity, String listeningJson) {
        // Gson maps JSON keys to LpinfolistBean fields by name, so the page's keys must match
        // those field names.
        cn.selmemex.onlineexamstu.entity.LpinfolistBean plan =
                new Gson().fromJson(listeningJson, cn.selmemex.onlineexamstu.entity.LpinfolistBean.class);
        Intent intent = new Intent(activity, cn.selmemex.onlineexamstu.activity.PanoLivingActivity.class);
        // The id is turned into text, so the live page must read "homeworkId" as a String extra.
        intent.putExtra("homeworkId", String.valueOf(plan.getLivevideoplanid()));
        intent.putExtra("title", plan.getLvname());
        activity.startActivity(intent);
    }

    /**
     * 网页下载了资料（业务类型 / 业务值；downloadInfoBean 为已有的下载记录，可为 null；
     * isXiaoben 为校本资料）：下载由网页向服务器登记，这里打开下载记录页 DownloadDocListActivityNew，
     * 那里列出服务器上的下载记录（该页不读参数）。
     */
    public static void skip2DocDownloadActivity(Activity activity, String businessType, String businessValue,
                                                DownloadInfoBean downloadInfoBean, boolean isXiaoben) {
        // The arguments appear only in this log line; the intent carries no extras.
        Logger.d(TAG, "skip2DocDownloadActivity", "businesstype=" + businessType + ", businessvalue=" + businessValue
                + ", xiaoben=" + isXiaoben);
        activity.startActivity(new Intent(activity, cn.selmemex.onlineexamstu.activity.DownloadDocListActivityNew.class));
    }

    // ------------------------------------------------------------------ 网页地址

    /**
     * @return 要接在地址后面的令牌片段 "#令牌"；地址已带当前令牌或尚未登录时为 ""
     */
    public static String getTokenForUrl(String url) {
        // Without login data or a token, URLs open without a fragment.
        if (App.userData == null || TextUtils.isEmpty(App.userData.getAuthtoken())) {
            return "";
        }
        String fragment = "#" + App.userData.getAuthtoken();
        // When url already ends with the current token, nothing is added, so a URL built here can
        // be passed in again without repeating the token. An older token in the fragment is not
        // detected here; getFinalUrl later keeps only the last fragment.
        if (url != null && url.endsWith(fragment)) {
            return "";
        }
        return fragment;
    }

    /**
     * 令牌放在地址的 "#" 片段里。地址里出现多个 "#" 时（原地址已有片段，又接上了令牌），
     * 只保留最后一个片段，例如 "a?x=1#旧#新" 变成 "a?x=1#新"。
     */
    public static String getFinalUrl(String url) {
        // Trace for "a#b#c": first is 1 and last is 3, giving "a" + "#c" = "a#c". With zero or one
        // '#', the URL is returned unchanged.
        int first = url.indexOf('#');
        int last = url.lastIndexOf('#');
        if (first < 0 || first == last) {
            return url;
        }
        return url.substring(0, first) + url.substring(last);
    }

    /**
     * @return 地址里 title 参数的值（已按 UTF-8 解码）；没有时为 ""
     */
    public static String getTitle(String url) {
        // Only the first "title=" counts, and its value runs to the next '&', the next '#' or the
        // end. For example, "p?title=Exam%201&id=3" gives "Exam 1"; URLDecoder also turns '+' into
        // a space.
        int start = url.indexOf("title=");
        if (start < 0) {
            return "";
        }
        start += "title=".length();
        int end = start;
        while (end < url.length() && url.charAt(end) != '&' && url.charAt(end) != '#') {
            end++;
        }
        String value = url.substring(start, end);
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    // ------------------------------------------------------------------ 文字

    /**
     * @return 服务器版本是否比本地版本新（按 "." 分段逐段比较数字，缺的段算 0）
     */
    public static boolean compareVersion(String serverVersion, String localVersion) {
        // A null or missing segment counts as 0. Example: "1.10" against "1.9" returns true
        // because 10 > 9 in the second segment. "1.0" against "1" returns false because all
        // segments are equal.
        String[] server = serverVersion == null ? new String[0] : serverVersion.trim().split("\\.");
        String[] local = localVersion == null ? new String[0] : localVersion.trim().split("\\.");
        int n = Math.max(server.length, local.length);
        for (int i = 0; i < n; i++) {
            long s = i < server.length ? leadingNumber(server[i]) : 0;
            long l = i < local.length ? leadingNumber(local[i]) : 0;
            if (s != l) {
                // The first differing segment decides the result; later segments are never looked
                // at.
                return s > l;
            }
        }
        return false;
    }

    /**
     * Reads only the leading digits of a segment, capped at 18 so Long.parseLong cannot overflow.
     * "2-beta" gives 2, and "rc1" gives 0.
     */
    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    /**
     * @return 中间四位打码的手机号，例如 "13812345678" 为 "138****5678"；不足 7 位时原样返回
     */
    public static String getMobileInvisible(String mobile) {
        // Null and strings shorter than 7 come back as they are. At exactly 7 characters the first
        // 3 and last 4 cover every character, so "1234567" becomes "123****4567".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 新密码规则：6-20 位，只能是字母和数字，并且同时含有字母和数字。不符合时显示提示。
     */
    public static boolean isPwdValid(Context context, String pwd) {
        // The rules are checked in order, and only the first failing rule shows its toast.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(context, "请输入新密码");
            return false;
        }
        if (pwd.length() < PWD_MIN_LENGTH || pwd.length() > PWD_MAX_LENGTH) {
            ToastUtil.show(context, "密码长度应为" + PWD_MIN_LENGTH + "-" + PWD_MAX_LENGTH + "位");
            return false;
        }
        // The three patterns require ASCII letters and digits only, at least one letter, and at
        // least one digit. "abc123" passes, "abcdef" fails and "abc12!" fails.
        if (!pwd.matches("[A-Za-z0-9]+") || !pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*[0-9].*")) {
            ToastUtil.show(context, "密码须由字母和数字组成，且同时包含字母和数字");
            return false;
        }
        return true;
    }

    /**
     * 分数显示：去掉小数末尾的 0，例如 "85.0" 为 "85"，"85.50" 为 "85.5"。不是数字时原样返回。
     */
    public static String getScoreText(String score) {
        // Null becomes "" and an empty string stays "".
        if (TextUtils.isEmpty(score)) {
            return score == null ? "" : score;
        }
        try {
            BigDecimal value = new BigDecimal(score.trim());
            // Any form of zero, such as "0.00" or "-0", prints as "0".
            if (value.signum() == 0) {
                return "0";
            }
            // toPlainString prevents exponent notation: "100" strips to 1E+2 but prints as "100".
            return value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return score;
        }
    }

    /**
     * @return 文字表示的数；为空或不是数字时为 0
     */
    public static float getFloatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            // Leading and trailing spaces are trimmed before parsing.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // ------------------------------------------------------------------ 文件

    /**
     * @return 文件名或地址的扩展名（不含 "."，地址的 ? 和 # 部分不算）；没有时为 ""
     */
    public static String getFileExtension(String name) {
        // Example: "a/report.final.PDF?x=1" gives "PDF" with its case kept. A trailing dot gives
        // "", and ".gitignore" gives "gitignore".
        String fileName = getFileNameHasExtension(name);
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }

    /**
     * @return 路径或地址最后一个 "/" 之后的文件名（含扩展名，地址的 ? 和 # 部分去掉）
     */
    public static String getFileNameHasExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        // The query is cut first, then the fragment, each at its first occurrence. For example,
        // "a/b.jpg?v=1#top" gives "b.jpg", and a path with no '/' is returned whole.
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 把选择器返回的 Uri 换成本地文件路径。
     */
    public static String getPath(Context context, Uri uri) {
        // Delegates to GetPathFromUri4kitkat.
        return GetPathFromUri4kitkat.getPath(context, uri);
    }

    /**
     * 多张答题图片合成一张时用的文件路径：只有一张时就是它本身，多张时在第一张所在目录下，
     * 文件名由这组路径决定（同一组图片得到同一路径）。
     */
    public static String getImgPathByList(List<String> paths) {
        // paths must not be empty, because the first entry is always read.
        if (paths.size() == 1) {
            return paths.get(0);
        }
        File first = new File(paths.get(0));
        // The name comes from the hash of the list's text, so the same paths in the same order
        // always map to one file, and a different order maps to another. Integer.toHexString shows
        // a negative hash as 8 hex digits, for example -1 as "ffffffff".
        String name = "merge_" + Integer.toHexString(paths.toString().hashCode()) + ".jpg";
        return new File(first.getParentFile(), name).getAbsolutePath();
    }

    /**
     * 把多张图片自上而下拼成一张（宽度取最宽的一张，左对齐，空白处为白色），以 JPEG 保存到 savePath。
     * 只有一张且就是 savePath 时不做任何事。
     */
    public static void saveMergeBitmap(List<String> paths, String savePath, Context context) {
        // getImgPathByList returns the image itself for a single path, so that case needs no new
        // file.
        if (paths.isEmpty() || (paths.size() == 1 && paths.get(0).equals(savePath))) {
            return;
        }
        List<Bitmap> bitmaps = new ArrayList<>();
        int width = 0;
        int height = 0;
        for (String path : paths) {
            // Each image is decoded at full size. Files that cannot be decoded are skipped and add
            // nothing to width or height. For example, images of 800x1000 and 600x500 give an
            // 800x1500 canvas.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                Logger.e(TAG, "saveMergeBitmap", "cannot decode " + path);
                continue;
            }
            bitmaps.add(bitmap);
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        // When no image decodes, nothing is written to savePath.
        if (bitmaps.isEmpty()) {
            return;
        }
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        // The white fill covers the area right of narrower images, which JPEG could not keep
        // transparent.
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
        }
        try {
            writeJpeg(merged, new File(savePath));
        } catch (IOException e) {
            Logger.e(TAG, "saveMergeBitmap", savePath + ": " + e);
        }
    }

    /**
     * 把批阅后的拼接图按原来各张图片的高度比例拆回多张（与 {@link #saveMergeBitmap} 对应），
     * 保存在缓存目录 mark/ 下。
     *
     * @param savePathIsDir 批阅图的保存设置（拆出的图片总是放在 mark/ 目录里）
     * @return 拆出的各张图片路径，顺序与 srcPaths 相同
     * @throws IOException 图片写不出
     */
    public static List<String> saveSplitBitmap(Bitmap bitmap, List<String> srcPaths, Context context,
                                               boolean savePathIsDir) throws IOException {
        // inJustDecodeBounds reads sizes without loading pixels. An unreadable file reports a
        // negative size, which is clamped to 0.
        int count = srcPaths.size();
        int[] widths = new int[count];
        int[] heights = new int[count];
        int maxWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPaths.get(i), options);
            widths[i] = Math.max(options.outWidth, 0);
            heights[i] = Math.max(options.outHeight, 0);
            maxWidth = Math.max(maxWidth, widths[i]);
            totalHeight += heights[i];
        }
        File dir = new File(context.getCacheDir(), "mark");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        List<String> result = new ArrayList<>();
        long time = System.currentTimeMillis();
        // One, zero or unmeasurable source images give one file holding the whole marked bitmap.
        if (count <= 1 || totalHeight == 0 || maxWidth == 0) {
            File file = new File(dir, time + "_0.jpg");
            writeJpeg(bitmap, file);
            result.add(file.getAbsolutePath());
            return result;
        }
        // These factors map source coordinates onto the marked bitmap. Example: sources of
        // 800x1000 and 600x500 with a 400x750 marked image give 0.5 on both axes. Piece 0 is then
        // 400x500, and piece 1 is 300x250.
        float scaleX = (float) bitmap.getWidth() / maxWidth;
        float scaleY = (float) bitmap.getHeight() / totalHeight;
        int top = 0;
        int srcTop = 0;
        for (int i = 0; i < count; i++) {
            srcTop += heights[i];
            // The last piece always ends at the bitmap's bottom, so rounding never drops rows.
            int bottom = i == count - 1 ? bitmap.getHeight() : Math.min(bitmap.getHeight(), Math.round(srcTop * scaleY));
            // Clamped to at least 1 because Bitmap.createBitmap rejects zero sizes. It is also
            // clamped to the marked width so the crop stays inside it.
            int pieceWidth = Math.max(1, Math.min(bitmap.getWidth(), Math.round(widths[i] * scaleX)));
            int pieceHeight = Math.max(1, bottom - top);
            Bitmap piece = Bitmap.createBitmap(pieceWidth, pieceHeight, Bitmap.Config.ARGB_8888);
            // Each piece is cut from the left edge, matching the left alignment that
            // saveMergeBitmap uses.
            new Canvas(piece).drawBitmap(bitmap, new Rect(0, top, pieceWidth, top + pieceHeight),
                    new Rect(0, 0, pieceWidth, pieceHeight), null);
            // All pieces from one call share a timestamp and differ by index.
            File file = new File(dir, time + "_" + i + ".jpg");
            writeJpeg(piece, file);
            result.add(file.getAbsolutePath());
            // The next piece starts exactly where this one ended, so rows are neither lost nor
            // repeated.
            top = bottom;
        }
        return result;
    }

    /**
     * Creates a missing parent directory, then compresses at JPEG quality 95; the stream closes
     * even if compress throws.
     */
    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    // ------------------------------------------------------------------ 查表

    /**
     * @return 字典里编码为 code 的一项；没有时为 null
     */
    public static DictionaryListbytypeBean getDictionaryDataByCode(String code, List<DictionaryListbytypeBean> list) {
        // Linear search: among duplicate codes, the first match wins, and null entries are
        // skipped.
        if (code == null || list == null) {
            return null;
        }
        for (DictionaryListbytypeBean bean : list) {
            if (bean != null && code.equals(bean.getDictCode())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * @return 学科编码为 subjectCode 的课程；没有时为 null
     */
    public static SchoolCourseBean getDataByCode(String subjectCode, List<SchoolCourseBean> list) {
        // Matches on getSubjectCode, whereas getCourseByCode matches on getCode.
        if (subjectCode == null || list == null) {
            return null;
        }
        for (SchoolCourseBean bean : list) {
            if (bean != null && subjectCode.equals(bean.getSubjectCode())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * @return 课程编码为 courseCode 的课程；没有时为 null
     */
    public static SchoolCourseBean getCourseByCode(String courseCode, List<SchoolCourseBean> list) {
        if (courseCode == null || list == null) {
            return null;
        }
        for (SchoolCourseBean bean : list) {
            if (bean != null && courseCode.equals(bean.getCode())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 把所有题组的小题连起来编号，position 是其中的序号。
     *
     * @return {题组下标, 组内小题下标}；超出范围时为 {-1, -1}
     */
    public static int[] getQuestIndex(int position, List<StuQuestionInfoBean> list) {
        // Example with groups of 3 and 2 items and position 4: group 0 fails because 4 is not
        // below 3, leaving rest 1; group 1 then gives {1, 1}. A null group or item list counts as
        // 0 items, and a negative position gives {-1, -1}.
        int rest = position;
        for (int group = 0; group < list.size(); group++) {
            StuQuestionInfoBean bean = list.get(group);
            int size = bean == null || bean.getItemInfoList() == null ? 0 : bean.getItemInfoList().size();
            if (rest >= 0 && rest < size) {
                return new int[]{group, rest};
            }
            rest -= size;
        }
        return new int[]{-1, -1};
    }

    // ------------------------------------------------------------------ 成绩显示权限

    /**
     * @return 考试成绩是否已公布
     */
    public static boolean isStatusOK(ExamQueryDataBean bean) {
        // bean must not be null.
        return bean.isPublished();
    }

    /** 个人成绩分析里的“学生成绩”是否显示 */
    public static boolean isShowGradeAnalyScore(RoleTemplateRet ret) {
        RoleTemplateDetailBean detail = scoreAnalysis(ret);
        // Boolean.TRUE.equals treats an unset flag the same as false, so it is hidden.
        return detail != null && Boolean.TRUE.equals(detail.getStuScore());
    }

    /** 个人成绩分析里的“等第”是否显示 */
    public static boolean isShowGradeAnalyLevle(RoleTemplateRet ret) {
        RoleTemplateDetailBean detail = scoreAnalysis(ret);
        return detail != null && Boolean.TRUE.equals(detail.getGradeData());
    }

    /** 个人成绩分析里的“班级平均分”是否显示 */
    public static boolean isShowClassAveScore(RoleTemplateRet ret) {
        RoleTemplateDetailBean detail = scoreAnalysis(ret);
        return detail != null && Boolean.TRUE.equals(detail.getClassAvgScore());
    }

    /** 个人成绩分析里的“班级最高分”是否显示 */
    public static boolean isShowClassHighScore(RoleTemplateRet ret) {
        RoleTemplateDetailBean detail = scoreAnalysis(ret);
        return detail != null && Boolean.TRUE.equals(detail.getClassHighestScore());
    }

    /**
     * @return 角色模板的“个人成绩”（SCORE_ANALYSIS）设置；模板没取到时为 null（各项都不显示）
     */
    private static RoleTemplateDetailBean scoreAnalysis(RoleTemplateRet ret) {
        // A missing template makes all four isShow checks return false.
        if (ret == null || ret.getData() == null) {
            return null;
        }
        return ret.getData().getSCORE_ANALYSIS();
    }

    /**
     * 登录时取到的报表模板（App.reporttemplate）里学生端某个模块的开关，例如
     * "score-student-scoreAnalysis"。模板里写明 false 时不显示；没有模板或模板没提到这个键时显示。
     */
    public static boolean isScoreStudentShow(String key) {
        // With no report template loaded, every module is shown.
        if (App.reporttemplate == null || App.reporttemplate.getData() == null) {
            return true;
        }
        // Turning the data into a JSON tree lets the key be found at any depth without knowing the
        // bean's fields.
        JsonElement tree = new Gson().toJsonTree(App.reporttemplate.getData());
        Boolean value = findBoolean(tree, key);
        return value == null || value;
    }

    /**
     * Depth-first, in entry order. The first boolean value under key wins; a matching key whose
     * value is not a boolean is searched inside. For example, {"a":{"k":false},"k":true} returns
     * false.
     */
    private static Boolean findBoolean(JsonElement element, String key) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (key.equals(entry.getKey()) && value.isJsonPrimitive()
                        && ((JsonPrimitive) value).isBoolean()) {
                    return value.getAsBoolean();
                }
                Boolean found = findBoolean(value, key);
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                Boolean found = findBoolean(item, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
