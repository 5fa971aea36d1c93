/*
 * Result plus a nested payload holding only the recovery token; nothing in this class sets either,
 * so data and the token read as null until filled from outside.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 登录时账号已注销（code 为 "ACCOUNT_LOGOFF"）的应答；data.authtoken 用于恢复账号。
 */
public class UserLoginOffRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 恢复账号用的登录令牌。
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String authtoken;

        public String getAuthtoken() {
            return authtoken;
        }
    }
}
