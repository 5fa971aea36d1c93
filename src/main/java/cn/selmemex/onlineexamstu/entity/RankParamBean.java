/*
 * Groups rank settings per subject: each field is a RankBean that Gson fills from an upper-case
 * JSON key such as ENGLISH or MATHS. A subject absent from the JSON leaves its field null, so
 * callers must check each getter's result. Getters and setters only read and write their field,
 * and their order does not follow the field order.
 */
package cn.selmemex.onlineexamstu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankParamBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The SerializedName value, not the field name, decides the key, so english is read from and
     * written to ENGLISH.
     */
    @SerializedName("ENGLISH")
    private RankBean english;
    @SerializedName("MUSIC")
    private RankBean music;
    @SerializedName("POLITICAL")
    private RankBean political;
    @SerializedName("CHINESE")
    private RankBean chinese;
    @SerializedName("HISTORY")
    private RankBean history;
    @SerializedName("GEOGRAPHIC")
    private RankBean geographic;
    @SerializedName("BIOLOGICAL")
    private RankBean biological;
    @SerializedName("PHYSICAL")
    private RankBean physical;
    @SerializedName("CHEMICAL")
    private RankBean chemical;
    @SerializedName("IDEOLOGY")
    private RankBean ideology;
    @SerializedName("SCIENCE")
    private RankBean science;
    @SerializedName("MATHS")
    private RankBean maths;
    @SerializedName("UNIVERSAL")
    private RankBean universal;
    @SerializedName("UNITED")
    private RankBean united;
    @SerializedName("ART")
    private RankBean art;
    /**
     * IT maps to the field it; unlike RateParamBean there are no GYM or CHINESE_COMPOSITION
     * entries here, so such keys in the JSON are ignored when Gson parses into this class.
     */
    @SerializedName("IT")
    private RankBean it;

    /**
     * Adding a subject takes a new field with its own SerializedName plus a getter and setter;
     * nothing else in this class lists the subjects.
     */
    public RankBean getIt() {
        return it;
    }

    public void setIt(RankBean it) {
        this.it = it;
    }

    public RankBean getArt() {
        return art;
    }

    public void setArt(RankBean art) {
        this.art = art;
    }

    public RankBean getMaths() {
        return maths;
    }

    public void setMaths(RankBean maths) {
        this.maths = maths;
    }


    /**
     * Setters store the given RankBean as is, so passing null clears the subject, and Gson by
     * default then leaves it out of the serialized JSON.
     */
    public RankBean getMusic() {
        return music;
    }

    public void setMusic(RankBean music) {
        this.music = music;
    }

    public RankBean getUnited() {
        return united;
    }

    public void setUnited(RankBean united) {
        this.united = united;
    }


    public RankBean getChinese() {
        return chinese;
    }

    public void setChinese(RankBean chinese) {
        this.chinese = chinese;
    }

    public RankBean getEnglish() {
        return english;
    }

    public void setEnglish(RankBean english) {
        this.english = english;
    }


    public RankBean getHistory() {
        return history;
    }

    public void setHistory(RankBean history) {
        this.history = history;
    }

    public RankBean getScience() {
        return science;
    }

    public void setScience(RankBean science) {
        this.science = science;
    }

    public RankBean getChemical() {
        return chemical;
    }

    public void setChemical(RankBean chemical) {
        this.chemical = chemical;
    }

    public RankBean getIdeology() {
        return ideology;
    }

    public void setIdeology(RankBean ideology) {
        this.ideology = ideology;
    }

    public RankBean getPhysical() {
        return physical;
    }

    public void setPhysical(RankBean physical) {
        this.physical = physical;
    }

    public RankBean getPolitical() {
        return political;
    }

    public void setPolitical(RankBean political) {
        this.political = political;
    }

    public RankBean getUniversal() {
        return universal;
    }

    public void setUniversal(RankBean universal) {
        this.universal = universal;
    }

    public RankBean getBiological() {
        return biological;
    }

    public void setBiological(RankBean biological) {
        this.biological = biological;
    }

    public RankBean getGeographic() {
        return geographic;
    }

    /**
     * There are sixteen subject fields in all, each with exactly one getter and one setter.
     */
    public void setGeographic(RankBean geographic) {
        this.geographic = geographic;
    }

}
