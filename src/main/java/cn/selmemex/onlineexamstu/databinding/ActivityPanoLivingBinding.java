/*
 * Turns an inflated activity_pano_living view tree into one object holding typed references to its
 * required child views, so an activity can reach its buttons, lists, notice panel and RTC views
 * without repeated lookups. Both inflate overloads inflate the layout and hand the root to bind,
 * which resolves every id and then passes all the views to the private constructor. If any id is
 * absent, bind throws instead of returning, so a binding that exists has every field set. The
 * object holds only final references and no other state.
 */
package cn.selmemex.onlineexamstu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.pano.ScaleTextureView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.pano.rtc.api.PanoCoursePageView;
import com.pano.rtc.api.RtcView;

/**
 * Instances come only from bind, reached either directly or through inflate; there is no public
 * constructor.
 */
public final class ActivityPanoLivingBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed through getRoot; bind fills it by casting the
   * supplied view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and non-null, because bind builds the object only after it
   * has found each of them.
   */
  @NonNull
  public final MaterialButton askBtn;

  @NonNull
  public final LinearLayout askLin;

  @NonNull
  public final ConstraintLayout bottomTab;

  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final ImageView btnEndCall;

  @NonNull
  public final ImageView btnScreen;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final MaterialButton containTv;

  @NonNull
  public final TextView coverTv;

  /**
   * Declared with the app's own ScaleTextureView type, so the view under detail_player must be
   * that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ScaleTextureView detailPlayer;

  @NonNull
  public final ConstraintLayout detailRel;

  @NonNull
  public final RelativeLayout discussBtn;

  @NonNull
  public final RelativeLayout downShadeRel;

  @NonNull
  public final EditText editBtn;

  @NonNull
  public final LinearLayout editLin;

  @NonNull
  public final LinearLayout flControlPanel;

  @NonNull
  public final LinearLayout flLin;

  @NonNull
  public final TextView flTv;

  @NonNull
  public final MaterialButton forbidDiscussBtn;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView headTv;

  @NonNull
  public final TextView landTv;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final ImageView lockRtcImg;

  /**
   * Typed as plain View, so whatever widget class carries main_line in the layout is accepted.
   */
  @NonNull
  public final View mainLine;

  @NonNull
  public final ConstraintLayout menuRel;

  @NonNull
  public final ImageView noticeArrawImg;

  @NonNull
  public final ImageView noticeIv;

  @NonNull
  public final LinearLayout noticeLinear;

  @NonNull
  public final TextView noticeMsgTv;

  @NonNull
  public final ConstraintLayout noticeRel;

  @NonNull
  public final TextView noticeTimeTv;

  @NonNull
  public final TextView noticeTv;

  /**
   * Like rtcView, this type comes from the com.pano.rtc.api library; the binding only holds the
   * reference and does no setup on it.
   */
  @NonNull
  public final PanoCoursePageView panoCoursePageView;

  @NonNull
  public final ImageView panoPlayImg;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerviewAsk;

  @NonNull
  public final RecyclerView recyclerviewDiscuss;

  @NonNull
  public final RelativeLayout rlIndicator;

  @NonNull
  public final RelativeLayout rtcAllRel;

  @NonNull
  public final TextView rtcCoverTv;

  @NonNull
  public final LinearLayout rtcLinear;

  @NonNull
  public final RecyclerView rtcRecyclerView;

  @NonNull
  public final RelativeLayout rtcRel;

  @NonNull
  public final RtcView rtcView;

  @NonNull
  public final ConstraintLayout rtmRel;

  @NonNull
  public final ImageView screenImg;

  @NonNull
  public final ImageView stopImg;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final RelativeLayout titleRel;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout upShadowRel;

  /**
   * Takes each view already located by bind, in the same order as the field declarations; the
   * annotations document that none may be null, which bind ensures before it calls this
   * constructor.
   */
  private ActivityPanoLivingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton askBtn, @NonNull LinearLayout askLin,
      @NonNull ConstraintLayout bottomTab, @NonNull ImageView btnAudio,
      @NonNull ImageView btnCamera, @NonNull ImageView btnEndCall, @NonNull ImageView btnScreen,
      @NonNull ImageView btnSpeaker, @NonNull MaterialButton containTv, @NonNull TextView coverTv,
      @NonNull ScaleTextureView detailPlayer, @NonNull ConstraintLayout detailRel,
      @NonNull RelativeLayout discussBtn, @NonNull RelativeLayout downShadeRel,
      @NonNull EditText editBtn, @NonNull LinearLayout editLin,
      @NonNull LinearLayout flControlPanel, @NonNull LinearLayout flLin, @NonNull TextView flTv,
      @NonNull MaterialButton forbidDiscussBtn, @NonNull ImageView headImg,
      @NonNull TextView headTv, @NonNull TextView landTv, @NonNull ImageView lockImg,
      @NonNull ImageView lockRtcImg, @NonNull View mainLine, @NonNull ConstraintLayout menuRel,
      @NonNull ImageView noticeArrawImg, @NonNull ImageView noticeIv,
      @NonNull LinearLayout noticeLinear, @NonNull TextView noticeMsgTv,
      @NonNull ConstraintLayout noticeRel, @NonNull TextView noticeTimeTv,
      @NonNull TextView noticeTv, @NonNull PanoCoursePageView panoCoursePageView,
      @NonNull ImageView panoPlayImg, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView recyclerviewAsk, @NonNull RecyclerView recyclerviewDiscuss,
      @NonNull RelativeLayout rlIndicator, @NonNull RelativeLayout rtcAllRel,
      @NonNull TextView rtcCoverTv, @NonNull LinearLayout rtcLinear,
      @NonNull RecyclerView rtcRecyclerView, @NonNull RelativeLayout rtcRel,
      @NonNull RtcView rtcView, @NonNull ConstraintLayout rtmRel, @NonNull ImageView screenImg,
      @NonNull ImageView stopImg, @NonNull TabLayout tab, @NonNull RelativeLayout titleRel,
      @NonNull TextView titleTv, @NonNull RelativeLayout upShadowRel) {
    // These are plain field copies; the constructor does no lookup or validation of its own.
    this.rootView = rootView;
    this.askBtn = askBtn;
    this.askLin = askLin;
    this.bottomTab = bottomTab;
    this.btnAudio = btnAudio;
    this.btnCamera = btnCamera;
    this.btnEndCall = btnEndCall;
    this.btnScreen = btnScreen;
    this.btnSpeaker = btnSpeaker;
    this.containTv = containTv;
    this.coverTv = coverTv;
    this.detailPlayer = detailPlayer;
    this.detailRel = detailRel;
    this.discussBtn = discussBtn;
    this.downShadeRel = downShadeRel;
    this.editBtn = editBtn;
    this.editLin = editLin;
    this.flControlPanel = flControlPanel;
    this.flLin = flLin;
    this.flTv = flTv;
    this.forbidDiscussBtn = forbidDiscussBtn;
    this.headImg = headImg;
    this.headTv = headTv;
    this.landTv = landTv;
    this.lockImg = lockImg;
    this.lockRtcImg = lockRtcImg;
    this.mainLine = mainLine;
    this.menuRel = menuRel;
    this.noticeArrawImg = noticeArrawImg;
    this.noticeIv = noticeIv;
    this.noticeLinear = noticeLinear;
    this.noticeMsgTv = noticeMsgTv;
    this.noticeRel = noticeRel;
    this.noticeTimeTv = noticeTimeTv;
    this.noticeTv = noticeTv;
    this.panoCoursePageView = panoCoursePageView;
    this.panoPlayImg = panoPlayImg;
    this.progressBar = progressBar;
    this.recyclerviewAsk = recyclerviewAsk;
    this.recyclerviewDiscuss = recyclerviewDiscuss;
    this.rlIndicator = rlIndicator;
    this.rtcAllRel = rtcAllRel;
    this.rtcCoverTv = rtcCoverTv;
    this.rtcLinear = rtcLinear;
    this.rtcRecyclerView = rtcRecyclerView;
    this.rtcRel = rtcRel;
    this.rtcView = rtcView;
    this.rtmRel = rtmRel;
    this.screenImg = screenImg;
    this.stopImg = stopImg;
    this.tab = tab;
    this.titleRel = titleRel;
    this.titleTv = titleTv;
    this.upShadowRel = upShadowRel;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, which Java allows for an
   * override.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a standalone tree. With no parent, the root's layout_ attributes get no
   * LayoutParams from a container, and nothing is attached.
   */
  @NonNull
  public static ActivityPanoLivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it; the result's getRoot is the
   * new layout root, not parent.
   */
  @NonNull
  public static ActivityPanoLivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when the caller asks to attach, because LayoutInflater would
    // otherwise return parent instead of the new root, and bind would then search and cast the
    // wrong view. Passing parent still lets the inflater build LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_pano_living, parent, false);
    // Callers passing true must also pass a parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing id throws with the inflated tree
    // already attached to parent.
    return bind(root);
  }

  /**
   * Resolves each required id beneath rootView in a fixed order and returns a binding only when
   * all of them are found; otherwise it throws. rootView must be a ConstraintLayout, because it is
   * cast after the lookups succeed.
   */
  @NonNull
  public static ActivityPanoLivingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    // Lookups run in declaration order and stop at the first miss, so only one id is reported: if
    // both ask_btn and tab were absent, the message would name ask_btn.
    missingId: {
      // findChildViewById searches the subtrees of rootView's children, so the root itself never
      // matches. The target type comes from the variable, and a view of an incompatible class
      // fails the implicit cast with ClassCastException rather than reaching the null check.
      id = R.id.ask_btn;
      MaterialButton askBtn = ViewBindings.findChildViewById(rootView, id);
      if (askBtn == null) {
        break missingId;
      }

      id = R.id.ask_Lin;
      LinearLayout askLin = ViewBindings.findChildViewById(rootView, id);
      if (askLin == null) {
        break missingId;
      }

      id = R.id.bottom_tab;
      ConstraintLayout bottomTab = ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.btn_audio;
      ImageView btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_end_call;
      ImageView btnEndCall = ViewBindings.findChildViewById(rootView, id);
      if (btnEndCall == null) {
        break missingId;
      }

      id = R.id.btn_screen;
      ImageView btnScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnScreen == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.contain_tv;
      MaterialButton containTv = ViewBindings.findChildViewById(rootView, id);
      if (containTv == null) {
        break missingId;
      }

      id = R.id.cover_tv;
      TextView coverTv = ViewBindings.findChildViewById(rootView, id);
      if (coverTv == null) {
        break missingId;
      }

      id = R.id.detail_player;
      ScaleTextureView detailPlayer = ViewBindings.findChildViewById(rootView, id);
      if (detailPlayer == null) {
        break missingId;
      }

      id = R.id.detail_rel;
      ConstraintLayout detailRel = ViewBindings.findChildViewById(rootView, id);
      if (detailRel == null) {
        break missingId;
      }

      id = R.id.discuss_btn;
      RelativeLayout discussBtn = ViewBindings.findChildViewById(rootView, id);
      if (discussBtn == null) {
        break missingId;
      }

      id = R.id.down_shade_rel;
      RelativeLayout downShadeRel = ViewBindings.findChildViewById(rootView, id);
      if (downShadeRel == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      EditText editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.edit_lin;
      LinearLayout editLin = ViewBindings.findChildViewById(rootView, id);
      if (editLin == null) {
        break missingId;
      }

      id = R.id.fl_control_panel;
      LinearLayout flControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (flControlPanel == null) {
        break missingId;
      }

      id = R.id.fl_lin;
      LinearLayout flLin = ViewBindings.findChildViewById(rootView, id);
      if (flLin == null) {
        break missingId;
      }

      id = R.id.fl_tv;
      TextView flTv = ViewBindings.findChildViewById(rootView, id);
      if (flTv == null) {
        break missingId;
      }

      id = R.id.forbid_discuss_btn;
      MaterialButton forbidDiscussBtn = ViewBindings.findChildViewById(rootView, id);
      if (forbidDiscussBtn == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.head_tv;
      TextView headTv = ViewBindings.findChildViewById(rootView, id);
      if (headTv == null) {
        break missingId;
      }

      id = R.id.land_tv;
      TextView landTv = ViewBindings.findChildViewById(rootView, id);
      if (landTv == null) {
        break missingId;
      }

      id = R.id.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.lock_rtc_img;
      ImageView lockRtcImg = ViewBindings.findChildViewById(rootView, id);
      if (lockRtcImg == null) {
        break missingId;
      }

      id = R.id.main_line;
      // Because this variable is typed View, the check fails only when main_line is absent, never
      // because of its class.
      View mainLine = ViewBindings.findChildViewById(rootView, id);
      if (mainLine == null) {
        break missingId;
      }

      id = R.id.menu_rel;
      ConstraintLayout menuRel = ViewBindings.findChildViewById(rootView, id);
      if (menuRel == null) {
        break missingId;
      }

      id = R.id.notice_arraw_img;
      ImageView noticeArrawImg = ViewBindings.findChildViewById(rootView, id);
      if (noticeArrawImg == null) {
        break missingId;
      }

      id = R.id.notice_iv;
      ImageView noticeIv = ViewBindings.findChildViewById(rootView, id);
      if (noticeIv == null) {
        break missingId;
      }

      id = R.id.notice_linear;
      LinearLayout noticeLinear = ViewBindings.findChildViewById(rootView, id);
      if (noticeLinear == null) {
        break missingId;
      }

      id = R.id.notice_msg_tv;
      TextView noticeMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeMsgTv == null) {
        break missingId;
      }

      id = R.id.notice_rel;
      ConstraintLayout noticeRel = ViewBindings.findChildViewById(rootView, id);
      if (noticeRel == null) {
        break missingId;
      }

      id = R.id.notice_time_tv;
      TextView noticeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTimeTv == null) {
        break missingId;
      }

      id = R.id.notice_tv;
      TextView noticeTv = ViewBindings.findChildViewById(rootView, id);
      if (noticeTv == null) {
        break missingId;
      }

      id = R.id.pano_course_page_view;
      PanoCoursePageView panoCoursePageView = ViewBindings.findChildViewById(rootView, id);
      if (panoCoursePageView == null) {
        break missingId;
      }

      id = R.id.pano_play_img;
      ImageView panoPlayImg = ViewBindings.findChildViewById(rootView, id);
      if (panoPlayImg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview_ask;
      RecyclerView recyclerviewAsk = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAsk == null) {
        break missingId;
      }

      id = R.id.recyclerview_discuss;
      RecyclerView recyclerviewDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDiscuss == null) {
        break missingId;
      }

      id = R.id.rl_indicator;
      RelativeLayout rlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rlIndicator == null) {
        break missingId;
      }

      id = R.id.rtc_all_rel;
      RelativeLayout rtcAllRel = ViewBindings.findChildViewById(rootView, id);
      if (rtcAllRel == null) {
        break missingId;
      }

      id = R.id.rtc_cover_tv;
      TextView rtcCoverTv = ViewBindings.findChildViewById(rootView, id);
      if (rtcCoverTv == null) {
        break missingId;
      }

      id = R.id.rtc_linear;
      LinearLayout rtcLinear = ViewBindings.findChildViewById(rootView, id);
      if (rtcLinear == null) {
        break missingId;
      }

      id = R.id.rtc_recyclerView;
      RecyclerView rtcRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rtcRecyclerView == null) {
        break missingId;
      }

      id = R.id.rtc_rel;
      RelativeLayout rtcRel = ViewBindings.findChildViewById(rootView, id);
      if (rtcRel == null) {
        break missingId;
      }

      id = R.id.rtc_view;
      RtcView rtcView = ViewBindings.findChildViewById(rootView, id);
      if (rtcView == null) {
        break missingId;
      }

      id = R.id.rtm_rel;
      ConstraintLayout rtmRel = ViewBindings.findChildViewById(rootView, id);
      if (rtmRel == null) {
        break missingId;
      }

      id = R.id.screen_img;
      ImageView screenImg = ViewBindings.findChildViewById(rootView, id);
      if (screenImg == null) {
        break missingId;
      }

      id = R.id.stop_img;
      ImageView stopImg = ViewBindings.findChildViewById(rootView, id);
      if (stopImg == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title_rel;
      RelativeLayout titleRel = ViewBindings.findChildViewById(rootView, id);
      if (titleRel == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This is the last lookup; a miss here still throws rather than returning a partial binding,
      // since the constructor is reached only after it.
      id = R.id.up_shadow_rel;
      RelativeLayout upShadowRel = ViewBindings.findChildViewById(rootView, id);
      if (upShadowRel == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. This cast is where a wrong root type shows
      // up, as ClassCastException rather than the missing-view error.
      return new ActivityPanoLivingBinding((ConstraintLayout) rootView, askBtn, askLin, bottomTab,
          btnAudio, btnCamera, btnEndCall, btnScreen, btnSpeaker, containTv, coverTv, detailPlayer,
          detailRel, discussBtn, downShadeRel, editBtn, editLin, flControlPanel, flLin, flTv,
          forbidDiscussBtn, headImg, headTv, landTv, lockImg, lockRtcImg, mainLine, menuRel,
          noticeArrawImg, noticeIv, noticeLinear, noticeMsgTv, noticeRel, noticeTimeTv, noticeTv,
          panoCoursePageView, panoPlayImg, progressBar, recyclerviewAsk, recyclerviewDiscuss,
          rlIndicator, rtcAllRel, rtcCoverTv, rtcLinear, rtcRecyclerView, rtcRel, rtcView, rtmRel,
          screenImg, stopImg, tab, titleRel, titleTv, upShadowRel);
    }
    // getResourceName gives the full package:type/entry form, so a missing tab view produces a
    // message ending in :id/tab.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException means bind never returns null, so callers need no null check
    // on the result or on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
