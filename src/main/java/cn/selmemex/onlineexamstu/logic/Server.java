/*
 * Holds endpoint constants; the two base URLs are non-final and can be reassigned at runtime,
 * unlike URL_CENTER and WECHAT_REFERER.
 */
package cn.selmemex.onlineexamstu.logic;

/**
 * 网络接口配置
 */
public class Server {

    public static String URL_BASE_SERVER = "https://api.school.example/api"; // 服务器地址（base）
    public static String URL_BASE_SERVER_WEB = "https://h5.school.example";

    public static final String URL_CENTER = "https://app.center.example/index/appsidomain";

    public static final String WECHAT_REFERER ="https://app.center.example";



}
