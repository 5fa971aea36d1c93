/*
 * A read-only page of results with its page number, page size, total count and total pages; the
 * class assigns no field itself, so an unfilled instance holds a null list and zeros.
 */
package com.example.retrofit_net.common;

import java.util.List;

/**
 * 分页查询的一页：本页数据 dataList 和分页信息。
 */
public class ListResultEntity<T> {

    private static final String TAG = "ListResultEntity";

    private List<T> dataList;
    private int pageNum;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    public List<T> getDataList() {
        return dataList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
