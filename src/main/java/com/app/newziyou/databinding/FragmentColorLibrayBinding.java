/*
 * Binds fragment_color_libray, a ConstraintLayout root with eight required children: a TextView,
 * four views kept as plain View, a KeyCountView, a TabLayout and a ViewPager. Both inflate
 * overloads end in bind. bind looks up each id in field order and returns the populated binding,
 * or throws NullPointerException naming the first missing id, so no field of an instance is null.
 */
package com.app.newziyou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.app.newziyou.R;
import com.app.newziyou.views.KeyCountView;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for layout fragment_color_libray (ColorLibraryFragment / HomeFragment2).
 */
public final class FragmentColorLibrayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView coinView;

  /**
   * floatingGift, giftEntry, shareButton and shareGiftBanner are plain View, so a widget of any
   * class under those ids passes bind; without a cast, only View-level calls such as visibility or
   * click listeners are available.
   */
  @NonNull
  public final View floatingGift;

  @NonNull
  public final View giftEntry;

  /**
   * Assigning the lookup result to KeyCountView casts it, so the layout must declare that class at
   * key_count_view, or bind throws ClassCastException.
   */
  @NonNull
  public final KeyCountView keyCountView;

  @NonNull
  public final View shareButton;

  @NonNull
  public final View shareGiftBanner;

  /**
   * The tab strip and the pager are separate fields; nothing in this binding links them, so
   * connecting tabs to pages is left to the code that uses the binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is the androidx.viewpager ViewPager, so it takes a PagerAdapter rather than a
   * RecyclerView adapter.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentColorLibrayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView coinView, @NonNull View floatingGift, @NonNull View giftEntry, @NonNull KeyCountView keyCountView, @NonNull View shareButton, @NonNull View shareGiftBanner, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.coinView = coinView;
    this.floatingGift = floatingGift;
    this.giftEntry = giftEntry;
    this.keyCountView = keyCountView;
    this.shareButton = shareButton;
    this.shareGiftBanner = shareGiftBanner;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorLibrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorLibrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs the root's layout params here; the root is added to it below, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_color_libray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorLibrayBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked from coin_view to view_pager; if both gift_entry and tab_layout were
    // missing, the error would name gift_entry.
    missingId: {
      id = R.id.coin_view;
      TextView coinView = ViewBindings.findChildViewById(rootView, id);
      if (coinView == null) {
        break missingId;
      }

      id = R.id.floating_gift;
      View floatingGift = ViewBindings.findChildViewById(rootView, id);
      if (floatingGift == null) {
        break missingId;
      }

      id = R.id.gift_entry;
      View giftEntry = ViewBindings.findChildViewById(rootView, id);
      if (giftEntry == null) {
        break missingId;
      }

      id = R.id.key_count_view;
      KeyCountView keyCountView = ViewBindings.findChildViewById(rootView, id);
      if (keyCountView == null) {
        break missingId;
      }

      id = R.id.share_button;
      View shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_gift_banner;
      View shareGiftBanner = ViewBindings.findChildViewById(rootView, id);
      if (shareGiftBanner == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentColorLibrayBinding((ConstraintLayout) rootView, coinView, floatingGift, giftEntry, keyCountView, shareButton, shareGiftBanner, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message includes the full resource name of the missing view, for example one ending in
    // "id/view_pager".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
