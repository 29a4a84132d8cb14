/*
 * Shows the user's work list backed by a DataProvider created once in onCreate. onViewCreated
 * builds a FreeColorFragment2 over that provider and attaches it to the inflated binding. lazyInit
 * resumes it only once it exists.
 */
package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.FragmentMyWorkColorListBinding;

import app.diy.FreeColorFragment2;

import model.DataProvider;

@Keep
public class MyWorkSyviNexFragment extends BaseBindingFragment  {
    private FreeColorFragment2 myWorkSyviNexListPres;
    private DataProvider workDressListModel;
    @NonNull
    private FragmentMyWorkColorListBinding fragmentMyWorkColorListBinding;

    /**
     * The bundle is empty, so getArguments is non-null even though no values are passed.
     */
    public static MyWorkSyviNexFragment newInstance() {
        MyWorkSyviNexFragment fragment = new MyWorkSyviNexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        // Null until onViewCreated, so an early lazyInit skips the resume.
        if (myWorkSyviNexListPres != null)
            myWorkSyviNexListPres.onResume();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across view recreation; each new view gets a new FreeColorFragment2 over this same
        // provider.
        workDressListModel = new DataProvider();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        fragmentMyWorkColorListBinding = FragmentMyWorkColorListBinding.inflate(inflater, container, false);
        return fragmentMyWorkColorListBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myWorkSyviNexListPres = new FreeColorFragment2(workDressListModel);
        attachPres(fragmentMyWorkColorListBinding, myWorkSyviNexListPres);
    }



}
