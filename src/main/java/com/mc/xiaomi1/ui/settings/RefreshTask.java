/*
 * Calls SettingsActivity.refreshActivity for the receiver's activity; the receiver posts it so it
 * runs on the UI thread.
 */
package com.mc.xiaomi1.ui.settings;

public class RefreshTask implements Runnable {
    public final SettingsActivity$ActionReceiver parent;

    public RefreshTask(SettingsActivity$ActionReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        SettingsActivity.refreshActivity(this.parent.activity);
    }
}
