/*
 * An immutable EventBus payload holding one MessageType; BaseViewModel posts one carrying
 * loginOut.
 */
package com.example.retrofit_net.manager.exception;

/**
 * 通过 EventBus 发出的消息，只带类型。
 */
public class MessageEvent {

    private static final String TAG = "MessageEvent";

    private final MessageType type;

    public MessageEvent(MessageType type) {
        this.type = type;
    }

    public MessageType getType() {
        return type;
    }
}
