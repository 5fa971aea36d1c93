/*
 * Adds one AnswerandmarkinginfoBean to the base Result status fields; the field is null until its
 * setter runs.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class ExamSubjectstuanswerinfoRet extends Result implements Serializable{

    private AnswerandmarkinginfoBean answerandmarkinginfo;
    public AnswerandmarkinginfoBean getAnswerandmarkinginfo() {
        return answerandmarkinginfo;
    }

    public void setAnswerandmarkinginfo(AnswerandmarkinginfoBean answerandmarkinginfo) {
        this.answerandmarkinginfo = answerandmarkinginfo;
    }

   
}
