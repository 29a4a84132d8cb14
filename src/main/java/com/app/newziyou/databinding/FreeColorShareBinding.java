/*
 * Gives typed access to the nine child views of layout zx01516376711 under a LinearLayout root.
 * The views are four ImageViews, one ProgressBar and four TextViews. Each inflate overload passes
 * its inflated tree to bind, which resolves the children in the fixed order c, l, r, s, t, u, v,
 * w, y and stops at the first one that is absent. With a private constructor, every instance comes
 * out of bind with all nine references set.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;

/**
 * Binding of the share-for-reward layout zx01516376711 (ShareDetailFragment with the
 * ShareDetailPresenter): back c, progress l, milestone marks u/t/s with labels r/w/v (1, 2, 3
 * shares), share button y.
 */
public final class FreeColorShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView c;

  /**
   * The only ProgressBar in this layout; its id must resolve to a ProgressBar, because the generic
   * lookup in bind assigns it without a checked type test.
   */
  @NonNull
  public final ProgressBar l;

  @NonNull
  public final TextView r;

  @NonNull
  public final ImageView s;

  @NonNull
  public final ImageView t;

  @NonNull
  public final ImageView u;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView y;

  /**
   * Parameter order must match the call in bind. s, t and u are all ImageView and r, v, w and y
   * are all TextView, so a swap between them would compile and bind the wrong views.
   */
  private FreeColorShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView c, @NonNull ProgressBar l, @NonNull TextView r, @NonNull ImageView s, @NonNull ImageView t, @NonNull ImageView u, @NonNull TextView v, @NonNull TextView w, @NonNull TextView y) {
    this.rootView = rootView;
    this.c = c;
    this.l = l;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
    this.y = y;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeColorShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeColorShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; if attachToParent is true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.zx01516376711, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeColorShareBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break leaves id set to that view's id. For example, with c and
    // l present but r absent, the error names R.id.r.
    missingId: {
      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.l;
      ProgressBar l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.r;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.s;
      ImageView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.t;
      ImageView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.u;
      ImageView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.v;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.w;
      TextView w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.y;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching the type getRoot
      // returns.
      return new FreeColorShareBinding((LinearLayout) rootView, c, l, r, s, t, u, v, w, y);
    }
    // Builds the error text from the resource name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
