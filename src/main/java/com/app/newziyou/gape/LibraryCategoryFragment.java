/*
 * Shows the material list for one category identified by an id and a name. newInstance stores both
 * in the arguments bundle. onCreate reads them back into an UnlockMaterialModel, and onViewCreated
 * attaches an UnlockMaterialPresenter over that model to the inflated binding. lazyInit resumes
 * the presenter only after the view has created it.
 */
package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.Zx0824500529Binding;

import app.diy.UnlockMaterialPresenter;

import model.UnlockMaterialModel;

@Keep
public class LibraryCategoryFragment extends BaseBindingFragment {
    private UnlockMaterialPresenter librayListPres;
    private UnlockMaterialModel libraryListModel;
    private Zx0824500529Binding fragmentListLibrayBinding;

    private int id;
    private String name;
    /**
     * Private keys shared by newInstance and onCreate; both sides must use the same constants.
     */
    private static final String _ID = "_Id";
    private static final String _NAME = "_Name";

    /**
     * Passing the values through arguments rather than fields lets them be read again when the
     * system recreates the fragment.
     */
    public static LibraryCategoryFragment newInstance(int id, String name) {
        LibraryCategoryFragment fragment = new LibraryCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(_ID, id);
        args.putString(_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        // Skipped when lazyInit runs before onViewCreated.
        if (librayListPres!= null)
            librayListPres.onResume();
    }
    

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, id keeps its default 0 and name stays null, and the model is still
        // created from them.
        if (getArguments() != null){
            id = getArguments().getInt(_ID);
            name = getArguments().getString(_NAME);
        }
        // Built once per fragment, so a recreated view gets a new presenter over the same model.
        libraryListModel = new UnlockMaterialModel(id,name);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        fragmentListLibrayBinding = Zx0824500529Binding.inflate(inflater, container, false);
        return fragmentListLibrayBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        librayListPres = new UnlockMaterialPresenter(libraryListModel);
        attachPres(fragmentListLibrayBinding, librayListPres);
    }



}
