/*
 * Delayed part of a page change: once the pager has settled, it looks up the fragment for the
 * selected position and passes it to MainAppActivity.replaceFragment. It does nothing if the pager
 * or its adapter is missing or of another type.
 */
package com.mc.xiaomi1.ui;

import androidx.fragment.app.Fragment;

public class MainAppActivity$PageChangeListener$PageSelectionRunnable implements Runnable {
    public final MainAppActivity$PageChangeListener pageChangeListener;
    public final int position;

    public MainAppActivity$PageChangeListener$PageSelectionRunnable(MainAppActivity$PageChangeListener pageChangeListener, int position) {
        this.pageChangeListener = pageChangeListener;
        this.position = position;
    }

    public void run() {
        // The pager is fetched again when this runs, since about 100 ms have passed since the post
        // and the activity state may have changed.
        if (MainAppActivity.getViewPager(this.pageChangeListener.mainActivity) != null && MainAppActivity.getViewPager(this.pageChangeListener.mainActivity).getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
            MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) MainAppActivity.getViewPager(this.pageChangeListener.mainActivity).getAdapter();
            try {
                // Failures in the lookup or the replacement are ignored below, so a bad position
                // leaves the current fragment in place.
                Fragment fragment = adapter.getFragmentAt(this.position);
                if (fragment != null) {
                    MainAppActivity.replaceFragment(this.pageChangeListener.mainActivity, fragment);
                }
            } catch (Exception e) {
            }
        }
    }
}
