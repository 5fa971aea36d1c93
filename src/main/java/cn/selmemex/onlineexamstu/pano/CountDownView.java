/*
 * Draws a countdown ring with the remaining seconds centred inside it. startCountDown drives a
 * linear animator from 0 to 100 over the configured seconds. Each update converts the value to
 * whole degrees in mCurrentProgress and redraws. onDraw uses those degrees both to shrink a
 * coloured arc over a base ring and to compute the seconds label. The view is unclickable while
 * counting, and the listener is told only when the animation really reached its end value.
 */
package cn.selmemex.onlineexamstu.pano;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.selmemex.onlineexamstu.R;

public class CountDownView extends View {

    // 画圆
    private RectF mRectF;
    private Paint mPaint;
    private Paint paintNormal;
    private int mRingColor;
    private int mRingNormalColor;
    /**
     * Stroke width in pixels, read as a plain float attribute with a default of 8. It also sets
     * how far the drawing rectangle is inset.
     */
    private float mRingWidth;
    private int mWidth;
    private int mHeight;
    // 文字颜色
    private int mProgressTextColor;
    // 文字大小
    private int mRingProgressTextSize;
    // 当前进度
    private float mCurrentProgress;
    //总的倒计时时间
    private int mCountdownTime;

    //进度动画
    private ValueAnimator valueAnimator;
    /**
     * The last animator value, from 0 to 100. It is kept so the end listener can tell a completed
     * run from a cancelled one.
     */
    private float animatedValue;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // ringColor (index 3) colours the progress ring; the base ring keeps its own colour below.
        mRingColor = typedArray.getColor(3,
                Color.parseColor("#ebeef3"));
        mRingWidth = typedArray.getFloat(4, 8.0f);
        mRingProgressTextSize = typedArray.getDimensionPixelSize(2, 48);
        mProgressTextColor = typedArray.getColor(1,
                Color.parseColor("#5197ff"));
        mCountdownTime = typedArray.getInteger(0, 15);
        mRingNormalColor = Color.parseColor("#5197ff");
        typedArray.recycle();

        paintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintNormal.setAntiAlias(true);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);

        setWillNotDraw(false);
    }

    /**
     * Takes effect at the next startCountDown. A running animation keeps its duration, but the
     * label recomputes with the new value on its next frame.
     */
    public void setCountdownTime(int time){
        this.mCountdownTime = time;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();//控件自身宽度
        mHeight = getHeight();

        // Insets by half the stroke so the ring stays inside the view. For example, a 200 px wide
        // view with an 8 px ring gives a rectangle from 4 to 196.
        mRectF = new RectF(0 + mRingWidth / 2,
                0 + mRingWidth / 2,
                mWidth - mRingWidth / 2,
                mHeight - mRingWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        paintNormal.setColor(mRingNormalColor);
        paintNormal.setStyle(Paint.Style.STROKE);
        paintNormal.setStrokeWidth(mRingWidth);

        // A 360-degree sweep draws the full base circle.
        canvas.drawArc(mRectF, 360, 360, false, paintNormal);  //先画出圆形背景，做为底色。

        // A negative sweep draws counter-clockwise from the top. At 0 degrees of progress this arc
        // covers the whole circle, at 180 only half, and at 360 nothing, exposing the base ring as
        // time runs out.
        canvas.drawArc(mRectF, -90, mCurrentProgress - 360, false, mPaint);

        // 绘制进度文字
        Paint paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setTextAlign(Paint.Align.CENTER);

        int COUNTDOWN = mCountdownTime;
        // Remaining seconds, truncated. With 15 s and progress 180, 15 - (int)7.5 = 8, shown as
        // "8s"; at 360 it shows "0s".
        int percent = COUNTDOWN - (int) (COUNTDOWN * (mCurrentProgress / 360));

        String text = percent + "s";
        paint.setTextSize(mRingProgressTextSize);
        paint.setColor(mProgressTextColor);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Shifts the baseline from the rectangle's centre by half the font's top and bottom
        // extents, so the glyphs rather than the baseline sit in the middle.
        int baseline = (int) ((mRectF.bottom + mRectF.top - fm.bottom - fm.top) / 2);
        canvas.drawText(text, mRectF.centerX(), baseline, paint);
    }

    private ValueAnimator getValA(long time) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        return animator;
    }

    public void startCountDown(){
        setClickable(false);
        // The duration is in milliseconds, so 15 seconds become 15000.
        valueAnimator = getValA(mCountdownTime * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取当前值
                animatedValue = Float.valueOf(String.valueOf(animation.getAnimatedValue()));
                // Maps 0..100 to degrees; for example, 50 becomes 180.
                mCurrentProgress = (int) (animatedValue / 100 * 360);

                invalidate();
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Cancelling the animator also ends it, so this check keeps a stopped countdown
                // from reporting finished. The view becomes clickable again either way.
                if (mListener != null && animatedValue == 100) {
                    mListener.countDownFinished();

                }
                setClickable(true);
            }
        });
    }


    private OnCountDownFinishListener mListener;

    public interface OnCountDownFinishListener {
        void countDownFinished();
    }

    public void setAddCountDownListener(OnCountDownFinishListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Must follow startCountDown, which is where the animator is created.
     */
    public void stopCountDown(){
        valueAnimator.cancel();
    }
}
