/*
 * Posted to the fragment's own view so that, after the view's pending work, a fragment that
 * implements both ViewBinder and AppsCallback re-binds its current view.
 */
package com.mc.xiaomi1.ui;

import androidx.fragment.app.Fragment;

import app.tables19.AppsCallback;
import app.tables19.ViewBinder;

public class MainAppActivity$PageChangeListener$PageLoadRunnable$ViewRefreshRunnable implements Runnable {
    public final MainAppActivity$PageChangeListener$PageLoadRunnable pageLoadRunnable;
    public final Fragment fragment;

    public MainAppActivity$PageChangeListener$PageLoadRunnable$ViewRefreshRunnable(MainAppActivity$PageChangeListener$PageLoadRunnable pageLoadRunnable, Fragment fragment) {
        this.pageLoadRunnable = pageLoadRunnable;
        this.fragment = fragment;
    }

    public void run() {
        // getView() is read when this runs, not when it was posted, and the result is passed to
        // bind() as it is.
        if (this.fragment != null && (this.fragment instanceof ViewBinder) && (this.fragment instanceof AppsCallback)) {
            ((ViewBinder) this.fragment).bind(this.fragment.getView());
        }
    }
}
