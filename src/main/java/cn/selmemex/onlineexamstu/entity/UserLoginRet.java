/*
 * Login response. It extends Result with a DataBean payload holding the user, tokens, an open id
 * and display flags. The constructor copies only code, msg and msgDetail from a generic Result.
 * The caller attaches the payload afterwards with setData.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 用户登录后返回对象
 */
public class UserLoginRet extends Result implements Serializable{
    private static final long serialVersionUID = 1L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Copies the status fields only; data stays null until setData is called, so read getData only
     * after that.
     */
    public UserLoginRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    /**
     * Must be Serializable because the enclosing result serializes its data field. The nested User
     * is Serializable too. A non-null PolicyVersionBean must also be serializable, or writing the
     * object fails.
     */
    public static class DataBean implements Serializable{
        private static final long serialVersionUID = 1L;
        private User user;
        private String jwtuuid;
        private String authtoken;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getJwtuuid() {
            return jwtuuid;
        }

        public void setJwtuuid(String jwtuuid) {
            this.jwtuuid = jwtuuid;
        }

        public String getAuthtoken() {
            return authtoken;
        }

        public void setAuthtoken(String authtoken) {
            this.authtoken = authtoken;
        }

        private String openId;
        /**
         * These flags are primitives, so they read false when never set.
         */
        private boolean showModifyPwd;
        private boolean showRemindBind;
        private boolean showPolicy;
        private PolicyVersionBean policyVersion;

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public boolean isShowModifyPwd() {
            return showModifyPwd;
        }

        public void setShowModifyPwd(boolean showModifyPwd) {
            this.showModifyPwd = showModifyPwd;
        }

        public boolean isShowRemindBind() {
            return showRemindBind;
        }

        public void setShowRemindBind(boolean showRemindBind) {
            this.showRemindBind = showRemindBind;
        }

        public boolean isShowPolicy() {
            return showPolicy;
        }

        public void setShowPolicy(boolean showPolicy) {
            this.showPolicy = showPolicy;
        }

        public PolicyVersionBean getPolicyVersion() {
            return policyVersion;
        }

        public void setPolicyVersion(PolicyVersionBean policyVersion) {
            this.policyVersion = policyVersion;
        }
    }
}
