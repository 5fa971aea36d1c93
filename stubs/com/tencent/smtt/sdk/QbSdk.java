/* Stand-in for the TBS (X5) SDK's set-up (com.tencent.smtt.sdk.QbSdk), whose core is downloaded to a device at run time and can't be had here: the set-up ends at once with no X5 core, as on a device where the download failed. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
