package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.FragmentMyWorkColorListBinding;

import app.diy.UnlockMaterFragment;

import model.TabInfoSource;

@Keep
public class LibraryListFragment extends BaseLazyFragment  {
    private UnlockMaterFragment librayListPres;
    private TabInfoSource libraryListModel;
    @NonNull
    private FragmentMyWorkColorListBinding fragmentMyWorkColorListBinding;

    public static LibraryListFragment newInstance() {
        LibraryListFragment fragment = new LibraryListFragment();
        // This screen takes no arguments, so the bundle stays empty.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        if (librayListPres!= null)
            librayListPres.onResume();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One model per fragment instance, kept across view recreation.
        libraryListModel = new TabInfoSource();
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
        // A new presenter is created for each view over the model from onCreate. Until this runs,
        // the null check in lazyInit skips onResume.
        librayListPres = new UnlockMaterFragment(libraryListModel);
        attachPres(fragmentMyWorkColorListBinding, librayListPres);
    }



}
