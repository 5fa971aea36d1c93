/* Stand-in for MMKV (com.tencent.mmkv), whose native library can't be loaded here: a key-value store over SharedPreferences with the members the app calls. */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store. {@link #defaultMMKV()} is the app's default store, kept here in the
 * SharedPreferences file "mmkv.default" of the running application.
 */
public class MMKV {
    private static final String TAG = "MMKV";

    private static MMKV defaultInstance;
    private static Context defaultApplication;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized MMKV defaultMMKV() {
        // one store per running application (a new process starts with its own)
        Context application = currentApplication();
        if (defaultInstance == null || defaultApplication != application) {
            defaultApplication = application;
            defaultInstance = new MMKV(application
                    .getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    /** Sets the store up for the application; answers the folder it keeps its data in. */
    public static String initialize(Context context) {
        return context.getApplicationInfo().dataDir + "/shared_prefs";
    }

    /** Stores value under key. */
    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /** The string stored under key, or null. */
    public String decodeString(String key) {
        return preferences.getString(key, null);
    }

    /** The running application, as the framework knows it. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
