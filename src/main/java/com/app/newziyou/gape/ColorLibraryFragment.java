/*
 * Hosts the color library screen and keeps one TabDataSource for the life of the fragment.
 * onViewCreated wraps that data source and the child fragment manager in a HomeFragment2, attaches
 * it to the binding through attachPres, and hooks a CoinCounter to the coin view. lazyInit and the
 * back callback forward to HomeFragment2 once it exists, and onDestroyView releases the counter.
 */
package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.FragmentColorLibrayBinding;

import analytics.Analytics;

import model.TabDataSource;

import app.diy.HomeFragment2;

import ui.CoinCounter;

@Keep
public class ColorLibraryFragment extends BaseBindingFragment {
    private HomeFragment2 colorLibPres;
    private TabDataSource colorLibrayModel;
    private CoinCounter helper;
    private FragmentColorLibrayBinding fragmentColorLibrayBinding;

    @Override
    public void lazyInit() {
        super.lazyInit();
        // lazyInit can run before onViewCreated; until then colorLibPres is null and the resume is
        // skipped.
        if (colorLibPres != null) {
            colorLibPres.onResume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than per view, so every HomeFragment2 created on view
        // recreation shares the same data source.
        colorLibrayModel = new TabDataSource(true);
        Analytics.refresh();

        // The callback is created enabled and never disabled, so while this fragment is started a
        // back press calls navigateToShare instead of the default pop. Before the view exists, the
        // press is consumed and nothing happens.
        OnBackPressedCallback back = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (colorLibPres != null) {
                    colorLibPres.navigateToShare();
                }
            }
        };
        // Passing the fragment as lifecycle owner ties the callback to it, so it is removed when
        // the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, back);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        fragmentColorLibrayBinding = FragmentColorLibrayBinding.inflate(inflater, container, false);
        return fragmentColorLibrayBinding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // helper is null if the view was never created.
        if (helper != null) {
            helper.release();
        }
        super.onDestroyView();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorLibPres = new HomeFragment2(colorLibrayModel, getChildFragmentManager());
        attachPres(fragmentColorLibrayBinding, colorLibPres);
        // A fresh counter per view; the one from the previous view was released in onDestroyView.
        helper = new CoinCounter();
        helper.attach(fragmentColorLibrayBinding.coinView);
    }


}
