/*
 * Advances the settings activity's progress dialog by 20 when the receiver posts this task to the
 * UI thread. If no dialog is currently held, the call does nothing.
 */
package com.mc.xiaomi1.ui.settings;

public class ProgressIncrementTask implements Runnable {
    public final SettingsActivity$ActionReceiver parent;

    public ProgressIncrementTask(SettingsActivity$ActionReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (SettingsActivity.getProgressDialog(this.parent.activity) != null) {
            SettingsActivity.getProgressDialog(this.parent.activity).incrementProgressBy(20);
        }
    }
}
