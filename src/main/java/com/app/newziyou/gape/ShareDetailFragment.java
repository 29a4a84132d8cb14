/*
 * Hosts the share page, which takes no arguments. Each created view gets a new
 * ShareDetailPresenter attached to the inflated FreeColorShareBinding, and lazyInit runs that
 * presenter's onResume on the first resume after the view is created.
 */
package com.app.newziyou.gape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.newziyou.databinding.FreeColorShareBinding;

import app.diy.ShareDetailPresenter;

@Keep
public class ShareDetailFragment extends BaseBindingFragment {

    private FreeColorShareBinding freeColorShareBinding;
    private ShareDetailPresenter freeColorSharePre;

    @Override
    public void lazyInit() {
        super.lazyInit();
        if (freeColorSharePre != null) {
            freeColorSharePre.onResume();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        freeColorShareBinding = FreeColorShareBinding.inflate(inflater, container, false);
        return freeColorShareBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is built for each view, since the base class unbinds and forgets the
        // previous one in onDestroyView.
        freeColorSharePre = new ShareDetailPresenter();
        attachPres(freeColorShareBinding, freeColorSharePre);
    }
}
