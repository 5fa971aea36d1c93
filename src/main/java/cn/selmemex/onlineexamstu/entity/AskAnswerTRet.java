/*
 * Adds no fields to Result, so it carries only the shared response fields.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 教师回答提问（文字或语音）的应答（/ncrsi/lesson/teacher/lp/ask/answer/saveorupdate）。
 */
public class AskAnswerTRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

}
