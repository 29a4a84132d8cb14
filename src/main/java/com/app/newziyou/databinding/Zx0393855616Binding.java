/*
 * Gives typed access to three views of layout zx0393855616: a DressItemView, a nested FrameLayout
 * and an ImageView, all under a FrameLayout root. inflate builds the tree, optionally attaches it,
 * and passes it to bind. bind looks up each child by id and either returns a binding with all
 * three set or throws naming the first missing id.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;
import com.app.newziyou.views.DressItemView;

/**
 * View binding for layout zx0393855616 (CoverListAdapter cell).
 */
public final class Zx0393855616Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DressItemView coverIv;

  /**
   * A FrameLayout found by id below the root, so it is a different view from rootView.
   */
  @NonNull
  public final FrameLayout createBg;

  @NonNull
  public final ImageView ivDelete;

  private Zx0393855616Binding(@NonNull FrameLayout rootView, @NonNull DressItemView coverIv, @NonNull FrameLayout createBg, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.createBg = createBg;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx0393855616Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx0393855616Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.zx0393855616, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx0393855616Binding bind(@NonNull View rootView) {
    int id;
    // Checks run cover_iv, create_bg, iv_delete. The first null breaks out with id still set, so a
    // missing create_bg is reported even if iv_delete is also absent.
    missingId: {
      id = R.id.cover_iv;
      DressItemView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.create_bg;
      FrameLayout createBg = ViewBindings.findChildViewById(rootView, id);
      if (createBg == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new Zx0393855616Binding((FrameLayout) rootView, coverIv, createBg, ivDelete);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
