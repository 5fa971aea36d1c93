/*
 * A read-only pair of a subject code and its wrong-question count, with getters only.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 错题本中一个学科的概况：学科代码和错题数。
 */
public class CollectionQuestOverviewBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The subject is identified by its code, not by a display name.
     */
    private String subjectCode;
    private int totalCount; //错题数

    public String getSubjectCode() {
        return subjectCode;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
