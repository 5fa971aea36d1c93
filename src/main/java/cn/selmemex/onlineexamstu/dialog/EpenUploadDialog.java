/*
 * Lists the paired smart pens with the students the server has bound them to, and uploads one
 * pen's handwriting. onViewCreated collects the paired pens into pairedPens, asks EpenViewModel
 * for their bindings and observes two LiveData: the pen list fills pens and the adapter, and the
 * upload result drives the progress panel. A click goes through onPenClicked, which turns the
 * pen's dots into one PenDataParams per page via pages() and starts the upload. onUploaded then
 * either shows success and notifies the listener or returns to the list.
 */
package cn.selmemex.onlineexamstu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.selmemex.onlineexamstu.adapter.EpenListAdapter;
import cn.selmemex.onlineexamstu.databinding.DialogSpenUploadBinding;
import cn.selmemex.onlineexamstu.entity.EpenEntity;
import cn.selmemex.onlineexamstu.entity.OidParmas;
import cn.selmemex.onlineexamstu.entity.PenDataParams;
import cn.selmemex.onlineexamstu.epenUtils.Utils;
import cn.selmemex.onlineexamstu.viewModel.EpenViewModel;
import cn.selmemex.penstandin.SmartPen;

/**
 * 智能笔笔迹上传对话框：列出本机配对的智能笔和服务器上它们绑定的学生（EpenViewModel.getEpenList）。
 * 点已绑定的笔：连上笔、读出笔里的笔迹，按纸张（OID4 页码地址）分组，记在 userId 名下上传
 * （EpenViewModel.dotstr）；未绑定的笔不能上传。
 */
public class EpenUploadDialog extends DialogFragment {

    private static final String TAG = "EpenUploadDialog";

    /**
     * Key of the user id in the fragment arguments, written by newInstance and read by pages().
     */
    private static final String ARG_USER_ID = "userId";

    private DialogSpenUploadBinding binding;
    private EpenListAdapter adapter;
    private EpenViewModel viewModel;
    /** 列表里的笔（服务器返回的绑定关系） */
    private final List<EpenEntity> pens = new ArrayList<>();
    /** 配对的笔，按 id */
    private final Map<String, SmartPen> pairedPens = new HashMap<>();
    /** 正在上传的笔 */
    private String uploadingPen;
    private CallBackListener callBackListener;

    /** @param userId 当前学生的用户 id（上传的笔迹记在他名下） */
    public static EpenUploadDialog newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        EpenUploadDialog dialog = new EpenUploadDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /** 上传成功后的回调 */
    public void setFragmentListener(CallBackListener listener) {
        this.callBackListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept until onDestroyView clears it; the LiveData observers use the view lifecycle, so
        // they stop before that happens.
        binding = DialogSpenUploadBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.imgClose.setOnClickListener(v -> dismiss());
        showList();

        adapter = new EpenListAdapter(requireContext(), pens, this::onPenClicked);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerview.setAdapter(adapter);

        // Scoped to this fragment, so the view model and its last values outlive a recreated view.
        viewModel = new ViewModelProvider(this).get(EpenViewModel.class);
        viewModel.getEPenListLiveData().observe(getViewLifecycleOwner(), list -> {
            pens.clear();
            pens.addAll(list);
            adapter.notifyDataSetChanged();
            binding.tvMsg.setText("请选择要上传笔迹的智能笔");
        });
        viewModel.getDotstrLiveData().observe(getViewLifecycleOwner(), this::onUploaded);

        List<String> deviceIds = new ArrayList<>();
        for (SmartPen pen : SmartPen.paired()) {
            pairedPens.put(pen.getId(), pen);
            deviceIds.add(pen.getId());
        }
        // With no paired pen, no server request is made and the message asks the user to pair one.
        if (deviceIds.isEmpty()) {
            binding.tvMsg.setText("没有找到已配对的智能笔，请打开蓝牙并在系统设置中配对智能笔");
        } else {
            binding.tvMsg.setText("正在查询智能笔…");
            viewModel.getEpenList(deviceIds);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set in onStart because the dialog's window exists by then; the dialog fills
        // the width and fits its content's height.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** 点了一支笔的“上传”按钮 */
    private void onPenClicked(int position) {
        EpenEntity pen = pens.get(position);
        // A pen with an empty orgList has no bound student, so no dots are read from it.
        if (pen.getOrgList().isEmpty()) {
            binding.tvMsg.setText(pen.getDeviceId() + " 还没有绑定学生，请联系老师绑定后再上传");
            return;
        }
        SmartPen smartPen = pairedPens.get(pen.getDeviceId());
        pen.setConnect(true);
        adapter.notifyItemChanged(position);
        List<PenDataParams> pages = pages(smartPen.getDots());
        if (pages.isEmpty()) {
            binding.tvMsg.setText(pen.getDeviceId() + " 里没有要上传的笔迹");
            return;
        }
        // Set only once there is something to upload, so onUploaded reports the pen whose pages
        // were sent.
        uploadingPen = pen.getDeviceId();
        binding.dialogList.setVisibility(View.GONE);
        binding.dialogUpload.setVisibility(View.VISIBLE);
        binding.tvUploadTitle.setText("正在上传笔迹");
        binding.ivLoading.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(0);
        binding.tvProgress.setText("0%");
        viewModel.dotstr(pages);
    }

    /** 上传的结果：true 成功；false 或 null（请求失败）回到列表 */
    private void onUploaded(Boolean success) {
        // Boolean.TRUE.equals treats null like false, so a failed request also returns to the
        // list.
        if (Boolean.TRUE.equals(success)) {
            binding.ivLoading.setVisibility(View.GONE);
            binding.progressBar.setProgress(100);
            binding.tvProgress.setText("100%");
            binding.tvUploadTitle.setText("上传成功");
            if (callBackListener != null) {
                callBackListener.returnFragmentData(uploadingPen);
            }
        } else {
            showList();
            binding.tvMsg.setText("上传失败，请重试");
        }
    }

    private void showList() {
        binding.dialogList.setVisibility(View.VISIBLE);
        binding.dialogUpload.setVisibility(View.GONE);
    }

    /**
     * 笔迹按纸张分组（同一 OID4 页码地址的点按书写顺序连在一起），每页一份上传参数。
     * 一个点写作 "x,y,力度,类型,时间"（类型见 Utils.setPenType，时间为毫秒时间戳：笔的计时从
     * Utils.SpenLongTime 起算），点之间用 ";" 隔开。
     */
    private List<PenDataParams> pages(List<SmartPen.Dot> dots) {
        // LinkedHashMap keeps pages in the order their first dot appears; dots join a page only if
        // their OidParmas keys are equal, so the key's equals and hashCode decide the grouping.
        Map<OidParmas, StringBuilder> byPage = new LinkedHashMap<>();
        for (SmartPen.Dot dot : dots) {
            OidParmas page = new OidParmas(dot.getBid(), dot.getOid(), dot.getPid(), dot.getSid());
            StringBuilder dotsStr = byPage.get(page);
            // The first dot of a page starts its builder, and later dots are preceded by ";". For
            // example, dots A on page P, B on Q and C on P give P "A;C" and Q "B", in that order.
            if (dotsStr == null) {
                dotsStr = new StringBuilder();
                byPage.put(page, dotsStr);
            } else {
                dotsStr.append(';');
            }
            // The pen clock base is multiplied by 1000 and the dot's own time is added; for
            // example, a base of 100 and a dot time of 250 give 100250.
            long time = Utils.SpenLongTime * 1000L + dot.getTime();
            dotsStr.append(dot.getX()).append(',').append(dot.getY()).append(',').append(dot.getForce())
                    .append(',').append(Utils.INSTANCE.setPenType(dot.getType())).append(',').append(time);
        }
        // Every page carries the same user id from the arguments; requireArguments throws if the
        // dialog was created without newInstance or setArguments.
        String userId = requireArguments().getString(ARG_USER_ID);
        List<PenDataParams> pages = new ArrayList<>();
        for (Map.Entry<OidParmas, StringBuilder> entry : byPage.entrySet()) {
            pages.add(new PenDataParams(entry.getValue().toString(), entry.getKey(), userId));
        }
        return pages;
    }

    /** 上传结果的回调 */
    public interface CallBackListener {
        /** @param name 上传了笔迹的智能笔 */
        void returnFragmentData(String name);
    }
}
