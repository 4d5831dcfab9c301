/*
 * Replaces the text of the settings activity's progress dialog with the message the receiver got
 * in its broadcast, on the UI thread. Nothing happens if no dialog is held.
 */
package com.mc.xiaomi1.ui.settings;

public class ProgressMessageTask implements Runnable {
    public final SettingsActivity$ActionReceiver parent;

    public final String message;

    public ProgressMessageTask(SettingsActivity$ActionReceiver parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        if (SettingsActivity.getProgressDialog(this.parent.activity) != null) {
            SettingsActivity.getProgressDialog(this.parent.activity).setMessage(this.message);
        }
    }
}
