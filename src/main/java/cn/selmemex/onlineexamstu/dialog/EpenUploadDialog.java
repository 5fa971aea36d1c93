package cn.selmemex.onlineexamstu.dialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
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
import java.util.List;

import cn.selmemex.onlineexamstu.adapter.EpenListAdapter;
import cn.selmemex.onlineexamstu.databinding.DialogSpenUploadBinding;
import cn.selmemex.onlineexamstu.entity.EpenEntity;
import cn.selmemex.onlineexamstu.viewModel.EpenViewModel;

/**
 * 智能笔笔迹上传对话框：列出本机已配对的智能笔（蓝牙配对的设备）和服务器上它们绑定的学生
 * （EpenViewModel.getEpenList）。上传笔迹（EpenViewModel.dotstr，记在 userId 名下）要先通过智能笔
 * 的蓝牙驱动连上笔、读出笔迹；本机没有这个驱动，所以点笔时只说明无法连接，不上传。
 */
public class EpenUploadDialog extends DialogFragment {

    private static final String TAG = "EpenUploadDialog";

    private static final String ARG_USER_ID = "userId";

    private DialogSpenUploadBinding binding;
    private EpenListAdapter adapter;
    private final List<EpenEntity> pens = new ArrayList<>();
    private CallBackListener callBackListener;

    /** @param userId 当前学生的用户 id（上传的笔迹记在他名下） */
    public static EpenUploadDialog newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        EpenUploadDialog dialog = new EpenUploadDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /** 上传完成后的回调（没有智能笔驱动时不会上传，也就不会回调） */
    public void setFragmentListener(CallBackListener listener) {
        this.callBackListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DialogSpenUploadBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.imgClose.setOnClickListener(v -> dismiss());
        binding.dialogList.setVisibility(View.VISIBLE);
        binding.dialogUpload.setVisibility(View.GONE);

        adapter = new EpenListAdapter(requireContext(), pens, this::onPenClicked);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerview.setAdapter(adapter);

        EpenViewModel viewModel = new ViewModelProvider(this).get(EpenViewModel.class);
        viewModel.getEPenListLiveData().observe(getViewLifecycleOwner(), list -> {
            pens.clear();
            pens.addAll(list);
            adapter.notifyDataSetChanged();
            binding.tvMsg.setText(pens.isEmpty() ? "已配对的蓝牙设备中没有登记过的智能笔" : "请选择要上传笔迹的智能笔");
        });

        List<String> deviceIds = pairedDeviceAddresses();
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

    /** 本机已配对（bonded）的蓝牙设备地址；没有蓝牙时为空 */
    private List<String> pairedDeviceAddresses() {
        List<String> addresses = new ArrayList<>();
        BluetoothManager manager = requireContext().getSystemService(BluetoothManager.class);
        BluetoothAdapter bluetoothAdapter = manager == null ? null : manager.getAdapter();
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                addresses.add(device.getAddress());
            }
        }
        return addresses;
    }

    /** 点了一支笔的“上传”按钮 */
    private void onPenClicked(int position) {
        EpenEntity pen = pens.get(position);
        if (pen.getOrgList().isEmpty()) {
            binding.tvMsg.setText(pen.getDeviceId() + " 还没有绑定学生，请联系老师绑定后再上传");
        } else {
            binding.tvMsg.setText("无法连接智能笔 " + pen.getDeviceId() + "：本机没有智能笔的蓝牙驱动，读不出笔迹");
        }
    }

    /** 上传结果的回调 */
    public interface CallBackListener {
        /** @param name 上传了笔迹的智能笔 */
        void returnFragmentData(String name);
    }
}
