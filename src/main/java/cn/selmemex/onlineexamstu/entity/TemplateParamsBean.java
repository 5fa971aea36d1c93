/*
 * Holds one template's settings as Gson maps them: an id, a name, three Boolean switches and a set
 * of nested parameter objects, one of which is StudentParamBean. Every field carries a
 * SerializedName equal to its own name, which pins the JSON key so that renaming a field does not
 * change the mapping. The accessors only store and return references, with no copying or checks.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemplateParamsBean implements Serializable {

    private static final long serialVersionUID = 1L;
	/**
	 * Wrapper types are used throughout, so any key missing from the JSON leaves the field null;
	 * unboxing id, editAble, isDefault or enable without a null check throws.
	 */
	@SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("editAble")
    private Boolean editAble;
    @SerializedName("isDefault")
    private Boolean isDefault;
    @SerializedName("enable")
    private Boolean enable;
    /**
     * The nested parameter objects are held by reference, and the getters return that same object,
     * so changes made through a getter's result affect this bean.
     */
    @SerializedName("rateParam")
    private RateParamBean rateParam;
    @SerializedName("rankParam")
    private RankParamBean rankParam;
    @SerializedName("gradeParam")
    private GradeParamBean gradeParam;
    @SerializedName("classParam")
    private ClassParamBean classParam;
    @SerializedName("studentParam")
    private StudentParamBean studentParam;
    @SerializedName("questionInfos")
    private QuestionInfosDTO questionInfos;
    @SerializedName("questionGroupInfos")
    private QuestionGroupInfosDTO questionGroupInfos;

    /**
     * Keeps Is in the accessor names, so bean tools see a property named isDefault here, not
     * default.
     */
    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public RateParamBean getRateParam() {
        return rateParam;
    }

    public void setRateParam(RateParamBean rateParam) {
        this.rateParam = rateParam;
    }

    public RankParamBean getRankParam() {
        return rankParam;
    }

    public void setRankParam(RankParamBean rankParam) {
        this.rankParam = rankParam;
    }

    public GradeParamBean getGradeParam() {
        return gradeParam;
    }

    public void setGradeParam(GradeParamBean gradeParam) {
        this.gradeParam = gradeParam;
    }

    public ClassParamBean getClassParam() {
        return classParam;
    }

    public void setClassParam(ClassParamBean classParam) {
        this.classParam = classParam;
    }

    public StudentParamBean getStudentParam() {
        return studentParam;
    }

    public void setStudentParam(StudentParamBean studentParam) {
        this.studentParam = studentParam;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getEditAble() {
        return editAble;
    }

    public void setEditAble(Boolean editAble) {
        this.editAble = editAble;
    }

    public QuestionInfosDTO getQuestionInfos() {
        return questionInfos;
    }

    public void setQuestionInfos(QuestionInfosDTO questionInfos) {
        this.questionInfos = questionInfos;
    }

    public QuestionGroupInfosDTO getQuestionGroupInfos() {
        return questionGroupInfos;
    }

    public void setQuestionGroupInfos(QuestionGroupInfosDTO questionGroupInfos) {
        this.questionGroupInfos = questionGroupInfos;
    }

    /**
     * Declares no fields, so any properties that arrive under questionInfos are not kept on the
     * object; a mapped instance records only that the key was present and non-null.
     */
    public static class QuestionInfosDTO implements Serializable {
        public static class MATHSDTO {
        }
    }

    /**
     * Also has no fields, so the questionGroupInfos value keeps no content beyond being present.
     */
    public static class QuestionGroupInfosDTO implements Serializable {
    }
}
