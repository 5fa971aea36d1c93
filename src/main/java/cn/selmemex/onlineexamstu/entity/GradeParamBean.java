/*
 * Holds grade-display switches, one per JSON key, which Gson fills through @SerializedName and
 * callers read back through getter and setter pairs. Every field is a boxed Boolean, so a key the
 * server leaves out gives null rather than false, and callers need three cases, not two.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GradeParamBean implements Serializable {
    /**
     * The version is fixed, so Java serialization does not compute one from the class shape;
     * adding a field later still lets older streams load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key already matches the field name, and the annotation keeps that key even if the Java
     * field is renamed.
     */
    @SerializedName("showStudentScore")
    private Boolean showStudentScore;

    /**
     * Returns null when the key was absent, so a test such as if (getShowStudentScore()) throws
     * NullPointerException on unboxing.
     */
    public Boolean getShowStudentScore() {
        return showStudentScore;
    }

    public void setShowStudentScore(Boolean showStudentScore) {
        this.showStudentScore = showStudentScore;
    }

    @SerializedName("analysisOverviewSchool-all-classCompare-classRanking")
    private Boolean analysisOverviewSchoolallclassCompareclassRanking;
    @SerializedName("analysisOverviewSchool-single-classCompare-classRanking")
    private Boolean analysisOverviewSchoolsingleclassCompareclassRanking;
    @SerializedName("analysisOverviewSchool-all-schoolAnalysisStuGrade-classRank")
    private Boolean analysisOverviewSchoolallschoolAnalysisStuGradeclassRank;
    @SerializedName("analysisOverviewSchool-all-schoolAnalysisStuGrade-schoolRank")
    private Boolean analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank;
    @SerializedName("analysisOverviewSchool-single-schoolAnalysisStuGrade-schoolRank")
    private Boolean analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank;
    @SerializedName("analysisOverviewSchool-single-schoolAnalysisStuGrade-classRank")
    private Boolean analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank;

    /**
     * Like every getter below, this one may return null for a missing key, so handle null before
     * branching on the value.
     */
    public Boolean getAnalysisOverviewSchoolallclassCompareclassRanking() {
        return analysisOverviewSchoolallclassCompareclassRanking;
    }

    public void setAnalysisOverviewSchoolallclassCompareclassRanking(Boolean analysisOverviewSchoolallclassCompareclassRanking) {
        this.analysisOverviewSchoolallclassCompareclassRanking = analysisOverviewSchoolallclassCompareclassRanking;
    }

    public Boolean getAnalysisOverviewSchoolsingleclassCompareclassRanking() {
        return analysisOverviewSchoolsingleclassCompareclassRanking;
    }

    public void setAnalysisOverviewSchoolsingleclassCompareclassRanking(Boolean analysisOverviewSchoolsingleclassCompareclassRanking) {
        this.analysisOverviewSchoolsingleclassCompareclassRanking = analysisOverviewSchoolsingleclassCompareclassRanking;
    }

    public Boolean getAnalysisOverviewSchoolallschoolAnalysisStuGradeclassRank() {
        return analysisOverviewSchoolallschoolAnalysisStuGradeclassRank;
    }

    public void setAnalysisOverviewSchoolallschoolAnalysisStuGradeclassRank(Boolean analysisOverviewSchoolallschoolAnalysisStuGradeclassRank) {
        this.analysisOverviewSchoolallschoolAnalysisStuGradeclassRank = analysisOverviewSchoolallschoolAnalysisStuGradeclassRank;
    }

    public Boolean getAnalysisOverviewSchoolallschoolAnalysisStuGradeschoolRank() {
        return analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank;
    }

    public void setAnalysisOverviewSchoolallschoolAnalysisStuGradeschoolRank(Boolean analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank) {
        this.analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank = analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank;
    }

    public Boolean getAnalysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank() {
        return analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank;
    }

    public void setAnalysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank(Boolean analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank) {
        this.analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank = analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank;
    }

    public Boolean getAnalysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank() {
        return analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank;
    }

    public void setAnalysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank(Boolean analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank) {
        this.analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank = analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank;
    }
}
