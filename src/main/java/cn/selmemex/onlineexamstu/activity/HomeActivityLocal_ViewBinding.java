/*
 * Connects the home screen's views to HomeActivityLocal's fields and sends taps on the scan and
 * user-info icons to onViewClicked. The constructor finds each view by id and casts it to its
 * field's type. The two clickable icons are also kept privately, because unbind clears the
 * target's fields before it removes their listeners. unbind may be called once; a second call
 * throws.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.ui.view.NoScrollViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the home screen's title bar, pager, tab bar and tab cover; the scan and user icons call
 * onViewClicked.
 */
public class HomeActivityLocal_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means the bindings are already gone.
   */
  private HomeActivityLocal target;

  /**
   * Private copy, used after unbind has nulled target.qrcodeScanIv so the listener can still be
   * removed.
   */
  private View qrcodeScanIvView;

  private View userInfoIvView;

  public HomeActivityLocal_ViewBinding(HomeActivityLocal target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivityLocal_ViewBinding(final HomeActivityLocal target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view is not of the given class.
    target.tabAlphaV = Utils.findRequiredViewAsType(source, R.id.tab_alpha_v, "field 'tabAlphaV'", View.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.homeModuleVp = Utils.findRequiredViewAsType(source, R.id.home_module_vp, "field 'homeModuleVp'", NoScrollViewPager.class);
    target.homeModuleTb = Utils.findRequiredViewAsType(source, R.id.home_module_tb, "field 'homeModuleTb'", TabLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
    // The view is found as a plain View first so one reference serves the cast field, the listener
    // and the private copy.
    view = Utils.findRequiredView(source, R.id.qrcode_scan_iv, "field 'qrcodeScanIv' and method 'onViewClicked'");
    target.qrcodeScanIv = Utils.castView(view, R.id.qrcode_scan_iv, "field 'qrcodeScanIv'", ImageView.class);
    qrcodeScanIvView = view;
    // Debouncing drops a repeat tap that arrives before the previous one is handled, so
    // onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_iv, "field 'userInfoIv' and method 'onViewClicked'");
    target.userInfoIv = Utils.castView(view, R.id.user_info_iv, "field 'userInfoIv'", ImageView.class);
    userInfoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivityLocal target = this.target;
    // Refuses a second unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabAlphaV = null;
    target.titleBackIv = null;
    target.homeModuleVp = null;
    target.homeModuleTb = null;
    target.qrcodeScanIv = null;
    target.userInfoIv = null;
    target.titleTv = null;
    target.searchLl = null;

    // The listeners are removed so the icons no longer hold the anonymous classes that reference
    // the target.
    qrcodeScanIvView.setOnClickListener(null);
    qrcodeScanIvView = null;
    userInfoIvView.setOnClickListener(null);
    userInfoIvView = null;
  }
}
