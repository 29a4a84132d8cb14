/*
 * Gives typed access to the views of layout fragment_my_work_color_list: a back ImageView, a
 * loading ImageView, a ByRecyclerView and a title TextView under a ConstraintLayout root. Both
 * inflate overloads end in bind, and bind can also be called on a view the caller already has.
 * bind either returns a binding with all four child references filled or throws on the first id it
 * cannot find. The binding holds no state beyond these final references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.newziyou.R;

import me.jingbin.library.ByRecyclerView;

/**
 * Binding of fragment_my_work_color_list, a my-works tab page (the presenters call it
 * ListPageBinding).
 */
public final class FragmentMyWorkColorListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final ByRecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Public, so a caller can build a binding directly; it runs no null checks, so only instances
   * from bind are sure to hold real views.
   */
  public FragmentMyWorkColorListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView loadingIv, @NonNull ByRecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.loadingIv = loadingIv;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyWorkColorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyWorkColorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply, and attaching is always deferred;
    // addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_work_color_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyWorkColorListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error path while id still holds the id
    // that was being looked up. Lookups run iv_back, loading_iv, recycler_view, tv_title, so if
    // both loading_iv and tv_title are absent, loading_iv is the one reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ByRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; a different root type fails
      // here with ClassCastException, not with the missing-view error below.
      return new FragmentMyWorkColorListBinding((ConstraintLayout) rootView, ivBack, loadingIv,
          recyclerView, tvTitle);
    }
    // Turns the numeric id into its resource name, so the message ends in something like
    // id/tv_title rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
