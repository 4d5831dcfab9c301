/*
 * Reassembles frames from received chunks. processData appends a chunk to the current Frame2,
 * creating one after a reset or a completed frame, then acts on the parse result. A complete frame
 * is posted to the handler as message 1, and any bytes after it seed the next frame. A RETRY
 * result reparses the same data. An INCOMPLETE result arms a timer whose expiry resets all state,
 * and the next chunk disarms it. Any exception during feeding or parsing discards all buffered
 * bytes.
 */
package app.command;

import android.os.Handler;
import android.os.Message;

public class ConnectionManager {
    public Handler handler;
    public volatile Frame2 frame;
    /**
     * When true, the next feed starts a new Frame2 instead of appending to the old one.
     */
    public volatile boolean initial = true;
    /**
     * Bytes left after a complete frame, held until the next feed turns them into a new frame.
     */
    public volatile byte[] pendingData;
    public final DelayedTask timer;
    public final DelayedTask.TimeoutTask timerListener;

    public ConnectionManager(Handler handler) {
        DelayedTask delayedTask = new DelayedTask(LooperHolder.getLooper());
        this.timer = delayedTask;
        this.timerListener = new ConnectionTimerListener(getClass().getSimpleName());
        this.handler = handler;
    }

    public void processData(byte[] data) {
        try {
            feed(data);
            // A null argument reparses the buffered data without adding anything.
            handleResult(this.frame.parse());
        } catch (Exception e) {
            reset();
        }
    }

    public final void feed(byte[] data) {
        if (this.initial) {
            this.initial = false;
            // Leftover bytes come first, so the new chunk is appended after them.
            if (this.pendingData != null) {
                this.frame = new Frame2(this.pendingData);
                if (data != null) {
                    this.frame.appendData(data);
                }
                this.pendingData = null;
                return;
            } else if (data != null) {
                this.frame = new Frame2(data);
                return;
            } else {
                return;
            }
        }
        if (data != null) {
            Frame2 frame2 = this.frame;
            if (frame2 != null && frame2.getData() != null) {
                this.frame.appendData(data);
                // More data has arrived, so a pending incomplete-frame timeout no longer applies.
                if (this.timer.hasTask()) {
                    this.timer.cancelTask();
                    return;
                }
                return;
            }
            // Appending with no frame throws, and processData catches it and resets.
            throw new NullPointerException("a5f37069-6449-4d25-99c7-0a379793594a");
        }
    }

    public final void handleResult(ResultStatus resultStatus) {
        // Statuses missing from StatusMap map to 0 and are ignored.
        int index = StatusMap.ordinals[resultStatus.ordinal()];
        if (index == 1) {
            this.initial = true;
            this.pendingData = null;
            // Bytes left after a complete frame start the next one.
            if (this.frame.getData() != null && this.frame.getData().length > 0) {
                this.pendingData = this.frame.getData();
                this.frame.clearData();
            }
            // The posted frame is not reused. Because initial is true, the next feed builds a
            // fresh Frame2 from pendingData.
            sendFrame(this.frame);
            if (this.pendingData != null) {
                // If a chunk holds one frame and half of another, the first is posted and the half
                // is parsed at once. It reports INCOMPLETE and arms the timer.
                processData(null);
            }
        } else if (index == 2) {
            processData(null);
        } else if (index == 3) {
            // Each INCOMPLETE result posts the task with a delay of 10000.
            this.timer.postTask(this.timerListener, 10000L);
        }
    }

    public void reset() {
        if (this.timer.hasTask()) {
            this.timer.cancelTask();
        }
        this.initial = true;
        this.frame = null;
        this.pendingData = null;
    }

    public final void sendFrame(Frame2 frame2) {
        Message obtainMessage = this.handler.obtainMessage(1);
        obtainMessage.obj = frame2;
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(obtainMessage);
        }
    }

    public class ConnectionTimerListener extends DelayedTask.TimeoutTask {
        @Override
        public void execute() {
            ConnectionManager.this.reset();
        }

        @Override
        public void onComplete() {
            // Clears the timer's record of the task once it has run.
            ConnectionManager.this.timer.clearTask();
        }

        public ConnectionTimerListener(String name) {
            super(name);
        }
    }

    public static class StatusMap {
        /**
         * Maps each ResultStatus ordinal to a fixed case number for handleResult. The catch blocks
         * let the table load even if a constant is absent.
         */
        public static final int[] ordinals = new int[ResultStatus.values().length];

        static {
            try {
                ordinals[ResultStatus.SUCCESS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[ResultStatus.RETRY.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                ordinals[ResultStatus.INCOMPLETE.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
        }
    }
}
