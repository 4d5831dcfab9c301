/*
 * Final step of a page load: it asks the main activity to refresh its bottom bar once the selected
 * page's fragment has been prepared.
 */
package com.mc.xiaomi1.ui;

public class MainAppActivity$PageChangeListener$PageLoadRunnable$OnPageReadyRunnable implements Runnable {
    public final MainAppActivity$PageChangeListener$PageLoadRunnable pageLoadRunnable;

    public MainAppActivity$PageChangeListener$PageLoadRunnable$OnPageReadyRunnable(MainAppActivity$PageChangeListener$PageLoadRunnable pageLoadRunnable) {
        this.pageLoadRunnable = pageLoadRunnable;
    }

    public void run() {
        this.pageLoadRunnable.pageChangeListener.mainActivity.updateBottomBar();
    }
}
