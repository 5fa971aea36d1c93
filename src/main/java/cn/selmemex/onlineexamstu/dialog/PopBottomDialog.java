/*
 * Collects a question as text plus gallery images and passes both to a listener when send is
 * tapped. The final pictures list is the shared state: the horizontal adapter draws it, the
 * gallery callback appends to it, the delete callback removes from it, and preview and send each
 * take a copy. After each change the adapter is notified first, and then showAddPicture recomputes
 * the add button. The binding exists only from onCreateView on, so all view listeners are wired in
 * onViewCreated.
 */
package cn.selmemex.onlineexamstu.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.shinichi.library.ImagePreview;

import cn.selmemex.onlineexamstu.databinding.DialogIAskBinding;
import cn.selmemex.onlineexamstu.pano.PictureAdapter;
import cn.selmemex.onlineexamstu.utils.GlideEngine;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课“我要提问”的底部对话框：输入问题文字，从相册添加图片（最多 {@link #MAX_PICTURES} 张，
 * 点图片看大图，点角上的叉去掉），点“发送”把文字和图片的本地路径交给监听者。
 * 文字和图片都为空时发送不关闭对话框（由监听者提示）。
 */
public class PopBottomDialog extends DialogFragment {

    private static final String TAG = "PopBottomDialog";

    /** 一次提问最多附带的图片数。 */
    private static final int MAX_PICTURES = 9;

    private DialogIAskBinding binding;
    /**
     * The list is changed in place and never replaced, because the adapter holds this same
     * instance and would otherwise show stale paths.
     */
    private final List<String> pictures = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    /**
     * This can stay null; a send tap then skips the callback but still closes the dialog when
     * there is content.
     */
    private OnPopClickListener onPopClickListener;

    public void setFragmentListener(OnPopClickListener listener) {
        this.onPopClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned root view itself.
        binding = DialogIAskBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pictureAdapter = new PictureAdapter(requireContext(), pictures, new PictureAdapter.OnClickListener() {
            @Override
            public void imgUrl(int childPosition, String data) {
                // The preview opens at the tapped index over a snapshot of the paths.
                ImagePreview.getInstance()
                        .setContext(requireContext())
                        .setIndex(childPosition)
                        .setImageList(new ArrayList<>(pictures))
                        .setShowDownButton(false)
                        .start();
            }

            @Override
            public void deleteUrl(int childPosition, String data) {
                // childPosition must be a current index; removing index 2 of five paths shifts the
                // last two down by one.
                pictures.remove(childPosition);
                pictureAdapter.notifyDataSetChanged();
                // A delete can bring the count back under the limit, for example from 9 to 8, so
                // the add button has to be re-evaluated here.
                showAddPicture();
            }
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recycler.setAdapter(pictureAdapter);

        binding.addPictureIv.setOnClickListener(v -> pickPictures());
        binding.closeImg.setOnClickListener(v -> dismiss());
        binding.cancelBtn.setOnClickListener(v -> dismiss());
        binding.containBtn.setOnClickListener(v -> {
            String text = binding.inputEdit.getText().toString();
            if (onPopClickListener != null) {
                // This runs on every tap, even when text and pictures are both empty, and the
                // listener gets its own copy of the paths.
                onPopClickListener.onContain(text, new ArrayList<>(pictures));
            }
            // Empty text with zero pictures keeps the dialog open, while one picture and no text
            // closes it.
            if (!text.isEmpty() || !pictures.isEmpty()) {
                dismiss();
            }
        });
    }

    /** Full width at the bottom of the screen. */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, so each window step is guarded.
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // Removing the default window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void pickPictures() {
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(MAX_PICTURES - pictures.size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            // Each picked item is stored as its local file path, the form that the
                            // adapter, the preview and the listener all receive.
                            pictures.add(media.getRealPath());
                        }
                        pictureAdapter.notifyDataSetChanged();
                        showAddPicture();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /** The add button shows while fewer than MAX_PICTURES are picked. */
    private void showAddPicture() {
        binding.addPictureIv.setVisibility(pictures.size() < MAX_PICTURES ? View.VISIBLE : View.GONE);
    }

    /**
     * A single callback for the send button, which runs before the dialog decides whether to
     * close.
     */
    public interface OnPopClickListener {
        /**
         * @param text       输入的问题文字（可能为空）
         * @param imagePaths 所选图片的本地路径（可能为空）
         */
        void onContain(String text, List<String> imagePaths);
    }
}
