/*
 * Adds no fields to Result, so success is judged from code alone.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 教师端提问列表的应答（.../ask/list）；code 为 "1" 时成功。
 */
public class AsklistTRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

}
