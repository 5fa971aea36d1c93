/*
 * Shows a full-width bottom popup with its own digit keypad for entering a score, beside the
 * previously given score. Each key press goes through onClick to handleNum or handleDel. These
 * rewrite the EditText only when the new text stays a number with one dot, at most two decimals
 * and no more than maxNum. The text watcher enables the confirm button only while the field has
 * text, and handleConfirm parses the entry and hands it to OnInputResultListener as a float.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.utils.CommUtil;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

public class InputScorePop extends PopupWindow implements View.OnClickListener {
    private final static String TAG = "AppealBlankPop";
    private Context context;
    private TextView preResultTv;
    private EditText inputResultEt;
    private TextView confirmTv;
    private float preResult;
    private OnInputResultListener onInputResultListener;
    /**
     * Upper bound checked in handleNum on each key press. A candidate value exactly equal to
     * maxNum is accepted.
     */
    private float maxNum;

    private TextView num0Tv, num1Tv, num2Tv, num3Tv, num4Tv, num5Tv, num6Tv, num7Tv, num8Tv, num9Tv, numDotTv;
    private ImageView numDelIv;

    public InputScorePop(Context context, float maxNum, float preResult, OnInputResultListener onInputResultListener) {
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 得到屏幕的分辨率
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        Logger.d(TAG, "onCreate", "metric.widthPixels=" + metric.widthPixels + ", metric.heightPixels=" + metric.heightPixels);
        // 设置 Widows 的宽
        setWidth(metric.widthPixels);
        setHeight(ScreenUtil.dip2px(292));
        setBackgroundDrawable(new BitmapDrawable());
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_input_score, null);
        setContentView(inflate);
        preResultTv = inflate.findViewById(R.id.pre_result_tv);
        inputResultEt = inflate.findViewById(R.id.input_result_et);
        confirmTv = inflate.findViewById(R.id.confirm_tv);
        // The watcher is registered before any keypad input, so each later setText from handleNum
        // or handleDel also updates the confirm button.
        inputResultEt.addTextChangedListener(textWatcher);

        num0Tv = inflate.findViewById(R.id.num0_tv);
        num1Tv = inflate.findViewById(R.id.num1_tv);
        num2Tv = inflate.findViewById(R.id.num2_tv);
        num3Tv = inflate.findViewById(R.id.num3_tv);
        num4Tv = inflate.findViewById(R.id.num4_tv);
        num5Tv = inflate.findViewById(R.id.num5_tv);
        num6Tv = inflate.findViewById(R.id.num6_tv);
        num7Tv = inflate.findViewById(R.id.num7_tv);
        num8Tv = inflate.findViewById(R.id.num8_tv);
        num9Tv = inflate.findViewById(R.id.num9_tv);
        numDotTv = inflate.findViewById(R.id.dot_tv);
        numDelIv = inflate.findViewById(R.id.num_del_iv);

        this.preResult = preResult;
        this.onInputResultListener = onInputResultListener;
        this.maxNum = maxNum;

        // Float concatenation always shows a decimal part, so a previous score of 5 appears as
        // "5.0".
        preResultTv.setText(preResult + "");
        // A single onClick serves confirm, the ten digits, the dot and delete, and tells them
        // apart by view id.
        confirmTv.setOnClickListener(this);
        num0Tv.setOnClickListener(this);
        num1Tv.setOnClickListener(this);
        num2Tv.setOnClickListener(this);
        num3Tv.setOnClickListener(this);
        num4Tv.setOnClickListener(this);
        num5Tv.setOnClickListener(this);
        num6Tv.setOnClickListener(this);
        num7Tv.setOnClickListener(this);
        num8Tv.setOnClickListener(this);
        num9Tv.setOnClickListener(this);
        numDotTv.setOnClickListener(this);
        numDelIv.setOnClickListener(this);
    }

    /**
     * Runs on every change, including those made by the keypad handlers, so deleting the last
     * character disables confirm.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(inputResultEt.getText().toString()) || TextUtils.isEmpty(inputResultEt.getText().toString())) {
                confirmTv.setEnabled(false);
            } else {
                confirmTv.setEnabled(true);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void show() {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // The cast throws ClassCastException for a non-Activity context. The inflated view is only
        // the anchor for showAtLocation.
        View view = inflater.inflate(R.layout.fragment_appeal, null);
        // 第一个参数为 父View
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                handleConfirm();
                break;
            case R.id.num0_tv:
                handleNum("0");
                break;
            case R.id.num1_tv:
                handleNum("1");
                break;
            case R.id.num2_tv:
                handleNum("2");
                break;
            case R.id.num3_tv:
                handleNum("3");
                break;
            case R.id.num4_tv:
                handleNum("4");
                break;
            case R.id.num5_tv:
                handleNum("5");
                break;
            case R.id.num6_tv:
                handleNum("6");
                break;
            case R.id.num7_tv:
                handleNum("7");
                break;
            case R.id.num8_tv:
                handleNum("8");
                break;
            case R.id.num9_tv:
                handleNum("9");
                break;
            case R.id.dot_tv:
                handleNum(".");
                break;
            case R.id.num_del_iv:
                handleDel();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the candidate by appending num to the current text and applies it only if every check
     * passes. On any rejection a toast is shown and the field stays unchanged.
     */
    private void handleNum(String num) {
        String result = inputResultEt.getText().toString();
        // The first branch refuses a second dot. The second branch looks at the digits after the
        // existing dot. From "7.5" the fraction "5" has one digit, so "7.52" is allowed, but from
        // "7.52" any further key is refused. For "7." the split drops the trailing empty part and
        // returns one element, so the first decimal digit passes.
        if (result.contains(".") && ".".equals(num)) {
            ToastUtil.show(context, "输入的内容不合法");
        } else if (result.contains(".") && result.split("\\.") != null && result.split("\\.").length > 1
                && !TextUtils.isEmpty(result.split("\\.")[1]) && result.split("\\.")[1].length() > 1) {
            // 不能输入超过两位小数
            ToastUtil.show(context, "分数最多两位小数");
        } else {
            // Only candidates that CommUtil.isDoubleOrFloat accepts reach the range check.
            boolean doubleOrFloat = CommUtil.isDoubleOrFloat(result + num);
            if (doubleOrFloat) {
                String newResult = result + num;
                try {
                    // With maxNum 10, typing 1 then 2 gives the candidate "12", which exceeds 10,
                    // so the field keeps "1". A NumberFormatException from Float.valueOf is caught
                    // and reported as invalid input.
                    if (Float.valueOf(newResult) > this.maxNum) {
                        ToastUtil.show(context, "本题满分" + maxNum + "，请输入正确的分数");
                    } else {
                        inputResultEt.setText(newResult);
                    }
                } catch (Exception e) {
                    ToastUtil.show(context, "输入的内容不合法");
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(context, "输入的内容不合法");
            }
        }
    }

    /**
     * Drops the last character. A one-character or empty field becomes empty, which the watcher
     * turns into a disabled confirm button.
     */
    private void handleDel() {
        String result = inputResultEt.getText().toString();
        if (!TextUtils.isEmpty(result) && result.length() > 1) {
            inputResultEt.setText(result.substring(0, result.length() - 1));
        } else {
            inputResultEt.setText("");
        }
    }

    /**
     * Checks again for empty and non-numeric text, then passes the parsed value to the listener.
     * The popup is not dismissed here.
     */
    private void handleConfirm() {
        String inputResult = inputResultEt.getText().toString();
        if (TextUtils.isEmpty(inputResult)) {
            ToastUtil.show(context, "请输入分数");
        } else if (!CommUtil.isDoubleOrFloat(inputResult)) {
            ToastUtil.show(context, "输入的内容不合法");
        } else {
            if (onInputResultListener != null) {
                onInputResultListener.onInputResult(Float.valueOf(inputResult));
            }
        }
    }

    public interface OnInputResultListener {
        void onInputResult(float result);
    }
}
