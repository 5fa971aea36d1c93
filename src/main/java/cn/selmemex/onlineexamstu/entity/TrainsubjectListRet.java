/*
 * Adds no fields to Result; callers check only the inherited status values.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 培训专题列表的应答（.../trainsubject/list）；code 为 "1" 时成功。
 */
public class TrainsubjectListRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

}
