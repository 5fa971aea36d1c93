package cn.selmemex.onlineexamstu.logic;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.AgreementVersionRet;
import cn.selmemex.onlineexamstu.entity.DownloadrecordListRet;
import cn.selmemex.onlineexamstu.entity.ExampaperRet;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.entity.ModulePermissionRet;
import cn.selmemex.onlineexamstu.entity.PracticeCenterRet;
import cn.selmemex.onlineexamstu.entity.PracticeRet;
import cn.selmemex.onlineexamstu.entity.QuestionInfo;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SchoolCourseRet;
import cn.selmemex.onlineexamstu.entity.TerminRet;
import cn.selmemex.onlineexamstu.entity.UpdataVersionBean;
import cn.selmemex.onlineexamstu.entity.VideoRet;
import cn.selmemex.onlineexamstu.utils.DecodingAndEncoding;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.gson.Gson;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Request methods that send data to the server and pass the parsed replies
 * to callbacks.
 */
public class Logic {
    private static final String TAG;

    private Gson mGson = new Gson();
    private SPUtils mSpUtils = new SPUtils(App.getContext());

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

    public void getHomeworkList(List<String> list, String course, final boolean isCompleted, int pageNum, int pageSize,
            final OnPracticeResult onPracticeResult) {
        Map<String, Object> params = new HashMap<>();
        // "all" means no course filter
        if (course.equals("all")) {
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
        params.put("courses", array);
        params.put("course", course);
        params.put("isCompleted", "" + isCompleted);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        portal(Server.URL_BASE_SERVER + "/homework/student/homework/list", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                PracticeCenterRet ret = mGson.fromJson(json.trim(), PracticeCenterRet.class);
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

    public void getHomeworkDetail(String homeworkId, final OnHomeDetailResult onHomeDetailResult) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("homeworkId", homeworkId);
        params.put("math2img", "true");
        portalGet(Server.URL_BASE_SERVER + "/homework/student/homework/get", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                HomeworkStudentDetailBean bean = mGson.fromJson(json.trim(), HomeworkStudentDetailBean.class);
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
        params.put("autoSubmit", isAutoCommit);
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
        params.put("pageSize", "9");
        // "P00" means all subjects
        if (subjectCode.equals("P00")) {
            params.put("subjectCode", "");
        } else {
            params.put("subjectCode", subjectCode);
        }
        params.put("examPaperNameLike", examPaperNameLike);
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
                params.put("examPaperIds", array);
            }
        }
        portal(Server.URL_BASE_SERVER + "/resources/question/video/student_video_list", params, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appealSolve", "json=" + json);
                VideoRet ret = mGson.fromJson(json.trim(), VideoRet.class);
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


    private interface OnPortal {
        void onPortal(String json);

        void onFailed();
    }

    public interface OnModulePermissionResult {

        void onResDataResult(ModulePermissionRet ret);

        void onFailed();
    }

    public interface onRecerResult{
        void onResDataResult(Result ret);

        void onFailed();
    }

    public interface onLogoffResult{
        void onResDataResult(Result ret);

        void onFailed();
    }

    public interface onVideoResult{
        void onResDataResult(VideoRet ret);

        void onFailed();
    }

    public interface onListExamPaperId{
        void onResDataResult(ExampaperRet ret);

        void onFailed();
    }

    public interface onTerminfoResult{
        void onResDataResult(TerminRet ret);

        void onFailed();
    }

    public interface onUnBindResult{
        void onResDataResult(Result ret);

        void onFailed();
    }

    public interface onSchoolCourseResult{
        void onResDataResult(SchoolCourseRet ret);

        void onFailed();
    }

    public interface ReFreshAnswerTimeResult{
        void onResDataResult(PracticeRet ret);

        void onFailed();
    }

    public interface OnNewPasswordResult {

        void onResDataResult(Result ret);

        void onFailed();
    }

    public interface SaveResult{

        void onResDataResult(Result ret);

        void onFailed();
    }

    public interface OnHomeDetailResult{

        void onResDataResult(HomeworkStudentDetailBean ret);

        void onFailed();
    }

    public interface OnPracticeResult{

        void onResDataResult(PracticeCenterRet ret);

        void onFailed();
    }

    public interface OnLatestResult{

        void onResDataResult(UpdataVersionBean ret);

        void onFailed();
    }

    public interface OnLookagreementinfoResult{

        void onResDataResult(Result result);

        void onFailed();
    }
    public interface OnAgreementVersionResult{

        void onResDataResult(AgreementVersionRet result);

        void onFailed();
    }

    public interface OnDownloadrecordListResult{

        void onResDataResult(DownloadrecordListRet result);

        void onFailed();
    }

    public interface OnDownloadrecordDeleteResult{

        void onResDataResult(Result result);

        void onFailed();
    }

}
