/*
 * Binds the zx330696157 layout, a FrameLayout root, to twenty-one typed children: six
 * FrameLayouts, two RecyclerViews, a ProgressValueView, nine ImageViews, two plain Views and a
 * LinearLayout. inflate creates the tree and passes its root to bind. bind fetches every child by
 * id in constructor-parameter order and builds the binding only when all are found; otherwise it
 * throws, naming the first id it missed. The fields are fixed after construction and all point
 * into the single tree under getRoot, so any code using them shares that tree's state.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.newziyou.R;
import com.cylalio.weivs.ProgressValueView;

/**
 * View binding for layout zx330696157 (pass-level gift page, GiftRewardFragment / GiftRewardPage).
 */
public final class Zx330696157Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Four containers are typed FrameLayout, so the layout must declare closure_container,
   * open_container, star_container and confetti_container on a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout closureContainer;

  @NonNull
  public final FrameLayout openContainer;

  @NonNull
  public final FrameLayout starContainer;

  @NonNull
  public final FrameLayout confettiContainer;

  @NonNull
  public final RecyclerView rewardList;

  @NonNull
  public final RecyclerView giftList;

  /**
   * bind only requires that the view under love_progress is an instance of ProgressValueView.
   */
  @NonNull
  public final ProgressValueView loveProgress;

  @NonNull
  public final ImageView nextRewardImage;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final ImageView replayButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView continueButton;

  @NonNull
  public final ImageView rotateView;

  /**
   * Typed as plain View, so any view class satisfies the rotate_background lookup. Callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View rotateBackground;

  @NonNull
  public final ImageView giftBox;

  @NonNull
  public final ImageView flyingBox;

  /**
   * The view under bottom_bar must be a LinearLayout or a subclass, or the lookup's cast fails.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout nextRewardPanel;

  @NonNull
  public final View openBackground;

  @NonNull
  public final FrameLayout resultPanel;

  /**
   * Private; bind is the only caller and passes the twenty-one children in field order after
   * checking each one.
   */
  private Zx330696157Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout closureContainer, @NonNull FrameLayout openContainer, @NonNull FrameLayout starContainer, @NonNull FrameLayout confettiContainer, @NonNull RecyclerView rewardList, @NonNull RecyclerView giftList, @NonNull ProgressValueView loveProgress, @NonNull ImageView nextRewardImage, @NonNull ImageView resultImage, @NonNull ImageView homeButton, @NonNull ImageView replayButton, @NonNull ImageView nextButton, @NonNull ImageView continueButton, @NonNull ImageView rotateView, @NonNull View rotateBackground, @NonNull ImageView giftBox, @NonNull ImageView flyingBox, @NonNull LinearLayout bottomBar, @NonNull FrameLayout nextRewardPanel, @NonNull View openBackground, @NonNull FrameLayout resultPanel) {
    this.rootView = rootView;
    this.closureContainer = closureContainer;
    this.openContainer = openContainer;
    this.starContainer = starContainer;
    this.confettiContainer = confettiContainer;
    this.rewardList = rewardList;
    this.giftList = giftList;
    this.loveProgress = loveProgress;
    this.nextRewardImage = nextRewardImage;
    this.resultImage = resultImage;
    this.homeButton = homeButton;
    this.replayButton = replayButton;
    this.nextButton = nextButton;
    this.continueButton = continueButton;
    this.rotateView = rotateView;
    this.rotateBackground = rotateBackground;
    this.giftBox = giftBox;
    this.flyingBox = flyingBox;
    this.bottomBar = bottomBar;
    this.nextRewardPanel = nextRewardPanel;
    this.openBackground = openBackground;
    this.resultPanel = resultPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Zx330696157Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout params have no parent to apply to
    // until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Zx330696157Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself. Passing true would return
    // parent and break the FrameLayout cast in bind.
    View root = inflater.inflate(R.layout.zx330696157, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Zx330696157Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The twenty-one lookups run in a fixed order and stop at the first null. A layout missing
      // several ids fails on the earliest one, starting with closure_container.
      id = R.id.closure_container;
      FrameLayout closureContainer = ViewBindings.findChildViewById(rootView, id);
      if (closureContainer == null) {
        break missingId;
      }

      id = R.id.open_container;
      FrameLayout openContainer = ViewBindings.findChildViewById(rootView, id);
      if (openContainer == null) {
        break missingId;
      }

      id = R.id.star_container;
      FrameLayout starContainer = ViewBindings.findChildViewById(rootView, id);
      if (starContainer == null) {
        break missingId;
      }

      id = R.id.confetti_container;
      FrameLayout confettiContainer = ViewBindings.findChildViewById(rootView, id);
      if (confettiContainer == null) {
        break missingId;
      }

      id = R.id.reward_list;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.gift_list;
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.love_progress;
      ProgressValueView loveProgress = ViewBindings.findChildViewById(rootView, id);
      if (loveProgress == null) {
        break missingId;
      }

      id = R.id.next_reward_image;
      ImageView nextRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (nextRewardImage == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.home_button;
      ImageView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.replay_button;
      ImageView replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      // next_button is also bound by Zx1038614822Binding. Each lookup searches only under this
      // rootView, so the two layouts do not interfere.
      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      ImageView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.rotate_view;
      ImageView rotateView = ViewBindings.findChildViewById(rootView, id);
      if (rotateView == null) {
        break missingId;
      }

      id = R.id.rotate_background;
      View rotateBackground = ViewBindings.findChildViewById(rootView, id);
      if (rotateBackground == null) {
        break missingId;
      }

      id = R.id.gift_box;
      ImageView giftBox = ViewBindings.findChildViewById(rootView, id);
      if (giftBox == null) {
        break missingId;
      }

      id = R.id.flying_box;
      ImageView flyingBox = ViewBindings.findChildViewById(rootView, id);
      if (flyingBox == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.next_reward_panel;
      FrameLayout nextRewardPanel = ViewBindings.findChildViewById(rootView, id);
      if (nextRewardPanel == null) {
        break missingId;
      }

      id = R.id.open_background;
      View openBackground = ViewBindings.findChildViewById(rootView, id);
      if (openBackground == null) {
        break missingId;
      }

      id = R.id.result_panel;
      FrameLayout resultPanel = ViewBindings.findChildViewById(rootView, id);
      if (resultPanel == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. A root that is not a FrameLayout
      // throws ClassCastException here instead.
      return new Zx330696157Binding((FrameLayout) rootView, closureContainer, openContainer, starContainer, confettiContainer, rewardList, giftList, loveProgress, nextRewardImage, resultImage, homeButton, replayButton, nextButton, continueButton, rotateView, rotateBackground, giftBox, flyingBox, bottomBar, nextRewardPanel, openBackground, resultPanel);
    }
    // If everything through rotate_view is found but rotate_background is not, id still holds
    // R.id.rotate_background and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
