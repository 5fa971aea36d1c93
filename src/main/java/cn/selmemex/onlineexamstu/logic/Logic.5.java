package cn.selmemex.onlineexamstu.logic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.CheckNewVersionRet;
import cn.selmemex.onlineexamstu.entity.CheckPlayInfoRet;
import cn.selmemex.onlineexamstu.entity.LiveVideoListRet;
import cn.selmemex.onlineexamstu.entity.LiveVideoPlanInfoRet;
import cn.selmemex.onlineexamstu.entity.MissionVideoinfoRet;
import cn.selmemex.onlineexamstu.entity.ModuleListRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SavePlayRecordRet;
import cn.selmemex.onlineexamstu.entity.SendVcodeRet;
import cn.selmemex.onlineexamstu.entity.UploadFileMultiRet;
import cn.selmemex.onlineexamstu.entity.UploadFileRet;
import cn.selmemex.onlineexamstu.entity.UsersScheduleRet;
import cn.selmemex.onlineexamstu.utils.DecodingAndEncoding;
import cn.selmemex.onlineexamstu.utils.PackageUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.http.UploadUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the server endpoints. Each async method posts the token from App.token, parses the trimmed
 * response body with Gson and hands the object to the caller's listener. Listeners may be null;
 * every callback checks before calling them.
 */
public class Logic {
    private static final String TAG;
    /**
     * 请求返回的数据回调
     */
    private interface OnPortal{
        /**
         * Each public async method wraps its own listener in one of these. onPortal receives the
         * raw body; onFailed is forwarded unchanged.
         */
        void onPortal(String json);
        void onFailed();
    }

    /**
     * One Gson instance is shared by all callbacks of this Logic.
     */
    private Gson mGson = new Gson();

    /**
     * Built from the application context, so it is not tied to any activity. It holds the cached
     * first-page JSON of the list calls.
     */
    private SPUtils mSpUtils = new SPUtils(App.getContext());

    public interface OnIsReleaseVersionResult{
        void onResDataResult(CheckNewVersionRet checkNewVersionRet);
        void onFailed();
    }

    /**
     * 检查app更新
     */
    public void isreleaseversion(final OnIsReleaseVersionResult onResult){
        // Unlike the other calls, this one builds a String map, sends it with portalGet, and
        // authenticates with App.userData's AuthToken rather than App.token.
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", App.userData.getAuthtoken());
        params.put("clienttype", "ANDROID_STUDENT");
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

    public interface OnCheckTokenResult{
        void onResDataResult(Result resdata);
        void onFailed();
    }

    /**
     * token是否有效
     */
    public void checkToken(final OnCheckTokenResult onCheckTokenResult) {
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

    public interface OnSendVcodeResult{
        void onResDataResult(SendVcodeRet resdata);
        void onFailed();
    }

    /**
     * 发送验证码
     */
    public void sendVcode(String mobile, final OnSendVcodeResult onSendVcodeResult){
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

    public interface OnModuleListResult{
        void onResDataResult(ModuleListRet resdata);
        void onFailed();
    }

    /**
     * 模块列表
     */
    public void moduleList(final OnModuleListResult onModuleListResult) {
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
        params.put("scheduleflag", scheduleflag);
        params.put("ispagination", ispagination);
        params.put("pageno", "" + pageno);
        params.put("pagesize", "" + pagesize);
        String url;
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

    public interface OnCheckPlayInfoResult{
        void onResDataResult(CheckPlayInfoRet resdata);
        void onFailed();
    }

    /**
     * 检查某期直播的播放信息
     */
    public void checkPlayInfo(String livevideoplanid, final OnCheckPlayInfoResult onCheckPlayInfoResult){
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
        params.put("mediatype", "VOICE");
        String json = UploadUtil.getInstance().uploadFile(file, "voicedata",
                Server.URL_BASE_SERVER + "/ncrsi/lesson/users/lp/submitask",
                params, reaTimeOutSet);
        // A null or empty response returns null without parsing. Callers must treat null as no
        // answer, which is different from a Result reporting an error.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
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
        String json = UploadUtil.getInstance().uploadFile(file, "filedata",
                Server.URL_BASE_SERVER + "/ncrsi/utils/uploadfile", params, reaTimeOutSet);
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
        String json = UploadUtil.getInstance().uploadBatchFile(fileList, "filedata",
                Server.URL_BASE_SERVER + "/ncrsi/utils/uploadfile_multi", params, reaTimeOutSet);
        Log.v(TAG, json + "...");
        // As in uploadFile, a null or empty body makes Gson return null, so callers may receive
        // null.
        UploadFileMultiRet uploadFileRet = mGson.fromJson(json, new TypeToken<UploadFileMultiRet>(){}.getType());
        return uploadFileRet;
    }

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
}
