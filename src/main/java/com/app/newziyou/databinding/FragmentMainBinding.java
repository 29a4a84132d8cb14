/*
 * Binds fragment_main: a ConstraintLayout root with a FrameLayout and five AppCompatTextViews, all
 * required. Unlike the private constructors elsewhere in the package, the constructor and rootView
 * here are public. An instance can therefore come either from bind, which checks every id, or from
 * a direct constructor call with any views the caller supplies, and then no lookup takes place.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.newziyou.R;

/**
 * Binding of the home screen layout fragment_main (MainFragment with the HomeFragment presenter).
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Public and final, so callers can read the root directly as well as through getRoot; both give
   * the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final AppCompatTextView coinView;

  @NonNull
  public final AppCompatTextView libraryIv;

  @NonNull
  public final AppCompatTextView nextPageIv;

  @NonNull
  public final AppCompatTextView resultIv;

  @NonNull
  public final AppCompatTextView settingIv;

  /**
   * A direct call skips the id lookups, so the NonNull annotations are the only guard against null
   * arguments, and they are not enforced at runtime.
   */
  public FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull AppCompatTextView coinView,
      @NonNull AppCompatTextView libraryIv, @NonNull AppCompatTextView nextPageIv,
      @NonNull AppCompatTextView resultIv, @NonNull AppCompatTextView settingIv) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.coinView = coinView;
    this.libraryIv = libraryIv;
    this.nextPageIv = nextPageIv;
    this.resultIv = resultIv;
    this.settingIv = settingIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the root is added below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is banner_container, coin_view, library_iv, next_page_iv, result_iv,
    // setting_iv, and the first missing one is the one reported.
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.coin_view;
      // Here coin_view must be an AppCompatTextView, while fragment_color_libray binds the same id
      // name as a plain TextView; a plain TextView in this layout would throw ClassCastException
      // on this assignment.
      AppCompatTextView coinView = ViewBindings.findChildViewById(rootView, id);
      if (coinView == null) {
        break missingId;
      }

      id = R.id.library_iv;
      AppCompatTextView libraryIv = ViewBindings.findChildViewById(rootView, id);
      if (libraryIv == null) {
        break missingId;
      }

      id = R.id.next_page_iv;
      AppCompatTextView nextPageIv = ViewBindings.findChildViewById(rootView, id);
      if (nextPageIv == null) {
        break missingId;
      }

      id = R.id.result_iv;
      AppCompatTextView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      AppCompatTextView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentMainBinding((ConstraintLayout) rootView, bannerContainer, coinView,
          libraryIv, nextPageIv, resultIv, settingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, for example "com.app.newziyou:id/setting_iv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
