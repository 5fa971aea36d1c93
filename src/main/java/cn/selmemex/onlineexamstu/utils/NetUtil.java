/*
 * Reports whether the active network is connected, using the ConnectivityManager system service. A
 * missing service or no active network counts as offline.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetUtil {

    private NetUtil() {
    }

    /**
     * @return 当前是否有已连接的网络
     */
    public static boolean checkNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
