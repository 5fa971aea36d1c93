/*
 * A Result that adds the user's receiving address; useraddressinfo stays null until
 * setUseraddressinfo is called. Only the implicit no-arg constructor exists, unlike the Ret
 * classes that copy a Result.
 */
package cn.selmemex.onlineexamstu.entity;

import java.io.Serializable;

/**
 * @desp: 查询收件地址 Ret
 **/
public class ReceiveaddressGetRet extends Result implements Serializable {
    private static final long serialVersionUID = 1L;
    private UseraddressinfoBean useraddressinfo;

    public UseraddressinfoBean getUseraddressinfo() {
        return useraddressinfo;
    }

    public void setUseraddressinfo(UseraddressinfoBean useraddressinfo) {
        this.useraddressinfo = useraddressinfo;
    }
}
