/*
 * Holds one dictionary entry of six values, all set at construction and changeable later through
 * setters. Entries order by their seq number, so a sorted list follows ascending seq. toString
 * prints every field.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class DictionaryListbytypeBean implements Serializable,Comparable<DictionaryListbytypeBean> {


    private static final long serialVersionUID = 1L;

    private String dictType;
    private String dictCode;
    private String dictValue;
    private String classify;
    private String ag1;
    private int seq;

    /**
     * Takes every field at once, and no no-argument constructor is declared, so each instance
     * starts fully populated, although the strings may still be null.
     */
    public DictionaryListbytypeBean(String dictType,String dictCode,String dictValue,String classify,String ag1,int seq)
    {
        this.dictType=dictType;
        this.dictCode=dictCode;
        this.dictValue=dictValue;
        this.classify=classify;
        this.ag1=ag1;
        this.seq=seq;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getAg1() {
        return ag1;
    }

    public void setAg1(String ag1) {
        this.ag1 = ag1;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Orders by seq alone, ascending. For example, seq 2 against seq 5 gives 2 - 5 = -3, so the
     * seq-2 entry sorts first. Equal seq values compare as 0 whatever the other fields hold.
     */
    @Override
    public int compareTo(DictionaryListbytypeBean o) {
        return this.seq-o.getSeq();
    }

    @Override
    public String toString() {
        return "DictionaryListbytypeBean{" +
                "dictType='" + dictType + '\'' +
                ", dictCode='" + dictCode + '\'' +
                ", dictValue='" + dictValue + '\'' +
                ", classify='" + classify + '\'' +
                ", ag1='" + ag1 + '\'' +
                ", seq=" + seq +
                '}';
    }
}
