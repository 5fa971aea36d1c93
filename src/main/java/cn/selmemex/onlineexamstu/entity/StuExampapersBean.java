/*
 * Holds one student's exam paper record: ids, course code, score, status code and two flags, with
 * plain accessors only.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class StuExampapersBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String courseCode;
	/**
	 * Primitive fields default to 0 or false, so a missing exampaperId or id cannot be told apart
	 * from a real 0.
	 */
	private long exampaperId;
	private long id;
	private boolean missExam;
	/**
	 * score is a float, so a decimal score such as 0.1 is stored inexactly; compare or sum with a
	 * tolerance, or format the value for display.
	 */
	private float score;
	private boolean showStudent;
	private String statusCode;

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseTypeCode) {
		this.courseCode = courseTypeCode;
	}

	public long getExampaperId() {
		return exampaperId;
	}

	public void setExampaperId(long exampaperId) {
		this.exampaperId = exampaperId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isMissExam() {
		return missExam;
	}

	public void setMissExam(boolean missExam) {
		this.missExam = missExam;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public boolean isShowStudent() {
		return showStudent;
	}

	public void setShowStudent(boolean showStudent) {
		this.showStudent = showStudent;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

}
