package cn.selmemex.onlineexamstu.ui.adapter;

import androidx.fragment.app.FragmentManager;

import cn.selmemex.onlineexamstu.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the multi-course exam detail: the all-course page first, then one page per course
 * paper. The tab texts are custom views (layout_tab_top) that ExamMultiDetailActivity sets on
 * each tab, so the adapter gives no page titles.
 */
public class ExamMultiPagerAdapter extends HomePagerAdapterLocal {

    public ExamMultiPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, fragments);
    }
}
