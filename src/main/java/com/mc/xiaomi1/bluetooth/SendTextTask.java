/*
 * Posts the collected log text, trimmed, as a notification titled with the alexa string, then
 * empties the log buffer.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.R;

public class SendTextTask implements Runnable {
    public final LogMessageRunnable runnable;

    public SendTextTask(LogMessageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        BaseService.triggerNotification(runnable.handler.service,
                runnable.handler.service.getString(R.string.alexa),
                BaseService.getLogBuffer(runnable.handler.service)
                        .toString().trim(), false);
        // The buffer must be cleared after the send; clearing it first would post an empty text.
        BaseService.getLogBuffer(runnable.handler.service).setLength(0);
    }
}
