/*
 * Groups rate settings per subject in the same shape as the rank grouping: each field is a
 * RateBean that Gson fills from the upper-case JSON key in its SerializedName. A missing key
 * leaves the field null, and the accessors just read and write one field each, so nothing checks
 * that any subject is present.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateParamBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Keys are matched exactly and case-sensitively, so a lower-case english key in the JSON would
     * not fill this field.
     */
    @SerializedName("ENGLISH")
    private RateBean english;
    @SerializedName("MUSIC")
    private RateBean music;
    @SerializedName("POLITICAL")
    private RateBean political;
    @SerializedName("CHINESE")
    private RateBean chinese;
    @SerializedName("HISTORY")
    private RateBean history;
    @SerializedName("GEOGRAPHIC")
    private RateBean geographic;
    @SerializedName("BIOLOGICAL")
    private RateBean biological;
    @SerializedName("PHYSICAL")
    private RateBean physical;
    @SerializedName("CHEMICAL")
    private RateBean chemical;
    @SerializedName("IDEOLOGY")
    private RateBean ideology;
    @SerializedName("SCIENCE")
    private RateBean science;
    @SerializedName("MATHS")
    private RateBean maths;
    @SerializedName("UNIVERSAL")
    private RateBean universal;
    @SerializedName("UNITED")
    private RateBean united;
    @SerializedName("ART")
    private RateBean art;
    /**
     * GYM appears here but has no counterpart in RankParamBean, so a gym rate can be read while no
     * gym rank can.
     */
    @SerializedName("GYM")
    private RateBean gym;
    @SerializedName("IT")
    private RateBean it;
    /**
     * The two-word key CHINESE_COMPOSITION binds to the camel-case field chineseComposition only
     * through this annotation; Gson's default naming would look for the key chineseComposition.
     */
    @SerializedName("CHINESE_COMPOSITION")
    private RateBean chineseComposition;

    /**
     * There are eighteen subjects in all, each with one getter and one setter; the accessor order
     * differs from the field order and has no effect on the JSON.
     */
    public RateBean getIt() {
        return it;
    }

    public void setIt(RateBean it) {
        this.it = it;
    }

    public RateBean getArt() {
        return art;
    }

    public void setArt(RateBean art) {
        this.art = art;
    }

    /**
     * The gym accessors follow the same plain pattern; a null set here is stored and, with Gson's
     * default settings, left out of the serialized JSON.
     */
    public RateBean getGym() {
        return gym;
    }

    public void setGym(RateBean gym) {
        this.gym = gym;
    }

    public RateBean getMaths() {
        return maths;
    }

    public void setMaths(RateBean maths) {
        this.maths = maths;
    }


    public RateBean getMusic() {
        return music;
    }

    public void setMusic(RateBean music) {
        this.music = music;
    }

    public RateBean getUnited() {
        return united;
    }

    public void setUnited(RateBean united) {
        this.united = united;
    }


    public RateBean getChinese() {
        return chinese;
    }

    public void setChinese(RateBean chinese) {
        this.chinese = chinese;
    }

    public RateBean getEnglish() {
        return english;
    }

    public void setEnglish(RateBean english) {
        this.english = english;
    }


    public RateBean getHistory() {
        return history;
    }

    public void setHistory(RateBean history) {
        this.history = history;
    }

    public RateBean getScience() {
        return science;
    }

    public void setScience(RateBean science) {
        this.science = science;
    }

    public RateBean getChemical() {
        return chemical;
    }

    public void setChemical(RateBean chemical) {
        this.chemical = chemical;
    }

    public RateBean getIdeology() {
        return ideology;
    }

    public void setIdeology(RateBean ideology) {
        this.ideology = ideology;
    }

    public RateBean getPhysical() {
        return physical;
    }

    public void setPhysical(RateBean physical) {
        this.physical = physical;
    }

    public RateBean getPolitical() {
        return political;
    }

    public void setPolitical(RateBean political) {
        this.political = political;
    }

    public RateBean getUniversal() {
        return universal;
    }

    public void setUniversal(RateBean universal) {
        this.universal = universal;
    }

    public RateBean getBiological() {
        return biological;
    }

    public void setBiological(RateBean biological) {
        this.biological = biological;
    }

    public RateBean getGeographic() {
        return geographic;
    }

    public void setGeographic(RateBean geographic) {
        this.geographic = geographic;
    }

    /**
     * Like every other getter here, this returns null when CHINESE_COMPOSITION was absent from the
     * parsed JSON.
     */
    public RateBean getChineseComposition() {
        return chineseComposition;
    }

    public void setChineseComposition(RateBean chineseComposition) {
        this.chineseComposition = chineseComposition;
    }
}
