/*
 * Null-tolerant list size helper: a null list counts as empty and gives 0.
 */
package cn.selmemex.onlineexamstu.utils;

import java.util.List;

/**
 * 列表工具。
 */
public class ListUtils {

    private ListUtils() {
    }

    /**
     * @return 列表长度；null 为 0
     */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
