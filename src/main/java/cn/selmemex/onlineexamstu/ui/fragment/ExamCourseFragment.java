/*
 * Shows one student's result for one exam paper: a chart comparing personal scores with class
 * averages, score summary cards, a per-question score list and links into web pages. onCreateView
 * binds the views and starts a chain of network calls, each begun from the previous call's success
 * callback: role template, question-type dictionary, school course list, exam basic info, then
 * score history. The role template decides which sections and chart lines are visible. Basic info
 * fills the summary and the question list, and history fills the chart. The lists given to the
 * adapter and the marker view are shared and refilled in place, and the status field set by the
 * radio group picks class or grade scope for the level text, the count and the rule-page link.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.BaseActivity;
import cn.selmemex.onlineexamstu.activity.GalleryActivity;
import cn.selmemex.onlineexamstu.activity.JsBridgeActivity;
import cn.selmemex.onlineexamstu.activity.WebActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeRet;
import cn.selmemex.onlineexamstu.entity.ExamBasicinfoBean;
import cn.selmemex.onlineexamstu.entity.ExamBasicinfoRet;
import cn.selmemex.onlineexamstu.entity.ExamHistoryViewBean;
import cn.selmemex.onlineexamstu.entity.ExamHistoryViewRet;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.entity.ExamScoreQuestBean;
import cn.selmemex.onlineexamstu.entity.ImageItem;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.RoleTemplateRet;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.entity.SchoolCourseRet;
import cn.selmemex.onlineexamstu.entity.StuExampapersBean;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.mpchart.LineChartScoreMarkView;
import cn.selmemex.onlineexamstu.ui.adapter.CourseQuestScoreAdapter;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.SPUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered in initChartView as the chart's value-selection listener; both listener callbacks
 * only write to the log.
 */
public class ExamCourseFragment extends BaseFragment implements OnChartValueSelectedListener {

    private static final String TAG = ExamCourseFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in initData; the two must match or
     * initData receives null beans.
     */
    private static final String BUNDLE_EXAM_QUERY_DATA_BEAN = "BUNDLE_EXAM_QUERY_DATA_BEAN";
    private static final String BUNDLE_STU_EXAMPAPERS_BEAN = "BUNDLE_STU_EXAMPAPERS_BEAN";

    /**
     * Saved in onAttach and used by the network callbacks to show toasts, start activities and
     * hide the progress dialog. Those callbacks cast it to BaseActivity, so the host activity must
     * be one.
     */
    private Context context;

    @BindView(R.id.chart_ll)
    LinearLayout chartLl;
    @BindView(R.id.exam_score_chart_lc)
    LineChart examScoreChartLc;
    @BindView(R.id.stu_all_score_tv)
    TextView stuAllScoreTv;
    @BindView(R.id.stu_all_score_ll)
    LinearLayout stuAllScoreLl;
    @BindView(R.id.class_ave_score_tv)
    TextView classAveScoreTv;
    @BindView(R.id.class_ave_score_ll)
    LinearLayout classAveScoreLl;
    @BindView(R.id.class_high_score_tv)
    TextView classHighScoreTv;
    @BindView(R.id.class_high_score_ll)
    LinearLayout classHighScoreLl;
    @BindView(R.id.class_score_ll)
    LinearLayout classScoreLl;
    @BindView(R.id.stu_course_sore_rv)
    RecyclerView stuCourseSoreRv;
    @BindView(R.id.stu_course_sore_ll)
    LinearLayout stuCourseSoreLl;
    @BindView(R.id.exam_detail_ll)
    LinearLayout examDetailLl;
    @BindView(R.id.course_brief_parent_rl)
    RelativeLayout courseBriefParentRl;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.grade_s_tv)
    TextView gradeSTv;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.card_linear)
    LinearLayout card_linear;
    private SPUtils mSpUtils;
    private CourseQuestScoreAdapter courseQuestScoreAdapter;
    /**
     * examScoreQuestBeanList and questDicList are the same instances given to
     * CourseQuestScoreAdapter in initData, and examHistoryViewBeanList is the instance given to
     * the marker view. All three are cleared and refilled, never replaced, so the views that hold
     * them keep seeing current data.
     */
    private List<ExamHistoryViewBean> examHistoryViewBeanList = new ArrayList<>();
    private List<ExamScoreQuestBean> examScoreQuestBeanList = new ArrayList<>();
    private List<DictionaryListbytypeBean> questDicList = new ArrayList<>();

    private ExamQueryDataBean examQueryDataBean;
    private StuExampapersBean stuExampapersBean;
    private ExamHistoryViewRet examHistoryViewRet;

    /**
     * Stays null until the basic-info request succeeds; the radio listener and setBasicView check
     * it before reading its data.
     */
    private ExamBasicinfoRet examBasicinfoRet;
    /**
     * Filled by achieveCourse. The paper-detail and original-paper clicks do nothing while it is
     * null or empty.
     */
    private List<SchoolCourseBean> allCourseList;
    private String schoolid;//学校id
    /**
     * Copied from the role template's PAPER_DETAIL flag; setBasicView uses it to show or hide
     * examDetailLl.
     */
    private boolean isShowpaperDetail;

    /**
     * Holds either "class" or "grade" and is set by the radio group. It picks which level text and
     * count the basic-info callback shows, and whether the rule page gets CLASS or GRADE.
     */
    private String status = "class";
    /**
     * Assigned in every role-template callback, including results that fail the check and may
     * carry null data, so code that reads it tests both it and getData().
     */
    private RoleTemplateRet roleTemplateRet;
    /**
     * Student total sent as the count parameter of the grading-rule page; stays null until basic
     * info or a tab change sets it.
     */
    private String count;
    Unbinder unbinder;

    /**
     * Builds the fragment with both beans stored as Serializable arguments. initData reads them
     * back, so a fragment created any other way has null arguments and fails in onCreateView.
     */
    public static ExamCourseFragment newInstance(ExamQueryDataBean examQueryDataBean,
                                                 StuExampapersBean stuExampapersBean) {
        ExamCourseFragment fragment = new ExamCourseFragment();
        // 设置一些参数
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_EXAM_QUERY_DATA_BEAN, examQueryDataBean);
        bundle.putSerializable(BUNDLE_STU_EXAMPAPERS_BEAN, stuExampapersBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_course, container, false);
        // Binding must come before initData, which configures stuCourseSoreRv. roleTemplate then
        // starts the network chain, and gradeSTv shows the grade_text string until basic info
        // replaces it.
        unbinder = ButterKnife.bind(this, view);
        initData();
        roleTemplate();
        String s = getString(R.string.grade_text);
        gradeSTv.setText(s);
        // Switching tabs always records the new scope. If basic info has not arrived yet, only
        // status changes, and the basic-info callback later reads status to choose. Example: the
        // user taps grade_pic before loading ends, so status is "grade" and the callback shows
        // getGradeScoreLevel with getGradeTotalStuCount.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.grade_pic:
                        status = "grade";
                        if (examBasicinfoRet == null) {
                            break;
                        }
                        gradeSTv.setText(examBasicinfoRet.getData().getGradeScoreLevel());
                        count = String.valueOf(examBasicinfoRet.getData().getGradeTotalStuCount());
                        break;
                    case R.id.class_list:
                        status = "class";
                        if (examBasicinfoRet == null) {
                            break;
                        }
                        gradeSTv.setText(examBasicinfoRet.getData().getScoreLevel());
                        count = String.valueOf(examBasicinfoRet.getData().getTotalStuCount());
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Reads both beans from the arguments and wires up the question-score list. The adapter keeps
     * references to the two shared lists, which stay empty until the dictionary and basic-info
     * callbacks fill them.
     */
    private void initData() {
        Bundle arguments = getArguments();
        examQueryDataBean = (ExamQueryDataBean) arguments.getSerializable(BUNDLE_EXAM_QUERY_DATA_BEAN);
        stuExampapersBean = (StuExampapersBean) arguments.getSerializable(BUNDLE_STU_EXAMPAPERS_BEAN);
        courseQuestScoreAdapter = new CourseQuestScoreAdapter(examScoreQuestBeanList, questDicList, context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        stuCourseSoreRv.setLayoutManager(linearLayoutManager);
        stuCourseSoreRv.setAdapter(courseQuestScoreAdapter);
    }

    /**
     * Applies static chart styling once. It is called from the role-template callbacks after
     * roleTemplateRet is assigned, because the marker view receives roleTemplateRet as it is at
     * that moment, together with the shared history list. That list is refilled later in place, so
     * the marker sees the loaded history. Touch stays on for highlighting values, while drag,
     * scaling and pinch zoom are off.
     */
    private void initChartView() {
        examScoreChartLc.setBackgroundColor(Color.WHITE);
        examScoreChartLc.getDescription().setEnabled(false);
        // enable touch gestures
        examScoreChartLc.setTouchEnabled(true);
        examScoreChartLc.setOnChartValueSelectedListener(this);
        examScoreChartLc.setDrawGridBackground(false);
        // An empty no-data text means a chart with no data draws nothing.
        examScoreChartLc.setNoDataText("");
        examScoreChartLc.setExtraTopOffset(25);
        LineChartScoreMarkView mv = new LineChartScoreMarkView(context, R.layout.custom_marker_view,
                examHistoryViewBeanList, roleTemplateRet);
        mv.setChartView(examScoreChartLc);
        examScoreChartLc.setMarker(mv);
        examScoreChartLc.setDragEnabled(false);// 是否可以拖拽

        examScoreChartLc.setScaleEnabled(false);// 是否可以缩放
        examScoreChartLc.setPinchZoom(false);// 轴缩放

        Legend l = examScoreChartLc.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setFormLineWidth(2f);
        l.setFormSize(13f);
        l.setForm(Legend.LegendForm.LINE_CIRCLE);
        l.setYOffset(21f);
        l.setDrawInside(false);
    }


    private void setData() {
        XAxis xAxis = examScoreChartLc.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole exam indices, so the formatter's int cast lands on
        // real positions.
        xAxis.setGranularity(1f);
        xAxis.setSpaceMin(0.2f);
        // One label per history entry.
        xAxis.setLabelCount(examHistoryViewBeanList.size());
        // Turns an x index into a label: the last point gets the fixed label and earlier points
        // show their 1-based position. With three exams, indices 0, 1 and 2 become "1", "2" and
        // the fixed label. Negative values give an empty string.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Logger.d(TAG, "getFormattedValue", "value=" + value);
                String string = "";
                int index = (int) value;
                if (index >= 0) {
                    if (index == examHistoryViewBeanList.size() - 1) {
                        string = "本次考试";
                    } else {
                        index = index + 1;
                        string = index + "";
                    }
                }
                return string;
            }
        });

        // values holds personal scores and values1 holds class averages, both indexed by exam
        // position. maxScore and min track the extremes over every plotted point. Because min
        // starts at 0, the first plotted value must overwrite it, which the i == 0 tests force.
        // For the average this happens only when the personal line is absent, since otherwise the
        // personal score has already set min.
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values1 = new ArrayList<>();
        float maxScore = 0;
        float min = 0;
        if (examHistoryViewBeanList != null && examHistoryViewBeanList.size() > 0) {
            for (int i = 0; i < examHistoryViewBeanList.size(); i++) {
                ExamHistoryViewBean examHistoryViewBean = examHistoryViewBeanList.get(i);
                if (CustomUtil.isShowGradeAnalyScore(roleTemplateRet)) {
                    Entry entry1 = new Entry(i, examHistoryViewBean.getStuScore());
                    values.add(entry1);
                    if (maxScore < examHistoryViewBean.getStuScore()) {
                        maxScore = examHistoryViewBean.getStuScore();
                    }
                    if (min > examHistoryViewBean.getStuScore() || i == 0) {
                        min = examHistoryViewBean.getStuScore();
                    }
                }
                if (CustomUtil.isShowClassAveScore(roleTemplateRet)) {
                    Entry entry2 = new Entry(i, examHistoryViewBean.getAverageScore());
                    values1.add(entry2);
                    if (maxScore < examHistoryViewBean.getAverageScore()) {
                        maxScore = examHistoryViewBean.getAverageScore();
                    }
                    if (min > examHistoryViewBean.getAverageScore()
                            || (!CustomUtil.isShowGradeAnalyScore(roleTemplateRet) && i == 0)) {
                        min = examHistoryViewBean.getAverageScore();
                    }
                }
            }
        }
        YAxis leftAxis = examScoreChartLc.getAxisLeft();
        YAxis rightAxis = examScoreChartLc.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawTopYLabelEntry(true);// 左侧最大值
        Logger.d(TAG, "setData", "maxNum=" + maxScore + ", min=" + min);
        // Fixed bounds are set only when there are fewer than two personal points, which includes
        // a hidden personal line with an empty values list; otherwise the chart chooses its own
        // range. Example: a single exam with score 85 and average 78 gives max 85, min 78 and an
        // axis from 75 to 88.
        if (values.size() < 2) {
            leftAxis.setAxisMaximum(maxScore + 3);
            leftAxis.setAxisMinimum(min - 3);
        }

        leftAxis.enableGridDashedLine(5f, 5f, 0f);// 网格线为虚线

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // When the chart already holds data, the existing sets are reused by index and only their
        // values are replaced, so the styling from the first build is kept. Notifying both the
        // data and the chart recomputes the bounds.
        if (examScoreChartLc.getData() != null &&
                examScoreChartLc.getData().getDataSetCount() > 0) {
            if (CustomUtil.isShowGradeAnalyScore(roleTemplateRet)) {
                LineDataSet set = (LineDataSet) examScoreChartLc.getData().getDataSetByIndex(0);
                set.setValues(values);
                set.notifyDataSetChanged();
            }
            if (CustomUtil.isShowClassAveScore(roleTemplateRet)) {
                LineDataSet set1 = (LineDataSet) examScoreChartLc.getData().getDataSetByIndex(1);
                set1.setValues(values1);
                set1.notifyDataSetChanged();
            }
            examScoreChartLc.getData().notifyDataChanged();
            examScoreChartLc.notifyDataSetChanged();
        } else {
            // On the first build, each allowed line gets its own styled set, with value labels
            // hidden. The resulting LineData replaces the chart data, and invalidate redraws it.
            if (CustomUtil.isShowGradeAnalyScore(roleTemplateRet)) {
                LineDataSet set1 = new LineDataSet(values, "个人得分");
                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(Color.rgb(81, 151, 255));
                set1.setDrawCircles(true);
                set1.setCircleColor(Color.rgb(81, 151, 255));
                set1.setLineWidth(2f);
                set1.setCircleRadius(3f);
                set1.setFillAlpha(255);
                set1.setDrawFilled(false);
                set1.setHighLightColor(Color.rgb(200, 204, 215));
                set1.setDrawHorizontalHighlightIndicator(false);
                set1.setDrawCircleHole(true);
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return examScoreChartLc.getAxisLeft().getAxisMinimum();
                    }
                });
                dataSets.add(set1);
            }
            if (CustomUtil.isShowClassAveScore(roleTemplateRet)) {
                LineDataSet set2 = new LineDataSet(values1, "班级平均分");
                set2.setAxisDependency(YAxis.AxisDependency.LEFT);
                set2.setColor(Color.rgb(255, 113, 131));
                set2.setDrawCircles(true);
                set2.setCircleColor(Color.rgb(255, 113, 131));
                set2.setLineWidth(2f);
                set2.setCircleRadius(3f);
                set2.setDrawFilled(false);
                set2.setHighLightColor(Color.rgb(200, 204, 215));
                set2.setDrawHorizontalHighlightIndicator(false);
                set2.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return examScoreChartLc.getAxisLeft().getAxisMaximum();
                    }
                });
                dataSets.add(set2);
            }
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);

            // set data
            examScoreChartLc.setData(data);
            examScoreChartLc.invalidate();
        }
    }

    /**
     * Fetches summary data for the paper. On success it sets the level text and count for the
     * current status, then starts the history request and fills the summary views. Every other
     * outcome only hides the progress dialog.
     */
    private void getExamCourseBaseInfo() {
        Logic.get().examBasicinfo(stuExampapersBean.getExampaperId(), new Logic.OnExamBasicinfoResult() {
            @Override
            public void onResDataResult(ExamBasicinfoRet result) {
                // ButterKnife's unbind clears the bound fields in onDestroyView. A null gradeSTv
                // therefore means the view is gone, and nothing but the dialog may be touched.
                if (gradeSTv == null) {
                    ((BaseActivity) context).hideProgressDialog();
                    return;
                }
                // Result.checkResult decides success; the same check-then-code pattern recurs in
                // every callback in this class.
                if (Result.checkResult(context, result, true)) {
                    examBasicinfoRet = result;
                    if (status.equals("class")) {
                        gradeSTv.setText(examBasicinfoRet.getData().getScoreLevel());
                        count = String.valueOf(examBasicinfoRet.getData().getTotalStuCount());
                    } else {
                        gradeSTv.setText(examBasicinfoRet.getData().getGradeScoreLevel());
                        count = String.valueOf(examBasicinfoRet.getData().getGradeTotalStuCount());
                    }

                    examHistoryView();
                    setBasicView();
                } else if (result.getCode() != null && !"600".equals(result.getCode())
                        && !"AUTH_ANOTHERNEW".equals(result.getCode())
                        && !"AUTH_EXPIRED".equals(result.getCode())
                        && !"S3".equals(result.getCode())
                        && !"AUTH_ANOTHERNEW".equals(result.getCode())
                        && !"AUTH_EXPIRED".equals(result.getCode())) {
                    ((BaseActivity) context).hideProgressDialog();
                } else {
                    ((BaseActivity) context).hideProgressDialog();
                }
            }

            @Override
            public void onFailed() {
                ((BaseActivity) context).hideProgressDialog();
            }
        });
    }

    /**
     * Loads past scores for the chart, hiding the progress dialog first in every callback. On
     * success, and on a failed check whose code is non-null and outside the listed ones, the
     * shared list is refilled (possibly left empty) and setChartView decides visibility. On
     * network failure the list is cleared, so the chart block hides.
     */
    private void examHistoryView() {

        Logic.get().examHistoryView(stuExampapersBean.getExampaperId(),
                new Logic.OnExamHistoryViewResult() {
                    @Override
                    public void onResDataResult(ExamHistoryViewRet result) {
                        ((BaseActivity) context).hideProgressDialog();
                        if (Result.checkResult(getActivity(), result, true)) {
                            examHistoryViewRet = result;
                            examHistoryViewBeanList.clear();
                            if (examHistoryViewRet != null && examHistoryViewRet.getData() != null
                                    && examHistoryViewRet.getData().size() > 0) {
                                examHistoryViewBeanList.addAll(examHistoryViewRet.getData());
                            }

                            setChartView();

                        } else if (result.getCode() != null && !"600".equals(result.getCode())
                                && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                && !"AUTH_EXPIRED".equals(result.getCode())
                                && !"S3".equals(result.getCode())
                                && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                && !"AUTH_EXPIRED".equals(result.getCode())) {
                            examHistoryViewBeanList.clear();
                            setChartView();
                        }
                    }

                    @Override
                    public void onFailed() {
                        ((BaseActivity) context).hideProgressDialog();
                        examHistoryViewBeanList.clear();
                        setChartView();
                    }
                });
    }

    /**
     * 角色模板
     */
    private void roleTemplate() {
        // Requests the STUDENT_EXAM_CENTER template for this examination, which decides what the
        // page may show. Success, a failed check whose code is outside the listed ones, and a
        // network failure all continue with initChartView and the dictionary request. A null or
        // listed code stops the chain with no further request.
        Logger.d(TAG, "roleTemplate", "templateParams");
        // 角色权限
        Logic.get().roleTemplate(examQueryDataBean.getExaminationId(),
                "STUDENT_EXAM_CENTER", new Logic.OnRoleTemplateResult() {

                    @Override
                    public void onResDataResult(RoleTemplateRet result) {
                        // Stored before the check, so even a rejected result is kept. setBasicView
                        // and setChartView then hide their sections when its data is null.
                        roleTemplateRet = result;
                        if (Result.checkResult(getActivity(), result, true)) {
                            isShowpaperDetail = result.getData().getPAPER_DETAIL().getShow();
                            initChartView();
                            dictionaryListbytype("QUESTIONTYPE");
                        } else if (result.getCode() != null && !"600".equals(result.getCode())
                                && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                && !"AUTH_EXPIRED".equals(result.getCode())
                                && !"S3".equals(result.getCode())
                                && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                && !"AUTH_EXPIRED".equals(result.getCode())) {
                            ToastUtil.show(context, result.getMsg());
                            initChartView();
                            dictionaryListbytype("QUESTIONTYPE");
                        }
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.show(context, R.string.net_connect_error);
                        // Clearing it makes the marker view built next, and the later visibility
                        // checks, treat the template as absent.
                        roleTemplateRet = null;
                        initChartView();
                        dictionaryListbytype("QUESTIONTYPE");
                    }
                });
    }

    /**
     * Loads a dictionary by type, but only "QUESTIONTYPE" is handled. It refills the adapter's
     * question-type list in place and then moves on to the course list. The adapter is not
     * notified here; setBasicView does that after basic info arrives.
     */
    private void dictionaryListbytype(final String dictType) {
        Logic.get().dictionaryListbytype(dictType, new Logic.OnDictionaryListbytypeResult() {
            @Override
            public void onResDataResult(DictionaryListbytypeRet result) {

                if (Result.checkResult(getActivity(), result, true)) {
                    if ("QUESTIONTYPE".equals(dictType)) {
                        if (questDicList == null) {
                            questDicList = new ArrayList<>();
                        }
                        questDicList.clear();
                        questDicList.addAll(result.getData());
                        achieveCourse();
                    }
                } else if (result.getCode() != null && !"600".equals(result.getCode())
                        && !"AUTH_ANOTHERNEW".equals(result.getCode())
                        && !"AUTH_EXPIRED".equals(result.getCode())
                        && !"S3".equals(result.getCode())
                        && !"AUTH_ANOTHERNEW".equals(result.getCode())
                        && !"AUTH_EXPIRED".equals(result.getCode())) {
                    ((BaseActivity) context).hideProgressDialog();
                    ToastUtil.show(context, result.getMsg());
                } else {
                    ((BaseActivity) context).hideProgressDialog();
                }
            }

            @Override
            public void onFailed() {
                ((BaseActivity) context).hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });

    }

    /**
     * Reads the school id saved under "schoolId", using an empty string when absent, and loads
     * that school's courses. On success it stores them for the paper-detail and original-paper
     * links, then requests basic info.
     */
    private void achieveCourse() {
        mSpUtils = new SPUtils(context);
        schoolid = (String) mSpUtils.get("schoolId", "");
        Logic.get().school_course(schoolid, "", "", new Logic.onSchoolCourseResult() {
            @Override
            public void onResDataResult(SchoolCourseRet result) {

                if (Result.checkResult(getActivity(), result, true)) {

                    if (allCourseList == null) {
                        allCourseList = new ArrayList<>();
                    }
                    allCourseList.clear();
                    allCourseList.addAll(result.getData());
                    getExamCourseBaseInfo();
                } else if (result.getCode() != null && !"600".equals(result.getCode())
                        && !"AUTH_ANOTHERNEW".equals(result.getCode())
                        && !"AUTH_EXPIRED".equals(result.getCode())
                        && !"S3".equals(result.getCode())
                        && !"AUTH_ANOTHERNEW".equals(result.getCode())
                        && !"AUTH_EXPIRED".equals(result.getCode())) {
                    // On a listed code or a network failure, base info is never requested and the
                    // progress dialog is hidden instead.
                    ((BaseActivity) context).hideProgressDialog();
                    ToastUtil.show(context, result.getMsg());
                } else {
                    ((BaseActivity) context).hideProgressDialog();
                }
            }

            @Override
            public void onFailed() {
                ((BaseActivity) context).hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });

    }

    /**
     * Set from the role template's stuScoreRank flag; decides whether card_linear is shown.
     */
    private boolean isShowCard;

    /**
     * 向view更新数据
     */
    private void setBasicView() {
        // Applies the role template and basic info to the summary views. Without template data,
        // the card, the detail link, the summary block and the question list are all hidden and
        // nothing else runs.
        if (roleTemplateRet == null || roleTemplateRet.getData() == null) {
            card_linear.setVisibility(View.GONE);
            examDetailLl.setVisibility(View.GONE);
            courseBriefParentRl.setVisibility(View.GONE);
            stuCourseSoreLl.setVisibility(View.GONE);
            return;
        }
        boolean gradeAnalyScore = CustomUtil.isShowGradeAnalyScore(roleTemplateRet);
        boolean gradeAnalyLevle = CustomUtil.isShowGradeAnalyLevle(roleTemplateRet);
        boolean classAveScore = CustomUtil.isShowClassAveScore(roleTemplateRet);
        boolean classHighScore = CustomUtil.isShowClassHighScore(roleTemplateRet);

        // A hidden SCORE_ANALYSIS section overrides all four individual flags. For example, a
        // template that allows class averages but hides score analysis shows no score block at
        // all.
        if (!roleTemplateRet.getData().getSCORE_ANALYSIS().getShow()) {
            gradeAnalyScore = false;
            gradeAnalyLevle = false;
            classAveScore = false;
            classHighScore = false;
        }
        isShowCard = roleTemplateRet.getData().getSCORE_ANALYSIS().getStuScoreRank();
        if (isShowCard) {
            card_linear.setVisibility(View.VISIBLE);
        } else {
            card_linear.setVisibility(View.GONE);
        }

        // An extra switch from CustomUtil, keyed by that string. When it is false, the question
        // list is hidden whatever the template says, and setChartView uses the same check.
        boolean isShowScoreView = CustomUtil.isScoreStudentShow("score-student-scoreAnalysis");

        if (!isShowpaperDetail) {
            examDetailLl.setVisibility(View.GONE);
        } else {
            examDetailLl.setVisibility(View.VISIBLE);
        }
        if (!gradeAnalyScore && !classHighScore && !classAveScore) {
            courseBriefParentRl.setVisibility(View.GONE);
        } else {
            courseBriefParentRl.setVisibility(View.VISIBLE);
        }

        // view1 is made visible only here, when the personal score appears together with a class
        // score; this method never hides it.
        if ((gradeAnalyScore && classHighScore) ||
                (gradeAnalyScore && classAveScore)) {
            view1.setVisibility(View.VISIBLE);
        }
        if ((!gradeAnalyScore && !gradeAnalyLevle &&
                !classAveScore && !classHighScore) || !isShowScoreView) {
            stuCourseSoreLl.setVisibility(View.GONE);
        } else {
            // Without basic info or its question list, the method stops here and leaves the
            // summary and list views as they were.
            if (examBasicinfoRet == null
                    || examBasicinfoRet.getData() == null
                    || examBasicinfoRet.getData().getList() == null) {
                return;
            }
            final ExamBasicinfoBean examBasicinfo = examBasicinfoRet.getData();

            if (!gradeAnalyScore) {
                stuCourseSoreLl.setVisibility(View.GONE);
            }
            if (gradeAnalyScore) {
                stuAllScoreLl.setVisibility(View.VISIBLE);
                stuAllScoreTv.setText(CustomUtil.getScoreText("" + examBasicinfo.getStuScore()));
            } else {
                stuAllScoreLl.setVisibility(View.GONE);
            }
            // Overwrites count with the class total, whichever scope is selected.
            this.count = examBasicinfo.getTotalStuCount();
            if (classAveScore || classHighScore) {
                classScoreLl.setVisibility(View.VISIBLE);
                if (classAveScore) {
                    classAveScoreLl.setVisibility(View.VISIBLE);
                    classAveScoreTv.setText(CustomUtil.getScoreText("" + examBasicinfo.getClassAverageScore()));// 班级平均分
                } else {
                    classAveScoreLl.setVisibility(View.GONE);
                }
                if (classHighScore) {
                    classHighScoreLl.setVisibility(View.VISIBLE);
                    classHighScoreTv.setText(
                            CustomUtil.getScoreText("" + examBasicinfo.getClassHighestScore()));// 班级最高分（第一名）
                } else {
                    classHighScoreLl.setVisibility(View.GONE);
                }
            } else {
                classScoreLl.setVisibility(View.GONE);
            }
            // The shared list is refilled in place. The adapter is notified only when the personal
            // score is allowed, since the list view is hidden otherwise.
            examScoreQuestBeanList.clear();
            examScoreQuestBeanList.addAll(examBasicinfo.getList());
            if (gradeAnalyScore) {
                stuCourseSoreLl.setVisibility(View.VISIBLE);
                courseQuestScoreAdapter.notifyDataSetChanged();
            } else {
                stuCourseSoreLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the chart block only when there is history and the template, the score-analysis switch
     * and the CustomUtil check all allow it, with at least one of the personal or average lines
     * enabled. Example: a history of four exams with both lines disabled leaves the block hidden,
     * and setData is never called.
     */
    private void setChartView() {
        if (roleTemplateRet == null || roleTemplateRet.getData() == null) {
            chartLl.setVisibility(View.GONE);
            return;
        }
        // Starts from the STUDENT_PAPER_LIST flag; each following check can only turn it off.
        boolean showScoreAnalysis = roleTemplateRet.getData().getSTUDENT_PAPER_LIST().getShow();
        if (!roleTemplateRet.getData().getSCORE_ANALYSIS().getShow()) {
            showScoreAnalysis = false;
        }
        boolean isShowScoreView = CustomUtil.isScoreStudentShow("score-student-scoreAnalysis");
        if (!isShowScoreView) {
            showScoreAnalysis = false;
        }
        if (!CustomUtil.isShowGradeAnalyScore(roleTemplateRet)
                && !CustomUtil.isShowClassAveScore(roleTemplateRet)) {
            showScoreAnalysis = false;
        }
        if (examHistoryViewBeanList.size() > 0 && showScoreAnalysis) {
            chartLl.setVisibility(View.VISIBLE);
            setData();
        } else {
            chartLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger.d(TAG, "onSupportInvisible", "");
    }

    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView", "");
        super.onDestroyView();
        // Unbinding clears the bound view fields, which the basic-info callback relies on to
        // detect a destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Entry selected", e.toString());
        Log.i("LOW HIGH", "low: " + examScoreChartLc.getLowestVisibleX()
                + ", high: " + examScoreChartLc.getHighestVisibleX());
        Log.i("MIN MAX", "xMin: " + examScoreChartLc.getXChartMin()
                + ", xMax: " + examScoreChartLc.getXChartMax()
                + ", yMin: " + examScoreChartLc.getYChartMin()
                + ", yMax: " + examScoreChartLc.getYChartMax());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    @OnClick({R.id.download_error_ll, R.id.exam_detail_ll, R.id.grade_tv,
            R.id.my_paper_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the grading-rule page for the current scope. levelType is CLASS while status
            // is "class" and GRADE otherwise, and count comes from the latest basic-info result or
            // tab change.
            case R.id.grade_tv:
                String leve;
                if (status.equals("class")) {
                    leve = "CLASS";
                } else {
                    leve = "GRADE";
                }
                String url = Server.URL_BASE_SERVER_WEB + "/login?type=grade-standard" + "&count=" + count
                        + "&levelType=" + leve + "#" + App.userData.getAuthtoken();
                Intent intent1 = new Intent(context, WebActivity.class);
                intent1.putExtra("webview_url", url);
                intent1.putExtra("back_to_finish", true);
                intent1.putExtra("webview_title", "等级划分规则说明");
                context.startActivity(intent1);
                break;
            case R.id.download_error_ll:
                // stuUserId stays 0 when no user is loaded, and the wrong-book page is asked to
                // load a PDF.
                long stuUserId = 0;
                if (App.userData != null && App.userData.getUser() != null
                ){
                    stuUserId = App.userData.getUser().getId();
                }
                String url2 = Server.URL_BASE_SERVER_WEB + "/login?type=stu-wrong-book-view"
                        + "&exampaperId=" + stuExampapersBean.getExampaperId()
                        + "&examinationId=" + examQueryDataBean.getExaminationId()
                        + "&stuUserId=" + stuUserId + "&parts=ALL&footer=false"
                        + "#" + App.userData.getAuthtoken();
                // the auth token after '#' is kept out of the log
                Logger.d(TAG, "skip2WebActivity", "url=" + url2.substring(0, url2.indexOf('#')));
                Intent intent2 = new Intent(context, WebActivity.class);
                intent2.putExtra("webview_url", url2);
                intent2.putExtra("webview_title", examQueryDataBean.getTitle());
                intent2.putExtra("need_load_pdf", true);
                context.startActivity(intent2);
                break;
            // Does nothing until both the paper bean and a non-empty course list exist. The course
            // list is passed on so the detail page can switch courses, and the Serializable cast
            // holds because achieveCourse stores an ArrayList.
            case R.id.exam_detail_ll:
                if (stuExampapersBean == null) {
                    return;
                }
                if (allCourseList == null || allCourseList.size() <= 0) {
                    return;
                }
                String url4 = Server.URL_BASE_SERVER_WEB + "/login?type=stu-paper-detail"
                        + "&ppid=" + stuExampapersBean.getExampaperId() + "#" + App.userData.getAuthtoken();
                Logger.d(TAG, "skip2WebActivity", "url=" + url4.substring(0, url4.indexOf('#')));
                Intent intent4 = new Intent(context, JsBridgeActivity.class);
                intent4.putExtra("webview_url", url4);
                intent4.putExtra("webview_title", "试卷详情");
                intent4.putExtra("need_change_course", true);
                intent4.putExtra("exam_query_data_bean", examQueryDataBean);
                intent4.putExtra("all_course_list", (Serializable) allCourseList);
                intent4.putExtra("exampaper_id", stuExampapersBean.getExampaperId());
                intent4.putExtra("back_to_finish", true);
                context.startActivity(intent4);
                break;
            case R.id.my_paper_ll:
                if (stuExampapersBean == null) {
                    return;
                }
                if (allCourseList == null || allCourseList.size() <= 0) {
                    return;
                }
                // Falls back to user id 0 and an empty grade code when no user is loaded.
                long stuUserId3 = 0;
                String gradeCode = "";
                if (App.userData != null && App.userData.getUser() != null) {
                    stuUserId3 = App.userData.getUser().getId();
                    gradeCode = App.userData.getUser().getGradeCode();
                }
                String url3 = Server.URL_BASE_SERVER_WEB + "/login?type=raw-paper-view"
                        + "&exampaperId=" + stuExampapersBean.getExampaperId()
                        + "&stuUserId=" + stuUserId3
                        + "&gradeCode=" + gradeCode
                        + "&examinationId=" + examQueryDataBean.getExaminationId()
                        + "#" + App.userData.getAuthtoken();

                Logger.d(TAG, "skip2WebActivity", "url=" + url3.substring(0, url3.indexOf('#')));
                Intent intent3 = new Intent(context, JsBridgeActivity.class);
                intent3.putExtra("webview_url", url3);
                intent3.putExtra("webview_title", "原卷");
                context.startActivity(intent3);
                break;
        }
    }

    /**
     * Opens the gallery with the given images under "selected_pic", a position of "1" and an ID of
     * 0.
     */
    private void skip2GalleryActivity(ArrayList<ImageItem> bitmapArrayList) {
        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_pic", bitmapArrayList);
        bundle.putString("position", "1");
        bundle.putInt("ID", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
