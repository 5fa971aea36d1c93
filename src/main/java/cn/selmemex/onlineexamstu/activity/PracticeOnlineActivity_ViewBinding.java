/*
 * Connects a PracticeOnlineActivity to its layout. The constructor finds each required view by id
 * and stores the display views in the activity, including the bottom sheet container under the
 * field named view. It gives eight tappable views debounced listeners that all forward to the
 * activity's single onClick. Four of those, back_img, explain_img and the next and previous
 * buttons, are also kept as fields. unbind clears all twenty-two fields and eight listeners and
 * may run only once.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the online practice screen's views (tabs, question, bottom sheet, timer, explanation
 * overlay); the buttons call onClick.
 */
public class PracticeOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state is what rejects a second unbind.
   */
  private PracticeOnlineActivity target;

  /**
   * These eight fields hold every view that received a listener, including the four never stored
   * on the activity, so unbind can detach them all.
   */
  private View backImgView;

  private View descriptionImgView;

  private View resourceSubVView;

  private View explainImgView;

  private View closeTvView;

  private View nextBtnView;

  private View previousBtnView;

  private View topicSelectImgView;

  public PracticeOnlineActivity_ViewBinding(PracticeOnlineActivity target) {
    // Lookups start from the decor view, so setContentView must come first; a missing id throws,
    // naming the field or method in the message.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it; through them the views keep the
   * activity reachable until unbind removes them.
   */
  public PracticeOnlineActivity_ViewBinding(final PracticeOnlineActivity target, View source) {
    this.target = target;

    View view;
    // Each plain lookup checks both presence and class, so a view of a type other than the field's
    // fails here, not at first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.popRecycler = Utils.findRequiredViewAsType(source, R.id.pop_recycler, "field 'popRecycler'", RecyclerView.class);
    // The bottom_sheet layout is bound to the field named view, so target.view here is not the
    // local variable view used below.
    target.view = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'view'", LinearLayout.class);
    target.description_tv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'description_tv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.grey_line = Utils.findRequiredViewAsType(source, R.id.grey_line, "field 'grey_line'", LinearLayout.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
    target.fileViewer = Utils.findRequiredViewAsType(source, R.id.file_viewer, "field 'fileViewer'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.bottom_sheet_title = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_title, "field 'bottom_sheet_title'", TextView.class);
    target.bottom_sheet_recycler = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_recycler, "field 'bottom_sheet_recycler'", RecyclerView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerText'", TextView.class);
    target.timer_lin = Utils.findRequiredViewAsType(source, R.id.timer_lin, "field 'timer_lin'", LinearLayout.class);
    target.countdown_tip = Utils.findRequiredViewAsType(source, R.id.countdown_tip, "field 'countdown_tip'", LinearLayout.class);
    target.resourceParentRl = Utils.findRequiredViewAsType(source, R.id.resource_parent_rl, "field 'resourceParentRl'", LinearLayout.class);
    // Fetched untyped, then cast to ImageView, so the same object serves as field and click
    // source; castView throws if the layout type differs.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'back_img' and method 'onClick'");
    target.back_img = Utils.castView(view, R.id.back_img, "field 'back_img'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only receive clicks are never cast, so their type in the layout is not checked.
    view = Utils.findRequiredView(source, R.id.description_img, "method 'onClick'");
    descriptionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resource_sub_v, "method 'onClick'");
    resourceSubVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.explain_img, "field 'explain_img' and method 'onClick'");
    // explain_img is bound as a TextView; castView would throw if the layout declared another
    // type.
    target.explain_img = Utils.castView(view, R.id.explain_img, "field 'explain_img'", TextView.class);
    explainImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view only forwards its click; what it does is decided in the activity's onClick.
    view = Utils.findRequiredView(source, R.id.close_tv, "method 'onClick'");
    closeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // next_btn and previous_btn are both stored and clickable, so the activity reaches them
    // through the field and receives their taps through onClick.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'onClick'");
    target.next_btn = Utils.castView(view, R.id.next_btn, "field 'next_btn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_btn, "field 'previous_btn' and method 'onClick'");
    target.previous_btn = Utils.castView(view, R.id.previous_btn, "field 'previous_btn'", Button.class);
    previousBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last tappable view; it is only a click source and has no field.
    view = Utils.findRequiredView(source, R.id.topic_select_img, "method 'onClick'");
    topicSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so even if a later line throws, calling unbind again reports
    // already cleared.
    this.target = null;

    target.back_img = null;
    target.title = null;
    target.popRecycler = null;
    target.explain_img = null;
    // Clears the bottom sheet container bound from bottom_sheet.
    target.view = null;
    target.description_tv = null;
    target.tabLayout = null;
    target.recycler = null;
    target.grey_line = null;
    target.answerLayout = null;
    target.fileViewer = null;
    target.nestedScrollView = null;
    target.progress_bar = null;
    target.bottom_sheet_title = null;
    target.bottom_sheet_recycler = null;
    target.title_tv = null;
    target.next_btn = null;
    target.previous_btn = null;
    target.timerText = null;
    target.timer_lin = null;
    target.countdown_tip = null;
    target.resourceParentRl = null;

    // Replacing each listener with null drops the captured activity from views that may outlive
    // it.
    backImgView.setOnClickListener(null);
    backImgView = null;
    descriptionImgView.setOnClickListener(null);
    descriptionImgView = null;
    resourceSubVView.setOnClickListener(null);
    resourceSubVView = null;
    explainImgView.setOnClickListener(null);
    explainImgView = null;
    closeTvView.setOnClickListener(null);
    closeTvView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    previousBtnView.setOnClickListener(null);
    previousBtnView = null;
    topicSelectImgView.setOnClickListener(null);
    topicSelectImgView = null;
  }
}
