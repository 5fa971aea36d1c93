/*
 * Adds no fields to Result, so it carries only the shared response fields.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 检查直播播放信息的应答（/ncrsi/lesson/users/lp/checkplayinfo）。
 */
public class CheckPlayInfoRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

}
