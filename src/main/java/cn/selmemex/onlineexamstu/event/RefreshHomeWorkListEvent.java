/*
 * Carries one flag, isCommitHomework, which is set at construction and read through
 * isCommitHomework(); its setter follows the JavaBean form setCommitHomework.
 */
package cn.selmemex.onlineexamstu.event;

/**
 * Function: 刷新作业 列表
 */

public class RefreshHomeWorkListEvent {
    private boolean isCommitHomework;

    public RefreshHomeWorkListEvent(boolean isCommitHomework) {
        this.isCommitHomework = isCommitHomework;
    }

    public boolean isCommitHomework() {
        return isCommitHomework;
    }

    public void setCommitHomework(boolean commitHomework) {
        isCommitHomework = commitHomework;
    }
}
