/*
 * Gives typed access to five views of layout zx0566412537 under a ConstraintLayout root: three
 * TextViews, an ImageView and a RecyclerView. The inflate overloads build the tree, optionally
 * attach it, and pass it to bind. bind resolves the children in the order coin_view, iv_back,
 * rv_models, btn_dress, btn_pk. It either returns a fully populated binding or throws naming the
 * first id it could not find. The constructor is private, so bind is the only source of instances.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;

/**
 * View binding for layout zx0566412537 (mode-choose page, SyviNexChooseModelFragment).
 */
public final class Zx0566412537Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coinView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the plain androidx RecyclerView; the lookup in bind expects the view with id
   * rv_models to be one.
   */
  @NonNull
  public final RecyclerView rvModels;

  @NonNull
  public final TextView btnDress;

  @NonNull
  public final TextView btnPk;

  /**
   * coinView, btnDress and btnPk share the TextView type, so swapping them in the call from bind
   * would compile and silently bind the wrong views.
   */
  private Zx0566412537Binding(@NonNull ConstraintLayout rootView, @NonNull TextView coinView, @NonNull ImageView ivBack, @NonNull RecyclerView rvModels, @NonNull TextView btnDress, @NonNull TextView btnPk) {
    this.rootView = rootView;
    this.coinView = coinView;
    this.ivBack = ivBack;
    this.rvModels = rvModels;
    this.btnDress = btnDress;
    this.btnPk = btnPk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx0566412537Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx0566412537Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zx0566412537, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx0566412537Binding bind(@NonNull View rootView) {
    int id;
    // At the first null lookup the break leaves id pointing at that view. For example, with
    // coin_view and iv_back found but rv_models absent, the error names rv_models.
    missingId: {
      id = R.id.coin_view;
      TextView coinView = ViewBindings.findChildViewById(rootView, id);
      if (coinView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_models;
      RecyclerView rvModels = ViewBindings.findChildViewById(rootView, id);
      if (rvModels == null) {
        break missingId;
      }

      id = R.id.btn_dress;
      TextView btnDress = ViewBindings.findChildViewById(rootView, id);
      if (btnDress == null) {
        break missingId;
      }

      id = R.id.btn_pk;
      TextView btnPk = ViewBindings.findChildViewById(rootView, id);
      if (btnPk == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new Zx0566412537Binding((ConstraintLayout) rootView, coinView, ivBack, rvModels, btnDress, btnPk);
    }
    // The failing id is resolved to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
