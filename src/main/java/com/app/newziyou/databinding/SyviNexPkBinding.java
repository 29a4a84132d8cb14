/*
 * Gathers every child view of one screen layout into final fields, so callers reach each view
 * directly instead of repeating id lookups. Control runs inflate(inflater) → inflate(inflater,
 * null, false) → LayoutInflater → bind(root), and bind finds each child by id before passing them
 * all to the constructor. bind stops at the first id it cannot find and throws a
 * NullPointerException naming that id, so a returned instance never holds a null view. The root
 * must be a ConstraintLayout because bind casts it. After construction no field can be reassigned.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.newziyou.R;
import com.app.newziyou.views.MaxHeightRecyclerView;
import com.app.newziyou.views.BorderTextView;
import com.cylalio.weivs.StarCountView;
import com.cylalio.weivs.StepIndicatorView;
import com.cylalio.weivs.SceneCoverView;

public final class SyviNexPkBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final View bootomBg;

  @NonNull
  public final Space bottomSapce;

  @NonNull
  public final ConstraintLayout consBottom;

  @NonNull
  public final ConstraintLayout consCenter;

  @NonNull
  public final ConstraintLayout consMoreData;

  @NonNull
  public final ConstraintLayout consPk;

  @NonNull
  public final ConstraintLayout consPkWinner;

  @NonNull
  public final ConstraintLayout consStepfinsh;

  /**
   * Looked up with R.id.dress_up_pk_iv, not an id spelled like this field, so renaming one side
   * does not rename the other.
   */
  @NonNull
  public final SceneCoverView syviNexPkIv;

  @NonNull
  public final FrameLayout glParent;

  /**
   * A Guideline is matched by id like any other child, so the layout must give it that id or bind
   * fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivAd;

  @NonNull
  public final AppCompatImageView ivAddMore;

  @NonNull
  public final AppCompatImageView ivAlbum;

  @NonNull
  public final AppCompatImageView ivCloseOrOpen;

  @NonNull
  public final AppCompatImageView ivDownloader;

  @NonNull
  public final AppCompatImageView ivDressLeft;

  @NonNull
  public final AppCompatImageView ivDressRight;

  @NonNull
  public final AppCompatImageView ivDressRightGrey;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivPkWinLight;

  @NonNull
  public final AppCompatImageView ivReplay;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final AppCompatImageView ivTopHome;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ConstraintLayout loadingParent;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final AppCompatTextView loadingProgressTv;

  @NonNull
  public final FrameLayout pkLottie;

  @NonNull
  public final Space rightStepSpace;

  /**
   * Filled from R.id.rv_dress_up_list; the id and the field name differ.
   */
  @NonNull
  public final RecyclerView rvSyviNexList;

  /**
   * Declared with the app's own MaxHeightRecyclerView type, so the element for R.id.rv_more_data
   * must be that class (or a subclass), or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaxHeightRecyclerView rvMoreData;

  @NonNull
  public final View topLine;

  @NonNull
  public final View topLine2;

  @NonNull
  public final StepIndicatorView topStepsView;

  @NonNull
  public final BorderTextView tvFinalWinner;

  /**
   * Typed AppCompatImageView despite its prefix; the element behind R.id.tv_next must be an image
   * view for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView tvNext;

  @NonNull
  public final AppCompatTextView tvPkHelper;

  @NonNull
  public final StarCountView tvScoreLeft;

  @NonNull
  public final StarCountView tvScoreRight;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWinner;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  @NonNull
  public final FrameLayout winnerLottie;

  /**
   * Stores references only and does no lookups or null checks. bind is the path that guarantees
   * every argument is non-null; a direct caller gets only the annotations.
   */
  public SyviNexPkBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backIv,
      @NonNull View bootomBg, @NonNull Space bottomSapce, @NonNull ConstraintLayout consBottom,
      @NonNull ConstraintLayout consCenter, @NonNull ConstraintLayout consMoreData,
      @NonNull ConstraintLayout consPk, @NonNull ConstraintLayout consPkWinner,
      @NonNull ConstraintLayout consStepfinsh, @NonNull SceneCoverView syviNexPkIv,
      @NonNull FrameLayout glParent, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivAd, @NonNull AppCompatImageView ivAddMore,
      @NonNull AppCompatImageView ivAlbum, @NonNull AppCompatImageView ivCloseOrOpen,
      @NonNull AppCompatImageView ivDownloader, @NonNull AppCompatImageView ivDressLeft,
      @NonNull AppCompatImageView ivDressRight, @NonNull AppCompatImageView ivDressRightGrey,
      @NonNull AppCompatImageView ivHome, @NonNull AppCompatImageView ivLoading,
      @NonNull AppCompatImageView ivPkWinLight, @NonNull AppCompatImageView ivReplay,
      @NonNull AppCompatImageView ivTopBg, @NonNull AppCompatImageView ivTopHome,
      @NonNull LinearLayout llBottom, @NonNull ConstraintLayout loadingParent,
      @NonNull ProgressBar loadingProgressBar, @NonNull AppCompatTextView loadingProgressTv,
      @NonNull FrameLayout pkLottie, @NonNull Space rightStepSpace,
      @NonNull RecyclerView rvSyviNexList, @NonNull MaxHeightRecyclerView rvMoreData,
      @NonNull View topLine, @NonNull View topLine2, @NonNull StepIndicatorView topStepsView,
      @NonNull BorderTextView tvFinalWinner, @NonNull AppCompatImageView tvNext,
      @NonNull AppCompatTextView tvPkHelper, @NonNull StarCountView tvScoreLeft,
      @NonNull StarCountView tvScoreRight, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvWinner, @NonNull View viewLeft, @NonNull View viewRight,
      @NonNull FrameLayout winnerLottie) {
    // Each field is final and set exactly once here, so the order of these assignments has no
    // effect.
    this.rootView = rootView;
    this.backIv = backIv;
    this.bootomBg = bootomBg;
    this.bottomSapce = bottomSapce;
    this.consBottom = consBottom;
    this.consCenter = consCenter;
    this.consMoreData = consMoreData;
    this.consPk = consPk;
    this.consPkWinner = consPkWinner;
    this.consStepfinsh = consStepfinsh;
    this.syviNexPkIv = syviNexPkIv;
    this.glParent = glParent;
    this.guideline = guideline;
    this.ivAd = ivAd;
    this.ivAddMore = ivAddMore;
    this.ivAlbum = ivAlbum;
    this.ivCloseOrOpen = ivCloseOrOpen;
    this.ivDownloader = ivDownloader;
    this.ivDressLeft = ivDressLeft;
    this.ivDressRight = ivDressRight;
    this.ivDressRightGrey = ivDressRightGrey;
    this.ivHome = ivHome;
    this.ivLoading = ivLoading;
    this.ivPkWinLight = ivPkWinLight;
    this.ivReplay = ivReplay;
    this.ivTopBg = ivTopBg;
    this.ivTopHome = ivTopHome;
    this.llBottom = llBottom;
    this.loadingParent = loadingParent;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressTv = loadingProgressTv;
    this.pkLottie = pkLottie;
    this.rightStepSpace = rightStepSpace;
    this.rvSyviNexList = rvSyviNexList;
    this.rvMoreData = rvMoreData;
    this.topLine = topLine;
    this.topLine2 = topLine2;
    this.topStepsView = topStepsView;
    this.tvFinalWinner = tvFinalWinner;
    this.tvNext = tvNext;
    this.tvPkHelper = tvPkHelper;
    this.tvScoreLeft = tvScoreLeft;
    this.tvScoreRight = tvScoreRight;
    this.tvTitle = tvTitle;
    this.tvWinner = tvWinner;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
    this.winnerLottie = winnerLottie;
  }

  /**
   * Returns the inflated layout root, the view a caller attaches or returns as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot resolve the root element's layout_* attributes against a
   * container, so the root gets no parent-derived LayoutParams.
   */
  @NonNull
  public static SyviNexPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyviNexPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams from parent
    // without adding the view. With attach true, LayoutInflater would return parent rather than
    // the new root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.zx39813086, parent, false);
    // parent is @Nullable, but this branch needs it: attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child id is absent the root has already been added to
    // parent when the exception propagates.
    return bind(root);
  }

  /**
   * Lookups run top to bottom and each result is checked before the next. Only when all 47 succeed
   * is the instance built; otherwise the labelled block is left early and id still holds the id
   * that failed.
   */
  @NonNull
  public static SyviNexPkBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing id is reported below.
    int id;
    // A break from this labelled block skips the constructor call and falls to the error code
    // after the block, with id left at the failing lookup.
    missingId: {
      // The lookup order decides which id is reported when several are absent: if both back_iv and
      // tv_title were gone, only back_iv would be named.
      id = R.id.back_iv;
      // ViewBindings.findChildViewById searches the children of rootView, so the root itself never
      // matches an id here.
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // Declared as plain View, so any element type with this id satisfies the lookup.
      id = R.id.bootom_bg;
      View bootomBg = ViewBindings.findChildViewById(rootView, id);
      if (bootomBg == null) {
        break missingId;
      }

      // A Space is required like any visible child; removing it from the layout makes bind throw.
      id = R.id.bottom_sapce;
      Space bottomSapce = ViewBindings.findChildViewById(rootView, id);
      if (bottomSapce == null) {
        break missingId;
      }

      id = R.id.cons_bottom;
      ConstraintLayout consBottom = ViewBindings.findChildViewById(rootView, id);
      if (consBottom == null) {
        break missingId;
      }

      id = R.id.cons_center;
      ConstraintLayout consCenter = ViewBindings.findChildViewById(rootView, id);
      if (consCenter == null) {
        break missingId;
      }

      id = R.id.cons_more_data;
      ConstraintLayout consMoreData = ViewBindings.findChildViewById(rootView, id);
      if (consMoreData == null) {
        break missingId;
      }

      id = R.id.cons_pk;
      ConstraintLayout consPk = ViewBindings.findChildViewById(rootView, id);
      if (consPk == null) {
        break missingId;
      }

      id = R.id.cons_pk_winner;
      ConstraintLayout consPkWinner = ViewBindings.findChildViewById(rootView, id);
      if (consPkWinner == null) {
        break missingId;
      }

      id = R.id.cons_stepfinsh;
      ConstraintLayout consStepfinsh = ViewBindings.findChildViewById(rootView, id);
      if (consStepfinsh == null) {
        break missingId;
      }

      // The id here differs from the field name it fills (syviNexPkIv).
      id = R.id.dress_up_pk_iv;
      SceneCoverView syviNexPkIv = ViewBindings.findChildViewById(rootView, id);
      if (syviNexPkIv == null) {
        break missingId;
      }

      id = R.id.gl_parent;
      FrameLayout glParent = ViewBindings.findChildViewById(rootView, id);
      if (glParent == null) {
        break missingId;
      }

      // A failing lookup for R.id.guideline means a Guideline with that exact id was not found
      // among the children.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      AppCompatImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_add_more;
      AppCompatImageView ivAddMore = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMore == null) {
        break missingId;
      }

      id = R.id.iv_album;
      AppCompatImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_close_or_open;
      AppCompatImageView ivCloseOrOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOrOpen == null) {
        break missingId;
      }

      id = R.id.iv_downloader;
      AppCompatImageView ivDownloader = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloader == null) {
        break missingId;
      }

      id = R.id.iv_dress_left;
      AppCompatImageView ivDressLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDressLeft == null) {
        break missingId;
      }

      id = R.id.iv_dress_right;
      AppCompatImageView ivDressRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDressRight == null) {
        break missingId;
      }

      id = R.id.iv_dress_right_grey;
      AppCompatImageView ivDressRightGrey = ViewBindings.findChildViewById(rootView, id);
      if (ivDressRightGrey == null) {
        break missingId;
      }

      id = R.id.iv_home;
      AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_pk_win_light;
      AppCompatImageView ivPkWinLight = ViewBindings.findChildViewById(rootView, id);
      if (ivPkWinLight == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      AppCompatImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.iv_top_home;
      AppCompatImageView ivTopHome = ViewBindings.findChildViewById(rootView, id);
      if (ivTopHome == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The loading container and the two lookups after it are separate ids; bind does not check
      // that the progress bar and text sit inside loadingParent.
      id = R.id.loading_parent;
      ConstraintLayout loadingParent = ViewBindings.findChildViewById(rootView, id);
      if (loadingParent == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_progress_tv;
      AppCompatTextView loadingProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressTv == null) {
        break missingId;
      }

      id = R.id.pk_lottie;
      FrameLayout pkLottie = ViewBindings.findChildViewById(rootView, id);
      if (pkLottie == null) {
        break missingId;
      }

      id = R.id.right_step_space;
      Space rightStepSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightStepSpace == null) {
        break missingId;
      }

      // Another id whose spelling differs from its field (rvSyviNexList).
      id = R.id.rv_dress_up_list;
      RecyclerView rvSyviNexList = ViewBindings.findChildViewById(rootView, id);
      if (rvSyviNexList == null) {
        break missingId;
      }

      id = R.id.rv_more_data;
      MaxHeightRecyclerView rvMoreData = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreData == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.top_line2;
      View topLine2 = ViewBindings.findChildViewById(rootView, id);
      if (topLine2 == null) {
        break missingId;
      }

      id = R.id.top_steps_view;
      StepIndicatorView topStepsView = ViewBindings.findChildViewById(rootView, id);
      if (topStepsView == null) {
        break missingId;
      }

      id = R.id.tv_final_winner;
      BorderTextView tvFinalWinner = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalWinner == null) {
        break missingId;
      }

      // The result is assigned to an AppCompatImageView, so a text view at this id would fail the
      // cast rather than bind.
      id = R.id.tv_next;
      AppCompatImageView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_pk_helper;
      AppCompatTextView tvPkHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvPkHelper == null) {
        break missingId;
      }

      // Both score views must be the app-imported StarCountView class for the implicit casts to
      // hold.
      id = R.id.tv_score_left;
      StarCountView tvScoreLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLeft == null) {
        break missingId;
      }

      id = R.id.tv_score_right;
      StarCountView tvScoreRight = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_winner;
      AppCompatTextView tvWinner = ViewBindings.findChildViewById(rootView, id);
      if (tvWinner == null) {
        break missingId;
      }

      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // The last lookup; once it passes, construction is unconditional.
      id = R.id.winner_lottie;
      FrameLayout winnerLottie = ViewBindings.findChildViewById(rootView, id);
      if (winnerLottie == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast throws ClassCastException
      // if the layout's root element is not a ConstraintLayout, even when all children were found.
      return new SyviNexPkBinding((ConstraintLayout) rootView, backIv, bootomBg, bottomSapce,
          consBottom, consCenter, consMoreData, consPk, consPkWinner, consStepfinsh, syviNexPkIv,
          glParent, guideline, ivAd, ivAddMore, ivAlbum, ivCloseOrOpen, ivDownloader, ivDressLeft,
          ivDressRight, ivDressRightGrey, ivHome, ivLoading, ivPkWinLight, ivReplay, ivTopBg,
          ivTopHome, llBottom, loadingParent, loadingProgressBar, loadingProgressTv, pkLottie,
          rightStepSpace, rvSyviNexList, rvMoreData, topLine, topLine2, topStepsView, tvFinalWinner,
          tvNext, tvPkHelper, tvScoreLeft, tvScoreRight, tvTitle, tvWinner, viewLeft, viewRight,
          winnerLottie);
    }
    // getResourceName turns the failing id into its package:type/entry form, for example a name
    // ending in id/tv_title when the tv_title lookup broke out. It throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers catching a binding failure
    // must catch that type; the message is the fixed prefix followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
