/*
 * Drives two decal covers, a regular one and a wallpaper one, and routes each call to one of them
 * with AppHelper.isWallpaper. bindViews must run first, because every other method dereferences
 * the views it looks up. showCover makes one cover visible, hides the other and records the choice
 * in useWallpaper. onStateChanged and pause then act on that recorded choice, while bindDecal,
 * updateDecal and getDecalData pick the cover from the entity they are given.
 */
package com.app.newziyou.gape;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.app.newziyou.aebn.DecalItem;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.views.DecalView;
import com.app.newziyou.views.DecalTouchView;
import com.sabe.tada.aebn.MaterialEntity;

import app.util2.AppHelper;
import app.util2.ViewAnimator;

import java.util.List;

public class CoverDecalHelper {
    public DecalTouchView coverView;
    public DecalTouchView wallpaperCoverView;
    public boolean useWallpaper;

    public ImageView homeIcon;
    public View topView;


    /**
     * The cover is chosen from this entity, not from useWallpaper, so an entity of the other kind
     * is bound to the hidden cover.
     */
    public void bindDecal(MaterialEntity entity, DrawRecord p, DecalItem id) {
        if (AppHelper.isWallpaper(entity)) {
            wallpaperCoverView.bindDecal(entity, p, id);
        } else {
            coverView.bindDecal(entity, p, id);
        }
    }

    /**
     * Applied to both covers whatever their visibility.
     */
    public void enableDecal(boolean enable) {
        coverView.setDecalEnabled(enable);
        wallpaperCoverView.setDecalEnabled(enable);
    }

    public void updateDecal(MaterialEntity entity, DrawRecord p, DecalItem id) {
        if (AppHelper.isWallpaper(entity)) {
            // Only the flame for this item is shown; nothing is rebound.
            wallpaperCoverView.showFlame(entity, id);
        } else {
            coverView.showFlame(entity, id);
        }
    }

    // States 0 and 3 anchor the cover below the top bar, the others below the home icon.
    public final void adjustTopConstraint(DecalTouchView coverView, int state) {
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        if (state != 0 && state != 3) {
            param.topToBottom = homeIcon.getId();
        } else {
            param.topToBottom = topView.getId();
        }
        // Assigning the params back is what requests a new layout with the changed anchor.
        coverView.setLayoutParams(param);
    }

    /**
     * State 1 is the only one that keeps the current transform and leaves touches uninterrupted.
     * States below 2 hide the flame, and 2 or above show it. For example, state 2 resets both
     * transforms, interrupts touch, shows the flame on the visible cover and anchors it below the
     * home icon.
     */
    public void onStateChanged(int state) {
        if (state != 1) {
            coverView.resetTransform();
            wallpaperCoverView.resetTransform();
        }
        coverView.setInterruptTouch(state != 1);
        wallpaperCoverView.setInterruptTouch(state != 1);
        // Only the visible cover's flame changes. The wallpaper cover is checked first, so if both
        // are visible the regular one is left alone.
        if (wallpaperCoverView.getVisibility() == View.VISIBLE) {
            if (state < 2) {
                wallpaperCoverView.hideFlame();
            } else {
                wallpaperCoverView.showFlameView();
            }
        } else if (coverView.getVisibility() == View.VISIBLE) {
            if (state < 2) {
                coverView.hideFlame();
            } else {
                coverView.showFlameView();
            }
        }
        // The anchor follows the cover chosen by the last showCover, not current visibility.
        if (useWallpaper) {
            adjustTopConstraint(wallpaperCoverView, state);
        } else {
            adjustTopConstraint(coverView, state);
        }
    }


    public List<DecalView.DecalItem> getDecalData(MaterialEntity entity) {
        if (AppHelper.isWallpaper(entity)) {
            return wallpaperCoverView.getDecalData();
        } else {
            return coverView.getDecalData();
        }
    }

    public void bindViews(View rootView) {
        coverView = rootView.findViewById(R.id.cover_iv);
        // Both covers start invisible until showCover picks one.
        coverView.setVisibility(View.INVISIBLE);

        wallpaperCoverView = rootView.findViewById(R.id.cover_wallpaper_iv);
        wallpaperCoverView.setVisibility(View.INVISIBLE);
        homeIcon = rootView.findViewById(R.id.iv_home);
        topView = rootView.findViewById(R.id.cons_top);
    }

    public void showCover(MaterialEntity e, DrawRecord p) {
        useWallpaper = AppHelper.isWallpaper(e);
        if (useWallpaper) {
            ViewAnimator.fadeIn(wallpaperCoverView);
            wallpaperCoverView.setVisibility(View.VISIBLE);
            wallpaperCoverView.bind(e, p, null, null, Boolean.FALSE);
            coverView.setVisibility(View.INVISIBLE);
            // The flame stays hidden after showing until onStateChanged moves to state 2 or above.
            wallpaperCoverView.hideFlame();
        } else {
            ViewAnimator.fadeIn(coverView);
            coverView.setVisibility(View.VISIBLE);
            coverView.bind(e, p, null, null, Boolean.FALSE);
            wallpaperCoverView.setVisibility(View.INVISIBLE);
            coverView.hideFlame();
        }
    }


    public void pause() {

        // Before any showCover, useWallpaper is false, so the regular cover is reset.
        if (useWallpaper && wallpaperCoverView != null) {
            wallpaperCoverView.resetDecal();
        } else {
            coverView.resetDecal();
        }

    }
}
