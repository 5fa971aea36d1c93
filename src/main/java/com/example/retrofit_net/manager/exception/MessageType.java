/*
 * The event types exist as singleton instances behind a private constructor, so subscribers can
 * compare them with ==, and toString gives the name.
 */
package com.example.retrofit_net.manager.exception;

/**
 * EventBus 消息的类型。是一组常量而不是 enum：订阅方只处理自己关心的类型
 * （Kotlin 的 when 不必列出全部）。
 */
public final class MessageType {

    private static final String TAG = "MessageType";

    /** 登录失效（过期、在别处登录、密码已改），需要重新登录 */
    public static final MessageType loginOut = new MessageType("loginOut");

    /** 要求回到登录页 */
    public static final MessageType jumpToLogin = new MessageType("jumpToLogin");

    private final String name;

    private MessageType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
