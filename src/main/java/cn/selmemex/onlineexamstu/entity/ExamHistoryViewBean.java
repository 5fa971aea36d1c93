/*
 * Summarizes one past exam for a student. It holds the paper id and title, a date as a long,
 * visibility and missed-exam flags, and the student's score, average, outstrip value and grade
 * string.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ExamHistoryViewBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long exampaperId;
	private String exampaperTitle;
	private long date;
	/**
	 * Reached through isIsShowStudent and setIsShowStudent, whose names repeat the is prefix of
	 * the field.
	 */
	private boolean isShowStudent;
	/**
	 * All three floats default to 0 when unset, so a missed exam with no score set still reads
	 * 0.0; check missExam before trusting the score.
	 */
	private float stuScore;
	private float averageScore;
	private float outstrip;
	private String stuScoreGrade;
	private boolean missExam;

	public long getExampaperId() {
		return exampaperId;
	}

	public void setExampaperId(long exampaperId) {
		this.exampaperId = exampaperId;
	}

	public String getExampaperTitle() {
		return exampaperTitle;
	}

	public void setExampaperTitle(String exampaperTitle) {
		this.exampaperTitle = exampaperTitle;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public boolean isIsShowStudent() {
		return isShowStudent;
	}

	public void setIsShowStudent(boolean isShowStudent) {
		this.isShowStudent = isShowStudent;
	}

	public float getStuScore() {
		return stuScore;
	}

	public void setStuScore(float stuScore) {
		this.stuScore = stuScore;
	}

	public float getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(float averageScore) {
		this.averageScore = averageScore;
	}

	public float getOutstrip() {
		return outstrip;
	}

	public void setOutstrip(float outstrip) {
		this.outstrip = outstrip;
	}

	public String getStuScoreGrade() {
		return stuScoreGrade;
	}

	public void setStuScoreGrade(String stuScoreGrade) {
		this.stuScoreGrade = stuScoreGrade;
	}

	public boolean isMissExam() {
		return missExam;
	}

	public void setMissExam(boolean missExam) {
		this.missExam = missExam;
	}
}
