/*
 * Shows one student's score summary for a single exam across all courses: total score, class
 * average and highest score, a grade level that switches between class and grade scope, a
 * two-column grid of per-course scores and a radar chart. onCreateView binds the views, hands the
 * arguments to the grid adapter and starts roleTemplate. Its reply decides which parts may be
 * shown and then triggers getAllCourseBaseInfo, whose reply fills the views through setView and
 * setChartView. Because these calls are chained, the template is stored before setView reads it.
 * The basic-info callbacks check a bound view for null, so a reply that arrives after
 * onDestroyView is dropped.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.BaseActivity;
import cn.selmemex.onlineexamstu.activity.WebActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.AllCourseInfoBean;
import cn.selmemex.onlineexamstu.entity.AllcourseBasicinfoRet;
import cn.selmemex.onlineexamstu.entity.CourseScoreInfoBean;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.RoleTemplateRet;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.adapter.AllCourseScoreAdapter;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisIconValueFormater;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

/**
 * 全部课程得分界面
 */
public class ExamAllCourseFragment extends BaseFragment {

    /**
     * Log tag and the two Bundle keys that pair newInstance with initData; both sides must use the
     * same key strings.
     */
    private static final String     TAG = "ExamAllCourseFragment";
    private static final String     BUNDLE_EXAM_QUERY_DATA_BEAN = "BUNDLE_EXAM_QUERY_DATA_BEAN";
    private static final String     BUNDLE_ALL_COURSE_LIST = "BUNDLE_ALL_COURSE_LIST";

    @BindView(R.id.stu_all_score_ll)
    LinearLayout            stuAllScoreLl;
    @BindView(R.id.stu_all_score_tv)
    TextView                stuAllScoreTv;
    @BindView(R.id.class_score_ll)
    LinearLayout            classScoreLl;
    @BindView(R.id.class_ave_score_ll)
    LinearLayout            classAveScoreLl;
    @BindView(R.id.class_ave_score_tv)
    TextView                classAveScoreTv;
    @BindView(R.id.class_high_score_ll)
    LinearLayout            classHighScoreLl;
    @BindView(R.id.class_high_score_tv)
    TextView                classHighScoreTv;
    @BindView(R.id.course_brief_rl)
    LinearLayout            courseBriefRl;
    @BindView(R.id.course_brief_parent_rl)
    RelativeLayout          courseBriefParentRl;
    @BindView(R.id.all_course_chart_Rc)
    RadarChart              allCourseChartRc;
    @BindView(R.id.all_course_chart_ll)
    LinearLayout            allCourseChartLl;
    @BindView(R.id.stu_course_sore_rv)
    RecyclerView            stuCourseSoreRv;

    @BindView(R.id.grade_tv)
    TextView               gradeTv;

    @BindView(R.id.card_linear)
    LinearLayout          card_linear;
    @BindView(R.id.grade_s_tv)
    TextView                gradeSTv;
    @BindView(R.id.stu_all_score_ins_tv)
    TextView stu_all_score_ins_tv;
    /**
     * Grid adapter, built in initData over list_courseScoreInfoBeanList and the course dictionary
     * list.
     */
    private AllCourseScoreAdapter               allCourseScoreAdapter;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    /**
     * Host context captured in onAttach; the callbacks use it for toasts, colors and a cast to
     * BaseActivity, so the host must be a BaseActivity.
     */
    private Context                 context;
    /**
     * Latest successful basic-info reply; a later failed request does not reset it, so the grade
     * level below still comes from the last good data.
     */
    private AllcourseBasicinfoRet   allcourseBasicinfoRet;
    private ExamQueryDataBean       examQueryDataBean;
    /**
     * Courses drawn on the radar chart, rebuilt from courseScoreInfoBeanList by setChartList; the
     * axis label formatter indexes into it.
     */
    private List<CourseScoreInfoBean>   chartCourseScoreInfoBeanList    = new ArrayList<>();           //图表展示的课程信息
    private List<DictionaryListbytypeBean>  allCourseList;
    /**
     * Courses marked for students, filled by setView and cleared before each new load or failure,
     * so repeated loads do not pile up entries.
     */
    private List<CourseScoreInfoBean>   courseScoreInfoBeanList = new ArrayList<>();        //课程信息
    /**
     * Backing list for the grid; setView clears and refills it, and a course with a level score
     * takes two cells.
     */
    private List<CourseScoreInfoBean> list_courseScoreInfoBeanList  = new ArrayList<>();

    /**
     * Reply of roleTemplate, or null when that request failed; setView then treats every section
     * as hidden.
     */
    private RoleTemplateRet         roleTemplateRet;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    /**
     * Either "class" or "grade", switched by the radio group; it picks which level and student
     * count are shown and which levelType the rules page gets.
     */
    private String status="class";
    private boolean             isShowCard;
    /**
     * Total student count for the current scope, as text, passed to the rules page URL.
     */
    private String count;
    Unbinder unbinder;

    public ExamAllCourseFragment() {
    }

    /**
     * The only way the arguments Bundle gets filled; initData calls getArguments and would fail on
     * a fragment made with the bare constructor. The list is cast to Serializable, so its runtime
     * type must implement it or a ClassCastException is thrown.
     */
    public static ExamAllCourseFragment newInstance(ExamQueryDataBean examQueryDataBean, List<DictionaryListbytypeBean> allCourseList) {
        ExamAllCourseFragment fragment = new ExamAllCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_EXAM_QUERY_DATA_BEAN, examQueryDataBean);
        bundle.putSerializable(BUNDLE_ALL_COURSE_LIST, (Serializable) allCourseList);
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
        // Order matters: views are bound before initData touches the RecyclerView, and
        // roleTemplate starts the network chain that later fills those views.
        View       view     = inflater.inflate(R.layout.fragment_exam_all_course, container, false);
        unbinder = ButterKnife.bind(this,view);
        initData();
        roleTemplate();
        String gradeText=getString(R.string.grade_text);
        gradeTv.setText(gradeText);
        // Opens the grade-standard rules page in WebActivity, using the current scope (CLASS or
        // GRADE), the matching student count and the user's auth token after the '#'.
        gradeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String levelType=status.equals("class")?"CLASS":"GRADE";
                String url = Server.URL_BASE_SERVER_WEB
                        + "/login?type=" + "grade-standard" + "&count=" + count + "&levelType=" + levelType + "#" + App.userData.getAuthtoken();
                Intent intent=new Intent(context, WebActivity.class);
                intent.putExtra("webview_url",url);
                intent.putExtra("back_to_finish",true);
                intent.putExtra("webview_title","等级划分规则说明");
                context.startActivity(intent);
            }
        });
        // Switching scope only updates the level text and count from data already loaded; with no
        // data yet it just records status, and getAllCourseBaseInfo applies it when the reply
        // arrives.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.class_list://班级排名
                        status="class";
                        if(allcourseBasicinfoRet==null||allcourseBasicinfoRet.getData()==null){
                            break;
                        }
                        gradeSTv.setText(allcourseBasicinfoRet.getData().getScoreLevel());
                        count=String.valueOf(allcourseBasicinfoRet.getData().getTotalStuCount());
                        break;
                    case R.id.grade_pic://年级排名
                        status="grade";
                        if(allcourseBasicinfoRet==null||allcourseBasicinfoRet.getData()==null){
                            break;
                        }
                        gradeSTv.setText(allcourseBasicinfoRet.getData().getGradeScoreLevel());
                        count=String.valueOf(allcourseBasicinfoRet.getData().getGradeTotalStuCount());
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Reads the two Serializable arguments back and attaches the adapter with a two-column
     * GridLayoutManager; it runs before any data is loaded, so the grid starts empty.
     */
    private void initData() {
        Bundle bundle = getArguments();
        examQueryDataBean = (ExamQueryDataBean) bundle.getSerializable(BUNDLE_EXAM_QUERY_DATA_BEAN);
        allCourseList = (List<DictionaryListbytypeBean>) bundle.getSerializable(BUNDLE_ALL_COURSE_LIST);
        allCourseScoreAdapter = new AllCourseScoreAdapter(list_courseScoreInfoBeanList, allCourseList, context);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        stuCourseSoreRv.setLayoutManager(manager);
        stuCourseSoreRv.setAdapter(allCourseScoreAdapter);
    }



    /**
     *
     * @方法名:  getAllCourseBaseInfo
     * @描述:  获取全部课程得分简要信息
     */
    private void getAllCourseBaseInfo() {
        // Requests the basic info for this exam; the reply is handled on the callbacks below.
        Logic.get()
                .allcourseBasicinfo(examQueryDataBean.getExaminationId(),
                        new Logic.OnAllcourseBasicinfoResult() {
                            @Override
                            public void onResDataResult(AllcourseBasicinfoRet result) {
                                ((BaseActivity) context).hideProgressDialog();
                                // ButterKnife's unbind in onDestroyView nulls the bound views, so
                                // a null here means the view is gone and nothing may be touched.
                                if (stu_all_score_ins_tv == null) {
                                    return;
                                }
                                if (Result.checkResult(getActivity(), result, true)) {
                                    allcourseBasicinfoRet = result;
                                    // Emptied before setView refills it, so each successful load
                                    // starts from a clean list.
                                    courseScoreInfoBeanList.clear();
                                    // With no level score the label is plain; otherwise the level
                                    // score is appended and styled.
                                    if(TextUtils.isEmpty(allcourseBasicinfoRet.getData().getStuLevelScore())){
                                        stu_all_score_ins_tv.setText("个人总分");
                                    }else {
                                        String text="个人总分(赋分总分:" + CustomUtil.getFloatValue(allcourseBasicinfoRet.getData().getStuLevelScore()) +")";
                                        SpannableString spannableString=new SpannableString(text);
                                        ForegroundColorSpan span=new ForegroundColorSpan(context.getColor(R.color.plugin_camera_black));
                                        // The span covers the characters between ':' and ')'. For
                                        // the text "个人总分(赋分总分:85)" this is "85", which gets 16dp
                                        // size and the black color from the next line.
                                        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(16)),text.indexOf(":")+1,text.indexOf(")"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableString.setSpan(span,text.indexOf(":")+1,text.indexOf(")"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        stu_all_score_ins_tv.setText(spannableString);
                                    }

                                    setView();
                                    setChartView();
                                } else {
                                    // These four codes produce no toast and leave the views as
                                    // they are. Any other non-null code shows the server message,
                                    // empties the course list and redraws, which hides the chart
                                    // because it has no courses.
                                    if (result.getCode() != null && !"600".equals(result.getCode())
                                            && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                            && !"AUTH_EXPIRED".equals(result.getCode())
                                            && !"S3".equals(result.getCode())) {
                                        ToastUtil.show(context, result.getMsg());
                                        courseScoreInfoBeanList.clear();
                                        setChartView();
                                    }
                                }
                                // Runs after both branches, so a stored earlier reply still drives
                                // the level text even when this request reported an error.
                                if(allcourseBasicinfoRet==null||allcourseBasicinfoRet.getData()==null){
                                    return;
                                }
                                // Uses class or grade values according to the radio selection made
                                // so far.
                                if(status.equals("class")){
                                    gradeSTv.setText(allcourseBasicinfoRet.getData().getScoreLevel());
                                    count=String.valueOf(allcourseBasicinfoRet.getData().getTotalStuCount());
                                }else {
                                    gradeSTv.setText(allcourseBasicinfoRet.getData().getGradeScoreLevel());
                                    count=String.valueOf(allcourseBasicinfoRet.getData().getGradeTotalStuCount());
                                }
                            }

                            @Override
                            public void onFailed() {
                                ((BaseActivity) context).hideProgressDialog();
                                ToastUtil.show(context, R.string.net_connect_error);
                                if (allCourseChartLl == null) {
                                    return;
                                }
                                // Emptying the list makes setChartView hide the chart, since zero
                                // courses is under its threshold.
                                courseScoreInfoBeanList.clear();
                                setChartView();
                            }
                        });
    }

    /**
     * Loads the display-permission template for the student exam center before the scores. In
     * every outcome except the four excluded error codes (or a null code), it goes on to
     * getAllCourseBaseInfo, so the scores load even without a template.
     */
    private void roleTemplate(){
        Logger.d(TAG, "roleTemplate", "templateParams");
        Logic.get().roleTemplate(examQueryDataBean.getExaminationId(), "STUDENT_EXAM_CENTER",
                new Logic.OnRoleTemplateResult() {
                    @Override
                    public void onResDataResult(RoleTemplateRet result) {
                        roleTemplateRet=result;
                        if (Result.checkResult(getActivity(), result, true)) {
                            getAllCourseBaseInfo();
                        } else {
                            if (result.getCode() != null && !"600".equals(result.getCode())
                                    && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                    && !"AUTH_EXPIRED".equals(result.getCode())
                                    && !"S3".equals(result.getCode())) {
                                ToastUtil.show(context, result.getMsg());
                                getAllCourseBaseInfo();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        ToastUtil.show(context, R.string.net_connect_error);
                        // Cleared so setView sees no role and hides every score section.
                        roleTemplateRet=null;
                        getAllCourseBaseInfo();
                    }
                });
    }

    /**
     * 添加课程简要信息、 课程信息组件
     */
    private void setView() {
        // hasRole guards each later getData call; with it false, the && short-circuits and nothing
        // is dereferenced.
        boolean hasRole=roleTemplateRet!=null&&roleTemplateRet.getData()!=null;
        boolean isShowAllScore=hasRole&&CustomUtil.isShowGradeAnalyScore(roleTemplateRet);
        boolean isShowGradeAnalyScore=hasRole&&CustomUtil.isShowGradeAnalyLevle(roleTemplateRet);
        boolean isShowClassAveScore=hasRole&&CustomUtil.isShowClassAveScore(roleTemplateRet);
        boolean isShowClassHighScore=hasRole&&CustomUtil.isShowClassHighScore(roleTemplateRet);
        // The score-analysis switch overrides the four individual flags, turning all of them off
        // when it is off.
        if(!hasRole||!roleTemplateRet.getData().getSCORE_ANALYSIS().getShow()){//如果成绩分析view关闭则不显示内部数据
            isShowAllScore=false;
            isShowGradeAnalyScore=false;
            isShowClassAveScore=false;
            isShowClassHighScore=false;
        }
        // The rank card depends only on stuScoreRank, separately from the score-analysis flags
        // above.
        if(hasRole&&roleTemplateRet.getData().getSCORE_ANALYSIS().getStuScoreRank()){
            isShowCard=true;
            card_linear.setVisibility(View.VISIBLE);
        }else {
            isShowCard=false;
            card_linear.setVisibility(View.GONE);
        }

        // A second, key-based switch that must also be on for any section to appear.
        boolean isScoreStudentShow=CustomUtil.isScoreStudentShow("score-student-scoreAnalysis");

        // If no section is allowed, the whole summary, the rules link and the grid are hidden and
        // a no-data text is shown. The method returns before the course list is filled, so the
        // chart later finds it empty.
        if((isShowAllScore||isShowGradeAnalyScore||isShowClassAveScore||isShowClassHighScore)&&isScoreStudentShow){
            noDataTv.setVisibility(View.GONE);
            courseBriefParentRl.setVisibility(View.VISIBLE);
        }else {
            courseBriefParentRl.setVisibility(View.GONE);
            gradeTv.setVisibility(View.GONE);
            noDataTv.setVisibility(View.VISIBLE);
            stuCourseSoreRv.setVisibility(View.GONE);
            return;
        }
        if(allcourseBasicinfoRet==null||allcourseBasicinfoRet.getData()==null){
            return;
        }

        AllCourseInfoBean allCourseInfoBean = allcourseBasicinfoRet.getData();

        // The total-score flag controls both the brief row and the per-course grid below.
        if(isShowAllScore){//是否显示 全部课程总分
            courseBriefRl.setVisibility(View.VISIBLE);
        }else {
            courseBriefRl.setVisibility(View.GONE);
        }
        if(isShowAllScore){
            stuAllScoreLl.setVisibility(View.VISIBLE);
            stuAllScoreTv.setText(CustomUtil.getScoreText(allCourseInfoBean.getStuScore()+""));
        }
        // The class block is shown when either class figure is allowed, and each figure row is
        // then shown or hidden on its own.
        if(isShowClassAveScore||isShowClassHighScore){
            classScoreLl.setVisibility(View.VISIBLE);
            if(isShowClassAveScore){
                classAveScoreLl.setVisibility(View.VISIBLE);
                classAveScoreTv.setText(CustomUtil.getScoreText(allCourseInfoBean.getClassAverageScore()+""));
            }else {
                classAveScoreLl.setVisibility(View.GONE);
            }
            if(isShowClassHighScore){
                classHighScoreLl.setVisibility(View.VISIBLE);
                classHighScoreTv.setText(CustomUtil.getScoreText(allCourseInfoBean.getClassHighestScore()+""));
            }else {
                classHighScoreLl.setVisibility(View.GONE);
            }
        }else {
            classScoreLl.setVisibility(View.GONE);
        }
        if(isShowAllScore){
            // Only courses marked for students go into the shared list used by the grid and the
            // chart.
            for(CourseScoreInfoBean bean:allCourseInfoBean.getList()){//过滤不返回的课程
                if(bean.isShowStudent()){
                    courseScoreInfoBeanList.add(bean);
                }
            }

            list_courseScoreInfoBeanList.clear();
            // Builds the grid cells. A course with no level score takes one cell. A course with
            // one takes two: first a deep copy (SerializationUtils.clone) with the level score
            // blanked, then the original. For courses A (none) and B (level "90") the grid gets A,
            // B-copy, B.
            for(int i=0;i<courseScoreInfoBeanList.size();i++){
                if(TextUtils.isEmpty(courseScoreInfoBeanList.get(i).getStuLevelScore())){
                    list_courseScoreInfoBeanList.add(courseScoreInfoBeanList.get(i));
                }else {
                    CourseScoreInfoBean item1 = new CourseScoreInfoBean();
                    CourseScoreInfoBean item2 = SerializationUtils.clone(courseScoreInfoBeanList.get(i));
                    item2.setStuLevelScore("");
                    item1=courseScoreInfoBeanList.get(i);
                    list_courseScoreInfoBeanList.add(item2);
                    list_courseScoreInfoBeanList.add(item1);
                }
            }

            // The list was refilled in place, so the adapter is told to redraw.
            allCourseScoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs at least three courses to draw the chart. With 0, 1 or 2 courses the chart block is
     * hidden and initChartView is not called.
     */
    private void setChartView(){
        setChartList();
        if(chartCourseScoreInfoBeanList.size()<=2){
            allCourseChartLl.setVisibility(View.GONE);
        }else {
            allCourseChartLl.setVisibility(View.VISIBLE);
            initChartView();
        }
    }

    /**
     * 蜘蛛网图初始化
     */
    private void initChartView() {
        // Styles the web, disables touch (and so highlighting) and adds 50 of extra offset left
        // and right around the web for the course-name labels, then loads the data before
        // configuring the axes.
        allCourseChartRc.setBackgroundColor(Color.WHITE);
        allCourseChartRc.getDescription().setEnabled(false);
        allCourseChartRc.setWebLineWidth(1f);
        allCourseChartRc.setWebColor(Color.rgb(231,234,241));
        allCourseChartRc.setWebLineWidthInner(1f);
        allCourseChartRc.setWebColorInner(Color.rgb(231,234,241));
        allCourseChartRc.setTouchEnabled(false);
        allCourseChartRc.setNoDataText("");
        allCourseChartRc.setExtraOffsets(50,0,50,0);
        setChartData();

        XAxis xAxis = allCourseChartRc.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(10f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setGranularity(1f);
        xAxis.setIcon(getResources().getDrawable(R.mipmap.partial));
        xAxis.setValueFormatter(new IAxisIconValueFormater() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is the course index. The modulo wraps it into range, for example
                // value 5 with 5 courses maps to index 0. The course code is then looked up in
                // allCourseList to get the display name.
                String courseName = CustomUtil.getDictionaryDataByCode(chartCourseScoreInfoBeanList.get((int) value% chartCourseScoreInfoBeanList.size()).getCourseCode(), allCourseList).getDictValue();
                return courseName ;
            }
            @Override
            public boolean showIcon(float value, AxisBase axis) {
                return false;
            }
        });

        xAxis.setTextColor(Color.rgb(96,98,102));

        YAxis yAxis = allCourseChartRc.getYAxis();
        // Labels are hidden, but the forced count of 5 still sets the number of inner web rings.
        yAxis.setLabelCount(5, true);
        yAxis.setTextSize(12f);
        yAxis.setAxisLineWidth(1f);
        yAxis.setDrawLabels(false);


        // The legend is off, so the pass line and the student line are told apart only by style
        // (dashed grey against solid blue).
        Legend l = allCourseChartRc.getLegend();
        l.setEnabled(false);
    }

    /**
     * Applies the same isShowStudent filter as setChartData, so chart entry i and axis label i
     * refer to the same course.
     */
    private void setChartList() {
        chartCourseScoreInfoBeanList.clear();
        for(CourseScoreInfoBean bean : courseScoreInfoBeanList){//过滤成绩分析不返回的课程
            if(bean.isShowStudent()){
                chartCourseScoreInfoBeanList.add(bean);
            }
        }
    }

    /**
     * 设置蜘蛛网图表数据
     */
    private void setChartData() {

        // Each entry list gets one value per shown course, in list order, which keeps every data
        // set aligned with the axis labels.
        ArrayList<RadarEntry> numLineValues = new ArrayList<>();
        ArrayList<RadarEntry> stuScoreValues = new ArrayList<>();
        ArrayList<RadarEntry> classAveScoreValues = new ArrayList<>();
        ArrayList<RadarEntry> gradeAveScoreValues = new ArrayList<>();

        for (CourseScoreInfoBean bean : courseScoreInfoBeanList) {
            if(bean.isShowStudent()){
                numLineValues.add(new RadarEntry(bean.getQualifiedScore()));
                stuScoreValues.add(new RadarEntry(bean.getStuScore()));
                classAveScoreValues.add(new RadarEntry(bean.getClassAvgScore()));
                gradeAveScoreValues.add(new RadarEntry(bean.getGradeAvgScore()));
            }
        }

        // Pass-line set, dashed 5 on and 5 off, unfilled and with highlights disabled.
        RadarDataSet numLineSet = new RadarDataSet(numLineValues, "及格线");
        numLineSet.setColor(Color.rgb(205,210,221));
        numLineSet.setDrawFilled(false);
        numLineSet.setLineWidth(2f);
        numLineSet.setDrawHighlightCircleEnabled(false);
        numLineSet.setDrawHighlightIndicators(false);
        numLineSet.enableDashedLine(5f, 5f, 0f);

        // Student score set, drawn as a solid blue line, unfilled and with highlights disabled.
        RadarDataSet stuScoreset = new RadarDataSet(stuScoreValues, "个人得分");
        stuScoreset.setColor(Color.rgb(81,151,255));
        stuScoreset.setDrawFilled(false);
        stuScoreset.setLineWidth(2f);
        stuScoreset.setDrawHighlightCircleEnabled(false);
        stuScoreset.setDrawHighlightIndicators(false);

        // Only the pass line and the student score are added to the chart data.
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(numLineSet);
        sets.add(stuScoreset);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // Point values are not drawn, so the text size and color set around this call have no
        // visible effect while it stays false.
        data.setDrawValues(false);
        data.setValueTextColor(Color.rgb(96,98,102));

        allCourseChartRc.setData(data);
        allCourseChartRc.invalidate();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger.d(TAG, "onSupportInvisible", "");
    }

    /**
     * The unbind nulls the bound views, which the pending network callbacks check before touching
     * the UI.
     */
    @Override
    public void onDestroyView() {
        Logger.d(TAG, "onDestroyView", "");
        super.onDestroyView();
        unbinder.unbind();
    }

}
