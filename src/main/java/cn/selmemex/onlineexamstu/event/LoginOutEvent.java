package cn.selmemex.onlineexamstu.event;

// 用户退出登录的  Event
public class LoginOutEvent {
    /**
     * 退出成功事件 （MainActivity ）
     */

    public LoginOutEvent() {
    }
}
