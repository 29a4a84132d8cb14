/*
 * Sets up each tab of the library home strip for TabViewPagerMediator. It reuses or inflates the
 * tab's custom view and tags it with its TabInfo, so the home page's tab listener can swap icons
 * later. The icon comes from the TabInfo's URL when one is present; otherwise it uses the selected
 * or unselected resource, depending on the home fragment's presenter.selectedTab.
 */
package app.diy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.newziyou.R;
import com.app.newziyou.databinding.FragmentColorLibrayBinding;
import com.google.android.material.tabs.TabLayout;

import app.util2.ImageLoader;
import f0.TabViewPagerMediator;
import tab.TabInfo;

import java.util.ArrayList;

public class TabConfigurator implements TabViewPagerMediator.TabConfigurationStrategy {

    /**
     * Raw list; each element is cast to TabInfo, and position must be a valid index into it.
     */
    public final ArrayList tabs;
    public final HomeFragment2 homeFragment;

    public TabConfigurator(HomeFragment2 homeFragment, ArrayList tabs) {
        this.homeFragment = homeFragment;
        this.tabs = tabs;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        TabInfo tabInfo = (TabInfo) this.tabs.get(position);
        View tabView = tab.getCustomView();
        if (tabView == null) {
            LayoutInflater inflater = LayoutInflater.from(((FragmentColorLibrayBinding) this.homeFragment.binding).viewPager.getContext());
            tabView = inflater.inflate(R.layout.zx0125912271, null);
            tab.setCustomView(tabView);
        }

        tabView.setTag(tabInfo);
        ImageView iconView = tabView.findViewById(R.id.lib_tab_iv);
        if (!TextUtils.isEmpty(tabInfo.iconUrl)) {
            ImageLoader.loadImageSized(iconView, tabInfo.iconUrl, null, null);
        } else {
            if (this.homeFragment.presenter.selectedTab == position) {
                iconView.setImageResource(tabInfo.selectedIcon);
            } else {
                iconView.setImageResource(tabInfo.unselectedIcon);
            }

        }
    }
}
