/*
 * Serializable type with no fields beyond its fixed version id.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 切换学校的结果数据（SwitchschoolRet.data）。应用不读取其中的字段。
 */
public class SwitchschoolBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
