/*
 * Gives typed access to the two views of layout question_item, a FrameLayout and a TextView under
 * a FrameLayout root. Inflate and bind follow the same path: inflate, optionally attach, then
 * bind, which fails with an exception naming the first id not found.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;

/**
 * View binding for layout question_item (QuestionAdapter keypad cell).
 */
public final class QuestionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout of its own, separate from rootView, found by id below the root.
   */
  @NonNull
  public final FrameLayout questionItemBg;

  @NonNull
  public final TextView questionItemTv;

  private QuestionItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout questionItemBg, @NonNull TextView questionItemTv) {
    this.rootView = rootView;
    this.questionItemBg = questionItemBg;
    this.questionItemTv = questionItemTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionItemBinding bind(@NonNull View rootView) {
    int id;
    // question_item_bg is checked before question_item_tv, so if both are absent the error names
    // question_item_bg.
    missingId: {
      id = R.id.question_item_bg;
      FrameLayout questionItemBg = ViewBindings.findChildViewById(rootView, id);
      if (questionItemBg == null) {
        break missingId;
      }

      id = R.id.question_item_tv;
      TextView questionItemTv = ViewBindings.findChildViewById(rootView, id);
      if (questionItemTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new QuestionItemBinding((FrameLayout) rootView, questionItemBg, questionItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
