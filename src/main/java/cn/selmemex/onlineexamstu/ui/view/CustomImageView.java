package cn.selmemex.onlineexamstu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.selmemex.onlineexamstu.R;

/**
 * One picture tile of a photo answer: the picture, with a small close mark in its top right
 * corner. The answer adapters load the picture into getImageView() and show the close mark only
 * for uploaded pictures; the "add" tile keeps it hidden.
 */
public class CustomImageView extends FrameLayout {

    private static final String TAG = "CustomImageView";

    private ImageView imageView;
    private ImageView imageClose;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_custom_image, this, true);
        imageView = findViewById(R.id.custom_image_iv);
        imageClose = findViewById(R.id.custom_image_close_iv);
    }

    /**
     * The view that shows the picture.
     */
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The close mark in the corner; hidden until the caller shows it.
     */
    public View getImageClose() {
        return imageClose;
    }
}
