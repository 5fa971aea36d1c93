package cn.selmemex.onlineexamstu.ui.adapter;

import androidx.fragment.app.FragmentManager;

import cn.selmemex.onlineexamstu.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the exam centre, one ExamListFragment per exam type. The tab texts are custom views
 * (layout_tab_top) that ExamCenterFragment sets on each tab, so the adapter gives no page titles.
 */
public class ExamCenterAdapter extends HomePagerAdapterLocal {

    public ExamCenterAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, fragments);
    }
}
