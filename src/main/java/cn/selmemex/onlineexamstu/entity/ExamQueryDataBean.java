/*
 * Describes one exam as listed for a student. It holds three separate ids, title, type, grade and
 * course names, the exam date, a status code and name, and the student's user id and score. It
 * also has flags for missed, published and shown-to-student, plus the student's exam papers. It is
 * plain state with getters and setters and no derived values.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class ExamQueryDataBean implements Serializable{


    private static final long serialVersionUID = 1L;

    /**
     * Three distinct long ids are kept side by side, each with its own accessor, so callers must
     * pick the one their request needs.
     */
    private long examinationPaperId;
    private long examinationId;
    private long exampaperId;
    private String title;
    private String examtypeName;
    private String gradeName;
    private String courseName;
    /**
     * Stored as a long; this class does no conversion to a calendar date.
     */
    private long examDate;
    /**
     * Raw status kept alongside its display name in statusName; the two are set independently and
     * nothing here keeps them consistent.
     */
    private String status;
    private String statusName;
    private long stuUserId;
    /**
     * Boxed Float, unlike the primitive scores elsewhere, so it can be null when no score is set;
     * unboxing a null into a float throws NullPointerException.
     */
    private Float stuScore;
    /**
     * Read through isIsMissExam and written through setIsMissExam.
     */
    private boolean isMissExam;
    private boolean published;
    private List<StuExampapersBean> stuExampapers;
    /**
     * Defaults to false when unset, like isMissExam and published.
     */
    private boolean showStudent;

    public long getExaminationPaperId() {
        return examinationPaperId;
    }

    public void setExaminationPaperId(long examinationPaperId) {
        this.examinationPaperId = examinationPaperId;
    }

    public long getExaminationId() {
        return examinationId;
    }

    public void setExaminationId(long examinationId) {
        this.examinationId = examinationId;
    }

    public long getExampaperId() {
        return exampaperId;
    }

    public void setExampaperId(long exampaperId) {
        this.exampaperId = exampaperId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExamtypeName() {
        return examtypeName;
    }

    public void setExamtypeName(String examtypeName) {
        this.examtypeName = examtypeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getExamDate() {
        return examDate;
    }

    public void setExamDate(long examDate) {
        this.examDate = examDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isShowStudent() {
        return showStudent;
    }

    public void setShowStudent(boolean showStudent) {
        this.showStudent = showStudent;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public long getStuUserId() {
        return stuUserId;
    }

    public void setStuUserId(long stuUserId) {
        this.stuUserId = stuUserId;
    }

    public Float getStuScore() {
        return stuScore;
    }

    public void setStuScore(Float stuScore) {
        this.stuScore = stuScore;
    }

    public boolean isIsMissExam() {
        return isMissExam;
    }

    public void setIsMissExam(boolean isMissExam) {
        this.isMissExam = isMissExam;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public List<StuExampapersBean> getStuExampapers() {
        return stuExampapers;
    }

    public void setStuExampapers(List<StuExampapersBean> stuExampapers) {
        this.stuExampapers = stuExampapers;
    }
}
