/*
 * Summarizes one marking task for an exam paper as a serializable bean: title, subject, status and
 * type text, how papers are distributed, marked, total and appeal counts, and two switches. Its
 * accessors just read and write fields.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class MarkingTaskListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A long rather than an int, so ids above Integer.MAX_VALUE fit; assigning it to an int
	 * elsewhere needs an explicit narrowing cast.
	 */
	private long examPaperId;
	private String examPaperTitle;
	private String distributeWayDesc;
	private String examStatus;
	/**
	 * The two boolean fields use is-prefixed getters, following the JavaBeans rule for primitive
	 * booleans, and both read false when never set.
	 */
	private boolean showStudent;
	/**
	 * Both counts default to 0, and nothing here keeps markedCount at or below totalCount; an
	 * integer ratio markedCount / totalCount throws ArithmeticException when totalCount is 0.
	 */
	private int totalCount;
	private int markedCount;//"markedCount":0,
	/**
	 * The start time is stored as text and is not parsed here.
	 */
	private String startTime;
	private String subjectName;
	private String examType;
	private int appealCount;
	private boolean answerCardUploadStatus;// 是否允许扫描上传
	public long getExamPaperId() {
		return examPaperId;
	}


	public void setExamPaperId(long examPaperId) {
		this.examPaperId = examPaperId;
	}


	public String getExamPaperTitle() {
		return examPaperTitle;
	}


	public void setExamPaperTitle(String examPaperTitle) {
		this.examPaperTitle = examPaperTitle;
	}


	public String getDistributeWayDesc() {
		return distributeWayDesc;
	}


	public void setDistributeWayDesc(String distributeWayDesc) {
		this.distributeWayDesc = distributeWayDesc;
	}


	public String getExamStatus() {
		return examStatus;
	}


	public void setExamStatus(String examStatus) {
		this.examStatus = examStatus;
	}

	public boolean isShowStudent() {
		return showStudent;
	}
	public void setShowStudent(boolean showStudent) {
		this.showStudent = showStudent;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getMarkedCount() {
		return markedCount;
	}
	public void setMarkedCount(int markedCount) {
		this.markedCount = markedCount;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getExamType() {
		return examType;
	}
	public void setExamType(String examType) {
		this.examType = examType;
	}
	public int getAppealCount() {
		return appealCount;
	}
	public void setAppealCount(int appealCount) {
		this.appealCount = appealCount;
	}
	public boolean isAnswerCardUploadStatus() {
		return answerCardUploadStatus;
	}
	public void setAnswerCardUploadStatus(boolean answerCardUploadStatus) {
		this.answerCardUploadStatus = answerCardUploadStatus;
	}
}
