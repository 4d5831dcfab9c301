/*
 * Calls SettingsActivity.refreshVersion on the UI thread after the receiver has saved a new
 * firmware text into the preferences.
 */
package com.mc.xiaomi1.ui.settings;

public class RefreshVersionTask implements Runnable {
    public final SettingsActivity$ActionReceiver parent;

    public RefreshVersionTask(SettingsActivity$ActionReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        SettingsActivity.refreshVersion(this.parent.activity);
    }
}
