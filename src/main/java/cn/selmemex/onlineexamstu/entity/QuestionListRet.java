/*
 * Returns a question list together with a pdfService flag, on top of the copied Result status.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class QuestionListRet extends Result implements Serializable {
    private static final long serialVersionUID = 1L;
    private QuestionListBean data;
    //判断试题是否接入网页预览服务(pdf服务), 接入后,本地无法预览, 只能通过网页预览
    private boolean pdfService;

    public QuestionListBean getData() {
        return data;
    }

    public void setData(QuestionListBean data) {
        this.data = data;
    }

    /**
     * The status fields come from the given Result; data stays null and pdfService false until
     * their setters run.
     */
    public QuestionListRet(Result result) {
        setCode(result.getCode());
        setMsg(result.getMsg());
        setMsgDetail(result.getMsgDetail());
    }

    public boolean isPdfService() {
        return pdfService;
    }

    public void setPdfService(boolean pdfService) {
        this.pdfService = pdfService;
    }
}
