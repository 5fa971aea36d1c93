package cn.selmemex.onlineexamstu.event;

/**
 * Function: 名单 -> 图立方
 */

public class ExternalEntryEvent {

    /**
     * Has no fields; posting an instance is the whole signal.
     */
    public ExternalEntryEvent( ) {
    }
}
