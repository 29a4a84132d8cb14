/*
 * Binds layout zx1091460608, a ConstraintLayout root with two required AppCompatTextViews held in
 * fields b and c. Like FragmentMainBinding, it exposes a public constructor and root field, so
 * callers may build it without the id checks that bind performs.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.newziyou.R;

/**
 * Binding of the legacy home layout zx1091460608 (MainFragment with the SyviNexEntryPresenter):
 * c enters dress-up, b is the optional guide entry.
 */
public final class FragmentMainGuoneiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView b;

  @NonNull
  public final AppCompatTextView c;

  /**
   * Direct construction does no lookup, so the fields hold whatever views are passed.
   */
  public FragmentMainGuoneiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView b, @NonNull AppCompatTextView c) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainGuoneiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainGuoneiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the inflated root is returned; it is added to parent below
    // only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.zx1091460608, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainGuoneiBinding bind(@NonNull View rootView) {
    int id;
    // b is looked up before c, so if both are missing, the error names b.
    missingId: {
      id = R.id.b;
      AppCompatTextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      AppCompatTextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new FragmentMainGuoneiBinding((ConstraintLayout) rootView, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
