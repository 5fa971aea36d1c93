/*
 * Lists which student modules are enabled, read by Gson from upper-case JSON keys mapped onto
 * camel-case fields through @SerializedName.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

public class ModulePermissionBean extends Result {

	/**
	 * Boolean wrappers, not primitives: a key absent from the JSON leaves the field null, and
	 * unboxing it in a condition such as if (getWrongQuestion()) throws NullPointerException.
	 */
	@SerializedName("STU_HOMEWORK_ANALYSIS")
	private Boolean stuHomeworkAnalysis; // 作业分析
	@SerializedName("WRONG_QUESTION")
	private Boolean wrongQuestion; // 我的错题
	@SerializedName("STU_MARK_MANAGE")
	private Boolean stuMarkManage; // 阅卷管理
	@SerializedName("STU_EXAM_ANALYSIS")
	private Boolean stuExamAnalysis; // 考试分析

	/**
	 * Returns the wrapper as stored, possibly null.
	 */
	public Boolean getStuHomeworkAnalysis() {
		return stuHomeworkAnalysis;
	}

	public void setStuHomeworkAnalysis(Boolean stuHomeworkAnalysis) {
		this.stuHomeworkAnalysis = stuHomeworkAnalysis;
	}

	public Boolean getWrongQuestion() {
		return wrongQuestion;
	}

	public void setWrongQuestion(Boolean wrongQuestion) {
		this.wrongQuestion = wrongQuestion;
	}

	public Boolean getStuMarkManage() {
		return stuMarkManage;
	}

	public void setStuMarkManage(Boolean stuMarkManage) {
		this.stuMarkManage = stuMarkManage;
	}

	public Boolean getStuExamAnalysis() {
		return stuExamAnalysis;
	}

	public void setStuExamAnalysis(Boolean stuExamAnalysis) {
		this.stuExamAnalysis = stuExamAnalysis;
	}

}
