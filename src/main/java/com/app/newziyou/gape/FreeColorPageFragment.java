/*
 * Hosts a free-colouring page. onCreate reads the material, the ids, the indices and the mode
 * flags from the arguments into one FreeColorModel, and it sends back presses to the presenter's
 * leaveDrawing. onViewCreated wraps that model in a FreeColorFragment presenter bound to the
 * inflated layout. The model is built once per instance, while each new view gets a new presenter
 * over the same model.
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

import com.app.newziyou.databinding.Zx633241241Binding;
import com.sabe.tada.aebn.MaterialEntity;

import model.FreeColorModel;

import app.diy.FreeColorFragment;

@Keep
public class FreeColorPageFragment extends BaseBindingFragment {
    public static final String CHOOSE_POSTION = "CHOOSE_POSTION";
    public static final String MODEL_INDEX = "MODEL_INDEX";
    public static final String IS_PK_MODEL = "IS_PK_MODEL";
    public static final String IS_RE_DRESS_UP = "IS_RE_DRESS_UP";
    public static final String IS_DIY_STYLE = "IS_DIY_STYLE";
    public static final String SOURCE = "Titnelairetamy";
    public static final String BODY_ID = "BODYID";
    public static final String STEP_ID = "STEPID";
    public static final String COLOR_UID = "COLOR_ID";
    private int choosePostion;
    private int modelIndex;
    private Zx633241241Binding freeColorBinding;
    private MaterialEntity materialEntity;
    private FreeColorModel model;
    private FreeColorFragment freeColorPres;
    private String bodyId;
    private String stepId;
    private String colorUid;
    private boolean isPkStyle;
    private boolean isReSyviNex;
    private boolean isDiyStyle;

    /**
     * Called on the first resume after each view creation, so the presenter is resumed again after
     * its view is rebuilt.
     */
    @Override
    public void lazyInit() {
        super.lazyInit();
        if (freeColorPres != null) {
            freeColorPres.onResume();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getSerializable gives null when the key is absent, and the cast fails with
            // ClassCastException if SOURCE holds another type.
            materialEntity = (MaterialEntity) getArguments().getSerializable(SOURCE);
            colorUid = getArguments().getString(COLOR_UID);
            bodyId = getArguments().getString(BODY_ID);
            stepId = getArguments().getString(STEP_ID);
            // Missing ints read as 0 and missing booleans take the explicit false defaults, so
            // absent arguments give index 0, position 0 and all three flags off.
            modelIndex = getArguments().getInt(MODEL_INDEX);
            choosePostion = getArguments().getInt(CHOOSE_POSTION);
            isPkStyle = getArguments().getBoolean(IS_PK_MODEL, false);
            isReSyviNex = getArguments().getBoolean(IS_RE_DRESS_UP, false);
            isDiyStyle = getArguments().getBoolean(IS_DIY_STYLE, false);
        }
        // Built even when there are no arguments, with null strings, zero indices and false flags.
        model = new FreeColorModel(materialEntity, colorUid, bodyId, stepId, modelIndex, choosePostion, isPkStyle, isReSyviNex, isDiyStyle);
        // Always enabled: while the page is started every back press goes to leaveDrawing, and it
        // is swallowed without effect if no view has been created yet.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (freeColorPres != null) {
                    freeColorPres.leaveDrawing();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        freeColorBinding = Zx633241241Binding.inflate(inflater, container, false);
        return freeColorBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        freeColorPres = new FreeColorFragment(model);
        attachPres(freeColorBinding, freeColorPres);
    }
}
