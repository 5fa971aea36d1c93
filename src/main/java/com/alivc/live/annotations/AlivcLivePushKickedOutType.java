/*
 * Reasons a pusher is kicked offline, each with an int code; fromCode turns a code back into a
 * reason.
 */
package com.alivc.live.annotations;

/**
 * @Description: 推流器被踢下线的原因分类
 */
public enum AlivcLivePushKickedOutType {

    /**
     * 用户已被踢出频道，因为被请出或其他管理操作
     */
    BE_KICK_OUT(1),

    /**
     * 频道已被销毁
     */
    CHANNEL_TERMINATED(2),

    /**
     * 用户因为另一设备登录而被踢出
     */
    USER_REPLACED(3);


    private final int code;

    AlivcLivePushKickedOutType(int code) {
        this.code = code;
    }

    /**
     * Any code other than 2 or 3 maps to BE_KICK_OUT, so 1, 0, negative or unknown codes all give
     * the same result.
     */
    public static AlivcLivePushKickedOutType fromCode(int code) {
        if (code == 2) {
            return CHANNEL_TERMINATED;
        } else if (code == 3) {
            return USER_REPLACED;
        } else {
            return BE_KICK_OUT;
        }
    }

    public int getCode() {
        return code;
    }
}
