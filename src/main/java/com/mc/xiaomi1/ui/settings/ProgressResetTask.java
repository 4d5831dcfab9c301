/*
 * Sets the settings activity's progress dialog back to zero on the UI thread, so later increments
 * start from empty. It is ignored when no dialog exists.
 */
package com.mc.xiaomi1.ui.settings;

public class ProgressResetTask implements Runnable {
    public final SettingsActivity$ActionReceiver parent;

    public ProgressResetTask(SettingsActivity$ActionReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (SettingsActivity.getProgressDialog(this.parent.activity) != null) {
            SettingsActivity.getProgressDialog(this.parent.activity).setProgress(0);
        }
    }
}
