/*
 * Holds twenty-six nullable Boolean flags, each with one getter and one setter, which Gson reads
 * from and writes to the JSON keys named in each field's SerializedName annotation. The keys are
 * hyphenated paths such as analysisOverview-all-studentScore-classRank. Hyphens cannot appear in
 * Java identifiers, so each field takes a hyphen-free name and the annotation carries the real
 * key. A key absent from the JSON leaves its field null, and unboxing that null into a boolean
 * throws NullPointerException. The accessors only read and assign; nothing is computed.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnalysisOverviewBean implements Serializable{

	/**
	 * Fixed serial version; Java serialization refuses a stream whose recorded value differs from
	 * this one.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Keys in this group start with analysisOverview or analysisOverviewSchool, followed by single
	 * or all and then two more segments. The field name is the whole key with its hyphens removed.
	 */
	@SerializedName("analysisOverview-single-stuScoreLevel-classRank")
	private Boolean analysisOverviewsinglestuScoreLevelclassRank;
	
	/**
	 * Several keys come in single and all pairs that differ only in the second segment, such as
	 * this one and analysisOverview-single-studentScore-classRank below.
	 */
	@SerializedName("analysisOverview-all-studentScore-classRank")
	private Boolean analysisOverviewallstudentScoreclassRank;
	
	/**
	 * Removing the hyphens keeps each segment's own capitals, so the S in analysisOverviewSchool
	 * stays upper case in the field name.
	 */
	@SerializedName("analysisOverviewSchool-single-classCompare-classRanking")
	private Boolean analysisOverviewSchoolsingleclassCompareclassRanking;
	
	@SerializedName("analysisOverview-single-focusStudent-classRank")
	private Boolean analysisOverviewsinglefocusStudentclassRank;
	
	/**
	 * Besides classRank and classRanking, a last segment can be isHeaderTeacher, as here and in
	 * the single variant further down.
	 */
	@SerializedName("analysisOverview-all-classCompare-isHeaderTeacher")
	private Boolean analysisOverviewallclassCompareisHeaderTeacher;
	
	@SerializedName("analysisOverviewSchool-all-classCompare-classRanking")
	private Boolean analysisOverviewSchoolallclassCompareclassRanking;
	
	/**
	 * The schoolAnalysisStuGrade keys come in four: single and all, each with a classRank ending
	 * and a schoolRank ending.
	 */
	@SerializedName("analysisOverviewSchool-all-schoolAnalysisStuGrade-classRank")
	private Boolean analysisOverviewSchoolallschoolAnalysisStuGradeclassRank;
	
	@SerializedName("analysisOverview-single-classCompare-isHeaderTeacher")
	private Boolean analysisOverviewsingleclassCompareisHeaderTeacher;
	
	@SerializedName("analysisOverview-all-classCompare-classRanking")
	private Boolean analysisOverviewallclassCompareclassRanking;
	
	@SerializedName("analysisOverview-all-classOverview-classRanking")
	private Boolean analysisOverviewallclassOverviewclassRanking;
	
	@SerializedName("analysisOverview-single-classOverview-classRanking")
	private Boolean analysisOverviewsingleclassOverviewclassRanking;
	
	@SerializedName("analysisOverviewSchool-single-schoolAnalysisStuGrade-classRank")
	private Boolean analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank;
	
	@SerializedName("analysisOverview-single-classCompare-classRanking")
	private Boolean analysisOverviewsingleclassCompareclassRanking;
	
	@SerializedName("analysisOverviewSchool-all-schoolAnalysisStuGrade-schoolRank")
	private Boolean analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank;
	
	@SerializedName("analysisOverviewSchool-single-schoolAnalysisStuGrade-schoolRank")
	private Boolean analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank;
	
	@SerializedName("analysisOverview-single-studentScore-classRank")
	private Boolean analysisOverviewsinglestudentScoreclassRank;
	
	/**
	 * The studentScore keys likewise cover single and all with classRank and schoolRank endings,
	 * four fields in total.
	 */
	@SerializedName("analysisOverview-single-studentScore-schoolRank")
	private Boolean analysisOverviewsinglestudentScoreschoolRank;
	
	@SerializedName("analysisOverview-all-studentScore-schoolRank")
	private Boolean analysisOverviewallstudentScoreschoolRank;
	
	/**
	 * From here on, keys start with scoreAnalysis and have student or teacher as the second
	 * segment. For the first six of these, the field name again drops only the hyphens.
	 */
	@SerializedName("scoreAnalysis-student-score")
	private Boolean scoreAnalysisstudentscore;
	
	@SerializedName("scoreAnalysis-teacher-score")
	private Boolean scoreAnalysisteacherscore;
	
	@SerializedName("scoreAnalysis-teacher-classHighestScore")
	private Boolean scoreAnalysisteacherclassHighestScore;
	
	/**
	 * Keys with a gradeAnaly segment run to four segments; the other scoreAnalysis keys have
	 * three.
	 */
	@SerializedName("scoreAnalysis-student-gradeAnaly-classAvg")
	private Boolean scoreAnalysisstudentgradeAnalyclassAvg;
	
	@SerializedName("scoreAnalysis-student-gradeAnaly-classHighestScore")
	private Boolean scoreAnalysisstudentgradeAnalyclassHighestScore;
	
	@SerializedName("scoreAnalysis-teacher-classAvg")
	private Boolean scoreAnalysisteacherclassAvg;
	
	
	/**
	 * Unlike the rest, this field and the next capitalize each word of the key in their names.
	 * Only the annotation string sets the JSON key, so renaming a field leaves the mapping
	 * unchanged.
	 */
	@SerializedName("scoreAnalysis-student-gradeAnaly-score")
	private Boolean scoreAnalysisStudentGradeAnalyScore;
	
	/**
	 * Gson matches keys as exact strings, so this field is filled only from a key spelled exactly
	 * with levle.
	 */
	@SerializedName("scoreAnalysis-student-gradeAnaly-levle")
	private Boolean scoreAnalysisStudentGradeAnalyLevle;
	
	

	/**
	 * Returns the stored Boolean unchanged: TRUE, FALSE, or null when the key was missing from the
	 * parsed JSON and nothing set it.
	 */
	public Boolean getScoreAnalysisstudentscore() {
		return scoreAnalysisstudentscore;
	}

	/**
	 * Stores any Boolean, null included, with no check; the matching getter returns exactly what
	 * was stored.
	 */
	public void setScoreAnalysisstudentscore(Boolean scoreAnalysisstudentscore) {
		this.scoreAnalysisstudentscore = scoreAnalysisstudentscore;
	}

	public Boolean getScoreAnalysisteacherscore() {
		return scoreAnalysisteacherscore;
	}

	public void setScoreAnalysisteacherscore(Boolean scoreAnalysisteacherscore) {
		this.scoreAnalysisteacherscore = scoreAnalysisteacherscore;
	}

	public Boolean getScoreAnalysisteacherclassHighestScore() {
		return scoreAnalysisteacherclassHighestScore;
	}

	public void setScoreAnalysisteacherclassHighestScore(
			Boolean scoreAnalysisteacherclassHighestScore) {
		this.scoreAnalysisteacherclassHighestScore = scoreAnalysisteacherclassHighestScore;
	}

	public Boolean getScoreAnalysisstudentgradeAnalyclassAvg() {
		return scoreAnalysisstudentgradeAnalyclassAvg;
	}

	public void setScoreAnalysisstudentgradeAnalyclassAvg(
			Boolean scoreAnalysisstudentgradeAnalyclassAvg) {
		this.scoreAnalysisstudentgradeAnalyclassAvg = scoreAnalysisstudentgradeAnalyclassAvg;
	}

	/**
	 * Accessors are not in field order, so find a pair by the field it wraps; this pair wraps the
	 * field under analysisOverview-single-classOverview-classRanking.
	 */
	public Boolean getAnalysisOverviewsingleclassOverviewclassRanking() {
		return analysisOverviewsingleclassOverviewclassRanking;
	}

	public void setAnalysisOverviewsingleclassOverviewclassRanking(
			Boolean analysisOverviewsingleclassOverviewclassRanking) {
		this.analysisOverviewsingleclassOverviewclassRanking = analysisOverviewsingleclassOverviewclassRanking;
	}

	public Boolean getAnalysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank() {
		return analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank;
	}

	public void setAnalysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank(
			Boolean analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank) {
		this.analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank = analysisOverviewSchoolsingleschoolAnalysisStuGradeschoolRank;
	}

	public Boolean getAnalysisOverviewallstudentScoreschoolRank() {
		return analysisOverviewallstudentScoreschoolRank;
	}

	public void setAnalysisOverviewallstudentScoreschoolRank(
			Boolean analysisOverviewallstudentScoreschoolRank) {
		this.analysisOverviewallstudentScoreschoolRank = analysisOverviewallstudentScoreschoolRank;
	}

	/**
	 * Returns null rather than false when the isHeaderTeacher key was absent, so using the result
	 * directly in an if unboxes it and throws.
	 */
	public Boolean getAnalysisOverviewsingleclassCompareisHeaderTeacher() {
		return analysisOverviewsingleclassCompareisHeaderTeacher;
	}

	public void setAnalysisOverviewsingleclassCompareisHeaderTeacher(
			Boolean analysisOverviewsingleclassCompareisHeaderTeacher) {
		this.analysisOverviewsingleclassCompareisHeaderTeacher = analysisOverviewsingleclassCompareisHeaderTeacher;
	}

	public Boolean getAnalysisOverviewallclassCompareclassRanking() {
		return analysisOverviewallclassCompareclassRanking;
	}

	public void setAnalysisOverviewallclassCompareclassRanking(
			Boolean analysisOverviewallclassCompareclassRanking) {
		this.analysisOverviewallclassCompareclassRanking = analysisOverviewallclassCompareclassRanking;
	}

	/**
	 * Pairs with the getter for analysisOverview-all-studentScore-schoolRank above; the two keys
	 * differ only in their last segment.
	 */
	public Boolean getAnalysisOverviewallstudentScoreclassRank() {
		return analysisOverviewallstudentScoreclassRank;
	}

	public void setAnalysisOverviewallstudentScoreclassRank(
			Boolean analysisOverviewallstudentScoreclassRank) {
		this.analysisOverviewallstudentScoreclassRank = analysisOverviewallstudentScoreclassRank;
	}

	public Boolean getAnalysisOverviewallclassCompareisHeaderTeacher() {
		return analysisOverviewallclassCompareisHeaderTeacher;
	}

	public void setAnalysisOverviewallclassCompareisHeaderTeacher(
			Boolean analysisOverviewallclassCompareisHeaderTeacher) {
		this.analysisOverviewallclassCompareisHeaderTeacher = analysisOverviewallclassCompareisHeaderTeacher;
	}

	public Boolean getAnalysisOverviewSchoolallclassCompareclassRanking() {
		return analysisOverviewSchoolallclassCompareclassRanking;
	}

	public void setAnalysisOverviewSchoolallclassCompareclassRanking(
			Boolean analysisOverviewSchoolallclassCompareclassRanking) {
		this.analysisOverviewSchoolallclassCompareclassRanking = analysisOverviewSchoolallclassCompareclassRanking;
	}

	/**
	 * Reads the flag under analysisOverview-single-studentScore-schoolRank; it is null unless Gson
	 * found that key or the setter below assigned it.
	 */
	public Boolean getAnalysisOverviewsinglestudentScoreschoolRank() {
		return analysisOverviewsinglestudentScoreschoolRank;
	}

	public void setAnalysisOverviewsinglestudentScoreschoolRank(
			Boolean analysisOverviewsinglestudentScoreschoolRank) {
		this.analysisOverviewsinglestudentScoreschoolRank = analysisOverviewsinglestudentScoreschoolRank;
	}

	public Boolean getScoreAnalysisstudentgradeAnalyclassHighestScore() {
		return scoreAnalysisstudentgradeAnalyclassHighestScore;
	}

	public void setScoreAnalysisstudentgradeAnalyclassHighestScore(
			Boolean scoreAnalysisstudentgradeAnalyclassHighestScore) {
		this.scoreAnalysisstudentgradeAnalyclassHighestScore = scoreAnalysisstudentgradeAnalyclassHighestScore;
	}

	public Boolean getAnalysisOverviewSchoolallschoolAnalysisStuGradeclassRank() {
		return analysisOverviewSchoolallschoolAnalysisStuGradeclassRank;
	}

	public void setAnalysisOverviewSchoolallschoolAnalysisStuGradeclassRank(
			Boolean analysisOverviewSchoolallschoolAnalysisStuGradeclassRank) {
		this.analysisOverviewSchoolallschoolAnalysisStuGradeclassRank = analysisOverviewSchoolallschoolAnalysisStuGradeclassRank;
	}

	public Boolean getAnalysisOverviewsinglestuScoreLevelclassRank() {
		return analysisOverviewsinglestuScoreLevelclassRank;
	}

	public void setAnalysisOverviewsinglestuScoreLevelclassRank(
			Boolean analysisOverviewsinglestuScoreLevelclassRank) {
		this.analysisOverviewsinglestuScoreLevelclassRank = analysisOverviewsinglestuScoreLevelclassRank;
	}

	/**
	 * Of the four schoolAnalysisStuGrade flags, this getter reads the single-scope classRank one.
	 */
	public Boolean getAnalysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank() {
		return analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank;
	}

	public void setAnalysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank(
			Boolean analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank) {
		this.analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank = analysisOverviewSchoolsingleschoolAnalysisStuGradeclassRank;
	}

	public Boolean getAnalysisOverviewsinglestudentScoreclassRank() {
		return analysisOverviewsinglestudentScoreclassRank;
	}

	public void setAnalysisOverviewsinglestudentScoreclassRank(
			Boolean analysisOverviewsinglestudentScoreclassRank) {
		this.analysisOverviewsinglestudentScoreclassRank = analysisOverviewsinglestudentScoreclassRank;
	}

	public Boolean getAnalysisOverviewsinglefocusStudentclassRank() {
		return analysisOverviewsinglefocusStudentclassRank;
	}

	public void setAnalysisOverviewsinglefocusStudentclassRank(
			Boolean analysisOverviewsinglefocusStudentclassRank) {
		this.analysisOverviewsinglefocusStudentclassRank = analysisOverviewsinglefocusStudentclassRank;
	}

	/**
	 * Reads the teacher classAvg flag; the key scoreAnalysis-student-gradeAnaly-classAvg is read
	 * by getScoreAnalysisstudentgradeAnalyclassAvg instead.
	 */
	public Boolean getScoreAnalysisteacherclassAvg() {
		return scoreAnalysisteacherclassAvg;
	}

	public void setScoreAnalysisteacherclassAvg(Boolean scoreAnalysisteacherclassAvg) {
		this.scoreAnalysisteacherclassAvg = scoreAnalysisteacherclassAvg;
	}

	public Boolean getAnalysisOverviewSchoolsingleclassCompareclassRanking() {
		return analysisOverviewSchoolsingleclassCompareclassRanking;
	}

	public void setAnalysisOverviewSchoolsingleclassCompareclassRanking(
			Boolean analysisOverviewSchoolsingleclassCompareclassRanking) {
		this.analysisOverviewSchoolsingleclassCompareclassRanking = analysisOverviewSchoolsingleclassCompareclassRanking;
	}

	/**
	 * Reads the all-scope classOverview flag; the single-scope one is read by
	 * getAnalysisOverviewsingleclassOverviewclassRanking.
	 */
	public Boolean getAnalysisOverviewallclassOverviewclassRanking() {
		return analysisOverviewallclassOverviewclassRanking;
	}

	public void setAnalysisOverviewallclassOverviewclassRanking(
			Boolean analysisOverviewallclassOverviewclassRanking) {
		this.analysisOverviewallclassOverviewclassRanking = analysisOverviewallclassOverviewclassRanking;
	}

	public Boolean getAnalysisOverviewsingleclassCompareclassRanking() {
		return analysisOverviewsingleclassCompareclassRanking;
	}

	public void setAnalysisOverviewsingleclassCompareclassRanking(
			Boolean analysisOverviewsingleclassCompareclassRanking) {
		this.analysisOverviewsingleclassCompareclassRanking = analysisOverviewsingleclassCompareclassRanking;
	}

	/**
	 * Reads the all-scope schoolAnalysisStuGrade schoolRank flag, the last of that set's four
	 * getters in this class.
	 */
	public Boolean getAnalysisOverviewSchoolallschoolAnalysisStuGradeschoolRank() {
		return analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank;
	}

	public void setAnalysisOverviewSchoolallschoolAnalysisStuGradeschoolRank(
			Boolean analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank) {
		this.analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank = analysisOverviewSchoolallschoolAnalysisStuGradeschoolRank;
	}

	/**
	 * Getter and setter names follow the capitalized field name, while the JSON key stays
	 * scoreAnalysis-student-gradeAnaly-score.
	 */
	public Boolean getScoreAnalysisStudentGradeAnalyScore() {
		return scoreAnalysisStudentGradeAnalyScore;
	}

	public void setScoreAnalysisStudentGradeAnalyScore(
			Boolean scoreAnalysisStudentGradeAnalyScore) {
		this.scoreAnalysisStudentGradeAnalyScore = scoreAnalysisStudentGradeAnalyScore;
	}

	/**
	 * Returns the flag read from scoreAnalysis-student-gradeAnaly-levle; the Levle spelling
	 * carries into the accessor names.
	 */
	public Boolean getScoreAnalysisStudentGradeAnalyLevle() {
		return scoreAnalysisStudentGradeAnalyLevle;
	}

	/**
	 * Whatever Boolean this stores, null included, is what the getter above returns.
	 */
	public void setScoreAnalysisStudentGradeAnalyLevle(
			Boolean scoreAnalysisStudentGradeAnalyLevle) {
		this.scoreAnalysisStudentGradeAnalyLevle = scoreAnalysisStudentGradeAnalyLevle;
	}

	
	
}
