/*
 * Shows a reward page for a passed level. The level, coin amount, body and model values come from
 * the arguments in onCreate and are wrapped in one GiftDataModel. Each new view gets a fresh
 * GiftRewardPage presenter over that same model, registered with the base class so it starts on
 * first resume and is unbound with the view.
 */
package com.syvinex.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.Zx330696157Binding;
import com.syvinex.bean.BodyInfo;

import app.gift.GiftRewardPage;

import model.GiftDataModel;

@Keep
public class GiftRewardFragment extends BaseFragment {
    public static final String PASS_LEVEL_REWARD_COINS = "passLevelRewardCoins";
    public static final String PASS_LEVELID = "passLevelId";
    public static final String BODYI_D = "bodyId";
    public static final String MODEL_INDEX = "modelIndex";
    public static final String DREEUP_BODY = "syviNexBody";

    private GiftDataModel model;
    private GiftRewardPage presenter;
    private Zx330696157Binding binding;
    /**
     * The defaults 10 and 20001 apply only when there is no arguments Bundle at all. With a
     * Bundle, a missing key reads as 0, 0L or null instead.
     */
    private int passLevelRewardCoins = 10;
    private long passLevelId = 20001;
    private String bodyId = null;
    private int modelIndex = 0;
    private BodyInfo bodyInfo;


    @Override
    public void lazyInit() {
        super.lazyInit();
        // Called from BaseFragment.onResume after onViewCreated attached the presenter; the check
        // covers a call without a view.
        if(presenter!=null) presenter.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null) {
            passLevelRewardCoins=getArguments().getInt(PASS_LEVEL_REWARD_COINS);
            passLevelId=getArguments().getLong(PASS_LEVELID);
            bodyId=getArguments().getString(BODYI_D);
            modelIndex=getArguments().getInt(MODEL_INDEX);
            bodyInfo=(BodyInfo)getArguments().getSerializable(DREEUP_BODY);
        }
        // Built once per onCreate and reused by every presenter the fragment makes for later
        // views.
        model=new GiftDataModel(passLevelRewardCoins,passLevelId,bodyId,modelIndex,bodyInfo);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=Zx330696157Binding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter per view, since BaseFragment.onDestroyView unbinds and drops the old
        // one.
        presenter=new GiftRewardPage(model);
        this.attachPres(binding,presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
