/*
 * Adds no fields to Result, only its shared response fields.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 检查能否提问的应答（.../askcheck）。
 */
public class AskcheckRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

}
