/*
 * Shows the detail screen for an exam that has exactly one paper. The Intent's serialized
 * ExamQueryDataBean supplies the title, and the first paper in its list is handed with the bean to
 * an ExamCourseFragment placed in the container. The bean is read again on every create, but the
 * fragment is added only on a fresh start.
 */
package cn.selmemex.onlineexamstu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.entity.StuExampapersBean;
import cn.selmemex.onlineexamstu.ui.fragment.ExamCourseFragment;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;

import java.util.List;

/**
 * 只有一张试卷的考试详情（extra "exam_query_data_bean"）：标题为考试名称，内容为这张试卷的
 * ExamCourseFragment。多张试卷的考试由 ExamMultiDetailActivity 按学科分页显示。
 */
public class ExamSingleDetailActivity extends BaseActivity {

    private static final String TAG = ExamSingleDetailActivity.class.getSimpleName();

    /**
     * Required extra: getTitle is called on it directly, so every caller must put
     * "exam_query_data_bean" into the Intent.
     */
    private ExamQueryDataBean examQueryDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_single_detail);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        findViewById(R.id.title_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        examQueryDataBean = (ExamQueryDataBean) getIntent().getSerializableExtra("exam_query_data_bean");
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(examQueryDataBean.getTitle());

        // 重建时 FragmentManager 已恢复了页面，不再重复添加
        if (savedInstanceState == null) {
            List<StuExampapersBean> stuExampapers = examQueryDataBean.getStuExampapers();
            // With a null or empty paper list no fragment is added and only the title shows. Only
            // index 0 is used, even if the list holds more than one paper.
            if (stuExampapers != null && stuExampapers.size() > 0) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.exam_single_container,
                                ExamCourseFragment.newInstance(examQueryDataBean, stuExampapers.get(0)))
                        .commit();
            }
        }
    }
}
