/*
 * Wraps an item view, a flame overlay image and a DecalView in a panel that can be dragged,
 * pinch-zoomed and tapped to pick a decal. bind fills the item view, shows the flame wallpaper
 * that AudioSettings returns for the record's ColorDrawId, and loads the saved decal into the
 * DecalView. Touch handling stays off until setInterruptTouch(false). After that, a first pointer
 * starts drag mode and a second pointer switches to zoom. Moves translate or scale the whole view,
 * and a short, still tap passes its point to tryPickDecal.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.app.newziyou.aebn.ColorSaveData;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.aebn.DecalItem;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;

import app.util2.AppHelper;
import app.util2.ImageLoader;

import app.asset.AudioSettings;
import app.asset.FlameWallpaperManager;

import java.util.List;

public class DecalTouchView extends ConstraintLayout {

    /**
     * Values for touchMode: NONE between gestures, DRAG after the first pointer goes down, ZOOM
     * once a second pointer joins.
     */
    static public int MODE_NONE = 0;
    static public int MODE_DRAG = 1;
    static public int MODE_ZOOM = 2;

    public Gamiesabrevoclianbmuhte itemView;
    public ImageView flameView;
    public DecalView decalView;

    public GestureDetector gestureDetector;
    /**
     * Position and time of the last ACTION_DOWN, used both as the drag anchor in
     * GestureListener.onScroll and for the tap test on ACTION_UP.
     */
    public float touchDownX;
    public float touchDownY;
    public float translateX;
    public float translateY;
    public float originX;
    public float originY;
    public long downTime;

    public int touchMode = MODE_NONE;
    public float zoomDistance = 0;
    public boolean zooming = false;
    public float scale = 1;

    /**
     * True by default, so onTouchEvent consumes every event without moving, scaling or picking
     * until setInterruptTouch(false) is called.
     */
    public boolean interruptTouch = true;

    public void showFlame(MaterialEntity material, DecalItem wallpaper) {
        // With no wallpaper, or one that FlameWallpaperManager reports as none, the flame is
        // hidden. Otherwise the big image variant is chosen by whether AppHelper treats the
        // material as a wallpaper.
        if (wallpaper == null || FlameWallpaperManager.getInstance().isNone(wallpaper)) {
            flameView.setVisibility(View.GONE);
        } else {
            flameView.setVisibility(View.VISIBLE);

            String bgPath;
            if (AppHelper.isWallpaper(material)) {
                bgPath = wallpaper.getBigPathWallpaper();
            } else {
                bgPath = wallpaper.getBigPath();
            }
            ImageLoader.loadAssetImage(flameView,
                    bgPath, null, null);
        }
    }

    public List<DecalView.DecalItem> getDecalData() {
        return decalView.getData();
    }

    public void bindDecal(MaterialEntity material, DrawRecord dress, DecalItem wallpaper) {
        if (wallpaper != null) {
            decalView.bindWallpaper(dress, wallpaper);
        }
    }

    public void bindFlame(MaterialEntity material, DrawRecord dress) {

        // Hidden first, so a null record leaves the flame hidden instead of still showing the
        // previous record's flame.
        hideFlame();

        if (dress == null) {
            return;
        }

        DecalItem wallpaper = AudioSettings.getInstance().getWallpaper(dress.ColorDrawId);
        showFlame(material, wallpaper);
    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers;
     * for example, (0,0) and (3,4) give 5.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 隐藏火焰特效
     */
    public void hideFlame() {
        if (flameView != null) {
            flameView.setVisibility(View.GONE);
        }
    }


    public void init(Context context, AttributeSet attrs) {
        // Same layout resource as DressItemView; its cover background, lock and new-tag views are
        // hidden below, so this panel shows only the item, the flame and the decals.
        LayoutInflater.from(context).inflate(R.layout.zx0705416980, this, true);

        itemView = findViewById(R.id.custom_item_view);
        initFlameView();


        gestureDetector = new GestureDetector(context, new GestureListener());
        originX = getTranslationX();
        originY = getTranslationY();

        // Added after inflation, so it is the last child and draws above the inflated layout.
        decalView = new DecalView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(decalView, layoutParams);

        findViewById(R.id.cover_bg).setVisibility(View.GONE);
        findViewById(R.id.lock_iv).setVisibility(View.GONE);
        findViewById(R.id.iv_new_tag).setVisibility(View.GONE);

    }


    public void initFlameView() {
        if (flameView == null) {
            flameView = findViewById(R.id.iv_flame);
        }
    }

    public final void tryPickDecal(int x, int y) {
        if (decalView == null) {
            decalView = new DecalView(BaseApp.app());
        }
        // Only a hit enables decal editing; a miss leaves the enabled state as it was.
        if (decalView.hitTest(x, y)) {
            decalView.setEnabled(true);
        }
    }

    public void resetTransform() {
        setTranslationX(originX);
        setTranslationY(originY);
        setScaleX(1);
        setScaleY(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (interruptTouch) {
            return true;
        }

        if (event.getAction() ==  MotionEvent.ACTION_DOWN ) {
            touchMode = MODE_DRAG;
            zooming = false;
            touchDownX = event.getX();
            touchDownY = event.getY();
            downTime = System.currentTimeMillis();
        } else if (event.getActionMasked() ==  MotionEvent.ACTION_POINTER_DOWN) {
            touchMode = MODE_ZOOM;
            // Zoom arms only with exactly two pointers; a third pointer leaves zooming and
            // zoomDistance as they were.
            if (event.getPointerCount() == 2) {
                zooming = true;
                zoomDistance = spacing(event);
            }
        } else if (event.getAction() ==  MotionEvent.ACTION_MOVE) {
            if (touchMode == MODE_DRAG) {
                gestureDetector.onTouchEvent(event);
            } else if (zooming) {
                if (event.getPointerCount() == 2) {
                    gestureDetector.onTouchEvent(event);
                    float distance = spacing(event);
                    // Ratio of the current finger spacing to the starting spacing, e.g. 300 / 200
                    // = 1.5 turns scale 1 into 1.5. The result is clamped to 0.7–5, and ratios of
                    // 0.01 or less are ignored.
                    float scaleDelta = distance / zoomDistance;
                    if (scaleDelta > 0.01) {
                        scale = scale * scaleDelta;
                        scale = Math.max(0.7f, Math.min(scale, 5f));
                        setScaleX(scale);
                        setScaleY(scale);
                    }
                }
            }
        } else if (event.getAction() ==  MotionEvent.ACTION_UP) {
            zoomDistance = 0;
            float touchUpX = event.getX();
            float touchUpY = event.getY();
            float dx = Math.abs(touchUpX - touchDownX);
            float dy = Math.abs(touchUpY - touchDownY);
            long timeUsed = System.currentTimeMillis() - downTime;
            // A tap means less than 10 px of movement on each axis, less than 200 ms, and no zoom;
            // only then is a decal picked at the lift point.
            if (dx < 10 && dy < 10 && timeUsed < 200 && !zooming) {
                tryPickDecal((int)event.getX(), (int)event.getY());
            }
            zooming = false;
            touchMode = MODE_NONE;
        }

        return true;
    }

    public void resetDecal() {
        if (decalView != null) {
            decalView.reset();
        }
    }

    public void bind (MaterialEntity material, DrawRecord dress, Integer extra1, Integer extra2, Boolean ignore) {
        // material and dress must be non-null: material.id tags the item view and
        // dress.ColorDrawId keys the decal lookup.
        itemView.setData(material, dress, extra1, extra2, false);
        itemView.setTag(material.id);

        bindFlame(material, dress);

        ColorSaveData decal = AudioSettings.getInstance().getDecal(dress.ColorDrawId);
        if (decal != null) {
            decalView.setDecal(decal);
        }
    }

    public void showFlameView() {
        if (flameView != null) {
            flameView.setVisibility(VISIBLE);
        }
    }

    public void setDecalEnabled(boolean enabled) {
        decalView.setEnabled(enabled);
    }

    public void setInterruptTouch(boolean value) {
        interruptTouch = value;
    }

    public DecalTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DecalTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The offset is measured from the ACTION_DOWN point, not from the previous scroll
            // event, and is added to the running translation.
            float xDistance = e2.getX() - touchDownX;
            float yDistance = e2.getY() - touchDownY;
            translateX += xDistance;
            translateY += yDistance;
            setTranslationX(translateX);
            setTranslationY(translateY);
            return true;
        }
    }
}
