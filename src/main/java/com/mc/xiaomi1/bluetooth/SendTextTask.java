package com.mc.xiaomi1.bluetooth;

/**
 * Sends the trimmed log buffer as text and then empties the buffer.
 */
public class SendTextTask implements Runnable {
    public final LogMessageRunnable runnable;

    public SendTextTask(LogMessageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        BaseService.getConnection(runnable.handler.service)
                .session
                .sendText(BaseService.getLogBuffer(runnable.handler.service)
                        .toString().trim());
        // The buffer is cleared only after the send call, so text is not lost if the send throws
        // first.
        BaseService.getLogBuffer(runnable.handler.service).setLength(0);
    }
}
