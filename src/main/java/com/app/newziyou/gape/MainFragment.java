/*
 * Hosts the main page in one of two layouts chosen by RemoteConfig.isLegacyModeOn(). The legacy
 * layout gets a SyviNexEntryPresenter; the other layout gets a HomeFragment presenter plus a
 * CoinCounter on its coin view. onCreate initialises PageState, and onFirstResume logs the
 * home-page event once per onCreate. onResume posts a refresh event when the page returns from
 * another recorded page.
 */
package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.FragmentMainGuoneiBinding;
import com.app.newziyou.databinding.FragmentMainBinding;

import app.util2.RemoteConfig;

import state.PageState;

import event.DressUpRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import app.diy.HomeFragment;
import app.diy.SyviNexEntryPresenter;

import ui.CoinCounter;

@Keep
public class MainFragment extends BaseBindingFragment {


    private FragmentMainBinding fragmentMainBinding;
    private FragmentMainGuoneiBinding fragmentMainGuoneiBinding;
    private CoinCounter helper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageState.init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is read again in onViewCreated, and both reads must agree, since each branch
        // there uses only the binding inflated by the matching branch here.
        if (RemoteConfig.isLegacyModeOn()) {
            fragmentMainGuoneiBinding = FragmentMainGuoneiBinding.inflate(inflater, container, false);
            return fragmentMainGuoneiBinding.getRoot();
        } else {
            fragmentMainBinding = FragmentMainBinding.inflate(inflater, container, false);
            return fragmentMainBinding.getRoot();
        }

    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView, which unbinds the presenters; in legacy mode helper
        // is never assigned and stays null.
        if (helper != null) {
            helper.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        analytics.Analytics.logEvent("HomePape");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires Analytics.currentPage to be non-null. The event is posted on resume only when
        // another page was recorded last; this page then records itself, so repeated resumes post
        // nothing.
        if (!analytics.Analytics.currentPage.equals("newZiyouTuse")) {
            EventBus.getDefault().post(new DressUpRefreshEvent());
        }
        analytics.Analytics.currentPage = "newZiyouTuse";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (RemoteConfig.isLegacyModeOn()) {
            SyviNexEntryPresenter presenter = new SyviNexEntryPresenter();
            attachPres(fragmentMainGuoneiBinding, presenter);
        } else {
            HomeFragment presenter = new HomeFragment();
            attachPres(fragmentMainBinding, presenter);
            // Only the non-legacy layout has a coin counter; a new one is created for each view
            // and released in onDestroyView.
            helper = new CoinCounter();
            helper.attach(fragmentMainBinding.coinView);
        }
    }
}
