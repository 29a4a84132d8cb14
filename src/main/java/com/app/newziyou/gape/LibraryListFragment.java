/*
 * Picks one of two list pages once, in onCreate, from the _WORKS argument, and each later
 * lifecycle step branches on that same works flag. onCreate builds the matching model,
 * onCreateView inflates the matching binding, and onViewCreated builds and attaches the matching
 * presenter. lazyInit then resumes whichever presenter exists. Only the fields of the chosen page
 * are set; the other page's model, binding and presenter stay null for the lifetime of the
 * instance.
 */
package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.FragmentListLibrayBinding;
import com.app.newziyou.databinding.FragmentMyWorkColorListBinding;

import model.LibraryListModel;
import model.TabInfoSource;

import app.diy.StickerHomeFragment;
import app.diy.UnlockMaterFragment;

/**
 * Two pages in one class: built by newInstance(id, name) it is the library's album list
 * (StickerHomeFragment over LibraryListModel); built by newInstance() it is the my-works tab of
 * coloured works (UnlockMaterFragment over TabInfoSource).
 */
@Keep
public class LibraryListFragment extends BaseBindingFragment {

    private static final String _ID = "_Id";
    private static final String _NAME = "_Name";
    /** Set by newInstance(): the coloured-works page. */
    private static final String _WORKS = "_Works";
    private FragmentListLibrayBinding fragmentListLibrayBinding;
    private LibraryListModel libraryListModel;
    private StickerHomeFragment librayListPres;

    private boolean works;
    private UnlockMaterFragment workListPres;
    private TabInfoSource workListModel;
    private FragmentMyWorkColorListBinding fragmentMyWorkColorListBinding;

    private int id;
    private String name;

    /**
     * Leaves _WORKS unset, and Bundle.getBoolean then gives false, so this instance shows the
     * album list.
     */
    public static LibraryListFragment newInstance(int id, String name) {
        LibraryListFragment fragment = new LibraryListFragment();
        Bundle args = new Bundle();
        args.putInt(_ID, id);
        args.putString(_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    public static LibraryListFragment newInstance() {
        LibraryListFragment fragment = new LibraryListFragment();
        // This screen takes no other arguments than the mark of the coloured-works page.
        Bundle args = new Bundle();
        args.putBoolean(_WORKS, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only one presenter field is ever non-null for a given instance, since each is assigned in a
     * separate branch of onViewCreated; the two null checks let one method serve both pages.
     */
    @Override
    public void lazyInit() {
        super.lazyInit();
        if (librayListPres != null) {
            librayListPres.onResume();
        }
        if (workListPres!= null)
            workListPres.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Absent keys read as 0, null and false, so a fragment created without arguments falls
            // through to the album list with id 0 and a null name.
            id = getArguments().getInt(_ID);
            name = getArguments().getString(_NAME);
            works = getArguments().getBoolean(_WORKS);
        }
        // Returning here leaves libraryListModel null, which onViewCreated never reads because it
        // takes the same works branch.
        if (works) {
            workListModel = new TabInfoSource();
            return;
        }
        libraryListModel = new LibraryListModel(id, name);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (works) {
            fragmentMyWorkColorListBinding = FragmentMyWorkColorListBinding.inflate(inflater, container, false);
            return fragmentMyWorkColorListBinding.getRoot();
        }
        fragmentListLibrayBinding = FragmentListLibrayBinding.inflate(inflater, container, false);
        return fragmentListLibrayBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (works) {
            workListPres = new UnlockMaterFragment(workListModel);
            attachPres(fragmentMyWorkColorListBinding, workListPres);
            return;
        }
        librayListPres = new StickerHomeFragment(libraryListModel);
        attachPres(fragmentListLibrayBinding, librayListPres);
    }
}
