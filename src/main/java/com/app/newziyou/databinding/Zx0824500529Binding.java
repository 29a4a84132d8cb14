/*
 * Wraps the inflated zx0824500529 layout, a FrameLayout root with two required child views.
 * Callers either go through inflate, which hands the new root to bind, or call bind on an existing
 * root. bind then looks up each child by id and either builds the binding or throws, naming the
 * first id it could not find.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;
import me.jingbin.library.ByRecyclerView;

/**
 * View binding for layout zx0824500529 (LibraryCategoryFragment / UnlockMaterialPresenter picture list).
 */
public final class Zx0824500529Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View b;

  @NonNull
  public final ByRecyclerView c;

  private Zx0824500529Binding(@NonNull FrameLayout rootView, @NonNull View b, @NonNull ByRecyclerView c) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx0824500529Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx0824500529Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the layout take parent's layout params without attaching to
    // it. Passing true would make inflate return parent instead of the layout root, and bind could
    // not cast that to FrameLayout.
    View root = inflater.inflate(R.layout.zx0824500529, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx0824500529Binding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block while id still holds the failed lookup, so the
    // exception names the first absent view in lookup order.
    missingId: {
      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      ByRecyclerView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      return new Zx0824500529Binding((FrameLayout) rootView, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
