package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.FragmentListLibrayBinding;

import model.LibraryListModel;

import app.diy.StickerHomeFragment;

@Keep
public class LibraryListFragment extends BaseBindingFragment {

    private static final String _ID = "_Id";
    private static final String _NAME = "_Name";
    private FragmentListLibrayBinding fragmentListLibrayBinding;
    private LibraryListModel libraryListModel;
    private StickerHomeFragment librayListPres;

    private int id;
    private String name;

    /**
     * Callers should build through this factory so that onCreate finds id and name in the
     * arguments, which the fragment keeps across recreation.
     */
    public static LibraryListFragment newInstance(int id, String name) {
        LibraryListFragment fragment = new LibraryListFragment();
        Bundle args = new Bundle();
        args.putInt(_ID, id);
        args.putString(_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        if (librayListPres != null) {
            librayListPres.onResume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent id reads as 0 and an absent name as null. With no bundle at all, both keep
        // those defaults.
        if (getArguments() != null) {
            id = getArguments().getInt(_ID);
            name = getArguments().getString(_NAME);
        }
        // Built once per onCreate and shared by the presenter of every later view.
        libraryListModel = new LibraryListModel(id, name);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentListLibrayBinding = FragmentListLibrayBinding.inflate(inflater, container, false);
        return fragmentListLibrayBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        librayListPres = new StickerHomeFragment(libraryListModel);
        attachPres(fragmentListLibrayBinding, librayListPres);
    }
}
