/*
 * Holds a phone number, a user verification token string and an int verflag, each with a getter
 * and setter.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ForgetpwdVercaptchaBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String phoneNumber;
    private String userVerToken;
    /**
     * Defaults to 0 when never set; no values are defined or checked here.
     */
    private int verflag;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserVerToken() {
        return userVerToken;
    }

    public void setUserVerToken(String userVerToken) {
        this.userVerToken = userVerToken;
    }

    public int getVerflag() {
        return verflag;
    }

    public void setVerflag(int verflag) {
        this.verflag = verflag;
    }
}
