/*
 * Binds the notice detail screen. The constructor finds five views by id under the source view and
 * stores them in the activity's fields. It then attaches debounced click listeners to the back,
 * delete and modify views, and all three call the activity's one onClick. unbind undoes both steps
 * once, and the three listener views are kept in fields so it can do so.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.ui.view.SubGridView;

public class TNoticeDetailActivity_ViewBinding implements Unbinder {
  private TNoticeDetailActivity target;

  private View titleBackView;
  private View noticeDeleteBtnView;
  private View noticeModifyBtnView;

  /**
   * Uses the window's decor view as the root, so it only finds the views once setContentView has
   * run.
   */
  public TNoticeDetailActivity_ViewBinding(TNoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TNoticeDetailActivity_ViewBinding(final TNoticeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is absent or the view is not of the
    // given class, so a layout change fails here rather than later as a null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.noticeTitleTv = Utils.findRequiredViewAsType(source, R.id.notice_title_tv, "field 'noticeTitleTv'", TextView.class);
    target.noticeTimeTv = Utils.findRequiredViewAsType(source, R.id.notice_time_tv, "field 'noticeTimeTv'", TextView.class);
    target.noticeContentTv = Utils.findRequiredViewAsType(source, R.id.notice_content_tv, "field 'noticeContentTv'", TextView.class);
    target.picGv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'picGv'", SubGridView.class);
    View view;
    // All three views call the same onClick, so the activity must tell them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_delete_btn, "method 'onClick'");
    noticeDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_modify_btn, "method 'onClick'");
    noticeModifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TNoticeDetailActivity target = this.target;
    // Allows a single unbind; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.noticeTitleTv = null;
    target.noticeTimeTv = null;
    target.noticeContentTv = null;
    target.picGv = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    noticeDeleteBtnView.setOnClickListener(null);
    noticeDeleteBtnView = null;
    noticeModifyBtnView.setOnClickListener(null);
    noticeModifyBtnView = null;
  }
}
