/*
 * ViewBinding that holds only a mutable ConstraintLayout root; getRoot returns whatever was
 * assigned, which is null until then.
 */
package com.app.newziyou.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class Zx01065417027Binding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
