/*
 * A serializable type with no fields, so it holds no tag data.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 题目标签（QuestionInfoBean.tagList 的一项）。应用不读取其中的字段。
 */
public class QuestTagBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
