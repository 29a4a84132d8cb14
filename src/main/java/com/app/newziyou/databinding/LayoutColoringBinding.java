/*
 * Gives typed access to seven ImageViews inside layout layout_coloring, whose root is a
 * FrameLayout. bind looks each one up by id in a fixed order and builds the binding only when all
 * seven are found; otherwise it throws naming the first missing id. The inflate overloads inflate
 * the layout, optionally add it to a parent, and hand the tree to bind. Callers use the public
 * fields directly; the binding itself holds no other state.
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

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class LayoutColoringBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so both give the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView findIv;

  @NonNull
  public final ImageView undoIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView slideGuide;

  @NonNull
  public final ImageView scaleTarget;

  /**
   * All seven child parameters are ImageView, so the compiler cannot catch a reordering; the call
   * in bind must keep this exact order.
   */
  private LayoutColoringBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv, @NonNull ImageView findIv, @NonNull ImageView undoIv, @NonNull ImageView deleteIv, @NonNull ImageView ivSave, @NonNull ImageView slideGuide, @NonNull ImageView scaleTarget) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.findIv = findIv;
    this.undoIv = undoIv;
    this.deleteIv = deleteIv;
    this.ivSave = ivSave;
    this.slideGuide = slideGuide;
    this.scaleTarget = scaleTarget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColoringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only sets layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_coloring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColoringBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back_iv, find_iv, undo_iv, delete_iv, iv_save, slide_guide, scale_target. The
    // break keeps id at the failing entry, so if undo_iv is absent the error names it even when
    // later views are missing too.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.find_iv;
      ImageView findIv = ViewBindings.findChildViewById(rootView, id);
      if (findIv == null) {
        break missingId;
      }

      id = R.id.undo_iv;
      ImageView undoIv = ViewBindings.findChildViewById(rootView, id);
      if (undoIv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.slide_guide;
      ImageView slideGuide = ViewBindings.findChildViewById(rootView, id);
      if (slideGuide == null) {
        break missingId;
      }

      id = R.id.scale_target;
      ImageView scaleTarget = ViewBindings.findChildViewById(rootView, id);
      if (scaleTarget == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new LayoutColoringBinding((FrameLayout) rootView, backIv, findIv, undoIv, deleteIv, ivSave, slideGuide, scaleTarget);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
