/*
 * Binds the zx1038614822 layout, a ConstraintLayout root, to ten typed child fields, among them a
 * BannerViewPager of BodyInfo items, several ImageViews and three TextViews. inflate creates the
 * view tree and passes its root to bind. bind fetches each child by id in the same order as the
 * constructor parameters, then either returns a filled binding or throws for the first id it
 * cannot find. The only state is the references set once in the constructor, and all of them point
 * into the one tree returned by getRoot.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;
import com.syvinex.bean.BodyInfo;
import com.zhpan.bannerview.BannerViewPager;

/**
 * View binding for layout zx1038614822 (model chooser pager, SyviNexFragment).
 */
public final class Zx1038614822Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coinView;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView resultButton;

  /**
   * The BodyInfo type argument is erased at runtime, so bind cannot check that the pager in the
   * layout is meant to hold BodyInfo items.
   */
  @NonNull
  public final BannerViewPager<BodyInfo> modelPager;

  @NonNull
  public final ImageView prevButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final TextView pageLabel;

  @NonNull
  public final TextView lockTip;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private Zx1038614822Binding(@NonNull ConstraintLayout rootView, @NonNull TextView coinView, @NonNull View headerLayout, @NonNull ImageView backButton, @NonNull ImageView resultButton, @NonNull BannerViewPager<BodyInfo> modelPager, @NonNull ImageView prevButton, @NonNull ImageView nextButton, @NonNull ImageView confirmButton, @NonNull TextView pageLabel, @NonNull TextView lockTip) {
    this.rootView = rootView;
    this.coinView = coinView;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.resultButton = resultButton;
    this.modelPager = modelPager;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.confirmButton = confirmButton;
    this.pageLabel = pageLabel;
    this.lockTip = lockTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx1038614822Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx1038614822Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zx1038614822, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx1038614822Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, and its generic result is cast to the
      // declared type. A view of another class under this id therefore fails with
      // ClassCastException instead of being skipped.
      id = R.id.coin_view;
      TextView coinView = ViewBindings.findChildViewById(rootView, id);
      if (coinView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.result_button;
      ImageView resultButton = ViewBindings.findChildViewById(rootView, id);
      if (resultButton == null) {
        break missingId;
      }

      id = R.id.model_pager;
      BannerViewPager<BodyInfo> modelPager = ViewBindings.findChildViewById(rootView, id);
      if (modelPager == null) {
        break missingId;
      }

      id = R.id.prev_button;
      ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.page_label;
      TextView pageLabel = ViewBindings.findChildViewById(rootView, id);
      if (pageLabel == null) {
        break missingId;
      }

      id = R.id.lock_tip;
      TextView lockTip = ViewBindings.findChildViewById(rootView, id);
      if (lockTip == null) {
        break missingId;
      }

      return new Zx1038614822Binding((ConstraintLayout) rootView, coinView, headerLayout, backButton, resultButton, modelPager, prevButton, nextButton, confirmButton, pageLabel, lockTip);
    }
    // getResourceName gives the full resource name, so a layout lacking only header_layout yields
    // "Missing required view with ID: " followed by a name of the form package:id/header_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
