/*
 * Supplies one library page fragment per tab from a TabDataSource for a ViewPager. The page count
 * is the provider's tab count, or 0 when there is no provider. getItem reads the tab at the
 * requested position and picks the fragment class from the tab's type. Failures while restoring
 * saved page state are printed rather than thrown.
 */
package com.app.newziyou.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.newziyou.gape.LibraryCategoryFragment;
import com.app.newziyou.gape.LibraryListFragment;

import tab.TabInfo;

import model.TabDataSource;

public class LibraryPagerAdapter extends FragmentStatePagerAdapter {

    public TabDataSource dataProvider;

    public LibraryPagerAdapter(@NonNull FragmentManager fm, int behavior, TabDataSource dataProvider) {
        super(fm, behavior);
        this.dataProvider = dataProvider;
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
        Fragment res;
        // getItem is only called for positions under getCount, which is 0 when the provider is
        // null, so the provider is non-null here.
        TabInfo tab = dataProvider.getTabs().get(position);
        // The albums type builds a LibraryListFragment; all other types build a LibraryCategoryFragment, each
        // given the tab's type and extra.
        if (tab.getType() == TabDataSource.TYPE_ALBUMS) {
            res = LibraryListFragment.newInstance(tab.getType(), tab.getExtra());
        } else {
            res = LibraryCategoryFragment.newInstance(tab.getType(), tab.getExtra());
        }
        return res;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader){
        // Any exception from the base class restore is caught and printed, so a bad saved state
        // does not stop the screen from loading.
        try {
            super.restoreState(state, loader);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
