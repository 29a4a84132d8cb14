package f0;

import android.database.DataSetObserver;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Links a TabLayout to a ViewPager (v1) and lets a strategy give each tab its own view. attach()
 * attaches: TabLayout builds one tab per page (setupWithViewPager) and each tab is then passed
 * to the strategy. With autoRefresh, the tabs are rebuilt and configured again whenever the
 * adapter's data changes. Tab clicks scroll the pager smoothly (smoothScroll), as TabLayout does.
 */
public class TabViewPagerMediator {

    /** Configures the tab at a position, e.g. sets its custom view. */
    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull TabLayout.Tab tab, int position);
    }

    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final boolean autoRefresh;
    public final boolean smoothScroll;
    public final TabConfigurationStrategy strategy;

    public TabViewPagerMediator(TabLayout tabLayout, ViewPager viewPager, boolean autoRefresh, boolean smoothScroll, TabConfigurationStrategy strategy) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.autoRefresh = autoRefresh;
        this.smoothScroll = smoothScroll;
        this.strategy = strategy;
    }

    /** Attaches the tab layout to the pager and configures every tab. */
    public void attach() {
        tabLayout.setupWithViewPager(viewPager, autoRefresh);
        configureTabs();
        PagerAdapter adapter = viewPager.getAdapter();
        if (autoRefresh && adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // TabLayout rebuilds its tabs in its own observer; configure after it.
                    tabLayout.post(() -> configureTabs());
                }

                @Override
                public void onInvalidated() {
                    tabLayout.post(() -> configureTabs());
                }
            });
        }
    }

    public void configureTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                strategy.onConfigureTab(tab, i);
            }
        }
    }
}
