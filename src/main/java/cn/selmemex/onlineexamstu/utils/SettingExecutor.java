/*
 * Implements the permission library's SettingService by opening this app's details page in system
 * settings under the given request code. cancel does nothing.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.yanzhenjie.permission.SettingService;
import com.yanzhenjie.permission.target.Target;

/**
 * 打开本应用的系统设置页（应用详情），让用户手动开启被拒绝的权限；返回时界面的
 * onActivityResult 收到 requestCode。
 */
public class SettingExecutor implements SettingService {

    private final Target target;
    private final int requestCode;

    public SettingExecutor(Target target, int requestCode) {
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" Uri naming this app, so settings open on its own details page rather than
        // the app list.
        intent.setData(Uri.fromParts("package", target.getContext().getPackageName(), null));
        target.startActivityForResult(intent, requestCode);
    }

    @Override
    public void cancel() {
    }
}
