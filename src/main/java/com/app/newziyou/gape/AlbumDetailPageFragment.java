/*
 * Shows an album's detail page: onCreate turns the fragment arguments into an AlbumModel, logs an
 * analytics event for its group and routes back presses to the presenter's closeAlbum, and
 * onViewCreated wraps that model in an AlbumDetailFragment presenter attached to the inflated
 * layout. The model lives as long as the fragment instance, while a new presenter is built for
 * each view. Without arguments no model is made, so no presenter is attached to the view.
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

import com.app.newziyou.databinding.FragmentAlbumDetailBinding;

import model.AlbumModel;

import app.diy.AlbumDetailFragment;

import analytics.Analytics;

@Keep
public class AlbumDetailPageFragment extends BaseBindingFragment {

    private FragmentAlbumDetailBinding fragmentListLibrayBinding;
    private AlbumModel libraryListModel;
    private AlbumDetailFragment librayListPres;

    public static final String _GID = "_GId";
    public static final String _GName = "_GName";
    public static final String _GroupMaterialImg = "_GroupMaterialImg";
    public static final String _des = "_des";
    public static final String _count = "_count";

    /**
     * Runs on the first resume after each view creation, so the presenter's onResume follows every
     * rebuild of the view.
     */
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
        if (getArguments() != null) {
            // Missing keys read as 0 for the ints and null for the strings.
            libraryListModel = new AlbumModel(
                    getArguments().getInt(_GID),
                    getArguments().getString(_GName),
                    getArguments().getString(_GroupMaterialImg),
                    getArguments().getString(_des),
                    getArguments().getInt(_count)
            );
            // A group id of 12 logs "album_des_12".
            Analytics.logEvent("album_des_" + libraryListModel.groupId);
        }
        // Always enabled, so while this page is started every back press is consumed, and it does
        // nothing before a presenter exists.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (librayListPres != null) {
                    librayListPres.closeAlbum();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentListLibrayBinding = FragmentAlbumDetailBinding.inflate(inflater, container, false);
        return fragmentListLibrayBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (libraryListModel != null) {
            librayListPres = new AlbumDetailFragment(libraryListModel);
            attachPres(fragmentListLibrayBinding, librayListPres);
        }
    }
}
