/*
 * Binds the zx113035810 layout, a FrameLayout root, to twelve typed children. Most come in plain
 * and vs-prefixed pairs: ImageViews, CircleAvatarViews, TextViews and LinearLayouts. The rest are
 * a start ImageView, two FrameLayout containers and a RecyclerView. Callers get an instance only
 * through inflate or bind. bind resolves the children one by one in constructor order and stops at
 * the first missing id with a NullPointerException naming it. Once built, the binding only carries
 * references, and getRoot returns the same FrameLayout every time.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;
import com.app.newziyou.views.CircleAvatarView;

/**
 * View binding for layout zx113035810 (PK page, SyviNexPkFragment / PkFragment).
 */
public final class Zx113035810Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant FrameLayout return type spares
   * callers a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView modelImage;

  @NonNull
  public final ImageView vsModelImage;

  @NonNull
  public final CircleAvatarView targetAvatar;

  @NonNull
  public final CircleAvatarView vsTargetAvatar;

  @NonNull
  public final TextView targetName;

  @NonNull
  public final TextView vsTargetName;

  @NonNull
  public final LinearLayout vsLeftView;

  @NonNull
  public final LinearLayout vsRightView;

  @NonNull
  public final ImageView startButton;

  /**
   * pkAnimContainer and diffusionContainer are typed FrameLayout, so the layout must declare those
   * ids on a FrameLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final FrameLayout pkAnimContainer;

  @NonNull
  public final FrameLayout diffusionContainer;

  @NonNull
  public final RecyclerView sceneList;

  private Zx113035810Binding(@NonNull FrameLayout rootView, @NonNull ImageView modelImage, @NonNull ImageView vsModelImage, @NonNull CircleAvatarView targetAvatar, @NonNull CircleAvatarView vsTargetAvatar, @NonNull TextView targetName, @NonNull TextView vsTargetName, @NonNull LinearLayout vsLeftView, @NonNull LinearLayout vsRightView, @NonNull ImageView startButton, @NonNull FrameLayout pkAnimContainer, @NonNull FrameLayout diffusionContainer, @NonNull RecyclerView sceneList) {
    this.rootView = rootView;
    this.modelImage = modelImage;
    this.vsModelImage = vsModelImage;
    this.targetAvatar = targetAvatar;
    this.vsTargetAvatar = vsTargetAvatar;
    this.targetName = targetName;
    this.vsTargetName = vsTargetName;
    this.vsLeftView = vsLeftView;
    this.vsRightView = vsRightView;
    this.startButton = startButton;
    this.pkAnimContainer = pkAnimContainer;
    this.diffusionContainer = diffusionContainer;
    this.sceneList = sceneList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx113035810Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root has no parent layout params. The caller must add
    // getRoot to a container itself before the views appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx113035810Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because true would make inflate return
    // parent and the FrameLayout cast in bind would fail. The addView below attaches the root
    // instead.
    View root = inflater.inflate(R.layout.zx113035810, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx113035810Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup checks the root's descendants, not the root itself. A null result jumps past
      // the constructor straight to the throw.
      id = R.id.model_image;
      ImageView modelImage = ViewBindings.findChildViewById(rootView, id);
      if (modelImage == null) {
        break missingId;
      }

      id = R.id.vs_model_image;
      ImageView vsModelImage = ViewBindings.findChildViewById(rootView, id);
      if (vsModelImage == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      CircleAvatarView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.vs_target_avatar;
      CircleAvatarView vsTargetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vsTargetAvatar == null) {
        break missingId;
      }

      id = R.id.target_name;
      TextView targetName = ViewBindings.findChildViewById(rootView, id);
      if (targetName == null) {
        break missingId;
      }

      id = R.id.vs_target_name;
      TextView vsTargetName = ViewBindings.findChildViewById(rootView, id);
      if (vsTargetName == null) {
        break missingId;
      }

      id = R.id.vs_left_view;
      LinearLayout vsLeftView = ViewBindings.findChildViewById(rootView, id);
      if (vsLeftView == null) {
        break missingId;
      }

      id = R.id.vs_right_view;
      LinearLayout vsRightView = ViewBindings.findChildViewById(rootView, id);
      if (vsRightView == null) {
        break missingId;
      }

      id = R.id.start_button;
      ImageView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.pk_anim_container;
      FrameLayout pkAnimContainer = ViewBindings.findChildViewById(rootView, id);
      if (pkAnimContainer == null) {
        break missingId;
      }

      id = R.id.diffusion_container;
      FrameLayout diffusionContainer = ViewBindings.findChildViewById(rootView, id);
      if (diffusionContainer == null) {
        break missingId;
      }

      id = R.id.scene_list;
      RecyclerView sceneList = ViewBindings.findChildViewById(rootView, id);
      if (sceneList == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout. Any other root class throws
      // ClassCastException here rather than the missing-view error.
      return new Zx113035810Binding((FrameLayout) rootView, modelImage, vsModelImage, targetAvatar, vsTargetAvatar, targetName, vsTargetName, vsLeftView, vsRightView, startButton, pkAnimContainer, diffusionContainer, sceneList);
    }
    // If both avatars are missing, id is still R.id.target_avatar when the block is left, so only
    // that first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
