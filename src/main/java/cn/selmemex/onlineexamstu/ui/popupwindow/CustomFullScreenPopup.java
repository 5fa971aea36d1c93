package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selmemex.onlineexamstu.R;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Full-screen drawing board for a photo answer ("涂鸦"): the student draws the answer by hand on a
 * DrawView, with pen, eraser, undo, redo and clear. "完成" saves the drawing as a JPEG picture and
 * hands its path, with the question position and the picture tile, to the first listener, which
 * shows and uploads it; "取消" closes the board without a picture.
 * <p>
 * The second listener given to the constructor is not called: the adapters' second listener
 * reports their last camera or gallery pick (null when there was none) instead of the drawing,
 * so the drawing goes only through the first one.
 */
public class CustomFullScreenPopup extends BasePopupView implements View.OnClickListener {

    private static final String TAG = "CustomFullScreenPopup";

    /**
     * Pen width in pixels.
     */
    private static final int PEN_WIDTH = 5;

    private static final int COLOR_TOOL_ON = 0xFF5198FF;
    private static final int COLOR_TOOL_OFF = 0xFF606266;

    private final OnItemGlidePath onItemGlidePath;
    private final int position;
    private final ImageView imageView;

    private DrawView drawView;
    private TextView penTv;
    private TextView eraseTv;

    /**
     * @param onItemGlidePath  gets the saved drawing
     * @param position         the question's position in the caller's list, passed back as is
     * @param imageView        the picture tile the drawing is for, passed back as is
     * @param onItemGlidePath2 not called; see the class comment
     */
    public CustomFullScreenPopup(@NonNull Activity activity, OnItemGlidePath onItemGlidePath, int position,
                                 ImageView imageView, OnItemGlidePath onItemGlidePath2) {
        super(activity);
        this.onItemGlidePath = onItemGlidePath;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_full_screen;
    }

    @Override
    protected FrameLayout.LayoutParams createContainerLayoutParams() {
        // The board covers the whole window.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        drawView = findViewById(R.id.draw_view);
        penTv = findViewById(R.id.doodle_pen_tv);
        eraseTv = findViewById(R.id.doodle_erase_tv);
        findViewById(R.id.doodle_cancel_tv).setOnClickListener(this);
        findViewById(R.id.doodle_undo_tv).setOnClickListener(this);
        findViewById(R.id.doodle_redo_tv).setOnClickListener(this);
        findViewById(R.id.doodle_clear_tv).setOnClickListener(this);
        findViewById(R.id.doodle_save_tv).setOnClickListener(this);
        penTv.setOnClickListener(this);
        eraseTv.setOnClickListener(this);
        showTool(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.doodle_cancel_tv) {
            dismiss();
        } else if (id == R.id.doodle_undo_tv) {
            drawView.undo();
        } else if (id == R.id.doodle_redo_tv) {
            drawView.redo();
        } else if (id == R.id.doodle_pen_tv) {
            drawView.setPaint(PEN_WIDTH);
            showTool(true);
        } else if (id == R.id.doodle_erase_tv) {
            drawView.setErase();
            showTool(false);
        } else if (id == R.id.doodle_clear_tv) {
            drawView.clear();
        } else if (id == R.id.doodle_save_tv) {
            String path = drawView.saveToSDCard();
            dismiss();
            if (onItemGlidePath != null) {
                onItemGlidePath.getPath(path, position, imageView);
            }
        }
    }

    /**
     * Marks the tool in use: the pen (true) or the eraser (false).
     */
    private void showTool(boolean pen) {
        penTv.setTextColor(pen ? COLOR_TOOL_ON : COLOR_TOOL_OFF);
        eraseTv.setTextColor(pen ? COLOR_TOOL_OFF : COLOR_TOOL_ON);
    }

    /**
     * Receives the saved drawing.
     */
    public interface OnItemGlidePath {
        /**
         * @param path      the saved JPEG file
         * @param position  the position given to the popup
         * @param imageView the picture tile given to the popup
         */
        void getPath(String path, int position, ImageView imageView);
    }
}
