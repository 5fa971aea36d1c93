/*
 * Answers a web page's file input with the camera, the gallery or a file manager. The static
 * callbacks and photoPath are shared across instances. The page's chooser stores a callback, an
 * instance launches an activity for result under one of three request codes, and the hosting
 * activity later hands the result to that callback. cancelCallbacks is the only place here that
 * answers and clears the callbacks.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.BaseActivity;

/**
 * 网页选择文件时的拍照 / 选图。
 * <p>
 * 网页的文件选择回调先存进 {@link #mFilePathCallback}（新接口）或 {@link #mFilePathCallback4}
 * （旧接口），再由本类打开相机或相册；界面在 onActivityResult 里按请求码把结果交给回调：
 * {@link #REQUEST_TAKE_PHOTO} 拍照（照片在 {@link #photoPath}），{@link #REQUEST_PICK_PHOTO} 相册，
 * {@link #REQUEST_FILE_MANAGER} 文件管理器。
 */
public class PickPhotoUtil {

    /**
     * These codes must stay distinct from any other request codes the hosting activity handles in
     * onActivityResult.
     */
    public static final int REQUEST_TAKE_PHOTO = 272;
    public static final int REQUEST_PICK_PHOTO = 273;
    public static final int REQUEST_FILE_MANAGER = 274;

    /** 网页（Android 5.0 起）的文件选择回调 */
    public static ValueCallback<Uri[]> mFilePathCallback;
    /** 网页（旧接口 openFileChooser）的文件选择回调 */
    public static ValueCallback<Uri> mFilePathCallback4;
    /** 最近一次拍照或选中的图片路径 */
    public static String photoPath;

    private final BaseActivity activity;

    public PickPhotoUtil(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 弹出“拍照 / 从相册选择 / 取消”。取消或关闭时把空结果交给等待中的回调，网页下次还能再选。
     */
    public void promptDialog() {
        // A one-element array lets the anonymous listeners share a flag. Tapping an item also
        // dismisses the dialog, so chosen must be set in onClick before onDismiss reads it.
        final boolean[] chosen = {false};
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index: 0 camera, 1 gallery, 2 cancel. Choosing 2
                        // leaves chosen false, so the dismiss handler answers the callbacks.
                        if (which == 0) {
                            chosen[0] = true;
                            takePhoto();
                        } else if (which == 1) {
                            chosen[0] = true;
                            pickPhoto();
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!chosen[0]) {
                            cancelCallbacks();
                        }
                    }
                })
                .show();
    }

    /**
     * 打开系统文件管理器选择任意文件。
     */
    public void openFileManager() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Accepts any MIME type. CATEGORY_OPENABLE limits results to content that can be opened as
        // a stream.
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_MANAGER);
    }

    private void takePhoto() {
        // App-specific external pictures directory, which needs no storage permission to write.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Saved before launch because the camera writes straight into this file, and the result is
        // later read back from photoPath.
        photoPath = photo.getAbsolutePath();
        // The camera app gets a content Uri from the FileProvider whose authority is the
        // install_apk_path string, since a file Uri cannot be shared with another app.
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.install_apk_path), photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Gives the camera app temporary read and write access to that Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * Sends null to each waiting callback so the WebView's chooser request completes and the page
     * can choose again. Each callback is cleared so it is answered only once.
     */
    private static void cancelCallbacks() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(null);
            mFilePathCallback4 = null;
        }
    }
}
