/*
 * Shows exam lists as a scrollable tab bar over a ViewPager, with one tab and one ExamListFragment
 * page per exam type. onCreateView binds the views and then builds a type list holding just the
 * fixed ALL_LOCAL entry. From that list initView makes the pages, the adapter and the tabs, and
 * refreshTab gives each tab its custom look. dictionaryListbytype can rebuild the list from the
 * server result, again led by the ALL_LOCAL entry, and then calls initView once more. newInstance
 * hands out one shared fragment, so its page and type lists outlive any one view and are reset by
 * each build.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.adapter.ExamCenterAdapter;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamCenterFragment extends BaseFragment {

    private static final String TAG = ExamCenterFragment.class.getSimpleName();

    /**
     * Pages for the ViewPager, in the same order as examTypeList; refilled by initView and cleared
     * in onDestroyView.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Set on attach and nulled on detach; the server callbacks use it for their toasts.
     */
    private Context context;
    Unbinder unbinder;
    @BindView(R.id.tab_main)
    TabLayout tabMain;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    private ExamCenterAdapter mAdapter;
    /**
     * Tab source: index i here matches page i and tab i, and refreshTab relies on that.
     */
    private List<DictionaryListbytypeBean> examTypeList = new ArrayList<>();

    /**
     * Synchronized so two threads cannot both see null and make two instances; later calls get the
     * same fragment whatever state it is in.
     */
    public static synchronized ExamCenterFragment newInstance() {
        if (instance == null)
            instance = new ExamCenterFragment();
        return instance;
    }

    private static volatile ExamCenterFragment instance;

    public ExamCenterFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Binding must come before initData because initView writes straight into tabMain and vpMain.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * Always leaves exactly one entry, so the pager gets one page and initView has a tab 0 to
     * select.
     */
    private void initData() {
        examTypeList.clear();
        DictionaryListbytypeBean item = new DictionaryListbytypeBean("EXAMTYPE", "ALL_LOCAL", "全部", "", "", -1);
        examTypeList.add(item);
        initView();
    }

    /**
     * 获取考试类型
     **/
    private void dictionaryListbytype(String type) {
        // On a good result the list is rebuilt from scratch: the ALL_LOCAL entry first, then every
        // server entry, then a sort by the bean's own ordering, which decides where ALL_LOCAL ends
        // up. For example, two server types give three entries, three pages and three tabs.
        Logic.get().dictionaryListbytype(type, new Logic.OnDictionaryListbytypeResult() {
            @Override
            public void onResDataResult(DictionaryListbytypeRet result) {
                if (Result.checkResult(getActivity(), result, true)) {
                    if (examTypeList == null) {
                        examTypeList = new ArrayList<>();
                    }
                    examTypeList.clear();
                    DictionaryListbytypeBean item = new DictionaryListbytypeBean("EXAMTYPE", "ALL_LOCAL", "全部", "", "", -1);
                    examTypeList.add(item);

                    for (DictionaryListbytypeBean itemData : result.getData()) {
                        examTypeList.add(itemData);
                    }
                    Collections.sort(examTypeList);//自定义集合的相关内容排序
                    initView();
                } else {
                    // A failed result with no code shows nothing.
                    if (result.getCode() != null) {
                        // The listed codes end with no toast; any other code shows the server's
                        // message.
                        switch (result.getCode()) {
                            case "600":
                            case "AUTH_ANOTHERNEW":
                            case "AUTH_EXPIRED":
                            case "S3":
                                break;
                            default:
                                ToastUtil.show(context, result.getMsg());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailed() {
                // A network failure leaves examTypeList and the pages as they were.
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    /**
     * Builds fresh pages and a new adapter on every call, so it can run again after
     * dictionaryListbytype changes the list.
     */
    private void initView() {
        // the single instance keeps its pages when its view is made again (a new log-in)
        fragments.clear();
        for (DictionaryListbytypeBean item : examTypeList) {
            fragments.add(ExamListFragment.newInstance(item));
        }
        mAdapter = new ExamCenterAdapter(getChildFragmentManager(), fragments);
        vpMain.setAdapter(mAdapter);

        for (DictionaryListbytypeBean item : examTypeList) {
            tabMain.addTab(tabMain.newTab().setText(item.getDictValue()));
        }

        tabMain.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Links tab selection to page swipes; the library rebuilds the tab row from the adapter
        // here, one tab per page.
        tabMain.setupWithViewPager(vpMain);

        // Runs after the tabs exist, so getTabAt(i) finds a tab for every page index.
        refreshTab();

        // Opens on the first page, which always exists because examTypeList keeps at least the
        // ALL_LOCAL entry.
        vpMain.setCurrentItem(0);
        tabMain.getTabAt(0).select();
    }

    /**
     * Swaps each tab to the layout_tab_top view and marks only tab 0 as selected at the start;
     * each tab's text comes from examTypeList by index.
     */
    private void refreshTab() {
        for (int i = 0, count = mAdapter.getCount(); i < count; i++) {
            final TabLayout.Tab tab = tabMain.getTabAt(i);
            tab.setCustomView(R.layout.layout_tab_top);
            TextView rb = (TextView) tab.getCustomView().findViewById(R.id.tab_top_tv);
            ImageView imgLogo = (ImageView) tab.getCustomView().findViewById(R.id.tab_top_logo_tv);
            if (i == 0) {
                rb.setSelected(true);
                imgLogo.setSelected(true);
            }
            // If the adapter has more pages than examTypeList has entries, the text is skipped and
            // both sizes are logged instead of crashing.
            try{
                rb.setText(examTypeList.get(i).getDictValue());
            }catch (IndexOutOfBoundsException e){
                Log.e("ExamCenterFragment","\n IndexOutOfBoundsException!!!!!!!\n"+" examTypeList.size:"+examTypeList.size()+"\n"+" mAdapter.getCount:"+mAdapter.getCount());
            }
        }
    }

    /**
     * Unbinding nulls tabMain and vpMain; with mAdapter dropped and the pages cleared, the next
     * onCreateView starts from an empty state.
     */
    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView", "");
        super.onDestroyView();
        unbinder.unbind();
        mAdapter = null;
        fragments.clear();
    }
}
