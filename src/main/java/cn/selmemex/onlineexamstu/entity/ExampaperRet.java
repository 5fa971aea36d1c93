/*
 * Adds a list of paper ids to the shared Result fields.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一段时间内的试卷 id 列表（listExamPaperId）。
 */
public class ExampaperRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The ids are boxed Integers, so each list element must be unboxed before int arithmetic.
     */
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}
