/*
 * Connects the bridge web screen's views to JsBridgeActivity's fields and sends taps on back, the
 * course bar and the selector cover to onViewClicked. The constructor finds each view by id under
 * the source root and casts it to its field's type. The three clickable views are also kept
 * privately so unbind can remove their listeners after it has cleared the target's fields. unbind
 * may be called once.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Binds the bridge web view, title bar, course selector and full-screen container; back, the
 * course bar and the selector cover call onViewClicked.
 */
public class JsBridgeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws IllegalStateException.
   */
  private JsBridgeActivity target;

  /**
   * The back arrow has no field in the target, so this private reference is the only one unbind
   * can use to remove its listener.
   */
  private View backIvView;

  private View courseLlView;

  private View optionSelRlView;

  public JsBridgeActivity_ViewBinding(JsBridgeActivity target) {
    // Lookups start from the activity window's decor view, so any id in the whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public JsBridgeActivity_ViewBinding(final JsBridgeActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, when the id is missing or the view is not a BridgeWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.fullscreenCustomContent = Utils.findRequiredViewAsType(source, R.id.fullscreen_custom_content, "field 'fullscreenCustomContent'", FrameLayout.class);
    target.courseIv = Utils.findRequiredViewAsType(source, R.id.course_iv, "field 'courseIv'", ImageView.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'courseTv'", TextView.class);
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
    target.contentParentLl = Utils.findRequiredViewAsType(source, R.id.content_parent_ll, "field 'contentParentLl'", LinearLayout.class);
    // The field keeps its underscore name as declared in JsBridgeActivity; the quoted text must
    // match it for the error message.
    target.download_iv = Utils.findRequiredViewAsType(source, R.id.download_iv, "field 'download_iv'", ImageView.class);
    // Only a method is bound here, so the view is not cast or stored in the target.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Debouncing drops a repeat tap that arrives before the previous one is handled, so
    // onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The course bar is both stored in a field and made clickable, so onViewClicked has to tell it
    // apart from back and the cover by id.
    view = Utils.findRequiredView(source, R.id.course_ll, "field 'courseLl' and method 'onViewClicked'");
    target.courseLl = Utils.castView(view, R.id.course_ll, "field 'courseLl'", LinearLayout.class);
    courseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The selector cover forwards its taps to the same handler as well.
    view = Utils.findRequiredView(source, R.id.option_sel_rl, "field 'optionSelRl' and method 'onViewClicked'");
    target.optionSelRl = Utils.castView(view, R.id.option_sel_rl, "field 'optionSelRl'", RelativeLayout.class);
    optionSelRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JsBridgeActivity target = this.target;
    // Stops a second unbind from running on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleTv = null;
    target.courseLl = null;
    target.fullscreenCustomContent = null;
    target.courseIv = null;
    target.courseTv = null;
    target.courseRv = null;
    target.optionSelRl = null;
    target.contentParentLl = null;
    target.download_iv = null;

    // Removing each listener ends the views' hold on the listeners, and so on the target they
    // call.
    backIvView.setOnClickListener(null);
    backIvView = null;
    courseLlView.setOnClickListener(null);
    courseLlView = null;
    optionSelRlView.setOnClickListener(null);
    optionSelRlView = null;
  }
}
