/*
 * Manages a tool panel with seven tabs, a size slider and a two-row item grid, and reports choices
 * through ToolListener. bind must be called first: it stores the binding and FreeColorModel, wires
 * the tab views n, q, o, r, p, s and l to tabs 0 through 6, and sets up the slider and the grid.
 * Items arrive through the model's callback and pass through Analytics.postToMain before reaching
 * the adapter. A tapped shape is kept in selectedShape, which buildShape copies into a new
 * PenToolBean.
 */
package app.diy;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.newziyou.R;
import com.app.newziyou.bean.PenToolBean;
import com.app.newziyou.bean.SealItemBean;
import com.app.newziyou.databinding.ToolPanelBinding;
import com.app.newziyou.adapter.SealListAdapter;
import com.app.newziyou.view.RectItemDecoration;
import com.model.base.BaseApp;

import app.asset.DrawingToolProvider;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;

import ads.ResultCallback;

import analytics.Analytics;

import model.FreeColorModel;

import java.util.ArrayList;

public class StickerToolPanel {
    /**
     * Null until bind runs; hide and the slider callback check for that.
     */
    public ToolPanelBinding binding;
    /**
     * Optional. Every callback checks it for null, so with none set, tab clicks only change the
     * visuals and shape picks are dropped.
     */
    public ToolListener listener;
    public FreeColorModel stickerSource;
    public SealListAdapter adapter;
    /**
     * Last shape reported to the listener. It stays null until one is picked, and until then
     * buildShape keeps the provider's default path.
     */
    public SealItemBean selectedShape;

    /**
     * Each tab handler ignores throttled rapid clicks, then selects its tab and plays the click
     * sound.
     */
    private void onTab0Clicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        selectTab(0);
        AppHelper.playClickSound();
    }

    private void onTab1Clicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        selectTab(1);
        AppHelper.playClickSound();
    }

    private void onTab2Clicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        selectTab(2);
        AppHelper.playClickSound();
    }

    private void onTab3Clicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        selectTab(3);
        AppHelper.playClickSound();
    }

    private void onTab4Clicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        selectTab(4);
        AppHelper.playClickSound();
    }

    private void onTab5Clicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        selectTab(5);
        AppHelper.playClickSound();
    }

    private void onTab6Clicked(View v) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        selectTab(6);
        AppHelper.playClickSound();
    }

    /**
     * Callbacks for the host: the shape chosen in the grid, the slider value and the selected tab
     * index.
     */
    public interface ToolListener {
        void onShapeChanged(SealItemBean shape);

        void onSizeChanged(float size);

        void onTabSelected(int tabIndex);
    }

    public void clearListener() {
        listener = null;
    }

    public void setListener(ToolListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the listener first, then redraws all seven tabs: the selected tab gets its highlighted
     * image and 18 dp of bottom padding, and the others get their normal image and none. Tab 0
     * hides binding.y; every other tab shows it and sets its icon. Only tab 5 also shows
     * binding.e. An index outside 0–6 leaves every tab unselected with binding.y shown.
     */
    public final void selectTab(int tabIndex) {
        if (listener != null) {
            listener.onTabSelected(tabIndex);
        }

        if (tabIndex == 0) {
            binding.n.setImageResource(R.mipmap.zx01627209278);
            updatePadding(binding.n, true);
            binding.y.setVisibility(View.GONE);
        } else {
            binding.n.setImageResource(R.mipmap.zx818868976);
            updatePadding(binding.n, false);
            binding.y.setVisibility(View.VISIBLE);
        }

        if (tabIndex == 1) {
            binding.q.setImageResource(R.mipmap.zx1570254308);
            updatePadding(binding.q, true);
            binding.y.setIconResource(R.mipmap.zx01827257036);
        } else {
            binding.q.setImageResource(R.mipmap.zx0278634734);
            updatePadding(binding.q, false);
        }

        if (tabIndex == 2) {
            binding.o.setImageResource(R.mipmap.zx1272955101);
            updatePadding(binding.o, true);
            binding.y.setIconResource(R.mipmap.zx42482861);
        } else {
            binding.o.setImageResource(R.mipmap.zx0575933941);
            updatePadding(binding.o, false);
        }

        if (tabIndex == 3) {
            binding.r.setImageResource(R.mipmap.zx717407801);
            updatePadding(binding.r, true);
            binding.y.setIconResource(R.mipmap.zx888993899);
        } else {
            binding.r.setImageResource(R.mipmap.zx01131481241);
            updatePadding(binding.r, false);
        }

        if (tabIndex == 4) {
            binding.p.setImageResource(R.mipmap.zx01470234406);
            updatePadding(binding.p, true);
            binding.y.setIconResource(R.mipmap.zx1889536147);
        } else {
            binding.p.setImageResource(R.mipmap.zx975843848);
            updatePadding(binding.p, false);
        }

        if (tabIndex == 5) {
            binding.e.setVisibility(View.VISIBLE);
            binding.s.setImageResource(R.mipmap.zx1093258452);
            updatePadding(binding.s, true);
            binding.y.setIconResource(R.mipmap.zx1316780324);
        } else {
            binding.s.setImageResource(R.mipmap.zx0755630590);
            updatePadding(binding.s, false);
            binding.e.setVisibility(View.GONE);
        }

        if (tabIndex == 6) {
            binding.l.setImageResource(R.mipmap.zx1483895907);
            updatePadding(binding.l, true);
            binding.y.setIconResource(R.mipmap.zx01663196365);
        } else {
            binding.l.setImageResource(R.mipmap.zx0364993135);
            updatePadding(binding.l, false);
        }
    }

    /**
     * Keeps a 6 dp left inset on every tab, so only the bottom padding marks selection. A null
     * view is ignored.
     */
    public void updatePadding(View view, boolean selected) {
        if (view == null) {
            return;
        }
        int left = DensityUtil.dpToPx(6.0f);
        int top = 0;
        int right = 0;
        int bottom = selected ? DensityUtil.dpToPx(18.0f) : 0;
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Starts from the provider's seal and replaces only its asset path with the selected shape's
     * path, if a shape has been selected.
     */
    public PenToolBean buildShape() {
        PenToolBean seal = DrawingToolProvider.getInstance().createSeal();
        SealItemBean shape = selectedShape;
        if (shape != null) {
            seal.assetsGlPath = shape.sealShapePath;
        }
        return seal;
    }

    /**
     * Only hides binding.e, the view that tab 5 shows; it can be called before bind because it
     * checks for a null binding.
     */
    public void hide() {
        ToolPanelBinding toolPanelBinding = binding;
        if (toolPanelBinding != null) {
            toolPanelBinding.e.setVisibility(View.GONE);
        }
    }

    /**
     * Starts with an empty adapter. Items arrive later through the model's callback, and taps in
     * the grid go to onShapeSelected.
     */
    public final void setupRecycler() {
        int spacing = DensityUtil.dpToPx(4.0f);
        adapter = new SealListAdapter(new ArrayList<>());
        binding.A.setAdapter(adapter);
        // The grid has 2 horizontal spans, so items fill two rows that scroll sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(BaseApp.getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        binding.A.setLayoutManager(layoutManager);
        // Each item gets 4 dp of left spacing only, added once for the view.
        if (binding.A.getItemDecorationCount() == 0) {
            binding.A.addItemDecoration(new RectItemDecoration(new Rect(spacing, 0, 0, 0)));
        }
        stickerSource.setOnStickersLoaded(stickers -> onStickersLoaded(stickers));

        adapter.setListener(shape -> onShapeSelected(shape));
    }

    /**
     * Forwards each slider value to the listener, skipping null values and any call made without a
     * binding or listener.
     */
    public final void setupSeekBar() {
        binding.y.setSeekBarValueVCallBack(new ResultCallback<Float>() {
            @Override
            public void onResult(Float value) {
                if (
                        binding == null
                                || value == null
                                || listener == null
                ) {
                    return;
                }
                listener.onSizeChanged(value);
            }
        });
    }

    /**
     * Must come before any other use of the panel. setupRecycler runs last because it needs
     * stickerSource, which is assigned here, and binding.n starts marked as selected to match tab
     * 0.
     */
    public void bind(ToolPanelBinding binding, FreeColorModel stickerSource) {
        this.binding = binding;
        this.stickerSource = stickerSource;
        setupSeekBar();
        binding.d.setVisibility(View.VISIBLE);
        binding.n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTab0Clicked(v);
            }
        });
        binding.q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTab1Clicked(v);
            }
        });
        binding.o.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTab2Clicked(v);
            }
        });
        binding.r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTab3Clicked(v);
            }
        });
        binding.p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTab4Clicked(v);
            }
        });
        binding.s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTab5Clicked(v);
            }
        });
        binding.l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTab6Clicked(v);
            }
        });
        binding.n.setSelected(true);
        setupRecycler();
    }

    /**
     * Replaces the adapter's items; does nothing if setupRecycler has not created the adapter yet.
     */
    private void updateStickers(ArrayList stickers) {
        SealListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.setItems(stickers);
        }
    }

    /**
     * Drops a null list, or one that arrives with no binding; otherwise passes the update through
     * Analytics.postToMain before it reaches the adapter.
     */
    private void onStickersLoaded(final ArrayList stickers) {
        if (binding == null || stickers == null) {
            return;
        }
        Analytics.postToMain(new Runnable() {
            @Override
            public void run() {
                updateStickers(stickers);
            }
        });
    }

    /**
     * Records the shape only when a listener is present, so buildShape uses only picks the host
     * has been told about.
     */
    private void onShapeSelected(SealItemBean shape) {
        if (shape == null || listener == null) {
            return;
        }
        selectedShape = shape;
        listener.onShapeChanged(shape);
    }
}
