/*
 * Finds the marking screen's views in a root view, stores most of them in the activity's fields,
 * and gives each clickable one a debouncing listener that passes the clicked View to
 * target.onViewClicked. The constructor does every lookup up front and fails at the first view
 * that is missing or of the wrong class. unbind reverses this: it nulls the activity's fields,
 * detaches every listener and drops the views it held. The binding keeps two kinds of state, the
 * target reference and one View field per clickable view, which exist so the listeners can be
 * removed later. Create it only after the activity's layout is in place, and call unbind at most
 * once.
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

/**
 * Binds the marking screen's views; every button, keypad key and panel toggle calls
 * onViewClicked, which switches on the view id.
 */
public class ExamMarkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null here as proof it already
   * ran and rejects the second call.
   */
  private ExamMarkActivity target;

  /**
   * The untyped handle on title_tv that unbind uses to detach the listener. The activity's own
   * titleTv field is nulled separately, so this reference stays valid until the listener is gone.
   */
  private View titleTvView;

  /**
   * back_iv has no field on the activity, only a click handler, so this is the binding's only
   * reference to it.
   */
  private View backIvView;

  private View questionSelTvView;

  private View answerSimpleCommitRlView;

  private View answerSimpleScoreChangeTvView;

  private View answerScoreChangeIvView;

  /**
   * The fields from answerSoreFullMarkTvView through answerSoreEmptyTvView hold click-only views.
   * The activity gets no field for them, so onViewClicked can tell them apart only from the View
   * it is passed.
   */
  private View answerSoreFullMarkTvView;

  private View answerSoreHalfTvView;

  private View answerSore0TvView;

  private View answerSore1TvView;

  private View answerSore2TvView;

  private View answerSore3TvView;

  private View answerSore4TvView;

  private View answerSore5TvView;

  private View answerSore6TvView;

  private View answerSore7TvView;

  private View answerSore8TvView;

  private View answerSore9TvView;

  private View answerSoreEmptyTvView;

  /**
   * answer_sore_commit_ll is both stored on the activity and clickable, so two references exist:
   * the typed activity field and this untyped one kept for unbind.
   */
  private View answerSoreCommitLlView;

  private View penHandIvView;

  private View penTextIvView;

  private View penUndoIvView;

  private View penRotateIvView;

  private View modelGoodIvView;

  private View modelBadIvView;

  private View penClearIvView;

  private View blankCommitLlView;

  private View preStuLlView;

  private View nextStuLlView;

  /**
   * stu_select_iv is click-only, like back_iv, so unbind can reach it only through this field.
   */
  private View stuSelectIvView;

  private View answerMarkRightIvView;

  private View answerMarkHalfRightIvView;

  private View answerMarkWrongIvView;

  private View answerMarkModifyIvView;

  private View blankAllRightTvView;

  private View blankAllWrongTvView;

  private View commitNewLlView;

  private View autoCommitLlView;

  private View scoreStepLlView;

  private View doodleOpenLlView;

  private View answerScorePackUpIvView;

  private View stepRightTvView;

  private View stepWrongTvView;

  private View preStuMidIvView;

  private View nextStuMidIvView;

  /**
   * Searches the window's decor view, which holds the activity's whole content hierarchy. This
   * only works once the content view is set; otherwise the first required lookup throws.
   */
  public ExamMarkActivity_ViewBinding(ExamMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id, and target is the activity whose fields are filled
   * and whose onViewClicked receives clicks. target is final so the anonymous listeners below can
   * capture it.
   */
  public ExamMarkActivity_ViewBinding(final ExamMarkActivity target, View source) {
    this.target = target;

    // A reused scratch variable. Each clickable block assigns it, copies it into that view's
    // private field and attaches the listener before the next lookup overwrites it.
    View view;
    // Views that are not clickable are found and cast in one step. findRequiredViewAsType throws
    // IllegalStateException, naming the quoted field, if the id is absent from source or the view
    // found is not of the given class. For example, it would throw if answer_item_score_result_rv
    // were not a RecyclerView.
    target.answerItemScoreResultRv = Utils.findRequiredViewAsType(source, R.id.answer_item_score_result_rv, "field 'answerItemScoreResultRv'", RecyclerView.class);
    target.answerItemScoreRv = Utils.findRequiredViewAsType(source, R.id.answer_item_score_rv, "field 'answerItemScoreRv'", RecyclerView.class);
    target.answerQuestScoreLl = Utils.findRequiredViewAsType(source, R.id.answer_quest_score_ll, "field 'answerQuestScoreLl'", LinearLayout.class);
    target.answerScoreLl = Utils.findRequiredViewAsType(source, R.id.answer_score_ll, "field 'answerScoreLl'", LinearLayout.class);
    target.answerScoreTv = Utils.findRequiredViewAsType(source, R.id.answer_score_tv, "field 'answerScoreTv'", TextView.class);
    // Bound as View.class, so any view type at this id passes the type check.
    target.answerSimpleScoreLineV = Utils.findRequiredViewAsType(source, R.id.answer_simple_score_line_v, "field 'answerSimpleScoreLineV'", View.class);
    target.answerSimpleScoreRv = Utils.findRequiredViewAsType(source, R.id.answer_simple_score_rv, "field 'answerSimpleScoreRv'", RecyclerView.class);
    target.answerSoreCommitIv = Utils.findRequiredViewAsType(source, R.id.answer_sore_commit_iv, "field 'answerSoreCommitIv'", ImageView.class);
    target.answerSoreCommitTv = Utils.findRequiredViewAsType(source, R.id.answer_sore_commit_tv, "field 'answerSoreCommitTv'", TextView.class);
    target.answerSoreResultTv = Utils.findRequiredViewAsType(source, R.id.answer_sore_result_tv, "field 'answerSoreResultTv'", TextView.class);
    target.autoCommitIv = Utils.findRequiredViewAsType(source, R.id.auto_commit_iv, "field 'autoCommitIv'", ImageView.class);
    target.autoCommitTv = Utils.findRequiredViewAsType(source, R.id.auto_commit_tv, "field 'autoCommitTv'", TextView.class);
    target.blankScoreRl = Utils.findRequiredViewAsType(source, R.id.blank_score_rl, "field 'blankScoreRl'", RelativeLayout.class);
    target.blankScoreRv = Utils.findRequiredViewAsType(source, R.id.blank_score_rv, "field 'blankScoreRv'", RecyclerView.class);
    target.commitNewIv = Utils.findRequiredViewAsType(source, R.id.commit_new_iv, "field 'commitNewIv'", ImageView.class);
    target.doodleContainer = Utils.findRequiredViewAsType(source, R.id.doodle_container, "field 'doodleContainer'", FrameLayout.class);
    target.doodleOpenIv = Utils.findRequiredViewAsType(source, R.id.doodle_open_iv, "field 'doodleOpenIv'", ImageView.class);
    target.doodlePanelLl = Utils.findRequiredViewAsType(source, R.id.doodle_panel_ll, "field 'doodlePanelLl'", LinearLayout.class);
    target.doodlePenStubIv = Utils.findRequiredViewAsType(source, R.id.doodle_pen_stub_iv, "field 'doodlePenStubIv'", ImageView.class);
    target.nextStuIv = Utils.findRequiredViewAsType(source, R.id.next_stu_iv, "field 'nextStuIv'", ImageView.class);
    target.nextStuTv = Utils.findRequiredViewAsType(source, R.id.next_stu_tv, "field 'nextStuTv'", TextView.class);
    target.noAnswerTv = Utils.findRequiredViewAsType(source, R.id.no_answer_tv, "field 'noAnswerTv'", TextView.class);
    target.preStuIv = Utils.findRequiredViewAsType(source, R.id.pre_stu_iv, "field 'preStuIv'", ImageView.class);
    target.preStuTv = Utils.findRequiredViewAsType(source, R.id.pre_stu_tv, "field 'preStuTv'", TextView.class);
    target.scoreStepIv = Utils.findRequiredViewAsType(source, R.id.score_step_iv, "field 'scoreStepIv'", ImageView.class);
    target.stepScoreQuestLl = Utils.findRequiredViewAsType(source, R.id.step_score_quest_ll, "field 'stepScoreQuestLl'", LinearLayout.class);
    target.stuIndexTv = Utils.findRequiredViewAsType(source, R.id.stu_index_tv, "field 'stuIndexTv'", TextView.class);
    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    // A clickable view that also has a field takes two steps. findRequiredView returns the untyped
    // View that gets the listener, then castView checks it and casts it for the activity field.
    // Both calls carry the field description, so a failure names the field.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    // Clicks are debounced by the library, and its flag is shared by all DebouncingOnClickListener
    // instances. After one doClick runs, further taps on any of these views are dropped until the
    // posted reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This target is the captured constructor parameter, not this.target. Clearing the field
        // in unbind does not stop a listener that is still attached; detaching it is what does.
        target.onViewClicked(p0);
      }
    });
    // back_iv is looked up but not cast, because nothing except the listener uses it. A missing id
    // still throws here.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_sel_tv, "field 'questionSelTv' and method 'onViewClicked'");
    target.questionSelTv = Utils.castView(view, R.id.question_sel_tv, "field 'questionSelTv'", TextView.class);
    questionSelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_simple_commit_rl, "field 'answerSimpleCommitRl' and method 'onViewClicked'");
    // Cast to LinearLayout, so the layout must put a LinearLayout or a subclass at
    // answer_simple_commit_rl, or castView throws.
    target.answerSimpleCommitRl = Utils.castView(view, R.id.answer_simple_commit_rl, "field 'answerSimpleCommitRl'", LinearLayout.class);
    answerSimpleCommitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_simple_score_change_tv, "field 'answerSimpleScoreChangeTv' and method 'onViewClicked'");
    target.answerSimpleScoreChangeTv = Utils.castView(view, R.id.answer_simple_score_change_tv, "field 'answerSimpleScoreChangeTv'", TextView.class);
    answerSimpleScoreChangeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_score_change_iv, "field 'answerScoreChangeIv' and method 'onViewClicked'");
    target.answerScoreChangeIv = Utils.castView(view, R.id.answer_score_change_iv, "field 'answerScoreChangeIv'", ImageView.class);
    answerScoreChangeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From answer_sore_full_mark_tv through answer_sore_empty_tv, every block only registers the
    // forwarding listener. Adding another such view needs three matching pieces: a private field,
    // a block here and a detach pair in unbind.
    view = Utils.findRequiredView(source, R.id.answer_sore_full_mark_tv, "method 'onViewClicked'");
    answerSoreFullMarkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore_half_tv, "method 'onViewClicked'");
    answerSoreHalfTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // answer_sore0_tv through answer_sore9_tv are bound one by one with identical blocks that
    // differ only in id and field.
    view = Utils.findRequiredView(source, R.id.answer_sore0_tv, "method 'onViewClicked'");
    answerSore0TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore1_tv, "method 'onViewClicked'");
    answerSore1TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore2_tv, "method 'onViewClicked'");
    answerSore2TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore3_tv, "method 'onViewClicked'");
    answerSore3TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore4_tv, "method 'onViewClicked'");
    answerSore4TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore5_tv, "method 'onViewClicked'");
    answerSore5TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore6_tv, "method 'onViewClicked'");
    answerSore6TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore7_tv, "method 'onViewClicked'");
    answerSore7TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore8_tv, "method 'onViewClicked'");
    answerSore8TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore9_tv, "method 'onViewClicked'");
    answerSore9TvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_sore_empty_tv, "method 'onViewClicked'");
    answerSoreEmptyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the click-only views just above, this one is also cast and stored on the activity, so
    // the activity can reach it directly as well as through onViewClicked.
    view = Utils.findRequiredView(source, R.id.answer_sore_commit_ll, "field 'answerSoreCommitLl' and method 'onViewClicked'");
    target.answerSoreCommitLl = Utils.castView(view, R.id.answer_sore_commit_ll, "field 'answerSoreCommitLl'", LinearLayout.class);
    answerSoreCommitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pen_hand_iv, pen_text_iv, pen_undo_iv, pen_rotate_iv, model_good_iv, model_bad_iv and
    // pen_clear_iv each get a typed ImageView field and a listener. castView throws if any of
    // these ids holds a view that is not an ImageView.
    view = Utils.findRequiredView(source, R.id.pen_hand_iv, "field 'penHandIv' and method 'onViewClicked'");
    target.penHandIv = Utils.castView(view, R.id.pen_hand_iv, "field 'penHandIv'", ImageView.class);
    penHandIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pen_text_iv, "field 'penTextIv' and method 'onViewClicked'");
    target.penTextIv = Utils.castView(view, R.id.pen_text_iv, "field 'penTextIv'", ImageView.class);
    penTextIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pen_undo_iv, "field 'penUndoIv' and method 'onViewClicked'");
    target.penUndoIv = Utils.castView(view, R.id.pen_undo_iv, "field 'penUndoIv'", ImageView.class);
    penUndoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pen_rotate_iv, "field 'penRotateIv' and method 'onViewClicked'");
    target.penRotateIv = Utils.castView(view, R.id.pen_rotate_iv, "field 'penRotateIv'", ImageView.class);
    penRotateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_good_iv, "field 'modelGoodIv' and method 'onViewClicked'");
    target.modelGoodIv = Utils.castView(view, R.id.model_good_iv, "field 'modelGoodIv'", ImageView.class);
    modelGoodIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_bad_iv, "field 'modelBadIv' and method 'onViewClicked'");
    target.modelBadIv = Utils.castView(view, R.id.model_bad_iv, "field 'modelBadIv'", ImageView.class);
    modelBadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pen_clear_iv, "field 'penClearIv' and method 'onViewClicked'");
    target.penClearIv = Utils.castView(view, R.id.pen_clear_iv, "field 'penClearIv'", ImageView.class);
    penClearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blank_commit_ll, "field 'blankCommitLl' and method 'onViewClicked'");
    target.blankCommitLl = Utils.castView(view, R.id.blank_commit_ll, "field 'blankCommitLl'", LinearLayout.class);
    blankCommitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pre_stu_ll and next_stu_ll, along with pre_stu_mid_iv and next_stu_mid_iv at the end, are
    // separate views that all go to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.pre_stu_ll, "field 'preStuLl' and method 'onViewClicked'");
    target.preStuLl = Utils.castView(view, R.id.pre_stu_ll, "field 'preStuLl'", LinearLayout.class);
    preStuLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_stu_ll, "field 'nextStuLl' and method 'onViewClicked'");
    target.nextStuLl = Utils.castView(view, R.id.next_stu_ll, "field 'nextStuLl'", LinearLayout.class);
    nextStuLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only: no activity field is set, so the only reference kept is stuSelectIvView.
    view = Utils.findRequiredView(source, R.id.stu_select_iv, "method 'onViewClicked'");
    stuSelectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the four answer_mark_* image views is stored on the activity and also forwards
    // clicks.
    view = Utils.findRequiredView(source, R.id.answer_mark_right_iv, "field 'answerMarkRightIv' and method 'onViewClicked'");
    target.answerMarkRightIv = Utils.castView(view, R.id.answer_mark_right_iv, "field 'answerMarkRightIv'", ImageView.class);
    answerMarkRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_mark_half_right_iv, "field 'answerMarkHalfRightIv' and method 'onViewClicked'");
    target.answerMarkHalfRightIv = Utils.castView(view, R.id.answer_mark_half_right_iv, "field 'answerMarkHalfRightIv'", ImageView.class);
    answerMarkHalfRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_mark_wrong_iv, "field 'answerMarkWrongIv' and method 'onViewClicked'");
    target.answerMarkWrongIv = Utils.castView(view, R.id.answer_mark_wrong_iv, "field 'answerMarkWrongIv'", ImageView.class);
    answerMarkWrongIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_mark_modify_iv, "field 'answerMarkModifyIv' and method 'onViewClicked'");
    target.answerMarkModifyIv = Utils.castView(view, R.id.answer_mark_modify_iv, "field 'answerMarkModifyIv'", ImageView.class);
    answerMarkModifyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // blank_all_right_tv and blank_all_wrong_tv are click-only, with no activity field.
    view = Utils.findRequiredView(source, R.id.blank_all_right_tv, "method 'onViewClicked'");
    blankAllRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blank_all_wrong_tv, "method 'onViewClicked'");
    blankAllWrongTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_new_ll, "field 'commitNewLl' and method 'onViewClicked'");
    target.commitNewLl = Utils.castView(view, R.id.commit_new_ll, "field 'commitNewLl'", LinearLayout.class);
    commitNewLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // auto_commit_ll is click-only, while auto_commit_iv and auto_commit_tv were bound above as
    // plain fields with no listener.
    view = Utils.findRequiredView(source, R.id.auto_commit_ll, "method 'onViewClicked'");
    autoCommitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_step_ll, "field 'scoreStepLl' and method 'onViewClicked'");
    target.scoreStepLl = Utils.castView(view, R.id.score_step_ll, "field 'scoreStepLl'", LinearLayout.class);
    scoreStepLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same split as above: doodle_open_ll only receives clicks, and doodleOpenIv was bound earlier
    // as a plain field.
    view = Utils.findRequiredView(source, R.id.doodle_open_ll, "method 'onViewClicked'");
    doodleOpenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_score_pack_up_iv, "field 'answerScorePackUpIv' and method 'onViewClicked'");
    target.answerScorePackUpIv = Utils.castView(view, R.id.answer_score_pack_up_iv, "field 'answerScorePackUpIv'", ImageView.class);
    answerScorePackUpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // step_right_tv and step_wrong_tv are click-only.
    view = Utils.findRequiredView(source, R.id.step_right_tv, "method 'onViewClicked'");
    stepRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.step_wrong_tv, "method 'onViewClicked'");
    stepWrongTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_stu_mid_iv, "field 'preStuMidIv' and method 'onViewClicked'");
    target.preStuMidIv = Utils.castView(view, R.id.pre_stu_mid_iv, "field 'preStuMidIv'", ImageView.class);
    preStuMidIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view. Each clickable view bound in this constructor has a matching detach
    // pair in unbind.
    view = Utils.findRequiredView(source, R.id.next_stu_mid_iv, "field 'nextStuMidIv' and method 'onViewClicked'");
    target.nextStuMidIv = Utils.castView(view, R.id.next_stu_mid_iv, "field 'nextStuMidIv'", ImageView.class);
    nextStuMidIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor. It must run on a binding that is still bound, because a second call
   * throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    // target is copied into a local before the field is cleared, so the field-clearing lines below
    // can still reach the activity.
    ExamMarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so any later call fails the null check above.
    this.target = null;

    // Nulls every activity field the constructor assigned, listed in name order; the order has no
    // effect. Afterwards, any activity code that reads these fields gets null.
    target.answerItemScoreResultRv = null;
    target.answerItemScoreRv = null;
    target.answerMarkHalfRightIv = null;
    target.answerMarkModifyIv = null;
    target.answerMarkRightIv = null;
    target.answerMarkWrongIv = null;
    target.answerQuestScoreLl = null;
    target.answerScoreChangeIv = null;
    target.answerScoreLl = null;
    target.answerScorePackUpIv = null;
    target.answerScoreTv = null;
    target.answerSimpleCommitRl = null;
    target.answerSimpleScoreChangeTv = null;
    target.answerSimpleScoreLineV = null;
    target.answerSimpleScoreRv = null;
    target.answerSoreCommitIv = null;
    target.answerSoreCommitLl = null;
    target.answerSoreCommitTv = null;
    target.answerSoreResultTv = null;
    target.autoCommitIv = null;
    target.autoCommitTv = null;
    target.blankCommitLl = null;
    target.blankScoreRl = null;
    target.blankScoreRv = null;
    target.commitNewIv = null;
    target.commitNewLl = null;
    target.doodleContainer = null;
    target.doodleOpenIv = null;
    target.doodlePanelLl = null;
    target.doodlePenStubIv = null;
    target.modelBadIv = null;
    target.modelGoodIv = null;
    target.nextStuIv = null;
    target.nextStuLl = null;
    target.nextStuMidIv = null;
    target.nextStuTv = null;
    target.noAnswerTv = null;
    target.penClearIv = null;
    target.penHandIv = null;
    target.penRotateIv = null;
    target.penTextIv = null;
    target.penUndoIv = null;
    target.preStuIv = null;
    target.preStuLl = null;
    target.preStuMidIv = null;
    target.preStuTv = null;
    target.questionSelTv = null;
    target.scoreStepIv = null;
    target.scoreStepLl = null;
    target.stepScoreQuestLl = null;
    target.stuIndexTv = null;
    target.stuNameTv = null;
    target.titleTv = null;

    // Each listener is set to null before the view's reference is dropped. A view that outlives
    // the binding then no longer calls the activity through the captured target.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    questionSelTvView.setOnClickListener(null);
    questionSelTvView = null;
    answerSimpleCommitRlView.setOnClickListener(null);
    answerSimpleCommitRlView = null;
    answerSimpleScoreChangeTvView.setOnClickListener(null);
    answerSimpleScoreChangeTvView = null;
    answerScoreChangeIvView.setOnClickListener(null);
    answerScoreChangeIvView = null;
    // For click-only views like this one, the private field is the binding's only handle. If it
    // were nulled without clearing the listener first, nothing here could reach that listener
    // again.
    answerSoreFullMarkTvView.setOnClickListener(null);
    answerSoreFullMarkTvView = null;
    answerSoreHalfTvView.setOnClickListener(null);
    answerSoreHalfTvView = null;
    answerSore0TvView.setOnClickListener(null);
    answerSore0TvView = null;
    answerSore1TvView.setOnClickListener(null);
    answerSore1TvView = null;
    answerSore2TvView.setOnClickListener(null);
    answerSore2TvView = null;
    answerSore3TvView.setOnClickListener(null);
    answerSore3TvView = null;
    answerSore4TvView.setOnClickListener(null);
    answerSore4TvView = null;
    answerSore5TvView.setOnClickListener(null);
    answerSore5TvView = null;
    answerSore6TvView.setOnClickListener(null);
    answerSore6TvView = null;
    answerSore7TvView.setOnClickListener(null);
    answerSore7TvView = null;
    answerSore8TvView.setOnClickListener(null);
    answerSore8TvView = null;
    answerSore9TvView.setOnClickListener(null);
    answerSore9TvView = null;
    answerSoreEmptyTvView.setOnClickListener(null);
    answerSoreEmptyTvView = null;
    answerSoreCommitLlView.setOnClickListener(null);
    answerSoreCommitLlView = null;
    penHandIvView.setOnClickListener(null);
    penHandIvView = null;
    penTextIvView.setOnClickListener(null);
    penTextIvView = null;
    penUndoIvView.setOnClickListener(null);
    penUndoIvView = null;
    penRotateIvView.setOnClickListener(null);
    penRotateIvView = null;
    modelGoodIvView.setOnClickListener(null);
    modelGoodIvView = null;
    modelBadIvView.setOnClickListener(null);
    modelBadIvView = null;
    penClearIvView.setOnClickListener(null);
    penClearIvView = null;
    blankCommitLlView.setOnClickListener(null);
    blankCommitLlView = null;
    preStuLlView.setOnClickListener(null);
    preStuLlView = null;
    nextStuLlView.setOnClickListener(null);
    nextStuLlView = null;
    stuSelectIvView.setOnClickListener(null);
    stuSelectIvView = null;
    answerMarkRightIvView.setOnClickListener(null);
    answerMarkRightIvView = null;
    answerMarkHalfRightIvView.setOnClickListener(null);
    answerMarkHalfRightIvView = null;
    answerMarkWrongIvView.setOnClickListener(null);
    answerMarkWrongIvView = null;
    answerMarkModifyIvView.setOnClickListener(null);
    answerMarkModifyIvView = null;
    blankAllRightTvView.setOnClickListener(null);
    blankAllRightTvView = null;
    blankAllWrongTvView.setOnClickListener(null);
    blankAllWrongTvView = null;
    commitNewLlView.setOnClickListener(null);
    commitNewLlView = null;
    autoCommitLlView.setOnClickListener(null);
    autoCommitLlView = null;
    scoreStepLlView.setOnClickListener(null);
    scoreStepLlView = null;
    doodleOpenLlView.setOnClickListener(null);
    doodleOpenLlView = null;
    answerScorePackUpIvView.setOnClickListener(null);
    answerScorePackUpIvView = null;
    stepRightTvView.setOnClickListener(null);
    stepRightTvView = null;
    stepWrongTvView.setOnClickListener(null);
    stepWrongTvView = null;
    preStuMidIvView.setOnClickListener(null);
    preStuMidIvView = null;
    nextStuMidIvView.setOnClickListener(null);
    nextStuMidIvView = null;
  }
}
