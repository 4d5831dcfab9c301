/*
 * Finishes a long operation on the UI thread. It dismisses any showing progress dialog and shows
 * the optional result message as a long toast. On success it hands itself to OpenWorkoutEditTask
 * half a second later.
 */
package com.mc.xiaomi1.ui.settings;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

public class ResultTask implements Runnable {
    public final SettingsActivity$ActionReceiver parent;

    public final String message;

    public final boolean success;

    /**
     * Read by OpenWorkoutEditTask. The receiver fills it with -1 when the extra is absent.
     */
    public final int resultCode;

    /**
     * The whole broadcast intent, kept so OpenWorkoutEditTask can read the workout id from it.
     */
    public final Intent data;

    public ResultTask(SettingsActivity$ActionReceiver parent, String message, boolean success, int resultCode, Intent data) {
        this.parent = parent;
        this.message = message;
        this.success = success;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        if (SettingsActivity.getProgressDialog(this.parent.activity) != null && SettingsActivity.getProgressDialog(this.parent.activity).isShowing()) {
            SettingsActivity.getProgressDialog(this.parent.activity).dismiss();
        }

        if (this.message != null) {
            Toast.makeText(this.parent.activity, this.message, Toast.LENGTH_LONG).show();
        }

        if (this.success) {
            (new Handler(this.parent.activity.getMainLooper())).postDelayed(new OpenWorkoutEditTask(this), 500L);
        }
    }
}
