/*
 * Binds the zx633241241 layout, a FrameLayout root, to eight directly found children and two
 * nested bindings built from two further found views. bind looks up every id in order. For
 * coloring and tool_panel, it passes the found view to LayoutColoringBinding.bind or
 * ToolPanelBinding.bind, so their children are reached through those objects. Any id this class
 * looks up and misses ends in a NullPointerException naming it. Unlike the other bindings in this
 * package, rootView is a public field as well as being returned by getRoot.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;
import com.app.newziyou.views.ColorPreviewView;
import com.app.newziyou.views.Weivrekciproloceerf2;

public final class Zx633241241Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout j;

  @NonNull
  public final Weivrekciproloceerf2 z;

  @NonNull
  public final FrameLayout v;

  @NonNull
  public final ColorPreviewView f;

  @NonNull
  public final ColorPreviewView g;

  @NonNull
  public final ProgressBar w;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView b;

  /**
   * Holds a LayoutColoringBinding over the view found under R.id.coloring, not a View, so that
   * subtree is reached through the nested binding's fields.
   */
  @NonNull
  public final LayoutColoringBinding coloring;

  /**
   * Same pattern for the view under R.id.tool_panel, wrapped in a ToolPanelBinding.
   */
  @NonNull
  public final ToolPanelBinding toolPanel;

  private Zx633241241Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout j, @NonNull Weivrekciproloceerf2 z, @NonNull FrameLayout v, @NonNull ColorPreviewView f, @NonNull ColorPreviewView g, @NonNull ProgressBar w, @NonNull TextView x, @NonNull TextView b, @NonNull LayoutColoringBinding coloring, @NonNull ToolPanelBinding toolPanel) {
    this.rootView = rootView;
    this.j = j;
    this.z = z;
    this.v = v;
    this.f = f;
    this.g = g;
    this.w = w;
    this.x = x;
    this.b = b;
    this.coloring = coloring;
    this.toolPanel = toolPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx633241241Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx633241241Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind must cast to
    // FrameLayout. Attaching is done with addView instead, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.zx633241241, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx633241241Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single-letter ids are resolved like any other: each failed lookup leaves its id in id
      // and breaks to the throw.
      id = R.id.j;
      FrameLayout j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.z;
      Weivrekciproloceerf2 z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }

      id = R.id.v;
      FrameLayout v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.f;
      ColorPreviewView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      ColorPreviewView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.w;
      ProgressBar w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.x;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.coloring;
      // Found as a plain View, because the nested binding types its children. Only the presence of
      // the coloring id is checked here before handing the view on.
      View coloring_ = ViewBindings.findChildViewById(rootView, id);
      if (coloring_ == null) {
        break missingId;
      }
      // If the nested bind throws, it does so before tool_panel has been looked up.
      LayoutColoringBinding coloring = LayoutColoringBinding.bind(coloring_);

      id = R.id.tool_panel;
      View toolPanel_ = ViewBindings.findChildViewById(rootView, id);
      if (toolPanel_ == null) {
        break missingId;
      }
      ToolPanelBinding toolPanel = ToolPanelBinding.bind(toolPanel_);

      // Every argument is non-null here, including both nested bindings.
      return new Zx633241241Binding((FrameLayout) rootView, j, z, v, f, g, w, x, b, coloring, toolPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
