/*
 * Serializable type with no fields, carrying only a fixed serialization version id.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 报表模板数据（ReporttemplateRet.data）。应用不读取其中的字段。
 */
public class ReporttemplateBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
