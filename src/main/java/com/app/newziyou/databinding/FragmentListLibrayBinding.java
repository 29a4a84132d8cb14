/*
 * Binds fragment_list_libray, whose FrameLayout root must contain a RecyclerView with id b; bind
 * returns the binding, or throws NullPointerException naming b when that view is absent.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;

/**
 * View binding for layout fragment_list_libray (LibraryListFragment / StickerHomeFragment album list).
 */
public final class FragmentListLibrayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the only child looked up; anything else in the layout can be reached only through
   * getRoot.
   */
  @NonNull
  public final RecyclerView b;

  private FragmentListLibrayBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView b) {
    this.rootView = rootView;
    this.b = b;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListLibrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListLibrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params; it is attached below when asked, and then
    // it must not be null.
    View root = inflater.inflate(R.layout.fragment_list_libray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListLibrayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      // A view with id b of another class fails this assignment with ClassCastException rather
      // than with the missing-id error.
      RecyclerView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      return new FragmentListLibrayBinding((FrameLayout) rootView, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
