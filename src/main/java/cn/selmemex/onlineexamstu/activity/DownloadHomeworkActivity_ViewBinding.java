/*
 * ButterKnife view binding for DownloadHomeworkActivity: the constructor looks up each bound view
 * id and assigns the matching field, and unbind sets those fields back to null.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class DownloadHomeworkActivity_ViewBinding implements Unbinder {
  private DownloadHomeworkActivity target;

  public DownloadHomeworkActivity_ViewBinding(DownloadHomeworkActivity target) {
    // With no view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadHomeworkActivity_ViewBinding(DownloadHomeworkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another type, and the
    // quoted field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.download_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.delete_img = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'delete_img'", ImageView.class);
    target.contain_menu = Utils.findRequiredViewAsType(source, R.id.contain_menu, "field 'contain_menu'", ConstraintLayout.class);
    target.number_tv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'number_tv'", TextView.class);
    target.contain_btn = Utils.findRequiredViewAsType(source, R.id.contain_btn, "field 'contain_btn'", Button.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", Button.class);
    target.title_back_iv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'title_back_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownloadHomeworkActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.delete_img = null;
    target.contain_menu = null;
    target.number_tv = null;
    target.contain_btn = null;
    target.cancel_btn = null;
    target.title_back_iv = null;
  }
}
