/*
 * Holds the Boolean switches that Gson reads for one page of a role template, each under the JSON
 * key named in its @SerializedName; RoleTemplateBean keeps one instance per page. The class has
 * only fields with plain accessors and no logic.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoleTemplateDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/*单选*/
	@SerializedName("SINGLE")
	private Boolean SINGLE;
	/*多选*/
	@SerializedName("MULTIPLE")
	private Boolean MULTIPLE;
	
	/*一键导出*/
	@SerializedName("oneClickExport")
	private Boolean oneClickExport;
	/*显示*/
	@SerializedName("show")
	private Boolean show;	
	/*导出*/
	@SerializedName("export")
	private Boolean export;
	/*等第*/
	@SerializedName("gradeData")
	private Boolean gradeData;
	/*班级排名*/
	@SerializedName("classRank")
	private Boolean classRank;
	/*学生成绩*/
	@SerializedName("stuScore")
	private Boolean stuScore;
	/*学生班级排名*/
	@SerializedName("stuClassRank")
	private Boolean stuClassRank;
	/*学生校内排名*/
	@SerializedName("stuSchoolRank")
	private Boolean stuSchoolRank;
	/*校平均成绩*/
	@SerializedName("schoolAvgScore")
	private Boolean schoolAvgScore;
	/*校得分率*/
	@SerializedName("schoolScoreRate")
	private Boolean schoolScoreRate;
	/*对比其他班级*/
	@SerializedName("compareAllClass")
	private Boolean compareAllClass;	
	/*整体平均分*/
	@SerializedName("totalAvgScore")
	private Boolean totalAvgScore;
	/*班级平均分*/
	@SerializedName("classAvgScore")
	private Boolean classAvgScore;
	/*班级最高分*/
	@SerializedName("classHighestScore")
	private Boolean classHighestScore;
	/*学生成绩排名*/
	@SerializedName("stuScoreRank")
	private Boolean stuScoreRank;

	
	
	/**
	 * Every flag is a boxed Boolean with three states: true, false, or null when the key is
	 * absent. Unboxing a null flag, as in if (detail.getSINGLE()), throws NullPointerException,
	 * whereas Boolean.TRUE.equals(...) treats an absent key as off.
	 */
	public Boolean getSINGLE() {
		return SINGLE;
	}

	public void setSINGLE(Boolean sINGLE) {
		SINGLE = sINGLE;
	}

	public Boolean getMULTIPLE() {
		return MULTIPLE;
	}

	public void setMULTIPLE(Boolean mULTIPLE) {
		MULTIPLE = mULTIPLE;
	}

	/**
	 * oneClickExport and export are independent keys, so a template may set one and leave the
	 * other null.
	 */
	public Boolean getOneClickExport() {
		return oneClickExport;
	}

	public void setOneClickExport(Boolean oneClickExport) {
		this.oneClickExport = oneClickExport;
	}

	/**
	 * A page whose show flag is false still parses all its other flags; nothing here makes them
	 * depend on show, so callers decide how the flags combine.
	 */
	public Boolean getShow() {
		return show;
	}

	public void setShow(Boolean show) {
		this.show = show;
	}

	public Boolean getExport() {
		return export;
	}

	public void setExport(Boolean export) {
		this.export = export;
	}

	public Boolean getGradeData() {
		return gradeData;
	}

	public void setGradeData(Boolean gradeData) {
		this.gradeData = gradeData;
	}

	public Boolean getClassRank() {
		return classRank;
	}

	public void setClassRank(Boolean classRank) {
		this.classRank = classRank;
	}

	public Boolean getStuScore() {
		return stuScore;
	}

	public void setStuScore(Boolean stuScore) {
		this.stuScore = stuScore;
	}

	public Boolean getStuClassRank() {
		return stuClassRank;
	}

	public void setStuClassRank(Boolean stuClassRank) {
		this.stuClassRank = stuClassRank;
	}

	public Boolean getStuSchoolRank() {
		return stuSchoolRank;
	}

	public void setStuSchoolRank(Boolean stuSchoolRank) {
		this.stuSchoolRank = stuSchoolRank;
	}

	public Boolean getSchoolAvgScore() {
		return schoolAvgScore;
	}

	public void setSchoolAvgScore(Boolean schoolAvgScore) {
		this.schoolAvgScore = schoolAvgScore;
	}

	public Boolean getSchoolScoreRate() {
		return schoolScoreRate;
	}

	public void setSchoolScoreRate(Boolean schoolScoreRate) {
		this.schoolScoreRate = schoolScoreRate;
	}

	public Boolean getCompareAllClass() {
		return compareAllClass;
	}

	public void setCompareAllClass(Boolean compareAllClass) {
		this.compareAllClass = compareAllClass;
	}

	public Boolean getTotalAvgScore() {
		return totalAvgScore;
	}

	public void setTotalAvgScore(Boolean totalAvgScore) {
		this.totalAvgScore = totalAvgScore;
	}

	public Boolean getClassAvgScore() {
		return classAvgScore;
	}

	public void setClassAvgScore(Boolean classAvgScore) {
		this.classAvgScore = classAvgScore;
	}

	public Boolean getClassHighestScore() {
		return classHighestScore;
	}

	public void setClassHighestScore(Boolean classHighestScore) {
		this.classHighestScore = classHighestScore;
	}

	public Boolean getStuScoreRank() {
		return stuScoreRank;
	}

	/**
	 * Setters store whatever is passed, including null, which later reads the same as an absent
	 * key rather than as false.
	 */
	public void setStuScoreRank(Boolean stuScoreRank) {
		this.stuScoreRank = stuScoreRank;
	}
}
