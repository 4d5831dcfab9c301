/*
 * Reacts to the main pager's page events. Scrolling closes the FAB menu. Selecting a page records
 * the index, collapses the page left behind, posts a PageLoadRunnable at once and a
 * PageSelectionRunnable after 100 ms, and syncs the bottom navigation. PageLoadRunnable writes
 * back the fragment it prepared through setFragmentRef, and the next onPageSelected reads it to
 * collapse that page.
 */
package com.mc.xiaomi1.ui;

import androidx.viewpager2.widget.ViewPager2;

import app.tables19.BaseCallsFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class MainAppActivity$PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainAppActivity mainActivity;
    public final MainAppActivity.MainPagerAdapter pagerAdapter;
    /**
     * Weak reference to the last prepared fragment; it is null until the first page load finishes.
     */
    public WeakReference fragmentRef;

    public MainAppActivity$PageChangeListener(MainAppActivity activity, MainAppActivity.MainPagerAdapter pagerAdapter) {
        this.mainActivity = activity;
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Static setter used by PageLoadRunnable to store the fragment it just prepared.
     */
    public static void setFragmentRef(MainAppActivity$PageChangeListener listener, WeakReference ref) {
        listener.fragmentRef = ref;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // Called on every scroll frame; the FAB menu is closed as soon as the user starts swiping.
        this.mainActivity.closeFabMenu();
    }

    @Override
    public void onPageSelected(int position) {
        // The activity's selected index is updated before the null check, so it changes even when
        // the pager is missing.
        MainAppActivity.setSelectedTabIndex(this.mainActivity, position);
        if (MainAppActivity.getViewPager(this.mainActivity) != null) {
            if (MainAppActivity.getViewPager(this.mainActivity).getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
                MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) MainAppActivity.getViewPager(this.mainActivity).getAdapter();
                // The adapter's currentIndex is kept in step with the selection.
                adapter.currentIndex = position;
                Reference weakRef = this.fragmentRef;
                // The fragment collapsed here is the previous page's, because fragmentRef is
                // replaced only later, when the posted PageLoadRunnable runs.
                if (weakRef != null && weakRef.get() instanceof BaseCallsFragment) {
                    ((BaseCallsFragment) this.fragmentRef.get()).setExpanded(false);
                }
                // Posting defers the load until the pager finishes its current layout pass.
                MainAppActivity.getViewPager(this.mainActivity).post(new MainAppActivity$PageChangeListener$PageLoadRunnable(this, adapter, position));
            }
            // Runs for any adapter type once the pager exists; the 100 ms delay lets the page
            // change settle before the fragment is swapped.
            MainAppActivity.getViewPager(this.mainActivity).postDelayed(new MainAppActivity$PageChangeListener$PageSelectionRunnable(this, position), 100L);
            // When the workoutMeasuring flag is set, one bottom-navigation update is skipped. The
            // flag is then cleared, so the next selection syncs normally.
            if (!MainAppActivity.getWorkoutMeasuring(this.mainActivity)) {
                // TabItem.getIdAt maps the page position to the menu id of the matching tab in
                // this listener's items.
                MainAppActivity.getBottomNavigation(this.mainActivity).setSelectedItemId(MainAppActivity.TabItem.getIdAt(this.pagerAdapter.items, position));
            }
            MainAppActivity.setWorkoutMeasuring(this.mainActivity, false);
        }
    }
}
