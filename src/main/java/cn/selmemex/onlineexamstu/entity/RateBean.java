/*
 * A serializable type with no fields, so it holds no data.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 某一学科的比率参数（RateParamBean 的各学科项）。应用不读取其中的字段。
 */
public class RateBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
