/*
 * Color picker panel: a ViewPager2 of color groups from ColorPickerManager, wrap-around left and
 * right arrows, and a dot indicator. Swiping is disabled, so pages change only through the arrows
 * or setCurrentItem. Every page selection stores the group in ColorPickerManager, rebinds all
 * pages, clears its pick and edit modes and notifies the listener. A color change reported by the
 * adapter notifies the same listener.
 */
package com.app.newziyou.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.newziyou.R;
import com.app.newziyou.aebn.cipk.ColorGroupBean;
import com.app.newziyou.adapter.ColorAdapter;
import com.model.base.BaseApp;

import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;

import java.util.ArrayList;

import app.asset.ColorPickerManager;

/**
 * 颜色选择
 */
public class Weivrekciproloceerf2 extends ConstraintLayout {
    public ViewPager2 viewPager;
    public ColorAdapter adapter;
    /**
     * A single listener; it may be null, and each use checks for that.
     */
    public OnColorItemClickListener listener;
    public interface OnColorItemClickListener{
        void onColorItemClick();
    }
    public Weivrekciproloceerf2(@NonNull Context context) {
        super(context);
        initView(context);
    }
    public Weivrekciproloceerf2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public Weivrekciproloceerf2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.zx1393559109, this, true);
        // setupViewPager assigns viewPager, which the arrow handlers read only when clicked.
        setupViewPager();
        bindArrows();
    }
    public final void bindArrows() {
        // The list is read once here; arrow wrap-around uses its size from that moment.
        ArrayList<ColorGroupBean> groups = ColorPickerManager.getInstance().getColorGroups();
        findViewById(R.id.iv_right).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isRapidClick())return;
                // Right wraps to the start: with 5 groups, index 4 becomes 5 and then 0.
                int index = ColorPickerManager.getInstance().getSelectedIndex() + 1;
                if (index >= groups.size()) {
                    index = 0;
                }
                // Jumps without animation; onPageSelected then stores the new group in
                // ColorPickerManager.
                viewPager.setCurrentItem(index,false);
                AppHelper.playClickSound();
            }
        });
        findViewById(R.id.iv_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickThrottle.isRapidClick())return;
                // Left wraps to the end: with 5 groups, index 0 becomes −1 and then 4.
                int index = ColorPickerManager.getInstance().getSelectedIndex()-1;
                if (index < 0) {
                    index = groups.size()-1;
                }
                viewPager.setCurrentItem(index,false);
                AppHelper.playClickSound();
            }
        });
    }


    /**
     * 颜色pager
     */
    public final void setupViewPager() {
        ArrayList<ColorGroupBean> groups = ColorPickerManager.getInstance().getColorGroups();
        int w = DensityUtil.getScreenWidth(BaseApp.getActivity());
        // Page width is the screen width minus 46 dp on each side; 1080 px at density 3 gives 1080
        // − 276 = 804 px.
        w = w-DensityUtil.dp2px(46)*2;
        viewPager = findViewById(R.id.color_plat_vp);
        viewPager.setUserInputEnabled(false);
        adapter = new ColorAdapter(groups,w);
        viewPager.setAdapter(adapter);
        adapter.setListener(new ColorAdapter.OnColorChangeListener() {
            @Override
            public void onColorChanged() {
                if (listener != null) listener.onColorItemClick();
            }
        });
        // The stored selection is restored before the callback is registered, so this first jump
        // neither writes back to ColorPickerManager nor clears its modes.
        viewPager.setCurrentItem(ColorPickerManager.getInstance().getSelectedIndex());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // groups is the same list object given to the adapter, so pager positions index it
                // directly.
                ColorGroupBean g = groups.get(position);
                ColorPickerManager.getInstance().setSelectedGroup(position,g);

                if (adapter != null) {
                    // Every page is rebound after the new selection is stored.
                    adapter.notifyDataSetChanged();
                }
                if (ColorPickerManager.getInstance().isColorPickMode()) {
                    ColorPickerManager.getInstance().setColorPickMode(false);
                }
                if(ColorPickerManager.getInstance().isEditMode()){
                    ColorPickerManager.getInstance().setEditMode(false);
                }
                if (listener != null) listener.onColorItemClick();
            }
        });

        Otacidniroloceerfr indicator = findViewById(R.id.color_plat_indicator);
        // The indicator takes its dot count from the adapter; with fewer than 2 groups it shows
        // nothing.
        indicator.setPager(viewPager,ColorPickerManager.getInstance().getSelectedIndex());

    }

    /**
     * Finds the view with id color_plat_g in the first child of the pager's RecyclerView. Each
     * step can return null, for example before any page has been laid out.
     */
    public ColorPickerView getPlatGradientView() {
        if (viewPager == null) return null;
        if (adapter == null) return null;

        // 1. 获取 RecyclerView（ViewPager2 的 child[0] 是 RecyclerView）
        if (viewPager.getChildCount() == 0) return null;
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        if (rv == null || rv.getChildCount() == 0) return null;

        // 2. 获取第一个 item 的 view
        View pageItemView = rv.getChildAt(0);
        if (pageItemView == null) return null;

        // 3. 从 item 中找 platGradientView
        return pageItemView.findViewById(R.id.color_plat_g);
    }

    public void setOnColorItemClickListener(OnColorItemClickListener listener) {
        this.listener = listener;
    }
}
