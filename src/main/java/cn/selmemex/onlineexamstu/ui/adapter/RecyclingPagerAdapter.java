package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A PagerAdapter whose pages are plain views built by getView, like a ListView adapter. A page
 * that the ViewPager drops is kept and handed back to getView as convertView for the next page
 * that needs one, so a subclass can reuse it instead of inflating again (CoverImgAdapter keeps a
 * holder in the view's tag).
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private static final String TAG = "RecyclingPagerAdapter";

    /**
     * Pages removed from the ViewPager, waiting to be reused.
     */
    private final Deque<View> scrapViews = new ArrayDeque<>();

    /**
     * Returns the view of page position. convertView is a dropped page to reuse, or null when
     * there is none; the returned view may be convertView itself.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View convertView = scrapViews.poll();
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        scrapViews.push(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Dropped pages may show data that no longer exists; build fresh ones from now on.
        scrapViews.clear();
        super.notifyDataSetChanged();
    }
}
