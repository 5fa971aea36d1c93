/*
 * A serializable type with no fields, so it holds no data of its own.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 学生作答与批阅信息（ExamSubjectstuanswerinfoRet.answerandmarkinginfo）。应用不读取其中的字段。
 */
public class AnswerandmarkinginfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
