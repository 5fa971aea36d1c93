/*
 * Shows whether the exam tied to a training video is locked, along with its end time, and once it
 * is unlocked offers an entry that opens the first module's URL in a web page. The play info comes
 * from the arguments at creation and is replaced by any ExamLockEvent that carries a non-null
 * bean, after which refreshView redraws the block. The fragment subscribes to the default EventBus
 * in onCreateView and unsubscribes in onDestroyView, so events reach it only while its views are
 * bound.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.MissionVideoinfoRet.TrainsubjectmissionvideoplayinfoBean;
import cn.selmemex.onlineexamstu.event.ExamLockEvent;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExamLockFragment extends BaseFragment {

    private static final String TAG = ExamLockFragment.class.getSimpleName();
    public static final String BUNDLE_VIDEO_PLAY_INFO = "BUNDLE_VIDEO_PLAY_INFO";

    private Context context;

    Unbinder unbinder;
    @BindView(R.id.exam_lock_logo_iv)
    ImageView examLockLogoIv;
    @BindView(R.id.exam_ins_tv)
    TextView examInsTv;
    @BindView(R.id.exam_time_tv)
    TextView examTimeTv;
    @BindView(R.id.exam_lock_rl)
    LinearLayout examLockRl;
    @BindView(R.id.exam_line_v)
    View examLineV;
    @BindView(R.id.exam_enter_tv)
    TextView examEnterTv;

    /**
     * Current play info, read by refreshView and the click handler and replaced by events. When it
     * is null, the whole lock block is hidden.
     */
    private TrainsubjectmissionvideoplayinfoBean trainsubjectmissionvideoplayinfoBean;

    /**
     * Stores the bean in the arguments bundle, where initData reads it back.
     */
    public static ExamLockFragment newInstance(TrainsubjectmissionvideoplayinfoBean trainsubjectmissionvideoplayinfoBean) {
        ExamLockFragment fragment = new ExamLockFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_VIDEO_PLAY_INFO, trainsubjectmissionvideoplayinfoBean);
        fragment.setArguments(args);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_lock, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered only after binding, because disposeEvent calls refreshView, which writes to
        // the bound views.
        EventBus.getDefault().register(this);
        initData();
        initView();
        return view;
    }

    private void initData() {
        trainsubjectmissionvideoplayinfoBean = (TrainsubjectmissionvideoplayinfoBean) getArguments()
                .getSerializable(BUNDLE_VIDEO_PLAY_INFO);
    }

    private void initView() {
        refreshView();
    }

    /**
     * 刷新View
     */
    private void refreshView() {
        if (trainsubjectmissionvideoplayinfoBean != null) {
            examLockRl.setVisibility(View.VISIBLE);
            // Only the exact string "YES" counts as unlocked. Null, empty or any other value shows
            // the locked text and icon and hides the divider and the entry button, while the end
            // time is shown in both states.
            if (!TextUtils.isEmpty(trainsubjectmissionvideoplayinfoBean.getIsunlockedexam())
                    && "YES".equals(trainsubjectmissionvideoplayinfoBean.getIsunlockedexam())) {
                examInsTv.setText("配套作业已解锁");
                examLockLogoIv.setImageResource(R.mipmap.exam_unlock);
                examLineV.setVisibility(View.VISIBLE);
                examEnterTv.setVisibility(View.VISIBLE);
            } else {
                examInsTv.setText("视频观看完毕后可解锁配套作业");
                examLockLogoIv.setImageResource(R.mipmap.exam_lock);
                examLineV.setVisibility(View.GONE);
                examEnterTv.setVisibility(View.GONE);
            }
            examTimeTv.setText(trainsubjectmissionvideoplayinfoBean.getExamenddatetime());
        } else {
            examLockRl.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void disposeEvent(ExamLockEvent event) {
        Logger.d(TAG, "disposeEvent-ExamLockEvent", "event=" + event);
        // An event without a bean is ignored, which leaves the previous state on screen.
        if (event != null && event.getTrainsubjectmissionvideoplayinfoBean() != null) {
            this.trainsubjectmissionvideoplayinfoBean = event.getTrainsubjectmissionvideoplayinfoBean();
            refreshView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register in onCreateView. Without this call, the next onCreateView would
        // register the same instance a second time, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.exam_enter_tv)
    public void onViewClicked() {
        // Opens the first module's URL only when the bean, its module list, the first entry and
        // that entry's URL are all present. Otherwise a toast asks the user to leave and try
        // again.
        if (trainsubjectmissionvideoplayinfoBean != null
                && trainsubjectmissionvideoplayinfoBean.getModulelist() != null
                && trainsubjectmissionvideoplayinfoBean.getModulelist().size() > 0
                && !TextUtils.isEmpty(trainsubjectmissionvideoplayinfoBean
                .getModulelist().get(0).getModuleurl())) {
            CustomUtil.skip2WebActivity(context,
                    trainsubjectmissionvideoplayinfoBean.getModulelist().get(0).getModuleurl());
        } else {
            ToastUtil.show(context, "数据异常，请退出重试");
        }
    }

}
