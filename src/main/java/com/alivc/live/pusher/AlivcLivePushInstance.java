/*
 * Loads the native library and runs two native SDK setups, each at most once per process.
 * loadInstance runs library loading first, then instance setup, then config setup. Every step
 * checks its own volatile static flag inside a lock on this class, so repeated or concurrent calls
 * do the work once. A null context skips both setup steps and leaves their flags false, so a later
 * call with a context still performs them.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.util.Log;

import com.alivc.live.utils.g;

import java.util.HashMap;

/**
 * @description 推流实例
 */
public class AlivcLivePushInstance {
    private static final String TAG = "AlivcLivePushInstance";
    private static final String LIB_SO_ALL_IN_ONE = "all_in_one";
    private static final String KEY_SDCARD_FILE_PATH = "sdcard_file_path";
    private static final String KEY_SDCARD_CACHE_PATH = "sdcard_cache_path";
    private static final String KEY_PACKAGE_NAME = "package_name";

    /**
     * Each flag is set only after its step's call returns, so a step that throws is tried again on
     * the next call.
     */
    private static volatile boolean mIsSdkConfigsLoaded = false;
    private static volatile boolean mIsSdkInstanceLoaded = false;
    private static volatile boolean mIsLibLoaded = false;

    private AlivcLivePushInstance() {
    }

    /**
     * Returns a fixed text block, which is logged once, right after the library loads.
     */
    public static String getSdkBuildInfo() {
        return "---SDK_INFO---\n" +
                "DEBUG:false\n" +
                "BUILD_TYPE:release\n" +
                "BUILD_INTERACTIVE:true\n" +
                "HEAD_COMMIT_ID:b738b79\n" +
                "MTL_BUILD_ID:33592774\n" +
                "MTL_BUILD_TIMESTAMP:231130160926\n" +
                "MTL_VERSION_CODE:1\n" +
                "MTL_VERSION_NAME:6.7.0-RELEASE-SNAPSHOT";
    }

    /**
     * 加载推流实例
     *
     * @param context Context, Android上下文实例
     */
    public static void loadInstance(Context context) {
        loadLibrariesOnce();
        loadSdkInstance(context);
        loadSdkConfigs(context);
    }

    /**
     * 加载SDK所需的依赖库
     */
    public static void loadLibrariesOnce() {
        synchronized (AlivcLivePushInstance.class) {
            if (!mIsLibLoaded) {
                System.loadLibrary(LIB_SO_ALL_IN_ONE);
                mIsLibLoaded = true;

                Log.d(TAG, "load libraries success!");
                Log.d(TAG, getSdkBuildInfo());
            }
        }
    }

    private static void loadSdkConfigs(Context context) {
        if (context == null) {
            return;
        }

        synchronized (AlivcLivePushInstance.class) {
            if (!mIsSdkConfigsLoaded) {
                Log.d(TAG, "load sdk configs success!");
                // SD卡文件路径、缓存路径与包名
                HashMap<String, String> keySet = new HashMap<>(4);
                keySet.put(KEY_SDCARD_FILE_PATH, g.b(context));
                keySet.put(KEY_SDCARD_CACHE_PATH, g.a(context));
                keySet.put(KEY_PACKAGE_NAME, context.getPackageName());
                // Both arrays come from the same unmodified HashMap, so entry i of the key array
                // and entry i of the value array form one pair for the native call.
                LivePusherJNI.nativeInitSDKConfigs(keySet.keySet().toArray(new String[0]), keySet.values().toArray(new String[0]));
                mIsSdkConfigsLoaded = true;
            }
        }
    }

    private static void loadSdkInstance(Context context) {
        if (context == null) {
            return;
        }
        com.alivc.live.pusher.manager.a manager = com.alivc.live.pusher.manager.a.INSTANCE;
        // Runs outside the lock on every call with a non-null context, even after the native
        // instance has been set up.
        manager.b(context);
        synchronized (AlivcLivePushInstance.class) {
            if (!mIsSdkInstanceLoaded) {
                HashMap<String, String> keySet = manager.a();
                LivePusherJNI.nativeInitSDKInstance(keySet.keySet().toArray(new String[0]), keySet.values().toArray(new String[0]));
                Log.d(TAG, "load sdk instance success!");
                mIsSdkInstanceLoaded = true;
            }
        }
    }

}
