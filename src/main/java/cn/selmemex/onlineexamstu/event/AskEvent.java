/*
 * Bundles a list position, two string tags (answerType and operateType) and an AskinfolistBean
 * into one event object; the constructor sets all four values, and each has a getter and setter so
 * a receiver can read or replace it.
 */
package cn.selmemex.onlineexamstu.event;

import cn.selmemex.onlineexamstu.entity.AskinfolistBean;

public class AskEvent {
    private int position;
    private String answerType;
    private String operateType;
    private AskinfolistBean askinfolistBean;

    /**
     * The bean is kept by reference, so changes made to it elsewhere are visible through
     * getAskinfolistBean.
     */
    public AskEvent(int position, String answerType, String operateType,AskinfolistBean askinfolistBean) {
        this.position = position;
        this.answerType = answerType;
        this.operateType = operateType;
        this.askinfolistBean = askinfolistBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public AskinfolistBean getAskinfolistBean() {
        return askinfolistBean;
    }

    public void setAskinfolistBean(AskinfolistBean askinfolistBean) {
        this.askinfolistBean = askinfolistBean;
    }
}
