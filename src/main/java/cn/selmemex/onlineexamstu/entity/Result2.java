/*
 * Holds one API reply and maps its code to UI reactions, using the same fields and dialogs as
 * Result but with its own static flags and builders. checkResult returns true only for "SUCCESS"
 * and checkUpdateResult only for "1". Otherwise both return false after a toast, a jump to
 * LoginActivity or one of three modal dialogs. Apart from the success code the two check methods
 * are identical: a repeated conflict reply is dropped silently and unrecognized codes show
 * nothing. Both the conflict dialog and the password dialog skip showing on a finishing Activity.
 */
package cn.selmemex.onlineexamstu.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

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
 */
public class Result2 implements Serializable {
    /**
     * Built from Result's class name, so log lines from this class carry the same tag as Result's.
     */
    private static final String TAG = Result.class.getSimpleName();

    /**
     * These flags are separate from Result's, so a conflict reported through both classes can show
     * two dialogs. Each flag stays true until OK is pressed or showing the dialog throws; the
     * conflict and password flags are also cleared when the Activity is finishing.
     */
    public static boolean isShowConflictDialog = false;// 是否显示冲突对话框
    public static boolean isShowUpdateDialog = false;// 是否显示更新对话框
    public static boolean isShowPwdChangedDialog = false;// 是否显示密码修改对话框

    /**
     * A builder is reused while it is non-null and keeps its first context. It is cleared in its
     * OK handler or when showing the dialog throws.
     */
    private static AlertDialog.Builder conflictBuilder;
    private static AlertDialog.Builder updateBuilder;
    private static AlertDialog.Builder pwdChangedBuilder;

    private static final long serialVersionUID = 1L;
    /**
     * Matched by exact string comparison in every check, so it must be non-null once the reply is
     * handled.
     */
    private String code;
    private String subCode;
    private String msg;
    private String msgDetail;

    /**
     * Only consulted for code "600", whose URL is handed to UpdateService, so such replies must
     * include it.
     */
    private VersionInfo versioninfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public VersionInfo getVersioninfo() {
        return versioninfo;
    }

    public void setVersioninfo(VersionInfo versioninfo) {
        this.versioninfo = versioninfo;
    }

    /**
     * Returns true only when code equals "SUCCESS"; a null argument or null code throws
     * NullPointerException.
     */
    public static boolean isDataValid(Result2 simpleResult) {
        if (simpleResult.code.equals("SUCCESS")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when code equals "1", with no UI side effects; null input throws.
     */
    public static boolean isUpdateDataValid(Result2 simpleResult) {
        if (simpleResult.code.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Identical to checkResult except that "1", not "SUCCESS", is the success code. For example,
     * "AUTH_EXPIRED" toasts the message, wipes session data and returns false.
     */
    public static boolean checkUpdateResult(Context context, Result2 result, boolean needShowNetError) {
        // A null reply counts as a network failure; the toast is shown only if requested, and
        // false is returned.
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
            // The flag is raised before showing, so repeated "600" replies are ignored until OK or
            // a show failure lowers it.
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
            // No dialog and no flag: every expiry reply toasts and redirects immediately.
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
    public static boolean checkResult(Context context, Result2 result, boolean needShowNetError) {
        // Null replies are handled exactly as in checkUpdateResult.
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
            // A conflict reply arriving while the flag is set is dropped with no toast or
            // redirect, unlike Result.checkResult.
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
            ToastUtil.show(context, result.getMsg());
            skip2LoginActivity(context);
        }
        // Codes outside the listed ones fall through silently, so a failure message in msg is
        // never shown from here.
        return false;
    }

    /**
     * 显示冲突对话框
     */
    public static void showConflictDialog(final Context context, final Result2 result) {
        // Delegates with the default conflict text from resources; result itself is not read.
        showConflictDialog(context, result, context.getString(R.string.connect_conflict));
    }

    /**
     * 显示冲突对话框，内容由msg指定
     */
    public static void showConflictDialog(final Context context, final Result2 result, final String msg) {
        Logger.d(TAG, "showConflictDialog", "");

        // Posted before the isFinishing check, so video is paused even when no dialog is shown.
        EventBus.getDefault().post(new VideoPlayEvent("pause"));

        // A finishing Activity gets no dialog, and isShowConflictDialog is cleared again.
        if (!((Activity) context).isFinishing()) {
            try {
                // The listener and text are set again on each call, so a reused builder shows this
                // call's message and handles OK with this call's context.
                if (conflictBuilder == null) {
                    conflictBuilder = new AlertDialog.Builder(
                            context, R.style.DialogAlertSelf);
                }
                conflictBuilder.setTitle("");
                conflictBuilder.setMessage(msg);
                conflictBuilder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Reset before cleanup, so a later conflict can open a new dialog
                                // even if a step below throws.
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

                                // The last account stays known, but with its password blanked in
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
                // Non-cancelable because only the OK handler clears isShowConflictDialog.
                conflictBuilder.setCancelable(false);

                conflictBuilder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "showConflictDialog", "---------color conflictBuilder error" + e.getMessage());
                isShowConflictDialog = false;
                // Clearing the builder makes the next attempt build a new one with the
                // then-current context.
                conflictBuilder = null;
            }
        } else {
            isShowConflictDialog = false;
        }
    }

    /**
     * 显示密码修改对话框
     */
    private static void showPwdChangedDialog(final Context context,
                                             final Result2 result) {
        Logger.d(TAG, "showPwdChangedDialog", "");

        // A finishing Activity gets no dialog, and isShowPwdChangedDialog is cleared again.
        if (!((Activity) context).isFinishing()) {
            try {
                if (pwdChangedBuilder == null) {
                    // Uses the default dialog style, unlike the conflict and update dialogs.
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

                                // Same cleanup as the conflict handler, minus clearing
                                // notifications.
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
                                ((Activity) context).finish();
                            }
                        });
                // Non-cancelable, so OK is the only normal way to lower isShowPwdChangedDialog.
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
    private static void showUpdateDialog(final Context context, final Result2 result, final String url) {
        Logger.d(TAG, "showUpdateDialog", "");

        // No isFinishing check is made for this dialog; a failure to build or show it clears the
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
                                // Nothing is started without external storage; since the flag is
                                // already cleared, a later "600" reply can show the dialog again.
                                ToastUtil.show(context, "sd卡无法使用或不存在！请插入sd卡。");
                            } else {
                                // Opens the update screen and starts the download service with the
                                // reply's URL as the "url" extra.
                                context.startActivity(new Intent(context,
                                        UpdateActivity.class));

                                context.startService(new Intent(
                                        context, UpdateService.class)
                                        .putExtra("url", url));
                            }
                        }
                    });
            // Non-cancelable so the flag cannot remain set after the dialog disappears.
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
     * Cancels every notification this app has posted; used by the conflict handler and
     * skip2LoginActivity only.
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
        // Runs the conflict handler's cleanup at once, with no dialog; context must be an
        // Activity, as it is finished last.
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
        // The password is cleared in memory and on disk before the login screen is started.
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
