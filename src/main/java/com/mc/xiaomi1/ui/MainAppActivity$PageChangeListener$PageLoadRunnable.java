/*
 * Prepares the newly selected page on the UI thread. It looks up the fragment at the given
 * position, starts lazy loading, expands call lists, and queues a view re-bind. It then asks the
 * activity to refresh its bottom bar and stores a weak reference to the fragment in the listener.
 * On the next page change, onPageSelected uses that reference to collapse the fragment again.
 */
package com.mc.xiaomi1.ui;

import androidx.fragment.app.Fragment;

import app.tables19.BaseCallsFragment;
import app.tables19.LazyFragment;
import app.tables19.ViewBinder;

import common.ActivityUtils;

import java.lang.ref.WeakReference;

public class MainAppActivity$PageChangeListener$PageLoadRunnable implements Runnable {
    public final MainAppActivity$PageChangeListener pageChangeListener;
    public final MainAppActivity.MainPagerAdapter pagerAdapter;
    public final int position;

    public MainAppActivity$PageChangeListener$PageLoadRunnable(MainAppActivity$PageChangeListener listener, MainAppActivity.MainPagerAdapter adapter, int pos) {
        this.pageChangeListener = listener;
        this.pagerAdapter = adapter;
        this.position = pos;
    }

    public void run() {
        Fragment fragment;
        try {
            // getFragmentAt may return null or throw; null simply fails the instanceof checks
            // below.
            fragment = this.pagerAdapter.getFragmentAt(position);
            if (fragment instanceof LazyFragment) {
                ((LazyFragment) fragment).load();
            }
            // Expanded here and collapsed again by onPageSelected when the user leaves this page.
            if (fragment instanceof BaseCallsFragment) {
                ((BaseCallsFragment) fragment).setExpanded(true);
            }

            // The re-bind is queued only while the fragment is attached to an activity and has a
            // view to post to.
            if (fragment != null && fragment.getActivity() != null && fragment instanceof ViewBinder && fragment.getView() != null) {
                fragment.getView().post(new MainAppActivity$PageChangeListener$PageLoadRunnable$ViewRefreshRunnable(this, fragment));
            }

            // Routed through runOnActivityUiSafe rather than calling updateBottomBar directly.
            ActivityUtils.runOnActivityUiSafe(this.pageChangeListener.mainActivity, new MainAppActivity$PageChangeListener$PageLoadRunnable$OnPageReadyRunnable(this));

            // A weak reference does not keep a fragment that the adapter drops in memory. The
            // reference is stored even when the fragment is null.
            MainAppActivity$PageChangeListener.setFragmentRef(this.pageChangeListener, new WeakReference(fragment));
        } catch (Exception e) {
        }
    }
}
