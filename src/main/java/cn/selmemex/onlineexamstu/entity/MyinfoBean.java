/*
 * A read-only profile model for the signed-in user, with getters only.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 我的信息（MyinfoRet.data）：姓名、账号、学校、年级班级、绑定的手机号。
 */
public class MyinfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The display name, which is kept separate from the login account in username.
     */
    private String name;
    private String username; //账号
    private String schoolName;
    private String gradeName;
    private String classorgName; //班级
    private String phoneNumber; //绑定的手机号，未绑定时为空

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getClassorgName() {
        return classorgName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
