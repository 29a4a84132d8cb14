/*
 * Gives typed access to three views of layout zx0668526836 under a FrameLayout root: an
 * EmojiTextView, an ImageView and a TextView. inflate creates the tree, optionally attaches it,
 * and passes it to bind. bind looks each child up by id and either builds the binding or throws
 * naming the first missing one.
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
import com.app.newziyou.views.EmojiTextView;

/**
 * View binding for layout zx0668526836 (PkHintDialog).
 */
public final class Zx0668526836Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as EmojiTextView, so the view with id tv_hint must be that class for the lookup in bind
   * to assign it correctly.
   */
  @NonNull
  public final EmojiTextView tvHint;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvOk;

  private Zx0668526836Binding(@NonNull FrameLayout rootView, @NonNull EmojiTextView tvHint, @NonNull ImageView ivClose, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.ivClose = ivClose;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx0668526836Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx0668526836Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the parent only sets layout params; with attachToParent true a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.zx0668526836, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx0668526836Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run tv_hint, iv_close, tv_ok. If both iv_close and tv_ok are missing, only iv_close
    // is reported, because the break happens at the first failure.
    missingId: {
      id = R.id.tv_hint;
      EmojiTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new Zx0668526836Binding((FrameLayout) rootView, tvHint, ivClose, tvOk);
    }
    // The exception text carries the resource name of the id that stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
