/*
 * Holds the latest version number of each of three policy texts as a plain int; nothing ties the
 * three together, and an unset one reads 0.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class PolicyVersionBean implements Serializable {
    private static final long serialVersionUID = 1L;
    //最新政策版本 儿童个人信息保护政策
    private int KID_PRIVACY_PROTECTION_POLICY;
    //最新政策版本 隐私政策
    private int PRIVACY_POLICY;
    //最新政策版本 用户协议
    private int USER_AGREEMENT;

    /**
     * The accessor names copy the upper-case field names, so the bean property is
     * KID_PRIVACY_PROTECTION_POLICY rather than a camel-case form.
     */
    public int getKID_PRIVACY_PROTECTION_POLICY() {
        return KID_PRIVACY_PROTECTION_POLICY;
    }

    public void setKID_PRIVACY_PROTECTION_POLICY(int KID_PRIVACY_PROTECTION_POLICY) {
        this.KID_PRIVACY_PROTECTION_POLICY = KID_PRIVACY_PROTECTION_POLICY;
    }

    public int getPRIVACY_POLICY() {
        return PRIVACY_POLICY;
    }

    public void setPRIVACY_POLICY(int PRIVACY_POLICY) {
        this.PRIVACY_POLICY = PRIVACY_POLICY;
    }

    public int getUSER_AGREEMENT() {
        return USER_AGREEMENT;
    }

    public void setUSER_AGREEMENT(int USER_AGREEMENT) {
        this.USER_AGREEMENT = USER_AGREEMENT;
    }
}
