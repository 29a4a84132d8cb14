/*
 * Supplies the fragments of a my-work pager, one per tab of a MyWorkModel. The page count is the
 * model's tab count, or 0 when there is no model. The fragment class depends only on the tab's
 * type; no tab data is passed to the new fragment. Exceptions while restoring saved page state are
 * printed rather than thrown.
 */
package com.app.newziyou.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.newziyou.gape.LibraryListFragment;
import com.app.newziyou.gape.MyWorkSyviNexFragment;

import tab.TabInfo;

import model.MyWorkModel;

public class SyviNexPagerAdapter extends FragmentStatePagerAdapter {

    public MyWorkModel dataProvider;

    public SyviNexPagerAdapter(@NonNull FragmentManager fm, int behavior, MyWorkModel provider) {
        super(fm, behavior);
        this.dataProvider = provider;
    }

    @Override
    public int getCount() {
        int res = 0;
        if (dataProvider != null) {
            res = dataProvider.getTabs().size();
        }
        return res;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getItem is only called for positions under getCount, so the model is non-null here.
        TabInfo tab = dataProvider.getTabs().get(position);
        Fragment res;
        // The colour tab gets a LibraryListFragment; every other type gets a MyWorkSyviNexFragment.
        if (tab.getType() == MyWorkModel.TYPE_COLOR) {
            res = LibraryListFragment.newInstance();
        } else {
            res = MyWorkSyviNexFragment.newInstance();
        }
        return res;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader){
        try {
            // A failed restore of saved fragment state is caught and printed, so the pager keeps
            // working without that state.
            super.restoreState(state, loader);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
