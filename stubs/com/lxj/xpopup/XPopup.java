/* Stand-in for XPopup (com.lxj.xpopup), which the registry does not serve: only the members the app calls. */
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** Entry point: {@code new XPopup.Builder(context)...asCustom(popup).show()}. */
public class XPopup {
    private static final String TAG = "XPopup";

    private XPopup() {
    }

    /** Collects the settings and hands them to the popup it builds or is given. */
    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** Largest height of the content, in px. */
        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }

        /** Show inside the activity's window instead of a dialog window. */
        public Builder isViewMode(boolean isViewMode) {
            popupInfo.isViewMode = isViewMode;
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            popupInfo.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Opens the popup just below the given view. */
        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /** A confirm popup: title (hidden when empty), content, "取消" and "确定". */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            // This confirm popup is built in code with fixed sizes, colours and button texts, in
            // place of the library's layout, and it takes no cancel listener.
            return asCustom(new ConfirmPopupView(context, title, content, confirmListener));
        }

        /** A list at the bottom of the window; tapping a row closes it and reports the row. */
        public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return asCustom(new BottomListPopupView(context, title, data, selectListener));
        }
    }

    private static TextView text(Context context, CharSequence text, float sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static GradientDrawable whiteBackground(float radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(radius);
        return background;
    }

    /** The popup of {@link Builder#asConfirm}, built in code. */
    private static class ConfirmPopupView extends CenterPopupView {
        private final CharSequence title;
        private final CharSequence content;
        private final OnConfirmListener confirmListener;

        ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            super(context);
            this.title = title;
            this.content = content;
            this.confirmListener = confirmListener;
        }

        @Override
        protected void onCreate() {
            Context context = getContext();
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackground(whiteBackground(dp(8)));
            box.setPadding(dp(20), dp(20), dp(20), dp(8));

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(context, title, 17, Color.parseColor("#303133"));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(0, 0, 0, dp(12));
                box.addView(titleView);
            }
            box.addView(text(context, content, 15, Color.parseColor("#606266")));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(16), 0, 0);
            TextView cancel = text(context, "取消", 15, Color.parseColor("#909399"));
            TextView confirm = text(context, "确定", 15, Color.parseColor("#5198FF"));
            for (TextView button : new TextView[]{cancel, confirm}) {
                button.setPadding(dp(16), dp(10), dp(16), dp(10));
                buttons.addView(button);
            }
            cancel.setOnClickListener(v -> dismiss());
            // Dismisses and then calls the listener, with no autoDismiss check; XPopup's confirm
            // popup calls the listener first and dismisses only when autoDismiss is on.
            confirm.setOnClickListener(v -> {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
            box.addView(buttons);

            getPopupContentView().addView(box, new LayoutParams(dp(280), LayoutParams.WRAP_CONTENT));
        }
    }

    /** The popup of {@link Builder#asBottomList}, built in code. */
    private static class BottomListPopupView extends BottomPopupView {
        private final CharSequence title;
        private final String[] data;
        private final OnSelectListener selectListener;

        BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
            super(context);
            this.title = title;
            this.data = data;
            this.selectListener = selectListener;
        }

        @Override
        protected void onCreate() {
            Context context = getContext();
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            list.setPadding(0, dp(8), 0, dp(8));

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(context, title, 16, Color.parseColor("#303133"));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                list.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
            }
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = text(context, data[i], 16, Color.parseColor("#39393B"));
                // Dismisses and then reports the row, as the confirm button does; XPopup's bottom
                // list reports first, dismisses only under autoDismiss, and can mark a checked
                // row, which this stub does not.
                row.setOnClickListener(v -> {
                    dismiss();
                    if (selectListener != null) {
                        selectListener.onSelect(position, data[position]);
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
            }

            getPopupContentView().addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
