/*
 * Shows the load-more state of a list: each IFooterCallBack state callback sets the spinner and
 * hint text through one helper, and the footer starts in the ready state.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * The load-more footer of the homework list (XRefreshView.setCustomFooterView): a spinner while
 * the next page loads and a line of text for each state of the pull-up.
 */
public class CustomFooterView extends LinearLayout implements IFooterCallBack {

    private static final String TAG = "CustomFooterView";

    private ProgressBar progressBar;
    private TextView hintTv;

    public CustomFooterView(Context context) {
        super(context);
        // Inflated into this layout itself, so the two ids can be found on it next.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_footer, this, true);
        progressBar = findViewById(R.id.custom_footer_pb);
        hintTv = findViewById(R.id.custom_footer_tv);
        onStateReady();
    }

    @Override
    public void onStateReady() {
        showState(false, "上拉加载更多");
    }

    @Override
    public void onReleaseToLoadMore() {
        showState(false, "松开加载更多");
    }

    @Override
    public void onStateLoading() {
        showState(true, "正在加载...");
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        showState(false, "加载完成");
        // With hideFooter true the footer goes away until the next state callback shows it again.
        if (hideFooter) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateComplete() {
        showState(false, "已无更多数据");
    }

    private void showState(boolean loading, String hint) {
        // Every state makes the footer visible, undoing a hide from onStateFinish.
        setVisibility(View.VISIBLE);
        // The spinner appears only while loading; other states show the text alone.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        hintTv.setText(hint);
    }
}
