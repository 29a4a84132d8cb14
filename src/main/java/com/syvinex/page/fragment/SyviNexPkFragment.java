/*
 * Hosts the dress-up PK page. onCreate posts a refresh event unless the shared current page is
 * this flow. It reads the chosen body, model index and ad-jump flag from the arguments into a
 * PkDressUpModel and logs the screen. Each new view gets a PkFragment presenter over that model.
 * Background music is scheduled half a second after each resume and withdrawn on pause.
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
import com.app.newziyou.databinding.Zx113035810Binding;
import com.syvinex.bean.BodyInfo;

import analytics.Analytics;

import app.gift.PkFragment;
import app.util2.AppHelper;
import app.util2.RemoteConfig;
import syvinex.SyviNexStats;

import event.DressUpRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import model.PkDressUpModel;

/**
 * Dress up PK page
 */
@Keep
public class SyviNexPkFragment extends BaseFragment {
    public static final String DREEUP_MODEL = "SyvinexModel";
    public static final String DREEUP_MODEL_INDEX = "SyvinexModelIndex";
    public static final String IS_FROM_DRESS_UP = "fromSyviNex";

    private Zx113035810Binding dressModelPkBinding;
    private PkDressUpModel model;
    private BodyInfo bodyInfo;
    private int chooseModelIndex;
    private PkFragment syviNexModelPkPres;
    private boolean isFromSyviNexAdJump;

    @Override
    public void lazyInit() {
        super.lazyInit();
        if(model!=null&&syviNexModelPkPres!=null){
            // Runs from super.onResume on the first resume of each view.
            syviNexModelPkPres.onStart();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This page reads currentPage but never sets it to "Syvinex", unlike the other dress-up
        // fragments. A later Syvinex fragment still sees the earlier value.
        if(!analytics.Analytics.currentPage.equals("Syvinex")){
            EventBus.getDefault().post(new DressUpRefreshEvent());
        }
        if(getArguments()!=null){
            // The cast needs the stored value to be a BodyInfo or null. A missing key gives null,
            // and with no arguments the model still gets null, 0 and false.
            bodyInfo=(BodyInfo)getArguments().getSerializable(DREEUP_MODEL);
            chooseModelIndex=getArguments().getInt(DREEUP_MODEL_INDEX);
            isFromSyviNexAdJump=getArguments().getBoolean(IS_FROM_DRESS_UP);
        }
        model=new PkDressUpModel(bodyInfo,chooseModelIndex,isFromSyviNexAdJump);
        if(!RemoteConfig.isLegacyMode()){
            SyviNexStats.reportAppStart();
        }
        // Logged on every onCreate, so a recreated fragment logs the screen again.
        Analytics.logScreen("PKstyle");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dressModelPkBinding=Zx113035810Binding.inflate(inflater);
        return dressModelPkBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter per view over the model kept from onCreate; the base class unbinds the
        // old one in onDestroyView.
        syviNexModelPkPres=new PkFragment(model);
        this.attachPres(dressModelPkBinding,syviNexModelPkPres);
    }

    @Override
    public void onDestroyView() {
        // The base class detaches the presenter and clears the Handler, which also drops any
        // pending music post.
        super.onDestroyView();

    }

    /**
     * Declared after the methods but set up at construction, so it exists before the first
     * onResume. A single instance lets removeCallbacks match the post.
     */
    private final Runnable playBgmRunnable=new Runnable() {
        @Override
        public void run() {
            AppHelper.playBgMusic(R.raw.syvinex_bgm);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, 500 ms later. onPause removes it if it is still pending.
        getHandler().postDelayed(playBgmRunnable,500);
    }

    @Override
    public void onPause() {
        getHandler().removeCallbacks(playBgmRunnable);
        super.onPause();
    }
}
