/*
 * Hosts the dress-up game screen. onCreate reads the body, model, position and mode flags from the
 * arguments, gets a SyviNexViewModel from a fragment-scoped ViewModelProvider and installs a
 * back-press handler. Each new view gets a SyviNexGamePresenter tied to the view's lifecycle and
 * the shared view model. Back presses go to the presenter's finish logic instead of default
 * navigation, and the view model is cleared when the fragment is destroyed.
 */
package com.syvinex.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.app.newziyou.databinding.SyviNexPkBinding;
import com.syvinex.ui.viewmodel.SyviNexViewModel;
import com.syvinex.page.model.SyviNexViewModelFactory;

import app.solrivio.SyviNexGamePresenter;

@Keep
public class SyviNexMainFragment extends BaseFragment {
    /**
     * Arguments are read under these string values, which differ from the constant names, so
     * callers should pass the constants rather than retype the keys.
     */
    public final static  String BODY_ID = "BPDY_ID";
    public final static  String MODEL_INDEX = "MODLE_INDEX";
    public final static  String CHOOSE_POSTION = "CHOOSE_POSTION";
    public final static  String FORM_FREECOLOR = "FORM_FREECOLOR";
    public final static String IS_PK_MODEL="IS_PK_MODEL";
    public static final String IS_RE_DRESS_UP = "IS_RE_DRESS_UP";
    public static final String IS_DIY_MODEL = "IS_DIY_MODEL";

    private SyviNexPkBinding syviNexMainBinding;
    private SyviNexViewModel syviNexModel;
    private SyviNexGamePresenter syviNexPres;

    private String bodyId;
    private int modelIndex;
    private int choosePostion;
    public boolean isFormFreeColor;
    private boolean isPkStyle;
    private boolean isReSyviNex, isDiyStyle;

    @Override
    public void lazyInit() {
        super.lazyInit();
        // Starts the presenter on the first resume of each view, inside super.onResume.
        if(syviNexPres!=null) syviNexPres.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bodyId = getArguments().getString(BODY_ID);
            modelIndex = getArguments().getInt(MODEL_INDEX);
            // Defaults to -1 when the key is absent. With no arguments at all the field stays 0,
            // as does modelIndex, and bodyId stays null.
            choosePostion = getArguments().getInt(CHOOSE_POSTION, -1);
            isFormFreeColor = getArguments().getBoolean(FORM_FREECOLOR, false);
            isPkStyle=getArguments().getBoolean(IS_PK_MODEL,false);
            isReSyviNex=getArguments().getBoolean(IS_RE_DRESS_UP,false);
            isDiyStyle=getArguments().getBoolean(IS_DIY_MODEL,false);
        }
        // The factory only matters the first time. ViewModelProvider scoped to this fragment
        // returns the SyviNexViewModel already held in its ViewModelStore, ignoring these
        // arguments.
        SyviNexViewModelFactory syviNexViewModelFactory = new SyviNexViewModelFactory(bodyId, modelIndex,
                choosePostion, isFormFreeColor,isPkStyle,isReSyviNex,isDiyStyle);
        syviNexModel = new ViewModelProvider(this, syviNexViewModelFactory)
                .get(SyviNexViewModel.class);
        // Enabled from the start, so it takes every back press while registered. With no presenter
        // yet the press is consumed and nothing happens.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (syviNexPres != null){
                    syviNexPres.onDressFinish(false, false,false);
                }
            }
        };
        // With this fragment as owner, the dispatcher uses the callback only while the fragment is
        // at least STARTED and removes it on destroy.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        syviNexMainBinding = SyviNexPkBinding.inflate(inflater);
        return syviNexMainBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Runs on each onDestroy before super, including one caused by a configuration change,
        // after which the provider hands the same view model to the new instance.
        syviNexModel.clear();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Given the view's lifecycle owner rather than the fragment, so whatever the presenter
        // ties to it ends with this view while the view model outlives it.
        syviNexPres = new SyviNexGamePresenter(getViewLifecycleOwner(), syviNexModel);
        this.attachPres(syviNexMainBinding,syviNexPres);
    }
}
