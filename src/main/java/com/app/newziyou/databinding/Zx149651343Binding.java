/*
 * Binds the zx149651343 layout, a FrameLayout root with three TextViews and two ImageViews, to
 * public final fields. inflate builds the tree and hands its root to bind, which looks up the five
 * children in a fixed order and throws for the first missing one. The fields are shared references
 * into that one view tree, so changes made through them show on screen.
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
 * View binding for layout zx149651343 (CoinRewardDialog).
 */
public final class Zx149651343Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivCoin;

  private Zx149651343Binding(@NonNull FrameLayout rootView, @NonNull TextView tvCoinCount, @NonNull TextView tvAmount, @NonNull TextView tvClaim, @NonNull ImageView ivLight, @NonNull ImageView ivCoin) {
    this.rootView = rootView;
    this.tvCoinCount = tvCoinCount;
    this.tvAmount = tvAmount;
    this.tvClaim = tvClaim;
    this.ivLight = ivLight;
    this.ivCoin = ivCoin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx149651343Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: getRoot must be added to a window or container before these views show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx149651343Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.zx149651343, parent, false);
    // attachToParent true requires a non-null parent. The root is added after inflation rather
    // than by inflate, so that bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx149651343Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order tv_coin_count, tv_amount, tv_claim, iv_light, iv_coin decides which id is
      // reported when several are absent.
      id = R.id.tv_coin_count;
      TextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_claim;
      TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
      if (tvClaim == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      return new Zx149651343Binding((FrameLayout) rootView, tvCoinCount, tvAmount, tvClaim, ivLight, ivCoin);
    }
    // The message joins the fixed prefix with the full resource name, for example
    // package:id/tv_claim when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
