/*
 * Describes one marking entry for the app: whether it has been marked, the student name and
 * whether to show it, the score given, and the related mission detail IDs.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @desp: app 批阅相关 bean
 **/
public class QuestionMissionsBean implements Serializable {

    private static final long serialVersionUID = 1L;
    //是否有批阅记录
    private boolean hasMarked;

    private List<String> missionDetailIds;

    /**
     * Declaring these above their field has no effect in Java.
     */
    public boolean isShowStuName() {
        return showStuName;
    }

    public void setShowStuName(boolean showStuName) {
        this.showStuName = showStuName;
    }

    //是否显示学生姓名
    private boolean showStuName;

    //学员姓名
    private String stuName;

    //批阅记录(打分)
    private String score;

    public boolean isHasMarked() {
        return hasMarked;
    }

    public void setHasMarked(boolean hasMarked) {
        this.hasMarked = hasMarked;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    /**
     * The score is kept as a String rather than a number, so callers must parse it before any
     * arithmetic.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<String> getMissionDetailIds() {
        return missionDetailIds;
    }

    public void setMissionDetailIds(List<String> missionDetailIds) {
        this.missionDetailIds = missionDetailIds;
    }
}
