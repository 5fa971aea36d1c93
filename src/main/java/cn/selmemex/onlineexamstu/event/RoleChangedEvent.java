package cn.selmemex.onlineexamstu.event;

/**
 * Function: 角色 发生变化
 */

public class RoleChangedEvent {

    /**
     * 角色发生变化 重新组装Fragment (MainActivity 中接收）
     */

    public RoleChangedEvent() {
    }
}
