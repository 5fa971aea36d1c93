/*
 * Every screen inherits dialog handling, view binding and the eye-care overlay from here. The
 * overlay flow starts in alertPermission. It either opens the layer at once or shows a dialog that
 * sends the user to the system overlay settings, and that path finishes in onActivityResult. Each
 * outcome except switching off is posted as an EyeEvent. The overlay view is static and attached
 * through the application's WindowManager, so it outlives the activity that opened it; a later
 * activity's onCreate re-adds it only when it is missing.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selmemex.onlineexamstu.event.EyeEvent;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有页面的基类：
 * <ul>
 * <li>setContentView(int) 之后绑定 ButterKnife（子类不再调用 ButterKnife.bind），onDestroy 时解绑；</li>
 * <li>加载框 showProgressDialog / hideProgressDialog，两个按钮的提示框 showAlertDialog / hideAlertDialog；</li>
 * <li>护眼模式：一层半透明暖色的悬浮层盖在整个应用上面，跨页面保留，需要悬浮窗权限（alertPermission）；</li>
 * <li>返回键交给可重写的 onBackPressedSupport()。</li>
 * </ul>
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    /** 个人中心“护眼模式”开关保存在 SP 里的键 */
    private static final String EYE_OPEN_SP_KEY = "eye_open";
    /** 悬浮窗权限设置页的返回码 */
    private static final int REQUEST_CODE_OVERLAY_PERMISSION = 5001;
    /** 半透明暖色护眼层（与 MainActivity 的护眼层同色） */
    private static final int EYE_COLOR = 0x40C2891B;

    /**
     * 护眼层挂在应用级 WindowManager 上，所有页面共用一个，直到 setEyeClose() 移除。
     */
    private static View sEyeView;

    protected Context context;

    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;

    /**
     * 提示框两个按钮的回调
     */
    public interface OnAlertDialogBtnClickListener {
        void onOk();

        void onCancle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 上次打开的护眼模式在有权限时恢复
        if (isEyeOpenSaved() && Settings.canDrawOverlays(this)) {
            // setEyeOpen returns early while the layer is attached, so a new activity passing
            // through here adds nothing while the layer is showing.
            setEyeOpen();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload binds; a subclass that calls setContentView with a View gets no
        // ButterKnife binding.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so that no dialog window outlives its
        // activity, which Android would report as a leaked window.
        hideProgressDialog();
        hideAlertDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    /**
     * 显示可取消的加载框
     */
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * 显示加载框；已显示时只更新文字
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        // A finishing activity's window is going away, so showing a dialog on it can fail; the
        // call is ignored instead.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示带“确定”“取消”的提示框，按钮交给 listener 处理（由 listener 调 hideAlertDialog 关闭）
     */
    public void showAlertDialog(String title, String msg, final OnAlertDialogBtnClickListener listener) {
        if (isFinishing()) {
            return;
        }
        // Dismissing the old alert first keeps a single alert on screen, and its buttons then call
        // only the newest listener.
        hideAlertDialog();
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancle();
                        }
                    }
                })
                .create();
        mAlertDialog.show();
    }

    public void hideAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        // The field is cleared even when the dialog was already closed, so an old dialog is never
        // shown again.
        mAlertDialog = null;
    }

    /**
     * 护眼开关改变后调用：按保存的开关打开或关闭护眼层。打开需要悬浮窗权限，没有权限时提示去设置；
     * 结果以 EyeEvent 通知（个人中心在打开失败时把开关复位）。
     */
    public void alertPermission() {
        // When the saved switch is off, the layer is removed and no EyeEvent is posted.
        if (!isEyeOpenSaved()) {
            setEyeClose();
            return;
        }
        // With the permission already granted, the layer opens at once and true is posted; no
        // dialog is shown.
        if (Settings.canDrawOverlays(this)) {
            setEyeOpen();
            EventBus.getDefault().post(new EyeEvent(true));
            return;
        }
        showAlertDialog("悬浮窗权限", "开启护眼模式需要允许本应用显示在其他应用的上层，是否前往设置？",
                new OnAlertDialogBtnClickListener() {
                    @Override
                    public void onOk() {
                        hideAlertDialog();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        try {
                            startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
                        } catch (Exception e) {
                            Logger.e(TAG, "alertPermission", "no overlay settings page: " + e.getMessage());
                            EventBus.getDefault().post(new EyeEvent(false));
                        }
                    }

                    @Override
                    public void onCancle() {
                        hideAlertDialog();
                        EventBus.getDefault().post(new EyeEvent(false));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
            // resultCode is not used. The grant is read back from Settings, so it counts even if
            // the user left the settings page with the back key.
            boolean granted = Settings.canDrawOverlays(this);
            if (granted) {
                setEyeOpen();
            }
            EventBus.getDefault().post(new EyeEvent(granted));
        }
    }

    /**
     * 打开护眼层（已打开时不重复添加）
     */
    private void setEyeOpen() {
        if (sEyeView != null) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY exists from API 26 on and is the window type the overlay
        // permission covers.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                // 不拦截焦点和触摸，只给屏幕上色
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // The view is built from the application context, so it holds no reference to this
        // activity even though it is kept in a static field.
        View view = new FrameLayout(getApplicationContext());
        view.setBackgroundColor(EYE_COLOR);
        try {
            getWindowManagerForEye().addView(view, params);
            // sEyeView is set only after addView succeeds, so a failed add leaves it null and the
            // next call tries again.
            sEyeView = view;
        } catch (Exception e) {
            Logger.e(TAG, "setEyeOpen", "add eye view failed: " + e.getMessage());
        }
    }

    /**
     * 关闭护眼层
     */
    public void setEyeClose() {
        if (sEyeView == null) {
            return;
        }
        try {
            getWindowManagerForEye().removeView(sEyeView);
        } catch (Exception e) {
            Logger.e(TAG, "setEyeClose", "remove eye view failed: " + e.getMessage());
        }
        // Cleared even when removal failed, so a later setEyeOpen adds a fresh view instead of
        // trusting a stale one.
        sEyeView = null;
    }

    private WindowManager getWindowManagerForEye() {
        // The application's WindowManager is used both to add and to remove the layer, so the
        // layer is not tied to any one activity's window.
        return (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private boolean isEyeOpenSaved() {
        // false is passed as the default for a switch that was never saved.
        return (boolean) new SPUtils(this).get(EYE_OPEN_SP_KEY, false);
    }

    @Override
    public void onBackPressed() {
        // Back presses are routed to onBackPressedSupport, so a subclass overrides only that one
        // method.
        onBackPressedSupport();
    }

    /**
     * 返回键的处理，子类重写；默认先退回栈中的 Fragment，没有则关闭页面
     */
    public void onBackPressedSupport() {
        // An override that does not call this keeps the page open on back.
        super.onBackPressed();
    }
}
