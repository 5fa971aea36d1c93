/*
 * Holds the result for one item of a student's question: correctness fields, two float scores, the
 * answer and its image URL, two ids, and a mark score kept as a String.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class StuQuestionInfoItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean correct;
	private int correctFlag;
	private String questionItemId;
	/**
	 * questionScore and score are floats while curMarkScore is a String, so comparing a pending
	 * mark with them needs parsing, which throws on null or non-numeric text.
	 */
	private float questionScore;
	private float score;
	private String stuAnswer;
	private String stuAnswerImgUrl;
	/**
	 * stuQuestionItemId is an int while questionItemId is a String; the two ids have different
	 * types and nothing here converts between them.
	 */
	private int stuQuestionItemId;
	private String curMarkScore;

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
	public String getQuestionItemId() {
		return questionItemId;
	}
	public void setQuestionItemId(String questionItemId) {
		this.questionItemId = questionItemId;
	}
	public float getQuestionScore() {
		return questionScore;
	}
	public void setQuestionScore(float questionScore) {
		this.questionScore = questionScore;
	}
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public String getStuAnswer() {
		return stuAnswer;
	}
	public void setStuAnswer(String stuAnswer) {
		this.stuAnswer = stuAnswer;
	}
	public String getStuAnswerImgUrl() {
		return stuAnswerImgUrl;
	}
	public void setStuAnswerImgUrl(String stuAnswerImgUrl) {
		this.stuAnswerImgUrl = stuAnswerImgUrl;
	}
	public int getStuQuestionItemId() {
		return stuQuestionItemId;
	}
	public void setStuQuestionItemId(int stuQuestionItemId) {
		this.stuQuestionItemId = stuQuestionItemId;
	}
	public String getCurMarkScore() {
		return curMarkScore;
	}
	public void setCurMarkScore(String curMarkScore) {
		this.curMarkScore = curMarkScore;
	}
}
