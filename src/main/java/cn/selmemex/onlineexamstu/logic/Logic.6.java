package cn.selmemex.onlineexamstu.logic;

import android.text.TextUtils;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.AskAnswerTRet;
import cn.selmemex.onlineexamstu.entity.AskDetailTRet;
import cn.selmemex.onlineexamstu.entity.AskcheckRet;
import cn.selmemex.onlineexamstu.entity.AsklistTRet;
import cn.selmemex.onlineexamstu.entity.GetCovingRet;
import cn.selmemex.onlineexamstu.entity.GetNoticeListRet;
import cn.selmemex.onlineexamstu.entity.NoticesaveorupdateTRet;
import cn.selmemex.onlineexamstu.entity.ReceiveaddressGetRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SetHeadImgRet;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.http.UploadUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Logic {
    private static final String TAG;
    /**
     * A single Gson instance is shared by every response callback in this object.
     */
    private Gson mGson = new Gson();
    /**
     * Holds the cached raw responses under "GET_COVERIMG_SP_KEY", "ASKLISTT_SP_KEY" plus the user
     * id, and "NOTICELIST_SP_KEY" plus the user id.
     */
    private SPUtils mSpUtils = new SPUtils(App.getContext());

    /**
     * This is the internal callback for portal. onPortal receives the raw response text, and
     * onFailed carries no detail. Each public request wraps it and hands a parsed result or the
     * failure to its own typed listener.
     */
    private interface OnPortal {
        void onPortal(String response);
        void onFailed();
    }


    //上传头像
    public SetHeadImgRet setHeadImg(File file, int readTimeOutSec) {
        Map<String, String> body = new HashMap<>();
        body.put("token", App.token.getToken());
        String json = UploadUtil.getInstance().uploadFile(file, "content",
                Server.URL_BASE_SERVER + "/ncrsi/user/setheadimg", body, readTimeOutSec);
        // Unlike askanswervoiceT, the reply is parsed without an empty check.
        return mGson.fromJson(json.trim(), SetHeadImgRet.class);
    }


    //获取公告列表
    public void getNoticeList(String livevideoplanid, String fetchflag, final OnGetNoticeListResult onGetNoticeListResult) {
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

    public interface OnAsklistTResult {
        void onResDataResult(AsklistTRet asklistTRet);
        void onFailed();
    }


    //获取疑问详情
    public void askdetailT(String askid, final OnAskdetailTResult onAskanswerTResult) {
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

    public interface OnAskdetailTResult {
        void onResDataResult(AskDetailTRet askDetailTRet);
        void onFailed();
    }


    //对疑问进行作答
    public AskAnswerTRet askanswervoiceT(String askid, String answerid, File file, int readTimeOutSec) {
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

    public interface OnAskanswerTResult {
        void onResDataResult(AskAnswerTRet askanswerTRet);
        void onFailed();
    }


    //设置作答置顶标记
    public void answerTopflagset(String answerid, String topflag, final OnAnswerTopflagsetResult onAnswerTopflagsetResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("askid", answerid);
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

    public interface OnAnswerTopflagsetResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //教师删除疑问作答
    public void askanswerdeleteT(String answerid, final OnAskanswerdeleteTResult onAskanswerdeleteTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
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

    public interface OnAskanswerdeleteTResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //对疑问进行操作
    public void askoperateT(String askid, String operateflag, final OnAskoperateTResult onAskoperateTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
        body.put("askid", askid);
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

    public interface OnNoticesaveorupdateTResult {
        void onResDataResult(NoticesaveorupdateTRet noticesaveorupdateTRet);
        void onFailed();
    }


    //删除一条公告
    public void noticedeleteT(String noticeid, final OnNoticedeleteTResult onNoticedeleteTResult) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", App.token.getToken());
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

    public interface OnNoticedeleteTResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //查询收件地址
    public void receiveaddressGet(final OnReceiveaddressGetResult onReceiveaddressGetResult) {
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

    public interface OnReceiveaddressSetResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //上传错误日志
    @Deprecated
    public void addErrorLog(String userid, String devicetype, String os, String model, String channelid,
                            String cause, final OnAddErrorLogResult onAddErrorLogResult) {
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

    public interface OnAddErrorLogResult {
        void onResDataResult(Result result);
        void onFailed();
    }


    //设置用户修改密码日志状态
    public void setUserEditPasswordLogStatus(String userid, final OnSetUserEditPasswordLogStatusResult onSetUserEditPasswordLogStatusResult) {
        Map<String, Object> body = new HashMap<>();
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

    public interface OnSetUserEditPasswordLogStatusResult {
        void onResDataResult(Result result);
        void onFailed();
    }


}
