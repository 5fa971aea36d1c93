/*
 * Adds no fields to Result, so it carries only the shared response fields.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 申诉批阅详情的应答（/ncrsi/tsteacher/exammarking/appeal/markingdetail）。
 */
public class AppealMarkingdetailRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

}
