/*
 * Reads this app's versionName from the package manager. A missing package and a null versionName
 * both give an empty string, so callers never receive null.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用安装包信息。
 */
public class PackageUtil {

    private PackageUtil() {
    }

    /**
     * @return 本应用的 versionName；读不到时为 ""
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
