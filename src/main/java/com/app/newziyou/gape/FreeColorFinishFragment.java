/*
 * Hosts the page shown after a free-colour work is finished. onCreate builds a
 * FreeColorFinishModel from the serialized MaterialEntity and colour id in the arguments, and it
 * sends back presses to the presenter. onViewCreated checks the navigation back stack, then
 * creates the FreeColorFinishPresenter and attaches it. The model is made once per instance and is
 * shared by each presenter built for a new view.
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
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.app.newziyou.R;
import com.app.newziyou.databinding.FreeColorFinshBinding;
import com.model.base.BaseApp;
import com.sabe.tada.aebn.MaterialEntity;


import app.diy.FreeColorFinishPresenter;

import model.FreeColorFinishModel;

@Keep
public class FreeColorFinishFragment extends BaseBindingFragment {

    public static final String SOURCE = "Titnelairetamy";
    public static final String COLOR_UID = "COLOR_ID";
    private FreeColorFinshBinding freeColorFinshBinding;
    private MaterialEntity entity;
    private FreeColorFinishModel freeColorFinshModel;
    private FreeColorFinishPresenter freeColorFinshPres;
    private String colorUid;


    @Override
    public void lazyInit() {
        super.lazyInit();
        if (freeColorFinshPres != null) {
            freeColorFinshPres.onResume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entity = (MaterialEntity) getArguments().getSerializable(SOURCE);
            colorUid = getArguments().getString(COLOR_UID);
        }
        // Built even without arguments, in which case entity and colorUid are null.
        freeColorFinshModel = new FreeColorFinishModel(entity, colorUid);
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(freeColorFinshPres!=null){
                    freeColorFinshPres.onBackPressed();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        freeColorFinshBinding = FreeColorFinshBinding.inflate(inflater, container, false);
        return freeColorFinshBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is looked up on the activity returned by BaseApp.getActivity() rather
        // than from this fragment's view, and it must exist under R.id.nav_host_fragment.
        NavController controller = Navigation.findNavController(BaseApp.getActivity(), R.id.nav_host_fragment);
        try {
            // getBackStackEntry throws IllegalArgumentException when the destination is not on the
            // back stack, so reaching the next line means userFinshedFragment sits below this
            // page. Once set, fromLibrary is never cleared for this instance, even if a later view
            // finds that entry gone.
            controller.getBackStackEntry(R.id.userFinshedFragment);
            freeColorFinshModel.fromLibrary = true;
        } catch (IllegalArgumentException notOnBackStack) {
        }
        // fromLibrary must be set before this point, since the presenter is built from the model.
        freeColorFinshPres = new FreeColorFinishPresenter(freeColorFinshModel);
        attachPres(freeColorFinshBinding, freeColorFinshPres);
    }
}
