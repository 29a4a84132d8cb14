/*
 * Shows the colour swatches of one colour group in a horizontal list of fixed-width cells and
 * reports taps through a ColorSelectCallback. setData stores the group and copies its child
 * colours into items; onBindViewHolder then calls updateSelection to paint the cell before bind
 * attaches the click handler. Painting depends on the group's colorType: a solid colour, a
 * comma-separated gradient, a colour with the selected pattern's icon, or a shape image. The ad
 * badge and the selection marker come from AudioSettings and ColorPickerManager at bind time, so a
 * cell only shows later changes to either after the adapter rebinds it.
 */
package com.app.newziyou.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.AudioSettings;
import app.asset.ColorPickerManager;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.ImageLoader;

import com.app.newziyou.R;
import com.app.newziyou.bean.PatternBean;
import com.app.newziyou.aebn.cipk.ColorGroupBean;
import com.model.base.BaseApp;

import java.util.ArrayList;

import listener.ColorSelectCallback;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View background;
        public final View selectView;
        public final ImageView topIcon;
        public final ImageView adIcon;

        /**
         * Overwrites only the width of the item's existing layout params, so the item view must
         * already carry params; onCreateViewHolder ensures this by inflating against the parent.
         */
        public ViewHolder(@NonNull View itemView, int viewType, int itemWidth) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);

            this.background = itemView.findViewById(R.id.center_bg_v);
            this.selectView = itemView.findViewById(R.id.center_select_v);
            this.topIcon = itemView.findViewById(R.id.shangfeng_iv);
            this.adIcon = itemView.findViewById(R.id.item_ad_iv);
        }

        /**
         * Each tap is first throttled; a throttled tap returns before any callback or sound. An
         * item with unlockModel 1 that AudioSettings does not report as unlocked goes to onLocked
         * instead of the listener. The click sound plays after either branch, locked taps
         * included.
         */
        public void bind(final ColorGroupBean colorGroupBean,
                         ColorGroupBean.ColorInfoItemBean item, final int position, final ColorSelectCallback<ColorGroupBean.ColorInfoItemBean> listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isRapidClick()) return;
                    if (item.unlockModel == 1) {
                        if (AudioSettings.getInstance().isUnlocked(item.uniqueId)) {

                            if (listener != null) {
                                listener.onSelect(position, item);
                            }
                        } else {
                            //上锁的
                            onLocked(colorGroupBean, item, position, listener);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSelect(position, item);
                        }
                    }

                    AppHelper.playClickSound();
                }
            });
        }

        /**
         * Returns whether the cell is drawn as selected, which the adapter uses to track
         * selectedPosition. Type 3 paints childColor and shows the icon of ColorPickerManager's
         * selected pattern. Type 4 shows a small shape image and leaves the background as it is.
         * Any other type paints childColor as one solid colour.
         */
        public boolean updateSelection(ColorGroupBean colorGroupBean, ColorGroupBean.ColorInfoItemBean item) {
            if (colorGroupBean.colorType == 3) {
                background.setBackgroundColor(Color.parseColor(item.childColor));
                topIcon.setVisibility(View.VISIBLE);
                PatternBean patternItem = ColorPickerManager.getInstance().getSelectedPattern();
                topIcon.setImageResource(patternItem.iconCoverRID);
            } else if (colorGroupBean.colorType == 2) {
                String childColors = item.childColor;
                if (!TextUtils.isEmpty(childColors)) {
                    // For "#FF0000, #00FF00" the split gives two trimmed strings, so a two-stop
                    // gradient runs from top-left to bottom-right. A blank entry such as the
                    // middle of "#FF0000,,#00FF00" keeps 0 (transparent) in its slot. A single
                    // colour clears the background.
                    String [] colorStrs = childColors.split(",");
                    if (colorStrs.length > 1) {
                        int []  colors = new int[colorStrs.length];
                        for (int i = 0; i < colorStrs.length; i ++) {
                            if (!TextUtils.isEmpty(colorStrs[i].trim())) {
                                int color = Color.parseColor(colorStrs[i].trim());
                                colors[i] = color;
                            }
                        }
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
                        background.setBackground(gradientDrawable);
                    } else {
                        background.setBackground(null);
                    }

                } else {
                    background.setBackground(null);
                }
                topIcon.setVisibility(View.GONE);
            } else if (colorGroupBean.colorType == 4) {
                topIcon.setVisibility(View.VISIBLE);

                String iconPath = ColorPickerManager.getInstance().toSmallPingtu(item.shapeAssetsPath);
                ImageLoader.loadImageDefault(topIcon, iconPath);
            } else {
                background.setBackgroundColor(Color.parseColor(item.childColor));
                topIcon.setVisibility(View.GONE);
            }

            // The ad badge is shown exactly when a tap would go to onLocked instead of the
            // listener.
            if (item.unlockModel == 1
                    && AudioSettings.getInstance().isUnlocked(item.uniqueId) == false) {
                adIcon.setVisibility(View.VISIBLE);
            } else {
                adIcon.setVisibility(View.GONE);
            }

            boolean selected = ColorPickerManager.getInstance().isSelectedItem(item);

            // While ColorPickerManager is in colour-pick mode no cell shows the selection marker,
            // and none reports itself selected.
            if (selected && !ColorPickerManager.getInstance().isColorPickMode()) {
                selectView.setVisibility(View.VISIBLE);
                return true;
            } else {
                selectView.setVisibility(View.GONE);
                return false;
            }

        }

        // Called when a locked item is clicked; does nothing here.
        public void onLocked(ColorGroupBean colorGroupBean, ColorGroupBean.ColorInfoItemBean item, int position, ColorSelectCallback<ColorGroupBean.ColorInfoItemBean> listener) {

        }
    }

    public ColorGroupBean colorGroup;
    public ColorSelectCallback<ColorGroupBean.ColorInfoItemBean> listener;
    /**
     * Set to the position of the last bound cell that drew itself selected. It is never reset, so
     * it can hold an old position when no visible cell is selected.
     */
    public int selectedPosition;
    public ArrayList<ColorGroupBean.ColorInfoItemBean> items = new ArrayList<>();
    public final int itemWidth;

    public ColorListAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ColorGroupBean.ColorInfoItemBean item = items.get(position);
        // A null item or a missing group skips binding, so a recycled holder keeps what it last
        // showed.
        if (item == null || colorGroup == null) {
            return;
        }

        boolean select = holder.updateSelection(colorGroup, item);
        if (select) selectedPosition = position;
        holder.bind(colorGroup, item, position, listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the view the layout params that
        // the ViewHolder constructor resizes.
        View view = LayoutInflater.from(BaseApp.getActivity()).inflate(R.layout.zx01005310830, parent, false);
        return new ViewHolder(view, viewType, itemWidth);
    }

    public void setListener(ColorSelectCallback<ColorGroupBean.ColorInfoItemBean> listener) {
        this.listener = listener;
    }


    /**
     * childenColors must be non-null, or addAll throws after items has already been cleared. The
     * whole list is then redrawn.
     */
    public void setData(ColorGroupBean colorGroupBean) {
        this.colorGroup = colorGroupBean;
        items.clear();
        items.addAll(colorGroupBean.childenColors);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
