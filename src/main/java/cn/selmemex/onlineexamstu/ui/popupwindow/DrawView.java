/*
 * Implements a finger-drawing canvas with pen and eraser strokes, undo, redo, an optional
 * background image and export to a JPEG file. Strokes are rendered into an offscreen bitmap sized
 * to the screen; onDraw copies that bitmap to the view and overlays the stroke still being drawn.
 * A touch sequence builds a Path from down through move to up. On release the path is drawn into
 * the bitmap and recorded with a copy of its paint. Undo and redo move paths between two lists and
 * rebuild the bitmap from the recorded paths.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DrawView extends View {
    private float mX, mY;// 临时点坐标
    /**
     * Minimum movement on either axis before a move extends the path; from (10,10) a move to
     * (12,13) is ignored, but (15,11) is added because dx is 5.
     */
    private static final float TOUCH_TOLERANCE = 4; // 容限值
    // 保存Path路径的集合
    private ArrayList<Path> paths = new ArrayList<>();
    // 保存删除的Path路径的集合
    private ArrayList<Path> undonePaths = new ArrayList<>();
    // 每条Path路径对应的画笔
    private HashMap<Path, Paint> pathPaints = new HashMap<>();
    // 记录Path路径的对象
    private DrawPath dp;
    // 画布的宽高
    private int mWidth, mHeight;
    /**
     * Offscreen bitmap holding every finished stroke and any loaded image; clearDraw replaces it
     * with a fresh bitmap instead of wiping it.
     */
    private Bitmap mBitmap;
    /**
     * Bound to mBitmap; clearDraw rebinds it to the new bitmap so later strokes land on the one
     * onDraw shows.
     */
    private Canvas mCanvas;
    // 声明一个路径
    private Path mPath;
    // 画布的画笔
    private Paint mBitmapPaint;
    // 真实的画笔
    private Paint mPaint;
    /**
     * The CLEAR transfer mode makes touched pixels transparent in mBitmap instead of painting
     * white, so the white colour has no visible effect.
     */
    private Paint mErase;
    // 是否是画笔
    private boolean isPaint = true;

    // 图片
    private Bitmap mBitmapInit;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        initPaint(5);

        mErase = new Paint();
        initErase();

        // 获取窗口管理器
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // 获得宽度和高度
        mWidth = wm.getDefaultDisplay().getWidth(); // 获取屏幕的宽度
        // Size comes from the default display, not from the view's layout, so the bitmap is
        // screen-sized even if the view is smaller.
        mHeight = wm.getDefaultDisplay().getHeight(); // 获取屏幕的高度
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // 实例化一个Path，目的让画笔路径可记录
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    /**
     * Reconfigures the shared pen paint in place; recorded strokes keep their own copies, so a new
     * width only affects later strokes.
     */
    private void initPaint(int w){
        mPaint.setDither(true); // 防抖
        mPaint.setAntiAlias(true); // 设置抗锯齿
        mPaint.setStrokeWidth(w); // 画笔的宽带
        mPaint.setColor(Color.BLACK); // 画笔颜色
        mPaint.setStyle(Paint.Style.STROKE); // 画笔的风格
        mPaint.setStrokeJoin(Paint.Join.ROUND); // 笔触拐弯风格
        mPaint.setStrokeCap(Paint.Cap.ROUND); // 设置笔触风格,此处是圆形
    }

    private void initErase(){
        mErase.setAntiAlias(true);
        mErase.setDither(true);
        mErase.setStrokeWidth(20);
        mErase.setColor(Color.WHITE);
        mErase.setStyle(Paint.Style.STROKE);
        mErase.setStrokeJoin(Paint.Join.ROUND);
        mErase.setStrokeCap(Paint.Cap.ROUND);
        mErase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
    // 用于记录每次需要绘制的Path路径和画笔
    private class DrawPath {
        /**
         * Holds the stroke being drawn together with the paint snapshot taken at touch-down.
         */
        public Path path;
        public Paint paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 将mBitmap绘制到画板上去
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        // 未抬手时绘制当前正在画的路径
        if(mPath != null) {
            // Touch_Up sets mPath to null, so between strokes only the bitmap is shown and only a
            // live stroke is overlaid.
            canvas.drawPath(mPath, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Touch_Down(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                Touch_Move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The snapshot from touch-down is used, so switching between pen and eraser in the
                // middle of a stroke does not change how it is committed.
                Touch_Up(dp.paint);
                invalidate();
                break;
        }
        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
        invalidate();
        return true;
    }

    // 鼠标按下
    private void Touch_Down(float x, float y) {
        // 初始化路径
        mPath = new Path();
        // 初始化记录封装对象
        dp = new DrawPath();
        dp.path = mPath;
        // A copy of the current pen or eraser is stored, so later setPaint or setErase calls,
        // which change mPaint and mErase, do not alter this stroke or its redraw in clearDraw.
        dp.paint = new Paint(isPaint ? mPaint : mErase);
        // 路径移动到按下的路径
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    // 鼠标移动
    private void Touch_Move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >=TOUCH_TOLERANCE || dy >=TOUCH_TOLERANCE) {
            // Uses the previous point as control and the midpoint as end to smooth the line; from
            // (0,0) to (10,4) the curve ends at (5,2).
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    // 鼠标抬起
    private void Touch_Up(Paint paint) {
        // Extends the stroke to the last accepted point, because the curve only reached the
        // midpoint toward it.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath,paint);
        // 将一条完整的路径保存下来
        paths.add(dp.path);
        // Each path is keyed to its paint so clearDraw can redraw it with the same pen or eraser;
        // the entry stays after undo so redo can reuse it.
        pathPaints.put(dp.path, dp.paint);
        mPath = null; // 重新置空
    }

    //撤销的核心思想就是将画布清空，
    // 将保存下来的Path路径最后一个移除掉，重新将路径画在画布上面。
    public void undo() {
        // The removed path goes onto undonePaths so redo can restore it; with no strokes nothing
        // happens.
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            // 通知主UI线程刷新绘图
            clearDraw();
        }
    }

    //  重做的核心思想就是将最后移除的一条路径重新添加
    public void redo() {
        if (undonePaths.size() > 0) {
            // Touch_Up never touches undonePaths, so a path undone earlier can still be redone
            // after new strokes and is then drawn on top of them.
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            // 通知主UI线程刷新绘图
            clearDraw();
        }
    }

    /**
     * Switches to pen mode with stroke width w; initPaint also restores black colour and round
     * joins and caps.
     */
    public void setPaint(int w){
        isPaint = true;
        initPaint(w);
        invalidate();
    }

    /**
     * Switches to eraser mode; initErase restores the 20-pixel width and CLEAR mode.
     */
    public void setErase(){
        isPaint = false;
        initErase();
        invalidate();
    }

    /**
     * Draws an image file into the offscreen bitmap beneath later strokes. A missing file is only
     * logged, an undecodable one leaves the bitmap unchanged, and an IOException from close
     * propagates.
     */
    public void setBitmap(String path) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            mBitmapInit = BitmapFactory.decodeStream(inputStream);
            if (mBitmapInit != null) {
                drawBitmapToCanvas(mBitmapInit);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        invalidate();
    }

    // 通知主UI线程刷新绘图
    public void clearDraw() {
        // Clears the mBitmap
        mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        // 重新将mBitmap赋给新的画布
        mCanvas.setBitmap(mBitmap);
        // 遍历Path路径重新绘制到画板中
        for (Path path : paths) {
            // Each path is drawn with the paint recorded for it. The rebuilt bitmap holds the paths
            // only, so an image drawn by setBitmap is not restored.
            mCanvas.drawPath(path, pathPaints.get(path));
        }
        invalidate();
    }

    public void clear(){
        paths.clear();
        undonePaths.clear();
        clearDraw();
        invalidate();
    }

    /**
     * The parameter shadows the field of the same name and is the image being drawn. It is drawn
     * at natural size at top-left only when it fits both dimensions, otherwise stretched to the
     * whole bitmap. On a 1080x1920 bitmap, 800x600 stays as is, but 1200x600 fills 1080x1920.
     */
    private void drawBitmapToCanvas(Bitmap mBitmap) {
        if(mBitmap.getHeight() <= mHeight && mBitmap.getWidth() <= mWidth) {
            mCanvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        } else {
            RectF dstRectF = new RectF(0, 0,
                    mWidth, mHeight);
            mCanvas.drawBitmap(mBitmap, null, dstRectF, mBitmapPaint);
        }
    }

    /**
     * Flattens the bitmap onto white, since erased areas are transparent, then saves a quality-80
     * JPEG named by the current milliseconds in the external storage DCIM folder and returns its
     * absolute path.
     */
    public String saveToSDCard() {
        //create bitmap of original size
        Bitmap bmOverlay = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawColor(Color.WHITE);
        //draw on bitmap
        canvas.drawBitmap(mBitmap, 0, 0, null);

        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator+ "DCIM";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File desFile = new File(file, fileName);
        ImageUtils.save(bmOverlay, desFile, Bitmap.CompressFormat.JPEG,80);
        desFile.getAbsolutePath();
        return desFile.getAbsolutePath();
    }
}
