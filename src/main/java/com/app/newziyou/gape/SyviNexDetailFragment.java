/*
 * Reads a serialized DressInfo from the arguments in onCreate. For each created view it builds a
 * StickerItemFragment presenter over that object and attaches it to the inflated layout. lazyInit
 * resumes that presenter on the first resume after each view creation.
 */
package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.Zx0530329299Binding;
import com.syvinex.bean.DressInfo;

import app.diy.StickerItemFragment;

/**
 * Shows a SyviNexFinalBean passed under SOURCE through a StickerItemFragment presenter.
 */
@Keep
public class SyviNexDetailFragment extends BaseBindingFragment {

    public static final String SOURCE = "syviNexInfo";
    private Zx0530329299Binding syviNexBigBinding;
    private DressInfo syviNexFinalBean;

    private StickerItemFragment detailPres;

    @Override
    public void lazyInit() {
        super.lazyInit();
        if (detailPres != null) {
            detailPres.onResume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when there are no arguments or no SOURCE entry, and the presenter is then
            // built with null; a value of another type makes the cast throw ClassCastException.
            syviNexFinalBean = (DressInfo) getArguments().getSerializable(SOURCE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        syviNexBigBinding = Zx0530329299Binding.inflate(inflater, container, false);
        return syviNexBigBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailPres = new StickerItemFragment(syviNexFinalBean);
        attachPres(syviNexBigBinding, detailPres);
    }

}
