/*
 * Builds the model-choice screen once the host has bound its view and called onStart: initView
 * wires the back, dress-up and PK buttons, then loadData asks the model for the bodies and fills a
 * horizontal tile row with them. A tile click only records its position in model.chosenIndex. Both
 * action buttons later read the chosen body and that index back from the same model, so the model
 * is the state shared between the list and the buttons. onBottomChanged redraws the tiles once
 * they exist.
 */
package app.gift;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.newziyou.databinding.Zx0566412537Binding;
import com.app.newziyou.view.RectItemDecoration;
import com.syvinex.bean.BodyInfo;
import com.syvinex.gape.adapter.ModelSelectAdapter;

import java.util.List;

import ads.ResultCallback;
import analytics.Analytics;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.DensityUtil;
import app.util2.NavigationHelper;
import model.DressUpChooseModel;
import syvinex.SyviNexAds;

/**
 * Mode-choose page: a row of model tiles (ModelSelectAdapter: the first is free, the others are
 * unlocked by a rewarded ad or by diamonds), then "Dress up" opens the chosen model step by step
 * and "PK" opens the PK round with it.
 */
public class ChooseModelPresenter extends BaseBindingFragment<Zx0566412537Binding> {
    /**
     * Shared with the tile listener and both buttons: tile clicks write chosenIndex, and the
     * buttons read getChosenBody and chosenIndex.
     */
    public DressUpChooseModel model;
    /**
     * Stays null until loadBodies answers, so onBottomChanged has to check it before use.
     */
    public ModelSelectAdapter adapter;

    public ChooseModelPresenter(DressUpChooseModel model) {
        this.model = model;
    }

    @Override
    public void initView() {
        // initView runs from onStart after bindView, so binding is already set here; the tiles are
        // laid out left to right in one scrolling row.
        binding.rvModels.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvModels.addItemDecoration(new RectItemDecoration(DensityUtil.dpToPx(8), 0));
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ClickThrottle reports as rapid is ignored before any sound,
                // navigation or ad.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                // Navigates up first and only then asks for the "chooseModelBack" ad.
                NavigationHelper.navigateUpActivity();
                SyviNexAds.showAd("chooseModelBack");
            }
        });
        binding.btnDress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                BodyInfo body = model.getChosenBody();
                // With no chosen body, the click sound plays but nothing is logged and nothing
                // opens.
                if (body != null) {
                    Analytics.logEvent("syvinexHome", "dress");
                    // The index is passed one-based: a chosenIndex of 0 goes out as 1.
                    NavigationHelper.navigateToBodyDefault(body.bodyId, model.chosenIndex + 1);
                }
            }
        });
        binding.btnPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                AppHelper.playClickSound();
                BodyInfo body = model.getChosenBody();
                if (body != null) {
                    Analytics.logEvent("syvinexHome", "pk");
                    // Uses the same one-based index as the dress-up button, so both routes name
                    // the model the same way.
                    NavigationHelper.navigateToSyviNexModelPk(null, body, model.chosenIndex + 1, true);
                }
            }
        });
    }

    @Override
    public void loadData() {
        model.loadBodies(new ResultCallback<List<BodyInfo>>() {
            @Override
            public void onResult(List<BodyInfo> bodies) {
                // The answer can come after unbind; once the view is gone it is dropped, because
                // binding would no longer be usable.
                if (!isViewAlive()) {
                    return;
                }
                // Each load builds a fresh adapter from the delivered list and replaces the
                // previous one.
                adapter = new ModelSelectAdapter(bodies);
                adapter.setListener(new ModelSelectAdapter.OnCoinTileClickListener() {
                    @Override
                    public void onCoinTileClicked(int position, BodyInfo bodyInfo) {
                        // Only the position is kept; the bodyInfo argument is not stored, so
                        // getChosenBody decides which body that index means.
                        model.chosenIndex = position;
                    }
                });
                binding.rvModels.setAdapter(adapter);
            }
        });
    }

    /** The home bottom bar changed: unlocks and diamond prices of the tiles are shown anew. */
    public void onBottomChanged() {
        if (isViewAlive() && adapter != null) {
            // The whole list is rebound, so every tile redraws its lock and price state.
            adapter.notifyDataSetChanged();
        }
    }
}
