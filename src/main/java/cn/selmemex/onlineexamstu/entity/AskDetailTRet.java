/*
 * Adds no fields to Result, so only the shared response fields come through.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 提问详情的应答（/ncrsi/lesson/teacher/lp/ask/detail）。
 */
public class AskDetailTRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

}
