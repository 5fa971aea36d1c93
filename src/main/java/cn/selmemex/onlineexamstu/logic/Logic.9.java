package cn.selmemex.onlineexamstu.logic;

import cn.qqtheme.framework.entity.Province;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.AgreementVersionRet;
import cn.selmemex.onlineexamstu.entity.AllcourseBasicinfoRet;
import cn.selmemex.onlineexamstu.entity.AppclientDocUrlRet;
import cn.selmemex.onlineexamstu.entity.AppealCountRet;
import cn.selmemex.onlineexamstu.entity.AppealDetailRet;
import cn.selmemex.onlineexamstu.entity.AppealMarkingdetailRet;
import cn.selmemex.onlineexamstu.entity.AppealUnsolveRet;
import cn.selmemex.onlineexamstu.entity.AskAnswerTRet;
import cn.selmemex.onlineexamstu.entity.AskDetailTRet;
import cn.selmemex.onlineexamstu.entity.AskcheckRet;
import cn.selmemex.onlineexamstu.entity.AsklistTRet;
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
import cn.selmemex.onlineexamstu.entity.PracticeCenterRet;
import cn.selmemex.onlineexamstu.entity.PracticeRet;
import cn.selmemex.onlineexamstu.entity.QuestionInfoRet;
import cn.selmemex.onlineexamstu.entity.QuestionListRet;
import cn.selmemex.onlineexamstu.entity.QuestionMissionsAppRet;
import cn.selmemex.onlineexamstu.entity.ReceiveaddressGetRet;
import cn.selmemex.onlineexamstu.entity.ReporttemplateRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.RoleTemplateRet;
import cn.selmemex.onlineexamstu.entity.SaveMarkingInfoRet;
import cn.selmemex.onlineexamstu.entity.SavePlayRecordRet;
import cn.selmemex.onlineexamstu.entity.SchoolCourseRet;
import cn.selmemex.onlineexamstu.entity.SendVcodeRet;
import cn.selmemex.onlineexamstu.entity.SetHeadImgRet;
import cn.selmemex.onlineexamstu.entity.SmsRet;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoRet;
import cn.selmemex.onlineexamstu.entity.SwitchschoolRet;
import cn.selmemex.onlineexamstu.entity.TaskCountRet;
import cn.selmemex.onlineexamstu.entity.TeacherListeningRet;
import cn.selmemex.onlineexamstu.entity.TemplateParamsRet;
import cn.selmemex.onlineexamstu.entity.TerminRet;
import cn.selmemex.onlineexamstu.entity.TrainsubjectListRet;
import cn.selmemex.onlineexamstu.entity.UpdataVersionBean;
import cn.selmemex.onlineexamstu.entity.UserInfoRet;
import cn.selmemex.onlineexamstu.entity.UserLoginOffRet;
import cn.selmemex.onlineexamstu.entity.UserLoginRet;
import cn.selmemex.onlineexamstu.entity.UserpermissionTchRet;
import cn.selmemex.onlineexamstu.entity.UsersScheduleRet;
import cn.selmemex.onlineexamstu.entity.VideoRet;
import cn.selmemex.onlineexamstu.event.AnalysislistTchRet;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有http请求提供业务逻辑层
 */
public class Logic {
    /**
     * Passed as the first argument to Logger.d to mark log lines from this class.
     */
    private static final String TAG;
    /**
     * Gson keeps no per-call state, so this one instance is shared by every parse in this object,
     * including those in callbacks.
     */
    private Gson mGson = new Gson();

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
     * Each listener below pairs a typed data callback with onFailed. Those typed with plain Result
     * get no endpoint-specific payload type, only what Result itself carries.
     */
    public interface onRecerResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface onLogoffResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface onVideoResult{
        void onResDataResult(VideoRet data);
        void onFailed();
    }

    public interface onListExamPaperId{
        void onResDataResult(ExampaperRet data);
        void onFailed();
    }

    public interface onTerminfoResult{
        void onResDataResult(TerminRet data);
        void onFailed();
    }

    public interface onUnBindResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    //获取学校科目
    public interface onSchoolCourseResult{
        void onResDataResult(SchoolCourseRet data);
        void onFailed();
    }

    public interface ReFreshAnswerTimeResult{
        void onResDataResult(PracticeRet data);
        void onFailed();
    }

    //设置新密码
    public interface OnNewPasswordResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    //提交
    public interface SaveResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    //作业记录详情页
    public interface OnHomeDetailResult{
        void onResDataResult(HomeworkStudentDetailBean data);
        void onFailed();
    }

    public interface OnPracticeResult{
        void onResDataResult(PracticeCenterRet data);
        void onFailed();
    }

    //获取最新版
    public interface OnLatestResult{
        void onResDataResult(UpdataVersionBean data);
        void onFailed();
    }

    //查看用户对应版本的协议
    public interface OnLookagreementinfoResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    //获取平台协议最新版本信息
    public interface OnAgreementVersionResult{
        void onResDataResult(AgreementVersionRet data);
        void onFailed();
    }

    //下载记录查询
    public interface OnDownloadrecordListResult{
        void onResDataResult(DownloadrecordListRet data);
        void onFailed();
    }
    //删除下载记录
    public interface OnDownloadrecordDeleteResult{
        void onResDataResult(Result data);
        void onFailed();
    }
    //录入下载记录
    public interface OnDownloadrecordAddResult{
        void onResDataResult(DownloadRecordAddRet data);
        void onFailed();
    }

    public interface OnGetunfinishedmissioncountResult{
        void onResDataResult(GetunfinishedmissioncountRet data);
        void onFailed();
    }
    public interface OnExamFaultsetcountResult{
        void onResDataResult(ExamFaultsetCountRet data);
        void onFailed();
    }

    //教师试听课视频列表
    public interface OnTeacherListeningResult{
        void onResDataResult(TeacherListeningRet data);

        void onFailed();
    }



    public interface OnAppealSaveinfoResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnAppealMarkingdetailResult{
        void onResDataResult(AppealMarkingdetailRet data);
        void onFailed();
    }

    public interface OnSavemarkinginfoResult{
        void onResDataResult(SaveMarkingInfoRet data);
        void onFailed();
    }

    public interface OnExamSubjectstuanswerinfoResult{
        void onResDataResult(ExamSubjectstuanswerinfoRet data);
        void onFailed();
    }

    public interface OnExamSubjectmissioninfoResult{
        void onResDataResult(ExamSubjectmissioninfoRet data);

        void onFailed();
    }

    public interface OnVideocompleteResult{
        void onResDataResult(Result data);

        void onFailed();
    }

    /**
     * Takes the same SavePlayRecordRet as OnSavePlayRecordResult. The two have identical
     * signatures but are distinct types, so an implementation of one cannot be passed where the
     * other is expected.
     */
    public interface OnSubmitvideoplayrecordResult{
        void onResDataResult(SavePlayRecordRet data);

        void onFailed();
    }

    public interface OnMissionVideoinfoResult{
        void onResDataResult(MissionVideoinfoRet data);
        void onFailed();
    }

    public interface OnTrainsubjectAddclicktimesResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnTrainsubjectListResult{
        void onResDataResult(TrainsubjectListRet data);
        void onFailed();
    }



    /**
     * This listener delivers a list of the Province type from cn.qqtheme.framework directly, not a
     * server Ret wrapper, so the shown code provides no status to check.
     */
    public interface OnGetCitiesResult{
        /**
         * The list is handed over as the caller receives it. Any ordering or filtering is up to
         * the code that produces it.
         */
        void onResDataResult(ArrayList<Province> data);
        void onFailed();
    }


    public interface OnSetUserEditPasswordLogStatusResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnAddErrorLogResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnReceiveaddressSetResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnReceiveaddressGetResult{
        void onResDataResult(ReceiveaddressGetRet data);
        void onFailed();
    }

    public interface OnNoticedeleteTResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnNoticesaveorupdateTResult{
        void onResDataResult(NoticesaveorupdateTRet data);
        void onFailed();
    }

    /**
     * Takes the same GetNoticeListRet as OnGetNoticeListResult, but as a separate interface.
     */
    public interface OnNoticelistTResult{
        void onResDataResult(GetNoticeListRet data);
        void onFailed();
    }

    public interface OnAskoperateTResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnAskanswerdeleteTResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnAnswerTopflagsetResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnAskanswerTResult{
        void onResDataResult(AskAnswerTRet data);
        void onFailed();
    }

    public interface OnAskdetailTResult{
        void onResDataResult(AskDetailTRet data);
        void onFailed();
    }

    public interface OnAsklistTResult{
        void onResDataResult(AsklistTRet data);
        void onFailed();
    }

    public interface OnGetCoverimgResult{
        void onResDataResult(GetCovingRet data);
        void onFailed();
    }

    public interface OnAskcheckResult{
        void onResDataResult(AskcheckRet data);
        void onFailed();
    }

    public interface OnGetNoticeListResult{
        void onResDataResult(GetNoticeListRet data);
        void onFailed();
    }



    public interface OnSetHeadImgResult{
        void onResDataResult(SetHeadImgRet data);
        void onFailed();
    }



    /**
     * Same payload type as OnSubmitvideoplayrecordResult; see the note there about distinct
     * listener types.
     */
    public interface OnSavePlayRecordResult{
        void onResDataResult(SavePlayRecordRet data);
        void onFailed();
    }

    public interface OnSubmitAskResult{
        void onResDataResult(Result data);
        void onFailed();
    }



    /**
     * Shares LiveVideoPlanInfoRet with OnLiveVideoPlanInfoResult. The types stay separate, so each
     * call site needs its own listener.
     */
    public interface OnNeteaselivelpinfoResult{
        void onResDataResult(LiveVideoPlanInfoRet data);
        void onFailed();
    }
    /**
     * Shares MissionVideoinfoRet with OnMissionVideoinfoResult. The two listeners cannot be
     * substituted for each other.
     */
    public interface OnXiaobenvideoplaninfoResult{
        void onResDataResult(MissionVideoinfoRet data);
        void onFailed();
    }
    public interface OnLiveVideoPlanInfoResult{
        void onResDataResult(LiveVideoPlanInfoRet data);
        void onFailed();
    }
    //获取录像文件地址接口
    public interface OnCheckPlayInfoResult{
        void onResDataResult(CheckPlayInfoRet data);
        void onFailed();
    }

    public interface OnUsersScheduleResult{
        void onResDataResult(UsersScheduleRet data);
        void onFailed();
    }

    public interface OnLiveVideoListResult{
        void onResDataResult(LiveVideoListRet data);
        void onFailed();
    }

    /**
     * 获取用户模块
     */
    public interface OnModuleListResult{
        void onResDataResult(ModuleListRet data);

        void onFailed();
    }

    public interface OnResetNewPwdResult{
        void onResDataResult(Result data);

        void onFailed();
    }

    //发送短信验证码
    public interface OnSendVcodeResult{
        void onResDataResult(SendVcodeRet data);
        void onFailed();
    }

    //检查Token
    public interface OnCheckTokenResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    //查询当前版本是否是正式版本
    public interface OnIsReleaseVersionResult{
        /**
         * Takes the same CheckNewVersionRet as OnCheckNewVersionResult. Keep the two in step if
         * that class changes shape.
         */
        void onResDataResult(CheckNewVersionRet data);
        void onFailed();
    }

    //密码免输入登录使用
    public interface OnLoginbykeyResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnCollectionQuestOverviewResult{
        void onResDataResult(CollectionQuestOverviewRet data);
        void onFailed();
    }

    //删除浏览记录
    public interface OnDeleteCollectionHistoryResult{
        void onResDataResult(DeleteCollectionHistoryRet data);
        void onFailed();
    }

    //获取浏览记录
    public interface OnCollectionHistoryResult{
        void onResDataResult(CollectionHistoryRet data);
        void onFailed();
    }

    public interface OnExamHistoryViewResult{
        void onResDataResult(ExamHistoryViewRet data);
        void onFailed();
    }

    public interface OnExamBasicinfoResult{
        void onResDataResult(ExamBasicinfoRet data);
        void onFailed();
    }

    public interface OnAllcourseBasicinfoResult{
        void onResDataResult(AllcourseBasicinfoRet data);
        void onFailed();
    }


    //获取角色模板
    public interface OnRoleTemplateResult{
        void onResDataResult(RoleTemplateRet data);
        void onFailed();
    }

    public interface OnExamQueryListResult{
        void onResDataResult(ExamQueryListRet data);
        void onFailed();
    }

    //教师端工作台未完成任务
    public interface OnTaskCountResult{
        void onResDataResult(TaskCountRet data);
        void onFailed();
    }

    public interface OnAnalysislistTchResult{
        void onResDataResult(AnalysislistTchRet data);
        void onFailed();
    }

    public interface OnUserpermissionTchResult{
        void onResDataResult(UserpermissionTchRet data);
        void onFailed();
    }

    public interface OnResetPwdResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnVerifyForgetpwdVcodeResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnSendForgetpwdVcodeResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnForgetpwdVercaptchaResult{
        void onResDataResult(ForgetpwdVercaptchaRet data);
        void onFailed();
    }

    public interface OnForgetpwdGencaptchaResult{
        void onResDataResult(ForgetpwdGencaptchaRet data);
        void onFailed();
    }

    public interface OnDictionaryListbytypeResult{
        void onResDataResult(DictionaryListbytypeRet data);
        void onFailed();
    }

    public interface OnChangeroleResult{
        void onResDataResult(ChangeroleRet data);
        void onFailed();
    }

    public interface OnGetUserRolesResult{
        void onResDataResult(GetUserRolesRet data);
        void onFailed();
    }

    public interface OnExResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnSuggestionResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnUserByResult{
        void onResDataResult(UserInfoRet data);
        void onFailed();
    }

    public interface OnSwitchschoolResult{
        void onResDataResult(SwitchschoolRet data);
        void onFailed();
    }

    public interface OnMyschoolResult{
        void onResDataResult(MyschoolRet data);
        void onFailed();
    }

    public interface OnVerifyResult{
        void onResDataResult(SmsRet data);
        void onFailed();
    }

    public interface OnSendResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnMyinfoResult{
        void onResDataResult(MyinfoRet data);
        void onFailed();
    }

    public interface OnVerifyNewMobileVcodeResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnSendNewMobileVcodeResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnVerifyOldMobileVcodeResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnSendOldMobileVcodeResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnEditPasswordResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnAppealUnsolveResult{
        void onResDataResult(AppealUnsolveRet data);
        void onFailed();
    }

    public interface OnAppealSolveResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnAppealDetailResult{
        void onResDataResult(AppealDetailRet data);
        void onFailed();
    }

    public interface OnModulePermissionResult{
        void onResDataResult(ModulePermissionRet data);
        void onFailed();
    }

    public interface OnListbytchuseridResult{
        void onResDataResult(ListbytchuseridRet data);
        void onFailed();
    }


    public interface OnAppclientDocUrlResult{
        void onResDataResult(AppclientDocUrlRet data);
        void onFailed();
    }

    /**
     * This listener hands over a bare String, not a parsed Ret object, so no status fields come
     * with it.
     */
    public interface OnAppclientDocResult{
        /**
         * The string is passed through as is, without the validity check the typed listeners rely
         * on.
         */
        void onResDataResult(String data);
        void onFailed();
    }

    //教师端申诉数
    public interface OnAppealCountResult{
        void onResDataResult(AppealCountRet data);
        void onFailed();
    }

    //获取STS临时上传Token
    public interface OnGetststokeninfoResult{
        void onResDataResult(GetststokeninfoRet data);
        void onFailed();
    }

    public interface OnBatchSaveMarkingInfoResult{
        void onResDataResult(Result data);
        void onFailed();
    }

    public interface OnStuQuestionInfoResult{
        void onResDataResult(StuQuestionInfoRet data);
        void onFailed();
    }

    public interface OnQuestionMissionsAppResult{
        void onResDataResult(QuestionMissionsAppRet data);
        void onFailed();
    }

    public interface OnQuestionInfoResult{
        void onResDataResult(QuestionInfoRet data);
        void onFailed();
    }

    public interface OnMarkingTaskResult{
        void onResDataResult(MarkingTaskRet data);
        void onFailed();
    }

    public interface OnConfirmpolicyResult{
        void onResDataResult(ConfirmpolicyRet data);
        void onFailed();
    }

    public interface OnTemplateParamsResult{
        void onResDataResult(TemplateParamsRet data);

        void onFailed();
    }

    public interface OnReporttemplateResult{
        void onResDataResult(ReporttemplateRet data);
        void onFailed();
    }

    /**
     * This is the only listener with a third outcome. An implementer must handle onAccountLogoOff,
     * which takes its own UserLoginOffRet, besides data and failure.
     */
    public interface OnUserLoginResult{
        void onResDataResult(UserLoginRet data);
        /**
         * This callback gets a UserLoginOffRet, not a UserLoginRet, so data for this outcome never
         * arrives through onResDataResult.
         */
        void onAccountLogoOff(UserLoginOffRet ret);
        void onFailed();
    }

    public interface OnCheckNewVersionResult{
        void onResDataResult(CheckNewVersionRet data);
        void onFailed();
    }

    /**
     * Private hop between portalGet and the public listeners. It carries the untyped JSON body,
     * which methods such as getCollectList parse into a typed result before calling out.
     */
    private interface OnPortal{
        void onPortal(String json);
        void onFailed();
    }
}
