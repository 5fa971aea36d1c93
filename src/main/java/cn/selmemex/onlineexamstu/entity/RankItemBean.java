/*
 * A serializable type with no fields, so it holds no data.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 排名设置的参数（RankBean.param）。应用不读取其中的字段。
 */
public class RankItemBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
