/*
 * Connects LearningAnalysisFragment to its layout through ButterKnife's Unbinder. The constructor
 * finds each required view in source, casts it and stores it in the target's fields. It also
 * routes clicks on five views to the target's single onViewClicked, which tells them apart by view
 * id. The clickable views are kept here so unbind can detach their listeners after it nulls the
 * target's fields. unbind works once; a second call throws.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import com.andview.refreshview.XRefreshView;

public class LearningAnalysisFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings have already been released.
   */
  private LearningAnalysisFragment target;

  /**
   * These clickable views are held only so unbind can remove their listeners. Three of them,
   * grade_ll, course_ll and exam_type_ll, are not stored in the target at all.
   */
  private View unfindTvView;

  private View optionSelRlView;

  private View gradeLlView;

  private View courseLlView;

  private View examTypeLlView;

  public LearningAnalysisFragment_ViewBinding(final LearningAnalysisFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, with the quoted field description, when the id is missing from
    // source or the view has a different type.
    target.resultRv = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'resultRv'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.moreBar = Utils.findRequiredViewAsType(source, R.id.more_bar, "field 'moreBar'", ProgressBar.class);
    target.loadBar = Utils.findRequiredViewAsType(source, R.id.load_bar, "field 'loadBar'", LinearLayout.class);
    // Reused for each clickable view, which needs the plain View for its listener as well as the
    // cast field on the target.
    View view;
    view = Utils.findRequiredView(source, R.id.unfind_tv, "field 'unfindTv' and method 'onViewClicked'");
    target.unfindTv = Utils.castView(view, R.id.unfind_tv, "field 'unfindTv'", TextView.class);
    unfindTvView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unfindSrl = Utils.findRequiredViewAsType(source, R.id.unfind_srl, "field 'unfindSrl'", SwipeRefreshLayout.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
    target.gradeIv = Utils.findRequiredViewAsType(source, R.id.grade_iv, "field 'gradeIv'", ImageView.class);
    target.courseTv = Utils.findRequiredViewAsType(source, R.id.course_tv, "field 'courseTv'", TextView.class);
    target.courseIv = Utils.findRequiredViewAsType(source, R.id.course_iv, "field 'courseIv'", ImageView.class);
    target.examTypeTv = Utils.findRequiredViewAsType(source, R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
    target.examTypeIv = Utils.findRequiredViewAsType(source, R.id.exam_type_iv, "field 'examTypeIv'", ImageView.class);
    target.gradeRv = Utils.findRequiredViewAsType(source, R.id.grade_rv, "field 'gradeRv'", RecyclerView.class);
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.course_rv, "field 'courseRv'", RecyclerView.class);
    target.examTypeRv = Utils.findRequiredViewAsType(source, R.id.exam_type_rv, "field 'examTypeRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.option_sel_rl, "field 'optionSelRl' and method 'onViewClicked'");
    target.optionSelRl = Utils.castView(view, R.id.option_sel_rl, "field 'optionSelRl'", RelativeLayout.class);
    optionSelRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    // Bound for its click only; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.grade_ll, "method 'onViewClicked'");
    gradeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_ll, "method 'onViewClicked'");
    courseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_type_ll, "method 'onViewClicked'");
    examTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LearningAnalysisFragment target = this.target;
    // target is nulled just below, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the fragment stop referencing the old view hierarchy after its
    // view is gone.
    target.resultRv = null;
    target.xrefreshview = null;
    target.moreBar = null;
    target.loadBar = null;
    target.unfindTv = null;
    target.unfindSrl = null;
    target.gradeTv = null;
    target.gradeIv = null;
    target.courseTv = null;
    target.courseIv = null;
    target.examTypeTv = null;
    target.examTypeIv = null;
    target.gradeRv = null;
    target.courseRv = null;
    target.examTypeRv = null;
    target.optionSelRl = null;
    target.contentRl = null;

    // Removing the listeners drops the views' references to the debouncing listeners, each of
    // which holds the fragment.
    unfindTvView.setOnClickListener(null);
    unfindTvView = null;
    optionSelRlView.setOnClickListener(null);
    optionSelRlView = null;
    gradeLlView.setOnClickListener(null);
    gradeLlView = null;
    courseLlView.setOnClickListener(null);
    courseLlView = null;
    examTypeLlView.setOnClickListener(null);
    examTypeLlView = null;
  }
}
