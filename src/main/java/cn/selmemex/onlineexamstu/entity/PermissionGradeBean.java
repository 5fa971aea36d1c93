/*
 * A read-only holder for a teacher's course codes in one grade.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 教师在某个年级的权限：可查看的课程代码。
 */
public class PermissionGradeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as an array, and the getter returns that same array reference.
     */
    private String[] courseCodes;

    public String[] getCourseCodes() {
        return courseCodes;
    }
}
