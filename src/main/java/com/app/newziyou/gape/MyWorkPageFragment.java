/*
 * Hosts the my-works page. onCreate creates a MyWorkModel and routes back presses to the
 * presenter's goBack. onViewCreated builds a MyWorkFragment presenter over that model and this
 * fragment's child fragment manager, attaches it, and hooks a CoinCounter to the top counter text
 * view. The model lasts for the whole instance, while the presenter and the counter are rebuilt
 * with each view, and the counter is released when the view is destroyed.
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

import com.app.newziyou.databinding.Zx01461636275Binding;

import model.MyWorkModel;

import ui.CoinCounter;

import app.diy.MyWorkFragment;

@Keep
public class MyWorkPageFragment extends BaseBindingFragment {

    private Zx01461636275Binding fragmentMyWorkBinding;
    private MyWorkFragment myWorkPres;
    private MyWorkModel model;
    private CoinCounter helper;


    @Override
    public void lazyInit() {
        super.lazyInit();
        if (myWorkPres != null) {
            myWorkPres.onResume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new MyWorkModel();
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (myWorkPres != null) {
                    // Back presses are consumed whenever this page is started, and they do nothing
                    // before the presenter exists.
                    myWorkPres.goBack();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentMyWorkBinding = Zx01461636275Binding.inflate(inflater, container, false);
        return fragmentMyWorkBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if(helper!=null){
            helper.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties any fragments the presenter adds to this fragment's own
        // lifecycle.
        myWorkPres = new MyWorkFragment(model, getChildFragmentManager());
        attachPres(fragmentMyWorkBinding, myWorkPres);
        helper = new CoinCounter();
        helper.attach(fragmentMyWorkBinding.mainTopDiamTv);
    }
}
