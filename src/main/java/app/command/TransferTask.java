/*
 * A single queued request to the watch, carrying either an Envelope or raw payload bytes, plus the
 * listener that receives its one TransferResult. The owner Transport is told of each change:
 * removal on cancel, dequeue on completion, cancelQueued on timeout, and onTaskDone or
 * onTaskFinished for a send status. finish ensures the listener fires at most once: -3 on abort,
 * -6 on timeout, 0 for a payload completion, or the code given.
 */
package app.command;

import app.proto.Envelope;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;

public class TransferTask {
    public final int kind;
    public final Transport owner;
    public final int offset;
    public int flags = 0;
    public final Envelope request;
    public final byte[] payload;
    public final boolean needsAck;
    public final PacketListener listener;
    public final int length;
    public final int tag;
    /**
     * Volatile so that flags set on one thread are seen by the transport and callback threads.
     */
    public volatile boolean cancelRequested;
    public volatile boolean finished;

    public TransferTask(int kind, Transport owner, int offset, Envelope request, byte[] payload, boolean needsAck, PacketListener listener, int length, int tag) {
        this.kind = kind;
        this.owner = owner;
        this.offset = offset;
        this.request = request;
        this.payload = payload;
        this.needsAck = needsAck;
        this.listener = listener;
        this.length = length;
        this.tag = tag;
        // A task may carry an Envelope or raw bytes but not both; both may be null.
        if (request != null && payload != null) {
            throw new IllegalArgumentException("65cfed4e-1b4f-4c9b-aebf-20b143d31b14");
        }
    }

    public TransferTask(int kind, Transport owner, int offset, Envelope request, byte[] payload, boolean needsAck, PacketListener listener, int length, int tag, int flags) {
        this(kind, owner, offset, request, payload, needsAck, listener, length, tag);
        this.flags = flags;
    }

    public synchronized void cancel() {
        // Cancelling is a no-op once the task has finished or was already cancelled, so
        // onTaskRemoved is called at most once. The listener is not called here.
        if (!this.finished && !this.cancelRequested) {
            this.cancelRequested = true;
            this.owner.onTaskRemoved(this);
        }
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public int getKind() {
        return this.kind;
    }

    public int getFlags() {
        return this.flags;
    }

    public Envelope getRequest() {
        return this.request;
    }

    public int getLength() {
        return this.length;
    }

    public int getOffset() {
        return this.offset;
    }

    public synchronized boolean isCancelled() {
        return this.cancelRequested;
    }

    public boolean hasFlags() {
        return this.flags != 0;
    }

    public boolean isNeedsAck() {
        return this.needsAck;
    }

    public void abort() {
        finish(-3, null, null);
    }

    public void completeWithResponse(int code, Envelope response) {
        // The owner is told before the listener, so a listener that queues new work sees this task
        // already dequeued.
        this.owner.dequeue(this);
        finish(code, response, null);
    }

    public void completeWithPayload(byte[] payload) {
        this.owner.dequeue(this);
        finish(0, null, payload);
    }

    public void timeout() {
        this.owner.cancelQueued(this);
        finish(-6, null, null);
    }

    public final void finish(int status, Envelope envelope, byte[] payload) {
        // The first finish wins; a late response, timeout or abort after it neither calls the
        // listener nor stamps lastNotifyTime.
        if (!this.finished) {
            this.finished = true;
            BleConnectionManager.getInstance().lastNotifyTime = System.currentTimeMillis();
            if (this.listener != null) {
                this.listener.onPacket(new TransferResult(status, envelope, payload));
            }
        }
    }

    public void finishWithStatus(int code) {
        // A send status of 0 on a task that needs an acknowledgement leaves it unfinished, so a
        // later completion, timeout or abort delivers the result. Without an acknowledgement the
        // listener gets 0 at once.
        if (code == 0) {
            this.owner.onTaskDone(this);
            if (isNeedsAck()) {
                return;
            }
        } else {
            // For a non-zero code the owner learns whether the code was -1, and the listener then
            // gets that code.
            this.owner.onTaskFinished(this, code == -1);
        }
        finish(code, null, null);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
