/*
 * Carries one answer a student gives in the app: the question's sequence number, its type, the
 * answer text and the image names. Gson's SerializedName fixes each JSON key, and unlike the other
 * beans here this class does not implement Serializable.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @desp: app答题时答案信息
 **/
public class QuestionInfo {

    /**
     * questionSeq : 2
     * questionType : CHOICE
     * stuAnswer : A
     * stuAnswerImgUrl : 1.jpg|2.jpg
     */

    @SerializedName("questionSeq")
    private int questionSeq;
    /**
     * The annotation pins the key, so renaming the Java field leaves the JSON key unchanged.
     */
    @SerializedName("questionType")
    private String questionType;
    @SerializedName("stuAnswer")
    private String stuAnswer;
    @SerializedName("stuAnswerImgUrl")
    private String stuAnswerImgUrl;

    public int getQuestionSeq() {
        return questionSeq;
    }

    public void setQuestionSeq(int questionSeq) {
        this.questionSeq = questionSeq;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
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

    /**
     * Each String field is wrapped in single quotes, so a null field prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "QuestionInfo{" +
                "questionSeq=" + questionSeq +
                ", questionType='" + questionType + '\'' +
                ", stuAnswer='" + stuAnswer + '\'' +
                ", stuAnswerImgUrl='" + stuAnswerImgUrl + '\'' +
                '}';
    }
}
