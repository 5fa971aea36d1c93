/*
 * Serializes objects to JSON through one shared default Gson instance, which can be reused across
 * threads.
 */
package cn.selmemex.onlineexamstu.utils;

import com.google.gson.Gson;

/**
 * Gson 序列化。
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
