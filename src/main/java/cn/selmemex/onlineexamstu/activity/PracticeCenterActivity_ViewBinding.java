/*
 * Connects a PracticeCenterActivity to its layout. The constructor finds each required view by id
 * and writes the display views into the activity's fields. It also gives eight tappable views
 * debounced listeners that all forward to the activity's one onClick, which must tell them apart
 * by view id. Three of the tappable views, the next and previous buttons and the answer switch,
 * are also stored as fields. unbind clears every field and listener it set and must be called at
 * most once; afterwards the activity's view fields are null.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

/**
 * Binds the practice screen's title, timer, resource tabs, file viewer and bottom sheet; the
 * buttons call onClick.
 */
public class PracticeCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null state to reject a second call.
   */
  private PracticeCenterActivity target;

  /**
   * The click-view fields below keep a reference to every view given a listener, including those
   * never exposed on the activity, so unbind can remove the listeners.
   */
  private View backImgView;

  private View descriptionImgView;

  private View nextBtnView;

  private View previousBtnView;

  private View switchResourceView;

  private View switchAnswerView;

  private View topicSelectImgView;

  private View msgImgView;

  public PracticeCenterActivity_ViewBinding(PracticeCenterActivity target) {
    // Looks up views from the decor view, so setContentView must have run first. Every lookup here
    // is required and fails with an exception naming the field if the id is absent.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous listener captures it; those listeners keep the
   * activity reachable from its views until unbind replaces them with null.
   */
  public PracticeCenterActivity_ViewBinding(final PracticeCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each description string only labels the exception thrown when the view is missing or, for
    // the typed lookups, has a different class than the field expects.
    target.clockImg = Utils.findRequiredViewAsType(source, R.id.clock_img, "field 'clockImg'", ImageView.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerText'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.timerTipsTv = Utils.findRequiredViewAsType(source, R.id.timer_tips_tv, "field 'timerTipsTv'", TextView.class);
    target.practice_answer = Utils.findRequiredViewAsType(source, R.id.practice_answer, "field 'practice_answer'", TextView.class);
    target.switchRadioGroup = Utils.findRequiredViewAsType(source, R.id.switch_radiogroup, "field 'switchRadioGroup'", RadioGroup.class);
    target.tabDivider = Utils.findRequiredViewAsType(source, R.id.tab_divider, "field 'tabDivider'", View.class);
    target.resourceTab = Utils.findRequiredViewAsType(source, R.id.resource_tab, "field 'resourceTab'", RadioGroup.class);
    target.practice_comment_line = Utils.findRequiredViewAsType(source, R.id.practice_comment_line, "field 'practice_comment_line'", LinearLayout.class);
    target.fileViewer = Utils.findRequiredViewAsType(source, R.id.file_viewer, "field 'fileViewer'", LinearLayout.class);
    target.grey_line = Utils.findRequiredViewAsType(source, R.id.grey_line, "field 'grey_line'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.bottom_sheet_recycler = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_recycler, "field 'bottom_sheet_recycler'", RecyclerView.class);
    target.bottom_sheet_title = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_title, "field 'bottom_sheet_title'", TextView.class);
    // Views bound only for clicks are fetched untyped, since nothing is stored on the activity for
    // them.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.description_img, "method 'onClick'");
    descriptionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view that is both a field and a click source is fetched once and then cast, so the field
    // and the listener refer to the same object; castView throws if the layout puts a non-Button
    // here.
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
    view = Utils.findRequiredView(source, R.id.switch_resource, "method 'onClick'");
    switchResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The answer switch is the one tappable view typed as a RadioButton; its click goes to onClick
    // like the plain image views.
    view = Utils.findRequiredView(source, R.id.switch_answer, "field 'switchAnswer' and method 'onClick'");
    target.switchAnswer = Utils.castView(view, R.id.switch_answer, "field 'switchAnswer'", RadioButton.class);
    switchAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_select_img, "method 'onClick'");
    topicSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_img, "method 'onClick'");
    msgImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that once this line runs, any later unbind call throws, even if
    // a step below fails.
    this.target = null;

    target.clockImg = null;
    target.timerText = null;
    target.title_tv = null;
    target.timerTipsTv = null;
    target.practice_answer = null;
    target.switchAnswer = null;
    target.switchRadioGroup = null;
    target.tabDivider = null;
    target.resourceTab = null;
    target.practice_comment_line = null;
    target.fileViewer = null;
    target.grey_line = null;
    target.progress_bar = null;
    target.previous_btn = null;
    target.next_btn = null;
    target.bottom_sheet_recycler = null;
    target.bottom_sheet_title = null;

    // Removing the listeners drops the anonymous objects that capture the activity, so views that
    // outlive the activity no longer reach it.
    backImgView.setOnClickListener(null);
    backImgView = null;
    descriptionImgView.setOnClickListener(null);
    descriptionImgView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    previousBtnView.setOnClickListener(null);
    previousBtnView = null;
    switchResourceView.setOnClickListener(null);
    switchResourceView = null;
    switchAnswerView.setOnClickListener(null);
    switchAnswerView = null;
    topicSelectImgView.setOnClickListener(null);
    topicSelectImgView = null;
    msgImgView.setOnClickListener(null);
    msgImgView = null;
  }
}
