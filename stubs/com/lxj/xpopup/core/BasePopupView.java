/* Stand-in for XPopup (com.lxj.xpopup), which the registry does not serve: only the members the app calls. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A popup: a full-window view that dims what is behind it and holds the popup's content in a
 * container. The content is the layout of {@link #getImplLayoutId()}, inflated into the
 * container the first time the popup is shown, after which {@link #onCreate()} runs once.
 * {@link #show()} puts the popup in a dialog window, or (view mode, or anchored with atView) on
 * the activity's decor view; {@link #dismiss()} takes it away again. A popup can be shown again
 * after it was dismissed.
 */
public class BasePopupView extends FrameLayout {
    private static final String TAG = "BasePopupView";

    /** Settings set by {@link com.lxj.xpopup.XPopup.Builder#asCustom(BasePopupView)}. */
    public PopupInfo popupInfo;

    private final FrameLayout mContainer;
    private final Paint mShadowPaint = new Paint();
    private boolean mCreated;
    private boolean mShowing;
    private Dialog mDialog;

    public BasePopupView(Context context) {
        super(context);
        setWillNotDraw(false);
        mShadowPaint.setColor(Color.parseColor("#80000000"));
        mContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxHeight = popupInfo != null ? popupInfo.maxHeight : 0;
                if (maxHeight > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    }
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // Clicks inside the content never count as a touch outside.
        mContainer.setClickable(true);
        addView(mContainer);
    }

    /** Layout resource of the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content has been inflated; find the content's views here. */
    protected void onCreate() {
    }

    /** The container that holds the popup's content. */
    protected FrameLayout getPopupContentView() {
        return mContainer;
    }

    /** Where the content sits in the window; subclasses place it (centre here). */
    protected FrameLayout.LayoutParams createContainerLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), mContainer, true);
            }
            onCreate();
        }
        mContainer.setLayoutParams(createContainerLayoutParams());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mShowing = true;
        if (popupInfo.isViewMode || popupInfo.atView != null) {
            Activity activity = findActivity(getContext());
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setFocusableInTouchMode(true);
            requestFocus();
        } else {
            mDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            mDialog.setContentView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mDialog.setCancelable(popupInfo.dismissOnBackPressed);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismiss();
                }
            });
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                window.setSoftInputMode(popupInfo.moveUpToKeyboard
                        ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
            mDialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (mDialog != null) {
            Dialog dialog = mDialog;
            mDialog = null;
            dialog.dismiss();
        } else if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShow() {
        return mShowing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dim covers the window below the top padding (an anchored popup leaves the part
        // above its anchor undimmed).
        canvas.drawRect(0, getPaddingTop(), getWidth(), getHeight(), mShadowPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Above an anchored popup the window stays usable: those touches go to the views below.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() < getPaddingTop()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches outside the content (the container takes its own).
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo != null
                && popupInfo.dismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mDialog == null && mShowing) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A popup shown in the window needs an Activity context");
    }

    /** px for the given dp. */
    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
