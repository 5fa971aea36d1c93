package cn.selmemex.onlineexamstu.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.selmemex.onlineexamstu.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the multi-course exam detail: the all-course page first, then one page per course
 * paper. The tab texts are custom views (layout_tab_top) that ExamMultiDetailActivity sets on
 * each tab, so the adapter gives no page titles.
 * <p>
 * Only the page on screen is resumed (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT); the others are kept
 * started, which is how a page learns that it became visible.
 */
public class ExamMultiPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "ExamMultiPagerAdapter";

    private final List<BaseFragment> fragments;

    /**
     * The list is kept, not copied: page i is fragments.get(i).
     */
    public ExamMultiPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
