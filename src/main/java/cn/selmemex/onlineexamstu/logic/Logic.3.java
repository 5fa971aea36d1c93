package cn.selmemex.onlineexamstu.logic;

import android.text.TextUtils;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.ChangeroleRet;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeRet;
import cn.selmemex.onlineexamstu.entity.ForgetpwdGencaptchaRet;
import cn.selmemex.onlineexamstu.entity.ForgetpwdVercaptchaRet;
import cn.selmemex.onlineexamstu.entity.GetUserRolesRet;
import cn.selmemex.onlineexamstu.entity.MyinfoRet;
import cn.selmemex.onlineexamstu.entity.MyschoolRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SmsRet;
import cn.selmemex.onlineexamstu.entity.SwitchschoolRet;
import cn.selmemex.onlineexamstu.entity.UserInfoRet;
import cn.selmemex.onlineexamstu.utils.DecodingAndEncoding;
import cn.selmemex.onlineexamstu.utils.PackageUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.gson.Gson;
import java.util.HashMap;
import java.util.Map;

public class Logic {

    private static final String TAG;

    private Gson mGson = new Gson();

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

    public void myinfo(final OnMyinfoResult onResult) {

        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("AuthToken", App.userData.getAuthtoken());

        String host = Server.URL_BASE_SERVER + "/usercenter/common/loginuserinfo/myinfo";
        portalGet(host, parameters, new OnPortal() {
            @Override
            public void onPortal(String result) {
                Logger.d(TAG, "myinfo", "json=" + result);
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

    public interface OnResetPwdResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    public interface OnVerifyForgetpwdVcodeResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    public interface OnSendForgetpwdVcodeResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    public interface OnForgetpwdVercaptchaResult {
        void onResDataResult(ForgetpwdVercaptchaRet userdata);

        void onFailed();
    }

    public interface OnForgetpwdGencaptchaResult {
        void onResDataResult(ForgetpwdGencaptchaRet userdata);

        void onFailed();
    }


    public interface OnDictionaryListbytypeResult {
        void onResDataResult(DictionaryListbytypeRet userdata);

        void onFailed();
    }

    public interface OnChangeroleResult {
        void onResDataResult(ChangeroleRet userdata);

        void onFailed();
    }

    public interface OnGetUserRolesResult {
        void onResDataResult(GetUserRolesRet userdata);

        void onFailed();
    }

    public interface OnExResult {
        void onResDataResult(Result maindatas);

        void onFailed();
    }


    public interface OnSuggestionResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }


    public interface OnUserByResult {
        void onResDataResult(UserInfoRet maindatas);

        void onFailed();
    }


    public interface OnSwitchschoolResult {
        void onResDataResult(SwitchschoolRet maindatas);

        void onFailed();
    }


    public interface OnMyschoolResult {
        void onResDataResult(MyschoolRet maindatas);

        void onFailed();
    }

    public interface OnVerifyResult {
        void onResDataResult(SmsRet maindatas);

        void onFailed();
    }

    public interface OnSendResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    public interface OnMyinfoResult {
        void onResDataResult(MyinfoRet maindatas);

        void onFailed();
    }

    public interface OnVerifyNewMobileVcodeResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    public interface OnSendNewMobileVcodeResult {
        void onResDataResult(Result mResult);

        void onFailed();
    }

    private interface OnPortal {
        void onPortal(String print);

        void onFailed();
    }
}
