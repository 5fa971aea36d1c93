/*
 * Events raised during media recording, each with an int code, where negative codes are failures;
 * fromValue maps a code back to an event and isOccurError flags the error cases.
 */
package com.alivc.live.annotations;

import java.util.Arrays;

public enum AlivcLiveRecordMediaEvent {
    START(0),
    STOP(1),
    WRITE_FAILED(-1),
    OUT_OF_SIZE(-2),
    SIZE_OVER_LIMIT(-3),
    TIME_OVER_LIMIT(-4),
    UNKNOWN(-999);

    /**
     * The error set used by isOccurError; only these three events count as errors, so OUT_OF_SIZE
     * and UNKNOWN return false.
     */
    private final static AlivcLiveRecordMediaEvent[] ERROR_RECORD_MEDIA_EVENTS = {
            WRITE_FAILED, SIZE_OVER_LIMIT, TIME_OVER_LIMIT
    };

    private final int value;

    AlivcLiveRecordMediaEvent(int value) {
        this.value = value;
    }

    /**
     * Scans every constant in declaration order; a code that matches none, such as 5, yields
     * UNKNOWN rather than null.
     */
    public static AlivcLiveRecordMediaEvent fromValue(int value) {
        for (AlivcLiveRecordMediaEvent event : AlivcLiveRecordMediaEvent.values()) {
            if (event.getValue() == value) {
                return event;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return value;
    }

    /**
     * Wraps the array in a new list on each call and checks membership by identity.
     */
    public boolean isOccurError() {
        return Arrays.asList(ERROR_RECORD_MEDIA_EVENTS).contains(this);
    }
}
