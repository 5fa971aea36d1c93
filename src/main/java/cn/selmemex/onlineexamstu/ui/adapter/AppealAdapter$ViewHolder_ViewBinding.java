/*
 * Looks up the fourteen views of AppealAdapter.ViewHolder in an appeal row by id and writes them
 * into its fields, then clears all of them on unbind. Text views and LinearLayout containers are
 * each checked against their declared class. A layout change that removes or retypes one of these
 * ids therefore fails here, when the row is bound, rather than later when the field is used.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class AppealAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppealAdapter.ViewHolder target;

  /**
   * Reached through ButterKnife.bind in the holder's constructor, which happens only for holders
   * created with isItem true; source is that row's item view.
   */
  public AppealAdapter$ViewHolder_ViewBinding(AppealAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the quoted field when the id is absent or the view
    // found there has a different class.
    target.subjectNameTv = Utils.findRequiredViewAsType(source, R.id.subject_name_tv, "field 'subjectNameTv'", TextView.class);
    target.examPaperTitleTv = Utils.findRequiredViewAsType(source, R.id.exam_paper_title_tv, "field 'examPaperTitleTv'", TextView.class);
    target.totalSeqTv = Utils.findRequiredViewAsType(source, R.id.total_seq_tv, "field 'totalSeqTv'", TextView.class);
    target.answerPicTv = Utils.findRequiredViewAsType(source, R.id.answer_pic_tv, "field 'answerPicTv'", TextView.class);
    target.solvedContentTv = Utils.findRequiredViewAsType(source, R.id.solved_content_tv, "field 'solvedContentTv'", TextView.class);
    target.solveLl = Utils.findRequiredViewAsType(source, R.id.solve_ll, "field 'solveLl'", LinearLayout.class);
    target.unsolveLl = Utils.findRequiredViewAsType(source, R.id.unsolve_ll, "field 'unsolveLl'", LinearLayout.class);
    target.appealSolveOperLl = Utils.findRequiredViewAsType(source, R.id.appeal_solve_oper_ll, "field 'appealSolveOperLl'", LinearLayout.class);
    target.solvedResultTv = Utils.findRequiredViewAsType(source, R.id.solved_result_tv, "field 'solvedResultTv'", TextView.class);
    target.appealSolvedResultLl = Utils.findRequiredViewAsType(source, R.id.appeal_solved_result_ll, "field 'appealSolvedResultLl'", LinearLayout.class);
    target.appealTimeTv = Utils.findRequiredViewAsType(source, R.id.appeal_time_tv, "field 'appealTimeTv'", TextView.class);
    target.solvedResultInsTv = Utils.findRequiredViewAsType(source, R.id.solved_result_ins_tv, "field 'solvedResultInsTv'", TextView.class);
    target.solvedStatusTv = Utils.findRequiredViewAsType(source, R.id.solved_status_tv, "field 'solvedStatusTv'", TextView.class);
    target.solvedResultLl = Utils.findRequiredViewAsType(source, R.id.solved_result_ll, "field 'solvedResultLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppealAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes unbind one-shot: a second call throws instead of
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectNameTv = null;
    target.examPaperTitleTv = null;
    target.totalSeqTv = null;
    target.answerPicTv = null;
    target.solvedContentTv = null;
    target.solveLl = null;
    target.unsolveLl = null;
    target.appealSolveOperLl = null;
    target.solvedResultTv = null;
    target.appealSolvedResultLl = null;
    target.appealTimeTv = null;
    target.solvedResultInsTv = null;
    target.solvedStatusTv = null;
    target.solvedResultLl = null;
  }
}
