package cn.selmemex.onlineexamstu.logic;
import android.os.Handler;
import android.text.TextUtils;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.CheckNewVersionRet;
import cn.selmemex.onlineexamstu.entity.ConfirmpolicyRet;
import cn.selmemex.onlineexamstu.entity.MarkingTaskRet;
import cn.selmemex.onlineexamstu.entity.QuestionInfoRet;
import cn.selmemex.onlineexamstu.entity.QuestionMissionsAppRet;
import cn.selmemex.onlineexamstu.entity.ReporttemplateRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.Result2;
import cn.selmemex.onlineexamstu.entity.TemplateParamsRet;
import cn.selmemex.onlineexamstu.entity.UserLoginOffRet;
import cn.selmemex.onlineexamstu.entity.UserLoginRet;
import cn.selmemex.onlineexamstu.utils.DecodingAndEncoding;
import cn.selmemex.onlineexamstu.utils.PackageUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.http.HttpUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.gson.Gson;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Logic {

    private static final String TAG = "Logic";
    public static final String DEFAULT_VALUE = "defaultValue";

    public static final String AGREEMENTVERSION_SP_KEY = "AGREEMENTVERSION_SP_KEY";
    public static final String ASKLISTT_SP_KEY = "ASKLISTT_SP_KEY";
    public static final String COLLECTIONHISTORY_SP_KEY = "COLLECTIONHISTORY_SP_KEY";
    public static final String COLLECTIONQUESTOVERVIEW_SP_KEY = "COLLECTIONQUESTOVERVIEW_SP_KEY";
    public static final String DOWNLOADRECORD_LIST_SP_KEY = "DOWNLOADRECORD_LIST_SP_KEY";
    public static final String GET_COVERIMG_SP_KEY = "GET_COVERIMG_SP_KEY";
    public static final String LISTBYTCHUSERID_SP_KEY = "LISTBYTCHUSERID_SP_KEY";
    public static final String LIVE_VIDEO_LIST_SP_KEY = "LIVE_VIDEO_LIST_SP_KEY";
    public static final String LOGIN_SP_KEY = "LOGIN_SP_KEY";
    public static final String MARKING_TASK_SP_KEY = "MARKING_TASK_SP_KEY";
    public static final String NOTICELIST_SP_KEY = "NOTICELIST_SP_KEY";
    public static final String POLICYVERSION_SP_KEY = "POLICYVERSION_SP_KEY";
    public static final String TRAINSUBJECT_LIST_SP_KEY = "TRAINSUBJECT_LIST_SP_KEY";
    public static final String USERS_SCHEDULE_COMPLETE_SP_KEY = "USERS_SCHEDULE_COMPLETE_SP_KEY";
    public static final String USERS_SCHEDULE_UNDO_SP_KEY = "USERS_SCHEDULE_UNDO_SP_KEY";
    public static final int VIDEOPLANINFO_TYPE_WEEKEND = 0;
    public static final int VIDEOPLANINFO_TYPE_XIAOBEN = 1;
    public static final int VIDEOPLANINFO_TYPE_XIAOBEN_TEACHER = 2;

    private static Logic sLogic;

    private HttpUtil mUtil;
    private Handler mHandler;
    private Gson mGson;
    private SPUtils mSpUtils;

    private Logic() {
        mUtil = HttpUtil.newOkHttpUtil();
        mGson = new Gson();
        mHandler = new Handler();
        mSpUtils = new SPUtils(App.getContext());
    }

    public static Logic get() {
        if (sLogic == null) {
            sLogic = new Logic();
        }
        return sLogic;
    }

    public interface OnCheckNewVersionResult {
        void onResDataResult(CheckNewVersionRet res);

        void onFailed();
    }

    public interface OnUserLoginResult {
        void onResDataResult(UserLoginRet res);

        void onAccountLogoOff(UserLoginOffRet res);

        void onFailed();
    }

    public interface OnReporttemplateResult {
        void onResDataResult(ReporttemplateRet res);

        void onFailed();
    }

    public interface OnTemplateParamsResult {
        void onResDataResult(TemplateParamsRet res);

        void onFailed();
    }

    public interface OnConfirmpolicyResult {
        void onResDataResult(ConfirmpolicyRet res);

        void onFailed();
    }

    public interface OnMarkingTaskResult {
        void onResDataResult(MarkingTaskRet res);

        void onFailed();
    }

    public interface OnQuestionInfoResult {
        void onResDataResult(QuestionInfoRet res);

        void onFailed();
    }

    public interface OnQuestionMissionsAppResult {
        void onResDataResult(QuestionMissionsAppRet res);

        void onFailed();
    }

    public interface OnIsReleaseVersionResult {
        void onResDataResult(CheckNewVersionRet res);

        void onFailed();
    }



    private void portalJsonArray(String url, JSONArray jsonArray, final OnPortal onPortal) {
        Logger.d(TAG, "portalJsonArray", "url=" + url);
        mUtil.post(url, jsonArray, new HttpUtil.OnJsonResponse() {
            @Override
            public int onJsonReceived(String s, final int result, final String json) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG, "portalJsonArray", ", result=" + result + ", json=" + json);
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


    private interface OnPortal {
        void onPortal(String json);
        void onFailed();
    }

    public void checkNewVersion(final OnCheckNewVersionResult onCheckNewVersionResult) {
        Map<String, Object> params = new HashMap<>();
        params.put("clienttype", "ANDROID");
        portal(Server.URL_BASE_SERVER + "/basesi/checknewversion", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "checkNewVersion", "json=" + json);
                CheckNewVersionRet res = mGson.fromJson(json.trim(), CheckNewVersionRet.class);
                onCheckNewVersionResult.onResDataResult(res);
            }

            @Override
            public void onFailed() {
                onCheckNewVersionResult.onFailed();
            }
        });
    }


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


    public void userLogin(final String username, String userpwd, boolean autologin, final OnUserLoginResult onResult) {
        App.reporttemplate = null;
        Map<String, String> params = new HashMap<>();
        params.put("clienttype", "STU_APP"); //用户登陆客户端类型：STU_APP：学生APP
        params.put("clientversion", PackageUtil.getVersion(App.getContext()));
        params.put("encryptpwd", DecodingAndEncoding.Md5(userpwd));
        params.put("username", username);
        params.put("autologin", "" + autologin);
        String policyVersionStr = (String)mSpUtils.get(POLICYVERSION_SP_KEY+username, DEFAULT_VALUE);
        Logger.d(TAG, "userLogin", "policyVersionStr=" + policyVersionStr);
        if(!TextUtils.isEmpty(policyVersionStr) && !DEFAULT_VALUE.equals(policyVersionStr)) {
            params.put("policyversions", policyVersionStr);
        }

        Logger.d(TAG, "userLogin", "username=" + username);

        portalGet(Server.URL_BASE_SERVER + "/usercenter/nnauth/user/login", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "userLogin", "json=" + json);
                Result res = mGson.fromJson(json.trim(), Result.class);
                Result2 res2 = mGson.fromJson(json.trim(), Result2.class);
                if(Result2.isDataValid(res2)) {
                    UserLoginRet userLoginRet = mGson.fromJson(json.trim(), UserLoginRet.class);
                    if (userLoginRet.getCode().equals("SUCCESS")) {
                        mSpUtils.put(LOGIN_SP_KEY, json);
                        mSpUtils.put(POLICYVERSION_SP_KEY + username, mGson.toJson(userLoginRet.getData().getPolicyVersion()));
                        mSpUtils.put("gradeCode", userLoginRet.getData().getUser().getGradeCode());
                        mSpUtils.put("schoolId", userLoginRet.getData().getUser().getSchoolId());
                        onResult.onResDataResult(userLoginRet);
                    }
                } else {
                    if(res2.getCode().equals("ACCOUNT_LOGOFF")){
                        UserLoginOffRet userLoginOffRet = mGson.fromJson(json.trim(), UserLoginOffRet.class);
                        onResult.onAccountLogoOff(userLoginOffRet);
                    }else {
                        if (onResult != null) {
                            onResult.onResDataResult(new UserLoginRet(res));
                        }
                    }
                }
            }

            @Override
            public void onFailed() {
                onResult.onFailed();
            }
        });
    }


    public void reporttemplate(final OnReporttemplateResult onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());

        portalGet(Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/reporttemplate", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "reporttemplate", "json=" + json);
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
                        if("SUCCESS".equals(markingTaskRet.getCode())) {
                            mSpUtils.put(MARKING_TASK_SP_KEY + App.user.getId(), json);
                        }
                    }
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

}
