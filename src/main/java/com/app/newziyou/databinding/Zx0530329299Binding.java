/*
 * Gives typed access to four views of layout zx0530329299 under a ConstraintLayout root: one typed
 * as ImageView and three as plain View. inflate builds the tree and hands it to bind. bind finds
 * each child by id and throws naming the first one that is absent. The constructor is public, so a
 * binding can also be assembled without going through bind.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.newziyou.R;

/**
 * Binding of zx0530329299, the saved dress-up viewer (its host calls it SyviNexBigBinding): image
 * b, back c, save d, share e.
 */
public final class Zx0530329299Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final View c;

  @NonNull
  public final View d;

  @NonNull
  public final View e;

  /**
   * Runs no null checks, so a binding built here instead of by bind can carry null references
   * despite the annotations.
   */
  public Zx0530329299Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView b,
      @NonNull View c, @NonNull View d, @NonNull View e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx0530329299Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx0530329299Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only sets layout params; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.zx0530329299, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx0530329299Binding bind(@NonNull View rootView) {
    int id;
    // b is looked up first, then c, d and e. The break keeps id at the failing lookup, so with
    // only d missing the error names R.id.d.
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new Zx0530329299Binding((ConstraintLayout) rootView, b, c, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
