/*
 * Holds one student's answer to one question along with its marking state: scores, answer text and
 * image URLs, correctness fields, local annotation paths, and a list of StuQuestionInfoItemBean
 * holding per-item results. The class has accessors only, and nothing here keeps the fields
 * consistent with each other.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

public class StuQuestionInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/*答题时间*/
	private String answerDatetime;
	/*是否回答*/
	private boolean answered;
	/*是否正确*/
	private boolean correct;
	/*正确标识*/
	private int correctFlag;
	/*问题得分*/
	private String questionScore;
	/*状态*/
	private String status;
	/*学生答案*/
	private String stuAnswer;
	/*学生答案标记*/
	private String stuAnswerFlag;
	/*学生答案地址*/
	private String stuAnswerImgUrl;
	/**
	 * A primitive long, so an absent id reads as 0; its accessors sit at the end of the class
	 * rather than in field order.
	 */
	private long stuExamPaperId;
	/*学生姓名*/
	private String stuName;
	/*学生试题ID*/
	private String stuQuestionId;
	/*学生分数*/
	private String stuScore;
	/*学生userID*/
	private String stuUserId;
	/*老师批改图像Url*/
	private String tchMarkingImgUrl;
	/*总序号*/
	private int totalSequence;
	/**
	 * May be null when no item list was set, so check for null before iterating; each entry
	 * carries its own float scores.
	 */
	private List<StuQuestionInfoItemBean> itemInfoList;
	/*当前批注路径*/
	private String curMarkLocalPath;
	/*所有批注路径*/
	private String markLocalPaths;
	/*典型标识*/
	private int typical;

	public String getAnswerDatetime() {
		return answerDatetime;
	}
	public void setAnswerDatetime(String answerDatetime) {
		this.answerDatetime = answerDatetime;
	}
	public boolean isAnswered() {
		return answered;
	}
	public void setAnswered(boolean answered) {
		this.answered = answered;
	}
	/**
	 * correct and correctFlag are stored independently and setting one does not update the other,
	 * so code that changes correctness must set both.
	 */
	public boolean isCorrect() {
		return correct;
	}
	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
	public int getCorrectFlag() {
		return correctFlag;
	}
	public void setCorrectFlag(int correctFlag) {
		this.correctFlag = correctFlag;
	}
	/**
	 * questionScore and stuScore are Strings, unlike the float scores in StuQuestionInfoItemBean,
	 * so arithmetic needs parsing first; Float.parseFloat throws on a null or non-numeric value.
	 */
	public String getQuestionScore() {
		return questionScore;
	}
	public void setQuestionScore(String questionScore) {
		this.questionScore = questionScore;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStuAnswer() {
		return stuAnswer;
	}
	public void setStuAnswer(String stuAnswer) {
		this.stuAnswer = stuAnswer;
	}
	public String getStuAnswerFlag() {
		return stuAnswerFlag;
	}
	public void setStuAnswerFlag(String stuAnswerFlag) {
		this.stuAnswerFlag = stuAnswerFlag;
	}
	public String getStuAnswerImgUrl() {
		return stuAnswerImgUrl;
	}
	public void setStuAnswerImgUrl(String stuAnswerImgUrl) {
		this.stuAnswerImgUrl = stuAnswerImgUrl;
	}
	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	public String getStuQuestionId() {
		return stuQuestionId;
	}
	public void setStuQuestionId(String stuQuestionId) {
		this.stuQuestionId = stuQuestionId;
	}
	public String getStuScore() {
		return stuScore;
	}
	public void setStuScore(String stuScore) {
		this.stuScore = stuScore;
	}
	public String getStuUserId() {
		return stuUserId;
	}
	public void setStuUserId(String stuUserId) {
		this.stuUserId = stuUserId;
	}
	public String getTchMarkingImgUrl() {
		return tchMarkingImgUrl;
	}
	public void setTchMarkingImgUrl(String tchMarkingImgUrl) {
		this.tchMarkingImgUrl = tchMarkingImgUrl;
	}
	/**
	 * totalSequence is a primitive int, so an unset value reads as 0.
	 */
	public int getTotalSequence() {
		return totalSequence;
	}
	public void setTotalSequence(int totalSequence) {
		this.totalSequence = totalSequence;
	}
	public List<StuQuestionInfoItemBean> getItemInfoList() {
		return itemInfoList;
	}
	public void setItemInfoList(List<StuQuestionInfoItemBean> itemInfoList) {
		this.itemInfoList = itemInfoList;
	}
	public String getCurMarkLocalPath() {
		return curMarkLocalPath;
	}
	public void setCurMarkLocalPath(String curMarkLocalPath) {
		this.curMarkLocalPath = curMarkLocalPath;
	}
	/**
	 * All annotation paths share one String rather than a list, so any joining or splitting is
	 * left to callers, and nothing checks that curMarkLocalPath is among them.
	 */
	public String getMarkLocalPaths() {
		return markLocalPaths;
	}
	public void setMarkLocalPaths(String markLocalPaths) {
		this.markLocalPaths = markLocalPaths;
	}
	public int getTypical() {
		return typical;
	}
	public void setTypical(int typical) {
		this.typical = typical;
	}
	public long getStuExamPaperId() {
		return stuExamPaperId;
	}
	public void setStuExamPaperId(long stuExamPaperId) {
		this.stuExamPaperId = stuExamPaperId;
	}
}
