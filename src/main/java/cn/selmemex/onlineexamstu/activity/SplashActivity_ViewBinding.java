/*
 * Connects a SplashActivity to its layout. The constructor stores six views in the activity's
 * fields and gives two of them, the countdown area and the enter button, debounced listeners that
 * forward to the activity's onClick. unbind clears the fields and both listeners, and may run only
 * once.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.ui.view.AutoScrollViewPager;

/**
 * Binds the splash views and routes taps on the countdown area and the enter button to
 * onClick. Views are looked up in the window's decor view, so the content view must be set first.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a second unbind finds it null and throws.
   */
  private SplashActivity target;

  /**
   * Kept so unbind can remove the listener even though the same view is also on the activity.
   */
  private View splashTimeLlView;

  private View splashEnterBtnView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.splashRl = Utils.findRequiredViewAsType(source, R.id.splash_rl, "field 'splashRl'", RelativeLayout.class);
    // The pager is typed as AutoScrollViewPager, so the layout must use that class at splash_vp or
    // the lookup throws.
    target.splashVp = Utils.findRequiredViewAsType(source, R.id.splash_vp, "field 'splashVp'", AutoScrollViewPager.class);
    target.splashDotLl = Utils.findRequiredViewAsType(source, R.id.splash_dot_ll, "field 'splashDotLl'", LinearLayout.class);
    target.splashTimeTv = Utils.findRequiredViewAsType(source, R.id.splash_time_tv, "field 'splashTimeTv'", TextView.class);
    // Fetched once and cast to LinearLayout, so the activity's splashTimeLl field and the click
    // source are the same view; castView throws on any other type.
    view = Utils.findRequiredView(source, R.id.splash_time_ll, "field 'splashTimeLl' and method 'onClick'");
    target.splashTimeLl = Utils.castView(view, R.id.splash_time_ll, "field 'splashTimeLl'", LinearLayout.class);
    splashTimeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_enter_btn, "field 'splashEnterBtn' and method 'onClick'");
    target.splashEnterBtn = Utils.castView(view, R.id.splash_enter_btn, "field 'splashEnterBtn'", Button.class);
    splashEnterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call throws instead of clearing them again.
    this.target = null;

    target.splashRl = null;
    target.splashVp = null;
    target.splashDotLl = null;
    target.splashTimeLl = null;
    target.splashEnterBtn = null;
    target.splashTimeTv = null;

    // Removing the listeners drops the anonymous objects that capture the activity.
    splashTimeLlView.setOnClickListener(null);
    splashTimeLlView = null;
    splashEnterBtnView.setOnClickListener(null);
    splashEnterBtnView = null;
  }
}
