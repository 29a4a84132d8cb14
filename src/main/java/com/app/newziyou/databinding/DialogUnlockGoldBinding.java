/*
 * Binds the dialog_unlock_gold layout, whose FrameLayout root must contain six children: a
 * FrameLayout, two ImageViews, a LinearLayout and two TextViews. inflate creates the view tree and
 * hands it to bind. bind resolves the children one at a time and returns a fully populated
 * binding, or throws NullPointerException for the first id it cannot find.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;

/**
 * View binding for layout dialog_unlock_gold (UnlockGoldDialog).
 */
public final class DialogUnlockGoldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llGoldUnlock;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGoldCount;

  private DialogUnlockGoldBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout coverLayout, @NonNull ImageView ivCover, @NonNull ImageView ivClose, @NonNull LinearLayout llGoldUnlock, @NonNull TextView tvCancel, @NonNull TextView tvGoldCount) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.ivCover = ivCover;
    this.ivClose = ivClose;
    this.llGoldUnlock = llGoldUnlock;
    this.tvCancel = tvCancel;
    this.tvGoldCount = tvGoldCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockGoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, is used only to build the root's layout params; the root is added to
    // it below, and only when attachToParent is true, which then also requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unlock_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockGoldBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cover_layout, iv_cover, iv_close, ll_gold_unlock, tv_cancel, tv_gold_count;
    // if two are missing, only the earlier one is reported, for example iv_close when both
    // iv_close and tv_cancel are absent.
    missingId: {
      id = R.id.cover_layout;
      FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // findChildViewById is generic, so assigning its result to an ImageView casts implicitly; a
      // view of another class under iv_cover throws ClassCastException rather than taking the
      // missing-id path.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_gold_unlock;
      LinearLayout llGoldUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llGoldUnlock == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_gold_count;
      TextView tvGoldCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldCount == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; tvCancel and tvGoldCount are both
      // TextViews, so swapping them would still compile but would bind each field to the other
      // view.
      return new DialogUnlockGoldBinding((FrameLayout) rootView, coverLayout, ivCover, ivClose, llGoldUnlock, tvCancel, tvGoldCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing view, for example one ending in
    // "id/tv_gold_count".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
