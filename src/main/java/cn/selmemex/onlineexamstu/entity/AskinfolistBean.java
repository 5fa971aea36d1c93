/*
 * A serializable type with no fields, so it holds no data.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 提问列表中的一条提问（AskEvent 携带）。应用不读取其中的字段。
 */
public class AskinfolistBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
