/*
 * Replaces a ViewPager2's layout manager with a PageScrollLayoutManager built from the page count
 * and the existing LinearLayoutManager. It first installs the new manager on the pager's inner
 * RecyclerView. Then, through reflection on private fields, it gives the old manager back its
 * RecyclerView and points the pager, its page-transformer adapter and its scroll-event adapter at
 * the new manager. Only a missing field or access failure is caught and printed. A failure after
 * the new manager is installed leaves it on the RecyclerView while the pager still holds the old
 * one.
 */
package app.viewpager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dress.widget.provider.PageScrollLayoutManager;

import java.lang.reflect.Field;

public class ViewPagerPreloader {
    public static void setPreloadCount(final ViewPager2 viewPager2, int count) {
        try {
            // ViewPager2 keeps its RecyclerView as child 0, which is where the layout manager
            // lives.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            LinearLayoutManager oldlayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // With no manager to wrap, nothing else is changed beyond the overscroll mode already
            // set.
            if (oldlayoutManager == null) return;

            PageScrollLayoutManager newLayoutManager = new PageScrollLayoutManager(viewPager2, count, oldlayoutManager);
            recyclerView.setLayoutManager(newLayoutManager);
            Field mLayoutManager = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
            mLayoutManager.setAccessible(true);
            // setLayoutManager detaches the old manager and clears its RecyclerView link, so the
            // wrapped manager gets it back here to keep working.
            mLayoutManager.set(oldlayoutManager, recyclerView);

            Field mLayoutManagerFiled = ViewPager2.class.getDeclaredField("mLayoutManager");
            mLayoutManagerFiled.setAccessible(true);
            // ViewPager2 reads its own private manager for page positions, so it must see the new
            // one as well.
            mLayoutManagerFiled.set(viewPager2, newLayoutManager);

            Field mPageTransformerAdapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapterField.setAccessible(true);
            Object mPageTransformerAdapter = mPageTransformerAdapterField.get(viewPager2);
            // Either adapter may be absent, in which case its link is simply left alone.
            if (null != mPageTransformerAdapter) {
                Class<?> mPageTransformerAdapterClass = mPageTransformerAdapter.getClass();
                Field mLayoutManager2 = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManager2.setAccessible(true);
                mLayoutManager2.set(mPageTransformerAdapter, newLayoutManager);
            }

            Field mScrollEventAdapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapterField.setAccessible(true);
            Object mScrollEventAdapter = mScrollEventAdapterField.get(viewPager2);
            if (null != mScrollEventAdapter) {
                Class<?> mPageTransformerAdapterClass = mScrollEventAdapter.getClass();
                Field mLayoutManager3 = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                mLayoutManager3.setAccessible(true);
                mLayoutManager3.set(mScrollEventAdapter, newLayoutManager);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
