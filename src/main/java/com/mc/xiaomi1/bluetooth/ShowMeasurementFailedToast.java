/*
 * Shows the unsupported message as a long toast, using the application context reached through the
 * StartMeasurementTask that posted it to the main looper.
 */
package com.mc.xiaomi1.bluetooth;

import android.widget.Toast;

import app.config2.Constants;

public class ShowMeasurementFailedToast implements Runnable {

    public final StartMeasurementTask task;

    public ShowMeasurementFailedToast(StartMeasurementTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        Toast.makeText(task.owner.service.getApplicationContext(), Constants.UNSUPPORTED_MESSAGE, Toast.LENGTH_LONG).show();
    }
}
