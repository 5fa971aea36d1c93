/*
 * Wraps a page of homework around the shared Result fields. DataDTO holds the overall count and
 * this page's items, and each DataListDTO describes one homework. The values are read-only, so
 * status strings, times and flags come straight from the response as they were filled.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 练习中心作业列表（/homework/student/homework/list）。
 */
public class PracticeCenterRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The whole page sits under this single field.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * 一页作业。
     */
    public static class DataDTO implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * This counts all homework, not only dataList, so if pages hold 10 items, a totalCount of
         * 25 means three pages with 5 items on the last.
         */
        private int totalCount;
        private List<DataListDTO> dataList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<DataListDTO> getDataList() {
            return dataList;
        }

        /**
         * 一项作业：类型、科目、时间、作答状态、分数和限时。
         */
        public static class DataListDTO implements Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * The homework id as a primitive long, so it reads 0 when absent.
             */
            private long homeworkId;
            private String name;
            private String homeworkType; //FREELY / ONLINE / STUDY_SHARE ...
            private String course; //科目代码
            /**
             * Both times are kept as text and are not parsed here.
             */
            private String startTime;
            private String endTime; //截止时间
            /**
             * Compared as a plain string, with no enum mapping.
             */
            private String runStatus; //PENDING 表示还未开始
            private String studentStatus; //UN_SUBMIT / SUBMITED / MARKINGED
            private boolean overdue; //是否已过截止时间
            /**
             * Meaningful together with overdue: when overdue is true, this decides whether late
             * work is still allowed.
             */
            private boolean allowFillDo; //过期后是否允许补做
            private boolean answerPublished; //答案是否已公布
            private String answerPublishType; //AFTER_END_TIME / AFTER_SUBMITTED / ASSIGN_TIME
            private String answerPublishTime;
            private int errorCount;
            /**
             * The score is a double, unlike the float scores in the appeal models.
             */
            private double score;
            /**
             * A boxed Integer, so null and 0 stay different; unboxing a null value into an int
             * throws a NullPointerException.
             */
            private Integer limitTime; //限时（秒），null 表示不限时
            /**
             * A boxed Long, so it can be null and must be checked before arithmetic.
             */
            private Long endLeftTime; //距截止的剩余秒数
            /**
             * A primitive int, so a missing value reads 0, the same as not yet started.
             */
            private int answerTime; //已作答时间，0 表示还未开始作答

            public long getHomeworkId() {
                return homeworkId;
            }

            public String getName() {
                return name;
            }

            public String getHomeworkType() {
                return homeworkType;
            }

            public String getCourse() {
                return course;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getRunStatus() {
                return runStatus;
            }

            public String getStudentStatus() {
                return studentStatus;
            }

            public boolean isOverdue() {
                return overdue;
            }

            /**
             * This uses the get prefix, not is, for a boolean.
             */
            public boolean getAllowFillDo() {
                return allowFillDo;
            }

            public boolean getAnswerPublished() {
                return answerPublished;
            }

            public String getAnswerPublishType() {
                return answerPublishType;
            }

            public String getAnswerPublishTime() {
                return answerPublishTime;
            }

            public int getErrorCount() {
                return errorCount;
            }

            public double getScore() {
                return score;
            }

            /**
             * Returns the boxed value; check for null before any arithmetic.
             */
            public Integer getLimitTime() {
                return limitTime;
            }

            /**
             * Returns the boxed value, which may be null.
             */
            public Long getEndLeftTime() {
                return endLeftTime;
            }

            public int getAnswerTime() {
                return answerTime;
            }
        }
    }
}
