/*
 * Shows the signed-in user's avatar, account and name from App.user, and lets the user replace the
 * avatar. Tapping the avatar opens a bottom dialog offering the gallery or the camera. Either
 * result is turned into a file path and passed to ClipPicActivity for clipping. The clipped file's
 * path comes back as "file_path" and is stored in uploadFilePath. UploadAvatarTask then uploads
 * that file with Logic.get().setHeadImg. On success it saves the user objects to files, shows the
 * new image and posts an AvarEvent. The uploadAvatarTask field is kept so a new upload starts only
 * when no earlier one is still running.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.SetHeadImgRet;
import cn.selmemex.onlineexamstu.event.AvarEvent;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.dialog.CustomDialogHelper;
import cn.selmemex.onlineexamstu.ui.view.CircleImageView;
import cn.selmemex.onlineexamstu.utils.CommUtil;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.ImageLoader;
import cn.selmemex.onlineexamstu.utils.ProgressTask;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends BaseActivity {
    private static final String TAG = PersonalInfoActivity.class.getSimpleName();
    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.account_tv)
    TextView accountTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.school_tv)
    TextView schoolTv;
    @BindView(R.id.grade_tv)
    TextView gradeTv;
    @BindView(R.id.class_tv)
    TextView classTv;
    /**
     * Kept so onActivityResult can check the status and start an upload only if none exists or the
     * last one has FINISHED.
     */
    private AsyncTask<?, ?, ?> uploadAvatarTask;
    /**
     * Must be set before UploadAvatarTask runs: both its getData and its onLoadFinished build a
     * File from it.
     */
    private String uploadFilePath;
    /**
     * Built lazily on the first avatar tap, then reused.
     */
    private CustomDialogHelper customDialogHelper;
    /**
     * Each choice dismisses the dialog first; the gallery and camera choices also require
     * CommUtil.checkSdCardExist to pass before the picker or camera is launched.
     */
    private View.OnClickListener picSelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_from_album: // 选择本地照片
                    customDialogHelper.dismiss();
                    if (CommUtil.checkSdCardExist()) {
                        selectFromAlbum();
                    } else {
                        ToastUtil.show(context, "未检测到sd卡");
                    }
                    break;
                case R.id.take_photo: // 拍照
                    customDialogHelper.dismiss();
                    if (CommUtil.checkSdCardExist()) {
                        takePhoto();
                    } else {
                        ToastUtil.show(context, "未检测到sd卡");
                    }
                    break;
                case R.id.cancel:
                    customDialogHelper.dismiss();
                    break;
            }
        }
    };
    private final int SELECT_LOCAL_PIC = 3;
    /**
     * Shares the value 6 with CROP_FROM_IMAGE_FILE; the result switch has a case only for
     * SELECT_PIC_KITKAT, so any result with code 6 is handled as a finished clip.
     */
    private final int SELECT_PIC_KITKAT = 6; // 照片剪切标记
    private final int PICK_FROM_CAMERA = 4;
    private final int CROP_FROM_CAMERA = 5;
    private final int CROP_FROM_IMAGE_FILE = 6;
    private File picFile = null;
    private Uri mImageCaptureUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // 将strictmode策略应用于主程序
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);
        setView();
    }

    private void setView() {
        // 设置头像
        ImageLoader.showImageView(context, App.user.getHeadimgurl(), avatarIv, R.mipmap.default_avatar);
        accountTv.setText(App.user.getUsername());
        nameTv.setText(App.user.getName());
    }

    @OnClick({R.id.back_iv, R.id.avatar_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.avatar_rl:
                if (customDialogHelper == null) {
                    initPicSelectDialog();
                }
                customDialogHelper.show();
                break;
        }
    }

    /**
     * 初始化图片选择dialog
     */
    private void initPicSelectDialog() {
        // Inflated with a null root, then attached by the dialog helper with full-width,
        // wrap-height params.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.menu_from_buttom, null);
        dialogView.findViewById(R.id.take_photo).setOnClickListener(picSelClickListener);
        dialogView.findViewById(R.id.select_from_album).setOnClickListener(picSelClickListener);
        dialogView.findViewById(R.id.cancel).setOnClickListener(picSelClickListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        customDialogHelper = new CustomDialogHelper(this, R.style.MyDialogStyle);
        customDialogHelper.setContentView(dialogView, params);
    }

    private void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any image MIME type; the chooser lets the user pick which app supplies it.
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), SELECT_LOCAL_PIC);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        /** 检查文件夹是否存在，不存在则自动创建 */
        File file = new File(Constants.BASE_IMAGE_DIR);
        // A newly created directory is empty; otherwise a leftover avatar_ori.png is deleted so
        // the camera writes a fresh file.
        if (!file.exists()) {
            file.mkdirs();
        } else {
            file = new File(Constants.BASE_IMAGE_DIR + "/" + "avatar_ori.png");
            if (file.exists()) {
                file.delete();
            }
        }
        mImageCaptureUri = Uri.parse("file://" + Constants.BASE_IMAGE_DIR + "/" + "avatar_ori.png");
        if (Build.VERSION.SDK_INT > 23) {
            Uri fileUri = FileProvider.getUriForFile(this, getString(R.string.install_apk_path),
                    new File(Constants.BASE_IMAGE_DIR + "/" + "avatar_ori.png"));
            this.grantUriPermission(this.getPackageName(), fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        }

        // ActivityNotFoundException means no camera app handled the intent; any other exception is
        // reported as a possibly disabled camera permission.
        try {
            startActivityForResult(intent, PICK_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {
            Log.v("wdk", "wdk-touxiang", e);
            ToastUtil.show(context, "异常！" + e.getMessage());
            return;
        } catch (Exception e) {
            ToastUtil.show(PersonalInfoActivity.this, "请确认相机权限是否被禁用，如禁用请打开权限");
            e.printStackTrace();
            return;
        }

    }

    // 照片剪辑
    private void cropPic(Uri data) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(data, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 600);
            intent.putExtra("outputY", 600);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, data);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, CROP_FROM_CAMERA);
        } catch (Exception e) {
            Log.v("wdk", "wdk-touxiang02", e);
        } catch (Error e) {
            Log.v("wdk", "wdk-touxiang_x", e);
        }
    }

    private void cropPic2(String data) {
        ClipPicActivity.start(this, data, SELECT_PIC_KITKAT, true, 1);
    }

    private void saveMyBitmap(Bitmap mBitmap) {
        // createNewFile leaves an existing avatar.png in place, and FileOutputStream then
        // truncates it before the PNG is written.
        picFile = new File(Constants.BASE_IMAGE_DIR, "avatar.png");
        try {
            picFile.createNewFile();
            FileOutputStream fOut = null;
            fOut = new FileOutputStream(picFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("wdk", "wdk-touxiang03", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, returns before the
        // request code is looked at.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                // 点击的是返回或者其他按钮，直接将Result_CANCELED 或者 RESULT_FIRST_USER 直接返回
                return;
        }
        switch (requestCode) {
            case SELECT_LOCAL_PIC: // 照片选择
                try {
                    Log.d(TAG, "uri=" + data.getData());
                    // The gallery returns a content URI, which CustomUtil.getPath turns into a
                    // file path for ClipPicActivity; a null intent or URI throws here and is
                    // reported as a storage-permission toast.
                    String path = CustomUtil.getPath(getApplicationContext(), data.getData());
                    Log.d(TAG, "path=" + path);
                    cropPic2(path);
                } catch (Exception e) {
                    ToastUtil.show(PersonalInfoActivity.this, "请在设置中打开应用所需读取SD卡的权限");
                    e.printStackTrace();
                }
                break;
            case PICK_FROM_CAMERA: // 拍照
                try {
                    Log.v("wdk", "wdk-touxiang-PICK_FROM_CAMERA");
                    // The camera was told to write to a fixed path, so that path is passed on
                    // directly instead of reading the result intent, which may carry no data.
                    cropPic2(Constants.BASE_IMAGE_DIR + File.separator + "avatar_ori.png");
                } catch (Exception e) {
                    ToastUtil.show(PersonalInfoActivity.this, "请在设置中打开应用所需读取SD卡的权限");
                    e.printStackTrace();
                }
                break;
            case CROP_FROM_CAMERA:
                Log.v("wdk", "wdk-touxiang-CROP_FROM_CAMERA");
                if (data == null) {
                    return;
                }
                Bundle extras = null;
                try {
                    extras = data.getExtras();
                    // Reads the bitmap from the "data" extra and writes it to avatar.png before
                    // the upload guard is checked.
                    Bitmap photo = extras.getParcelable("data");
                    /** 保存图片 */
                    saveMyBitmap(photo);
                    // A second result that arrives while an upload is still running is dropped
                    // rather than queued.
                    if (uploadAvatarTask == null || uploadAvatarTask.getStatus() == AsyncTask.Status.FINISHED) { // 避免重复上传
                        uploadAvatarTask = new UploadAvatarTask(context).execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d(TAG, "touxiang", e.getMessage());
                }
                break;
            case SELECT_PIC_KITKAT: // 图片裁剪完成
                // ClipPicActivity returns the clipped image's path in the "file_path" extra; the
                // upload reads it from this field.
                uploadFilePath = data.getStringExtra("file_path");
                if (uploadAvatarTask == null || uploadAvatarTask.getStatus() == AsyncTask.Status.FINISHED) { // 避免重复上传
                    uploadAvatarTask = new UploadAvatarTask(context).execute();
                }
                break;
        }

    }

    /**
     * 上传头像
     */
    private class UploadAvatarTask extends ProgressTask<SetHeadImgRet> {
        protected UploadAvatarTask(Context context) {
            super(context, false);
        }

        @Override
        protected SetHeadImgRet getData() throws Exception {
            // Sends the file at uploadFilePath through Logic.get().setHeadImg; the returned
            // SetHeadImgRet is passed to onLoadFinished.
            return Logic.get().setHeadImg(new File(uploadFilePath), -1);
        }

        @Override
        protected void onLoadFinished(SetHeadImgRet result) {
            if (cn.selmemex.onlineexamstu.entity.Result.checkResult(PersonalInfoActivity.this, result, true)) {
                // Only after Result.checkResult accepts the response are App.user and App.userData
                // written to the "user" and "user_data" files.
                FileUtil.saveObjectToFile(context, "user", App.user); // 保存数据到文件
                FileUtil.saveObjectToFile(context, "user_data", App.userData); // 保存数据到文件
                ToastUtil.show(context, "成功");

                // Shows the local file at once instead of reloading it by URL; the AvarEvent
                // carries the same path to other EventBus subscribers.
                Uri uri = Uri.fromFile(new File(uploadFilePath));
                avatarIv.setImageURI(uri);
                EventBus.getDefault().post(new AvarEvent(uploadFilePath));
            }
        }
    }
}
