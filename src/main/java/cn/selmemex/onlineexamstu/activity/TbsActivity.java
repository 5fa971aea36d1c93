/*
 * Shows a downloaded file in an embedded TbsReaderView and can hand it to another app instead.
 * onCreate reads the title, name and path extras, adds the reader to preview_rl and calls
 * displayFile, which opens the file only if it exists and the reader supports its extension.
 * openByOther builds a view intent for the same path, and onDestroy stops the reader.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.ants.util.OpenFileUtil;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 文件预览：用 TBS 阅读器打开已下载的文件（extras "title"、"fileName"、"filePath"），
 * 也可以用其他应用打开。
 */
public class TbsActivity extends BaseActivity {

    private static final String TAG = "TbsActivity";

    @BindView(R.id.preview_rl)
    RelativeLayout preview_rl;
    @BindView(R.id.share_btn)
    TextView share_btn;
    @BindView(R.id.title_back_iv)
    ImageView title_back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.share_linear)
    LinearLayout share_linear;

    private TbsReaderView mTbsReaderView;
    /**
     * Set once in onCreate from the "filePath" extra and shared by displayFile and openByOther; it
     * is null when the extra is absent.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String fileName = intent.getStringExtra("fileName");
        filePath = intent.getStringExtra("filePath");
        // 标题用文件名，没有时用传入的标题
        title_tv.setText(TextUtils.isEmpty(fileName) ? title : fileName);

        title_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openByOther();
            }
        });

        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                Logger.d(TAG, "onCallBackAction", "actionType=" + actionType);
            }
        });
        preview_rl.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Must run after the reader is added to the layout and filePath is set, since displayFile
        // uses both.
        displayFile();
    }

    private void displayFile() {
        // An empty path and a path to a file that no longer exists both end here: the share bar is
        // hidden so no other app is offered a file that isn't there.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            share_linear.setVisibility(View.GONE);
            ToastUtil.show(context, "文件不存在");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // tempPath points the reader at the external storage root for its working files.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // 阅读器只认扩展名
        String format = filePath.substring(filePath.lastIndexOf(".") + 1);
        // preOpen tells whether the reader can show this format; openFile is only called when it
        // can.
        if (mTbsReaderView.preOpen(format, false)) {
            mTbsReaderView.openFile(bundle);
        } else {
            ToastUtil.show(context, "暂不支持预览该类型文件，请用其他应用打开");
        }
    }

    /**
     * 用其他应用打开文件
     */
    private void openByOther() {
        Intent intent = OpenFileUtil.getOpenFileIntent(this, filePath);
        //判断打开文件的Activity是否存在
        if (OpenFileUtil.isIntentExist(this, intent)) {
            // Reached only when some app can take the intent, so startActivity does not fail with
            // ActivityNotFoundException.
            startActivity(intent);
        } else {
            ToastUtil.show(this, "该文件不支持打开");
        }
    }

    @Override
    protected void onDestroy() {
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        super.onDestroy();
    }
}
