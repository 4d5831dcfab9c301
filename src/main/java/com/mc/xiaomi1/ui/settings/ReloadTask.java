/*
 * Calls SettingsActivity.reloadActivity for the receiver's activity; the receiver queues it
 * through runOnUiThread when the matching broadcast arrives.
 */
package com.mc.xiaomi1.ui.settings;

public class ReloadTask implements Runnable {
    public final SettingsActivity$ActionReceiver parent;

    public ReloadTask(SettingsActivity$ActionReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        SettingsActivity.reloadActivity(this.parent.activity);
    }
}
