/*
 * TextureView that handles its own touches once setIsCanTouch(true) is called: a one-finger drag
 * moves the pivot point, a two-finger pinch changes the scale, and a short tap calls
 * OnClickCanListener. State carries across events: point_num counts fingers down, downX/downY hold
 * the previous finger position for drag deltas, oldDist holds the previous finger spacing for
 * pinch deltas, and x1/y1 hold the raw down point for tap detection. setScale, setPivot and
 * setInitScale let callers set or reset the transform directly. onMeasure fits a width:height
 * ratio only when mRatioWidth and mRatioHeight are both nonzero.
 */
package cn.selmemex.onlineexamstu.pano;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

/**
 * 可拖动、缩放的TextureView
 */
public class ScaleTextureView extends TextureView implements View.OnTouchListener {
    //是否可以触摸操作
    private boolean isCanTouch = false;
    //多点触控
    private int point_num = 0;
    //放大缩小
    private double oldDist = 0d;
    //单点触控移动,缩放移动
    private double moveDist = 0d;
    private double moveX = 0d, moveY = 0d, downX = 0d, downY = 0d, moveRawX = 0d, moveRawY = 0d;

    public OnClickCanListener onClickCanListener = null;

    public static final float SCALE_MAX = 8.0f;
    private static final float SCALE_MIN = 1.0f;

    private double x1 = 0d;
    private double y1 = 0d;
    private double x2 = 0d;
    private double y2 = 0d;

    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    public interface OnClickCanListener {
        void onclick();
    }

    public ScaleTextureView(Context context) {
        this(context, null);
    }

    public ScaleTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false while touch is off lets the event go on to normal handling.
        if (!isCanTouch) return false;

        // The mask removes the pointer-index bits, so a second or later finger going down or up
        // matches the POINTER cases.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                point_num = 1;
                downX = motionEvent.getX();
                downY = motionEvent.getY();

                x1 = motionEvent.getRawX();
                y1 = motionEvent.getRawY();

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Stores the spacing when the second finger lands, so the first pinch move has a
                // starting distance.
                oldDist = spacing(motionEvent);
                point_num++;
                break;
            case MotionEvent.ACTION_UP:
                point_num = 0;
                downX = 0d;
                downY = 0d;
                x2 = motionEvent.getRawX();
                y2 = motionEvent.getRawY();
                // A tap is a down and up less than 20 raw pixels apart: from (100,200) to
                // (110,212) the distance is sqrt(100+144) ≈ 15.6, so the listener fires and the
                // event is returned as unconsumed.
                double lineDistance = Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2));
                if (lineDistance < 20) {

                    if(onClickCanListener != null){
                        onClickCanListener.onclick();
                    }
                    return false;
                }


                break;
            case MotionEvent.ACTION_POINTER_UP:
                point_num--;
                break;
            case MotionEvent.ACTION_MOVE:
                if (point_num == 1) {
                    // A one-finger drag shifts the pivot by the offset since the previous event. It
                    // does not translate the view.
                    float mX = (float) (downX - motionEvent.getX());
                    float mY = (float) (downY - motionEvent.getY());
                    moveX = motionEvent.getX();
                    moveY = motionEvent.getY();

                    moveRawX = motionEvent.getRawX();
                    moveRawY = motionEvent.getRawY();

                    //设置pivot值
                    setSelfPivot(mX, mY);
                    // Moving the reference point forward makes each move apply only the offset
                    // since the previous event, not the total since the finger went down.
                    downX = moveX;
                    downY = moveY;
                } else if (point_num == 2) {
                    //放大缩小
                    moveDist = spacing(motionEvent);
                    // The change in finger spacing is divided by the view width: with width 500,
                    // spacing going from 400 to 450 adds 0.1, so scale 1.0 becomes 1.1. A result
                    // of SCALE_MAX or more leaves the scale unchanged, and a result below
                    // SCALE_MIN is set to SCALE_MIN.
                    double deltaScale = (moveDist - oldDist) / getWidth();
                    float newScale = (float) (getScaleX() + deltaScale);

                    if (newScale > SCALE_MIN && newScale < SCALE_MAX) {
                        setScale(newScale);
                    } else if (newScale < SCALE_MIN) {
                        setScale(SCALE_MIN);
                    }
                    // Saved each move so the next delta is measured from here.
                    oldDist = moveDist;
                }
                break;
            default:
                break;
        }

        // Consuming the event is what keeps MOVE and UP events for this gesture coming to this
        // listener.
        return true;
    }

    /**
     * Adds the drag offset to the current pivot and pulls a result outside the view back to its
     * edges: in a 300×400 view, (40,-15) becomes (40,0) and (350,500) becomes (300,400).
     */
    private void setSelfPivot(float mX, float mY) {
        float setPivotX;
        float setPivotY;
        setPivotX = getPivotX() + mX;
        setPivotY = getPivotY() + mY;

        Log.e("lawwingLog", "setPivotX:" + setPivotX + "  setPivotY:" + setPivotY + "  getWidth:" + getWidth() + "  getHeight:" + getHeight());

        if (setPivotX < 0 && setPivotY < 0) {
            setPivotX = 0;
            setPivotY = 0;
        } else if (setPivotX > 0 && setPivotY < 0) {
            setPivotY = 0;
            if (setPivotX > getWidth()) {
                setPivotX = getWidth();
            }
        } else if (setPivotX < 0 && setPivotY > 0) {
            setPivotX = 0;
            if (setPivotY > getHeight()) {
                setPivotY = getHeight();
            }
        } else if (setPivotX > getWidth()) {
            setPivotX = getWidth();
            if (setPivotY > getHeight()) {
                setPivotY = getHeight();
            }
        } else if (setPivotY > getHeight()) {
            setPivotY = getHeight();
            if (setPivotX > getWidth()) {
                setPivotX = getWidth();
            }
        }

        setPivot(setPivotX, setPivotY);
    }

    /**
     * Distance between the first two fingers; with any other finger count it returns 0.
     */
    private double spacing(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    public void setPivot(float pivotX, float pivotY) {
        setPivotX(pivotX);
        setPivotY(pivotY);
    }

    /**
     * 根据缩放倍数设置视频缩放
     */
    public void setScale(float scale) {
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    /**
     * 初始化缩放
     */
    public void setInitScale() {
        this.setScaleX(1);
        this.setScaleY(1);

        // Integer division centres the pivot: a 301px width gives a pivot x of 150.
        setPivot(this.getWidth() / 2, this.getHeight() / 2);
    }

    public void setOnClickCanListener(OnClickCanListener l) {
        onClickCanListener = l;
    }


    /**
     * A value of 0 in either field turns ratio fitting off.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            //高度确定宽度
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width,width * mRatioHeight / mRatioWidth);
            } else { //宽度确定高度
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }

}
