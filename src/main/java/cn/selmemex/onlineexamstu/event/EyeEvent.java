/*
 * Carries one boolean, openSuccess, which is set at construction; receivers read it through
 * isOpenSuccess to learn the outcome.
 */
package cn.selmemex.onlineexamstu.event;

/**
 *  护眼模式打开事件
 */

public class EyeEvent {
    private boolean openSuccess;

    public EyeEvent(boolean openSuccess) {
        this.openSuccess = openSuccess;
    }

    public boolean isOpenSuccess() {
        return openSuccess;
    }

    public void setOpenSuccess(boolean openSuccess) {
        this.openSuccess = openSuccess;
    }
}
