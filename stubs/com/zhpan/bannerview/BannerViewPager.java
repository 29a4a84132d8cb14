// Stand-in for zhpan BannerViewPager 3.x (com.github.zhpanvip:bannerviewpager, not served): a ViewPager2 in a FrameLayout, called members only.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.syvinex.base.BaseAdapter;

import java.util.List;

/**
 * Pager of pages made by a {@link BaseAdapter}. Page style 4 (multi-page overlap) shows the
 * neighbours scaled down to the given scale, with revealWidth of them visible at each side.
 * Autoplay and looping are accepted and not performed (the app turns both off).
 */
public class BannerViewPager<T> extends FrameLayout {
    public static final int PAGE_STYLE_MULTI_PAGE_OVERLAP = 4;

    private final ViewPager2 viewPager;
    private BaseAdapter<T> adapter;
    private int pageStyle;
    private float pageScale = 0.85f;
    private int revealWidth;
    private boolean autoPlay;
    private boolean canLoop;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setPageStyle(int style, float scale) {
        pageStyle = style;
        pageScale = scale;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Applies the settings: adapter, side reveal and the overlap scale of the neighbours. */
    public void create() {
        viewPager.setAdapter(adapter);
        if (revealWidth > 0) {
            View child = viewPager.getChildAt(0);
            if (child instanceof RecyclerView) {
                child.setPadding(revealWidth, 0, revealWidth, 0);
                ((RecyclerView) child).setClipToPadding(false);
            }
            viewPager.setOffscreenPageLimit(1);
        }
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_OVERLAP) {
            viewPager.setPageTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float scale = 1f - (1f - pageScale) * Math.min(1f, Math.abs(position));
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            });
        }
    }

    public void refreshData(List<T> list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.getData();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        viewPager.addItemDecoration(decoration);
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    public void onPause() {}

    public void onResume() {}

    public void onDestroy() {}
}
