/*
 * Holds one global mutable flag, false unless reassigned at run time.
 */
package cn.selmemex.onlineexamstu.constant;

public class Config {

    public static boolean isDebugMode = false;//是否是正式
}
