/*
 * Sends the app's HTTP requests to endpoints under Server.URL_BASE_SERVER and turns each reply
 * into a typed object for a listener the caller supplies. Every public async method builds a
 * parameter map and hands it to one of the private helpers portal, portalJsonArray, portalGet or
 * portaldelete. Those helpers post the HttpUtil callback onto mHandler, so parsing and listener
 * calls run on the Handler's thread. Most methods parse the body first as a plain Result envelope
 * and, only when Result.isDataValid accepts it, parse it again as the specific Ret type; otherwise
 * they wrap the envelope in that type. Some successful replies are also kept raw in mSpUtils, and
 * the upload methods run synchronously through UploadUtil instead of taking a listener.
 */
package cn.selmemex.onlineexamstu.logic;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import cn.qqtheme.framework.entity.Province;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.AgreementVersionRet;
import cn.selmemex.onlineexamstu.entity.AllcourseBasicinfoRet;
import cn.selmemex.onlineexamstu.entity.AppclientDocUrlBean;
import cn.selmemex.onlineexamstu.entity.AppclientDocUrlRet;
import cn.selmemex.onlineexamstu.entity.AppealCountRet;
import cn.selmemex.onlineexamstu.entity.AppealDetailItemsBean;
import cn.selmemex.onlineexamstu.entity.AppealDetailRet;
import cn.selmemex.onlineexamstu.entity.AppealMarkingdetailRet;
import cn.selmemex.onlineexamstu.entity.AppealUnsolveRet;
import cn.selmemex.onlineexamstu.entity.AskAnswerTRet;
import cn.selmemex.onlineexamstu.entity.AskDetailTRet;
import cn.selmemex.onlineexamstu.entity.AskcheckRet;
import cn.selmemex.onlineexamstu.entity.AsklistTRet;
import cn.selmemex.onlineexamstu.entity.BatchSaveMarkingInfoReq;
import cn.selmemex.onlineexamstu.entity.ChangeroleRet;
import cn.selmemex.onlineexamstu.entity.CheckNewVersionRet;
import cn.selmemex.onlineexamstu.entity.CheckPlayInfoRet;
import cn.selmemex.onlineexamstu.entity.CollectionHistoryRet;
import cn.selmemex.onlineexamstu.entity.CollectionQuestOverviewRet;
import cn.selmemex.onlineexamstu.entity.ConfirmpolicyRet;
import cn.selmemex.onlineexamstu.entity.DeleteCollectionHistoryRet;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeRet;
import cn.selmemex.onlineexamstu.entity.DownloadRecordAddRet;
import cn.selmemex.onlineexamstu.entity.DownloadrecordListRet;
import cn.selmemex.onlineexamstu.entity.ExamBasicinfoRet;
import cn.selmemex.onlineexamstu.entity.ExamFaultsetCountRet;
import cn.selmemex.onlineexamstu.entity.ExamHistoryViewRet;
import cn.selmemex.onlineexamstu.entity.ExamQueryListRet;
import cn.selmemex.onlineexamstu.entity.ExamSubjectmissioninfoRet;
import cn.selmemex.onlineexamstu.entity.ExamSubjectstuanswerinfoRet;
import cn.selmemex.onlineexamstu.entity.ExampaperRet;
import cn.selmemex.onlineexamstu.entity.ForgetpwdGencaptchaRet;
import cn.selmemex.onlineexamstu.entity.ForgetpwdVercaptchaRet;
import cn.selmemex.onlineexamstu.entity.GetCovingRet;
import cn.selmemex.onlineexamstu.entity.GetNoticeListRet;
import cn.selmemex.onlineexamstu.entity.GetUserRolesRet;
import cn.selmemex.onlineexamstu.entity.GetststokeninfoRet;
import cn.selmemex.onlineexamstu.entity.GetunfinishedmissioncountRet;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.entity.ListbytchuseridRet;
import cn.selmemex.onlineexamstu.entity.LiveVideoListRet;
import cn.selmemex.onlineexamstu.entity.LiveVideoPlanInfoRet;
import cn.selmemex.onlineexamstu.entity.MarkingTaskRet;
import cn.selmemex.onlineexamstu.entity.MissionVideoinfoRet;
import cn.selmemex.onlineexamstu.entity.ModuleListRet;
import cn.selmemex.onlineexamstu.entity.ModulePermissionRet;
import cn.selmemex.onlineexamstu.entity.MyinfoRet;
import cn.selmemex.onlineexamstu.entity.MyschoolRet;
import cn.selmemex.onlineexamstu.entity.NoticesaveorupdateTRet;
import cn.selmemex.onlineexamstu.entity.PermissionGradeBean;
import cn.selmemex.onlineexamstu.entity.PolicyVersionBean;
import cn.selmemex.onlineexamstu.entity.PracticeCenterRet;
import cn.selmemex.onlineexamstu.entity.PracticeRet;
import cn.selmemex.onlineexamstu.entity.QuestionInfo;
import cn.selmemex.onlineexamstu.entity.QuestionInfoRet;
import cn.selmemex.onlineexamstu.entity.QuestionListRet;
import cn.selmemex.onlineexamstu.entity.QuestionMissionsAppRet;
import cn.selmemex.onlineexamstu.entity.ReceiveaddressGetRet;
import cn.selmemex.onlineexamstu.entity.ReporttemplateRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.Result2;
import cn.selmemex.onlineexamstu.entity.RoleTemplateRet;
import cn.selmemex.onlineexamstu.entity.SaveMarkingInfoRet;
import cn.selmemex.onlineexamstu.entity.SavePlayRecordRet;
import cn.selmemex.onlineexamstu.entity.SchoolCourseRet;
import cn.selmemex.onlineexamstu.entity.SendVcodeRet;
import cn.selmemex.onlineexamstu.entity.SetHeadImgRet;
import cn.selmemex.onlineexamstu.entity.SmsRet;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoRet;
import cn.selmemex.onlineexamstu.entity.StuQuestionTagBeanReq;
import cn.selmemex.onlineexamstu.entity.SwitchschoolRet;
import cn.selmemex.onlineexamstu.entity.TaskCountRet;
import cn.selmemex.onlineexamstu.entity.TeacherListeningRet;
import cn.selmemex.onlineexamstu.entity.TemplateParamsRet;
import cn.selmemex.onlineexamstu.entity.TerminRet;
import cn.selmemex.onlineexamstu.entity.TrainsubjectListRet;
import cn.selmemex.onlineexamstu.entity.UpdataVersionBean;
import cn.selmemex.onlineexamstu.entity.UploadFileMultiRet;
import cn.selmemex.onlineexamstu.entity.UploadFileRet;
import cn.selmemex.onlineexamstu.entity.UserInfoRet;
import cn.selmemex.onlineexamstu.entity.UserLoginOffRet;
import cn.selmemex.onlineexamstu.entity.UserLoginRet;
import cn.selmemex.onlineexamstu.entity.UserpermissionTchRet;
import cn.selmemex.onlineexamstu.entity.UsersScheduleRet;
import cn.selmemex.onlineexamstu.entity.VideoRet;
import cn.selmemex.onlineexamstu.event.AnalysislistTchRet;
import cn.selmemex.onlineexamstu.utils.AssetsUtil;
import cn.selmemex.onlineexamstu.utils.DecodingAndEncoding;
import cn.selmemex.onlineexamstu.utils.GsonUtil;
import cn.selmemex.onlineexamstu.utils.PackageUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.StringUtils;
import cn.selmemex.onlineexamstu.utils.http.HttpUtil;
import cn.selmemex.onlineexamstu.utils.http.UploadUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the server endpoints. Each async method posts the token from App.token, parses the trimmed
 * response body with Gson and hands the object to the caller's listener. Listeners may be null;
 * every callback checks before calling them.
 */
/**
 * Request layer. Each call sends the session token from App.token plus its own fields to a path
 * under Server.URL_BASE_SERVER, and answers through its own listener interface. Every listener may
 * be null except the one passed to getCities.
 */
/*
 * Request methods that send data to the server and pass the parsed replies
 * to callbacks.
 */
/**
 * 所有http请求提供业务逻辑层
 */
public class Logic {

    /**
     * Tag passed as the first argument to every Logger.d call and to Log.v in the two upload
     * methods, so all request logs from this layer can be filtered together.
     */
    private static final String TAG = "Logic";
    /**
     * Fallback handed to mSpUtils.get in userLogin. Getting this exact text back means nothing has
     * been stored for that username yet, and the policyversions parameter is then left off the
     * login request.
     */
    public static final String DEFAULT_VALUE = "defaultValue";

    /**
     * Cache key names. The writers below mostly use string literals equal to these values,
     * suffixed with App.user.getId(), so a reader elsewhere can rebuild a key as the constant plus
     * the user id, e.g. MARKING_TASK_SP_KEY followed by 42 gives "MARKING_TASK_SP_KEY42".
     */
    public static final String AGREEMENTVERSION_SP_KEY = "AGREEMENTVERSION_SP_KEY";
    public static final String ASKLISTT_SP_KEY = "ASKLISTT_SP_KEY";
    public static final String COLLECTIONHISTORY_SP_KEY = "COLLECTIONHISTORY_SP_KEY";
    public static final String COLLECTIONQUESTOVERVIEW_SP_KEY = "COLLECTIONQUESTOVERVIEW_SP_KEY";
    public static final String DOWNLOADRECORD_LIST_SP_KEY = "DOWNLOADRECORD_LIST_SP_KEY";
    /**
     * Used with no suffix at all: getcoverimg stores the cover image reply under this exact text,
     * so one entry is shared by every account on the device.
     */
    public static final String GET_COVERIMG_SP_KEY = "GET_COVERIMG_SP_KEY";
    public static final String LISTBYTCHUSERID_SP_KEY = "LISTBYTCHUSERID_SP_KEY";
    public static final String LIVE_VIDEO_LIST_SP_KEY = "LIVE_VIDEO_LIST_SP_KEY";
    /**
     * Also used without a suffix: userLogin stores the whole raw login reply under this one key,
     * so only the most recent successful login is kept on the device.
     */
    public static final String LOGIN_SP_KEY = "LOGIN_SP_KEY";
    public static final String MARKING_TASK_SP_KEY = "MARKING_TASK_SP_KEY";
    public static final String NOTICELIST_SP_KEY = "NOTICELIST_SP_KEY";
    /**
     * Suffixed with the username rather than the user id. userLogin both reads and writes it, and
     * appclientDocUrl writes the same key through an equal string literal.
     */
    public static final String POLICYVERSION_SP_KEY = "POLICYVERSION_SP_KEY";
    public static final String TRAINSUBJECT_LIST_SP_KEY = "TRAINSUBJECT_LIST_SP_KEY";
    /**
     * usersSchedule chooses between this key and the one below by its scheduleflag argument, so
     * the two lists are cached side by side.
     */
    public static final String USERS_SCHEDULE_COMPLETE_SP_KEY = "USERS_SCHEDULE_COMPLETE_SP_KEY";
    public static final String USERS_SCHEDULE_UNDO_SP_KEY = "USERS_SCHEDULE_UNDO_SP_KEY";
    /**
     * Values line up with the type argument of missionVideoinfo: 1 and 2 select the two xiaoben
     * endpoints, while 0, like any other value, falls through to the mission endpoint chosen by
     * role.
     */
    public static final int VIDEOPLANINFO_TYPE_WEEKEND = 0;
    public static final int VIDEOPLANINFO_TYPE_XIAOBEN = 1;
    public static final int VIDEOPLANINFO_TYPE_XIAOBEN_TEACHER = 2;

    /**
     * Lazily built single instance returned by get(). Because the constructor creates mHandler,
     * the thread that first calls get() decides where every later callback of every request runs.
     */
    private static Logic sLogic;

    /**
     * Transport used by the four portal helpers for all async requests; the synchronous uploads go
     * through UploadUtil instead and never touch this object.
     */
    private HttpUtil mUtil;
    /**
     * Target for every callback hop: the portal helpers and getCities post to it, so listener code
     * always runs on this Handler's Looper thread.
     */
    private Handler mHandler;
    /**
     * One Gson instance shared by all parses and by the two places that write policy versions as
     * JSON, userLogin and appclientDocUrl.
     */
    private Gson mGson;
    /**
     * Store for raw cached replies and a few login values. It is built once from the application
     * context, so it outlives any single screen.
     */
    private SPUtils mSpUtils;

    /**
     * Private so instances come only from get(). The no-argument Handler constructor binds to the
     * calling thread's Looper and throws if that thread has none, so the first get() has to run on
     * a Looper thread such as the main thread.
     */
    private Logic() {
        mUtil = HttpUtil.newOkHttpUtil();
        mGson = new Gson();
        mHandler = new Handler();
        mSpUtils = new SPUtils(App.getContext());
    }

    /**
     * Returns the shared instance, creating it on the first call. Every later call returns the
     * same object, so all requests share one HttpUtil, Gson, Handler and SPUtils.
     */
    public static Logic get() {
        if (sLogic == null) {
            sLogic = new Logic();
        }
        return sLogic;
    }

    /**
     * Listener for checkNewVersion. onResDataResult receives the reply parsed straight into
     * CheckNewVersionRet, with no envelope check first, and onFailed receives a non-zero transport
     * result. Both are called unchecked, so an implementation must be passed.
     */
    public interface OnCheckNewVersionResult {
        void onResDataResult(CheckNewVersionRet res);

        void onFailed();
    }

    /**
     * Listener for userLogin. A successful login and an ordinary rejection both arrive through
     * onResDataResult. onAccountLogoOff is reserved for the ACCOUNT_LOGOFF code, and onFailed for
     * a transport failure.
     */
    public interface OnUserLoginResult {
        void onResDataResult(UserLoginRet res);

        void onAccountLogoOff(UserLoginOffRet res);

        void onFailed();
    }

    /**
     * Listener for reporttemplate. A reply the server rejects still reaches onResDataResult, as a
     * ReporttemplateRet built from the Result envelope, so callers must check its status rather
     * than assume data.
     */
    public interface OnReporttemplateResult {
        void onResDataResult(ReporttemplateRet res);

        void onFailed();
    }

    /**
     * Listener for templateParams. A rejected reply is wrapped the same way as in reporttemplate,
     * and onFailed is reached only from a transport failure.
     */
    public interface OnTemplateParamsResult {
        void onResDataResult(TemplateParamsRet res);

        void onFailed();
    }

    /**
     * Listener for confirmpolicy, with the same split: onResDataResult for every parsed reply,
     * valid or not, and onFailed only when the portal reports failure.
     */
    public interface OnConfirmpolicyResult {
        void onResDataResult(ConfirmpolicyRet res);

        void onFailed();
    }

    /**
     * Listener for markingTask. That method null-checks it before every call, so it may be null,
     * unlike the three listeners above.
     */
    public interface OnMarkingTaskResult {
        void onResDataResult(MarkingTaskRet res);

        void onFailed();
    }

    /**
     * Listener for questionInfo; questionInfo checks it for null before each call on every path.
     */
    public interface OnQuestionInfoResult {
        void onResDataResult(QuestionInfoRet res);

        void onFailed();
    }

    /**
     * Listener for questionMissionsApp; nullable on every path, and a rejection arrives as a
     * wrapped QuestionMissionsAppRet.
     */
    public interface OnQuestionMissionsAppResult {
        void onResDataResult(QuestionMissionsAppRet res);

        void onFailed();
    }

    /**
     * Shared by isReleaseVersion and isreleaseversion, which differ only by letter case. The first
     * reads the body straight into CheckNewVersionRet; the second first tests it with
     * Result.isUpdateDataValid and wraps a failing envelope.
     */
    public interface OnIsReleaseVersionResult {
        void onResDataResult(CheckNewVersionRet res);

        void onFailed();
    }



    /**
     * Posts a JSONArray as the whole request body and relays the outcome exactly as portal does:
     * result 0 hands the body text to onPortal, anything else calls onFailed. batchSaveMarkingInfo
     * is its caller. onPortal is used without a check, so it must be non-null.
     */
    private void portalJsonArray(String url, JSONArray jsonArray, final OnPortal onPortal) {
        Logger.d(TAG, "portalJsonArray", "url=" + url);
        mUtil.post(url, jsonArray, new HttpUtil.OnJsonResponse() {
            @Override
            public int onJsonReceived(String s, final int result, final String json) {
                // The decision is posted to mHandler rather than made in this callback, so request
                // methods and their listeners run on the Handler's thread whatever thread HttpUtil
                // uses to deliver.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG, "portalJsonArray", ", result=" + result + ", json=" + json);
                        // Only 0 counts as success. The body is then passed on untouched, even
                        // when empty, and each request method does its own trimming and parsing.
                        if(result == 0) {
                            onPortal.onPortal(json);
                        } else {
                            onPortal.onFailed();
                        }
                    }
                });
                return 0;
            }
        });
    }


    /**
     * Main POST helper. params is an Object map, so callers mix strings, numbers, booleans,
     * JSONArray and JSONObject values, and getcoverimg even passes null; HttpUtil.post decides how
     * that map is encoded. Result 0 goes to onPortal with the body text and any other value to
     * onFailed, both on mHandler's thread.
     */
    private void portal(String url, Map<String, Object> params, final OnPortal onPortal) {
        Logger.d(TAG, "portal", "url=" + url);
        mUtil.post(url, params, new HttpUtil.OnJsonResponse() {
            @Override
            public int onJsonReceived(String s, final int result, final String json) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG, "portal", ", result=" + result + ", json=" + json);
                        if(result == 0) {
                            onPortal.onPortal(json);
                        } else {
                            onPortal.onFailed();
                        }
                    }
                });
                return 0;
            }
        });
    }

    /**
     * GET helper with a String-only map; that is why callers turn numbers and booleans into text
     * before putting them. The relay rule is the same as in portal: 0 means success, anything else
     * failure.
     */
    private void portalGet(String url, Map<String, String> params, final OnPortal onPortal) {
        Logger.d(TAG, "portalGet", "url=" + url);
        mUtil.get(url, params, new HttpUtil.OnJsonResponse() {
            @Override
            public int onJsonReceived(final String tag, final int result, final String json) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG, "portalGet", ", result=" + result + ", json=" + json);
                        if(result == 0) {
                            onPortal.onPortal(json);
                        } else {
                            onPortal.onFailed();
                        }
                    }
                });
                return 0;
            }
        });
    }

    /**
     * DELETE helper, used by deleteCollectionHistory and logoff. It follows the same result-0 rule
     * and makes the same hop onto mHandler before either callback runs.
     */
    private void portaldelete(String url, Map<String, Object> params, final OnPortal onPortal) {
        Logger.d(TAG, "portaldelete", "url=" + url);
        mUtil.delete(url, params, new HttpUtil.OnJsonResponse() {
            @Override
            public int onJsonReceived(String tag, final int result, final String json) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG, "portaldelete", ", result=" + result + ", json=" + json);
                        if(result == 0) {
                            onPortal.onPortal(json);
                        } else {
                            onPortal.onFailed();
                        }
                    }
                });
                return 0;
            }
        });
    }

    /**
     * GET overload that also hands a charset name to HttpUtil.get; appclientDoc is the caller and
     * passes GBK. Everything after the request is the same as in the plain portalGet.
     */
    private void portalGet(String url, Map<String, String> params, final OnPortal onPortal, String encode) {
        Logger.d(TAG, "portalGet", "url=" + url);
        mUtil.get(url, params, new HttpUtil.OnJsonResponse() {
            @Override
            public int onJsonReceived(String tag, final int result, final String json) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG, "portalGet", ", result=" + result + ", json=" + json);
                        if(result == 0) {
                            onPortal.onPortal(json);
                        } else {
                            onPortal.onFailed();
                        }
                    }
                });
                return 0;
            }
        },encode);
    }


    /**
     * Private bridge between the portal helpers and the request methods: onPortal gets the raw
     * body after a result of 0, onFailed any other result. Each request method maps these two
     * calls onto its own public listener type.
     */
    private interface OnPortal {
        void onPortal(String json);
        void onFailed();
    }

    /**
     * Sends only clienttype ANDROID, with no token, so it can run before login. The body is parsed
     * straight into CheckNewVersionRet; a body Gson cannot parse throws inside the posted
     * Runnable. The listener is called unchecked on both paths, so it must be non-null.
     */
    public void checkNewVersion(final OnCheckNewVersionResult onCheckNewVersionResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("clienttype", "ANDROID");
        portal(Server.URL_BASE_SERVER + "/basesi/checknewversion", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "checkNewVersion", "json=" + json);
                // No envelope step here, so a rejected reply and a valid one both arrive as the
                // same CheckNewVersionRet type.
                CheckNewVersionRet res = mGson.fromJson(json.trim(), CheckNewVersionRet.class);
                onCheckNewVersionResult.onResDataResult(res);
            }

            @Override
            public void onFailed() {
                onCheckNewVersionResult.onFailed();
            }
        });
    }


    /**
     * Same parsing as checkNewVersion, on the isreleaseversion path under basesi, plus the version
     * argument as given. Not to be confused with isreleaseversion further down, which uses a GET,
     * an AuthToken and a basicdata path.
     */
    public void isReleaseVersion(String version, final OnIsReleaseVersionResult onIsReleaseVersionResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("clienttype", "ANDROID");
        params.put("version", version);
        portal(Server.URL_BASE_SERVER + "/basesi/isreleaseversion", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "isReleaseVersion", "json=" + json);
                CheckNewVersionRet res = mGson.fromJson(json.trim(), CheckNewVersionRet.class);
                onIsReleaseVersionResult.onResDataResult(res);
            }

            @Override
            public void onFailed() {
                onIsReleaseVersionResult.onFailed();
            }
        });
    }


    /**
     * Logs in with a GET carrying the username and the MD5 digest of the password. Before sending
     * it clears App.reporttemplate and attaches any policy versions stored for this username.
     * After a SUCCESS reply it stores the raw reply, the returned policy versions, gradeCode and
     * schoolId, and only then calls the listener.
     */
    public void userLogin(final String username, String userpwd, boolean autologin, final OnUserLoginResult onResult) {
        // Cleared up front, so a report template left from an earlier session is never reused,
        // whether or not this login succeeds.
        App.reporttemplate = null;
        Map<String, String> params = new HashMap<>();
        // Marks the request as coming from the student app; the switchschool and changerole calls
        // send TCH_APP in their URLs instead.
        params.put("clienttype", "STU_APP"); //用户登陆客户端类型：STU_APP：学生APP
        params.put("clientversion", PackageUtil.getVersion(App.getContext()));
        // Only the digest leaves the device. editPassword, resetPwd, resetpwdwithname and
        // resetNewPwd hash with the same call, so all of them take the plain password from their
        // caller.
        params.put("encryptpwd", DecodingAndEncoding.Md5(userpwd));
        params.put("username", username);
        // Concatenation with an empty string gives the text true or false.
        params.put("autologin", "" + autologin);
        // The key is the prefix plus the username, e.g. POLICYVERSION_SP_KEY followed by
        // student01. Its value is the JSON that an earlier SUCCESS login wrote below, or that
        // appclientDocUrl wrote for the same username.
        String policyVersionStr = (String)mSpUtils.get(POLICYVERSION_SP_KEY+username, DEFAULT_VALUE);
        Logger.d(TAG, "userLogin", "policyVersionStr=" + policyVersionStr);
        // policyversions is added only when something real was stored: an empty string or the
        // DEFAULT_VALUE fallback leaves it out, so a first login on this device sends no versions.
        if(!TextUtils.isEmpty(policyVersionStr) && !DEFAULT_VALUE.equals(policyVersionStr)) {
            params.put("policyversions", policyVersionStr);
        }

        Logger.d(TAG, "userLogin", "username=" + username);

        portalGet(Server.URL_BASE_SERVER + "/usercenter/nnauth/user/login", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "userLogin", "json=" + json);
                // Two envelope parses of the same trimmed text. res is kept only to build the
                // UserLoginRet for a rejection, while res2 decides validity through
                // Result2.isDataValid and carries the code compared with ACCOUNT_LOGOFF below.
                Result res = mGson.fromJson(json.trim(), Result.class);
                Result2 res2 = mGson.fromJson(json.trim(), Result2.class);
                if(Result2.isDataValid(res2)) {
                    // A third parse, into the full login type, runs only after res2 passes, and
                    // its own code then decides whether anything is stored.
                    UserLoginRet userLoginRet = mGson.fromJson(json.trim(), UserLoginRet.class);
                    if (userLoginRet.getCode().equals("SUCCESS")) {
                        // Stored with no user suffix, so each successful login replaces the
                        // previous account's raw reply.
                        mSpUtils.put(LOGIN_SP_KEY, json);
                        // Saves the returned policy versions as JSON under this username; the next
                        // userLogin for the same name sends them back as policyversions.
                        mSpUtils.put(POLICYVERSION_SP_KEY + username, mGson.toJson(userLoginRet.getData().getPolicyVersion()));
                        // gradeCode and schoolId go under plain keys shared by all accounts, so
                        // they always hold the last SUCCESS login's values. Both lines rely on
                        // getData().getUser() being present in a SUCCESS reply.
                        mSpUtils.put("gradeCode", userLoginRet.getData().getUser().getGradeCode());
                        mSpUtils.put("schoolId", userLoginRet.getData().getUser().getSchoolId());
                        // Called without a null check, so onResult has to be non-null whenever a
                        // login can succeed.
                        onResult.onResDataResult(userLoginRet);
                    }
                } else {
                    // getCode() is read from res2 directly. ACCOUNT_LOGOFF is the only rejection
                    // code with its own callback, and for it the body is parsed a fourth time, as
                    // UserLoginOffRet.
                    if(res2.getCode().equals("ACCOUNT_LOGOFF")){
                        UserLoginOffRet userLoginOffRet = mGson.fromJson(json.trim(), UserLoginOffRet.class);
                        onResult.onAccountLogoOff(userLoginOffRet);
                    }else {
                        if (onResult != null) {
                            // Every other rejection becomes a UserLoginRet built from the plain
                            // Result envelope, so the caller tells it apart from success only by
                            // its code.
                            onResult.onResDataResult(new UserLoginRet(res));
                        }
                    }
                }
            }

            @Override
            public void onFailed() {
                // Unchecked call, so onResult must be non-null for the failure path too.
                onResult.onFailed();
            }
        });
    }


    /**
     * Fetches the report template with a GET carrying only App.userData's AuthToken. App.userData
     * must be set, since getAuthtoken() runs before the request. The success branch and onFailed
     * call onResult without a check, so it must be non-null.
     */
    public void reporttemplate(final OnReporttemplateResult onResult) {
        Map<String, String> params = new HashMap<>();
        // Most usercenter, examcenter and homework requests take their AuthToken from App.userData
        // like this; the ncrsi requests send App.token's value under the key token instead.
        params.put("AuthToken", App.userData.getAuthtoken());

        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/reporttemplate", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "reporttemplate", "json=" + json);
                // The first parse reads only the common envelope to decide validity; the typed
                // parse on the next line runs only when it passes.
                Result res = mGson.fromJson(json.trim(), Result.class);
                if(Result.isDataValid(res)) {
                    ReporttemplateRet reporttemplateRet = mGson.fromJson(json.trim(), ReporttemplateRet.class);
                    onResult.onResDataResult(reporttemplateRet);
                } else {
                    if(onResult != null) {
                        onResult.onResDataResult(new ReporttemplateRet(res));
                    }
                }
            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * examinationId always goes as decimal text, but reportTemplateId only when positive:
     * templateParams(55, 0) sends examinationId=55 and the AuthToken with no reportTemplateId at
     * all. onFailed is called unchecked, so onResult must be non-null.
     */
    public void templateParams(long examinationId, long reportTemplateId, final OnTemplateParamsResult onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("examinationId", "" + examinationId);
        if(reportTemplateId > 0) {
            params.put("reportTemplateId", "" + reportTemplateId);
        }

        portalGet(Server.URL_BASE_SERVER + "/examcenter/common/info/report/template/params", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "templateParams", "json=" + json);
                Result res = mGson.fromJson(json.trim(), Result.class);
                if(Result.isDataValid(res)) {
                    TemplateParamsRet templateParamsRet = mGson.fromJson(json.trim(), TemplateParamsRet.class);
                    onResult.onResDataResult(templateParamsRet);
                } else {
                    if(onResult != null) {
                        onResult.onResDataResult(new TemplateParamsRet(res));
                    }
                }
            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Sends only the AuthToken. The reply reaches the listener as a ConfirmpolicyRet whether the
     * envelope is valid or not, and onResult is called unchecked on success and failure.
     */
    public void confirmpolicy(final OnConfirmpolicyResult onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());

        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/confirmpolicy", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "confirmpolicy", "json=" + json);
                Result res = mGson.fromJson(json.trim(), Result.class);
                if(Result.isDataValid(res)) {
                    ConfirmpolicyRet confirmpolicyRet = mGson.fromJson(json.trim(), ConfirmpolicyRet.class);
                    onResult.onResDataResult(confirmpolicyRet);
                } else {
                    if(onResult != null) {
                        onResult.onResDataResult(new ConfirmpolicyRet(res));
                    }
                }
            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Pages through the student's own paper tasks. The page numbers and query_appeal go as text,
     * e.g. pageNum 2 and pageSize 10 become "2" and "10", and examname_like is sent as given.
     * pageNum is final because the callback reads it later to decide on caching.
     */
    public void markingTask(String examname_like, final int pageNum, int pageSize, boolean query_appeal, final OnMarkingTaskResult onMarkingTaskResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("examname_like", examname_like);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("query_appeal", "" + query_appeal);

        portalGet(Server.URL_BASE_SERVER + "/examcenter/student/marking/student_my_paper_task", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "markingTask", "json=" + json);
                Result res = mGson.fromJson(json.trim(), Result.class);
                if(Result.isDataValid(res)) {
                    MarkingTaskRet markingTaskRet = mGson.fromJson(json.trim(), MarkingTaskRet.class);
                    // only the first page is cached
                    if(pageNum == 1) {
                        // Within page 1, only code SUCCESS is stored, as the raw body under
                        // MARKING_TASK_SP_KEY plus App.user.getId(), e.g. MARKING_TASK_SP_KEY42.
                        // App.user must be set by the time the reply arrives.
                        if("SUCCESS".equals(markingTaskRet.getCode())) {
                            mSpUtils.put(MARKING_TASK_SP_KEY + App.user.getId(), json);
                        }
                    }
                    // The listener is optional here; the cache write above happens first, so even
                    // a null listener still refreshes the cache.
                    if(onMarkingTaskResult != null) {
                        onMarkingTaskResult.onResDataResult(markingTaskRet);
                    }
                } else {
                    if(onMarkingTaskResult != null) {
                        onMarkingTaskResult.onResDataResult(new MarkingTaskRet(res));
                    }
                }
            }

            @Override
            public void onFailed() {
                if(onMarkingTaskResult != null) {
                    onMarkingTaskResult.onFailed();
                }
            }
        });
    }


    /**
     * Loads one exam paper's question information with a GET. The id goes as decimal text and both
     * flags as true or false, and every listener call is null-checked.
     */
    public void questionInfo(long examPaperId, boolean needMarkedDetail, boolean needQuestionDetail, final OnQuestionInfoResult onQuestionInfoResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("examPaperId", "" + examPaperId); //试题卷ID
        params.put("needMarkedDetail", "" + needMarkedDetail); //true:需要判题信息；false:不需要判题信息
        params.put("needQuestionDetail", "" + needQuestionDetail); //true:需要试题信息；false:不需要试题信息

        portalGet(Server.URL_BASE_SERVER + "/examcenter/student/marking/my_paper_task/question_info", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "questionInfo", "json=" + json);
                Result res = mGson.fromJson(json.trim(), Result.class);
                if(Result.isDataValid(res)) {
                    QuestionInfoRet questionInfoRet = mGson.fromJson(json.trim(), QuestionInfoRet.class);
                    if(onQuestionInfoResult != null) {
                        onQuestionInfoResult.onResDataResult(questionInfoRet);
                    }
                } else {
                    if(onQuestionInfoResult != null) {
                        onQuestionInfoResult.onResDataResult(new QuestionInfoRet(res));
                    }
                }
            }

            @Override
            public void onFailed() {
                if(onQuestionInfoResult != null) {
                    onQuestionInfoResult.onFailed();
                }
            }
        });
    }

    /**
     * POSTs an Object map, so examPaperId and showScore are sent as text while questionIds travels
     * as a JSONArray in list order. questionIds must be non-null; an empty list sends an empty
     * array.
     */
    public void questionMissionsApp(long examPaperId, List<String> questionIds, boolean showScore,final OnQuestionMissionsAppResult onResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("examPaperId", "" + examPaperId); //试题卷ID
        params.put("showScore", "" + showScore);
        JSONArray array = new JSONArray();
        for(int i = 0; i < questionIds.size(); i++) {
            try {
                array.put(i, questionIds.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Stored in the map as a JSONArray object rather than as a joined string, unlike
        // stuQuestionInfo, which comma-joins its ids for a GET.
        params.put("questionIds", array);

        portal(Server.URL_BASE_SERVER + "/examcenter/student/marking/my_mission/question_missions_app", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "questionMissionsApp", "json=" + json);
                Result res = mGson.fromJson(json.trim(), Result.class);
                if(Result.isDataValid(res)) {
                    QuestionMissionsAppRet questionMissionsAppRet = mGson.fromJson(json.trim(), QuestionMissionsAppRet.class);
                    if(onResult != null) {
                        onResult.onResDataResult(questionMissionsAppRet);
                    }
                } else {
                    if(onResult != null) {
                        onResult.onResDataResult(new QuestionMissionsAppRet(res));
                    }
                }
            }

            @Override
            public void onFailed() {
                if(onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }


    /**
     * Listener for stuQuestionInfo. onResDataResult also receives rejected replies, wrapped from
     * the envelope, and both callbacks are null-checked.
     */
    public interface OnStuQuestionInfoResult {
        void onResDataResult(StuQuestionInfoRet stuQuestionInfoRet);

        void onFailed();
    }

    /**
     * Fetches question info for several marking mission details in one GET, with the ids flattened
     * into a single text parameter because portalGet takes only String values.
     */
    public void stuQuestionInfo(List<String> markingMissionDetailIds, final OnStuQuestionInfoResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("AuthToken", App.userData.getAuthtoken());
        String markingMissionDetailIds_str = "";
        // Joins with commas and then cuts the trailing one, e.g. ["7","9"] gives "7,9," and then
        // "7,9". A null or empty list skips the loop.
        if (markingMissionDetailIds != null && markingMissionDetailIds.size() > 0) {
            for (String id : markingMissionDetailIds) {
                markingMissionDetailIds_str += (id + ",");
            }
            markingMissionDetailIds_str = markingMissionDetailIds_str.substring(0, markingMissionDetailIds_str.length() - 1);
        }
        // Always present, even as an empty string when no ids were given.
        reqParamsMap.put("markingMissionDetailIds", markingMissionDetailIds_str);
        portalGet(Server.URL_BASE_SERVER + "/examcenter/student/marking/my_mission/stu_question_info", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "stuQuestionInfo", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (Result.isDataValid(result)) {
                    StuQuestionInfoRet stuQuestionInfoRet = mGson.fromJson(json.trim(), StuQuestionInfoRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(stuQuestionInfoRet);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new StuQuestionInfoRet(result));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for batchSaveMarkingInfo. The reply comes as a plain Result with no validity check,
     * so the caller reads its code to tell success from rejection.
     */
    public interface OnBatchSaveMarkingInfoResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    /**
     * Turns each BatchSaveMarkingInfoReq into a JSON object and posts the resulting array as the
     * whole body through portalJsonArray. markingInfos and each entry's itemScores must be
     * non-null, as both are iterated without checks.
     */
    public void batchSaveMarkingInfo(List<BatchSaveMarkingInfoReq> markingInfos, final OnBatchSaveMarkingInfoResult onResult) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("AuthToken", App.userData.getAuthtoken());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < markingInfos.size(); i++) {
            try {
                BatchSaveMarkingInfoReq markingInfo = markingInfos.get(i);
                JSONObject jsonObject = new JSONObject();

                // These three fields are copied as the getters return them. org.json removes a key
                // whose value is null, so a null field is simply absent from that entry.
                jsonObject.put("correctFlag", markingInfo.getCorrectFlag());
                jsonObject.put("markingImgUrl", markingInfo.getMarkingImgUrl());
                jsonObject.put("markingMissionDetailId", markingInfo.getMarkingMissionDetailId());
                StuQuestionTagBeanReq stuQuestionTag = markingInfo.getStuQuestionTag();
                // The tag object is added only when present. Inside it answerFlag is always
                // written, falling back to "" for null or empty, so the key exists whenever the
                // tag does.
                if (stuQuestionTag != null) {
                    JSONObject stuQuestionTagJsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(stuQuestionTag.getAnswerFlag())) {
                        stuQuestionTagJsonObject.put("answerFlag", stuQuestionTag.getAnswerFlag());
                    } else {
                        stuQuestionTagJsonObject.put("answerFlag", "");
                    }
                    stuQuestionTagJsonObject.put("stuQuestionId", stuQuestionTag.getStuQuestionId());
                    List<Long> errorTagIds = stuQuestionTag.getErrorTagIds();
                    // errorTagIds and reasonIds are written only when non-empty, so an empty or
                    // null list leaves the key out instead of sending an empty array.
                    if (errorTagIds != null && errorTagIds.size() > 0) {
                        JSONArray errorTagIds_jsonArray = new JSONArray();
                        for (int j = 0; j < errorTagIds.size(); j++) {
                            errorTagIds_jsonArray.put(j, errorTagIds.get(j));
                        }
                        stuQuestionTagJsonObject.put("errorTagIds", errorTagIds_jsonArray);
                    }
                    List<Long> reasonIds = stuQuestionTag.getReasonIds();
                    if (reasonIds != null && reasonIds.size() > 0) {
                        JSONArray reasonIds_jsonArray = new JSONArray();
                        for (int j = 0; j < reasonIds.size(); j++) {
                            reasonIds_jsonArray.put(j, reasonIds.get(j));
                        }
                        stuQuestionTagJsonObject.put("reasonIds", reasonIds_jsonArray);
                    }

                    jsonObject.put("stuQuestionTag", stuQuestionTagJsonObject);
                }
                // stuScore goes in as the getter's value, with no conversion to text.
                jsonObject.put("stuScore", markingInfo.getStuScore());
                List<String> itemScores = markingInfo.getItemScores();
                JSONArray itemScores_jsonArray = new JSONArray();
                // itemScores is always written, as an empty array for an empty list.
                for (int j = 0; j < itemScores.size(); j++) {
                    itemScores_jsonArray.put(j, itemScores.get(j));
                }
                jsonObject.put("itemScores", itemScores_jsonArray);
                jsonArray.put(i, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        paramsMap.put("markingInfos", jsonArray);
        portalJsonArray(Server.URL_BASE_SERVER + "/examcenter/student/marking/batch_save_marking_info", jsonArray, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "batchSaveMarkingInfo", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                // The envelope is passed on with no isDataValid check and no typed parse.
                if (onResult != null) {
                    onResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    //获取STS临时上传Token
    public interface OnGetststokeninfoResult {
        /**
         * Listener for getststokeninfo. A rejected reply is wrapped as GetststokeninfoRet and
         * still arrives here rather than at onFailed, which is kept for transport failure.
         */
        void onResDataResult(GetststokeninfoRet getststokeninfoRet);

        void onFailed();
    }

    /**
     * GETs the credentials for the given type with the AuthToken; type is sent as given, and every
     * listener call is null-checked.
     */
    public void getststokeninfo(String type, final OnGetststokeninfoResult onGetststokeninfoResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("AuthToken", App.userData.getAuthtoken());
        reqParamsMap.put("type", type);

        portalGet(Server.URL_BASE_SERVER + "/basicdata/common/oss/ststoken/xueceresource", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                // the response carries temporary credentials, so only its size is logged
                Logger.d(TAG, "getststokeninfo", "json length=" + json.length());
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (Result.isDataValid(result)) {
                    GetststokeninfoRet getststokeninfoRet = mGson.fromJson(json.trim(), GetststokeninfoRet.class);
                    if (onGetststokeninfoResult != null) {
                        onGetststokeninfoResult.onResDataResult(getststokeninfoRet);
                    }
                } else {
                    if (onGetststokeninfoResult != null) {
                        onGetststokeninfoResult.onResDataResult(new GetststokeninfoRet(result));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onGetststokeninfoResult != null) {
                    onGetststokeninfoResult.onFailed();
                }
            }
        });
    }


    //教师端申诉数
    public interface OnAppealCountResult {
        /**
         * Listener for appealCount; appealCount null-checks it on every path.
         */
        void onResDataResult(AppealCountRet appealCountRet);

        void onFailed();
    }

    /**
     * Sends only the AuthToken; the count comes back inside AppealCountRet, or as a wrapped
     * envelope when the server rejects the request.
     */
    public void appealCount(final OnAppealCountResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("AuthToken", App.userData.getAuthtoken());
        portalGet(Server.URL_BASE_SERVER + "/examcenter/teacher/appeal/count", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealCount", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (Result.isDataValid(result)) {
                    AppealCountRet appealCountRet = mGson.fromJson(json.trim(), AppealCountRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(appealCountRet);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new AppealCountRet(result));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * This listener hands over a bare String, not a parsed Ret object, so no status fields come
     * with it.
     */
    public interface OnAppclientDocResult {
        /**
         * The string is passed through as is, without the validity check the typed listeners rely
         * on.
         */
        void onResDataResult(String xml_string);

        void onFailed();
    }

    /**
     * Fetches a document by docType with no token at all, so it can run before login, and asks
     * HttpUtil to use GBK. Every listener call is null-checked.
     */
    public void appclientDoc(String docType, final OnAppclientDocResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("docType", docType);
        portalGet(Server.URL_BASE_SERVER + "/basicdata/common/appclient/doc", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appclientDoc", "json=" + json);
                // No trim and no parse here, unlike the typed calls, so any whitespace around the
                // body reaches the listener as is.
                if (onResult != null) {
                    onResult.onResDataResult(json);
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        }, "GBK");
    }

    /**
     * Listener for appclientDocUrl. By the time it runs, the policy versions from a valid reply
     * have already been stored.
     */
    public interface OnAppclientDocUrlResult {
        void onResDataResult(AppclientDocUrlRet appclientDocUrlRet);

        void onFailed();
    }

    /**
     * Looks up document URLs by docType without a token. On a valid reply it first records the
     * version of each recognised document for this username, then hands the parsed reply to the
     * listener.
     */
    public void appclientDocUrl(final String username, String docType, final OnAppclientDocUrlResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("docType", docType);
        portalGet(Server.URL_BASE_SERVER + "/basicdata/common/appclient/doc/url", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appclientDocUrl", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (Result.isDataValid(result)) {
                    AppclientDocUrlRet appclientDocUrlRet = mGson.fromJson(json.trim(), AppclientDocUrlRet.class);
                    // Starts empty on each call, so only names matched below fill a field.
                    PolicyVersionBean policyVersion = new PolicyVersionBean();
                    // A null or empty data list skips both the loop and the store below.
                    List<AppclientDocUrlBean> data = appclientDocUrlRet.getData();
                    if (data != null && data.size() > 0) {
                        for (AppclientDocUrlBean bean : data) {
                            if (bean != null) {
                                if (!TextUtils.isEmpty(bean.getName())) {
                                    // Three names are recognised. Others are skipped, and if a
                                    // name appears twice the later entry's version wins.
                                    if ("USER_AGREEMENT".equals(bean.getName())) {
                                        policyVersion.setUSER_AGREEMENT(bean.getVersion());
                                    } else if ("PRIVACY_POLICY".equals(bean.getName())) {
                                        policyVersion.setPRIVACY_POLICY(bean.getVersion());
                                    } else if ("KID_PRIVACY_PROTECTION_POLICY".equals(bean.getName())) {
                                        policyVersion.setKID_PRIVACY_PROTECTION_POLICY(bean.getVersion());
                                    }
                                }
                            }
                        }
                        // The literal equals POLICYVERSION_SP_KEY, so this overwrites the slot
                        // userLogin reads for the same username. It is written whenever data is
                        // non-empty, even if no name matched and the bean has nothing set.
                        mSpUtils.put("POLICYVERSION_SP_KEY" + username, mGson.toJson(policyVersion));
                    }

                    if (onResult != null) {
                        onResult.onResDataResult(appclientDocUrlRet);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new AppclientDocUrlRet(result));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }


    /**
     * Listener for appealList. It receives the list whether the envelope is valid or not, and
     * every call to it is null-checked.
     */
    public interface OnListbytchuseridResult {
        void onResDataResult(ListbytchuseridRet bytchuseridRet);

        void onFailed();
    }

    /**
     * Lists the student's appeals a page at a time. solved and the page numbers go as text, and
     * examTitle is added only when non-empty, so null and "" both mean no title filter.
     */
    public void appealList(final int pageNum, int pageSize, boolean solved, String examTitle, final OnListbytchuseridResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("AuthToken", App.userData.getAuthtoken());
        reqParamsMap.put("pageNum", "" + pageNum);
        reqParamsMap.put("pageSize", "" + pageSize);
        reqParamsMap.put("solved", solved + "");
        if (!TextUtils.isEmpty(examTitle)) {
            reqParamsMap.put("examTitle", examTitle);
        }
        portalGet(Server.URL_BASE_SERVER + "/examcenter/student/appeal/list", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealList", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (Result.isDataValid(result)) {
                    ListbytchuseridRet listbytchuseridRet = mGson.fromJson(json.trim(), ListbytchuseridRet.class);
                    if (pageNum == 1) {
                        //第一页返回成功的结果做缓存
                        if ("SUCCESS".equals(listbytchuseridRet.getCode())) {
                            // The literal equals LISTBYTCHUSERID_SP_KEY, so the cached page sits
                            // under that constant plus the user id, e.g. LISTBYTCHUSERID_SP_KEY42.
                            mSpUtils.put("LISTBYTCHUSERID_SP_KEY" + App.user.getId(), json);
                        }
                    }

                    if (onResult != null) {
                        onResult.onResDataResult(listbytchuseridRet);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new ListbytchuseridRet(result));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for appealDetail; nullable throughout.
     */
    public interface OnAppealDetailResult {
        void onResDataResult(AppealDetailRet appealDetailRet);

        void onFailed();
    }

    /**
     * The id goes into the URL path rather than the params: id 15 requests the path ending in
     * appeal/detail/15, with only the AuthToken as a parameter.
     */
    public void appealDetail(long id, final OnAppealDetailResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("AuthToken", App.userData.getAuthtoken());
        portalGet(Server.URL_BASE_SERVER + "/examcenter/teacher/appeal/detail/" + id, reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealDetail", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (Result.isDataValid(result)) {
                    AppealDetailRet appealDetailRet = mGson.fromJson(json.trim(), AppealDetailRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(appealDetailRet);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new AppealDetailRet(result));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for appealSolve; it gets a plain Result with no validity check.
     */
    public interface OnAppealSolveResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    /**
     * POSTs the appeal decision. Unlike the GET calls, id and updatedStuScore stay numeric in the
     * Object map instead of becoming text, and appealItems becomes a JSONArray of objects.
     * appealItems must be non-null.
     */
    public void appealSolve(long id, String updatedAnswer, float updatedStuScore, List<AppealDetailItemsBean> appealItems, final OnAppealSolveResult onResult) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("AuthToken", App.userData.getAuthtoken());
        paramsMap.put("id", id);
        paramsMap.put("updatedAnswer", updatedAnswer);
        paramsMap.put("updatedStuScore", updatedStuScore);
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < appealItems.size(); i++) {
                JSONObject json = new JSONObject();
                AppealDetailItemsBean appealDetailItemsBean = appealItems.get(i);
                // Five fields per item, copied as the getters return them, in list order.
                json.put("correct", appealDetailItemsBean.isCorrect());
                json.put("id", appealDetailItemsBean.getId());
                json.put("score", appealDetailItemsBean.getScore());
                json.put("seq", appealDetailItemsBean.getSeq());
                json.put("stuQuestionId", appealDetailItemsBean.getStuQuestionId());
                jsonArray.put(i, json);
            }
            // Put only after the whole loop succeeds; if any item throws, appealItems is left out
            // entirely and the request is still sent.
            paramsMap.put("appealItems", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        portal(Server.URL_BASE_SERVER + "/examcenter/teacher/appeal/solve", paramsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }


    /**
     * Listener for appealUnsolve; a rejection arrives wrapped as AppealUnsolveRet.
     */
    public interface OnAppealUnsolveResult {
        void onResDataResult(AppealUnsolveRet appealUnsolveRet);

        void onFailed();
    }

    /**
     * POSTs with the id in the path, e.g. id 15 goes to the path ending in appeal/unsolve/15, and
     * only the AuthToken in the body.
     */
    public void appealUnsolve(long id, final OnAppealUnsolveResult onResult) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("AuthToken", App.userData.getAuthtoken());
        portal(Server.URL_BASE_SERVER + "/examcenter/teacher/appeal/unsolve/" + id, paramsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealUnsolve", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (Result.isDataValid(result)) {
                    AppealUnsolveRet appealUnsolveRet = mGson.fromJson(json.trim(), AppealUnsolveRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(appealUnsolveRet);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new AppealUnsolveRet(result));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for editPassword. It receives the plain envelope, and its onFailed must be
     * implemented because editPassword calls it without a check.
     */
    public interface OnEditPasswordResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    /**
     * Changes the password by sending MD5 digests of both the old and the new password, so callers
     * pass plain text for each. onFailed is called unchecked.
     */
    public void editPassword(String oldpwd, String newpwd, final OnEditPasswordResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("AuthToken", App.userData.getAuthtoken());
        reqParamsMap.put("newEncryptpwd", DecodingAndEncoding.Md5(newpwd));
        reqParamsMap.put("oldEncryptpwd", DecodingAndEncoding.Md5(oldpwd));

        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/resetpwd", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "editPassword", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Listener for sendOldMobileVcode; gets the plain envelope, and must be non-null for failures.
     */
    public interface OnSendOldMobileVcodeResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    /**
     * Sends only the AuthToken and hands the envelope through as Result. onFailed is called
     * without a null check.
     */
    public void sendOldMobileVcode(final OnSendOldMobileVcodeResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("AuthToken", App.userData.getAuthtoken());

        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/bindmobile/change/sendsms", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "sendOldMobileVcode", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Listener for verifyOldMobileVcode; same plain-envelope contract as the listener above.
     */
    public interface OnVerifyOldMobileVcodeResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    /**
     * Sends the entered code under inputSmscode; the reply is passed on as a plain Result, and
     * onFailed is unchecked.
     */
    public void verifyOldMobileVcode(String inputSmscode, final OnVerifyOldMobileVcodeResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("AuthToken", App.userData.getAuthtoken());
        reqParamsMap.put("inputSmscode", inputSmscode);
        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/bindmobile/change/versmscode", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "verifyOldMobileVcode", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Sends phoneNumber with the AuthToken. The reply is passed on as a plain Result, and onFailed
     * is called without a null check.
     */
    public void sendNewMobileVcode(final String phoneNumber, final OnSendNewMobileVcodeResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());
        parameters.put("phoneNumber", phoneNumber);

        String host = Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/bindmobile/sendsms";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "sendnewMobileVcode", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(remoteData);
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Sends the entered code and the phone number together to the verandbind path; the reply is
     * passed on as a plain Result and onFailed is unchecked.
     */
    public void verifyNewMobileVcode(String inputSmscode, String phoneNumber, final OnVerifyNewMobileVcodeResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());
        parameters.put("inputSmscode", inputSmscode);
        parameters.put("phoneNumber", phoneNumber);

        String host = Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/bindmobile/verandbind";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "verifyNewMobileVcode", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(remoteData);
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Fetches the logged-in user's own info. A rejected envelope is wrapped as MyinfoRet, and
     * onFailed is called unchecked.
     */
    public void myinfo(final OnMyinfoResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());

        String host = Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/myinfo";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "myinfo", "json=" + result);
                // Envelope first; MyinfoRet is parsed only when the envelope is valid.
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    MyinfoRet maindatas = mGson.fromJson(result.trim(), MyinfoRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new MyinfoRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * One of two sendVcode overloads, told apart only by the listener type. This one uses the
     * usercenter sendsms path with AuthToken and phoneNum; the other uses the basesi path with
     * only mobile. A literal null listener matches both and does not compile, so a null must be
     * cast to one of the two types.
     */
    public void sendVcode(String phoneNum, final OnSendResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());
        parameters.put("phoneNum", phoneNum);

        String host = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/sendsms";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "sendnewMobileVcode", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(remoteData);
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Sends the entered code as smsCode and the number as phoneNum; these key names differ from
     * verifyNewMobileVcode's inputSmscode and phoneNumber. A rejection is wrapped as SmsRet.
     */
    public void verifycode(String inputSmscode, String phoneNumber, final OnVerifyResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());
        parameters.put("smsCode", inputSmscode);
        parameters.put("phoneNum", phoneNumber);

        String host = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/smscode/verify";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "verifyNewMobileVcode", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    SmsRet maindatas = mGson.fromJson(result.trim(), SmsRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new SmsRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * Fetches the user's school. A rejected reply arrives as a wrapped MyschoolRet, and onFailed
     * is unchecked.
     */
    public void myschool(final OnMyschoolResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());

        String host = Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/myschool";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "myschool", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    MyschoolRet maindatas = mGson.fromJson(result.trim(), MyschoolRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new MyschoolRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * POST whose body holds only the AuthToken, while clienttype TCH_APP, the app version and
     * schoolId are appended to the URL itself; schoolId 3 ends the URL with &schoolId=3.
     */
    public void switchschool(long schoolId, final OnSwitchschoolResult onResult) {

        Map<String, Object> parameters = new HashMap<String, Object>();

        parameters.put("AuthToken", App.userData.getAuthtoken());

        String host = Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/switchschool?" +
                "clienttype=TCH_APP" +
                "&clientversion=" + PackageUtil.getVersion(App.getContext()) +
                "&schoolId=" + schoolId;

        portal(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "switchschool", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    SwitchschoolRet maindatas = mGson.fromJson(result.trim(), SwitchschoolRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new SwitchschoolRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });

    }

    /**
     * Looks up a user by phone number with a GET. Rejections arrive wrapped as UserInfoRet, and
     * onFailed is unchecked.
     */
    public void user_info(final String phoneNumber, final OnUserByResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());
        parameters.put("phoneNum", phoneNumber);

        String host = Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/getUserByParam";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "verifyNewMobileVcode", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    UserInfoRet maindatas = mGson.fromJson(result.trim(), UserInfoRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new UserInfoRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * POSTs feedback text. phoneNumber is added only when non-empty, so null and "" both send
     * none, while comment is put as given.
     */
    public void suggestion(String comment, String phoneNumber, final OnSuggestionResult onResult) {

        Map<String, Object> parameters = new HashMap<String, Object>();

        parameters.put("AuthToken", App.userData.getAuthtoken());
        parameters.put("comment", comment);

        if (!TextUtils.isEmpty(phoneNumber)) {
            parameters.put("phoneNumber", phoneNumber);
        }

        String host = Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/suggestion";

        portal(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "suggestion", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);

                if (onResult != null) {
                    onResult.onResDataResult(remoteData);
                }


            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });

    }

    /**
     * Sends the phone number and code to the exchange path and passes the envelope through as
     * Result; onFailed is unchecked.
     */
    public void exchange(String phoneNumber, String inputSmscode, final OnExResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());
        parameters.put("inputSmscode", inputSmscode);
        parameters.put("phoneNumber", phoneNumber);

        String host = Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/bindmobile/exchange";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "sendnewMobileVcode", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(remoteData);
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Fetches the roles of the current user. Rejected replies come back as a wrapped
     * GetUserRolesRet, and onFailed is unchecked.
     */
    public void getUserRoles(final OnGetUserRolesResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());

        String host = Server.URL_BASE_SERVER + "/usercenter/teacher/permission/userrole";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "getUserRoles", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    GetUserRolesRet maindatas = mGson.fromJson(result.trim(), GetUserRolesRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new GetUserRolesRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * Same shape as switchschool: only the AuthToken in the body, with clienttype TCH_APP, the app
     * version and role appended to the URL, e.g. role TEACHER ends it with &role=TEACHER.
     */
    public void changerole(String role, final OnChangeroleResult onResult) {

        Map<String, Object> parameters = new HashMap<String, Object>();

        parameters.put("AuthToken", App.userData.getAuthtoken());

        String host = Server.URL_BASE_SERVER + "/usercenter/teacher/permission/changerole?" +
                "clienttype=TCH_APP" +
                "&clientversion=" + PackageUtil.getVersion(App.getContext()) +
                "&role=" + role;

        portal(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "changerole", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    ChangeroleRet maindatas = mGson.fromJson(result.trim(), ChangeroleRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new ChangeroleRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });

    }

    /**
     * Fetches dictionary entries of one dictType. A rejection is wrapped as
     * DictionaryListbytypeRet, and onFailed is unchecked.
     */
    public void dictionaryListbytype(String dictType, final OnDictionaryListbytypeResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());
        parameters.put("dictType", dictType);

        String host = Server.URL_BASE_SERVER + "/basicdata/common/dictionary/listbytype";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "dictionaryListbytype", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    DictionaryListbytypeRet maindatas = mGson.fromJson(result.trim(), DictionaryListbytypeRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new DictionaryListbytypeRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * Runs without any token. The three ints go as text, e.g. 4, 40 and 120 become "4", "40" and
     * "120".
     */
    public void forgetpwdGencaptcha(int codelength, int height, int width, final OnForgetpwdGencaptchaResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("codelength", codelength + "");
        parameters.put("height", height + "");
        parameters.put("width", width + "");

        String host = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/forgetpwd/gencaptcha";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "forgetpwdGencaptcha", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    ForgetpwdGencaptchaRet maindatas = mGson.fromJson(result.trim(), ForgetpwdGencaptchaRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new ForgetpwdGencaptchaRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * Sends ciphertext, the typed code and the username as given, again with no token. A rejected
     * reply is wrapped as ForgetpwdVercaptchaRet.
     */
    public void forgetpwdVercaptcha(String ciphertext, String inputcode, String username, final OnForgetpwdVercaptchaResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("ciphertext", ciphertext);
        parameters.put("inputcode", inputcode);
        parameters.put("username", username);

        String host = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/forgetpwd/vercaptcha";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "forgetpwdVercaptcha", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (Result.isDataValid(remoteData)) {
                    ForgetpwdVercaptchaRet maindatas = mGson.fromJson(result.trim(), ForgetpwdVercaptchaRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(maindatas);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new ForgetpwdVercaptchaRet(remoteData));
                    }
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * Sends only userVerToken and passes the plain envelope back; onFailed is unchecked.
     */
    public void sendForgetpwdVcode(String userVerToken, final OnSendForgetpwdVcodeResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("userVerToken", userVerToken);

        String host = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/forgetpwd/sendsms";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "sendForgetpwdVcode", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(remoteData);
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * Sends the entered code with userVerToken and passes the envelope back without a validity
     * check.
     */
    public void verifyForgetpwdVcode(String inputSmscode, String userVerToken, final OnVerifyForgetpwdVcodeResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("inputSmscode", inputSmscode);
        parameters.put("userVerToken", userVerToken);

        String host = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/forgetpwd/versmscode";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "verifyForgetpwdVcode", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(remoteData);
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * The newEncryptpwd argument is hashed with Md5 before sending, so callers pass the plain new
     * password. Only userVerToken is sent beside it, no AuthToken.
     */
    public void resetPwd(String newEncryptpwd, String userVerToken, final OnResetPwdResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("newEncryptpwd", DecodingAndEncoding.Md5(newEncryptpwd));
        parameters.put("userVerToken", userVerToken);

        String host = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/forgetpwd/resetpwd";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "resetPwd", "json=" + result);
                Result remoteData = mGson.fromJson(result.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(remoteData);
                }

            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });

    }

    /**
     * Listener for resetPwd. onResDataResult gets the plain envelope, and onFailed must be
     * implemented because resetPwd calls it unchecked.
     */
    public interface OnResetPwdResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    /**
     * Listener for verifyForgetpwdVcode; the envelope arrives without any validity check.
     */
    public interface OnVerifyForgetpwdVcodeResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    /**
     * Listener for sendForgetpwdVcode; same plain-envelope contract, and required for failures.
     */
    public interface OnSendForgetpwdVcodeResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    /**
     * Listener for forgetpwdVercaptcha; rejected replies arrive as a ForgetpwdVercaptchaRet built
     * from the envelope.
     */
    public interface OnForgetpwdVercaptchaResult {
        void onResDataResult(ForgetpwdVercaptchaRet userdata);

        void onFailed();
    }

    /**
     * Listener for forgetpwdGencaptcha; the same wrapping rule applies on rejection.
     */
    public interface OnForgetpwdGencaptchaResult {
        void onResDataResult(ForgetpwdGencaptchaRet userdata);

        void onFailed();
    }


    /**
     * Listener for dictionaryListbytype; it must be non-null for the failure path.
     */
    public interface OnDictionaryListbytypeResult {
        void onResDataResult(DictionaryListbytypeRet userdata);

        void onFailed();
    }

    /**
     * Listener for changerole; changerole null-checks it before both calls, so it may be null.
     */
    public interface OnChangeroleResult {
        void onResDataResult(ChangeroleRet userdata);

        void onFailed();
    }

    /**
     * Listener for getUserRoles; required on the failure path.
     */
    public interface OnGetUserRolesResult {
        void onResDataResult(GetUserRolesRet userdata);

        void onFailed();
    }

    /**
     * Listener for exchange; gets the plain envelope.
     */
    public interface OnExResult {
        void onResDataResult(Result maindatas);

        void onFailed();
    }


    /**
     * Listener for suggestion; nullable on both paths.
     */
    public interface OnSuggestionResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }


    /**
     * Listener for user_info; it must be non-null whenever the request can fail.
     */
    public interface OnUserByResult {
        void onResDataResult(UserInfoRet maindatas);

        void onFailed();
    }


    /**
     * Listener for switchschool; nullable on both paths.
     */
    public interface OnSwitchschoolResult {
        void onResDataResult(SwitchschoolRet maindatas);

        void onFailed();
    }


    /**
     * Listener for myschool; required for failures.
     */
    public interface OnMyschoolResult {
        void onResDataResult(MyschoolRet maindatas);

        void onFailed();
    }

    /**
     * Listener for verifycode. It gets an SmsRet, built from the envelope when the reply is
     * rejected.
     */
    public interface OnVerifyResult {
        void onResDataResult(SmsRet maindatas);

        void onFailed();
    }

    /**
     * Listener for the usercenter sendVcode overload; its type is what selects that overload at
     * the call site.
     */
    public interface OnSendResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    /**
     * Listener for myinfo; required for failures.
     */
    public interface OnMyinfoResult {
        void onResDataResult(MyinfoRet maindatas);

        void onFailed();
    }

    /**
     * Listener for verifyNewMobileVcode; gets the plain envelope.
     */
    public interface OnVerifyNewMobileVcodeResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    /**
     * Listener for sendNewMobileVcode; gets the plain envelope.
     */
    public interface OnSendNewMobileVcodeResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    /**
     * Fetches the teacher's permissions with a GET carrying the AuthToken. onResult must be
     * non-null if the request can fail, since onFailed below calls it without a check.
     */
    public void userpermissionTch(final OnUserpermissionTchResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

        // Teacher-side path under usercenter, still authenticated with App.userData's AuthToken.
        String url = Server.URL_BASE_SERVER + "/usercenter/teacher/permission/userpermission";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "userpermissionTch", "json="
                        + json);

                // The body is parsed twice: first as the common Result envelope to decide
                // validity, then, only when valid, into the concrete type. A body Gson cannot
                // parse throws JsonSyntaxException out of this callback.
                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    UserpermissionTchRet result = mGson.fromJson(json.trim(), UserpermissionTchRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        // A rejected response still arrives through onResDataResult, built from
                        // the envelope. onFailed is reached only from the portal's own failure
                        // callback.
                        onResult.onResDataResult(new UserpermissionTchRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                // Unlike the success path, there is no null check on onResult here.
                onResult.onFailed();
            }
        });
    }

    /**
     * Listener for userpermissionTch. Like several later listeners it declares onFailed first; the
     * order has no effect on implementers.
     */
    public interface OnUserpermissionTchResult {
        void onFailed();

        void onResDataResult(UserpermissionTchRet result);
    }

    /**
     * URL-encodes one query value as UTF-8 with form encoding, so a space becomes + and & becomes
     * %26, which keeps a titleLike value from splitting the query string.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on the platform, so this fallback to the raw text is
            // reached only if that charset lookup fails.
            return String.valueOf(value);
        }
    }

    /**
     * Sends the teacher analysis query through portal rather than portalGet. The filters go in the
     * URL and the permissions go in reqData. No AuthToken is added to reqData here.
     */
    public void analysislistTch(String category,
                                String endDayMs,
                                String examType,
                                String examinationStatus,
                                String gradeCode,
                                int pageNum,
                                int pageSize,
                                Map<String, List<PermissionGradeBean>> map,
                                String startDayMs,
                                String titleLike,
                                final OnAnalysislistTchResult onResult) {
        // The body map carries just the permissions object, under the key permissions.
        Map<String, Object> reqData = new HashMap<>();
        // The permissions map is serialized with GsonUtil and then parsed back into a JSONObject.
        // This makes it travel in reqData as a nested object rather than as a quoted string.
        String paramStr = GsonUtil.toJson(map);
        Logger.d(TAG, "analysislistTch", "permissionStr=" + paramStr);

        try {
            // If the serialized map does not parse as a JSON object, the permissions key is left
            // out and the request is still sent with an empty body map.
            JSONObject permissionObj = new JSONObject(paramStr);
            reqData.put("permissions", permissionObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Filter values are URL-encoded into the query string. A null String argument
        // appears as the literal text null, and the page values are rendered in decimal, e.g.
        // pageNum=2&pageSize=20.
        String url = Server.URL_BASE_SERVER + "/examcenter/teacher/exam/analysislist?category=" + encodeQueryValue(category)
                + "&endDayMs=" + encodeQueryValue(endDayMs)
                + "&examType=" + encodeQueryValue(examType)
                + "&examinationStatus=" + encodeQueryValue(examinationStatus)
                + "&gradeCode=" + encodeQueryValue(gradeCode)
                + "&pageNum=" + pageNum
                + "&pageSize=" + pageSize
                + "&startDayMs=" + encodeQueryValue(startDayMs)
                + "&titleLike=" + encodeQueryValue(titleLike);

        // Unlike userpermissionTch, both listener calls in this request are null-checked.
        portal(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "analysislistTch", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    AnalysislistTchRet result = mGson.fromJson(json.trim(), AnalysislistTchRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new AnalysislistTchRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for analysislistTch; both of its calls are null-checked.
     */
    public interface OnAnalysislistTchResult {
        void onFailed();

        void onResDataResult(AnalysislistTchRet result);
    }

    /**
     * Fetches the student's task count. The listener may be null on both paths.
     */
    public void taskCount(final OnTaskCountResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

        // Student task path under examcenter; only the AuthToken is sent.
        String url = Server.URL_BASE_SERVER + "/examcenter/student/task/count";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "taskCount", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    TaskCountRet result = mGson.fromJson(json.trim(), TaskCountRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new TaskCountRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    //教师端工作台未完成任务
    public interface OnTaskCountResult {
        void onFailed();

        void onResDataResult(TaskCountRet result);
    }

    /**
     * Student exam list query. reqData holds only String values, so the two list filters are
     * flattened into comma-separated strings first.
     */
    public void examQueryList(String category,
                              String endDayMs,
                              List<String> examPaperStatus,
                              String examType,
                              List<String> examinationStatus,
                              int pageNum,
                              int pageSize,
                              String startDayMs,
                              String titleLike,
                              final OnExamQueryListResult onResult) {
        String strStatus = "";
        String strExamStatus = "";

        // Joins the list with commas, e.g. ["1","3"] becomes "1,3", and the substring drops the
        // trailing comma. A null or empty list is still sent, as an empty string.
        if (examPaperStatus != null && examPaperStatus.size() > 0) {
            for (String temp : examPaperStatus) {
                strStatus += temp + ",";
            }

            strStatus = strStatus.substring(0, strStatus.length() - 1);
        }

        // Same joining rule as examPaperStatus: null or empty gives "" and the parameter is still
        // present.
        if (examinationStatus != null && examinationStatus.size() > 0) {
            for (String temp : examinationStatus) {
                strExamStatus += temp + ",";
            }

            strExamStatus = strExamStatus.substring(0, strExamStatus.length() - 1);
        }


        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

        // The plain String filters go in as given, including null; only the two list filters are
        // flattened first.
        reqData.put("category", category);
        reqData.put("endDayMs", endDayMs);
        reqData.put("examPaperStatus", strStatus);
        reqData.put("examType", examType);
        reqData.put("examinationStatus", strExamStatus);
        reqData.put("pageNum", pageNum + "");
        reqData.put("pageSize", pageSize + "");
        reqData.put("startDayMs", startDayMs);
        reqData.put("titleLike", titleLike);

        String url = Server.URL_BASE_SERVER + "/examcenter/student/exam/querylist";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "examQueryList", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    ExamQueryListRet result = mGson.fromJson(json.trim(), ExamQueryListRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new ExamQueryListRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * 查考试清单V2
     *
     * @param courseCode
     * @param pageNum
     * @param pageSize
     * @param onResult
     */
    public void examQueryListV2(String courseCode,
                                int pageNum,
                                int pageSize,
                                final OnExamQueryListResult onResult) {

        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

        // A null or empty courseCode leaves the parameter out entirely, whereas examQueryList
        // sends its empty filters as "".
        if (!TextUtils.isEmpty(courseCode)) {
            reqData.put("courseCode", courseCode);
        }

        // Page numbers always go as text, e.g. 1 and 20 become "1" and "20".
        reqData.put("pageNum", pageNum + "");
        reqData.put("pageSize", pageSize + "");

        String url = Server.URL_BASE_SERVER + "/examcenter/student/exam/querylist_v2";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "examQueryListV2", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    ExamQueryListRet result = mGson.fromJson(json.trim(), ExamQueryListRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new ExamQueryListRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * Shared by examQueryList and examQueryListV2. Both parse into ExamQueryListRet, so one
     * implementation can serve either call.
     */
    public interface OnExamQueryListResult {
        void onFailed();

        void onResDataResult(ExamQueryListRet result);
    }

    /**
     * Fetches the report template parameters for one examination and page. The id is sent as its
     * decimal text, and onResult must be non-null for the failure path.
     */
    public void roleTemplate(long examinationId,
                             String page,
                             final OnRoleTemplateResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

        reqData.put("examinationId", examinationId + "");
        // page is put as given, next to the examination id.
        reqData.put("page", page);

        String url = Server.URL_BASE_SERVER + "/examcenter/common/info/report/template/role/page/param";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "roleTemplate", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    RoleTemplateRet result = mGson.fromJson(json.trim(), RoleTemplateRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new RoleTemplateRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                // onResult is called without a null check here.
                onResult.onFailed();
            }
        });
    }

    //获取角色模板
    public interface OnRoleTemplateResult {
        void onFailed();

        void onResDataResult(RoleTemplateRet result);
    }

    /**
     * Fetches basic info for all courses of one examination. onResult must be non-null for the
     * failure path.
     */
    public void allcourseBasicinfo(long examinationId,
                                   final OnAllcourseBasicinfoResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

        // Sent as decimal text, e.g. 1001 becomes "1001".
        reqData.put("examinationId", examinationId + "");

        String url = Server.URL_BASE_SERVER + "/examcenter/student/exam/allcourse/basicinfo";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "allcourseBasicinfo", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    AllcourseBasicinfoRet result = mGson.fromJson(json.trim(), AllcourseBasicinfoRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new AllcourseBasicinfoRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                // onResult is called without a null check here.
                onResult.onFailed();
            }
        });
    }

    /**
     * Listener for allcourseBasicinfo; it must be non-null for the failure path.
     */
    public interface OnAllcourseBasicinfoResult {
        void onFailed();

        void onResDataResult(AllcourseBasicinfoRet result);
    }

    /**
     * Fetches basic info for one exam paper. onResult must be non-null for the failure path.
     */
    public void examBasicinfo(long exampaperId,
                              final OnExamBasicinfoResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

        reqData.put("exampaperId", exampaperId + "");

        String url = Server.URL_BASE_SERVER + "/examcenter/student/exam/basicinfo";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "examBasicinfo", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    ExamBasicinfoRet result = mGson.fromJson(json.trim(), ExamBasicinfoRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new ExamBasicinfoRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                // onResult is called without a null check here.
                onResult.onFailed();
            }
        });
    }

    /**
     * Listener for examBasicinfo; required for failures.
     */
    public interface OnExamBasicinfoResult {
        void onFailed();

        void onResDataResult(ExamBasicinfoRet result);
    }

    /**
     * Fetches the history view of one exam paper. onResult must be non-null for the failure path.
     */
    public void examHistoryView(long exampaperId,
                                final OnExamHistoryViewResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

        reqData.put("exampaperId", exampaperId + "");

        String url = Server.URL_BASE_SERVER + "/examcenter/student/exam/historyview";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "examHistoryView", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    ExamHistoryViewRet result = mGson.fromJson(json.trim(), ExamHistoryViewRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new ExamHistoryViewRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                // onResult is called without a null check here.
                onResult.onFailed();
            }
        });
    }


    /**
     * Listener for examHistoryView; required for failures.
     */
    public interface OnExamHistoryViewResult {
        void onFailed();

        void onResDataResult(ExamHistoryViewRet result);
    }

    /**
     * pageNum is final because the anonymous callback reads it when the response arrives.
     */
    public void collectionHistory(final int pageNum,
                                  int pageSize,
                                  final OnCollectionHistoryResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

        reqData.put("pageNum", pageNum + "");
        reqData.put("pageSize", pageSize + "");

        String url = Server.URL_BASE_SERVER + "/examcenter/student/collection/questioncart/history";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "collectionHistory", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    CollectionHistoryRet result = mGson.fromJson(json.trim(), CollectionHistoryRet.class);
                    // Only the first page is cached, so later pages never overwrite the stored
                    // response.
                    if (pageNum == 1) {
                        // The key carries the user id, so each account keeps its own copy. The raw
                        // response text is stored rather than the parsed object.
                        if ("SUCCESS".equals(result.getCode())) {
                            // The literal equals COLLECTIONHISTORY_SP_KEY, so the entry is that
                            // constant followed by the id.
                            mSpUtils.put("COLLECTIONHISTORY_SP_KEY" + App.user.getId(), json);
                        }
                    }

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new CollectionHistoryRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * Deletes one question cart entry through portaldelete. The id is sent as its decimal text.
     */
    public void deleteCollectionHistory(long questionCartId,
                                        final OnDeleteCollectionHistoryResult onResult) {
        Map<String, Object> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());
        reqData.put("questionCartId", questionCartId + "");

        // The id travels in the params, not the path, and portaldelete sends them with a DELETE.
        String url = Server.URL_BASE_SERVER + "/examcenter/student/collection/questioncart";

        portaldelete(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "deleteCollectionHistory", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    DeleteCollectionHistoryRet result = mGson.fromJson(json.trim(), DeleteCollectionHistoryRet.class);

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new DeleteCollectionHistoryRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    //删除浏览记录
    public interface OnDeleteCollectionHistoryResult {
        /**
         * Listener for deleteCollectionHistory; nullable on both paths.
         */
        void onFailed();

        void onResDataResult(DeleteCollectionHistoryRet result);
    }

    //获取浏览记录
    public interface OnCollectionHistoryResult {
        /**
         * Listener for collectionHistory; nullable on both paths.
         */
        void onFailed();

        void onResDataResult(CollectionHistoryRet result);
    }

    /**
     * Fetches the collected-question overview and caches every successful response per user.
     * onResult must be non-null for the failure path.
     */
    public void collectionQuestOverview(boolean bySubject,
                                        String clientType,
                                        final OnCollectionQuestOverviewResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());
        reqData.put("bySubject", bySubject + "");
        // clientType is put as given, and bySubject goes as true or false.
        reqData.put("clientType", clientType);

        String url = Server.URL_BASE_SERVER + "/examcenter/student/collection/question/overview";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "collectionQuestOverview", "json="
                        + json);

                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (Result.isDataValid(resData)) {
                    CollectionQuestOverviewRet result = mGson.fromJson(json.trim(), CollectionQuestOverviewRet.class);

                    // This key is written whatever bySubject and clientType were, so it holds the
                    // response of whichever variant last succeeded for this user.
                    if ("SUCCESS".equals(result.getCode())) {
                        // The literal equals COLLECTIONQUESTOVERVIEW_SP_KEY, so readers can
                        // rebuild the key from the constant and the user id.
                        mSpUtils.put("COLLECTIONQUESTOVERVIEW_SP_KEY" + App.user.getId(), json);
                    }

                    if (onResult != null) {
                        onResult.onResDataResult(result);
                    }

                }
                else {
                    if (onResult != null) {
                        onResult.onResDataResult(new CollectionQuestOverviewRet(resData));
                    }
                }
            }

            @Override
            public void onFailed() {
                // onResult is called without a null check here.
                onResult.onFailed();
            }
        });
    }

    /**
     * Listener for collectionQuestOverview; required for failures.
     */
    public interface OnCollectionQuestOverviewResult {
        void onFailed();

        void onResDataResult(CollectionQuestOverviewRet result);
    }

    /**
     * Logs in with a key, sending the current AuthToken along with it. onResult must be non-null
     * for the failure path.
     */
    public void loginbykey(String key,
                           final OnLoginbykeyResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());
        // key is put as given, alongside the current AuthToken.
        reqData.put("key", key);

        String url = Server.URL_BASE_SERVER + "/usercenter/nnauth/user/loginbykey";

        portalGet(url, reqData, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "loginbykey", "json="
                        + json);

                // Unlike the other calls, the envelope is handed over without an isDataValid check
                // and without a typed parse. The caller has to inspect the result code itself.
                Result resData = mGson.fromJson(json.trim(), Result.class);

                if (onResult != null) {
                    onResult.onResDataResult(resData);
                }
            }

            @Override
            public void onFailed() {
                // onResult is called without a null check here.
                onResult.onFailed();
            }
        });
    }

    //密码免输入登录使用
    public interface OnLoginbykeyResult {
        /**
         * Listener for loginbykey; onResDataResult gets the raw envelope and must be checked by
         * code.
         */
        void onFailed();

        void onResDataResult(Result result);
    }

    /**
     * 检查app更新
     */
    public void isreleaseversion(final OnIsReleaseVersionResult onResult){
        // Unlike the other calls, this one builds a String map, sends it with portalGet, and
        // authenticates with App.userData's AuthToken rather than App.token.
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        // This clienttype differs from the ANDROID value that checkNewVersion and isReleaseVersion
        // send.
        params.put("clienttype", "ANDROID_STUDENT");
        // The installed app's own version, read at call time from PackageUtil.
        params.put("version", PackageUtil.getVersion(App.getContext()));
        portalGet(Server.URL_BASE_SERVER + "/basicdata/common/appclient/nnauth/isreleaseversion",
                params, new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "isreleaseversion", "json=" + json);
                        // The body is parsed twice: first as a plain Result to test
                        // Result.isUpdateDataValid, and then as CheckNewVersionRet only when that
                        // test passes. When it fails, the listener still receives a
                        // CheckNewVersionRet built from the parsed Result, so onFailed means only
                        // that the request itself failed.
                        Result result = mGson.fromJson(json.trim(), Result.class);
                        if (Result.isUpdateDataValid(result)) {
                            CheckNewVersionRet checkNewVersionRet = mGson.fromJson(json.trim(),
                                    CheckNewVersionRet.class);
                            if (onResult != null) {
                                onResult.onResDataResult(checkNewVersionRet);
                            }
                        } else {
                            if (onResult != null) {
                                onResult.onResDataResult(new CheckNewVersionRet(result));
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onResult != null) {
                            onResult.onFailed();
                        }
                    }
                });
    }

    //检查Token
    public interface OnCheckTokenResult{
        /**
         * Listener for checkToken; it receives the envelope as is.
         */
        void onResDataResult(Result resdata);
        void onFailed();
    }

    /**
     * token是否有效
     */
    public void checkToken(final OnCheckTokenResult onCheckTokenResult) {
        // POSTs App.token's value under the key token; App.token must be set, since getToken()
        // runs before sending. The reply is passed on without a validity check.
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/basesi/checktoken", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "checktoken", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onCheckTokenResult != null) {
                    onCheckTokenResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onCheckTokenResult != null) {
                    onCheckTokenResult.onFailed();
                }
            }
        });
    }

    //发送短信验证码
    public interface OnSendVcodeResult{
        /**
         * Listener for the basesi sendVcode overload; its type is what selects that overload.
         */
        void onResDataResult(SendVcodeRet resdata);
        void onFailed();
    }

    /**
     * 发送验证码
     */
    public void sendVcode(String mobile, final OnSendVcodeResult onSendVcodeResult){
        // Sends only mobile, with no token, so it can run before login. The reply is parsed
        // straight as SendVcodeRet.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        portal(Server.URL_BASE_SERVER + "/basesi/sendvcode", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "sendVcode", "json=" + json);
                SendVcodeRet sendVcodeRet = mGson.fromJson(json.trim(), SendVcodeRet.class);
                if (onSendVcodeResult != null) {
                    onSendVcodeResult.onResDataResult(sendVcodeRet);
                }
            }

            @Override
            public void onFailed() {
                if (onSendVcodeResult != null) {
                    onSendVcodeResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for resetNewPwd; gets the plain envelope.
     */
    public interface OnResetNewPwdResult{
        void onResDataResult(Result resdata);
        void onFailed();
    }

    /**
     * 重置密码
     */
    public void resetNewPwd(String mobile, String vcode, String newpwdmd5,
                            final OnResetNewPwdResult onResetNewPwdResult){
        Map<String, Object> params = new HashMap<>();
        // mobile and vcode are put as given; only the password is transformed.
        params.put("mobile", mobile);
        params.put("vcode", vcode);
        // The newpwdmd5 argument is hashed here before sending, so callers must pass the plain new
        // password. Passing a value that is already hashed would send the hash of a hash.
        params.put("newpwdmd5", DecodingAndEncoding.Md5(newpwdmd5));
        portal(Server.URL_BASE_SERVER + "/basesi/resetnewpwd", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "resetNewPwd", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onResetNewPwdResult != null) {
                    onResetNewPwdResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onResetNewPwdResult != null) {
                    onResetNewPwdResult.onFailed();
                }
            }
        });
    }

    /**
     * 获取用户模块
     */
    public interface OnModuleListResult{
        void onResDataResult(ModuleListRet resdata);
        void onFailed();
    }

    /**
     * 模块列表
     */
    public void moduleList(final OnModuleListResult onModuleListResult) {
        // POSTs only the token and parses the reply straight as ModuleListRet, without the
        // envelope step.
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/ncrsi/module/list", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "moduleList", "json=" + json);
                ModuleListRet moduleListRet = mGson.fromJson(json.trim(), ModuleListRet.class);
                if (onModuleListResult != null) {
                    onModuleListResult.onResDataResult(moduleListRet);
                }
            }

            @Override
            public void onFailed() {
                if (onModuleListResult != null) {
                    onModuleListResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for liveVideoList; nullable on both paths.
     */
    public interface OnLiveVideoListResult{
        void onResDataResult(LiveVideoListRet resdata);
        void onFailed();
    }

    /**
     * 直播视频列表，第一页成功时缓存到本地
     */
    public void liveVideoList(String ispagination, final int pageno, int pagesize,
                              final OnLiveVideoListResult onLiveVideoListResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        // ispagination is put as given.
        params.put("ispagination", ispagination);
        // Paging numbers are sent as strings.
        params.put("pageno", "" + pageno);
        params.put("pagesize", "" + pagesize);
        String url;
        // Only a role of exactly "TEACHER" selects the teacher endpoint. A null, empty or any
        // other role uses the users endpoint.
        if (!TextUtils.isEmpty(App.user.getDroleid()) && "TEACHER".equals(App.user.getDroleid())) {
            url = "/ncrsi/lessoninfo/teacher/livevideolist";
        } else {
            url = "/ncrsi/lessoninfo/users/livevideolist";
        }
        portal(Server.URL_BASE_SERVER + url, params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "liveVideoList", "json=" + json);
                LiveVideoListRet liveVideoListRet = mGson.fromJson(json.trim(), LiveVideoListRet.class);
                // Only page 1 with code "1" is cached, and each save overwrites the last one. The
                // key ends with the user id, so each account on the device keeps its own copy.
                // Later pages are never stored, so the cache holds at most the first page.
                if (pageno == 1) {
                    if ("1".equals(liveVideoListRet.getCode())) {
                        mSpUtils.put("LIVE_VIDEO_LIST_SP_KEY" + App.user.getId(), json);
                    }
                }
                if (onLiveVideoListResult != null) {
                    onLiveVideoListResult.onResDataResult(liveVideoListRet);
                }
            }

            @Override
            public void onFailed() {
                if (onLiveVideoListResult != null) {
                    onLiveVideoListResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for usersSchedule; nullable on both paths.
     */
    public interface OnUsersScheduleResult{
        void onResDataResult(UsersScheduleRet resdata);
        void onFailed();
    }

    /**
     * 课程安排，第一页成功时按已结束/未结束分别缓存到本地
     */
    public void usersSchedule(final String scheduleflag, String ispagination, final int pageno,
                              int pagesize, final OnUsersScheduleResult onUsersScheduleResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        // scheduleflag is sent as given and also read by the callback to pick the cache key, which
        // is why it is final.
        params.put("scheduleflag", scheduleflag);
        params.put("ispagination", ispagination);
        params.put("pageno", "" + pageno);
        params.put("pagesize", "" + pagesize);
        String url;
        // Same role test as liveVideoList: only exactly TEACHER picks the teacher schedule path.
        if (!TextUtils.isEmpty(App.user.getDroleid()) && "TEACHER".equals(App.user.getDroleid())) {
            url = "/ncrsi/lessoninfo/teacher/schedule";
        } else {
            url = "/ncrsi/lessoninfo/users/schedule";
        }
        portal(Server.URL_BASE_SERVER + url, params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "usersSchedule", "json=" + json);
                UsersScheduleRet usersScheduleRet = mGson.fromJson(json.trim(), UsersScheduleRet.class);
                if (pageno == 1) {
                    // ncrsi replies report success as code "1", where the examcenter calls compare
                    // with SUCCESS.
                    if ("1".equals(usersScheduleRet.getCode())) {
                        // Only scheduleflag "ended" writes the completed key. Any other value,
                        // including null, writes the undo key, so a new flag value would overwrite
                        // the undo cache.
                        if ("ended".equals(scheduleflag)) {
                            mSpUtils.put("USERS_SCHEDULE_COMPLETE_SP_KEY" + App.user.getId(), json);
                        } else {
                            mSpUtils.put("USERS_SCHEDULE_UNDO_SP_KEY" + App.user.getId(), json);
                        }
                    }
                }
                if (onUsersScheduleResult != null) {
                    onUsersScheduleResult.onResDataResult(usersScheduleRet);
                }
            }

            @Override
            public void onFailed() {
                if (onUsersScheduleResult != null) {
                    onUsersScheduleResult.onFailed();
                }
            }
        });
    }

    //获取录像文件地址接口
    public interface OnCheckPlayInfoResult{
        /**
         * Listener for checkPlayInfo; nullable on both paths.
         */
        void onResDataResult(CheckPlayInfoRet resdata);
        void onFailed();
    }

    /**
     * 检查某期直播的播放信息
     */
    public void checkPlayInfo(String livevideoplanid, final OnCheckPlayInfoResult onCheckPlayInfoResult){
        // POSTs the plan id with the token. The users path is used for every role, and the reply
        // is parsed directly.
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        params.put("livevideoplanid", livevideoplanid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/users/lp/checkplayinfo", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "usersSchedule", "json=" + json);
                CheckPlayInfoRet checkPlayInfoRet = mGson.fromJson(json.trim(), CheckPlayInfoRet.class);
                if (onCheckPlayInfoResult != null) {
                    onCheckPlayInfoResult.onResDataResult(checkPlayInfoRet);
                }
            }

            @Override
            public void onFailed() {
                if (onCheckPlayInfoResult != null) {
                    onCheckPlayInfoResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for liveVideoPlanInfo; nullable on both paths.
     */
    public interface OnLiveVideoPlanInfoResult{
        void onResDataResult(LiveVideoPlanInfoRet resdata);
        void onFailed();
    }

    /**
     * 直播视频某期信息
     */
    public void liveVideoPlanInfo(String livevideoplanid, final OnLiveVideoPlanInfoResult onLiveVideoPlanInfoResult){
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        params.put("livevideoplanid", livevideoplanid);
        String url;
        // Role decides the path as in liveVideoList; a null or empty role counts as not a teacher.
        if (!TextUtils.isEmpty(App.user.getDroleid()) && "TEACHER".equals(App.user.getDroleid())) {
            url = "/ncrsi/lesson/teacher/lp/livevideoplaninfo";
        } else {
            url = "/ncrsi/lesson/users/lp/livevideoplaninfo";
        }
        portal(Server.URL_BASE_SERVER + url, params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "liveVideoPlanInfo", "json=" + json);
                LiveVideoPlanInfoRet liveVideoPlanInfoRet = mGson.fromJson(json.trim(),
                        LiveVideoPlanInfoRet.class);
                if (onLiveVideoPlanInfoResult != null) {
                    onLiveVideoPlanInfoResult.onResDataResult(liveVideoPlanInfoRet);
                }
            }

            @Override
            public void onFailed() {
                if (onLiveVideoPlanInfoResult != null) {
                    onLiveVideoPlanInfoResult.onFailed();
                }
            }
        });
    }

    /**
     * Shares MissionVideoinfoRet with OnMissionVideoinfoResult. The two listeners cannot be
     * substituted for each other.
     */
    public interface OnXiaobenvideoplaninfoResult{
        void onResDataResult(MissionVideoinfoRet resdata);
        void onFailed();
    }

    /**
     * 小本视频信息
     */
    public void xiaobenvideoplaninfo(String videoplanid, final OnXiaobenvideoplaninfoResult onXiaobenvideoplaninfoResult){
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        params.put("videoplanid", videoplanid);
        // The teacher path is used for every role.
        portal(Server.URL_BASE_SERVER + "/ncrsi/xiaoben/teacher/video/xiaobenvideoplaninfo",
                params, new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "xiaobenvideoplaninfo", "json=" + json);
                        MissionVideoinfoRet missionVideoinfoRet = mGson.fromJson(json.trim(), MissionVideoinfoRet.class);
                        if (onXiaobenvideoplaninfoResult != null) {
                            onXiaobenvideoplaninfoResult.onResDataResult(missionVideoinfoRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onXiaobenvideoplaninfoResult != null) {
                            onXiaobenvideoplaninfoResult.onFailed();
                        }
                    }
                });
    }

    /**
     * Shares LiveVideoPlanInfoRet with OnLiveVideoPlanInfoResult. The types stay separate, so each
     * call site needs its own listener.
     */
    public interface OnNeteaselivelpinfoResult{
        void onResDataResult(LiveVideoPlanInfoRet resdata);
        void onFailed();
    }

    /**
     * 网易云直播某期直播信息
     */
    public void neteaselivelpinfo(String livevideoplanid, final OnNeteaselivelpinfoResult onNeteaselivelpinfoResult){
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        params.put("livevideoplanid", livevideoplanid);
        // The users path is used for every role.
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/users/neteaselive/lpinfo", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "neteaselivelpinfo", "json=" + json);
                LiveVideoPlanInfoRet liveVideoPlanInfoRet = mGson.fromJson(json.trim(), LiveVideoPlanInfoRet.class);
                if (onNeteaselivelpinfoResult != null) {
                    onNeteaselivelpinfoResult.onResDataResult(liveVideoPlanInfoRet);
                }
            }

            @Override
            public void onFailed() {
                if (onNeteaselivelpinfoResult != null) {
                    onNeteaselivelpinfoResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for submitAsk; it gets the plain envelope.
     */
    public interface OnSubmitAskResult{
        void onResDataResult(Result resdata);
        void onFailed();
    }

    /**
     * 提交提问（文字和图片），videoType为1时是小本视频
     */
    public void submitAsk(int videoType, boolean isWeekend, String livevideoplanid, String mediatype,
                          String textcontent, String picurls, final OnSubmitAskResult onSubmitAskResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        // One id argument is sent under one of three names. videoType 1 wins over isWeekend, so
        // isWeekend is ignored for it.
        if (videoType == 1) {
            params.put("videoplanid", livevideoplanid);
        } else {
            if (isWeekend) {
                params.put("trainsubjectmissionid", livevideoplanid);
            } else {
                params.put("livevideoplanid", livevideoplanid);
            }
        }
        // mediatype, textcontent and picurls are put as given, including null.
        params.put("mediatype", mediatype);
        params.put("textcontent", textcontent);
        params.put("picurls", picurls);
        String url;
        // This choice must stay in step with the key chosen above, because each endpoint expects
        // its own id name. For example, videoType 0 with isWeekend true sends
        // trainsubjectmissionid to the missionask endpoint.
        if (videoType == 1) {
            url = "/ncrsi/xiaoben/users/video/submitask";
        } else {
            if (isWeekend) {
                url = "/ncrsi/tsusers/trainsubject/missionask/submitask";
            } else {
                url = "/ncrsi/lesson/users/lp/submitask";
            }
        }
        portal(Server.URL_BASE_SERVER + url, params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "submitAsk", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onSubmitAskResult != null) {
                    onSubmitAskResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onSubmitAskResult != null) {
                    onSubmitAskResult.onFailed();
                }
            }
        });
    }

    /**
     * 上传提问语音文件
     * @return 上传无返回内容时为null
     */
    public Result submitAudioAsk(String livevideoplanid, File file, int reaTimeOutSet) {
        // Runs synchronously. The Result is returned only after UploadUtil hands back the response
        // body, so the calling thread waits for the whole upload. This overload always posts to
        // the live-plan endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        params.put("livevideoplanid", livevideoplanid);
        // mediatype is fixed to VOICE here; text and pictures go through submitAsk instead.
        params.put("mediatype", "VOICE");
        // voicedata is the field name UploadUtil gets for the file, and reaTimeOutSet is passed
        // straight through.
        String json = UploadUtil.getInstance().uploadFile(file, "voicedata",
                Server.URL_BASE_SERVER + "/ncrsi/lesson/users/lp/submitask",
                params, reaTimeOutSet);
        // A null or empty response returns null without parsing. Callers must treat null as no
        // answer, which is different from a Result reporting an error.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Trimmed before parsing, like the async calls.
        Result result = mGson.fromJson(json.trim(), Result.class);
        return result;
    }

    /**
     * 上传提问语音文件，videoType为1时是小本视频
     * @return 上传无返回内容时为null
     */
    public Result submitAudioAsk(int videoType, String livevideoplanid, File file, int reaTimeOutSet) {
        // Like the overload above, but videoType 1 goes to the xiaoben endpoint with videoplanid.
        // There is no weekend branch here.
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        String url;
        if (videoType == 1) {
            // Same id-key and path pairing as submitAsk's videoType 1 branch.
            params.put("videoplanid", livevideoplanid);
            url = "/ncrsi/xiaoben/users/video/submitask";
        } else {
            params.put("livevideoplanid", livevideoplanid);
            url = "/ncrsi/lesson/users/lp/submitask";
        }
        params.put("mediatype", "VOICE");
        String json = UploadUtil.getInstance().uploadFile(file, "voicedata",
                Server.URL_BASE_SERVER + url, params, reaTimeOutSet);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Result result = mGson.fromJson(json.trim(), Result.class);
        return result;
    }

    /**
     * 文件上传接口，context和compresseflag未使用
     */
    public UploadFileRet uploadFile(Context context, File file, int reaTimeOutSet, String compresseflag) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        // filedata is the field name for the file, and reaTimeOutSet goes straight to UploadUtil.
        String json = UploadUtil.getInstance().uploadFile(file, "filedata",
                Server.URL_BASE_SERVER + "/ncrsi/utils/uploadfile", params, reaTimeOutSet);
        // Concatenation turns a null reply into the text null followed by dots rather than
        // throwing, so this log line is written either way.
        Log.v(TAG, json + "...");
        // Unlike the voice uploads, there is no empty check here. Gson returns null for a null or
        // empty body, so callers may receive null.
        UploadFileRet uploadFileRet = mGson.fromJson(json, new TypeToken<UploadFileRet>(){}.getType());
        return uploadFileRet;
    }

    /**
     * 批量图片上传，context和compresseflag未使用
     */
    public UploadFileMultiRet uploadBatchPicture(Context context, List<File> fileList, int reaTimeOutSet,
                                                 String compresseflag) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        // uploadBatchFile receives every file in fileList under the same field name, filedata.
        String json = UploadUtil.getInstance().uploadBatchFile(fileList, "filedata",
                Server.URL_BASE_SERVER + "/ncrsi/utils/uploadfile_multi", params, reaTimeOutSet);
        Log.v(TAG, json + "...");
        // As in uploadFile, a null or empty body makes Gson return null, so callers may receive
        // null.
        UploadFileMultiRet uploadFileRet = mGson.fromJson(json, new TypeToken<UploadFileMultiRet>(){}.getType());
        return uploadFileRet;
    }

    /**
     * Same payload type as OnSubmitvideoplayrecordResult; see the note there about distinct
     * listener types.
     */
    public interface OnSavePlayRecordResult{
        void onResDataResult(SavePlayRecordRet resdata);
        void onFailed();
    }

    /**
     * 保存播放进度
     */
    public void savePlayRecord(boolean isXiaoben, String isplayended, String livevideoplanid,
                               String recordmode, String playrecordid, String validplaytime, String isreplay,
                               int currtimepoint_second,
                               final OnSavePlayRecordResult onSavePlayRecordResult){
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        // The same arguments go under different keys depending on the kind. For xiaoben,
        // livevideoplanid is sent as videoplanid and playrecordid as userviewid.
        if (isXiaoben) {
            params.put("videoplanid", livevideoplanid);
        } else {
            params.put("livevideoplanid", livevideoplanid);
        }
        params.put("recordmode", recordmode);
        if (isXiaoben) {
            params.put("userviewid", playrecordid);
        } else {
            params.put("playrecordid", playrecordid);
        }
        params.put("validplaytime", validplaytime);
        // isreplay is left out only for teachers. A null or empty role counts as non-teacher and
        // still sends it.
        if (TextUtils.isEmpty(App.user.getDroleid()) || !"TEACHER".equals(App.user.getDroleid())) {
            params.put("isreplay", isreplay);
        }
        // Sent as text, e.g. 95 seconds becomes "95".
        params.put("currtimepoint_second", "" + currtimepoint_second);
        // isplayended is sent only for xiaoben. For live plans the argument is dropped.
        if (isXiaoben) {
            params.put("isplayended", isplayended);
        }
        String method;
        // Four endpoints in all: kind (xiaoben or live plan) times role (teacher or not).
        if (isXiaoben) {
            if (!TextUtils.isEmpty(App.user.getDroleid()) && "TEACHER".equals(App.user.getDroleid())) {
                method = "/ncrsi/xiaoben/teacher/video/saveuserview";
            } else {
                method = "/ncrsi/xiaoben/users/video/saveuserview";
            }
        } else {
            if (!TextUtils.isEmpty(App.user.getDroleid()) && "TEACHER".equals(App.user.getDroleid())) {
                method = "/ncrsi/lesson/teacher/lp/saveplayrecord";
            } else {
                method = "/ncrsi/lesson/users/lp/saveplayrecord";
            }
        }
        // Logs every parameter, including ids, before the request is sent.
        Logger.d(TAG, "savePlayRecord", "method=" + method + ", isXiaoben=" + isXiaoben +
                ", isplayended=" + isplayended + ", livevideoplanid=" + livevideoplanid +
                ", recordmode=" + recordmode + ", playrecordid=" + playrecordid +
                ", validplaytime=" + validplaytime + ", isreplay=" + isreplay +
                ", currtimepoint_second=" + currtimepoint_second);
        portal(Server.URL_BASE_SERVER + method, params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "savePlayRecord", "json=" + json);
                SavePlayRecordRet savePlayRecordRet = mGson.fromJson(json.trim(), SavePlayRecordRet.class);
                if (onSavePlayRecordResult != null) {
                    onSavePlayRecordResult.onResDataResult(savePlayRecordRet);
                }
            }

            @Override
            public void onFailed() {
                if (onSavePlayRecordResult != null) {
                    onSavePlayRecordResult.onFailed();
                }
            }
        });
    }


    //上传头像
    public SetHeadImgRet setHeadImg(File file, int readTimeOutSec) {
        // Blocks until UploadUtil.uploadFile returns the reply text. The file goes under the field
        // name content, with only the token beside it.
        Map<String, String> body = new HashMap<>();
        body.put("token", App.token.getToken());
        String json = UploadUtil.getInstance().uploadFile(file, "content",
                Server.URL_BASE_SERVER + "/ncrsi/user/setheadimg", body, readTimeOutSec);
        // As in askanswervoiceT, a null or empty reply returns null instead of parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Trimmed and parsed into SetHeadImgRet.
        return mGson.fromJson(json.trim(), SetHeadImgRet.class);
    }


    //获取公告列表
    public void getNoticeList(String livevideoplanid, String fetchflag, final OnGetNoticeListResult onGetNoticeListResult) {
        // POSTs the plan id and fetchflag as given with the token. Nothing is cached here, unlike
        // noticelistT.
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("livevideoplanid", livevideoplanid);
        body.put("fetchflag", fetchflag);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/users/lp/getnoticelist", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "getNoticeList", "json=" + response);
                // The response is trimmed before parsing, so surrounding whitespace in the body
                // does not affect the result.
                GetNoticeListRet getNoticeListRet = mGson.fromJson(response.trim(), GetNoticeListRet.class);
                if (onGetNoticeListResult != null)
                    onGetNoticeListResult.onResDataResult(getNoticeListRet);
            }

            @Override
            public void onFailed() {
                if (onGetNoticeListResult != null)
                    onGetNoticeListResult.onFailed();
            }
        });
    }

    /**
     * Receives either the parsed notice list or a failure with no detail.
     */
    public interface OnGetNoticeListResult {
        void onResDataResult(GetNoticeListRet getNoticeListRet);
        void onFailed();
    }


    //提问检查
    public void askcheck(int planType, boolean isCompulsory, String livevideoplanid, final OnAskcheckResult onAskcheckResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        // Only planType 1 selects the video key, and it takes precedence over isCompulsory. Every
        // other planType falls through to isCompulsory, then to the live plan key. The URL chosen
        // below follows the same order.
        if (planType == 1)
            body.put("videoplanid", livevideoplanid);
        else if (isCompulsory)
            body.put("trainsubjectmissionid", livevideoplanid);
        else
            body.put("livevideoplanid", livevideoplanid);
        // Keep in step with the key choice above, which uses the same planType-then-isCompulsory
        // precedence.
        String url = planType == 1 ? "/ncrsi/xiaoben/users/video/askcheck" :
                (isCompulsory ? "/ncrsi/tsusers/trainsubject/missionask/askcheck" :
                        "/ncrsi/lesson/users/lp/askcheck");
        portal(Server.URL_BASE_SERVER + url, body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "askcheck", "json=" + response);
                AskcheckRet askcheckRet = mGson.fromJson(response.trim(), AskcheckRet.class);
                if (onAskcheckResult != null)
                    onAskcheckResult.onResDataResult(askcheckRet);
            }

            @Override
            public void onFailed() {
                if (onAskcheckResult != null)
                    onAskcheckResult.onFailed();
            }
        });
    }

    /**
     * Listener for askcheck; nullable on both paths.
     */
    public interface OnAskcheckResult {
        void onResDataResult(AskcheckRet askcheckRet);
        void onFailed();
    }


    //获取欢迎页图片url
    public void getcoverimg(final OnGetCoverimgResult onGetCoverimgResult) {
        // This request sends no body, not even a token.
        portal(Server.URL_BASE_SERVER + "/basesi/mobile/welcomescreenimg", null, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "getcoverimg", "json=" + response);
                GetCovingRet getCovingRet = mGson.fromJson(response.trim(), GetCovingRet.class);
                // The raw reply is stored only when the code is "1". A failed fetch therefore
                // leaves the previously cached cover image response in place.
                if (getCovingRet.getCode().equals("1")) {
                    // Stored with no user suffix, so every account on the device shares one cover
                    // image entry.
                    mSpUtils.put("GET_COVERIMG_SP_KEY", response);
                }
                // This callback has no null check, unlike the other requests, so callers must pass
                // a non-null listener.
                onGetCoverimgResult.onResDataResult(getCovingRet);
            }

            @Override
            public void onFailed() {
                onGetCoverimgResult.onFailed();
            }
        });
    }

    /**
     * Listener for getcoverimg. Both methods are called unchecked there, so an implementation must
     * always be passed.
     */
    public interface OnGetCoverimgResult {
        void onResDataResult(GetCovingRet getCovingRet);
        void onFailed();
    }


    //拉取问答列表
    public void asklistT(boolean isXiaoben, boolean isCompulsory, String livevideoplanid, String fetchflag,
                         String isloadoneanswer, final int pageno, int pagesize, final OnAsklistTResult onAsklistTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        // The id is sent under one of three keys. isXiaoben takes precedence over isCompulsory, so
        // (true, true) sends videoplanid. The URL chosen below uses the same precedence and must
        // stay in step with this key.
        if (isXiaoben)
            body.put("videoplanid", livevideoplanid);
        else if (isCompulsory)
            body.put("trainsubjectmissionid", livevideoplanid);
        else
            body.put("livevideoplanid", livevideoplanid);
        body.put("fetchflag", fetchflag);
        // fetchflag and isloadoneanswer are put as given.
        body.put("isloadoneanswer", isloadoneanswer);
        // Paging values go as strings. For example, pageno 3 and pagesize 20 become "3" and "20".
        body.put("pageno", pageno + "");
        body.put("pagesize", pagesize + "");
        // Must pick the endpoint in the same order as the key above. Otherwise the server receives
        // an id under a key it does not read.
        String url = isXiaoben ? "/ncrsi/xiaoben/teacher/video/ask/list" :
                (isCompulsory ? "/ncrsi/lesson/teacher/lp/trainsubject/asklist" :
                        "/ncrsi/lesson/teacher/lp/ask/list");
        portal(Server.URL_BASE_SERVER + url, body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "asklistT", "json=" + response);
                AsklistTRet asklistTRet = mGson.fromJson(response.trim(), AsklistTRet.class);
                // Only a successful first page is cached, so loading later pages never overwrites
                // it. The key is per user: for user id 42 it is "ASKLISTT_SP_KEY42". The value is
                // the raw JSON string, not the parsed object.
                if (pageno == 1 && "1".equals(asklistTRet.getCode())) {
                    mSpUtils.put("ASKLISTT_SP_KEY" + App.user.getId(), response);
                }
                if (onAsklistTResult != null) {
                    onAsklistTResult.onResDataResult(asklistTRet);
                }
            }

            @Override
            public void onFailed() {
                if (onAsklistTResult != null)
                    onAsklistTResult.onFailed();
            }
        });
    }

    /**
     * Listener for asklistT; nullable on both paths.
     */
    public interface OnAsklistTResult {
        void onResDataResult(AsklistTRet asklistTRet);
        void onFailed();
    }


    //获取疑问详情
    public void askdetailT(String askid, final OnAskdetailTResult onAskanswerTResult) {
        // POSTs one askid with the token to the teacher detail path and parses the reply directly.
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("askid", askid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/ask/detail", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "askdetailT", "json=" + response);
                AskDetailTRet askDetailTRet = mGson.fromJson(response.trim(), AskDetailTRet.class);
                if (onAskanswerTResult != null)
                    onAskanswerTResult.onResDataResult(askDetailTRet);
            }

            @Override
            public void onFailed() {
                if (onAskanswerTResult != null)
                    onAskanswerTResult.onFailed();
            }
        });
    }

    /**
     * Listener for askdetailT; nullable on both paths.
     */
    public interface OnAskdetailTResult {
        void onResDataResult(AskDetailTRet askDetailTRet);
        void onFailed();
    }


    //对疑问进行作答
    public AskAnswerTRet askanswervoiceT(String askid, String answerid, File file, int readTimeOutSec) {
        // Blocks until the upload returns; askid and answerid go beside the voice file as plain
        // fields.
        Map<String, String> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("askid", askid);
        body.put("answerid", answerid);
        body.put("mediatype", "VOICE");
        String json = UploadUtil.getInstance().uploadFile(file, "voicedata",
                Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/ask/answer/saveorupdate", body, readTimeOutSec);
        // TextUtils.isEmpty covers both null and "". In either case the method returns null
        // instead of parsing, so callers must handle a null result.
        if (TextUtils.isEmpty(json))
            return null;
        AskAnswerTRet askAnswerTRet = mGson.fromJson(json.trim(), AskAnswerTRet.class);
        return askAnswerTRet;
    }

    /**
     * Posts a non-upload answer to the same saveorupdate endpoint as the voice upload. mediatype
     * tells the server which of textcontent or picurls applies.
     */
    public void askanswerT(String askid, String answerid, String mediatype, String textcontent,
                           String picurls, final OnAskanswerTResult onAskanswerTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("askid", askid);
        body.put("answerid", answerid);
        body.put("mediatype", mediatype);
        body.put("textcontent", textcontent);
        body.put("picurls", picurls);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/ask/answer/saveorupdate", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "askanswerT", "json=" + response);
                AskAnswerTRet askAnswerTRet = mGson.fromJson(response.trim(), AskAnswerTRet.class);
                if (onAskanswerTResult != null)
                    onAskanswerTResult.onResDataResult(askAnswerTRet);
            }

            @Override
            public void onFailed() {
                if (onAskanswerTResult != null)
                    onAskanswerTResult.onFailed();
            }
        });
    }

    /**
     * Listener for askanswerT; askanswervoiceT returns the same AskAnswerTRet directly instead.
     */
    public interface OnAskanswerTResult {
        void onResDataResult(AskAnswerTRet askanswerTRet);
        void onFailed();
    }


    //设置作答置顶标记
    public void answerTopflagset(String answerid, String topflag, final OnAnswerTopflagsetResult onAnswerTopflagsetResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("answerid", answerid);
        // topflag is put as given.
        body.put("topflag", topflag);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/ask/answer/topflagset", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "answerTopflagset", "json=" + response);
                Result result = mGson.fromJson(response.trim(), Result.class);
                if (onAnswerTopflagsetResult != null)
                    onAnswerTopflagsetResult.onResDataResult(result);
            }

            @Override
            public void onFailed() {
                if (onAnswerTopflagsetResult != null)
                    onAnswerTopflagsetResult.onFailed();
            }
        });
    }

    /**
     * Listener for answerTopflagset; it gets the plain envelope.
     */
    public interface OnAnswerTopflagsetResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //教师删除疑问作答
    public void askanswerdeleteT(String answerid, final OnAskanswerdeleteTResult onAskanswerdeleteTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        // Only the answer id and the token are sent, and the envelope is passed on as Result.
        body.put("answerid", answerid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/ask/answer/delete", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "askanswerdeleteT", "json=" + response);
                Result result = mGson.fromJson(response.trim(), Result.class);
                if (onAskanswerdeleteTResult != null)
                    onAskanswerdeleteTResult.onResDataResult(result);
            }

            @Override
            public void onFailed() {
                if (onAskanswerdeleteTResult != null)
                    onAskanswerdeleteTResult.onFailed();
            }
        });
    }

    /**
     * Listener for askanswerdeleteT; gets the plain envelope.
     */
    public interface OnAskanswerdeleteTResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //对疑问进行操作
    public void askoperateT(String askid, String operateflag, final OnAskoperateTResult onAskoperateTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("askid", askid);
        // operateflag is put as given.
        body.put("operateflag", operateflag);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/ask/operate", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "askoperateT", "json=" + response);
                Result result = mGson.fromJson(response.trim(), Result.class);
                if (onAskoperateTResult != null)
                    onAskoperateTResult.onResDataResult(result);
            }

            @Override
            public void onFailed() {
                if (onAskoperateTResult != null)
                    onAskoperateTResult.onFailed();
            }
        });
    }

    /**
     * Listener for askoperateT; gets the plain envelope.
     */
    public interface OnAskoperateTResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //拉取公告列表
    public void noticelistT(String livevideoplanid, final OnNoticelistTResult onNoticelistTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("livevideoplanid", livevideoplanid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/notice/list", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "noticelistT", "json=" + response);
                GetNoticeListRet getNoticeListRet = mGson.fromJson(response.trim(), GetNoticeListRet.class);
                // A successful reply is cached raw under a per-user key, for example
                // "NOTICELIST_SP_KEY42" for user 42. Every successful call overwrites it, because
                // there is no paging here.
                if ("1".equals(getNoticeListRet.getCode())) {
                    mSpUtils.put("NOTICELIST_SP_KEY" + App.user.getId(), response);
                }
                if (onNoticelistTResult != null)
                    onNoticelistTResult.onResDataResult(getNoticeListRet);
            }

            @Override
            public void onFailed() {
                if (onNoticelistTResult != null)
                    onNoticelistTResult.onFailed();
            }
        });
    }

    /**
     * Takes the same GetNoticeListRet as OnGetNoticeListResult, but as a separate interface.
     */
    public interface OnNoticelistTResult {
        void onResDataResult(GetNoticeListRet getNoticeListRet);
        void onFailed();
    }


    //新增或修改一条公告
    public void noticesaveorupdateT(String livevideoplanid, String noticeid, String noticecontent,
                                   String noticepicflags, final OnNoticesaveorupdateTResult onNoticesaveorupdateTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("livevideoplanid", livevideoplanid);
        body.put("noticeid", noticeid);
        body.put("noticecontent", noticecontent);
        // The noticepicflags argument is sent under the key noticepicurls.
        body.put("noticepicurls", noticepicflags);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/notice/saveorupdate", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "noticesaveorupdateT", "json=" + response);
                NoticesaveorupdateTRet noticesaveorupdateTRet = mGson.fromJson(response.trim(), NoticesaveorupdateTRet.class);
                if (onNoticesaveorupdateTResult != null)
                    onNoticesaveorupdateTResult.onResDataResult(noticesaveorupdateTRet);
            }

            @Override
            public void onFailed() {
                if (onNoticesaveorupdateTResult != null)
                    onNoticesaveorupdateTResult.onFailed();
            }
        });
    }

    /**
     * Listener for noticesaveorupdateT; nullable on both paths.
     */
    public interface OnNoticesaveorupdateTResult {
        void onResDataResult(NoticesaveorupdateTRet noticesaveorupdateTRet);
        void onFailed();
    }


    //删除一条公告
    public void noticedeleteT(String noticeid, final OnNoticedeleteTResult onNoticedeleteTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        // No cache entry is touched here, so NOTICELIST_SP_KEY can still hold the deleted notice
        // until noticelistT runs again.
        body.put("noticeid", noticeid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/notice/delete", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "noticedeleteT", "json=" + response);
                Result result = mGson.fromJson(response.trim(), Result.class);
                if (onNoticedeleteTResult != null)
                    onNoticedeleteTResult.onResDataResult(result);
            }

            @Override
            public void onFailed() {
                if (onNoticedeleteTResult != null)
                    onNoticedeleteTResult.onFailed();
            }
        });
    }

    /**
     * Listener for noticedeleteT; gets the plain envelope.
     */
    public interface OnNoticedeleteTResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //查询收件地址
    public void receiveaddressGet(final OnReceiveaddressGetResult onReceiveaddressGetResult) {
        // POSTs only the token and parses the address straight into ReceiveaddressGetRet.
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/ncrsi/user/receiveaddress/get", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "receiveaddressGet", "json=" + response);
                ReceiveaddressGetRet receiveaddressGetRet = mGson.fromJson(response.trim(), ReceiveaddressGetRet.class);
                if (onReceiveaddressGetResult != null)
                    onReceiveaddressGetResult.onResDataResult(receiveaddressGetRet);
            }

            @Override
            public void onFailed() {
                if (onReceiveaddressGetResult != null)
                    onReceiveaddressGetResult.onFailed();
            }
        });
    }

    /**
     * Listener for receiveaddressGet; nullable on both paths.
     */
    public interface OnReceiveaddressGetResult {
        void onResDataResult(ReceiveaddressGetRet receiveaddressGetRet);
        void onFailed();
    }


    //设置收件地址
    public void receiveaddressSet(String receaddruname, String recaddrmobile, String receaddrdetailaddr,
                                  String receaddrprovince, String receaddrcity, String receaddrarea,
                                  String receaddrstreet, String receaddrpostalcode,
                                  final OnReceiveaddressSetResult onReceiveaddressSetResult) {
        // A null postal code is replaced by an empty string, so the body always carries a non-null
        // postalcode. The other address fields are put as given, including null.
        receaddrpostalcode = receaddrpostalcode == null ? "" : receaddrpostalcode;
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        // Argument names differ from the keys: receaddruname goes as receiveuname, recaddrmobile
        // as receivemobile, receaddrdetailaddr as receiveaddress, and the rest drop the receaddr
        // prefix for receive.
        body.put("receiveuname", receaddruname);
        body.put("receivemobile", recaddrmobile);
        body.put("receiveaddress", receaddrdetailaddr);
        body.put("receiveprovince", receaddrprovince);
        body.put("receivecity", receaddrcity);
        body.put("receivearea", receaddrarea);
        body.put("receivestreet", receaddrstreet);
        body.put("postalcode", receaddrpostalcode);
        portal(Server.URL_BASE_SERVER + "/ncrsi/user/receiveaddress/set", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "receiveaddressSet", "json=" + response);
                Result result = mGson.fromJson(response.trim(), Result.class);
                if (onReceiveaddressSetResult != null)
                    onReceiveaddressSetResult.onResDataResult(result);
            }

            @Override
            public void onFailed() {
                if (onReceiveaddressSetResult != null)
                    onReceiveaddressSetResult.onFailed();
            }
        });
    }

    /**
     * Listener for receiveaddressSet; gets the plain envelope.
     */
    public interface OnReceiveaddressSetResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //上传错误日志
    @Deprecated
    public void addErrorLog(String userid, String devicetype, String os, String model, String channelid,
                            String cause, final OnAddErrorLogResult onAddErrorLogResult) {
        // The path sits directly under the base URL, and every field comes from the caller,
        // including userid, with the token added last.
        Map<String, Object> body = new HashMap<>();
        body.put("userid", userid);
        body.put("devicetype", devicetype);
        body.put("os", os);
        body.put("model", model);
        body.put("channelid", channelid);
        body.put("cause", cause);
        body.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/adderrorlog", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "adderrorlog", "json=" + response);
                Result result = mGson.fromJson(response.trim(), Result.class);
                if (onAddErrorLogResult != null)
                    onAddErrorLogResult.onResDataResult(result);
            }

            @Override
            public void onFailed() {
                if (onAddErrorLogResult != null)
                    onAddErrorLogResult.onFailed();
            }
        });
    }

    /**
     * Listener for addErrorLog; gets the plain envelope.
     */
    public interface OnAddErrorLogResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //设置用户修改密码日志状态
    public void setUserEditPasswordLogStatus(String userid, final OnSetUserEditPasswordLogStatusResult onSetUserEditPasswordLogStatusResult) {
        Map<String, Object> body = new HashMap<>();
        // The given userid is sent beside the token.
        body.put("userid", userid);
        body.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/setusereditpasswordlogstatus", body, new OnPortal() {
            @Override
            public void onPortal(String response) {
                Logger.d(TAG, "setusereditpasswordlogstatus", "json=" + response);
                Result result = mGson.fromJson(response.trim(), Result.class);
                if (onSetUserEditPasswordLogStatusResult != null)
                    onSetUserEditPasswordLogStatusResult.onResDataResult(result);
            }

            @Override
            public void onFailed() {
                if (onSetUserEditPasswordLogStatusResult != null)
                    onSetUserEditPasswordLogStatusResult.onFailed();
            }
        });
    }

    /**
     * Listener for setUserEditPasswordLogStatus; gets the plain envelope.
     */
    public interface OnSetUserEditPasswordLogStatusResult {
        void onResDataResult(Result result);
        void onFailed();
    }

    /**
     * This listener delivers a list of the Province type from cn.qqtheme.framework directly, not a
     * server Ret wrapper, so the shown code provides no status to check.
     */
    public interface OnGetCitiesResult {
        /**
         * The list is handed over as the caller receives it. Any ordering or filtering is up to
         * the code that produces it.
         */
        void onResDataResult(ArrayList<Province> provinces);

        /**
         * Reached both when the asset is empty or missing and when it parses to an empty list.
         */
        void onFailed();
    }

    /**
     * Loads the province list from assets. onGetCitiesResult is called without a null check, so it
     * must not be null.
     */
    public void getCities(final Context context, final OnGetCitiesResult onGetCitiesResult) {
        // A new Thread reads the asset on each call, so nothing is cached between calls and
        // concurrent calls each read the file.
        new Thread() {
            @Override
            public void run() {
                // 获取assets文件夹下pcas-code.json文件内容，这里为json字符串
                final String citiesStr = AssetsUtil.getFromAssets(context, "pcas-code.json");
                // The whole asset text is written to the debug log.
                Logger.d(TAG, "getChildren", ", citiesStr=" + citiesStr);
                // The asset is read off the calling thread. Parsing and both callbacks are then
                // posted back to mHandler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both an empty or missing asset and a JSON list with no entries end in
                        // onFailed. Malformed JSON makes Gson throw inside the posted Runnable,
                        // and then neither callback runs.
                        if (!TextUtils.isEmpty(citiesStr)) {
                            Type type = new TypeToken<List<Province>>() {
                            }.getType();
                            // The TypeToken carries the generic List<Province> type, which a plain
                            // class literal cannot express.
                            List<Province> list = mGson.fromJson(citiesStr, type);
                            if (list != null && list.size() > 0) {
                                // Gson builds a List target as an ArrayList by default, which is
                                // why this cast holds.
                                onGetCitiesResult.onResDataResult((ArrayList<Province>) list);
                            } else {
                                onGetCitiesResult.onFailed();
                            }
                        } else {
                            onGetCitiesResult.onFailed();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Listener for trainsubjectList; nullable on both paths.
     */
    public interface OnTrainsubjectListResult {
        void onResDataResult(TrainsubjectListRet trainsubjectListRet);

        void onFailed();
    }

    /**
     * Fetches one page of train subjects. pageno is final because the callback reads it to decide
     * whether to cache.
     */
    public void trainsubjectList(String ispagination, final int pageno, int pagesize, final
    OnTrainsubjectListResult onTrainsubjectListResult) {
        String url;
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        // ispagination is put as given.
        data.put("ispagination", ispagination);
        // Numbers go out as decimal strings, e.g. pageno 3 becomes "3".
        data.put("pageno", pageno + "");
        data.put("pagesize", pagesize + "");
        // A null or empty role, or any role other than "TEACHER", uses the tsusers endpoint. Only
        // exactly "TEACHER" switches to tsteacher.
        if (TextUtils.isEmpty(App.user.getDroleid()) || !"TEACHER".equals(App.user.getDroleid())) {// 教师角色使用教师端接口
            url = "/ncrsi/tsusers/trainsubject/list";
        } else {
            url = "/ncrsi/tsteacher/trainsubject/list";
        }
        portal(Server.URL_BASE_SERVER + url, data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "trainsubjectList", "json=" + json);
                // The reply is parsed before the cache check because its code decides whether the
                // raw text is stored.
                TrainsubjectListRet trainsubjectListRet = mGson.fromJson(json.trim(),
                        TrainsubjectListRet.class);
                // Only page 1 with code "1" is cached. The raw JSON goes under a key suffixed with
                // the user id, so each user keeps a separate copy and later pages never overwrite
                // it.
                if (pageno == 1 && "1".equals(trainsubjectListRet.getCode())) {
                    mSpUtils.put("TRAINSUBJECT_LIST_SP_KEY" + App.user.getId(), json);
                }
                if (onTrainsubjectListResult != null) {
                    onTrainsubjectListResult.onResDataResult(trainsubjectListRet);
                }
            }

            @Override
            public void onFailed() {
                if (onTrainsubjectListResult != null) {
                    onTrainsubjectListResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for trainsubjectAddclicktimes; gets the plain envelope.
     */
    public interface OnTrainsubjectAddclicktimesResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    /**
     * POSTs trainsubjectid with the token to the tsusers addclicktimes path; nothing is cached.
     */
    public void trainsubjectAddclicktimes(String trainsubjectid, final
    OnTrainsubjectAddclicktimesResult onTrainsubjectAddclicktimesResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("trainsubjectid", trainsubjectid);
        // Always the tsusers path, whatever the user's role.
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsusers/trainsubject/addclicktimes", data,
                new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "trainsubjectAddclicktimes", "json=" + json);
                        // Gson returns null for a blank body, so a listener here and in the calls
                        // below can receive a null result.
                        Result result = mGson.fromJson(json.trim(), Result.class);
                        if (onTrainsubjectAddclicktimesResult != null) {
                            onTrainsubjectAddclicktimesResult.onResDataResult(result);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onTrainsubjectAddclicktimesResult != null) {
                            onTrainsubjectAddclicktimesResult.onFailed();
                        }
                    }
                });
    }

    /**
     * Listener for missionVideoinfo; xiaobenvideoplaninfo uses OnXiaobenvideoplaninfoResult for
     * the same payload type.
     */
    public interface OnMissionVideoinfoResult {
        void onResDataResult(MissionVideoinfoRet missionVideoinfoRet);

        void onFailed();
    }

    /**
     * type picks both the request field and the endpoint. The id argument is a video plan id for
     * types 1 and 2 and a mission id otherwise.
     */
    public void missionVideoinfo(int type, String trainsubjectmissionidOrVideoplanid, final
    OnMissionVideoinfoResult onMissionVideoinfoResult) {
        String url;
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        // Types 1 and 2 both send the id as videoplanid; every other value sends
        // trainsubjectmissionid. This branch and the URL branch below must agree on which type
        // values they treat specially.
        if (type == 1) {
            data.put("videoplanid", trainsubjectmissionidOrVideoplanid);
        } else if (type == 2) {
            data.put("videoplanid", trainsubjectmissionidOrVideoplanid);
        } else {
            data.put("trainsubjectmissionid", trainsubjectmissionidOrVideoplanid);
        }
        // 1 selects the xiaoben users plan endpoint and 2 the xiaoben teacher one. Any other value
        // uses the mission endpoint chosen by role.
        if (type == 1) {
            url = "/ncrsi/xiaoben/users/video/videoplaninfo";
        } else if (type == 2) {
            url = "/ncrsi/xiaoben/teacher/video/xiaobenvideoplaninfo";
        } else {
            // Same role rule as in trainsubjectList: anything but exactly "TEACHER" takes the
            // tsusers path.
            if (TextUtils.isEmpty(App.user.getDroleid()) || !"TEACHER".equals(App.user.getDroleid())) {// 教师角色使用教师端接口
                url = "/ncrsi/tsusers/trainsubject/missionvideo/videoinfo";
            } else {
                url = "/ncrsi/tsteacher/trainsubject/missionvideo/videoinfo";
            }
        }
        portal(Server.URL_BASE_SERVER + url, data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "missionVideoinfo", "json=" + json);
                MissionVideoinfoRet missionVideoinfoRet = mGson.fromJson(json.trim(),
                        MissionVideoinfoRet.class);
                if (onMissionVideoinfoResult != null) {
                    onMissionVideoinfoResult.onResDataResult(missionVideoinfoRet);
                }
            }

            @Override
            public void onFailed() {
                if (onMissionVideoinfoResult != null) {
                    onMissionVideoinfoResult.onFailed();
                }
            }
        });
    }

    /**
     * Takes the same SavePlayRecordRet as OnSavePlayRecordResult. The two have identical
     * signatures but are distinct types, so an implementation of one cannot be passed where the
     * other is expected.
     */
    public interface OnSubmitvideoplayrecordResult {
        void onResDataResult(SavePlayRecordRet savePlayRecordRet);

        void onFailed();
    }

    /**
     * Reports one playback segment. The string fields are sent exactly as given, and the two
     * millisecond positions are converted to decimal strings.
     */
    public void submitvideoplayrecord(String trainsubjectmissionid, String videobaseid, String
            playrecordid, String realplayms, String ischangestartpoint, long laststartpointms,
                                      long lastendpointms, final OnSubmitvideoplayrecordResult
                                              onSubmitvideoplayrecordResult) {
        String url;
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("trainsubjectmissionid", trainsubjectmissionid);
        data.put("videobaseid", videobaseid);
        data.put("playrecordid", playrecordid);
        data.put("realplayms", realplayms);
        data.put("ischangestartpoint", ischangestartpoint);
        // The millisecond positions go to the server as plain numbers, e.g. 90000 as "90000". The
        // formatted times built below are for the log only.
        data.put("laststartpointms", laststartpointms + "");
        data.put("lastendpointms", lastendpointms + "");
        Logger.d(TAG, "submitvideoplayrecord", "trainsubjectmissionid=" +
                trainsubjectmissionid + ", videobaseid=" + videobaseid + ", playrecordid=" +
                playrecordid + ", realplayms=" + realplayms + ", ischangestartpoint=" +
                ischangestartpoint + ", laststartpointms=" + StringUtils.strToTime(laststartpointms
                + "") + ", lastendpointms=" + StringUtils.strToTime(lastendpointms + ""));
        // Same role rule as above: a null, empty or non-"TEACHER" role uses tsusers.
        if (TextUtils.isEmpty(App.user.getDroleid()) || !"TEACHER".equals(App.user.getDroleid()))
        {// 教师角色使用教师端接口
            url = "/ncrsi/tsusers/trainsubject/missionvideo/submitvideoplayrecord";
        } else {
            url = "/ncrsi/tsteacher/trainsubject/missionvideo/submitvideoplayrecord";
        }
        portal(Server.URL_BASE_SERVER + url, data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "submitvideoplayrecord", "json=" + json);
                SavePlayRecordRet savePlayRecordRet = mGson.fromJson(json.trim(),
                        SavePlayRecordRet.class);
                if (onSubmitvideoplayrecordResult != null) {
                    onSubmitvideoplayrecordResult.onResDataResult(savePlayRecordRet);
                }
            }

            @Override
            public void onFailed() {
                if (onSubmitvideoplayrecordResult != null) {
                    onSubmitvideoplayrecordResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for videocomplete; gets the plain envelope.
     */
    public interface OnVideocompleteResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    public void videocomplete(String trainsubjectmissionid, String videobaseid, final
    OnVideocompleteResult onVideocompleteResult) {
        // Sends the mission id and the video base id as given, with the token.
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("trainsubjectmissionid", trainsubjectmissionid);
        data.put("videobaseid", videobaseid);
        // Always the tsusers path, even for a teacher.
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsusers/trainsubject/missionvideo/videocomplete",
                data, new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "videocomplete", "json=" + json);
                        Result result = mGson.fromJson(json.trim(), Result.class);
                        if (onVideocompleteResult != null) {
                            onVideocompleteResult.onResDataResult(result);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onVideocompleteResult != null) {
                            onVideocompleteResult.onFailed();
                        }
                    }
                });
    }

    /**
     * Listener for examSubjectmissioninfo; nullable on both paths.
     */
    public interface OnExamSubjectmissioninfoResult {
        void onResDataResult(ExamSubjectmissioninfoRet examSubjectmissioninfoRet);

        void onFailed();
    }

    /**
     * Loads one marking mission for a teacher by markingmissionteacherid.
     */
    public void examSubjectmissioninfo(String markingmissionteacherid, final
    OnExamSubjectmissioninfoResult onExamSubjectmissioninfoResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("markingmissionteacherid", markingmissionteacherid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/subjectmissioninfo", data,
                new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "examSubjectmissioninfo", "json=" + json);
                        ExamSubjectmissioninfoRet examSubjectmissioninfoRet = mGson.fromJson
                                (json.trim(), ExamSubjectmissioninfoRet.class);
                        if (onExamSubjectmissioninfoResult != null) {
                            onExamSubjectmissioninfoResult.onResDataResult
                                    (examSubjectmissioninfoRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onExamSubjectmissioninfoResult != null) {
                            onExamSubjectmissioninfoResult.onFailed();
                        }
                    }
                });
    }

    /**
     * Listener for examSubjectstuanswerinfo; nullable on both paths.
     */
    public interface OnExamSubjectstuanswerinfoResult {
        void onResDataResult(ExamSubjectstuanswerinfoRet examSubjectstuanswerinfoRet);

        void onFailed();
    }

    /**
     * Loads a student's answer for marking. examid and captionsubjectid are ints sent as decimal
     * strings; userexamid is sent as given.
     */
    public void examSubjectstuanswerinfo(int examid, int captionsubjectid, String userexamid,
                                         final OnExamSubjectstuanswerinfoResult
                                                 onExamSubjectstuanswerinfoResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("examid", examid + "");
        data.put("captionsubjectid", captionsubjectid + "");
        data.put("userexamid", userexamid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/subjectstuanswerinfo",
                data, new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "examSubjectstuanswerinfo", "json=" + json);
                        ExamSubjectstuanswerinfoRet examSubjectstuanswerinfoRet = mGson.fromJson
                                (json.trim(), ExamSubjectstuanswerinfoRet.class);
                        if (onExamSubjectstuanswerinfoResult != null) {
                            onExamSubjectstuanswerinfoResult.onResDataResult
                                    (examSubjectstuanswerinfoRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onExamSubjectstuanswerinfoResult != null) {
                            onExamSubjectstuanswerinfoResult.onFailed();
                        }
                    }
                });
    }

    /**
     * Listener for savemarkinginfo; nullable on both paths.
     */
    public interface OnSavemarkinginfoResult {
        void onResDataResult(SaveMarkingInfoRet saveMarkingInfoRet);

        void onFailed();
    }

    /**
     * Saves a marking result. All fields, including score and rightorwrong, are passed through
     * unchanged as strings.
     */
    public void savemarkinginfo(String markingmissionteacherid, String userexamid, String
            userexamdetailid, String markingimgurl, String rightorwrong, String score, final
    OnSavemarkinginfoResult onSavemarkinginfoResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("markingmissionteacherid", markingmissionteacherid);
        data.put("userexamid", userexamid);
        data.put("userexamdetailid", userexamdetailid);
        data.put("markingimgurl", markingimgurl);
        data.put("rightorwrong", rightorwrong);
        data.put("score", score);
        // Posted to the tsteacher marking path, and the reply is parsed directly as
        // SaveMarkingInfoRet.
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/savemarkinginfo", data, new
                OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "savemarkinginfo", "json=" + json);
                        SaveMarkingInfoRet saveMarkingInfoRet = mGson.fromJson(json.trim(),
                                SaveMarkingInfoRet.class);
                        if (onSavemarkinginfoResult != null) {
                            onSavemarkinginfoResult.onResDataResult(saveMarkingInfoRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onSavemarkinginfoResult != null) {
                            onSavemarkinginfoResult.onFailed();
                        }
                    }
                });
    }

    /**
     * Listener for appealMarkingdetail; nullable on both paths.
     */
    public interface OnAppealMarkingdetailResult {
        void onResDataResult(AppealMarkingdetailRet appealMarkingdetailRet);

        void onFailed();
    }

    /**
     * Loads the marking detail of one appeal, identified by userexamcomplainid.
     */
    public void appealMarkingdetail(String userexamcomplainid, final
    OnAppealMarkingdetailResult onAppealMarkingdetailResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("userexamcomplainid", userexamcomplainid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/appeal/markingdetail", data
                , new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "appealMarkingdetail", "json=" + json);
                        AppealMarkingdetailRet appealMarkingdetailRet = mGson.fromJson(json.trim(),
                                AppealMarkingdetailRet.class);
                        if (onAppealMarkingdetailResult != null) {
                            onAppealMarkingdetailResult.onResDataResult(appealMarkingdetailRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onAppealMarkingdetailResult != null) {
                            onAppealMarkingdetailResult.onFailed();
                        }
                    }
                });
    }

    /**
     * Listener for appealSaveinfo. Because appealSaveinfo passes a SaveMarkingInfoRet, an
     * implementation may cast the argument to that type to read its own fields.
     */
    public interface OnAppealSaveinfoResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    /**
     * Saves the re-marking of an appeal. It sends the same marking fields as savemarkinginfo,
     * keyed by the appeal instead of the mission.
     */
    public void appealSaveinfo(String userexamcomplainid, String markingimgurl, String
            rightorwrong, String score, final OnAppealSaveinfoResult onAppealSaveinfoResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("userexamcomplainid", userexamcomplainid);
        data.put("markingimgurl", markingimgurl);
        data.put("rightorwrong", rightorwrong);
        data.put("score", score);
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/appeal/saveinfo", data, new
                OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "appealSaveinfo", "json=" + json);
                        // The reply is read as SaveMarkingInfoRet, and the listener receives it
                        // through its Result type.
                        SaveMarkingInfoRet saveMarkingInfoRet = mGson.fromJson(json.trim(),
                                SaveMarkingInfoRet.class);
                        if (onAppealSaveinfoResult != null) {
                            onAppealSaveinfoResult.onResDataResult(saveMarkingInfoRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onAppealSaveinfoResult != null) {
                            onAppealSaveinfoResult.onFailed();
                        }
                    }
                });
    }

    //教师试听课视频列表
    public interface OnTeacherListeningResult {
        /**
         * Listener for teacherListening; nullable on both paths.
         */
        void onResDataResult(TeacherListeningRet teacherListeningRet);

        void onFailed();
    }

    /**
     * Requests the listening view of a live video plan, identified by livevideoplanid.
     */
    public void teacherListening(String livevideoplanid, final OnTeacherListeningResult
            onTeacherListeningResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        data.put("livevideoplanid", livevideoplanid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/lesson/teacher/lp/listening", data, new OnPortal()
        {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "teacherListening", "json=" + json);
                TeacherListeningRet teacherListeningRet = mGson.fromJson(json.trim(),
                        TeacherListeningRet.class);
                if (onTeacherListeningResult != null) {
                    onTeacherListeningResult.onResDataResult(teacherListeningRet);
                }
            }

            @Override
            public void onFailed() {
                if (onTeacherListeningResult != null) {
                    onTeacherListeningResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for examFaultsetcount; nullable on both paths.
     */
    public interface OnExamFaultsetcountResult {
        void onResDataResult(ExamFaultsetCountRet examFaultsetCountRet);

        void onFailed();
    }

    /**
     * Sends nothing but the token.
     */
    public void examFaultsetcount(final OnExamFaultsetcountResult onExamFaultsetcountResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/ncrsi/users/exam/faultsetcount", data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "examFaultsetcount", "json=" + json);
                ExamFaultsetCountRet examFaultsetCountRet = mGson.fromJson(json.trim(),
                        ExamFaultsetCountRet.class);
                if (onExamFaultsetcountResult != null) {
                    onExamFaultsetcountResult.onResDataResult(examFaultsetCountRet);
                }
            }

            @Override
            public void onFailed() {
                if (onExamFaultsetcountResult != null) {
                    onExamFaultsetcountResult.onFailed();
                }
            }
        });
    }

    /**
     * Listener for getunfinishedmissioncount; nullable on both paths.
     */
    public interface OnGetunfinishedmissioncountResult {
        void onResDataResult(GetunfinishedmissioncountRet getunfinishedmissioncountRet);

        void onFailed();
    }

    /**
     * Sends nothing but the token, on the tsteacher marking path.
     */
    public void getunfinishedmissioncount(final OnGetunfinishedmissioncountResult
                                                  onGetunfinishedmissioncountResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/ncrsi/tsteacher/exammarking/getunfinishedmissioncount",
                data, new OnPortal() {
                    @Override
                    public void onPortal(String json) {
                        Logger.d(TAG, "getunfinishedmissioncount", "json=" + json);
                        GetunfinishedmissioncountRet getunfinishedmissioncountRet = mGson.fromJson
                                (json.trim(), GetunfinishedmissioncountRet.class);
                        if (onGetunfinishedmissioncountResult != null) {
                            onGetunfinishedmissioncountResult.onResDataResult
                                    (getunfinishedmissioncountRet);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (onGetunfinishedmissioncountResult != null) {
                            onGetunfinishedmissioncountResult.onFailed();
                        }
                    }
                });
    }

    //录入下载记录
    public interface OnDownloadrecordAddResult {
        /**
         * Listener for downloadrecordAdd; nullable on both paths.
         */
        void onResDataResult(DownloadRecordAddRet downloadRecordAddRet);

        void onFailed();
    }

    /**
     * Records a download. recordType only chooses the endpoint and is not sent itself.
     */
    public void downloadrecordAdd(int recordType, String businesstype, String businessvalue, final
    OnDownloadrecordAddResult onDownloadrecordAddResult) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", App.token.getToken());
        // businesstype and businessvalue go as given.
        data.put("businesstype", businesstype);
        data.put("businessvalue", businessvalue);
        String url;
        // Only recordType 1 uses the xiaoben endpoint. Every other value, including 0 and
        // negatives, uses the general one.
        if (recordType == 1) {
            url = "/ncrsi/downloadrecord/xiaoben/add";
        } else {
            url = "/ncrsi/downloadrecord/add";
        }
        portal(Server.URL_BASE_SERVER + url, data, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "downloadrecordAdd", "json=" + json);
                DownloadRecordAddRet downloadRecordAddRet = mGson.fromJson(json.trim(),
                        DownloadRecordAddRet.class);
                if (onDownloadrecordAddResult != null) {
                    onDownloadrecordAddResult.onResDataResult(downloadRecordAddRet);
                }
            }

            @Override
            public void onFailed() {
                if (onDownloadrecordAddResult != null) {
                    onDownloadrecordAddResult.onFailed();
                }
            }
        });
    }

    /**
     * POSTs the record id as text, e.g. 12 becomes "12". The general delete path is used for every
     * record, unlike downloadrecordAdd, which has a xiaoben branch.
     */
    public void downloadrecorDelete(int downloadrecordid,
            final OnDownloadrecordDeleteResult onDownloadrecordDeleteResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        params.put("downloadrecordid", "" + downloadrecordid);
        portal(Server.URL_BASE_SERVER + "/ncrsi/downloadrecord/delete", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "downloadrecorDelete", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onDownloadrecordDeleteResult != null) {
                    onDownloadrecordDeleteResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onDownloadrecordDeleteResult != null) {
                    onDownloadrecordDeleteResult.onFailed();
                }
            }
        });
    }

    /**
     * Pages through download records; only a successful first page is cached, as raw text.
     */
    public void downloadrecordList(String ispagination, final int pageno, int pagesize,
            final OnDownloadrecordListResult onDownloadrecordListResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        params.put("ispagination", ispagination);
        params.put("pageno", "" + pageno);
        params.put("pagesize", "" + pagesize);
        portal(Server.URL_BASE_SERVER + "/ncrsi/downloadrecord/list", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "downloadrecordList", "json=" + json);
                DownloadrecordListRet ret = mGson.fromJson(json.trim(), DownloadrecordListRet.class);
                // cache the first page for the current user
                if (pageno == 1 && "1".equals(ret.getCode())) {
                    // The literal equals DOWNLOADRECORD_LIST_SP_KEY, so the entry sits under that
                    // constant plus the user id.
                    mSpUtils.put("DOWNLOADRECORD_LIST_SP_KEY" + App.user.getId(), json);
                }
                if (onDownloadrecordListResult != null) {
                    onDownloadrecordListResult.onResDataResult(ret);
                }
            }

            @Override
            public void onFailed() {
                if (onDownloadrecordListResult != null) {
                    onDownloadrecordListResult.onFailed();
                }
            }
        });
    }

    /**
     * POSTs only the token and parses the reply straight as AgreementVersionRet; nothing is cached
     * here.
     */
    public void agreementVersion(final OnAgreementVersionResult onAgreementVersionResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/ncrsi/agreementversion", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "agreementVersion", "json=" + json);
                AgreementVersionRet ret = mGson.fromJson(json.trim(), AgreementVersionRet.class);
                if (onAgreementVersionResult != null) {
                    onAgreementVersionResult.onResDataResult(ret);
                }
            }

            @Override
            public void onFailed() {
                if (onAgreementVersionResult != null) {
                    onAgreementVersionResult.onFailed();
                }
            }
        });
    }

    /**
     * POSTs only the token and passes the reply on as a plain Result.
     */
    public void lookagreementinfo(final OnLookagreementinfoResult onLookagreementinfoResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token.getToken());
        portal(Server.URL_BASE_SERVER + "/ncrsi/lookagreementinfo", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "lookagreementinfo", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onLookagreementinfoResult != null) {
                    onLookagreementinfoResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onLookagreementinfoResult != null) {
                    onLookagreementinfoResult.onFailed();
                }
            }
        });
    }

    /**
     * GETs the newest client record with App.token's value under token and clientType
     * ANDROID_STUDENT, and parses the body straight into UpdataVersionBean. Unlike the other
     * calls, neither the request URL nor the reply body is logged here.
     */
    public void latest(final OnLatestResult onLatestResult) {
        Map<String, String> params = new HashMap<>();
        params.put("token", App.token.getToken());
        params.put("clientType", "ANDROID_STUDENT");
        portalGet(Server.URL_BASE_SERVER + "/basicdata/common/appclient/nnauth/latest", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                UpdataVersionBean bean = mGson.fromJson(json.trim(), UpdataVersionBean.class);
                if (onLatestResult != null) {
                    onLatestResult.onResDataResult(bean);
                }
            }

            @Override
            public void onFailed() {
                if (onLatestResult != null) {
                    onLatestResult.onFailed();
                }
            }
        });
    }

    /**
     * Lists the student's homework. list and course must be non-null, since list is iterated and
     * equals is called on course.
     */
    public void getHomeworkList(List<String> list, String course, final boolean isCompleted, int pageNum, int pageSize,
            final OnPracticeResult onPracticeResult) {
        Map<String, Object> params = new HashMap<>();
        // "all" means no course filter
        if (course.equals("all")) {
            // The null stays in the map under course, so the key is still present; HttpUtil.post
            // decides how it is written.
            course = null;
        }
        params.put("AuthToken", App.userData.getAuthtoken());
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                array.put(i, list.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // courses carries the whole list as a JSONArray in list order.
        params.put("courses", array);
        params.put("course", course);
        // isCompleted and the page numbers go as text.
        params.put("isCompleted", "" + isCompleted);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        portal(Server.URL_BASE_SERVER + "/homework/student/homework/list", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                PracticeCenterRet ret = mGson.fromJson(json.trim(), PracticeCenterRet.class);
                // Gson gives null for an empty body, and then no listener method runs. Otherwise
                // onPracticeResult is called without a null check.
                if (ret != null) {
                    onPracticeResult.onResDataResult(ret);
                }
            }

            @Override
            public void onFailed() {
                if (onPracticeResult != null) {
                    onPracticeResult.onFailed();
                }
            }
        });
    }

    /**
     * GETs one homework by id; math2img is always sent as true.
     */
    public void getHomeworkDetail(String homeworkId, final OnHomeDetailResult onHomeDetailResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("homeworkId", homeworkId);
        params.put("math2img", "true");
        portalGet(Server.URL_BASE_SERVER + "/homework/student/homework/get", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                HomeworkStudentDetailBean bean = mGson.fromJson(json.trim(), HomeworkStudentDetailBean.class);
                // Same rule as getHomeworkList: a null parse calls nothing, and otherwise
                // onHomeDetailResult must be non-null.
                if (bean != null) {
                    onHomeDetailResult.onResDataResult(bean);
                }
            }

            @Override
            public void onFailed() {
                if (onHomeDetailResult != null) {
                    onHomeDetailResult.onFailed();
                }
            }
        });
    }

    public void saveHomework(String homeworkId, Boolean isAutoCommit, List<QuestionInfo> questionInfoList,
            final SaveResult saveResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("homeworkId", homeworkId);
        // The Boolean object itself goes under autoSubmit, so a null stays null rather than
        // becoming false.
        params.put("autoSubmit", isAutoCommit);
        try {
            JSONArray array = new JSONArray();
            // questionInfoList must be non-null; each entry gives four fields in list order.
            for (int i = 0; i < questionInfoList.size(); i++) {
                JSONObject object = new JSONObject();
                QuestionInfo info = questionInfoList.get(i);
                object.put("questionSeq", info.getQuestionSeq());
                object.put("questionType", info.getQuestionType());
                object.put("stuAnswer", info.getStuAnswer());
                object.put("stuAnswerImgUrl", info.getStuAnswerImgUrl());
                array.put(i, object);
            }
            // Put only after every entry succeeds; one JSONException leaves questionInfos out of
            // the request entirely.
            params.put("questionInfos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        portal(Server.URL_BASE_SERVER + "/homework/student/homework/save", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (saveResult != null) {
                    saveResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (saveResult != null) {
                    saveResult.onFailed();
                }
            }
        });
    }

    /**
     * Sets a new password for name with the AuthToken, hashing newpwd first. onFailed is called
     * unchecked.
     */
    public void resetpwdwithname(String newpwd, String name, final OnNewPasswordResult onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("name", name);
        params.put("newEncryptpwd", DecodingAndEncoding.Md5(newpwd));
        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/resetpwdwithname", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "editPassword", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * questionInfos is added only for a non-empty list, so null and empty both send just the
     * homework id and token.
     */
    public void refreshAnswerTime(String homeworkId, List<QuestionInfo> questionInfoList,
            final ReFreshAnswerTimeResult reFreshAnswerTimeResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("homeworkId", homeworkId);
        if (questionInfoList != null && !questionInfoList.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < questionInfoList.size(); i++) {
                    JSONObject object = new JSONObject();
                    QuestionInfo info = questionInfoList.get(i);
                    object.put("questionSeq", info.getQuestionSeq());
                    object.put("questionType", info.getQuestionType());
                    object.put("stuAnswer", info.getStuAnswer());
                    object.put("stuAnswerImgUrl", info.getStuAnswerImgUrl());
                    array.put(i, object);
                }
                params.put("questionInfos", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        portal(Server.URL_BASE_SERVER + "/homework/student/homework/refresh_answer_record", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                PracticeRet ret = mGson.fromJson(json.trim(), PracticeRet.class);
                // A null parse calls nothing; otherwise reFreshAnswerTimeResult is called without
                // a check.
                if (ret != null) {
                    reFreshAnswerTimeResult.onResDataResult(ret);
                }
            }

            @Override
            public void onFailed() {
                if (reFreshAnswerTimeResult != null) {
                    reFreshAnswerTimeResult.onFailed();
                }
            }
        });
    }

    /**
     * GETs the school's course list; schoolId, semester and year are all sent as given.
     */
    public void school_course(String schoolId, String semester, String year, final onSchoolCourseResult onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("schoolId", schoolId);
        params.put("semester", semester);
        params.put("year", year);
        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/school/course/list", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (Result.isDataValid(result)) {
                    SchoolCourseRet ret = mGson.fromJson(json.trim(), SchoolCourseRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(ret);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new SchoolCourseRet(result));
                    }
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * GETs with only the AuthToken and passes the envelope on as Result.
     */
    public void unBindPhone(final onUnBindResult onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/bindmobile/unbind", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * Sends schoolId and parses the reply straight into TerminRet, with no envelope check first.
     */
    public void terminfo(String schoolId, final onTerminfoResult onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("schoolId", schoolId);
        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/terminfo", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                TerminRet ret = mGson.fromJson(json.trim(), TerminRet.class);
                if (onResult != null) {
                    onResult.onResDataResult(ret);
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * startTime and endTime go as given, and the reply is parsed straight into ExampaperRet.
     */
    public void listExamPaperId(String startTime, String endTime, final onListExamPaperId onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        portalGet(Server.URL_BASE_SERVER + "/examcenter/student/exam/stuexampaper/list_exam_paper_id", params,
                new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                ExampaperRet ret = mGson.fromJson(json.trim(), ExampaperRet.class);
                if (onResult != null) {
                    onResult.onResDataResult(ret);
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    public void studentVideoList(List<Integer> examPaperIds, final int pageNum, String subjectCode,
            String examPaperNameLike, final onVideoResult onResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("pageNum", "" + pageNum);
        // Page size is fixed at 9, sent as text; only pageNum varies between calls.
        params.put("pageSize", "9");
        // "P00" means all subjects
        if (subjectCode.equals("P00")) {
            // subjectCode must be non-null, since equals is called on it; P00 becomes an empty
            // subjectCode.
            params.put("subjectCode", "");
        } else {
            params.put("subjectCode", subjectCode);
        }
        params.put("examPaperNameLike", examPaperNameLike);
        // examPaperIds must be non-null. An empty list still sends the key, as an empty array.
        if (examPaperIds.isEmpty()) {
            params.put("examPaperIds", new JSONArray());
        } else {
            JSONArray array = new JSONArray();
            for (int i = 0; i < examPaperIds.size(); i++) {
                try {
                    array.put(i, examPaperIds.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Re-put on each pass; the map ends up holding the same array, now complete.
                params.put("examPaperIds", array);
            }
        }
        portal(Server.URL_BASE_SERVER + "/resources/question/video/student_video_list", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                VideoRet ret = mGson.fromJson(json.trim(), VideoRet.class);
                // A null parse calls nothing; otherwise onResult is called without a null check.
                if (ret != null) {
                    onResult.onResDataResult(ret);
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * Sends a DELETE with only the AuthToken and passes the envelope on as Result.
     */
    public void logoff(final onLogoffResult onResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        portaldelete(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/logoff", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    public void revor(String token, final onRecerResult onResult) {
        Map<String, String> params = new HashMap<>();
        // The AuthToken comes from the token argument instead of App.userData, so this call does
        // not need user data to be loaded.
        params.put("AuthToken", token);
        portalGet(Server.URL_BASE_SERVER + "/usercenter/nnauth/user/logoff/recover", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (onResult != null) {
                    onResult.onResDataResult(result);
                }
            }

            @Override
            public void onFailed() {
                if (onResult != null) {
                    onResult.onFailed();
                }
            }
        });
    }

    /**
     * GETs the module permissions. A rejected reply is wrapped as ModulePermissionRet, and
     * onFailed is called unchecked.
     */
    public void modulePermission(final OnModulePermissionResult onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/modulepermission", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "modulePermission", "json=" + json);
                Result result = mGson.fromJson(json.trim(), Result.class);
                if (Result.isDataValid(result)) {
                    ModulePermissionRet ret = mGson.fromJson(json.trim(), ModulePermissionRet.class);
                    if (onResult != null) {
                        onResult.onResDataResult(ret);
                    }
                } else {
                    if (onResult != null) {
                        onResult.onResDataResult(new ModulePermissionRet(result));
                    }
                }
            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }

    /**
     * Listener for modulePermission; it must be non-null for the failure path.
     */
    public interface OnModulePermissionResult {

        void onResDataResult(ModulePermissionRet ret);

        void onFailed();
    }

    /**
     * Each listener below pairs a typed data callback with onFailed. Those typed with plain Result
     * get no endpoint-specific payload type, only what Result itself carries.
     */
    public interface onRecerResult{
        /**
         * Listener for revor; nullable on both paths.
         */
        void onResDataResult(Result ret);

        void onFailed();
    }

    /**
     * Listener for logoff; nullable on both paths.
     */
    public interface onLogoffResult{
        void onResDataResult(Result ret);

        void onFailed();
    }

    /**
     * Listener for studentVideoList; required when a reply parses to a non-null VideoRet.
     */
    public interface onVideoResult{
        void onResDataResult(VideoRet ret);

        void onFailed();
    }

    /**
     * Listener for listExamPaperId; nullable on both paths.
     */
    public interface onListExamPaperId{
        void onResDataResult(ExampaperRet ret);

        void onFailed();
    }

    /**
     * Listener for terminfo; nullable on both paths.
     */
    public interface onTerminfoResult{
        void onResDataResult(TerminRet ret);

        void onFailed();
    }

    /**
     * Listener for unBindPhone; nullable on both paths.
     */
    public interface onUnBindResult{
        void onResDataResult(Result ret);

        void onFailed();
    }

    //获取学校科目
    public interface onSchoolCourseResult{
        /**
         * Listener for school_course; a rejection arrives wrapped as SchoolCourseRet.
         */
        void onResDataResult(SchoolCourseRet ret);

        void onFailed();
    }

    /**
     * Listener for refreshAnswerTime; required when a reply parses to a non-null PracticeRet.
     */
    public interface ReFreshAnswerTimeResult{
        void onResDataResult(PracticeRet ret);

        void onFailed();
    }

    //设置新密码
    public interface OnNewPasswordResult {

        /**
         * Listener for resetpwdwithname; required for failures.
         */
        void onResDataResult(Result ret);

        void onFailed();
    }

    //提交
    public interface SaveResult{

        /**
         * Listener for saveHomework; nullable on both paths.
         */
        void onResDataResult(Result ret);

        void onFailed();
    }

    //作业记录详情页
    public interface OnHomeDetailResult{

        /**
         * Listener for getHomeworkDetail; required when the reply parses to a non-null bean.
         */
        void onResDataResult(HomeworkStudentDetailBean ret);

        void onFailed();
    }

    /**
     * Listener for getHomeworkList; required when the reply parses to a non-null
     * PracticeCenterRet.
     */
    public interface OnPracticeResult{

        void onResDataResult(PracticeCenterRet ret);

        void onFailed();
    }

    //获取最新版
    public interface OnLatestResult{

        /**
         * Listener for latest; nullable on both paths.
         */
        void onResDataResult(UpdataVersionBean ret);

        void onFailed();
    }

    //查看用户对应版本的协议
    public interface OnLookagreementinfoResult{

        /**
         * Listener for lookagreementinfo; gets the plain envelope.
         */
        void onResDataResult(Result result);

        void onFailed();
    }
    //获取平台协议最新版本信息
    public interface OnAgreementVersionResult{

        /**
         * Listener for agreementVersion; nullable on both paths.
         */
        void onResDataResult(AgreementVersionRet result);

        void onFailed();
    }

    //下载记录查询
    public interface OnDownloadrecordListResult{

        /**
         * Listener for downloadrecordList; nullable on both paths.
         */
        void onResDataResult(DownloadrecordListRet result);

        void onFailed();
    }

    //删除下载记录
    public interface OnDownloadrecordDeleteResult{

        /**
         * Listener for downloadrecorDelete; gets the plain envelope.
         */
        void onResDataResult(Result result);

        void onFailed();
    }

    /**
     * 按科目获取有标注收藏列表
     * @param subjectCode 所选科目
     */
    public void getCollectList(String subjectCode, final OnCollectionList onResult){
        // A new map is built per call, so parameters from one request never leak into the next.
        Map<String, String> mapParam = new HashMap();
        // The token is read from App.userData at call time, so a user must be logged in first. If
        // userData is null, this line throws before any request is sent.
        mapParam.put("AuthToken", App.userData.getAuthtoken());
        // subjectCode goes as given, with no P00 mapping as in studentVideoList.
        mapParam.put("subjectCode", subjectCode);
        // Only the first page is ever requested and there is no parameter for later pages, so two
        // calls with the same subjectCode ask for the same list.
        mapParam.put("pageNum", "1");
        mapParam.put("pageSize", "20 ");

        // The request goes through portalGet with the token and paging in the map. The raw reply
        // comes back in onPortal, a failure in onFailed, and each is turned into one call on
        // onResult.
        portalGet(Server.URL_BASE_SERVER+"/examcenter/student/collection/question/list", mapParam, new OnPortal() {
            @Override
            public void onPortal(String json) {
                // The whole reply body is written to the debug log on every response.
                Logger.d(TAG, "modulePermission", "json="+json);
                // The body is parsed twice. The first parse reads it as the common Result only to
                // decide validity; the second, run only when that passes, reads it as the full
                // QuestionListRet. Both parses use the trimmed text, so leading or trailing
                // whitespace in the reply never reaches Gson.
                Result result = mGson.fromJson(json.trim(), Result.class);
                if(Result.isDataValid(result)) {
                    QuestionListRet ret = mGson.fromJson(json.trim(), QuestionListRet.class);
                    // The listener is optional. With a null onResult the request still runs and
                    // the parsed result is dropped.
                    if (onResult != null)
                        onResult.onResDataResult(ret);
                }else{
                    // A reply the server rejects still goes to onResDataResult, as a
                    // QuestionListRet built from the Result, so callers must read its status
                    // rather than assume data. onFailed is forwarded only from the portal's own
                    // failure callback.
                    if (onResult != null)
                        onResult.onResDataResult(new QuestionListRet(result));
                }
            }

            @Override
            public void onFailed() {
                // With a null listener a failure is dropped as well, so the caller never learns of
                // it.
                if (onResult != null)
                    onResult.onFailed();
            }
        });
    }
    /**
     * Listener for getCollectList. onResDataResult receives both accepted and rejected replies;
     * onFailed receives only failures reported by the portal.
     */
    public interface OnCollectionList{
        void onResDataResult(QuestionListRet  data);
        void onFailed();
    }



    /**
     * Pairs SetHeadImgRet with onFailed; setHeadImg itself returns its result directly rather than
     * through a listener.
     */
    public interface OnSetHeadImgResult{
        void onResDataResult(SetHeadImgRet data);
        void onFailed();
    }

}
