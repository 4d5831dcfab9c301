/*
 * Posted to the main thread when a type 3 watchface's locally stored bin file is missing; it only
 * shows an error toast.
 */
package com.mc.xiaomi1.ui.ralrenia;

import android.widget.Toast;

public class MissingFileRunnable implements Runnable {
    public final FetchTask task;

    public MissingFileRunnable(FetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, "Error: cannot find original watchface file", Toast.LENGTH_LONG).show();
    }
}
