/*
 * Adds one string flag to the shared Result fields, and it can only be read through its getter.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 平台协议最新版本信息；isPopout 为 "YES" 时需要弹出协议。
 */
public class AgreementVersionRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private String isPopout;

    public String getIsPopout() {
        return isPopout;
    }
}
