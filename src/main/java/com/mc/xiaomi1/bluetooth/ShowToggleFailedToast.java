/*
 * Shows the unsupported message as a long toast, using the application context reached through the
 * ToggleModeTask that posted it.
 */
package com.mc.xiaomi1.bluetooth;

import android.widget.Toast;

import app.config2.Constants;

public class ShowToggleFailedToast implements Runnable {

    public final ToggleModeTask task;

    public ShowToggleFailedToast(ToggleModeTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        Toast.makeText(task.owner.service.getApplicationContext(), Constants.UNSUPPORTED_MESSAGE, Toast.LENGTH_LONG).show();
    }
}
