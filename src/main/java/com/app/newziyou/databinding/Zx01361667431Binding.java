/*
 * Binds layout zx01361667431: a ConstraintLayout root with three AppCompatImageView children, one
 * item image and two selection backgrounds. The inflate methods build the view tree and may attach
 * it to a parent, then both go through bind. bind looks up each child by id and returns a binding
 * only when all three are found.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.newziyou.R;

public final class Zx01361667431Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView shapeItemIv;

  @NonNull
  public final AppCompatImageView shapeItemSelectBg;

  @NonNull
  public final AppCompatImageView shapeItemSelectBg2;

  public Zx01361667431Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView shapeItemIv, @NonNull AppCompatImageView shapeItemSelectBg,
      @NonNull AppCompatImageView shapeItemSelectBg2) {
    this.rootView = rootView;
    this.shapeItemIv = shapeItemIv;
    this.shapeItemSelectBg = shapeItemSelectBg;
    this.shapeItemSelectBg2 = shapeItemSelectBg2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx01361667431Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx01361667431Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the parent only supplies layout params and inflate
    // returns the inflated root itself rather than the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.zx01361667431, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx01361667431Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The checks run in field order. For example, if shape_item_iv is found but
    // shape_item_select_bg is not, id still holds the select_bg id when the block is exited.
    missingId: {
      id = R.id.shape_item_iv;
      AppCompatImageView shapeItemIv = ViewBindings.findChildViewById(rootView, id);
      if (shapeItemIv == null) {
        break missingId;
      }

      id = R.id.shape_item_select_bg;
      AppCompatImageView shapeItemSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (shapeItemSelectBg == null) {
        break missingId;
      }

      id = R.id.shape_item_select_bg2;
      AppCompatImageView shapeItemSelectBg2 = ViewBindings.findChildViewById(rootView, id);
      if (shapeItemSelectBg2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new Zx01361667431Binding((ConstraintLayout) rootView, shapeItemIv, shapeItemSelectBg,
          shapeItemSelectBg2);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
