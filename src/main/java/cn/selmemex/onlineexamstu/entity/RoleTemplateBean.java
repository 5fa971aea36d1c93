/*
 * Holds one role's template of analysis pages as Gson reads it from JSON. Each field is a
 * RoleTemplateDetailBean stored under the upper-case key named in its @SerializedName, and that
 * detail bean carries the Boolean switches for one page or panel. RoleTemplateRet wraps an
 * instance as its data field. The class has only fields with plain getters and setters, so it has
 * no shared state and needs no call order.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a RoleTemplateDetailBean, which also implements Serializable, so the whole object
 * graph can pass through Java serialization without a NotSerializableException; adding a field of
 * a non-serializable type would break that.
 */
public class RoleTemplateBean implements Serializable {

	/**
	 * Fixed at 1L. Changing it makes bytes written by the earlier class fail to read back with
	 * InvalidClassException, while adding fields under the same value keeps old bytes readable,
	 * with the new fields left null.
	 */
	private static final long serialVersionUID = 1L;

	/*		成绩分析			*/
	
	/*班级对比*/
	@SerializedName("CLASS_COMPARE")
	private RoleTemplateDetailBean CLASS_COMPARE;
	/*课程老师对比*/
	@SerializedName("COURSE_TEACHER_COMPARE")
	private RoleTemplateDetailBean COURSE_TEACHER_COMPARE;
	/*个人成绩分段*/
	@SerializedName("SCORE_SEGMENT")
	private RoleTemplateDetailBean SCORE_SEGMENT;
	/*平均成绩分段*/
	@SerializedName("AVG_SCORE_SEGMENT")
	private RoleTemplateDetailBean AVG_SCORE_SEGMENT;
	/*课程中个人的成绩（分数时间线）*/
	@SerializedName("STUDENT_SCORE")
	private RoleTemplateDetailBean STUDENT_SCORE;
	/*试卷分析*/
	@SerializedName("PAPER_ANALYSIS")
	private RoleTemplateDetailBean PAPER_ANALYSIS;
	
	/*成绩观测*/
	@SerializedName("SCORE_APPRAISE")
	private RoleTemplateDetailBean  SCORE_APPRAISE;
	
	/*班级概览*/
	@SerializedName("CLASS_OVERVIEW")
	private RoleTemplateDetailBean CLASS_OVERVIEW;
	/*课程概览*/
	@SerializedName("COURSE_OVERVIEW")
	private RoleTemplateDetailBean  COURSE_OVERVIEW;
	
	/*成绩对比*/
	/*各分数段人数分布*/
	@SerializedName("RANK_DISTRIBUTION")
	private RoleTemplateDetailBean  RANK_DISTRIBUTION;
	/*学生档案*/
	@SerializedName("FOCUS_STUDENT")
	private RoleTemplateDetailBean  FOCUS_STUDENT;
	
	/*题目分析*/
	/*题目类型分析*/
	@SerializedName("QUESTION_TYPE_ANALYSIS")
	private RoleTemplateDetailBean  QUESTION_TYPE_ANALYSIS;
	/*题目分析*/
	@SerializedName("QUESTION_ANALYSIS")
	private RoleTemplateDetailBean  QUESTION_ANALYSIS;
	/*题组分析*/
	@SerializedName("QUESTION_GROUP_ANALYSIS")
	private RoleTemplateDetailBean  QUESTION_GROUP_ANALYSIS;
	/*知识点分析*/
	@SerializedName("KNOWLEDGE_TAG_ANALYSIS")
	private RoleTemplateDetailBean  KNOWLEDGE_TAG_ANALYSIS;
	
	/*个人总成绩对比*/
	@SerializedName("STUDENT_SCORE_COMPARE")
	private RoleTemplateDetailBean STUDENT_SCORE_COMPARE;
	
	/*试卷点评*/
	@SerializedName("PAPER_COMMENT")
	private RoleTemplateDetailBean PAPER_COMMENT;
	
	/*个人成绩*/
	@SerializedName("SCORE_ANALYSIS")
	private RoleTemplateDetailBean SCORE_ANALYSIS;
	
	/*试卷详情*/
	@SerializedName("PAPER_DETAIL")
	private RoleTemplateDetailBean PAPER_DETAIL;
	
	/*全校成绩对比*/
	@SerializedName("SCHOOL_SCORE_COMPARE")
	private RoleTemplateDetailBean SCHOOL_SCORE_COMPARE;
	
	/*考试列表   学生*/
	@SerializedName("STUDENT_PAPER_LIST")
	private RoleTemplateDetailBean STUDENT_PAPER_LIST;
	
	/**
	 * Returns null when the JSON had no CLASS_COMPARE key, since Gson leaves the field of an
	 * absent key untouched; every getter here behaves the same way, so check for null before
	 * reading a detail flag.
	 */
	public RoleTemplateDetailBean getCLASS_COMPARE() {
		return CLASS_COMPARE;
	}

	/**
	 * Setters assign without this. because each parameter differs from its field only in the case
	 * of its first letter; renaming a parameter to the exact field name would turn the line into a
	 * self-assignment and silently drop the value.
	 */
	public void setCLASS_COMPARE(RoleTemplateDetailBean cLASS_COMPARE) {
		CLASS_COMPARE = cLASS_COMPARE;
	}

	public RoleTemplateDetailBean getCOURSE_TEACHER_COMPARE() {
		return COURSE_TEACHER_COMPARE;
	}

	public void setCOURSE_TEACHER_COMPARE(RoleTemplateDetailBean cOURSE_TEACHER_COMPARE) {
		COURSE_TEACHER_COMPARE = cOURSE_TEACHER_COMPARE;
	}

	/**
	 * Gson writes fields by reflection and never calls these setters, so any logic added to a
	 * setter runs only for calls made from code, not for parsed data.
	 */
	public RoleTemplateDetailBean getSCORE_SEGMENT() {
		return SCORE_SEGMENT;
	}

	public void setSCORE_SEGMENT(RoleTemplateDetailBean sCORE_SEGMENT) {
		SCORE_SEGMENT = sCORE_SEGMENT;
	}

	public RoleTemplateDetailBean getAVG_SCORE_SEGMENT() {
		return AVG_SCORE_SEGMENT;
	}

	public void setAVG_SCORE_SEGMENT(RoleTemplateDetailBean aVG_SCORE_SEGMENT) {
		AVG_SCORE_SEGMENT = aVG_SCORE_SEGMENT;
	}

	public RoleTemplateDetailBean getSTUDENT_SCORE() {
		return STUDENT_SCORE;
	}

	public void setSTUDENT_SCORE(RoleTemplateDetailBean sTUDENT_SCORE) {
		STUDENT_SCORE = sTUDENT_SCORE;
	}

	public RoleTemplateDetailBean getPAPER_ANALYSIS() {
		return PAPER_ANALYSIS;
	}

	public void setPAPER_ANALYSIS(RoleTemplateDetailBean pAPER_ANALYSIS) {
		PAPER_ANALYSIS = pAPER_ANALYSIS;
	}

	public RoleTemplateDetailBean getSCORE_APPRAISE() {
		return SCORE_APPRAISE;
	}

	/**
	 * The reference is stored as passed, not copied, so a change to the detail bean after this
	 * call shows through getSCORE_APPRAISE and through any other holder of that bean.
	 */
	public void setSCORE_APPRAISE(RoleTemplateDetailBean sCORE_APPRAISE) {
		SCORE_APPRAISE = sCORE_APPRAISE;
	}

	public RoleTemplateDetailBean getCLASS_OVERVIEW() {
		return CLASS_OVERVIEW;
	}

	public void setCLASS_OVERVIEW(RoleTemplateDetailBean cLASS_OVERVIEW) {
		CLASS_OVERVIEW = cLASS_OVERVIEW;
	}

	public RoleTemplateDetailBean getCOURSE_OVERVIEW() {
		return COURSE_OVERVIEW;
	}

	public void setCOURSE_OVERVIEW(RoleTemplateDetailBean cOURSE_OVERVIEW) {
		COURSE_OVERVIEW = cOURSE_OVERVIEW;
	}

	public RoleTemplateDetailBean getRANK_DISTRIBUTION() {
		return RANK_DISTRIBUTION;
	}

	public void setRANK_DISTRIBUTION(RoleTemplateDetailBean rANK_DISTRIBUTION) {
		RANK_DISTRIBUTION = rANK_DISTRIBUTION;
	}

	public RoleTemplateDetailBean getFOCUS_STUDENT() {
		return FOCUS_STUDENT;
	}

	public void setFOCUS_STUDENT(RoleTemplateDetailBean fOCUS_STUDENT) {
		FOCUS_STUDENT = fOCUS_STUDENT;
	}

	public RoleTemplateDetailBean getQUESTION_TYPE_ANALYSIS() {
		return QUESTION_TYPE_ANALYSIS;
	}

	public void setQUESTION_TYPE_ANALYSIS(RoleTemplateDetailBean qUESTION_TYPE_ANALYSIS) {
		QUESTION_TYPE_ANALYSIS = qUESTION_TYPE_ANALYSIS;
	}

	public RoleTemplateDetailBean getQUESTION_ANALYSIS() {
		return QUESTION_ANALYSIS;
	}

	public void setQUESTION_ANALYSIS(RoleTemplateDetailBean qUESTION_ANALYSIS) {
		QUESTION_ANALYSIS = qUESTION_ANALYSIS;
	}

	public RoleTemplateDetailBean getQUESTION_GROUP_ANALYSIS() {
		return QUESTION_GROUP_ANALYSIS;
	}

	public void setQUESTION_GROUP_ANALYSIS(RoleTemplateDetailBean qUESTION_GROUP_ANALYSIS) {
		QUESTION_GROUP_ANALYSIS = qUESTION_GROUP_ANALYSIS;
	}

	public RoleTemplateDetailBean getKNOWLEDGE_TAG_ANALYSIS() {
		return KNOWLEDGE_TAG_ANALYSIS;
	}

	public void setKNOWLEDGE_TAG_ANALYSIS(RoleTemplateDetailBean kNOWLEDGE_TAG_ANALYSIS) {
		KNOWLEDGE_TAG_ANALYSIS = kNOWLEDGE_TAG_ANALYSIS;
	}
	
	/**
	 * STUDENT_SCORE_COMPARE and STUDENT_SCORE are separate keys; a template that holds only one of
	 * them leaves the other getter returning null.
	 */
	public RoleTemplateDetailBean getSTUDENT_SCORE_COMPARE() {
		return STUDENT_SCORE_COMPARE;
	}

	public void setSTUDENT_SCORE_COMPARE(RoleTemplateDetailBean sTUDENT_SCORE_COMPARE) {
		STUDENT_SCORE_COMPARE = sTUDENT_SCORE_COMPARE;
	}
	
	public RoleTemplateDetailBean getPAPER_COMMENT() {
		return PAPER_COMMENT;
	}

	public void setPAPER_COMMENT(RoleTemplateDetailBean pAPER_COMMENT) {
		PAPER_COMMENT = pAPER_COMMENT;
	}

	public RoleTemplateDetailBean getSCORE_ANALYSIS() {
		return SCORE_ANALYSIS;
	}

	public void setSCORE_ANALYSIS(RoleTemplateDetailBean sCORE_ANALYSIS) {
		SCORE_ANALYSIS = sCORE_ANALYSIS;
	}

	public RoleTemplateDetailBean getPAPER_DETAIL() {
		return PAPER_DETAIL;
	}

	public void setPAPER_DETAIL(RoleTemplateDetailBean pAPER_DETAIL) {
		PAPER_DETAIL = pAPER_DETAIL;
	}

	public RoleTemplateDetailBean getSCHOOL_SCORE_COMPARE() {
		return SCHOOL_SCORE_COMPARE;
	}

	public void setSCHOOL_SCORE_COMPARE(RoleTemplateDetailBean sCHOOL_SCORE_COMPARE) {
		SCHOOL_SCORE_COMPARE = sCHOOL_SCORE_COMPARE;
	}

	public RoleTemplateDetailBean getSTUDENT_PAPER_LIST() {
		return STUDENT_PAPER_LIST;
	}

	public void setSTUDENT_PAPER_LIST(RoleTemplateDetailBean sTUDENT_PAPER_LIST) {
		STUDENT_PAPER_LIST = sTUDENT_PAPER_LIST;
	}
}
