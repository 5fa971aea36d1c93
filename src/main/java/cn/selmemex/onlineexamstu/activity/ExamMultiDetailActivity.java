/*
 * Builds a tabbed exam-detail screen with one page for all of an exam's courses and one page per
 * course the student sat. onCreate reads the stored school id and initData reads the exam from the
 * intent. dictionaryListbytype then fetches the school's courses and keeps those of the exam's
 * grade. It turns the papers that were not missed into tab entries in courseList. initView builds
 * fragments in the same order as courseList, and refreshTab uses that shared index to label each
 * tab.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.entity.SchoolCourseRet;
import cn.selmemex.onlineexamstu.entity.StuExampapersBean;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.adapter.ExamMultiPagerAdapter;
import cn.selmemex.onlineexamstu.ui.fragment.BaseFragment;
import cn.selmemex.onlineexamstu.ui.fragment.ExamAllCourseFragment;
import cn.selmemex.onlineexamstu.ui.fragment.ExamCourseFragment;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ExamMultiDetailActivity extends BaseActivity {

    private static final String TAG = ExamMultiDetailActivity.class.getSimpleName();

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.tab_main)
    TabLayout tabMain;

    /**
     * Exam read from the intent extra "exam_query_data_bean"; it supplies the title, the grade
     * name used to filter courses and the student papers that decide which course tabs appear.
     */
    private ExamQueryDataBean examQueryDataBean;
    /**
     * Tab entries in display order: the synthetic all-courses entry plus each grade course that
     * some non-missed paper refers to.
     */
    private List<DictionaryListbytypeBean> courseList = new ArrayList<>();
    /**
     * All school courses whose grade name equals the exam's, handed whole to the all-courses page.
     */
    private List<DictionaryListbytypeBean> allCourseList = new ArrayList<>();

    private ExamMultiPagerAdapter mAdapter;
    private SPUtils mSpUtils;
    private String schoolid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_multi_detail);
        // On API levels above 9, installs a thread policy that permits every operation, so
        // StrictMode applies no penalty to disk or network work on the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy poicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(poicy);
        }
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        mSpUtils = new SPUtils(this.context);
        // The school id read here is the first argument of the course query; an empty string is
        // used when none is stored.
        schoolid = (String) mSpUtils.get("schoolId", "");
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            examQueryDataBean = (ExamQueryDataBean) intent.getSerializableExtra("exam_query_data_bean");
            titleTv.setText(examQueryDataBean.getTitle());
            dictionaryListbytype();
        }
    }

    /**
     * Pages filled by initView; entry i belongs to courseList entry i, and refreshTab relies on
     * that when it labels tabs.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        onBackPressed();
    }

    private void dictionaryListbytype(){
        showProgressDialog("正在获取数据...");
        // The progress dialog stays up until one of the two callbacks hides it; both failure paths
        // also close the screen.
        Logic.get().school_course(schoolid, "", "", new Logic.onSchoolCourseResult() {
            @Override
            public void onResDataResult(SchoolCourseRet result) {
                hideProgressDialog();
                if (Result.checkResult(getApplicationContext(), result, true)) {

                    // Both lists are rebuilt from scratch on every successful reply, so earlier
                    // entries are never duplicated.
                    courseList.clear();
                    allCourseList.clear();

                    // Synthetic "ALL_LOCAL" entry labelled 全科 with seq -1; initView recognises it
                    // by that code and gives it the all-courses page.
                    DictionaryListbytypeBean courseTmp = new DictionaryListbytypeBean("COURSE", "ALL_LOCAL", "全科",
                            "", "", -1);
                    courseList.add(courseTmp); ///全科


                    //结合返回的课程和模拟考试中的课程，显示需要展示的Tab
                    List<SchoolCourseBean> schoolCourseRetData = result.getData();
                    // Only courses whose grade name exactly equals the exam's grade name are kept,
                    // so courses of other grades never become tabs.
                    List<SchoolCourseBean> items_gradeName = schoolCourseRetData.stream().filter(
                            item -> item.getGradeName().equals(examQueryDataBean.getGradeName())).collect(Collectors.toList());

                    items_gradeName.forEach(
                            (item) -> {
                                DictionaryListbytypeBean tmp = new DictionaryListbytypeBean("COURSE", item.getCode(),
                                        item.getName(), "", "", item.getSeq());
                                allCourseList.add(tmp);
                            }
                    );

                    List<StuExampapersBean> stuExampapers = examQueryDataBean.getStuExampapers();
                    if(stuExampapers !=null && stuExampapers.size()>0){

                        // Example: papers for course codes A (taken), B (missed) and A again give
                        // courseList [全科, A]; B is skipped as missed and the second A is blocked
                        // by the contains check.
                        for (StuExampapersBean paperTmp : stuExampapers) {
                            if (!paperTmp.isMissExam()) {
                                for (DictionaryListbytypeBean courseTmp2 : allCourseList) {
                                    if (paperTmp.getCourseCode() != null) {
                                        if (courseTmp2.getDictCode().equals(paperTmp.getCourseCode())) {
                                            if(!courseList.contains(courseTmp2)){
                                                courseList.add(courseTmp2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Final tab order comes from the bean's own comparison, not from the order in
                    // which papers were listed.
                    Collections.sort(courseList);
                    initView();
                } else {
                    // A rejected reply shows the server's message and closes the screen, since no
                    // tabs can be built.
                    ToastUtil.show(context, result.getMsg());
                    finish();
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
                finish();
            }

        });
    }

    private void initView() {

        Logger.d(TAG, "", "");

        // Each non-all entry was added only because a paper carries its code, so the inner search
        // finds a match and fragments stays aligned with courseList.
        for (int i = 0; i < courseList.size(); i++) {
            DictionaryListbytypeBean item = courseList.get(i);
            if (!TextUtils.isEmpty(item.getDictCode()) && "ALL_LOCAL".equals(item.getDictCode())) {
                fragments.add(ExamAllCourseFragment.newInstance(examQueryDataBean,this.allCourseList));
            } else {
                List<StuExampapersBean> stuExampapers = examQueryDataBean.getStuExampapers();
                if(stuExampapers !=null && stuExampapers.size()>0){
                    for (StuExampapersBean tmp: stuExampapers){
                        // Only the first paper with the matching course code gets a page; the
                        // break stops later papers of the same course from adding extra pages.
                        if(tmp.getCourseCode() != null && tmp.getCourseCode().equals(item.getDictCode())){
                            ExamCourseFragment newInstance = ExamCourseFragment.newInstance(examQueryDataBean,tmp);
                            fragments.add(newInstance);
                            break;
                        }
                    }
                }
            }
        }


        mAdapter = new ExamMultiPagerAdapter(getSupportFragmentManager(), fragments);
        vpMain.setAdapter(mAdapter);
        for (DictionaryListbytypeBean tmp : courseList) {
            tabMain.addTab(tabMain.newTab().setText(tmp.getDictValue()));
        }
        tabMain.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager rebuilds the tabs from the adapter, so the tabs added just above are
        // replaced and refreshTab has to relabel them.
        tabMain.setupWithViewPager(vpMain);
        refreshTab();
        vpMain.setCurrentItem(0);
        tabMain.getTabAt(0).select();
    }

    private void refreshTab() {
        // Loops over the adapter's page count and takes each label from courseList at the same
        // index.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tabAt = tabMain.getTabAt(i);
            tabAt.setCustomView(R.layout.layout_tab_top);
            TextView tabTv = tabAt.getCustomView().findViewById(R.id.tab_top_tv);
            ImageView tabLogoTv = tabAt.getCustomView().findViewById(R.id.tab_top_logo_tv);
            // Only the first tab's text and icon start in the selected state, to match page 0
            // being shown first.
            if (i == 0) {
                tabTv.setSelected(true);
                tabLogoTv.setSelected(true);
            }
            tabTv.setText(courseList.get(i).getDictValue());
        }
    }
}
