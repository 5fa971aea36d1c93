/*
 * Lets a tester replace the H5 server address: the field starts with Server.URL_BASE_SERVER_WEB,
 * and saving checks for input, strips trailing slashes, writes the static field and closes the
 * screen.
 */
package cn.selmemex.onlineexamstu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

/**
 * H5 测试：修改 H5 页面的服务器地址 Server.URL_BASE_SERVER_WEB（运行期可替换，只在本次运行有效）。
 */
public class WebUrlEditActivity extends BaseActivity {

    private static final String TAG = "WebUrlEditActivity";

    private EditText webUrlEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_url_edit);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        webUrlEt = findViewById(R.id.web_url_et);
        webUrlEt.setText(Server.URL_BASE_SERVER_WEB);
        // Puts the cursor after the prefilled address so typing appends to it.
        webUrlEt.setSelection(webUrlEt.getText().length());

        findViewById(R.id.title_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = webUrlEt.getText().toString().trim();
                // Trimming first means a field of only spaces is refused as empty.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.show(context, "请输入地址");
                    return;
                }
                // 去掉末尾的 "/"，各处都是 URL_BASE_SERVER_WEB + "/..." 拼接
                while (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                // Writing the shared static field is how the new address reaches other screens;
                // nothing is stored to disk here.
                Server.URL_BASE_SERVER_WEB = url;
                ToastUtil.show(context, "已保存");
                finish();
            }
        });
    }
}
