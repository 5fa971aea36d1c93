/*
 * Serializable set of Boolean flags read from JSON. Apart from showStudentScore, each boxed field
 * is bound through @SerializedName to a hyphenated key of the form
 * analysisOverview-<all|single>-<section>-<item>. Hyphens cannot appear in Java identifiers, so
 * without the annotation Gson would look for the field name itself. The getters and setters pass
 * values through unchanged, so a key missing from the JSON stays null rather than false. Callers
 * that unbox a getter result directly need that key to have been present.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassParamBean implements Serializable {
    /**
     * The stream version is fixed, so adding or removing flags keeps older serialized copies
     * readable; fields added since then come back null.
     */
    private static final long serialVersionUID =1L;

    /**
     * Its key matches the field name, so the annotation only pins the JSON name in case the field
     * is ever renamed.
     */
    @SerializedName("showStudentScore")
    private Boolean showStudentScore;

    /**
     * The field name is the JSON key with its hyphens dropped. Renaming the field is harmless, but
     * editing the annotation string changes which key fills it. For example,
     * {"analysisOverview-all-classCompare-kpi": true} sets this to TRUE, while an object without
     * that key leaves it null.
     */
    @SerializedName("analysisOverview-all-classCompare-kpi")
    private Boolean analysisOverviewallclassComparekpi;
    /**
     * Paired with the classCompare kpi flag above but under classOverview. Gson fills each from
     * its own key, so one may be true while the other is null.
     */
    @SerializedName("analysisOverview-all-classOverview-kpi")
    private Boolean analysisOverviewallclassOverviewkpi;
    /**
     * Single-scope counterpart of the all-scope classCompare kpi key. The scope segment is part of
     * the key, so all and single values never share a field.
     */
    @SerializedName("analysisOverview-single-classCompare-kpi")
    private Boolean analysisOverviewsingleclassComparekpi;
    /**
     * Completes the four kpi keys (all/single × classCompare/classOverview). Each must match
     * character for character, case included, since Gson key matching is case-sensitive.
     */
    @SerializedName("analysisOverview-single-classOverview-kpi")
    private Boolean analysisOverviewsingleclassOverviewkpi;

    /**
     * First of the gradeAvg keys. The same item suffix appears under several sections, and only
     * the full key, not the suffix, selects this field.
     */
    @SerializedName("analysisOverview-all-classOverview-gradeAvg")
    private Boolean analysisOverviewallclassOverviewgradeAvg;
    /**
     * classRank under the all-scope studentScore section. Its schoolRank sibling is declared a few
     * fields below and is read independently.
     */
    @SerializedName("analysisOverview-all-studentScore-classRank")
    private Boolean analysisOverviewallstudentScoreclassRank;
    /**
     * The topicAnaly section uses both the gradeAvg and gradePer suffixes, giving this field and
     * the next. They differ only in the last key segment.
     */
    @SerializedName("analysisOverview-single-topicAnaly-gradeAvg")
    private Boolean analysisOverviewsingletopicAnalygradeAvg;
    /**
     * A JSON null for this key also leaves the field null, the same result as a missing key.
     */
    @SerializedName("analysisOverview-single-topicAnaly-gradePer")
    private Boolean analysisOverviewsingletopicAnalygradePer;
    /**
     * Sibling of the studentScore classRank key above; both are all-scope.
     */
    @SerializedName("analysisOverview-all-studentScore-schoolRank")
    private Boolean analysisOverviewallstudentScoreschoolRank;

    /**
     * The testComment gradeAvg/gradePer pair mirrors the topicAnaly pair and is likewise
     * single-scope only: no all-scope testComment key is bound in this class.
     */
    @SerializedName("analysisOverview-single-testComment-gradeAvg")
    private Boolean analysisOverviewsingletestCommentgradeAvg;
    /**
     * Gson's built-in Boolean adapter also reads a JSON string through Boolean.parseBoolean. So
     * "true" gives TRUE, and any other text gives FALSE rather than an error.
     */
    @SerializedName("analysisOverview-single-testComment-gradePer")
    private Boolean analysisOverviewsingletestCommentgradePer;
    /**
     * First of three all-scope classCompare keys (isNoTeacher, averageScore, classRanking) that
     * the single scope repeats further down.
     */
    @SerializedName("analysisOverview-all-classCompare-isNoTeacher")
    private Boolean analysisOverviewallclassCompareisNoTeacher;
    /**
     * A JSON number under this key is not converted: Gson's Boolean adapter accepts a boolean, a
     * string or null, and parsing fails with an exception for other token types.
     */
    @SerializedName("analysisOverview-all-classCompare-averageScore")
    private Boolean analysisOverviewallclassCompareaverageScore;
    /**
     * classRanking here belongs to classCompare. The same suffix under classOverview is a separate
     * field below.
     */
    @SerializedName("analysisOverview-all-classCompare-classRanking")
    private Boolean analysisOverviewallclassCompareclassRanking;
    /**
     * Single-scope classOverview gradeAvg, the counterpart of the all-scope key declared earlier
     * in the gradeAvg group.
     */
    @SerializedName("analysisOverview-single-classOverview-gradeAvg")
    private Boolean analysisOverviewsingleclassOverviewgradeAvg;
    /**
     * focusStudent appears in this key only, among all the fields of this class.
     */
    @SerializedName("analysisOverview-single-focusStudent-classRank")
    private Boolean analysisOverviewsinglefocusStudentclassRank;

    /**
     * The questionAnaly pair has the same shape as the topicAnaly and testComment pairs: gradeAvg
     * here, gradePer next.
     */
    @SerializedName("analysisOverview-single-questionAnaly-gradeAvg")
    private Boolean analysisOverviewsinglequestionAnalygradeAvg;
    /**
     * Read independently of the gradeAvg flag above; setting one never changes the other.
     */
    @SerializedName("analysisOverview-single-questionAnaly-gradePer")
    private Boolean analysisOverviewsinglequestionAnalygradePer;
    /**
     * Single-scope version of the studentScore classRank key. schoolRank for the same scope
     * follows a few fields later.
     */
    @SerializedName("analysisOverview-single-studentScore-classRank")
    private Boolean analysisOverviewsinglestudentScoreclassRank;
    /**
     * All-scope classOverview averageScore. With classRanking below, it completes the
     * classOverview items that also appear under classCompare.
     */
    @SerializedName("analysisOverview-all-classOverview-averageScore")
    private Boolean analysisOverviewallclassOverviewaverageScore;
    @SerializedName("analysisOverview-all-classOverview-classRanking")
    private Boolean analysisOverviewallclassOverviewclassRanking;

    /**
     * stuScoreLevel is another section used by one key only.
     */
    @SerializedName("analysisOverview-single-stuScoreLevel-classRank")
    private Boolean analysisOverviewsinglestuScoreLevelclassRank;
    /**
     * Pairs with the single-scope studentScore classRank key above.
     */
    @SerializedName("analysisOverview-single-studentScore-schoolRank")
    private Boolean analysisOverviewsinglestudentScoreschoolRank;
    /**
     * Start of the single-scope repeats of the three classCompare items declared for the all
     * scope.
     */
    @SerializedName("analysisOverview-single-classCompare-isNoTeacher")
    private Boolean analysisOverviewsingleclassCompareisNoTeacher;
    @SerializedName("analysisOverview-single-classCompare-averageScore")
    private Boolean analysisOverviewsingleclassCompareaverageScore;
    @SerializedName("analysisOverview-single-classCompare-classRanking")
    private Boolean analysisOverviewsingleclassCompareclassRanking;
    /**
     * The last two keys mirror the all-scope classOverview averageScore/classRanking pair.
     */
    @SerializedName("analysisOverview-single-classOverview-averageScore")
    private Boolean analysisOverviewsingleclassOverviewaverageScore;
    @SerializedName("analysisOverview-single-classOverview-classRanking")
    private Boolean analysisOverviewsingleclassOverviewclassRanking;

    /**
     * Getters return the boxed value as stored: null when the key was absent or JSON null. So if
     * (getShowStudentScore()) throws NullPointerException in that case, while
     * Boolean.TRUE.equals(...) treats null as false.
     */
    public Boolean getShowStudentScore() {
        return showStudentScore;
    }

    /**
     * Setters store the argument as given, null included. With Gson's default settings, a null
     * field is left out when the object is written back to JSON.
     */
    public void setShowStudentScore(Boolean showStudentScore) {
        this.showStudentScore = showStudentScore;
    }

    public Boolean getAnalysisOverviewallclassComparekpi() {
        return analysisOverviewallclassComparekpi;
    }

    public void setAnalysisOverviewallclassComparekpi(Boolean analysisOverviewallclassComparekpi) {
        this.analysisOverviewallclassComparekpi = analysisOverviewallclassComparekpi;
    }

    public Boolean getAnalysisOverviewallclassOverviewkpi() {
        return analysisOverviewallclassOverviewkpi;
    }

    public void setAnalysisOverviewallclassOverviewkpi(Boolean analysisOverviewallclassOverviewkpi) {
        this.analysisOverviewallclassOverviewkpi = analysisOverviewallclassOverviewkpi;
    }

    public Boolean getAnalysisOverviewsingleclassComparekpi() {
        return analysisOverviewsingleclassComparekpi;
    }

    public void setAnalysisOverviewsingleclassComparekpi(Boolean analysisOverviewsingleclassComparekpi) {
        this.analysisOverviewsingleclassComparekpi = analysisOverviewsingleclassComparekpi;
    }

    public Boolean getAnalysisOverviewsingleclassOverviewkpi() {
        return analysisOverviewsingleclassOverviewkpi;
    }

    public void setAnalysisOverviewsingleclassOverviewkpi(Boolean analysisOverviewsingleclassOverviewkpi) {
        this.analysisOverviewsingleclassOverviewkpi = analysisOverviewsingleclassOverviewkpi;
    }

    public Boolean getAnalysisOverviewallclassOverviewgradeAvg() {
        return analysisOverviewallclassOverviewgradeAvg;
    }

    public void setAnalysisOverviewallclassOverviewgradeAvg(Boolean analysisOverviewallclassOverviewgradeAvg) {
        this.analysisOverviewallclassOverviewgradeAvg = analysisOverviewallclassOverviewgradeAvg;
    }

    public Boolean getAnalysisOverviewallstudentScoreclassRank() {
        return analysisOverviewallstudentScoreclassRank;
    }

    public void setAnalysisOverviewallstudentScoreclassRank(Boolean analysisOverviewallstudentScoreclassRank) {
        this.analysisOverviewallstudentScoreclassRank = analysisOverviewallstudentScoreclassRank;
    }

    public Boolean getAnalysisOverviewsingletopicAnalygradeAvg() {
        return analysisOverviewsingletopicAnalygradeAvg;
    }

    public void setAnalysisOverviewsingletopicAnalygradeAvg(Boolean analysisOverviewsingletopicAnalygradeAvg) {
        this.analysisOverviewsingletopicAnalygradeAvg = analysisOverviewsingletopicAnalygradeAvg;
    }

    public Boolean getAnalysisOverviewsingletopicAnalygradePer() {
        return analysisOverviewsingletopicAnalygradePer;
    }

    public void setAnalysisOverviewsingletopicAnalygradePer(Boolean analysisOverviewsingletopicAnalygradePer) {
        this.analysisOverviewsingletopicAnalygradePer = analysisOverviewsingletopicAnalygradePer;
    }

    public Boolean getAnalysisOverviewallstudentScoreschoolRank() {
        return analysisOverviewallstudentScoreschoolRank;
    }

    public void setAnalysisOverviewallstudentScoreschoolRank(Boolean analysisOverviewallstudentScoreschoolRank) {
        this.analysisOverviewallstudentScoreschoolRank = analysisOverviewallstudentScoreschoolRank;
    }

    public Boolean getAnalysisOverviewsingletestCommentgradeAvg() {
        return analysisOverviewsingletestCommentgradeAvg;
    }

    public void setAnalysisOverviewsingletestCommentgradeAvg(Boolean analysisOverviewsingletestCommentgradeAvg) {
        this.analysisOverviewsingletestCommentgradeAvg = analysisOverviewsingletestCommentgradeAvg;
    }

    public Boolean getAnalysisOverviewsingletestCommentgradePer() {
        return analysisOverviewsingletestCommentgradePer;
    }

    public void setAnalysisOverviewsingletestCommentgradePer(Boolean analysisOverviewsingletestCommentgradePer) {
        this.analysisOverviewsingletestCommentgradePer = analysisOverviewsingletestCommentgradePer;
    }

    /**
     * Returns null, TRUE or FALSE. All three states matter when a caller needs to tell an unset
     * flag from an explicit false.
     */
    public Boolean getAnalysisOverviewallclassCompareisNoTeacher() {
        return analysisOverviewallclassCompareisNoTeacher;
    }

    public void setAnalysisOverviewallclassCompareisNoTeacher(Boolean analysisOverviewallclassCompareisNoTeacher) {
        this.analysisOverviewallclassCompareisNoTeacher = analysisOverviewallclassCompareisNoTeacher;
    }

    public Boolean getAnalysisOverviewallclassCompareaverageScore() {
        return analysisOverviewallclassCompareaverageScore;
    }

    public void setAnalysisOverviewallclassCompareaverageScore(Boolean analysisOverviewallclassCompareaverageScore) {
        this.analysisOverviewallclassCompareaverageScore = analysisOverviewallclassCompareaverageScore;
    }

    public Boolean getAnalysisOverviewallclassCompareclassRanking() {
        return analysisOverviewallclassCompareclassRanking;
    }

    public void setAnalysisOverviewallclassCompareclassRanking(Boolean analysisOverviewallclassCompareclassRanking) {
        this.analysisOverviewallclassCompareclassRanking = analysisOverviewallclassCompareclassRanking;
    }

    public Boolean getAnalysisOverviewsingleclassOverviewgradeAvg() {
        return analysisOverviewsingleclassOverviewgradeAvg;
    }

    public void setAnalysisOverviewsingleclassOverviewgradeAvg(Boolean analysisOverviewsingleclassOverviewgradeAvg) {
        this.analysisOverviewsingleclassOverviewgradeAvg = analysisOverviewsingleclassOverviewgradeAvg;
    }

    public Boolean getAnalysisOverviewsinglefocusStudentclassRank() {
        return analysisOverviewsinglefocusStudentclassRank;
    }

    public void setAnalysisOverviewsinglefocusStudentclassRank(Boolean analysisOverviewsinglefocusStudentclassRank) {
        this.analysisOverviewsinglefocusStudentclassRank = analysisOverviewsinglefocusStudentclassRank;
    }

    public Boolean getAnalysisOverviewsinglequestionAnalygradeAvg() {
        return analysisOverviewsinglequestionAnalygradeAvg;
    }

    public void setAnalysisOverviewsinglequestionAnalygradeAvg(Boolean analysisOverviewsinglequestionAnalygradeAvg) {
        this.analysisOverviewsinglequestionAnalygradeAvg = analysisOverviewsinglequestionAnalygradeAvg;
    }

    public Boolean getAnalysisOverviewsinglequestionAnalygradePer() {
        return analysisOverviewsinglequestionAnalygradePer;
    }

    public void setAnalysisOverviewsinglequestionAnalygradePer(Boolean analysisOverviewsinglequestionAnalygradePer) {
        this.analysisOverviewsinglequestionAnalygradePer = analysisOverviewsinglequestionAnalygradePer;
    }

    public Boolean getAnalysisOverviewsinglestudentScoreclassRank() {
        return analysisOverviewsinglestudentScoreclassRank;
    }

    public void setAnalysisOverviewsinglestudentScoreclassRank(Boolean analysisOverviewsinglestudentScoreclassRank) {
        this.analysisOverviewsinglestudentScoreclassRank = analysisOverviewsinglestudentScoreclassRank;
    }

    public Boolean getAnalysisOverviewallclassOverviewaverageScore() {
        return analysisOverviewallclassOverviewaverageScore;
    }

    /**
     * Setting this does not touch the classCompare averageScore flag; each key has its own field
     * and accessor pair.
     */
    public void setAnalysisOverviewallclassOverviewaverageScore(Boolean analysisOverviewallclassOverviewaverageScore) {
        this.analysisOverviewallclassOverviewaverageScore = analysisOverviewallclassOverviewaverageScore;
    }

    public Boolean getAnalysisOverviewallclassOverviewclassRanking() {
        return analysisOverviewallclassOverviewclassRanking;
    }

    public void setAnalysisOverviewallclassOverviewclassRanking(Boolean analysisOverviewallclassOverviewclassRanking) {
        this.analysisOverviewallclassOverviewclassRanking = analysisOverviewallclassOverviewclassRanking;
    }

    public Boolean getAnalysisOverviewsinglestuScoreLevelclassRank() {
        return analysisOverviewsinglestuScoreLevelclassRank;
    }

    public void setAnalysisOverviewsinglestuScoreLevelclassRank(Boolean analysisOverviewsinglestuScoreLevelclassRank) {
        this.analysisOverviewsinglestuScoreLevelclassRank = analysisOverviewsinglestuScoreLevelclassRank;
    }

    public Boolean getAnalysisOverviewsinglestudentScoreschoolRank() {
        return analysisOverviewsinglestudentScoreschoolRank;
    }

    public void setAnalysisOverviewsinglestudentScoreschoolRank(Boolean analysisOverviewsinglestudentScoreschoolRank) {
        this.analysisOverviewsinglestudentScoreschoolRank = analysisOverviewsinglestudentScoreschoolRank;
    }

    public Boolean getAnalysisOverviewsingleclassCompareisNoTeacher() {
        return analysisOverviewsingleclassCompareisNoTeacher;
    }

    public void setAnalysisOverviewsingleclassCompareisNoTeacher(Boolean analysisOverviewsingleclassCompareisNoTeacher) {
        this.analysisOverviewsingleclassCompareisNoTeacher = analysisOverviewsingleclassCompareisNoTeacher;
    }

    public Boolean getAnalysisOverviewsingleclassCompareaverageScore() {
        return analysisOverviewsingleclassCompareaverageScore;
    }

    public void setAnalysisOverviewsingleclassCompareaverageScore(Boolean analysisOverviewsingleclassCompareaverageScore) {
        this.analysisOverviewsingleclassCompareaverageScore = analysisOverviewsingleclassCompareaverageScore;
    }

    public Boolean getAnalysisOverviewsingleclassCompareclassRanking() {
        return analysisOverviewsingleclassCompareclassRanking;
    }

    public void setAnalysisOverviewsingleclassCompareclassRanking(Boolean analysisOverviewsingleclassCompareclassRanking) {
        this.analysisOverviewsingleclassCompareclassRanking = analysisOverviewsingleclassCompareclassRanking;
    }

    public Boolean getAnalysisOverviewsingleclassOverviewaverageScore() {
        return analysisOverviewsingleclassOverviewaverageScore;
    }

    public void setAnalysisOverviewsingleclassOverviewaverageScore(Boolean analysisOverviewsingleclassOverviewaverageScore) {
        this.analysisOverviewsingleclassOverviewaverageScore = analysisOverviewsingleclassOverviewaverageScore;
    }

    public Boolean getAnalysisOverviewsingleclassOverviewclassRanking() {
        return analysisOverviewsingleclassOverviewclassRanking;
    }

    public void setAnalysisOverviewsingleclassOverviewclassRanking(Boolean analysisOverviewsingleclassOverviewclassRanking) {
        this.analysisOverviewsingleclassOverviewclassRanking = analysisOverviewsingleclassOverviewclassRanking;
    }
}
