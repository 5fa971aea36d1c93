/*
 * Holds an access token with the user id, device type and app version captured when it is built,
 * and builds a fresh checksum from the token on each call. The constructor reads the global
 * App.user and App.getContext() once, while getToken reads them again on every call, so the two
 * can disagree if the user changes in between.
 */
package cn.selmemex.onlineexamstu.entity;

import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.PackageUtil;

import java.io.Serializable;

public class Token implements Serializable {

    private static final long serialVersionUID = 1L;
	private String access_token;
    private long userId;
    private String deviceType;
    private String versionName;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Token(String access_token) {
        this.access_token = access_token;
        // Without a logged-in user the id falls back to -1, while getToken passes an empty string
        // in that case.
        if (App.user != null) {
            userId = App.user.getId();
        } else {
            userId = -1;
        }
        deviceType = "ANDROID";
        if (App.getContext() != null) {
            versionName = PackageUtil.getVersion(App.getContext());
        } else {
            versionName = "";
        }
    }

    public String getToken() {
        // A null token is replaced in the field itself, so later getAccess_token calls also return
        // an empty string.
        if (access_token == null) {
            access_token = "";
        }
        String strUserId = "";
        if (App.user != null) {
            strUserId = strUserId + App.user.getId();
        }

        String strTimeStamp = "" + System.currentTimeMillis();
        // Math.random() lies in [0,1), so this yields a six-digit value from 100000 to 999999; for
        // example, 0.5 gives (0.5*9+1)*100000 = 550000.
        int iRandom = (int) ((Math.random() * 9 + 1) * 100000);

        String alg = PackageUtil.getVersion(App.getContext());

        return CustomUtil.getCheckSum(access_token, strTimeStamp, iRandom + "", strUserId, "ANDROID", alg);
    }
}
