/*
 * Gives typed access to the twelve child views of layout zx932550842 and its ConstraintLayout
 * root. The two inflate overloads both end in bind, which looks up each child by id and either
 * builds the binding or throws on the first one it cannot find. The constructor is private, so
 * bind is the only way to get an instance, and every field of a returned binding refers to a found
 * view. Apart from these final references it keeps no state.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.app.newziyou.R;
import com.app.newziyou.views.DressItemView;

/**
 * Binding of the finish screen layout zx932550842 (FreeColorFinishFragment with the
 * FreeColorFinishPresenter): previews c (square) and d (tall, wallpapers), back f/b/j, jumps g
 * (My works) / h (library), save i, modify k, share l, dress-up e, lottie m.
 */
public final class FreeColorFinshBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View b;

  @NonNull
  public final DressItemView c;

  @NonNull
  public final DressItemView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final LottieAnimationView m;

  /**
   * Parameters are positional and several share a type: c and d are both DressItemView, and i
   * through l are all TextView. The call in bind must keep the b-to-m order, because a swap
   * between same-typed views would still compile.
   */
  private FreeColorFinshBinding(@NonNull ConstraintLayout rootView, @NonNull View b, @NonNull DressItemView c, @NonNull DressItemView d, @NonNull TextView e, @NonNull ImageView f, @NonNull ImageView g, @NonNull ImageView h, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView l, @NonNull LottieAnimationView m) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeColorFinshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeColorFinshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent only supplies layout params; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.zx932550842, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeColorFinshBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at a break it names the view that was missing. For
    // example, if b through e are found but f is not, the exception reports R.id.f.
    missingId: {
      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      DressItemView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      DressItemView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      LottieAnimationView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FreeColorFinshBinding((ConstraintLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m);
    }
    // Reports the missing view by resource name, which getResourceName builds from the id that
    // stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
