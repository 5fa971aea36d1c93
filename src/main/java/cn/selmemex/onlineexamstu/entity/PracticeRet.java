/*
 * Wraps the answering state and times returned when the answer time is refreshed, around the
 * shared Result fields.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 刷新作答时间的应答（refreshAnswerTime）。
 */
public class PracticeRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * 作答状态与时间（时间单位：毫秒；limitLeftTime 为秒）。
     */
    public static class DataDTO implements Serializable {

        private static final long serialVersionUID = 1L;

        private String status; //UN_SUBMIT 表示还在作答
        /**
         * A boxed Long, which may be null, so check it before subtracting.
         */
        private Long serverTime; //服务器当前时间
        /**
         * Remaining time is endTime minus serverTime; for example, 1,000,000 minus 940,000 gives
         * 60,000 ms, which is 60 seconds.
         */
        private long endTime; //截止时间
        private Integer limitLeftTime; //限时剩余时间，null 表示不限时，0 表示已用完
        private boolean overDue; //是否已过截止时间

        public String getStatus() {
            return status;
        }

        public Long getServerTime() {
            return serverTime;
        }

        public long getEndTime() {
            return endTime;
        }

        /**
         * Returns the boxed value, so null (no limit) has to be checked before comparing with 0.
         */
        public Integer getLimitLeftTime() {
            return limitLeftTime;
        }

        public boolean isOverDue() {
            return overDue;
        }
    }
}
