/*
 * Holds one API reply (code, sub-code, message, detail, optional version info) and turns its code
 * into UI reactions. checkResult treats "SUCCESS" as success and checkUpdateResult treats "1" as
 * success. For any other handled code both return false after a toast, a jump to LoginActivity, or
 * one of three modal dialogs. The check methods set a static show flag before asking for a dialog,
 * so repeats of that code are ignored until the flag is cleared. The conflict and password OK
 * handlers and skip2LoginActivity delete the saved user files, blank the stored password of the
 * last account and restart at LoginActivity. The update dialog instead starts UpdateActivity and
 * UpdateService.
 */
package cn.selmemex.onlineexamstu.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.LoginActivity;
import cn.selmemex.onlineexamstu.activity.UpdateActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.event.VideoPlayEvent;
import cn.selmemex.onlineexamstu.service.UpdateService;
import cn.selmemex.onlineexamstu.utils.CommUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * api调用返回结果
 *
 */
public class Result implements Serializable {
    /**
     * Log tag passed to every Logger call in this class.
     */
    private final static String TAG = Result.class.getSimpleName();

    /**
     * Each flag is set when its dialog is requested and cleared in that dialog's OK handler, or
     * when the dialog cannot be shown. While a flag is true, further results with the same code
     * show nothing. These flags are separate from those in Result2.
     */
    public static boolean isShowConflictDialog = false;// 是否显示冲突对话框
    public static boolean isShowUpdateDialog = false;// 是否显示更新对话框
    public static boolean isShowPwdChangedDialog = false;// 是否显示密码修改对话框

    /**
     * A builder is reused while it is non-null, and it keeps the context it was first created
     * with. It is set back to null in its OK handler, and also when showing its dialog fails.
     */
    private static AlertDialog.Builder conflictBuilder;
    private static AlertDialog.Builder updateBuilder;
    private static AlertDialog.Builder pwdChangedBuilder;

    private static final long serialVersionUID = 1L;
    /**
     * Compared by exact string match in the check and validity methods, so it must be non-null by
     * the time a Result reaches them, since equals is called on it.
     */
    private String code;
    private String subCode;
    private String msg;
    private String msgDetail;

    /**
     * Read only for code "600", where its URL becomes the download address for UpdateService, so a
     * "600" reply must carry version info.
     */
    private VersionInfo versioninfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getMsg() {
        return msg;
    }


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgDetail() {
        return msgDetail;
    }

    public void setMsgDetail(String msgDetail) {
        this.msgDetail = msgDetail;
    }

    public VersionInfo getVersioninfo() {
        return versioninfo;
    }

    public void setVersioninfo(VersionInfo versioninfo) {
        this.versioninfo = versioninfo;
    }

    /**
     * Side-effect-free success test; it throws NullPointerException if the argument or its code is
     * null.
     */
    public static boolean isDataValid(Result simpleResult) {
        return simpleResult.code.equals("SUCCESS");
    }

    /**
     * Side-effect-free test for version-check replies, where code "1" counts as valid; a null
     * argument or code throws.
     */
    public static boolean isUpdateDataValid(Result simpleResult) {
        return simpleResult.code.equals("1");
    }

    /**
     * Same dispatch as checkResult, with three differences: success is "1", a second
     * AUTH_ANOTHERNEW while the conflict flag is set does nothing, and unknown codes show no
     * toast. For example, code "600" opens the update dialog once and returns false.
     */
    public static boolean checkUpdateResult(Context context, Result result, boolean needShowNetError) {
        // A null reply is treated as a network failure; the toast appears only when
        // needShowNetError is true, and false is returned either way.
        if (result == null) {
            if (needShowNetError) {
                ToastUtil.show(context, R.string.net_connect_error);
            }
            return false;
        }

        Logger.d(TAG, "checkResult", "code="+result.code+", isShowUpdateDialog="+isShowUpdateDialog+", isShowConflictDialog="+isShowConflictDialog);
        // 判断返回码
        if (result.code.equals("1")) {// 该版本已是最新版本
            return true;
        } else if (result.code.equals("600")) {// 需要更新到新版本
            // The flag is raised before the dialog is built, so a second "600" arriving while this
            // one is pending is skipped; showUpdateDialog lowers it on OK or on failure.
            if (!isShowUpdateDialog) {
                isShowUpdateDialog = true;
                showUpdateDialog(context, result, result.getVersioninfo().getUrl());
            }
        } else if (result.code.equals("AUTH_ANOTHERNEW")) {// 登录冲突
            if (!isShowConflictDialog) {
                isShowConflictDialog = true;
                showConflictDialog(context, result);
            }
        } else if (result.code.equals("S3")) {// 密码修改
            if (!isShowPwdChangedDialog) {
                isShowPwdChangedDialog = true;
                showPwdChangedDialog(context, result);
            }
        } else if (result.code.equals("AUTH_EXPIRED")) {// 登录过期
            // Expiry gets no dialog: the server message is toasted and session data is wiped at
            // once, with no flag guarding repeats.
            ToastUtil.show(context, result.getMsg());

            skip2LoginActivity(context);
        }
        return false;
    }

    /**
     * 判断数据返回是否正确
     *
     * @return true为成功，false为失败
     */
    public static boolean checkResult(Context context, Result result, boolean needShowNetError) {
        // Null handling matches checkUpdateResult: an optional network-error toast, then false.
        if (result == null) {
            if (needShowNetError) {
                ToastUtil.show(context, R.string.net_connect_error);
            }
            return false;
        }

        Logger.d(TAG, "checkResult", "code="+result.code+", isShowUpdateDialog="+isShowUpdateDialog+", isShowConflictDialog="+isShowConflictDialog);
        // 判断返回码
        if (result.code.equals("SUCCESS")) {// 成功，数据有效
            return true;
        } else if (result.code.equals("600")) {// 需要更新到新版本
            if (!isShowUpdateDialog) {
                isShowUpdateDialog = true;
                showUpdateDialog(context, result, result.getVersioninfo().getUrl());
            }
        } else if (result.code.equals("AUTH_ANOTHERNEW")) {// 登录冲突
            // The first conflict reply opens the dialog. A later one, arriving while the flag is
            // still true, skips the dialog and goes straight to LoginActivity without clearing any
            // saved data.
            if (!isShowConflictDialog) {
                isShowConflictDialog = true;
                showConflictDialog(context, result);
            } else {
                ToastUtil.show(context, result.getMsg());
                // 跳转到登录界面
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK is the standard flag for starting an Activity from a non-Activity
                // context, and this branch never casts context to Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (result.code.equals("S3")) {// 密码修改
            if (!isShowPwdChangedDialog) {
                isShowPwdChangedDialog = true;
                showPwdChangedDialog(context, result);
            }
        } else if (result.code.equals("AUTH_EXPIRED")) {// 登录过期
            ToastUtil.show(context, result.getMsg());
            skip2LoginActivity(context);
        } else {
            // Any unlisted code is a failure. Its message is toasted only when it is neither null
            // nor empty, otherwise nothing is shown.
            if (!TextUtils.isEmpty(result.getMsg())) {
                ToastUtil.show(context, result.getMsg());
            }
        }
        // Every non-success branch ends here, so callers get false whether or not a dialog, toast
        // or redirect happened.
        return false;
    }

    /**
     * 显示冲突对话框
     */
    public static void showConflictDialog(final Context context, final Result result) {
        // Uses the default conflict text from resources; result is passed along but not read by
        // the dialog.
        showConflictDialog(context, result, context.getString(R.string.connect_conflict));
    }

    /**
     * Shows a non-cancelable conflict dialog whose only exit is OK. No isFinishing check is made
     * here, so any exception from building or showing falls to the catch below.
     */
    public static void showConflictDialog(final Context context, final Result result, String conflictMsg) {
        Logger.d(TAG, "showConflictDialog", "");

        // Posted before the try, so playback is paused even if the dialog then fails to show.
        EventBus.getDefault().post(new VideoPlayEvent("pause"));

        try {
            // Title, message and button are reset on every call, so a reused builder shows this
            // call's text and its listener captures this call's context.
            if (conflictBuilder == null) {
                conflictBuilder = new AlertDialog.Builder(
                        context, R.style.DialogAlertSelf);
            }
            conflictBuilder.setTitle("");
            conflictBuilder.setMessage(conflictMsg);
            conflictBuilder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The flag and builder are reset first, so a later conflict reply can
                            // open a fresh dialog even if the cleanup steps below throw.
                            isShowConflictDialog = false;
                            conflictBuilder = null;

                            // 清除保存的用户数据
                            FileUtil.deleteFile(context.getFilesDir() + "/user");
                            FileUtil.deleteFile(context.getFilesDir() + "/user_data");

                            new Thread() {
                                @Override
                                public void run() {

                                }
                            }.start();

                            // 清除状态栏提醒
                            clearNotification(context);

                            // 清空上次登录账号的密码
                            Account lastAccount = (Account) FileUtil
                                    .getObjFromFile(context, "last_login_acount");

                            // The last account is kept, but its password is blanked both in
                            // App.account and in the saved file.
                            if (lastAccount != null) {
                                lastAccount.setPassword("");
                                App.account = lastAccount;
                                FileUtil.saveObjectToFile(context, "last_login_acount", lastAccount);
                            }

                            // 重新登录
                            context.startActivity(new Intent(context,
                                    LoginActivity.class));
                            ((Activity) context).finish();
                        }
                    });
            // With cancel disabled, back presses and outside taps cannot dismiss the dialog, which
            // would leave the flag stuck true; OK is the only path that clears it.
            conflictBuilder.setCancelable(false);

            conflictBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "showConflictDialog", "---------color conflictBuilder error" + e.getMessage());
            // Clearing both lets the next conflict reply retry with a newly built dialog.
            isShowConflictDialog = false;
            conflictBuilder = null;
        }
    }

    /**
     * 显示密码修改对话框
     */
    private static void showPwdChangedDialog(final Context context, final Result result) {
        Logger.d(TAG, "showPwdChangedDialog", "");

        // A finishing Activity gets no dialog, and the flag set by the caller is cleared again.
        if (!((Activity) context).isFinishing()) {
            try {
                if (pwdChangedBuilder == null) {
                    // Built without the DialogAlertSelf style that the other two dialogs use.
                    pwdChangedBuilder = new AlertDialog.Builder(context);
                }
                pwdChangedBuilder.setTitle("密码更改通知");
                pwdChangedBuilder.setMessage(R.string.pwd_changed);
                pwdChangedBuilder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isShowPwdChangedDialog = false;
                                pwdChangedBuilder = null;

                                // Same cleanup as the conflict handler, except that status-bar
                                // notifications are left in place.
                                FileUtil.deleteFile(context.getFilesDir() + "/user");
                                FileUtil.deleteFile(context.getFilesDir() + "/user_data");

                                new Thread() {
                                    @Override
                                    public void run() {

                                    }
                                }.start();

                                // 清空上次登录账号的密码
                                Account lastAccount = (Account) FileUtil
                                        .getObjFromFile(context, "last_login_acount");

                                if (lastAccount != null) {
                                    lastAccount.setPassword("");
                                    App.account = lastAccount;
                                    FileUtil.saveObjectToFile(context, "last_login_acount", lastAccount);
                                }

                                // 重新登录
                                context.startActivity(new Intent(context,
                                        LoginActivity.class));
                                ((Activity)context).finish();
                            }
                        });
                // Non-cancelable for the same reason as the conflict dialog: only OK clears
                // isShowPwdChangedDialog.
                pwdChangedBuilder.setCancelable(false);

                pwdChangedBuilder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "showPwdChangedDialog", "---------color pwdChangedBuilder error" + e.getMessage());
                isShowPwdChangedDialog = false;
                pwdChangedBuilder = null;
            }
        } else {
            isShowPwdChangedDialog = false;
        }
    }

    /**
     * 显示更新对话框
     */
    private static void showUpdateDialog(final Context context, final Result result, final String url) {
        Logger.d(TAG, "showUpdateDialog", "");

        // Unlike the password dialog, no isFinishing check is made; a failure to show clears the
        // flag and builder in the catch.
        try {
            if (updateBuilder == null) {
                updateBuilder = new AlertDialog.Builder(
                        context, R.style.DialogAlertSelf);
            }
            updateBuilder.setTitle("版本升级");
            updateBuilder.setMessage("当前版本过低，请升级");
            updateBuilder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isShowUpdateDialog = false;
                            updateBuilder = null;

                            // 检查sd卡是否存在
                            if (!CommUtil.checkSdCardExist()) {
                                // Without external storage nothing is started. The flag is already
                                // cleared, so a later "600" reply can show the dialog again.
                                ToastUtil.show(context, "sd卡无法使用或不存在！请插入sd卡。");
                            } else {
                                // The screen and the download service are started together; the
                                // service receives the URL taken from the reply's version info as
                                // the "url" extra.
                                context.startActivity(new Intent(context,
                                        UpdateActivity.class));

                                context.startService(new Intent(
                                        context, UpdateService.class)
                                        .putExtra("url", url));
                            }
                        }
                    });
            // Non-cancelable, so the flag is only cleared through OK or the catch.
            updateBuilder.setCancelable(false);

            updateBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "showUpdateDialog", "---------color updateBuilder error" + e.getMessage());
            isShowUpdateDialog = false;
            updateBuilder = null;
        }
    }

    /**
     * Cancels every notification this app has posted; called from the conflict handler and
     * skip2LoginActivity, but not from the password handler.
     */
    private static void clearNotification(Context context) {
        // 清除通知栏中的通知
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * 跳转到登录界面
     */
    private static void skip2LoginActivity(Context context) {
        // 清除保存的用户数据
        FileUtil.deleteFile(context.getFilesDir() + "/user");
        // The same cleanup as the conflict OK handler, run at once on the caller's thread; context
        // must be an Activity, because it is finished at the end.
        FileUtil.deleteFile(context.getFilesDir() + "/user_data");

        new Thread() {
            @Override
            public void run() {

            }
        }.start();

        // 清除状态栏提醒
        clearNotification(context);

        // 清空上次登录账号的密码
        Account lastAccount = (Account) FileUtil
                .getObjFromFile(context, "last_login_acount");
        // The password is blanked in memory and on disk before LoginActivity starts.
        if (lastAccount != null) {
            lastAccount.setPassword("");
            App.account = lastAccount;
            FileUtil.saveObjectToFile(context, "last_login_acount", lastAccount);
        }

        // 重新登录
        context.startActivity(new Intent(context,
                LoginActivity.class));
        ((Activity) context).finish();
    }
}
