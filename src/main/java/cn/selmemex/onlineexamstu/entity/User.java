/*
 * Holds one user's account profile as an object Realm can persist and Java serialization can
 * write. Each stored field is a plain value with a matching getter and setter. Two extra getters
 * return fixed values instead of stored data.
 */
package cn.selmemex.onlineexamstu.entity;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 用户对象
 */
public class User extends RealmObject implements Serializable {
    /**
     * Fixed stream version, so serialized User instances still match this class; changing it makes
     * copies written earlier unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String schoolId;
    private long id;
    private String username;
    private String usertypeCode;
    private String phoneNumber;
    private String name;
    private String teacherCourseCode;
    /**
     * Primitive, so it reads false until set; it cannot express an absent value.
     */
    private boolean initpwd;
    private String gradeCode;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsertypeCode() {
        return usertypeCode;
    }

    public void setUsertypeCode(String usertypeCode) {
        this.usertypeCode = usertypeCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherCourseCode() {
        return teacherCourseCode;
    }

    public void setTeacherCourseCode(String teacherCourseCode) {
        this.teacherCourseCode = teacherCourseCode;
    }

    public boolean isInitpwd() {
        return initpwd;
    }

    public void setInitpwd(boolean initpwd) {
        this.initpwd = initpwd;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    /**
     * No field backs this getter: it always returns an empty string, and no setter or stored state
     * can change it.
     */
    public String getDroleid() {
        return "";
    }

    /**
     * Like getDroleid, a constant with no backing field.
     */
    public String getHeadimgurl() {
        return "";
    }
}
