package cn.selmemex.onlineexamstu.logic;
import android.text.TextUtils;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.AppclientDocUrlBean;
import cn.selmemex.onlineexamstu.entity.AppclientDocUrlRet;
import cn.selmemex.onlineexamstu.entity.AppealCountRet;
import cn.selmemex.onlineexamstu.entity.AppealDetailItemsBean;
import cn.selmemex.onlineexamstu.entity.AppealDetailRet;
import cn.selmemex.onlineexamstu.entity.AppealUnsolveRet;
import cn.selmemex.onlineexamstu.entity.BatchSaveMarkingInfoReq;
import cn.selmemex.onlineexamstu.entity.GetststokeninfoRet;
import cn.selmemex.onlineexamstu.entity.ListbytchuseridRet;
import cn.selmemex.onlineexamstu.entity.PolicyVersionBean;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoRet;
import cn.selmemex.onlineexamstu.entity.StuQuestionTagBeanReq;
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

public class Logic {
    private static final String TAG;

    private Gson mGson = new Gson();
    private SPUtils mSpUtils = new SPUtils(App.getContext());

    private interface OnPortal {
        void onPortal(String json);

        void onFailed();
    }

    public interface OnStuQuestionInfoResult {
        void onResDataResult(StuQuestionInfoRet stuQuestionInfoRet);

        void onFailed();
    }

    public void stuQuestionInfo(List<String> markingMissionDetailIds, final OnStuQuestionInfoResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("AuthToken", App.userData.getAuthtoken());
        String markingMissionDetailIds_str = "";
        if (markingMissionDetailIds != null && markingMissionDetailIds.size() > 0) {
            for (String id : markingMissionDetailIds) {
                markingMissionDetailIds_str += (id + ",");
            }
            markingMissionDetailIds_str = markingMissionDetailIds_str.substring(0, markingMissionDetailIds_str.length() - 1);
        }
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

    public interface OnBatchSaveMarkingInfoResult {
        void onResDataResult(Result result);

        void onFailed();
    }

    public void batchSaveMarkingInfo(List<BatchSaveMarkingInfoReq> markingInfos, final OnBatchSaveMarkingInfoResult onResult) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("AuthToken", App.userData.getAuthtoken());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < markingInfos.size(); i++) {
            try {
                BatchSaveMarkingInfoReq markingInfo = markingInfos.get(i);
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("correctFlag", markingInfo.getCorrectFlag());
                jsonObject.put("markingImgUrl", markingInfo.getMarkingImgUrl());
                jsonObject.put("markingMissionDetailId", markingInfo.getMarkingMissionDetailId());
                StuQuestionTagBeanReq stuQuestionTag = markingInfo.getStuQuestionTag();
                if (stuQuestionTag != null) {
                    JSONObject stuQuestionTagJsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(stuQuestionTag.getAnswerFlag())) {
                        stuQuestionTagJsonObject.put("answerFlag", stuQuestionTag.getAnswerFlag());
                    } else {
                        stuQuestionTagJsonObject.put("answerFlag", "");
                    }
                    stuQuestionTagJsonObject.put("stuQuestionId", stuQuestionTag.getStuQuestionId());
                    List<Long> errorTagIds = stuQuestionTag.getErrorTagIds();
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
                jsonObject.put("stuScore", markingInfo.getStuScore());
                List<String> itemScores = markingInfo.getItemScores();
                JSONArray itemScores_jsonArray = new JSONArray();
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

    public interface OnGetststokeninfoResult {
        void onResDataResult(GetststokeninfoRet getststokeninfoRet);

        void onFailed();
    }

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


    public interface OnAppealCountResult {
        void onResDataResult(AppealCountRet appealCountRet);

        void onFailed();
    }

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

    public interface OnAppclientDocResult {
        void onResDataResult(String xml_string);

        void onFailed();
    }

    public void appclientDoc(String docType, final OnAppclientDocResult onResult) {
        Map<String, String> reqParamsMap = new HashMap<>();
        reqParamsMap.put("docType", docType);
        portalGet(Server.URL_BASE_SERVER + "/basicdata/common/appclient/doc", reqParamsMap, new OnPortal() {
            @Override
            public void onPortal(String json) {
                Logger.d(TAG, "appclientDoc", "json=" + json);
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

    public interface OnAppclientDocUrlResult {
        void onResDataResult(AppclientDocUrlRet appclientDocUrlRet);

        void onFailed();
    }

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
                    PolicyVersionBean policyVersion = new PolicyVersionBean();
                    List<AppclientDocUrlBean> data = appclientDocUrlRet.getData();
                    if (data != null && data.size() > 0) {
                        for (AppclientDocUrlBean bean : data) {
                            if (bean != null) {
                                if (!TextUtils.isEmpty(bean.getName())) {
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


    public interface OnListbytchuseridResult {
        void onResDataResult(ListbytchuseridRet bytchuseridRet);

        void onFailed();
    }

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

    public interface OnAppealDetailResult {
        void onResDataResult(AppealDetailRet appealDetailRet);

        void onFailed();
    }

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

    public interface OnAppealSolveResult {
        void onResDataResult(Result result);

        void onFailed();
    }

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
                json.put("correct", appealDetailItemsBean.isCorrect());
                json.put("id", appealDetailItemsBean.getId());
                json.put("score", appealDetailItemsBean.getScore());
                json.put("seq", appealDetailItemsBean.getSeq());
                json.put("stuQuestionId", appealDetailItemsBean.getStuQuestionId());
                jsonArray.put(i, json);
            }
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


    public interface OnAppealUnsolveResult {
        void onResDataResult(AppealUnsolveRet appealUnsolveRet);

        void onFailed();
    }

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

    public interface OnEditPasswordResult {
        void onResDataResult(Result result);

        void onFailed();
    }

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

    public interface OnSendOldMobileVcodeResult {
        void onResDataResult(Result result);

        void onFailed();
    }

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

    public interface OnVerifyOldMobileVcodeResult {
        void onResDataResult(Result result);

        void onFailed();
    }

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
}
