/*
 * Turns any received broadcast into one connectivity flag and posts it, using the action only for
 * logging. Each call posts a new event even when the state has not changed, so subscribers may see
 * the same value repeatedly.
 */
package cn.selmemex.onlineexamstu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.selmemex.onlineexamstu.event.NetWorkChangeEvent;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播（WIFI_STATE_CHANGED / STATE_CHANGE / CONNECTIVITY_CHANGE，由练习页动态注册）。
 * 每次收到广播都查询当前是否有可用连接，并通过 EventBus 发出 NetWorkChangeEvent。
 */
public class NetWorkChangReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkChangReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check on the manager keeps a missing service from throwing and counts as no
        // connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is still connecting, both give false.
        boolean isConnect = info != null && info.isConnected();
        Logger.d(TAG, "onReceive", "action=" + intent.getAction() + ", isConnect=" + isConnect);
        EventBus.getDefault().post(new NetWorkChangeEvent(isConnect));
    }
}
