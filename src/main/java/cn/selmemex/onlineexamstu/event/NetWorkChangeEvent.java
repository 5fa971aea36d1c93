/*
 * Carries one boolean, isConnect, as a public field with no accessor.
 */
package cn.selmemex.onlineexamstu.event;

// 网络变化
public class NetWorkChangeEvent {
    public boolean isConnect;

    public NetWorkChangeEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
