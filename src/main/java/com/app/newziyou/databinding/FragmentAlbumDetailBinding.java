/*
 * Binds fragment_album_detail: a CoordinatorLayout root with ten required children, namely an
 * AppBarLayout, three plain Views, four TextViews, an ImageView and a ByRecyclerView from the
 * me.jingbin library. Each field takes the name of its id, and the ids skip l. bind checks them in
 * the order c, d, e, f, g, h, i, j, k, m, stops at the first absent id, and otherwise passes all
 * ten to the private constructor.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;
import com.google.android.material.appbar.AppBarLayout;
import me.jingbin.library.ByRecyclerView;

/**
 * View binding for layout fragment_album_detail (AlbumDetailPageFragment / AlbumDetailFragment).
 */
public final class FragmentAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout c;

  /**
   * d, h and j are typed as plain View, so through this binding they expose only View methods; any
   * more specific type would need a cast by the caller.
   */
  @NonNull
  public final View d;

  @NonNull
  public final TextView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final View h;

  /**
   * The lookup result is cast to ByRecyclerView on assignment, so the layout must declare that
   * class under id i, or bind throws ClassCastException.
   */
  @NonNull
  public final ByRecyclerView i;

  @NonNull
  public final View j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView m;

  private FragmentAlbumDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout c, @NonNull View d, @NonNull TextView e, @NonNull ImageView f, @NonNull TextView g, @NonNull View h, @NonNull ByRecyclerView i, @NonNull View j, @NonNull TextView k, @NonNull TextView m) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.m = m;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the attach flag false means the inflated root, not the parent, is returned;
    // attachment is done below only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumDetailBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every lookup, the exception after the block always names the
    // id that failed, never a later one.
    missingId: {
      id = R.id.c;
      AppBarLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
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
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      // As with the other typed lookups, a view under id i that is not a ByRecyclerView fails here
      // with ClassCastException rather than with the missing-view error.
      ByRecyclerView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout at the layout root; any other root type throws
      // ClassCastException.
      return new FragmentAlbumDetailBinding((CoordinatorLayout) rootView, c, d, e, f, g, h, i, j, k, m);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, for example "com.app.newziyou:id/i" if the
    // list is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
