/*
 * Binds layout zx01461636275, a screen with a ConstraintLayout root holding back and
 * top-background images, a loading image, a text view, a ViewPager with its TabLayout, and a plain
 * top View. inflate builds the tree from the layout, adds it to the parent only when asked, then
 * calls bind. bind resolves all seven children by id in a fixed order and builds the binding only
 * when every one is found; otherwise it throws a NullPointerException that names the first missing
 * id. Only the three-argument inflate exists here, so callers must supply the parent and flag.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.app.newziyou.R;
import com.google.android.material.tabs.TabLayout;

public final class Zx01461636275Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final AppCompatImageView loadingIv;

  @NonNull
  public final AppCompatTextView mainTopDiamTv;

  /**
   * ViewPager from androidx.viewpager, not ViewPager2; the tab layout below is a separate view.
   */
  @NonNull
  public final ViewPager myworkPager;

  @NonNull
  public final TabLayout myworkTabLayout;

  /**
   * Typed as plain View, so any view with this id satisfies the lookup.
   */
  @NonNull
  public final View topView;

  public Zx01461636275Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivTopBg, @NonNull AppCompatImageView loadingIv,
      @NonNull AppCompatTextView mainTopDiamTv, @NonNull ViewPager myworkPager,
      @NonNull TabLayout myworkTabLayout, @NonNull View topView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTopBg = ivTopBg;
    this.loadingIv = loadingIv;
    this.mainTopDiamTv = mainTopDiamTv;
    this.myworkPager = myworkPager;
    this.myworkTabLayout = myworkTabLayout;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx01461636275Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses the parent's layout params, and it returns the
    // inflated root, which bind needs.
    View root = inflater.inflate(R.layout.zx01461636275, parent, false);
    // Attaching with addView after inflation gives the same result as inflating with attach true,
    // while keeping the root as the returned view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx01461636275Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookups run in the constructor's argument order, and the first failure exits the block
    // with id set to that view. For example, if the back, top background, loading and text views
    // exist but mywork_pager does not, id holds R.id.mywork_pager and the remaining two lookups
    // never run.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      AppCompatImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.main_top_diam_tv;
      AppCompatTextView mainTopDiamTv = ViewBindings.findChildViewById(rootView, id);
      if (mainTopDiamTv == null) {
        break missingId;
      }

      id = R.id.mywork_pager;
      ViewPager myworkPager = ViewBindings.findChildViewById(rootView, id);
      if (myworkPager == null) {
        break missingId;
      }

      id = R.id.mywork_tab_layout;
      // TabLayout comes from the Material Components library, so the lookup returns it with that
      // type.
      TabLayout myworkTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (myworkTabLayout == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new Zx01461636275Binding((ConstraintLayout) rootView, ivBack, ivTopBg, loadingIv,
          mainTopDiamTv, myworkPager, myworkTabLayout, topView);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
