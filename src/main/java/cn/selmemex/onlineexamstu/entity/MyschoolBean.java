/*
 * A serializable type with no fields, so it holds no school data.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 我所在的一所学校（MyschoolRet.data 的一项）。应用不读取其中的字段。
 */
public class MyschoolBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
