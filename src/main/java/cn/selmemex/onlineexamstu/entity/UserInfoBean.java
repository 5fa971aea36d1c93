/*
 * Maps a user-information JSON response onto objects through Gson's @SerializedName bindings. The
 * top level carries account status, the registration time and three lists. UserDTO holds the
 * account fields. StuInfosDTO holds one student record with school, grade and class. Gson writes
 * the annotated fields directly and does not call the setters.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoBean {


    /**
     * thirdBinds : []
     * active : true
     * registerTime : 1547696283883
     * zjyInfo : []
     */

    @SerializedName("user")
    private UserDTO user;
    /**
     * Wrapper types such as Boolean and Long stay null when the key is missing, so callers should
     * check for null before unboxing.
     */
    @SerializedName("active")
    private Boolean active;
    @SerializedName("registerTime")
    private Long registerTime;
    /**
     * No element type is given, so Gson fills this with its generic forms (maps, lists, strings,
     * numbers) rather than typed objects.
     */
    @SerializedName("thirdBinds")
    private List<?> thirdBinds;
    /**
     * May hold several entries; each is a separate student record, and the list is null when the
     * key is missing.
     */
    @SerializedName("stuInfos")
    private List<StuInfosDTO> stuInfos;
    /**
     * Untyped like thirdBinds, so elements arrive in Gson's generic forms.
     */
    @SerializedName("zjyInfo")
    private List<?> zjyInfo;

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public List<?> getThirdBinds() {
        return thirdBinds;
    }

    public void setThirdBinds(List<?> thirdBinds) {
        this.thirdBinds = thirdBinds;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Long registerTime) {
        this.registerTime = registerTime;
    }

    public List<StuInfosDTO> getStuInfos() {
        return stuInfos;
    }

    public void setStuInfos(List<StuInfosDTO> stuInfos) {
        this.stuInfos = stuInfos;
    }

    public List<?> getZjyInfo() {
        return zjyInfo;
    }

    public void setZjyInfo(List<?> zjyInfo) {
        this.zjyInfo = zjyInfo;
    }

    /**
     * Account fields of the response. Unlike User, id is an Integer, initpwd is a nullable
     * Boolean, and there is no schoolId or gradeCode; in this response those values sit in each
     * stuInfos entry.
     */
    public static class UserDTO {
        /**
         * id : 59
         * usertypeCode : student
         * teacherCourseCode : null
         * initpwd : false
         * isActivated : true
         */

        @SerializedName("id")
        private Integer id;
        @SerializedName("username")
        private String username;
        @SerializedName("usertypeCode")
        private String usertypeCode;
        @SerializedName("phoneNumber")
        private String phoneNumber;
        @SerializedName("name")
        private String name;
        @SerializedName("teacherCourseCode")
        private String teacherCourseCode;
        /**
         * Nullable, unlike User's primitive initpwd; unboxing a missing value throws
         * NullPointerException.
         */
        @SerializedName("initpwd")
        private Boolean initpwd;
        /**
         * The JSON key and field are both isActivated; the getter name getIsActivated does not
         * affect the mapping.
         */
        @SerializedName("isActivated")
        private Boolean isActivated;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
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

        public Boolean getInitpwd() {
            return initpwd;
        }

        public void setInitpwd(Boolean initpwd) {
            this.initpwd = initpwd;
        }

        public Boolean getIsActivated() {
            return isActivated;
        }

        public void setIsActivated(Boolean isActivated) {
            this.isActivated = isActivated;
        }
    }

    /**
     * One student enrolment record: user, school, grade and class. Names arrive beside their
     * numeric ids.
     */
    public static class StuInfosDTO {
        /**
         * stuUserId : 59
         * stuSchoolId : 1
         * gradeCode : 001
         * classId : 6581
         */

        @SerializedName("stuUserId")
        private Integer stuUserId;
        @SerializedName("stuUserName")
        private String stuUserName;
        @SerializedName("stuName")
        private String stuName;
        /**
         * Integer here, while User keeps schoolId as a String, so moving the value across needs a
         * conversion.
         */
        @SerializedName("stuSchoolId")
        private Integer stuSchoolId;
        @SerializedName("stuSchoolName")
        private String stuSchoolName;
        /**
         * Kept as text, so a code such as "001" keeps its leading zeros; parsing it as a number
         * would turn it into 1.
         */
        @SerializedName("gradeCode")
        private String gradeCode;
        /**
         * Nullable Integer; a missing classId stays null.
         */
        @SerializedName("classId")
        private Integer classId;
        @SerializedName("className")
        private String className;

        public Integer getStuUserId() {
            return stuUserId;
        }

        public void setStuUserId(Integer stuUserId) {
            this.stuUserId = stuUserId;
        }

        public String getStuUserName() {
            return stuUserName;
        }

        public void setStuUserName(String stuUserName) {
            this.stuUserName = stuUserName;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public Integer getStuSchoolId() {
            return stuSchoolId;
        }

        public void setStuSchoolId(Integer stuSchoolId) {
            this.stuSchoolId = stuSchoolId;
        }

        public String getStuSchoolName() {
            return stuSchoolName;
        }

        public void setStuSchoolName(String stuSchoolName) {
            this.stuSchoolName = stuSchoolName;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }

        public Integer getClassId() {
            return classId;
        }

        public void setClassId(Integer classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
