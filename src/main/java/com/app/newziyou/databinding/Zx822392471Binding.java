/*
 * Holds the root FrameLayout of a coin dialog layout and three of its children: a coin text, a
 * close image and a watch-ad text. inflate builds the layout, optionally adds it to the parent,
 * then hands it to bind, which looks up each child by id and throws a NullPointerException naming
 * the first id it cannot find.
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
 * View binding for layout zx822392471 (GoldCoinDialog).
 */
public final class Zx822392471Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView watchAdView;

  private Zx822392471Binding(@NonNull FrameLayout rootView, @NonNull TextView coinText, @NonNull ImageView closeView, @NonNull TextView watchAdView) {
    this.rootView = rootView;
    this.coinText = coinText;
    this.closeView = closeView;
    this.watchAdView = watchAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx822392471Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx822392471Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so the returned root is always the
    // layout's own view, never the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.zx822392471, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx822392471Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the constructor; id keeps the last id
    // tried, so if coin_text is found but close_view is not, the message names close_view.
    missingId: {
      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.watch_ad_view;
      TextView watchAdView = ViewBindings.findChildViewById(rootView, id);
      if (watchAdView == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout for this cast to succeed.
      return new Zx822392471Binding((FrameLayout) rootView, coinText, closeView, watchAdView);
    }
    // getResourceName gives the full package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
