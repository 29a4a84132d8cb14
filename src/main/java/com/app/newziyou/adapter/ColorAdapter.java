/*
 * Binds a list of color groups to a RecyclerView and turns the user's picks into state changes on
 * the shared ColorPickerManager singleton. Each group's colorType chooses the row layout: type 3
 * gets a plate plus a pattern grid, and any other type gets only the plate. Both row holders bind
 * the same way: they set the child picker's visibility, attach a plate callback and attach a
 * child-picker callback. Every callback ends by calling the adapter's OnColorChangeListener. The
 * listener is read when a row binds, so setListener should run before rows are laid out.
 */
package com.app.newziyou.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.newziyou.R;
import com.app.newziyou.bean.PatternBean;
import com.app.newziyou.aebn.cipk.ColorGroupBean;
import com.app.newziyou.databinding.ColorPlateItemBinding;
import com.app.newziyou.databinding.ColorShapeItemBinding;
import com.app.newziyou.views.ColorPickerView;
import com.app.newziyou.views.ColorPlateView;
import com.model.base.BaseApp;

import analytics.Analytics;

import app.asset.ColorPickerManager;

import ads.ResultCallback;

import gradient.ColorChangedListener;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ColorGroupBean> items;
    /**
     * Passed into each holder's bind and captured by its callbacks, so rows bound before
     * setListener keep the old value until they are rebound.
     */
    public OnColorChangeListener listener;
    /**
     * Value fixed at construction and handed unchanged to every row's ColorPlateView. It is not
     * the RecyclerView view type, which comes from each group's colorType.
     */
    public int viewType;


    public ColorAdapter(ArrayList<ColorGroupBean> items, int viewType) {
        this.items = items;
        this.viewType = viewType;
    }

    public final void bindColor(int viewType, ItemViewHolderColor holder, int position) {
        holder.bind(viewType, items.get(position), listener);
    }

    public final void bindShape(int viewType, ItemViewHolderShape holder, int position) {
        holder.bind(viewType, items.get(position), listener);
    }


    public void setListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position falls back to type 1, which onCreateViewHolder
        // maps to the plain plate holder.
        if (items == null || position >= items.size()) {
            return 1;
        }
        return items.get(position).colorType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than the position's view type, and the adapter's
        // viewType field is what reaches bind.
        if (holder instanceof ItemViewHolderColor) {
            bindColor(viewType, (ItemViewHolderColor) holder, position);
        } else if (holder instanceof ItemViewHolderShape) {
            bindShape(viewType, (ItemViewHolderShape) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // color type 3 shows the shape list, every other type the plain plate
        if (viewType == 3) {
            // attachToRoot is false so RecyclerView attaches the row itself. getRootView on the
            // still-detached view returns that same view.
            @NonNull final ViewBinding binding = ColorShapeItemBinding.inflate(LayoutInflater.from(BaseApp.getActivity()), parent, false);
            View inflate = binding.getRoot().getRootView();
            return new ItemViewHolderShape(inflate);
        } else {
            @NonNull final ViewBinding binding = ColorPlateItemBinding.inflate(LayoutInflater.from(BaseApp.getActivity()), parent, false);
            View inflate = binding.getRoot().getRootView();
            return new ItemViewHolderColor(inflate);
        }

    }

    /**
     * Row for colorType 3, which adds a pattern grid below the plate.
     */
    public static class ItemViewHolderShape extends RecyclerView.ViewHolder {

        public final ColorPlateView plateItem;
        public final RecyclerView shapeRecycler;
        public final ColorPickerView colorPicker;
        public final View plateBackground;

        public ItemViewHolderShape(@NonNull View itemView) {
            super(itemView);
            plateItem = itemView.findViewById(R.id.color_plat_item);
            shapeRecycler = itemView.findViewById(R.id.color_shape_rv);
            colorPicker = itemView.findViewById(R.id.color_plat_g);
            plateBackground = itemView.findViewById(R.id.color_plat_bg);
        }


        public void bind(int viewType, ColorGroupBean group, OnColorChangeListener listener) {

            // color types 2 and 4 have no child color picker
            if (group.colorType != 2 && group.colorType != 4) {
                // Sets the child picker and its background from the manager's current color item
                // before the plate callback is installed.
                applyChildColor();
            } else {
                colorPicker.setVisibility(View.GONE);
                plateBackground.setVisibility(View.GONE);
            }

            // After the plate reports a pick, the manager's current item is read again so the
            // child picker matches it. The adapter's listener is then notified.
            plateItem.setColorItem(viewType, group, new ResultCallback<ColorGroupBean.ColorInfoItemBean>() {
                @Override
                public void onResult(ColorGroupBean.ColorInfoItemBean bean) {
                    if (group.colorType != 2 && group.colorType != 4) {
                        applyChildColor();
                    }

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                }
            });
            // A child-picker change turns pick mode off and edit mode on, then stores the color
            // with its index. For types 2 and 4 the change is ignored.
            colorPicker.setOnColorChangedListener(new ColorChangedListener() {
                @Override
                public void onColorChanged(ColorPickerView colorPickerView, int color, int index) {
                    if (group.colorType != 2 && group.colorType != 4) {
                        ColorPickerManager.getInstance().setColorPickMode(false);
                        ColorPickerManager.getInstance().setEditMode(true);
                        ColorPickerManager.getInstance().setColorPickColor(color, index);
                        if (listener != null) {
                            listener.onColorChanged();
                        }
                        Analytics.track("FreeColor", "colorDepth");
                    }
                }
            });

            // The pattern adapter is created only on a holder's first bind. A recycled holder just
            // refreshes it, so the select callback keeps the listener captured at that first bind.
            PatternListAdapter adapter = (PatternListAdapter) shapeRecycler.getAdapter();
            if (adapter == null) {
                ArrayList<PatternBean> patternItems = ColorPickerManager.getInstance().getPatterns();
                PatternListAdapter patternAdapter = new PatternListAdapter(patternItems);
                patternAdapter.setListener(new PatternListAdapter.OnSelectListener() {
                    @Override
                    public void onSelect(int position, PatternBean item) {
                        ColorPickerManager.getInstance().setSelectedPattern(item);
                        patternAdapter.notifyItemChanged(position);
                        // The full refresh after the single-row one redraws every pattern row, not
                        // only the tapped one.
                        patternAdapter.notifyDataSetChanged();
                        // Redraws the plate with the pattern just stored in the manager.
                        getPlateItem(ItemViewHolderShape.this).refresh();
                        if (listener != null) {
                            listener.onColorChanged();
                        }
                        // Positions are logged one-based: the first pattern logs "shanfen_1".
                        Analytics.track("FreeColor", "shanfen_" + (position + 1));
                    }
                });

                shapeRecycler.setAdapter(patternAdapter);
                // The span count equals the number of patterns, so all patterns sit in one row;
                // for example, 5 patterns give 5 columns.
                shapeRecycler.setLayoutManager(new GridLayoutManager(BaseApp.getActivity(), patternItems.size(), RecyclerView.VERTICAL, false));
            } else {
                adapter.notifyDataSetChanged();
            }
        }


        /**
         * Reads the manager's current color item each time it runs, so the result depends on the
         * manager's state at that moment, not on the bound group.
         */
        public void applyChildColor() {
            if (plateBackground == null) return;
            ColorGroupBean.ColorInfoItemBean item = ColorPickerManager.getInstance().createColorItem();
            // An empty child color, or one longer than 10 characters, hides the picker. "#RRGGBB"
            // (7 characters) and "#AARRGGBB" (9 characters) pass and are parsed into an ARGB int.
            if (TextUtils.isEmpty(item.childColor) || item.childColor.length() > 10) {
                colorPicker.setVisibility(View.GONE);
                plateBackground.setVisibility(View.GONE);
            } else {
                colorPicker.setVisibility(View.VISIBLE);
                plateBackground.setVisibility(View.VISIBLE);
                colorPicker.setColor(Color.parseColor(item.childColor), true);
            }
        }

        /**
         * Static accessor that lets the pattern select callback reach this holder's plate.
         */
        public static ColorPlateView getPlateItem(ItemViewHolderShape holder) {
            return holder.plateItem;
        }
    }

    /**
     * Row for every colorType other than 3: the plate and the child picker, with no pattern grid.
     */
    public static class ItemViewHolderColor extends RecyclerView.ViewHolder {

        public final ColorPlateView plateItem;
        public final ColorPickerView colorPicker;
        public final View plateBackground;

        public ItemViewHolderColor(@NonNull View itemView) {
            super(itemView);
            plateItem = itemView.findViewById(R.id.color_plat_item);
            colorPicker = itemView.findViewById(R.id.color_plat_g);
            plateBackground = itemView.findViewById(R.id.color_plat_bg);

        }

        /**
         * Same sequence as the shape holder's bind without the pattern grid: child picker
         * visibility, then the plate callback, then the child picker callback.
         */
        public void bind(int viewType, ColorGroupBean group, OnColorChangeListener listener) {
            // color types 2 and 4 have no child color picker
            if (group.colorType != 2 && group.colorType != 4) {
                applyChildColor();
            } else {
                colorPicker.setVisibility(View.GONE);
                plateBackground.setVisibility(View.GONE);
            }


            plateItem.setColorItem(viewType, group, new ResultCallback<ColorGroupBean.ColorInfoItemBean>() {
                @Override
                public void onResult(ColorGroupBean.ColorInfoItemBean bean) {

                    if (group.colorType != 2 && group.colorType != 4) {
                        applyChildColor();
                    }
                    if (listener != null) {
                        listener.onColorChanged();
                    }
                }
            });

            colorPicker.setOnColorChangedListener(new ColorChangedListener() {
                @Override
                public void onColorChanged(ColorPickerView colorPickerView, int color, int index) {
                    if (group.colorType != 2 && group.colorType != 4) {
                        ColorPickerManager.getInstance().setColorPickMode(false);
                        ColorPickerManager.getInstance().setEditMode(true);
                        ColorPickerManager.getInstance().setColorPickColor(color, index);
                        if (listener != null) {
                            listener.onColorChanged();
                        }
                        Analytics.track("FreeColor", "colorDepth");
                    }
                }
            });
        }


        /**
         * Applies the same empty-or-over-10-characters rule as the shape holder's applyChildColor.
         */
        public void applyChildColor() {
            if (plateBackground == null) return;
            ColorGroupBean.ColorInfoItemBean item = ColorPickerManager.getInstance().createColorItem();
            if (TextUtils.isEmpty(item.childColor) || item.childColor.length() > 10) {
                colorPicker.setVisibility(View.GONE);
                plateBackground.setVisibility(View.GONE);
            } else {
                colorPicker.setVisibility(View.VISIBLE);
                plateBackground.setVisibility(View.VISIBLE);
                colorPicker.setColor(Color.parseColor(item.childColor), true);
            }
        }
    }


    /**
     * Signals only that a color or pattern changed; no value is passed to the receiver.
     */
    public interface OnColorChangeListener {
        void onColorChanged();
    }
}
