/*
 * Pages through images passed in the Intent, one full-size ImageView per page loaded by Glide.
 * onCreate copies the "selected_pic" list into imageList and clamps the start index "ID" into
 * range. The ViewPager adapter and the title both read that same list. The title is set once after
 * the first jump and again on each page change.
 */
package cn.selmemex.onlineexamstu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.ImageItem;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：左右翻看传入的图片，标题显示“当前/总数”。
 * <p>
 * extras："selected_pic" 图片列表（ArrayList&lt;ImageItem&gt;），"ID" 先显示的序号；
 * 调用方都以 "position" = "1"（预览）打开，本页只有预览。
 * 每张图优先显示本地文件 imagePath，本地没有时显示网络地址 remoteUrl。
 */
public class GalleryActivity extends BaseActivity {

    private static final String TAG = "GalleryActivity";

    /**
     * Filled once in onCreate before the adapter is set and not changed afterwards, so getCount
     * stays stable while the pager is shown.
     */
    private final List<ImageItem> imageList = new ArrayList<>();
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        titleTv = findViewById(R.id.title_tv);
        findViewById(R.id.title_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        int current = 0;
        // When there are no extras, the list stays empty and the start index stays 0.
        if (extras != null) {
            @SuppressWarnings("unchecked")
            List<ImageItem> selected = (List<ImageItem>) extras.getSerializable("selected_pic");
            if (selected != null) {
                imageList.addAll(selected);
            }
            current = extras.getInt("ID", 0);
        }
        // An out-of-range index falls back to the first image. For example, ID 5 with 3 images
        // shows "1/3". With an empty list, any index becomes 0.
        if (current < 0 || current >= imageList.size()) {
            current = 0;
        }

        ViewPager galleryVp = findViewById(R.id.gallery_vp);
        galleryVp.setAdapter(new GalleryAdapter());
        galleryVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        // updateTitle is also called directly, because the page listener does not fire when the
        // pager is already on that page, as with index 0.
        galleryVp.setCurrentItem(current, false);
        updateTitle(current);
    }

    private void updateTitle(int position) {
        // An empty list shows a generic title instead of "1/0".
        if (imageList.isEmpty()) {
            titleTv.setText("查看图片");
        } else {
            // position is zero-based, so the third of five images reads "3/5".
            titleTv.setText((position + 1) + "/" + imageList.size());
        }
    }

    /**
     * 本地文件存在时显示本地文件，否则显示网络地址
     */
    private Object getImageSource(ImageItem item) {
        // The source is chosen in order: an existing local file, then the remote URL, then the raw
        // imagePath string. The last applies even when that path is empty or the file is missing.
        if (!TextUtils.isEmpty(item.imagePath) && new File(item.imagePath).exists()) {
            return new File(item.imagePath);
        }
        if (!TextUtils.isEmpty(item.remoteUrl)) {
            return item.remoteUrl;
        }
        return item.imagePath;
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new ImageView is made for each page. The pager keeps only nearby pages, and
            // destroyItem removes the others from the container.
            ImageView imageView = new ImageView(GalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(GalleryActivity.this).load(getImageSource(imageList.get(position))).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
