/*
 * Gives typed access to eleven child views of layout tool_panel under a LinearLayout root. The
 * children are seven ImageViews, a ThumbSeekBarView, a FrameLayout, a LinearLayout and a
 * RecyclerView. Both inflate overloads hand the inflated tree to bind. bind resolves the children
 * one by one in a fixed order and either returns a binding with every field set or throws naming
 * the first id it could not find. The binding holds nothing beyond these final references.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;
import com.app.newziyou.views.ThumbSeekBarView;

/**
 * The constructor is private, so bind is the only source of instances.
 */
public final class ToolPanelBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot, so both expose the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView n;

  @NonNull
  public final ImageView q;

  @NonNull
  public final ImageView o;

  @NonNull
  public final ImageView r;

  @NonNull
  public final ImageView p;

  @NonNull
  public final ImageView s;

  @NonNull
  public final ImageView l;

  @NonNull
  public final ThumbSeekBarView y;

  @NonNull
  public final FrameLayout e;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final RecyclerView A;

  /**
   * The first seven child parameters are all ImageView, so the compiler cannot catch an order
   * mix-up between n, q, o, r, p, s and l; the call in bind must match this order.
   */
  private ToolPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView n, @NonNull ImageView q, @NonNull ImageView o, @NonNull ImageView r, @NonNull ImageView p, @NonNull ImageView s, @NonNull ImageView l, @NonNull ThumbSeekBarView y, @NonNull FrameLayout e, @NonNull LinearLayout d, @NonNull RecyclerView A) {
    this.rootView = rootView;
    this.n = n;
    this.q = q;
    this.o = o;
    this.r = r;
    this.p = p;
    this.s = s;
    this.l = l;
    this.y = y;
    this.e = e;
    this.d = d;
    this.A = A;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the parent only supplies layout params; with attachToParent
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tool_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order n, q, o, r, p, s, l, y, e, d, A, not alphabetical order. The
    // break leaves id at the first failure, so with only e and A absent the error names R.id.e.
    missingId: {
      id = R.id.n;
      ImageView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.q;
      ImageView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.o;
      ImageView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.r;
      ImageView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.p;
      ImageView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.s;
      ImageView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.l;
      ImageView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.y;
      ThumbSeekBarView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.e;
      FrameLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // The id is the capital-letter A, a separate resource from any lowercase id.
      id = R.id.A;
      RecyclerView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires a LinearLayout root.
      return new ToolPanelBinding((LinearLayout) rootView, n, q, o, r, p, s, l, y, e, d, A);
    }
    // The message names the missing view through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
