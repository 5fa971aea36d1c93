/*
 * Holds two counters, one for appeals and one for marking missions, as plain ints.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

public class TaskCountBean implements Serializable {

    private static final long serialVersionUID = 1L;
	/**
	 * Primitive ints default to 0, so a count that is never set reads as zero rather than null.
	 */
	private int appealCount;
    private int markingMissionCount;

    public int getAppealCount() {
        return appealCount;
    }

    public void setAppealCount(int appealCount) {
        this.appealCount = appealCount;
    }

    public int getMarkingMissionCount() {
        return markingMissionCount;
    }

    public void setMarkingMissionCount(int markingMissionCount) {
        this.markingMissionCount = markingMissionCount;
    }
}
