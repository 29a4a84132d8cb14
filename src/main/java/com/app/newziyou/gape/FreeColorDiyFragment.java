/*
 * Opens the DIY coloring screen for one material. onCreate reads a serialized MaterialEntity under
 * SOURCE and a color id under COLOR_UID from the arguments and wraps them in a DiySession.
 * onViewCreated builds a DiyColorFragment over that session and attaches it to the inflated
 * binding, and lazyInit resumes it once it exists.
 */
package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.DiyColorBinding;
import com.sabe.tada.aebn.MaterialEntity;

import app.diy.DiyColorFragment;

import model.DiySession;

@Keep
public class FreeColorDiyFragment extends BaseBindingFragment {

    private DiyColorFragment freeColorDiyPre;
    private DiyColorBinding freeColorDiyBinding;
    private DiySession freeColorDiyModel;
    private MaterialEntity entity;
    /**
     * Argument key for the color id string; callers must use this constant when filling the
     * bundle.
     */
    public static final String COLOR_UID = "COLOR_ID";
    /**
     * Argument key under which callers put the MaterialEntity as a Serializable; the literal only
     * has to match between writer and reader.
     */
    public static final String SOURCE = "Titnelairetamy";
    private String colorUid;

    @Override
    public void lazyInit() {
        super.lazyInit();
        // Null until onViewCreated, so an early lazyInit does nothing.
        if (freeColorDiyPre != null)
            freeColorDiyPre.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both entity and colorUid stay null, and the session is still built
        // with those nulls.
        if (getArguments() != null) {
            entity = (MaterialEntity) getArguments().getSerializable(SOURCE);
            colorUid = getArguments().getString(COLOR_UID);
        }
        freeColorDiyModel = new DiySession(entity, colorUid);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        freeColorDiyBinding = DiyColorBinding.inflate(inflater, container, false);
        return freeColorDiyBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        freeColorDiyPre = new DiyColorFragment(freeColorDiyModel);
        attachPres(freeColorDiyBinding, freeColorDiyPre);
    }



}
