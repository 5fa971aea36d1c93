/*
 * Connects the notice dialog's title, time, content and picture-grid views to its fields, and
 * routes taps on next_tv and close_iv to a single onViewClicked. That method gets the tapped view
 * and must tell the two apart by its id. Every lookup here is required, so the views must exist
 * under the given root when binding. unbind nulls the fields, removes both listeners and throws if
 * called a second time.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import cn.selmemex.onlineexamstu.ui.view.SubGridView;

/**
 * Binds the notice views in the dialog's decor view; close_iv (no field) and next_tv go to
 * onViewClicked.
 */
public class NoticeDetailDialog_ViewBinding implements Unbinder {
  private NoticeDetailDialog target;

  private View nextTvView;
  private View closeIvView;

  public NoticeDetailDialog_ViewBinding(NoticeDetailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailDialog_ViewBinding(final NoticeDetailDialog target, View source) {
    this.target = target;

    View view;
    target.noticeTitleTv = Utils.findRequiredViewAsType(source, R.id.notice_title_tv, "field 'noticeTitleTv'", TextView.class);
    target.noticeTimeTv = Utils.findRequiredViewAsType(source, R.id.notice_time_tv, "field 'noticeTimeTv'", TextView.class);
    target.noticeContentTv = Utils.findRequiredViewAsType(source, R.id.notice_content_tv, "field 'noticeContentTv'", TextView.class);
    // The picture grid must be a SubGridView; a view of another class under this id makes the cast
    // fail.
    target.picGv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'picGv'", SubGridView.class);
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon has no field on the dialog; its view is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTitleTv = null;
    target.noticeTimeTv = null;
    target.noticeContentTv = null;
    target.picGv = null;
    target.nextTv = null;

    nextTvView.setOnClickListener(null);
    nextTvView = null;
    // Both listeners are cleared so the views stop referring to the dialog through their
    // callbacks.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }
}
