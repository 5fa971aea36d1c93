/*
 * Holds a set of Boolean switches that Gson fills from JSON keys containing hyphens, which cannot
 * appear in Java identifiers, so each field carries a SerializedName giving its exact key. Most
 * switches come in student and teacher pairs that share a key suffix; the allScore switch exists
 * only on the student side. The class only stores and returns values and has no logic of its own.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentParamBean implements Serializable {

    private static final long serialVersionUID = 1L;
	/**
	 * The annotation string, not the field name, decides which JSON key fills this field, so
	 * renaming the field keeps the mapping while editing the string breaks it; the type is Boolean
	 * rather than boolean, so a key absent from the JSON leaves null, which is distinct from
	 * false.
	 */
	@SerializedName("scoreAnalysis-student-gradeAnaly-levle")
    private Boolean scoreAnalysisstudentgradeAnalylevle;
    @SerializedName("scoreAnalysis-student-gradeAnaly-score")
    private Boolean scoreAnalysisstudentgradeAnalyscore;
    /**
     * Teacher-side counterpart of the first key; the two keys differ only in their second segment.
     */
    @SerializedName("scoreAnalysis-teacher-gradeAnaly-levle")
    private Boolean scoreAnalysisteachergradeAnalylevle;
    @SerializedName("scoreAnalysis-teacher-gradeAnaly-score")
    private Boolean scoreAnalysisteachergradeAnalyscore;
    /**
     * The paperDetail keys follow the same student and teacher pairing as the gradeAnaly ones.
     */
    @SerializedName("scoreAnalysis-student-paperDetail-score")
    private Boolean scoreAnalysisstudentpaperDetailscore;
    @SerializedName("scoreAnalysis-teacher-paperDetail-score")
    private Boolean scoreAnalysisteacherpaperDetailscore;
    @SerializedName("scoreAnalysis-student-gradeAnaly-classAvg")
    private Boolean scoreAnalysisstudentgradeAnalyclassAvg;
    @SerializedName("scoreAnalysis-teacher-gradeAnaly-classAvg")
    private Boolean scoreAnalysisteachergradeAnalyclassAvg;
    @SerializedName("scoreAnalysis-student-gradeAnaly-classHighestScore")
    private Boolean scoreAnalysisstudentgradeAnalyclassHighestScore;
    @SerializedName("scoreAnalysis-teacher-gradeAnaly-classHighestScore")
    private Boolean scoreAnalysisteachergradeAnalyclassHighestScore;
    /**
     * The only switch without a teacher-side twin; adding one needs a new field, its own
     * SerializedName and its own accessors.
     */
    @SerializedName("scoreAnalysis-student-gradeAnaly-allScore")
    private Boolean scoreAnalysisstudentgradeAnalyallScore;

    /**
     * Getters return the wrapper as stored, so a caller that unboxes the result into a primitive
     * boolean gets a NullPointerException whenever the key was missing.
     */
    public Boolean getScoreAnalysisstudentgradeAnalylevle() {
        return scoreAnalysisstudentgradeAnalylevle;
    }

    /**
     * Setters accept null, which restores the same state as an absent key.
     */
    public void setScoreAnalysisstudentgradeAnalylevle(Boolean scoreAnalysisstudentgradeAnalylevle) {
        this.scoreAnalysisstudentgradeAnalylevle = scoreAnalysisstudentgradeAnalylevle;
    }

    public Boolean getScoreAnalysisstudentgradeAnalyscore() {
        return scoreAnalysisstudentgradeAnalyscore;
    }

    public void setScoreAnalysisstudentgradeAnalyscore(Boolean scoreAnalysisstudentgradeAnalyscore) {
        this.scoreAnalysisstudentgradeAnalyscore = scoreAnalysisstudentgradeAnalyscore;
    }

    public Boolean getScoreAnalysisteachergradeAnalylevle() {
        return scoreAnalysisteachergradeAnalylevle;
    }

    public void setScoreAnalysisteachergradeAnalylevle(Boolean scoreAnalysisteachergradeAnalylevle) {
        this.scoreAnalysisteachergradeAnalylevle = scoreAnalysisteachergradeAnalylevle;
    }

    public Boolean getScoreAnalysisteachergradeAnalyscore() {
        return scoreAnalysisteachergradeAnalyscore;
    }

    public void setScoreAnalysisteachergradeAnalyscore(Boolean scoreAnalysisteachergradeAnalyscore) {
        this.scoreAnalysisteachergradeAnalyscore = scoreAnalysisteachergradeAnalyscore;
    }

    public Boolean getScoreAnalysisstudentpaperDetailscore() {
        return scoreAnalysisstudentpaperDetailscore;
    }

    public void setScoreAnalysisstudentpaperDetailscore(Boolean scoreAnalysisstudentpaperDetailscore) {
        this.scoreAnalysisstudentpaperDetailscore = scoreAnalysisstudentpaperDetailscore;
    }

    public Boolean getScoreAnalysisteacherpaperDetailscore() {
        return scoreAnalysisteacherpaperDetailscore;
    }

    public void setScoreAnalysisteacherpaperDetailscore(Boolean scoreAnalysisteacherpaperDetailscore) {
        this.scoreAnalysisteacherpaperDetailscore = scoreAnalysisteacherpaperDetailscore;
    }

    public Boolean getScoreAnalysisstudentgradeAnalyclassAvg() {
        return scoreAnalysisstudentgradeAnalyclassAvg;
    }

    public void setScoreAnalysisstudentgradeAnalyclassAvg(Boolean scoreAnalysisstudentgradeAnalyclassAvg) {
        this.scoreAnalysisstudentgradeAnalyclassAvg = scoreAnalysisstudentgradeAnalyclassAvg;
    }

    public Boolean getScoreAnalysisteachergradeAnalyclassAvg() {
        return scoreAnalysisteachergradeAnalyclassAvg;
    }

    public void setScoreAnalysisteachergradeAnalyclassAvg(Boolean scoreAnalysisteachergradeAnalyclassAvg) {
        this.scoreAnalysisteachergradeAnalyclassAvg = scoreAnalysisteachergradeAnalyclassAvg;
    }

    /**
     * Accessor names are the field names with the first letter capitalized, so they keep the field
     * spelling exactly.
     */
    public Boolean getScoreAnalysisstudentgradeAnalyclassHighestScore() {
        return scoreAnalysisstudentgradeAnalyclassHighestScore;
    }

    public void setScoreAnalysisstudentgradeAnalyclassHighestScore(Boolean scoreAnalysisstudentgradeAnalyclassHighestScore) {
        this.scoreAnalysisstudentgradeAnalyclassHighestScore = scoreAnalysisstudentgradeAnalyclassHighestScore;
    }

    public Boolean getScoreAnalysisteachergradeAnalyclassHighestScore() {
        return scoreAnalysisteachergradeAnalyclassHighestScore;
    }

    public void setScoreAnalysisteachergradeAnalyclassHighestScore(Boolean scoreAnalysisteachergradeAnalyclassHighestScore) {
        this.scoreAnalysisteachergradeAnalyclassHighestScore = scoreAnalysisteachergradeAnalyclassHighestScore;
    }

    public Boolean getScoreAnalysisstudentgradeAnalyallScore() {
        return scoreAnalysisstudentgradeAnalyallScore;
    }

    /**
     * Like the other setters, this does no validation; any mix of true, false and null is
     * accepted.
     */
    public void setScoreAnalysisstudentgradeAnalyallScore(Boolean scoreAnalysisstudentgradeAnalyallScore) {
        this.scoreAnalysisstudentgradeAnalyallScore = scoreAnalysisstudentgradeAnalyallScore;
    }
}
