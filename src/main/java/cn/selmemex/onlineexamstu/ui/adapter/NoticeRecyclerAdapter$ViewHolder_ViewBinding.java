/*
 * Binds the four views of a notice row to the fields of NoticeRecyclerAdapter.ViewHolder, and
 * clears them again on unbind. The constructor looks each view up by id inside the row's root view
 * and casts it to the field's type. unbind must run at most once per binding.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.ui.view.MarqueeTextView;
import cn.selmemex.onlineexamstu.ui.view.SubGridView;

public class NoticeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeRecyclerAdapter.ViewHolder target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from the layout or
   * the view has another type, so a mismatched layout fails when the holder is created.
   */
  public NoticeRecyclerAdapter$ViewHolder_ViewBinding(NoticeRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.noticeTitleTv = Utils.findRequiredViewAsType(source, R.id.notice_title_tv, "field 'noticeTitleTv'", TextView.class);
    target.noticeTimeTv = Utils.findRequiredViewAsType(source, R.id.notice_time_tv, "field 'noticeTimeTv'", TextView.class);
    target.noticeContentTv = Utils.findRequiredViewAsType(source, R.id.notice_content_tv, "field 'noticeContentTv'", MarqueeTextView.class);
    target.picGv = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'picGv'", SubGridView.class);
  }

  @Override
  public void unbind() {
    // Copying the target and then nulling the field makes a second unbind call throw instead of
    // quietly doing nothing.
    NoticeRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeTitleTv = null;
    target.noticeTimeTv = null;
    target.noticeContentTv = null;
    target.picGv = null;
  }
}
