/*
 * Event type with no fields, so receivers get meaning only from its class.
 */
package cn.selmemex.onlineexamstu.event;

public class DownloadDocEvent {

    public DownloadDocEvent() {
    }
}
