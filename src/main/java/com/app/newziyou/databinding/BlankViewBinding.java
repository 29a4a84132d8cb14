/*
 * Same pattern for a plain View: getRoot hands back the rootView field, which a caller must assign
 * first.
 */
package com.app.newziyou.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BlankViewBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
