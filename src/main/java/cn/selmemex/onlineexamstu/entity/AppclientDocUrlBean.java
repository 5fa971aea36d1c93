/*
 * Holds the name and version of one agreement document; both are private and have getters only.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 一种协议文档：name 为 USER_AGREEMENT / PRIVACY_POLICY / KID_PRIVACY_PROTECTION_POLICY，version 为它的版本号。
 */
public class AppclientDocUrlBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * The version is a primitive int, so an instance whose version was never filled reads 0.
     */
    private int version;

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
