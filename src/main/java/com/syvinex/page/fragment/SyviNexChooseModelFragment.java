/*
 * Runs the model-selection page of the dress-up flow. onCreate marks the shared current page,
 * posts a refresh event when arriving from another page, builds the DressUpChooseModel and
 * subscribes to EventBus. Each new view gets a ChooseModelPresenter and a CoinCounter on its coin
 * view. Bottom-change events go to the presenter, and background music starts half a second after
 * each resume unless a pause comes first.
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
import com.app.newziyou.databinding.Zx0566412537Binding;
import com.syvinex.bean.BottomChangeEvent;

import analytics.Analytics;

import app.gift.ChooseModelPresenter;
import app.util2.AppHelper;
import app.util2.RemoteConfig;
import syvinex.SyviNexStats;

import event.DressUpRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import model.DressUpChooseModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.CoinCounter;

/**
 * This page is mode choose page
 */
@Keep
public class SyviNexChooseModelFragment extends BaseFragment {

    private DressUpChooseModel model;
    private Zx0566412537Binding syviNexChooseModelNewBinding;
    private ChooseModelPresenter syviNexModelPres;
    private CoinCounter helper;
    private Runnable bgMusicTask;


    @Override
    public void lazyInit() {
        super.lazyInit();
        // Starts the presenter after the base class has run onFirstResume; both references exist
        // once a view has been made.
        if(model!=null&&syviNexModelPres!=null){
            syviNexModelPres.onStart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBootomChangeEvent(BottomChangeEvent event){
        if(syviNexModelPres!=null&&event!=null){
            syviNexModelPres.onBottomChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compared before currentPage is overwritten below, so the refresh is posted only when the
        // previous page was not this flow.
        if(!analytics.Analytics.currentPage.equals("Syvinex")){
            EventBus.getDefault().post(new DressUpRefreshEvent());
        }
        analytics.Analytics.currentPage="Syvinex";
        model=new DressUpChooseModel();
        // App-start stats are skipped when remote config reports legacy mode.
        if(!RemoteConfig.isLegacyMode()){
            SyviNexStats.reportAppStart();
        }
        Analytics.logScreen("syvinexHome");
        // Made in onCreate and matched by EventBus unregister in onDestroy. The pair spans the
        // fragment's whole life, not just its view, so events can arrive while no view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Choose model page
        syviNexChooseModelNewBinding=Zx0566412537Binding.inflate(inflater);
        return syviNexChooseModelNewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        syviNexModelPres=new ChooseModelPresenter(model);
        this.attachPres(syviNexChooseModelNewBinding,syviNexModelPres);
        // The counter is made again with each view and attached to that view's coinView;
        // onDestroyView releases it.
        helper=new CoinCounter();
        helper.attach(syviNexChooseModelNewBinding.coinView);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Released before super, whose teardown unbinds the presenters and clears the shared
        // Handler.
        if(helper!=null) helper.release();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted 500 ms after each resume. onPause removes it if it is still pending.
        bgMusicTask=new Runnable() {
            @Override
            public void run() {
                AppHelper.playBgMusic(R.raw.syvinex_bgm);
            }
        };
        // A new Runnable on each resume replaces the field, so onPause can cancel only the latest
        // one. The base onDestroyView also clears it from the Handler.
        getHandler().postDelayed(bgMusicTask,500);

    }

    @Override
    public void onPause() {
        if(bgMusicTask!=null) getHandler().removeCallbacks(bgMusicTask);
        super.onPause();
    }
}
