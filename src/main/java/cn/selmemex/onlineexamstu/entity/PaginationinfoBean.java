/*
 * A serializable type with no fields, so it holds no paging data.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 分页信息（旧接口列表应答的 paginationinfo）。应用不读取其中的字段。
 */
public class PaginationinfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
