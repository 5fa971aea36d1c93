/*
 * Adds no fields; the inherited Result fields carry the outcome.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * 上传头像的应答。
 */
public class SetHeadImgRet extends Result implements Serializable {

    private static final long serialVersionUID = 1L;

}
