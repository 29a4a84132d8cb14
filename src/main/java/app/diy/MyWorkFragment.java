/*
 * Shows the user's works as a tabbed pager, with a back button that navigates up. onBind wires the
 * tab listener and the back button. Each onShow builds a new SyviNexPagerAdapter from
 * provider.getTabs() and attaches a TabViewPagerMediator whose strategy inflates each tab's custom
 * view, tags it with its TabInfo and picks an icon. provider.selectedTab is shared between that
 * strategy and the listener: the strategy reads it for the initial icon, and the listener writes
 * it on every selection and treats -1 as no earlier selection.
 */
package app.diy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.newziyou.R;
import com.app.newziyou.adapter.SyviNexPagerAdapter;
import com.app.newziyou.databinding.Zx01461636275Binding;
import com.google.android.material.tabs.TabLayout;

import analytics.Analytics;
import app.util2.AppHelper;
import app.util2.ClickThrottle;
import app.util2.ImageLoader;
import app.util2.NavigationHelper;
import config.AppConfig;
import f0.TabViewPagerMediator;
import model.MyWorkModel;
import tab.TabInfo;

import java.util.ArrayList;

public class MyWorkFragment extends BindingPage<Zx01461636275Binding> {

    public MyWorkModel provider;
    public FragmentManager fragmentManager;

    public MyWorkFragment(MyWorkModel provider, FragmentManager fragmentManager) {
        this.provider = provider;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBind() {
        super.onBind();
        bindTabListener();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                AppHelper.playClickSound();

                goBack();

            }
        });
        Analytics.trackPage("MyWork");

    }

    @Override
    public void onUnbind() {
        super.onUnbind();

    }

    @Override
    public void onShow() {
        super.onShow();
        // Without a provider there are no tabs, so the pager is left unset.
        if(this.provider==null){
            return;
        }

        ArrayList<TabInfo> tabs = this.provider.getTabs();
        // A new adapter on every show replaces the pager's previous one; only the page in view is
        // resumed.
        SyviNexPagerAdapter adapter = new SyviNexPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this.provider);
        binding.myworkPager.setAdapter(adapter);
        new TabViewPagerMediator(binding.myworkTabLayout, binding.myworkPager, true, true, new TabViewPagerMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // tabs is captured when onShow runs, so every position the mediator passes must
                // index into that list.
                TabInfo tabInfo = tabs.get(position);
                View tabView = tab.getCustomView();
                // A tab keeps its custom view once set, so inflation happens only for tabs that
                // have none yet.
                if(tabView==null){
                    LayoutInflater inflater = LayoutInflater.from(binding.myworkPager.getContext());
                    // Inflated with a null parent, so layout params declared on the layout's root
                    // are not applied.
                    tabView = inflater.inflate(R.layout.zx0125912271, null);
                    tab.setCustomView(tabView);
                }

                tabView.setTag(tabInfo);
                ImageView iconView = tabView.findViewById(R.id.lib_tab_iv);
                // A remote icon URL takes precedence; without one, the resource icon is chosen by
                // comparing position with provider.selectedTab.
                if(!TextUtils.isEmpty(tabInfo.iconUrl)){
                    ImageLoader.loadImageSized(iconView,tabInfo.iconUrl,null,null);
                }else {
                    if(provider.selectedTab==position){
                        iconView.setImageResource(tabInfo.selectedIcon);
                    }else {
                        iconView.setImageResource(tabInfo.unselectedIcon);
                    }
                }
            }
        }).attach();
    }

    public void goBack() {
        NavigationHelper.navigateUpView(binding.getRoot());
    }

    public final void bindTabListener(){
        // The strip is made visible only when AppConfig.showTabLayout is set; otherwise the
        // layout's own visibility stays.
        if (AppConfig.showTabLayout) {
            binding.myworkTabLayout.setVisibility(View.VISIBLE);
        }
        binding.myworkTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    // Reads back the TabInfo tag set during tab configuration in onShow.
                    TabInfo tabInfo = (TabInfo) tabView.getTag();
                    ImageView iconView = tabView.findViewById(R.id.lib_tab_iv);
                    iconView.setImageResource(tabInfo.selectedIcon);
                }

                // 首次选中时不播放点击音效
                if (provider.selectedTab != -1) {

                    AppHelper.playClickSound();
                }

                // Written after the sound check so that check sees the previous selection.
                provider.selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    TabInfo tabInfo = (TabInfo) tabView.getTag();
                    ImageView iconView = tabView.findViewById(R.id.lib_tab_iv);
                    iconView.setImageResource(tabInfo.unselectedIcon);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



}
