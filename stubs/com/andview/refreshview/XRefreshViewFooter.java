/* Stand-in for XRefreshView (com.andview.refreshview), which the registry does not serve: only the members the app calls. */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * The stock load-more footer: a small spinner and a line of text that follow the load-more state.
 */
public class XRefreshViewFooter extends LinearLayout implements IFooterCallBack {
    private static final String TAG = "XRefreshViewFooter";

    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    public XRefreshViewFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(8);
        addView(mProgressBar, progressParams);

        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setTextColor(Color.parseColor("#909399"));
        addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        onStateReady();
    }

    @Override
    public void onStateReady() {
        show(false, "上拉加载更多");
    }

    @Override
    public void onReleaseToLoadMore() {
        show(false, "松开加载更多");
    }

    @Override
    public void onStateLoading() {
        show(true, "正在加载...");
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        // More can be loaded again; with hideFooter the row hides until the next state.
        show(false, "上拉加载更多");
        if (hideFooter) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onStateComplete() {
        show(false, "没有更多数据了");
    }

    private void show(boolean loading, String hint) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mHintView.setText(hint);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
