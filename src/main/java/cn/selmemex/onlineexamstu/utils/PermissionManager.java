/*
 * Bridges Android's callback-based permission flow to per-request listeners. requestPermissions
 * stores the listener under its request code in a static map, then asks the system. The activity
 * must forward its result to the static onRequestPermissionsResult, which removes the listener and
 * reports success or failure. The map is shared by all callers and guarded by its own lock, and
 * reusing a request code before its result arrives replaces the earlier listener.
 */
package cn.selmemex.onlineexamstu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行时权限：检查、申请，并把结果交给申请时给出的监听。
 * <p>
 * 申请结果由界面的 onRequestPermissionsResult 转交给 {@link #onRequestPermissionsResult}，
 * 全部授予时回调 onPermissionSuccess，否则 onPermissionFail。
 */
public class PermissionManager {

    /** 读写外部存储 */
    public static final String[] PERMISSION_READ_WRITE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** 读写外部存储和相机 */
    public static final String[] PERMISSION_READ_WEITE_CAMERA = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public interface OnPermissionListener {
        void onPermissionSuccess();

        void onPermissionFail();
    }

    private static PermissionManager sInstance;

    /** 请求码 → 等待结果的监听 */
    private static final Map<Integer, OnPermissionListener> sListeners = new HashMap<>();

    private PermissionManager() {
    }

    public static synchronized PermissionManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionManager();
        }
        return sInstance;
    }

    /**
     * @return 这些权限是否已全部授予
     */
    public boolean checkPermissions(Activity activity, String[] permissions) {
        // Stops at the first permission that is not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 弹出系统的权限申请，结果经 {@link #onRequestPermissionsResult} 回到 listener。
     */
    public void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                   OnPermissionListener listener) {
        synchronized (sListeners) {
            // The listener is stored before the system is asked, so the forwarded result can find
            // it.
            sListeners.put(requestCode, listener);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 界面收到申请结果时调用。没有这个请求码的监听时什么也不做。
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener;
        synchronized (sListeners) {
            // remove makes each listener fire at most once; a repeated result for the same code is
            // ignored.
            listener = sListeners.remove(requestCode);
        }
        if (listener == null) {
            return;
        }
        // A null or empty grantResults counts as failure. Otherwise a single denial, such as
        // [GRANTED, DENIED], leads to onPermissionFail.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onPermissionSuccess();
        } else {
            listener.onPermissionFail();
        }
    }
}
