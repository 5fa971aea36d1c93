/*
 * Shows a live class's notices in a bottom popup backed by a HolidayViewModel. onCreate binds the
 * list to the notices field and wires the refresh and close buttons. Each time the popup attaches,
 * it subscribes to the view model's notice LiveData and requests the list, and it unsubscribes on
 * detach. Every delivery replaces the notices shown.
 */
package cn.selmemex.onlineexamstu.dialog;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.adapter.AnnounceAdapter;
import cn.selmemex.onlineexamstu.databinding.AnnouncePopUpBinding;
import cn.selmemex.onlineexamstu.pano.databean.ByHomeworkBean;
import cn.selmemex.onlineexamstu.viewModel.HolidayViewModel;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课的公告弹窗（底部弹出）：列出这节课的全部公告（时间、内容、图片）。打开时向服务器取一次，
 * 点“刷新”再取；点关闭收起弹窗并通知监听者（直播页据此刷新公告栏）。
 * 它用自己的一份 HolidayViewModel（挂在页面上，另有键名），所以它的请求不会触发页面的观察者。
 */
public class AnnounceBottomPopup extends BottomPopupView {

    private static final String TAG = "AnnounceBottomPopup";

    private final String homeworkId;
    private final onClickListener listener;
    /**
     * Passed to AnnounceAdapter; the observer refills this list in place rather than replacing it.
     */
    private final List<ByHomeworkBean> notices = new ArrayList<>();
    private AnnounceAdapter adapter;
    private HolidayViewModel viewModel;

    private final Observer<List<ByHomeworkBean>> noticeObserver = list -> {
        notices.clear();
        // A null delivery leaves the list empty instead of failing.
        if (list != null) {
            notices.addAll(list);
        }
        adapter.notifyDataSetChanged();
    };

    /**
     * @param context    the live-class page; it must be a ViewModelStoreOwner
     * @param homeworkId 这节直播课的作业 id
     */
    public AnnounceBottomPopup(Context context, String homeworkId, onClickListener listener) {
        super(context);
        this.homeworkId = homeworkId;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.announce_pop_up;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        AnnouncePopUpBinding binding = AnnouncePopUpBinding.bind(getPopupContentView().getChildAt(0));
        adapter = new AnnounceAdapter(getContext(), notices);
        binding.popRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.popRecycler.setAdapter(adapter);
        // The context is cast to ViewModelStoreOwner, so the popup must be shown from such a page
        // or this cast throws ClassCastException.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(TAG, HolidayViewModel.class);

        // A refresh only sends the request; the result arrives through noticeObserver while the
        // popup is attached.
        binding.refreshTv.setOnClickListener(v -> viewModel.getNotice(homeworkId));
        binding.closeTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    /** While the popup is on screen it follows the notice list, fetched afresh each time it opens. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever has no lifecycle owner, so the matching removeObserver on detach is what
        // stops a closed popup from receiving updates.
        viewModel.getNoticeLiveData().observeForever(noticeObserver);
        viewModel.getNotice(homeworkId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewModel.getNoticeLiveData().removeObserver(noticeObserver);
    }

    public interface onClickListener {
        /** 弹窗被关闭。 */
        void onCancel();
    }
}
