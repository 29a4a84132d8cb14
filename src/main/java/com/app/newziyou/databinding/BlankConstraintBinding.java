/*
 * Exposes a ConstraintLayout as a ViewBinding root: getRoot returns whatever was last stored in
 * the public, mutable rootView field.
 */
package com.app.newziyou.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BlankConstraintBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
