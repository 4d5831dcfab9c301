/*
 * Last step of the log report: on the UI thread it dismisses the task's progress dialog if it is
 * still showing, then starts a chooser for the callback's mail intent in a new task.
 */
package com.xiaomi.helper;

import android.content.Intent;

import com.mc.xiaomi1.R;

public class LogReportChooserRunnable implements Runnable {
    public final LogReportCallback callback;

    public LogReportChooserRunnable(LogReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.task.dialog.isShowing()) callback.task.dialog.dismiss();
        Intent chooser = Intent.createChooser(callback.intent, callback.task.activity.getString(R.string.support_write_email));
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callback.task.activity.startActivity(chooser);
    }
}
