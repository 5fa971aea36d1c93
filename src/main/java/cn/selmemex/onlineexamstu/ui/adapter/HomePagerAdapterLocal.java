package cn.selmemex.onlineexamstu.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.selmemex.onlineexamstu.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the home screen (exam centre, practice centre when the school has it, wrong-question
 * book, personal centre), one fragment per bottom tab. The tab texts and icons are custom views
 * that HomeActivityLocal sets on each tab, so the adapter gives no page titles.
 * <p>
 * Only the page on screen is resumed (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT); the others are kept
 * started, which is how a page learns that it became visible.
 */
public class HomePagerAdapterLocal extends FragmentPagerAdapter {

    private static final String TAG = "HomePagerAdapterLocal";

    private final List<BaseFragment> fragments;

    /**
     * The list is kept, not copied: page i is fragments.get(i).
     */
    public HomePagerAdapterLocal(FragmentManager fm, List<BaseFragment> fragments) {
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
