/*
 * Wraps an inflated color_plate_item layout and holds typed references to its three required child
 * views. Both inflate overloads create the view tree and pass the root to bind. bind looks up each
 * child by id in a fixed order, then either builds the binding through the private constructor or
 * throws, so every public field of an existing instance is non-null.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;
import com.app.newziyou.views.ColorPickerView;
import com.app.newziyou.views.ColorPlateView;

/**
 * View binding for layout color_plate_item (a colour-group page: swatch plate and depth slider).
 */
public final class ColorPlateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View colorPlatBg;

  @NonNull
  public final ColorPickerView colorPlatG;

  @NonNull
  public final ColorPlateView colorPlatItem;

  private ColorPlateItemBinding(@NonNull LinearLayout rootView, @NonNull View colorPlatBg,
      @NonNull ColorPickerView colorPlatG, @NonNull ColorPlateView colorPlatItem) {
    this.rootView = rootView;
    this.colorPlatBg = colorPlatBg;
    this.colorPlatG = colorPlatG;
    this.colorPlatItem = colorPlatItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPlateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPlateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the attach flag false lets the inflater build the root's layout
    // params for that parent without adding it; attaching happens separately below.
    View root = inflater.inflate(R.layout.color_plate_item, parent, false);
    // With attachToParent true, parent must be non-null, because parent.addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPlateItemBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this labelled block and skips the constructor; id
    // still holds the failing id for the error below.
    missingId: {
      id = R.id.color_plat_bg;
      View colorPlatBg = ViewBindings.findChildViewById(rootView, id);
      if (colorPlatBg == null) {
        break missingId;
      }

      id = R.id.color_plat_g;
      ColorPickerView colorPlatG = ViewBindings.findChildViewById(rootView, id);
      if (colorPlatG == null) {
        break missingId;
      }

      id = R.id.color_plat_item;
      ColorPlateView colorPlatItem = ViewBindings.findChildViewById(rootView, id);
      if (colorPlatItem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ColorPlateItemBinding((LinearLayout) rootView, colorPlatBg, colorPlatG, colorPlatItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
