/*
 * Holds the views of the dialog_level_unlock layout: a FrameLayout root with two ImageViews and
 * two TextViews, each found by id. Callers get an instance through an inflate overload or through
 * bind. bind resolves the four children in the order close, confirm, description, cover, and
 * throws NullPointerException naming the first id it cannot find, so no field of a built instance
 * is null.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;

/**
 * View binding for layout dialog_level_unlock (LevelUnlockDialog).
 */
public final class DialogLevelUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView ivCover;

  /**
   * Private, so bind is the only way to create an instance, and the lookups are always checked
   * before any field is set.
   */
  private DialogLevelUnlockBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvConfirm, @NonNull TextView tvDesc, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached, and the caller must
    // add it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLevelUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_level_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new DialogLevelUnlockBinding((FrameLayout) rootView, ivClose, tvConfirm, tvDesc, ivCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding; a missing tv_desc, for example, gives a
    // message ending in "id/tv_desc".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
