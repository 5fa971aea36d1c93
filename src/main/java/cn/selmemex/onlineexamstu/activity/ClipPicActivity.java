/*
 * Lets the user position an image under a fixed crop frame and returns the framed part as a JPEG
 * file. start passes the image path, frame shape and ratio. onCreate downsamples the file, hands
 * it to ClipImageView and wires up cancel and confirm. ClipImageView keeps one Matrix from bitmap
 * to view coordinates: drag and pinch gestures change it, keepCovered corrects it after each
 * change, and onDraw and clip() both render through it. Confirm writes clip() to a cache file and
 * returns its path; a missing image or cancel returns RESULT_CANCELED.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪：图片上方是一个固定的裁剪框（可选圆形，宽:高 = ratio:1），拖动、双指缩放图片调整位置，
 * 确定后把框内的部分存成 JPEG，以 extra "file_path" 返回给调用方（onActivityResult，RESULT_OK）。
 */
public class ClipPicActivity extends BaseActivity {

    private static final String TAG = "ClipPicActivity";

    /**
     * Extra keys shared by start and onCreate. Callers should open this page through start so the
     * keys and value types match.
     */
    private static final String EXTRA_PATH = "path";
    private static final String EXTRA_IS_CIRCLE = "is_circle";
    private static final String EXTRA_RATIO = "ratio";
    /** 返回的裁剪结果文件路径 */
    private static final String EXTRA_FILE_PATH = "file_path";

    /** 读入图片的最大边长，避免大图占满内存 */
    private static final int MAX_DECODE_SIZE = 2048;

    private ClipImageView clipIv;

    /**
     * 打开裁剪页
     *
     * @param activity    结果返回给它的 onActivityResult
     * @param path        要裁剪的图片文件
     * @param requestCode 请求码
     * @param isCircle    裁剪框显示为圆形（结果仍是正方形图片，由显示的地方裁成圆）
     * @param ratio       裁剪框宽高比 ratio:1，1 为正方形
     */
    public static void start(Activity activity, String path, int requestCode, boolean isCircle, int ratio) {
        // ratio is an int, so the frame can be 1:1, 2:1 and so on, but never taller than wide.
        Intent intent = new Intent(activity, ClipPicActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_IS_CIRCLE, isCircle);
        intent.putExtra(EXTRA_RATIO, ratio);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_pic);

        Intent intent = getIntent();
        String path = intent.getStringExtra(EXTRA_PATH);
        boolean isCircle = intent.getBooleanExtra(EXTRA_IS_CIRCLE, false);
        // Defaults to 1 (square) when absent. setClipShape also turns values of 0 or less into 1.
        int ratio = intent.getIntExtra(EXTRA_RATIO, 1);

        clipIv = findViewById(R.id.clip_iv);
        // Called before layout, while the view's size is still 0. The frame is therefore empty
        // here and is only computed in onSizeChanged.
        clipIv.setClipShape(isCircle, ratio);

        // Null for a missing path, a missing file or an undecodable image; the page then closes as
        // cancelled.
        Bitmap bitmap = decodeBitmap(path);
        if (bitmap == null) {
            ToastUtil.show(context, "图片加载失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Before layout, resetMatrix finds the frame empty and leaves the identity matrix.
        // onSizeChanged fits the image once the size is known.
        clipIv.setBitmap(bitmap);

        findViewById(R.id.clip_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.clip_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveClip();
            }
        });
    }

    private static Bitmap decodeBitmap(String path) {
        // A null path or a missing file returns null without calling BitmapFactory.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Doubles a power-of-two sample size until both sides fit. A 4000×3000 image stops at 2
        // (2000×1500), and an 8000×6000 one at 4. If the bounds cannot be read the dimensions are
        // -1 and the loop does not run.
        int sampleSize = 1;
        while (options.outWidth / sampleSize > MAX_DECODE_SIZE || options.outHeight / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Second pass decodes the pixels at the chosen sample size; returns null when the file is
        // not a decodable image.
        return BitmapFactory.decodeFile(path, options);
    }

    private void saveClip() {
        // Null while the bitmap or the frame is missing, for example before layout.
        Bitmap clip = clipIv.clip();
        if (clip == null) {
            ToastUtil.show(context, "裁剪失败");
            return;
        }
        // Uses the same file name every time, so each confirmed clip overwrites the previous one
        // in the cache directory. The caller should read or copy the file before the next clip.
        File file = new File(getCacheDir(), "clip_pic.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90. JPEG has no alpha, which is why clip() paints a white background first.
            clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.e(TAG, "saveClip", "save failed: " + e.getMessage());
            ToastUtil.show(context, "图片保存失败");
            return;
        }
        // Reached only after try-with-resources has closed the stream, so the file is complete
        // when the caller reads it.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_PATH, file.getAbsolutePath()));
        finish();
    }

    /**
     * 显示图片和固定裁剪框的视图；图片可拖动、双指缩放，缩放和位置总让图片盖满裁剪框。
     */
    public static class ClipImageView extends View {

        /** 裁剪框与视图左右边的距离 */
        private static final float FRAME_MARGIN_DP = 24;

        /**
         * Maps bitmap pixels to view coordinates. Drawing, clipping and both gesture handlers
         * share it.
         */
        private final Matrix matrix = new Matrix();
        /**
         * Crop frame in view coordinates; empty until the view has a size.
         */
        private final RectF clipRect = new RectF();
        private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Reused on each draw so onDraw does not allocate.
         */
        private final Path maskPath = new Path();
        private final ScaleGestureDetector scaleDetector;

        private Bitmap bitmap;
        private boolean isCircle;
        private int ratio = 1;
        /**
         * Last touch position, used to turn ACTION_MOVE into a pan delta.
         */
        private float lastX;
        private float lastY;

        public ClipImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Black at about 60% opacity, used for the area outside the frame.
            maskPaint.setColor(0x99000000);
            maskPaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            // A 2 dp stroke converted to pixels.
            framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Scales about the focus point between the fingers so that spot stays put.
                    // keepCovered then undoes any shrink or shift that would leave part of the
                    // frame empty.
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                            detector.getFocusX(), detector.getFocusY());
                    keepCovered();
                    invalidate();
                    return true;
                }
            });
        }

        void setClipShape(boolean isCircle, int ratio) {
            this.isCircle = isCircle;
            // A ratio of 0 or less would give an infinite or negative frame height in
            // computeClipRect.
            this.ratio = ratio > 0 ? ratio : 1;
            // Recomputes with the current size, which is 0 before layout, so the frame stays empty
            // until onSizeChanged.
            computeClipRect(getWidth(), getHeight());
            invalidate();
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // Replaces any earlier pan and zoom with the fitted starting position.
            resetMatrix();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The frame is computed first because resetMatrix fits the image to it. Any size
            // change discards the user's pan and zoom.
            computeClipRect(w, h);
            resetMatrix();
        }

        private void computeClipRect(int w, int h) {
            // An empty frame means the view has no size yet. resetMatrix, keepCovered, onDraw and
            // clip all check for it.
            if (w <= 0 || h <= 0) {
                clipRect.setEmpty();
                return;
            }
            float margin = FRAME_MARGIN_DP * getResources().getDisplayMetrics().density;
            // The frame takes the full width less the margins, and its height is width divided by
            // ratio. If that is too tall, it is fitted to the height instead. Example: 1080×1920
            // px at density 3 gives a 72 px margin and a 936×936 frame at (72, 492) for ratio 1.
            float frameW = w - 2 * margin;
            float frameH = frameW / ratio;
            if (frameH > h - 2 * margin) {
                frameH = h - 2 * margin;
                frameW = frameH * ratio;
            }
            float left = (w - frameW) / 2;
            float top = (h - frameH) / 2;
            clipRect.set(left, top, left + frameW, top + frameH);
        }

        /**
         * 初始位置：图片刚好盖满裁剪框并居中
         */
        private void resetMatrix() {
            matrix.reset();
            if (bitmap == null || clipRect.isEmpty()) {
                return;
            }
            // Takes the larger scale so both sides cover the frame. A 2000×1500 image in a 936×936
            // frame at (72, 492) gets max(0.468, 0.624) = 0.624 and shows as 1248×936. It is then
            // translated to x = 540 − 624 = −84, y = 960 − 468 = 492, centring it on the frame.
            float scale = Math.max(clipRect.width() / bitmap.getWidth(), clipRect.height() / bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate(clipRect.centerX() - bitmap.getWidth() * scale / 2,
                    clipRect.centerY() - bitmap.getHeight() * scale / 2);
        }

        /**
         * 图片缩得比裁剪框小时放大回去，露出框外空白时移回来
         */
        private void keepCovered() {
            if (bitmap == null || clipRect.isEmpty()) {
                return;
            }
            // Current on-screen bounds of the whole bitmap.
            RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
            if (shown.width() < clipRect.width() || shown.height() < clipRect.height()) {
                // Grows by the larger shortfall, about the frame centre. For example, 800×600
                // shown against a 936×936 frame gives max(1.17, 1.56) = 1.56. The bounds are then
                // recomputed for the edge checks.
                float grow = Math.max(clipRect.width() / shown.width(), clipRect.height() / shown.height());
                matrix.postScale(grow, grow, clipRect.centerX(), clipRect.centerY());
                shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(shown);
            }
            float dx = 0;
            float dy = 0;
            // Once the image is at least frame-sized, only one side per axis can show a gap, so
            // else-if is enough. dx and dy pull that edge back to the frame's edge.
            if (shown.left > clipRect.left) {
                dx = clipRect.left - shown.left;
            } else if (shown.right < clipRect.right) {
                dx = clipRect.right - shown.right;
            }
            if (shown.top > clipRect.top) {
                dy = clipRect.top - shown.top;
            } else if (shown.bottom < clipRect.bottom) {
                dy = clipRect.bottom - shown.bottom;
            }
            matrix.postTranslate(dx, dy);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The detector sees every event first, so a pinch is tracked even though the switch
            // below ignores it.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Panning is skipped during a pinch or with several fingers down. lastX and
                    // lastY are still updated, so the image does not jump when a single-finger
                    // drag resumes.
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        keepCovered();
                        invalidate();
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // 抬起一根手指后从剩下那根手指的位置接着拖
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    break;
                default:
                    break;
            }
            // Consumes every event so the rest of the gesture keeps arriving after ACTION_DOWN.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            }
            if (clipRect.isEmpty()) {
                return;
            }
            // 框外半透明遮罩
            maskPath.reset();
            // EVEN_ODD turns the frame shape, added inside the full-view rectangle, into a hole,
            // so only the area outside the frame is darkened.
            maskPath.setFillType(Path.FillType.EVEN_ODD);
            maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (isCircle) {
                maskPath.addOval(clipRect, Path.Direction.CW);
            } else {
                maskPath.addRect(clipRect, Path.Direction.CW);
            }
            canvas.drawPath(maskPath, maskPaint);
            if (isCircle) {
                canvas.drawOval(clipRect, framePaint);
            } else {
                canvas.drawRect(clipRect, framePaint);
            }
        }

        /**
         * 裁剪框内的图片（框的大小，按屏幕像素）
         */
        Bitmap clip() {
            if (bitmap == null || clipRect.isEmpty()) {
                return null;
            }
            // The output has the frame's size in view pixels, so its resolution depends on the
            // screen, not the source image. A 936×936 frame yields 936×936 whatever the image
            // size.
            Bitmap out = Bitmap.createBitmap(Math.round(clipRect.width()), Math.round(clipRect.height()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // White fills any part of the frame the image does not cover.
            canvas.drawColor(Color.WHITE);
            // Shifts the canvas so the frame's top-left lands at (0, 0), then draws with the same
            // matrix as onDraw, reproducing exactly what is seen inside the frame.
            canvas.translate(-clipRect.left, -clipRect.top);
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            return out;
        }
    }
}
