/*
 * Binds the zx0925693970 layout, a ConstraintLayout root with seventeen required children: one
 * LinearLayout, three TextViews, two FrameLayouts, two RecyclerViews and nine ImageViews. Each
 * field has the same one-letter name as the id it is found by. bind looks them up in alphabetical
 * field order and either passes all seventeen to the private constructor or throws at the first id
 * that is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;

/**
 * Binding of the DIY screen layout zx0925693970 (FreeColorDiyFragment with the DiyColorFragment
 * presenter, through StickerPanelFragment): step buttons k (stickers), m (frames), o (save), step
 * image n, title b, continue y with text c and star z, panel A with sticker tabs l, j, i, r and
 * the grids u (stickers) / h (frames), guide holders f and g. The root also holds cover_iv,
 * cover_wallpaper_iv, iv_home and cons_top for CoverDecalHelper.
 */
public final class DiyColorBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; views in the layout that have no field here, such as
   * those the class comment lists, must be found by searching from that root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout A;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final FrameLayout f;

  @NonNull
  public final FrameLayout g;

  @NonNull
  public final RecyclerView h;

  @NonNull
  public final ImageView i;

  @NonNull
  public final ImageView j;

  @NonNull
  public final ImageView k;

  @NonNull
  public final ImageView l;

  @NonNull
  public final ImageView m;

  @NonNull
  public final ImageView n;

  @NonNull
  public final ImageView o;

  @NonNull
  public final ImageView r;

  @NonNull
  public final RecyclerView u;

  @NonNull
  public final TextView y;

  @NonNull
  public final ImageView z;

  /**
   * Private, with seventeen parameters in a fixed order and many of the same type; the nine
   * ImageViews i through z are told apart only by position, so bind must pass them exactly as
   * declared.
   */
  private DiyColorBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout A, @NonNull TextView b, @NonNull TextView c, @NonNull FrameLayout f, @NonNull FrameLayout g, @NonNull RecyclerView h, @NonNull ImageView i, @NonNull ImageView j, @NonNull ImageView k, @NonNull ImageView l, @NonNull ImageView m, @NonNull ImageView n, @NonNull ImageView o, @NonNull ImageView r, @NonNull RecyclerView u, @NonNull TextView y, @NonNull ImageView z) {
    this.rootView = rootView;
    this.A = A;
    this.b = b;
    this.c = c;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.r = r;
    this.u = u;
    this.y = y;
    this.z = z;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Loads R.layout.zx0925693970; every id searched for in bind must exist in that layout file,
    // or binding fails at runtime.
    View root = inflater.inflate(R.layout.zx0925693970, parent, false);
    // parent may be null only when attachToParent is false; otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyColorBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is A, b, c, f, g, h, i, j, k, l, m, n, o, r, u, y, z, and the first null ends
    // the block; if both h and u were missing, the error would name h.
    missingId: {
      id = R.id.A;
      LinearLayout A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.f;
      FrameLayout f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      FrameLayout g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      // h and u are both RecyclerViews, so if their ids were swapped in the layout, both lookups
      // would still pass and each field would silently hold the other grid.
      RecyclerView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      // The assignment to an ImageView casts the generic result, so a view of a different class
      // under id i throws ClassCastException instead of the missing-id error.
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      ImageView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      ImageView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      ImageView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      ImageView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.n;
      ImageView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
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

      id = R.id.u;
      RecyclerView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.y;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.z;
      ImageView z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the layout root must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new DiyColorBinding((ConstraintLayout) rootView, A, b, c, f, g, h, i, j, k, l, m, n, o, r, u, y, z);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name of the missing view, for example one ending in
    // "id/z".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
