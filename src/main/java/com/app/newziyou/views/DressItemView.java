/*
 * Renders a material thumbnail card: the item view, an optional flame wallpaper overlay, a lock
 * badge, a dress marker, a new-day tag and a DecalView on top. init reads the scale and cover
 * background attributes, inflates the layout, caches the child views and adds the DecalView.
 * bindWithFlags then fills the item view and sets flame, lock and decal state from AudioSettings,
 * LanleZoManager, PurchaseManager and ShareRewardState. As in CoverImageView, the first
 * onSizeChanged with a positive scale resizes the cover frame once.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.newziyou.R;
import com.app.newziyou.aebn.ColorSaveData;
import com.app.newziyou.aebn.DrawRecord;
import com.app.newziyou.aebn.DecalItem;
import com.model.base.BaseApp;
import com.sabe.tada.entity.LanleZoGroup;
import com.sabe.tada.aebn.MaterialEntity;

import app.util.PaintDocument;
import app.util2.AppHelper;
import app.util2.ImageLoader;

import app.asset.AudioSettings;
import app.asset.FlameWallpaperManager;
import app.asset.PurchaseManager;
import app.asset.ShareRewardState;

import config.AppConfig;

import app.lanlezo.LanleZoManager;

import java.util.List;

public class DressItemView extends ConstraintLayout {

    public RelativeLayout coverLayout;
    public Gamiesabrevoclianbmuhte itemView;
    /**
     * init replaces this with the attribute value, or with 0 when the attribute is absent, which
     * turns off the resize in onSizeChanged.
     */
    public float scaleValue = 1f;
    public boolean needsScale = true;
    public ImageView flameView;
    // 覆盖图背景资源 ID，-1 表示未设置
    public int coverBgDrawable;

    public DressItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageView lockView;
    public View dressView;
    public DecalView decalView;


    public void showFlame(MaterialEntity material, DecalItem wallpaper) {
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

    public void bindFlame(MaterialEntity material, DrawRecord dress) {
        hideFlame();
        if (dress == null) {
            return;
        }
        // The wallpaper is looked up by the record's ColorDrawId; showFlame hides the overlay
        // again if none is found.
        DecalItem wallpaper = AudioSettings.getInstance().getWallpaper(dress.ColorDrawId);
        showFlame(material, wallpaper);
    }

    public final void updateLock(MaterialEntity material) {

        // Hidden first, so each early return below leaves no lock badge: for no material, or for a
        // material that AudioSettings lists as owned under its id as a string.
        lockView.setVisibility(View.GONE);

        if (material == null) return;

        if (AudioSettings.getInstance().isOwned("" + material.id)) return;

        LanleZoGroup group = LanleZoManager.getInstance().getGroupByMaterialId(material.id);

        // The dress marker shows only when the material's property text contains
        // AppConfig.PROPERTY_TAG.
        dressView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(material.property) && material.property.contains(AppConfig.PROPERTY_TAG)) {
            dressView.setVisibility(View.VISIBLE);
        }

        // Only unlockType 1 and 5 get badges; any other type keeps the lock hidden.
        if (material.unlockType == 1) {

            // Default lock image for type 1; the loading branch below swaps it.
            lockView.setImageResource(R.mipmap.zx1714507678);

            // With a group, an album key that is loading shows the loading badge; otherwise the
            // badge shows unless AudioSettings reports the material as free-unlocked. Without a
            // group, default mode hides the badge.
            if (group != null) {
                String albumKey = PurchaseManager.getInstance().albumKeyForId(group.id);

                if (AudioSettings.getInstance().isLoading(albumKey)) {
                    lockView.setVisibility(View.VISIBLE);
                    lockView.setImageResource(R.mipmap.zx624838919);
                } else {
                    if (AudioSettings.getInstance().isFreeUnlocked(material)) {
                        lockView.setVisibility(View.GONE);
                    } else {
                        lockView.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if (AudioSettings.getInstance().isDefaultMode()) {
                    lockView.setVisibility(View.GONE);
                } else {
                    lockView.setVisibility(View.VISIBLE);
                }
            }

        } else if (material.unlockType == 5) {

            lockView.setVisibility(View.VISIBLE);

            // Type 5 always shows the badge; only its image depends on whether the share reward
            // was already received.
            if (ShareRewardState.getInstance().hasGotReward()) {
                lockView.setImageResource(R.mipmap.zx01356975721);
            } else {
                lockView.setImageResource(R.mipmap.zx1002307042);
            }

        }

    }

    public void updateNewTag(MaterialEntity material) {
        View view = findViewById(R.id.iv_new_tag);
        int pushDay = material.pushDay;
        // Shown only on the exact day: pushDay must be above 1 and equal PaintDocument's day
        // count. For example, pushDay 3 shows on day 3 and hides on day 4, and pushDay 0 or 1
        // never shows.
        if (pushDay > 1) {
            int days = PaintDocument.getInstance().getDaysSince(BaseApp.app());
            if (pushDay == days) {
                view.setVisibility(VISIBLE);
                return;
            }
        }
        view.setVisibility(View.GONE);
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

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.m2);
        scaleValue = typedArray.getFloat(R.styleable.thumbnaoCpver_scale_value, 0f);
        coverBgDrawable = typedArray.getResourceId(R.styleable.thumbnaoCpver_cover_bg_drawable, -1);
        typedArray.recycle();

        // Attributes are read and recycled first, because the child lookups and
        // applyCoverBackground below need the inflated views.
        LayoutInflater.from(context).inflate(R.layout.zx0705416980, this, true);

        coverLayout = findViewById(R.id.cover_rl);
        itemView = findViewById(R.id.custom_item_view);
        initFlameView();
        initLockView();
        initDressView();

        applyCoverBackground();

        // Added last so it draws above the inflated children.
        decalView = new DecalView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(decalView, layoutParams);
    }

    public final void applyCoverBackground() {
        View coverBgView = findViewById(R.id.cover_bg);
        if (coverBgDrawable != -1) {
            try {
                coverBgView.setBackgroundResource(coverBgDrawable);
            } catch (Exception e) {
                // 资源加载失败不影响 APP 运行
            }
        }
    }

    public List<DecalView.DecalItem> getDecalData() {
        return decalView != null ? decalView.getData() : null;
    }

    public void initFlameView() {
        if (flameView == null) {
            flameView = findViewById(R.id.iv_flame);
        }
    }

    public final void initDressView() {
        if (dressView == null) {
            dressView = findViewById(R.id.dress_iv);
        }
    }

    public final void initLockView() {
        if (lockView == null) {
            lockView = findViewById(R.id.lock_iv);
        }
    }

    public void bind(MaterialEntity material, DrawRecord dress, Integer extra1, Integer extra2) {
        // Default binding: decals are loaded, and the flame flag is passed to the item view as
        // false.
        bindWithFlags(material, dress, extra1, extra2, true, false);
    }

    public void bindWithFlags(MaterialEntity material, DrawRecord dress, Integer extra1, Integer extra2, boolean enableDecal, boolean enableFlame) {
        // enableFlame only reaches itemView.setData; the flame overlay here is driven by bindFlame
        // either way.
        itemView.setData(material, dress, extra1, extra2, enableFlame);
        // material must be non-null, since its id becomes the item view's tag.
        itemView.setTag(material.id);

        bindFlame(material, dress);
        updateLock(material);

        // Decals load only when enabled and when the record has a non-empty ColorDrawId; if no
        // saved decal is found, setDecal is not called and the DecalView keeps its previous
        // content.
        if (enableDecal && dress != null && !TextUtils.isEmpty(dress.ColorDrawId)) {
            ColorSaveData decal = AudioSettings.getInstance().getDecal(dress.ColorDrawId);
            if (decal != null && decalView != null) {
                decalView.setDecal(decal);
            }
        }
    }

    public DressItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (needsScale && coverLayout != null && scaleValue > 0) {
            needsScale = false;
            int cWidth = getWidth();
            int cHeight = getHeight();
            ViewGroup.LayoutParams params = coverLayout.getLayoutParams();
            // Example: a 100 × 120 card with scaleValue 0.9 sizes the cover frame to 90 × 108.
            params.width = (int) (cWidth * scaleValue);
            params.height = (int) (cHeight * scaleValue);
            coverLayout.setLayoutParams(params);
        }
    }
}
