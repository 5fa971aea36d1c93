/* Stand-in for BigImageViewPager's ImagePreview (cc.shinichi.library), which the registry does not serve: only the members the app calls. */
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen image viewer. Set it up with the setters, then {@link #start()} opens a full-screen
 * dialog that shows the images (through Glide) in a pager, starting at the given index, with
 * "n/total" on top and, if asked, a download button that saves the current image to the app's
 * pictures folder. A tap on an image closes the viewer. After start() the settings are cleared
 * for the next use.
 */
public class ImagePreview {
    private static final String TAG = "ImagePreview";

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<String> imageList = new ArrayList<>();
    private int index;
    private boolean showDownButton;
    private int downIconResId;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** Index in the image list of the first image shown. */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = new ArrayList<>(imageList);
        return this;
    }

    /** Shows this one image. */
    public ImagePreview setImage(String image) {
        this.imageList = new ArrayList<>(Collections.singletonList(image));
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    public ImagePreview setDownIconResId(int downIconResId) {
        this.downIconResId = downIconResId;
        return this;
    }

    /**
     * This stub shows a full-screen Dialog over the caller's window, unlike the library, which
     * starts its own preview Activity.
     */
    public void start() {
        Context ctx = context;
        List<String> images = imageList;
        int first = Math.max(0, Math.min(index, images.size() - 1));
        boolean showDown = showDownButton;
        int downIcon = downIconResId;
        reset();
        new PreviewDialog(ctx, images, first, showDown, downIcon).show();
    }

    private void reset() {
        context = null;
        imageList = new ArrayList<>();
        index = 0;
        showDownButton = false;
        downIconResId = 0;
    }

    /** The viewer: a black full-screen dialog with a pager of images. */
    private static class PreviewDialog extends Dialog {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<String> images;
        private final ViewPager pager;

        PreviewDialog(Context context, List<String> images, int first, boolean showDown, int downIcon) {
            super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            this.images = images;
            float density = context.getResources().getDisplayMetrics().density;

            FrameLayout root = new FrameLayout(context);
            root.setBackgroundColor(Color.BLACK);

            pager = new ViewPager(context);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return PreviewDialog.this.images.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    ImageView imageView = new ImageView(container.getContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setOnClickListener(v -> dismiss());
                    container.addView(imageView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    Glide.with(imageView).load(PreviewDialog.this.images.get(position)).into(imageView);
                    return imageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            root.addView(pager, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView indicator = new TextView(context);
            indicator.setTextColor(Color.WHITE);
            indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
            FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            indicatorParams.topMargin = (int) (24 * density);
            root.addView(indicator, indicatorParams);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.setText((position + 1) + "/" + PreviewDialog.this.images.size());
                }
            });
            indicator.setText((first + 1) + "/" + images.size());
            pager.setCurrentItem(first, false);

            if (showDown) {
                ImageView download = new ImageView(context);
                download.setImageResource(downIcon != 0 ? downIcon : android.R.drawable.stat_sys_download);
                int size = (int) (40 * density);
                FrameLayout.LayoutParams downParams = new FrameLayout.LayoutParams(size, size,
                        Gravity.BOTTOM | Gravity.END);
                downParams.rightMargin = (int) (20 * density);
                downParams.bottomMargin = (int) (30 * density);
                download.setOnClickListener(v -> download(images.get(pager.getCurrentItem())));
                root.addView(download, downParams);
            }

            setContentView(root);
        }

        /** Saves the image (fetched through Glide's cache) into the app's pictures folder. */
        private void download(String url) {
            final Context appContext = getContext().getApplicationContext();
            new Thread(() -> {
                String message;
                try {
                    File source = Glide.with(appContext).asFile().load(url).submit().get();
                    File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dir == null) {
                        dir = new File(appContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
                    }
                    dir.mkdirs();
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    int query = name.indexOf('?');
                    if (query >= 0) {
                        name = name.substring(0, query);
                    }
                    if (name.isEmpty()) {
                        name = System.currentTimeMillis() + ".jpg";
                    }
                    File target = new File(dir, name);
                    try (InputStream in = new FileInputStream(source);
                         OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                    message = "图片已保存至 " + target.getAbsolutePath();
                } catch (Exception e) {
                    Log.w(TAG, "download failed: " + url, e);
                    message = "图片保存失败";
                }
                final String toast = message;
                mainHandler.post(() -> Toast.makeText(appContext, toast, Toast.LENGTH_SHORT).show());
            }).start();
        }
    }
}
