/*
 * Serializable container of twelve AnalysisOverviewBean values held in uppercase fields grouped by
 * the letters S, P and J. Gson or Java serialization fills them by field name, and each
 * getter/setter pair passes the reference through unchanged.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ColumnParamBean implements Serializable {
    private static final long serialVersionUID =1L;

    /**
     * Field names are the JSON keys as written, case included. A payload key of s01 would not fill
     * S01, which would stay null.
     */
    private AnalysisOverviewBean S01;
    private AnalysisOverviewBean S03;
    private AnalysisOverviewBean S02;

    /**
     * Declared out of numeric order. Gson matches by name, so the ordering here has no effect on
     * which value lands in which field.
     */
    private AnalysisOverviewBean P04;
    private AnalysisOverviewBean P02;
    private AnalysisOverviewBean P05;
    private AnalysisOverviewBean P01;
    private AnalysisOverviewBean P06;
    private AnalysisOverviewBean P03;
    private AnalysisOverviewBean J02;
    private AnalysisOverviewBean J01;
    private AnalysisOverviewBean J03;

    /**
     * The accessors are named getS03/setS03, so JavaBeans introspection reports the property as
     * s03 even though the field is S03. Code that binds by bean property name must use that form.
     */
    public AnalysisOverviewBean getS03() {
        return S03;
    }

    public void setS03(AnalysisOverviewBean s03) {
        S03 = s03;
    }

    public AnalysisOverviewBean getP04() {
        return P04;
    }

    public void setP04(AnalysisOverviewBean p04) {
        P04 = p04;
    }

    public AnalysisOverviewBean getS01() {
        return S01;
    }

    public void setS01(AnalysisOverviewBean s01) {
        S01 = s01;
    }

    public AnalysisOverviewBean getS02() {
        return S02;
    }

    public void setS02(AnalysisOverviewBean s02) {
        S02 = s02;
    }

    public AnalysisOverviewBean getJ02() {
        return J02;
    }

    public void setJ02(AnalysisOverviewBean j02) {
        J02 = j02;
    }

    public AnalysisOverviewBean getJ01() {
        return J01;
    }

    public void setJ01(AnalysisOverviewBean j01) {
        J01 = j01;
    }

    public AnalysisOverviewBean getP02() {
        return P02;
    }

    public void setP02(AnalysisOverviewBean p02) {
        P02 = p02;
    }

    public AnalysisOverviewBean getP05() {
        return P05;
    }

    public void setP05(AnalysisOverviewBean p05) {
        P05 = p05;
    }

    public AnalysisOverviewBean getP01() {
        return P01;
    }

    public void setP01(AnalysisOverviewBean p01) {
        P01 = p01;
    }

    public AnalysisOverviewBean getJ03() {
        return J03;
    }

    public void setJ03(AnalysisOverviewBean j03) {
        J03 = j03;
    }

    public AnalysisOverviewBean getP06() {
        return P06;
    }

    public void setP06(AnalysisOverviewBean p06) {
        P06 = p06;
    }

    public AnalysisOverviewBean getP03() {
        return P03;
    }

    public void setP03(AnalysisOverviewBean p03) {
        P03 = p03;
    }
}
