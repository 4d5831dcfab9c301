/*
 * Sends text lines in batches. Each run appends one line to the service's shared log buffer, then
 * restarts a 1200 ms timer on the main-thread handler that posts SendTextTask.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mc.xiaomi1.R;

public class LogMessageRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public LogMessageRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) == null) {
            return;
        }
        String text = intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        // A missing text extra falls back to the localized "done" string.
        if (text == null) {
            text = handler.service.getString(R.string.done);
        }
        // The handler and the buffer are created on first use and are then shared by all later
        // runs.
        if (BaseService.getMainHandler(handler.service) == null) {
            BaseService.setMainHandler(handler.service, new Handler(Looper.getMainLooper()));
        }
        if (BaseService.getLogBuffer(handler.service) == null) {
            BaseService.setLogBuffer(handler.service, new StringBuilder());
        }
        // Collect lines and send them together once no new line arrives for a short while
        BaseService.getLogBuffer(handler.service).append(text).append("\n");
        // Removing every pending callback before posting leaves only the newest timer. For
        // example, lines arriving 500 ms apart are all sent together 1200 ms after the last one.
        BaseService.getMainHandler(handler.service).removeCallbacksAndMessages((Object) null);
        BaseService.getMainHandler(handler.service).postDelayed(new SendTextTask(this), 1200);
    }
}
