package cn.selmemex.onlineexamstu.logic;
import android.text.TextUtils;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.AllcourseBasicinfoRet;
import cn.selmemex.onlineexamstu.entity.CollectionHistoryRet;
import cn.selmemex.onlineexamstu.entity.CollectionQuestOverviewRet;
import cn.selmemex.onlineexamstu.entity.DeleteCollectionHistoryRet;
import cn.selmemex.onlineexamstu.entity.ExamBasicinfoRet;
import cn.selmemex.onlineexamstu.entity.ExamHistoryViewRet;
import cn.selmemex.onlineexamstu.entity.ExamQueryListRet;
import cn.selmemex.onlineexamstu.entity.PermissionGradeBean;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.RoleTemplateRet;
import cn.selmemex.onlineexamstu.entity.TaskCountRet;
import cn.selmemex.onlineexamstu.entity.UserpermissionTchRet;
import cn.selmemex.onlineexamstu.event.AnalysislistTchRet;
import cn.selmemex.onlineexamstu.utils.GsonUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.gson.Gson;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Logic {
    private static final String TAG;

    /**
     * One Gson per Logic instance, shared by every callback below for both the envelope parse and
     * the typed parse.
     */
    private Gson mGson = new Gson();
    /**
     * Built once per Logic instance from the application context; collectionHistory and
     * collectionQuestOverview write their cached responses through it.
     */
    private SPUtils mSpUtils = new SPUtils(App.getContext());

    /**
     * Callback for a raw server response.
     */
    private interface OnPortal {
        /**
         * Every public request method adapts these two outcomes onto its own typed listener
         * interface.
         */
        void onFailed();

        void onPortal(String json);
    }

    /**
     * Fetches the teacher's permissions with a GET carrying the AuthToken. onResult must be
     * non-null if the request can fail, since onFailed below calls it without a check.
     */
    public void userpermissionTch(final OnUserpermissionTchResult onResult) {
        Map<String, String> reqData = new HashMap<>();

        reqData.put("AuthToken", App.userData.getAuthtoken());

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

    public interface OnUserpermissionTchResult {
        void onFailed();

        void onResDataResult(UserpermissionTchRet result);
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
        Map<String, Object> reqData = new HashMap<>();
        // The permissions map is serialized with GsonUtil and then parsed back into a JSONObject.
        // This makes it travel in reqData as a nested object rather than as a quoted string.
        String paramStr = GsonUtil.toJson(map);
        Logger.d(TAG, "analysislistTch", "permissionStr=" + paramStr);

        try {
            JSONObject permissionObj = new JSONObject(paramStr);
            reqData.put("permissions", permissionObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Filter values are concatenated into the query string as given. A null String argument
        // appears as the literal text null, and the page values are rendered in decimal, e.g.
        // pageNum=2&pageSize=20.
        String url = Server.URL_BASE_SERVER + "/examcenter/teacher/exam/analysislist?category=" + category
                + "&endDayMs=" + endDayMs
                + "&examType=" + examType
                + "&examinationStatus=" + examinationStatus
                + "&gradeCode=" + gradeCode
                + "&pageNum=" + pageNum
                + "&pageSize=" + pageSize
                + "&startDayMs=" + startDayMs
                + "&titleLike=" + titleLike;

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

    public interface OnDeleteCollectionHistoryResult {
        void onFailed();

        void onResDataResult(DeleteCollectionHistoryRet result);
    }

    public interface OnCollectionHistoryResult {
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

    public interface OnLoginbykeyResult {
        void onFailed();

        void onResDataResult(Result result);
    }

}
