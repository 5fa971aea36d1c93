/*
 * Shows the student's appeals on two swipeable tabs. The pager builds one AppealFragment per tab
 * and passes the tab position as the fragment type; the tab strip takes its labels from the
 * adapter.
 */
package cn.selmemex.onlineexamstu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.ui.fragment.AppealFragment;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;

import com.google.android.material.tabs.TabLayout;

/**
 * 成绩申诉：两页，“未处理”（AppealFragment 类型 0）和“已处理”（类型 1）。
 */
public class AppealActivity extends BaseActivity {

    private static final String TAG = "AppealActivity";

    private static final String[] TITLES = {"未处理", "已处理"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        findViewById(R.id.title_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager appealVp = findViewById(R.id.appeal_vp);
        TabLayout appealTab = findViewById(R.id.appeal_tab);
        // The support fragment manager keeps the page fragments. FragmentPagerAdapter calls
        // getItem only for a position that has no fragment yet, so returning to a page reuses it.
        appealVp.setAdapter(new AppealPagerAdapter(getSupportFragmentManager()));
        // Tab labels come from getPageTitle, and tapping a tab or swiping keeps the tab and the
        // page in step.
        appealTab.setupWithViewPager(appealVp);
    }

    /**
     * 只有当前页 resume，页面的可见回调（onSupportVisible）随翻页触发
     */
    private static class AppealPagerAdapter extends FragmentPagerAdapter {

        AppealPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 yields type 0 and position 1 yields type 1, matching TITLES; adding a
            // title adds a page whose position is passed as its type.
            return AppealFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
