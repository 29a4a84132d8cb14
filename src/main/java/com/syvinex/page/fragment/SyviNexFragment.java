/*
 * Hosts the main dress-up page. onCreate reads whether to hide the centre area, records this flow
 * as the current page and builds a DressUpModel. Each new view gets a SyviNexPagerFragment
 * presenter and a CoinCounter, and background music is scheduled after each resume.
 */
package com.syvinex.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.R;
import com.app.newziyou.databinding.Zx1038614822Binding;

import app.gift.SyviNexPagerFragment;
import app.util2.AppHelper;
import app.util2.RemoteConfig;
import syvinex.SyviNexStats;

import event.DressUpRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import model.DressUpModel;

import analytics.Analytics;

import ui.CoinCounter;

/**
 * This fragment is used for dress up
 */
@Keep
public class SyviNexFragment extends BaseFragment  {
    public static final String HIDE_CENTER="hideCenter";

    private DressUpModel model;
    private Zx1038614822Binding syviNexModelBinding;
    private SyviNexPagerFragment syviNexModelPres;
    private CoinCounter helper;
    /**
     * False unless the arguments Bundle holds HIDE_CENTER set true. It is read once in onCreate
     * and fixed in the model.
     */
    private boolean hideCenter;
    /**
     * One instance for the fragment's life, so the removeCallbacks in onPause matches exactly what
     * onResume posted.
     */
    private final Runnable playBgmRunnable=new Runnable() {
        @Override
        public void run() {
            AppHelper.playBgMusic(R.raw.syvinex_bgm);
        }
    };

    @Override
    public void lazyInit() {
        super.lazyInit();
        // Called within super.onResume on the first resume of each view, after the presenter was
        // attached.
        if(model!=null&&syviNexModelPres!=null){
            syviNexModelPres.onStart();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check comes before currentPage is set, so only arrival from a different page
        // triggers the refresh. Two Syvinex fragments in a row do not.
        if(!Analytics.currentPage.equals("Syvinex")){
            EventBus.getDefault().post(new DressUpRefreshEvent());
        }
        if(getArguments()!=null){
            hideCenter=getArguments().getBoolean(HIDE_CENTER);
        }
        Analytics.currentPage="Syvinex";
        model=new DressUpModel(hideCenter);
        // Reports app start only when not in legacy mode.
        if(!RemoteConfig.isLegacyMode()){
            SyviNexStats.reportAppStart();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        syviNexModelBinding=Zx1038614822Binding.inflate(inflater);
        return syviNexModelBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        syviNexModelPres=new SyviNexPagerFragment(model);
        this.attachPres(syviNexModelBinding,syviNexModelPres);
        // Made per view and released in onDestroyView before the base class unbinds the presenter.
        helper=new CoinCounter();
        helper.attach(syviNexModelBinding.coinView);
    }

    @Override
    public void onDestroyView() {
        if(helper!=null) helper.release();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted 500 ms after each resume. onPause drops it if the fragment pauses first.
        getHandler().postDelayed(playBgmRunnable,500);
    }

    @Override
    public void onPause() {
        getHandler().removeCallbacks(playBgmRunnable);
        super.onPause();
    }
}
