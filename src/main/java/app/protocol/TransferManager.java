/*
 * Pulls file transfers from a connected band one at a time, driving each through a chain of
 * request commands whose callbacks call the next step. startNext takes the queue head and sends
 * SyncActivityData. The reply leads to negotiateParameters, either directly or via
 * fetchTimeSettings, which fixes the size, chunk size and timeout. startDataTransfer then requests
 * one chunk at a time, the shared HandshakeCommand passes each incoming frame to receiveChunk, and
 * once the buffer is full completeTask verifies, acknowledges and notifies the listener. Most
 * failures report through the link and call finishCurrent, which frees the slot and starts the
 * next task; pending and busy are guarded by locking the link, and one timeout runnable on the
 * main-thread handler is rearmed per request and per frame.
 */
package app.protocol;

import android.os.Handler;
import android.os.Looper;

import app.action.RequestTask;
import app.action.RequestTask2;
import app.action.SyncActivityData;
import app.action.SyncHeartRate;
import app.action.SyncRecords;
import app.action.SyncSleepData;
import app.action.TaskCallback;
import app.action.TimeSyncCommand;
import app.action.UnexpectedTypeException;
import app.lookup3.BandSyncManager;
import app.packet.RawPayloadMessage;
import device.packet.RecordPacket;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class TransferManager {
    /**
     * Sends every command, receives error reports and the idle notice, and is the lock object
     * guarding pending and busy.
     */
    public final BandSyncManager link;
    public final Handler handler;
    /**
     * True from the moment startNext claims a task until finishCurrent or cancelAll clears it; it
     * keeps a second task from starting.
     */
    public boolean busy;
    /**
     * Queue of TransferTask in arrival order. Its head is taken by startNext, or by completeTask
     * when chaining.
     */
    public final ArrayList pending;
    public TransferTask currentTask;
    /**
     * Set to true by enqueue when a caller asks for priority.
     */
    public boolean prioritized = false;
    /**
     * Created once by ensureHandshake and shared by every task; it receives the chunk frames.
     */
    public HandshakeCommand handshake;
    /**
     * A single Runnable instance, so that removeCallbacks cancels exactly what postDelayed
     * scheduled.
     */
    public final Runnable timeoutTask = this::onTimeout;

    public TransferManager(BandSyncManager band) {
        this.link = band;
        // Timeouts and their handling run on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.busy = false;
        this.pending = new ArrayList();
    }

    /**
     * Queues the task under the link lock. Tasks that need sync then send SyncSleepData with byte
     * 0, ignoring failures. Finally startNext is called, which does nothing while another task is
     * running.
     */
    public void enqueue(TransferTask transferTask, boolean prioritize) {
        BandSyncManager bandSyncManager = this.link;
        synchronized (bandSyncManager) {
            this.pending.add(transferTask);
            if (prioritize) {
                this.prioritized = true;
            }
        }
        if (transferTask.needsSync()) {
            RequestTask2 syncSleepData = new SyncSleepData(this.link, transferTask, (byte) 0);
            try {
                syncSleepData.execute();
            } catch (Exception unused) {
            }
        }
        startNext();
    }

    /**
     * Checks if the specified value exists in the given array.
     *
     * @param values The array to search through.
     * @param value  The string value to look for.
     * @return true if the value is found, false otherwise.
     */
    public final boolean containsValue(String[] values, String value) {
        // Compares with candidate.equals, so a null value matches nothing; the first match returns
        // at once.
        for (String candidate : values) {
            if (candidate.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops every queued transfer and the running one, each listener hearing of it as an error;
     * the session is released.
     */
    public void cancelAll() {
        // Cancelled first, so a pending timeout cannot fire for a task that is about to be
        // dropped.
        this.handler.removeCallbacks(this.timeoutTask);
        ArrayList dropped;
        synchronized (this.link) {
            dropped = new ArrayList(this.pending);
            this.pending.clear();
            if (this.currentTask != null) {
                // The running task goes first, so its listener hears before the queued ones.
                // Listeners are called only after the lock is released.
                dropped.add(0, this.currentTask);
                this.currentTask = null;
            }
            this.busy = false;
        }
        for (Object item : dropped) {
            TransferTask task = (TransferTask) item;
            if (task.listener != null) {
                task.listener.onError(new CancelledException(task));
            }
        }
    }

    public void cancelTimeout() {
        this.handler.removeCallbacks(this.timeoutTask);
    }

    /**
     * Requests the next chunk of the current task. It is called once after negotiation and again
     * by receiveChunk at each chunk boundary.
     */
    public final void startDataTransfer() {
        // The old timeout is dropped here; the request's onStart arms a fresh one.
        this.handler.removeCallbacks(this.timeoutTask);
        TransferTask transferTask = this.currentTask;
        // The buffer is allocated once, on the first chunk, with exactly totalSize bytes. Later
        // calls reuse it, so data keeps appending at its position.
        if (transferTask.buffer == null) {
            // A negative size from the band cannot be allocated and ends the task with a
            // verification error, as does running out of memory below.
            if (transferTask.totalSize < 0) {
                this.link.reportError(new VerificationException(transferTask));
                finishCurrent();
                return;
            }
            try {
                transferTask.buffer = ByteBuffer.allocate(transferTask.totalSize);
            } catch (OutOfMemoryError e) {
                this.link.reportError(new VerificationException(transferTask));
                finishCurrent();
                return;
            }
        }
        TransferTask transferTask2 = this.currentTask;
        // Reset to -1 for each chunk request, so in the old format the first frame of every chunk
        // must carry 0, since 0 - 1 equals -1.
        transferTask2.sequence = (byte) -1;
        // Marks where this chunk begins; receiveChunk measures the bytes received since here
        // against chunkSize.
        transferTask2.chunkStart = transferTask2.buffer.position();
        TransferTask transferTask3 = this.currentTask;
        // The number of bytes asked for this time: with totalSize 10000, position 8192 and
        // chunkSize 4096 it is min(1808, 4096) = 1808.
        transferTask3.chunkLength = Math.min(transferTask3.totalSize - transferTask3.buffer.position(), this.currentTask.chunkSize);
        // The handshake is prepared before the request goes out, so that the first data frames
        // reach it.
        this.link.prepareHandshake(this.handshake);
        RequestTask2 requestTask = new RequestTask(this.link, this.currentTask);
        requestTask.setCallback(new TaskCallback() {
            @Override
            public void onStart() {
                handler.removeCallbacks(timeoutTask);
                // Multiplying by 1000L keeps the delay in long arithmetic.
                handler.postDelayed(timeoutTask, currentTask.timeoutSeconds * 1000L);
            }
        });
        try {
            requestTask.execute();
        } catch (Exception e) {
            this.link.reportError(new CommandException(this.currentTask, requestTask, e));
            finishCurrent();
        }
    }

    /**
     * Verifies and acknowledges a finished download and tells the listener. It then either chains
     * the next compatible queued task onto the same session or finishes.
     */
    public final void completeTask() {
        // 1 = accepted, 2 = checksum not verified
        int result = 1;
        this.handler.removeCallbacks(this.timeoutTask);
        // Only tasks that are both marked complete and priority are hashed; all others are
        // accepted without a check.
        if (this.currentTask.isComplete() && this.currentTask.isPriority()) {
            result = 2;
            try {
                // A missing expected hash, or any exception while hashing, leaves the result at 2,
                // which ends in a verification error below.
                if (TransferTask.getHash(this.currentTask) != null) {
                    MessageDigest instance = MessageDigest.getInstance("SHA256");
                    // Hashes exactly totalSize bytes, which is the whole buffer, since the buffer
                    // was sized to totalSize.
                    instance.update(this.currentTask.getData(), 0, this.currentTask.totalSize);
                    if (Arrays.equals(instance.digest(), TransferTask.getHash(this.currentTask))) {
                        result = 1;
                    }
                }
            } catch (Exception unused) {
            }
        }
        // The result byte is sent to the band before the listener hears anything, so a rejected
        // file is also reported to the band.
        RequestTask2 syncRecords = new SyncRecords(this.link, this.currentTask, (byte) result);
        try {
            syncRecords.execute();
        } catch (Exception e) {
            // Errors here go straight to the task's listener, not through link.reportError as in
            // the other steps.
            TransferTask.getListener(this.currentTask).onError(new CommandException(this.currentTask, syncRecords, e));
            finishCurrent();
            return;
        }
        if (result != 1) {
            TransferTask.getListener(this.currentTask).onError(new VerificationException(this.currentTask));
            finishCurrent();
            return;
        }
        try {
            // Exceptions from the listener are swallowed, so the queue still advances.
            TransferTask.getListener(this.currentTask).onStart(this.currentTask);
        } catch (Exception unused2) {
        }
        // Chaining needs neither task to be priority, a queued head, and the head's file name
        // among the names the band listed for the current task.
        if (!this.currentTask.priority && !this.pending.isEmpty() && !((TransferTask) this.pending.get(0)).priority && containsValue(this.currentTask.allowedNames, ((TransferTask) this.pending.get(0)).fileName)) {
            TransferTask transferTask = (TransferTask) this.pending.remove(0);
            TransferTask transferTask2 = this.currentTask;
            // The chained task inherits the band's name list, chunk size and timeout, and goes
            // straight to negotiateParameters without SyncActivityData or fetchTimeSettings.
            transferTask.allowedNames = transferTask2.allowedNames;
            transferTask.chunkSize = transferTask2.chunkSize;
            transferTask.timeoutSeconds = transferTask2.timeoutSeconds;
            this.currentTask = transferTask;
            // busy stays true, so the slot passes to the chained task without startNext.
            negotiateParameters();
            return;
        }
        finishCurrent();
    }

    /**
     * Copies chunk size and timeout from TimeSyncCommand into the current task, then negotiates.
     * It runs only when the activity reply listed names instead of describing the file.
     */
    public final void fetchTimeSettings() {
        final TimeSyncCommand timeSyncCommand = new TimeSyncCommand(this.link);
        timeSyncCommand.setCallback(new TaskCallback() {
            @Override
            public void onStart() {
                currentTask.chunkSize = timeSyncCommand.getChunkSize();
                currentTask.timeoutSeconds = timeSyncCommand.getTimeoutSeconds();
                negotiateParameters();
            }

            @Override
            public void onError(Exception exc) {
                // The error carries no task, only the callback's class.
                link.reportError(new CallbackException(null, getClass(), exc));
                finishCurrent();
            }
        });
        try {
            timeSyncCommand.execute();
        } catch (Exception e) {
            this.link.reportError(new CommandException(this.currentTask, timeSyncCommand, e));
            finishCurrent();
        }
    }

    /**
     * Sends SyncHeartRate and interprets its reply in one of two shapes before starting the data
     * transfer.
     */
    public final void negotiateParameters() {
        RequestTask2 syncHeartRate = new SyncHeartRate(this.link, this.currentTask);
        syncHeartRate.setCallback(new TaskCallback() {
            @Override
            public void onFinished(RequestTask2 command) {
                SyncHeartRate syncHeartRate = (SyncHeartRate) command;
                // One shape confirms the session: the echoed value must equal ackSeq, and the
                // reply supplies the timeout, chunk size and resumable flag, leaving totalSize as
                // already set.
                if (syncHeartRate.isHeartRateRecord) {
                    if (currentTask.ackSeq != syncHeartRate.quality) {
                        link.reportError(new MismatchException(currentTask, syncHeartRate.quality, true));
                        finishCurrent();
                        return;
                    }
                    currentTask.timeoutSeconds = syncHeartRate.source;
                    currentTask.chunkSize = syncHeartRate.interval;
                    currentTask.resumable = syncHeartRate.isActive;
                } else {
                    // The other shape gives the total size. A size of 0 means nothing to download,
                    // so the task completes at once with no chunk requested.
                    currentTask.totalSize = syncHeartRate.heartRateValue;
                    if (currentTask.totalSize == 0) {
                        completeTask();
                        return;
                    }
                }
                startDataTransfer();
            }

            @Override
            public void onError(Exception exc) {
                link.reportError(new CallbackException(null, getClass(), exc));
                finishCurrent();
            }
        });
        try {
            syncHeartRate.execute();
        } catch (Exception e) {
            this.link.reportError(new CommandException(this.currentTask, syncHeartRate, e));
            finishCurrent();
        }
    }

    /**
     * Checks the sequence number of one incoming chunk frame and appends its bytes. It then
     * completes the task or requests the next chunk.
     */
    public final void receiveChunk(boolean newFormat, byte seq, byte[] data) {
        if (newFormat) {
            // In the new format every frame must carry ackSeq itself, which this method never
            // changes.
            if (this.currentTask.ackSeq != seq) {
                this.link.reportError(new MismatchException(this.currentTask, seq, true));
                finishCurrent();
                return;
            }
        } else if (this.currentTask.sequence != seq - 1) {
            this.link.reportError(new MismatchException(this.currentTask, seq, false));
            finishCurrent();
            return;
        } else {
            this.currentTask.sequence = seq;
        }
        // Data that is missing, that arrives without a buffer, or that is larger than the space
        // left ends the task rather than overflowing the buffer.
        if (data == null || this.currentTask.buffer == null || data.length > this.currentTask.buffer.remaining()) {
            this.link.reportError(new VerificationException(this.currentTask));
            finishCurrent();
            return;
        }
        this.currentTask.buffer.put(data);
        // With totalSize 10000 and chunkSize 4096, the second chunk is requested once the position
        // reaches 4096 and the third at 8192; reaching 10000 completes the task.
        if (this.currentTask.buffer.position() >= this.currentTask.totalSize) {
            this.currentTask.buffer.position();
            int total = this.currentTask.totalSize;
            completeTask();
        } else if (this.currentTask.buffer.position() - this.currentTask.chunkStart >= this.currentTask.chunkSize) {
            startDataTransfer();
        }
    }

    /**
     * Creates the shared handshake listener on the first call only. Its callback fires for each
     * matching data frame.
     */
    public final void ensureHandshake() {
        if (this.handshake == null) {
            this.handshake = new HandshakeCommand(this.link);
            this.handshake.setCallback(new TaskCallback() {
                @Override
                public void onStart() {
                    HandshakeCommand handshakeCommand = handshake;
                    TransferTask transferTask = currentTask;
                    // Frames that arrive between tasks, when no task is current, are ignored.
                    if (transferTask != null && handshakeCommand != null) {
                        // Rearming on every frame makes the timeout measure the silence between
                        // frames, not the length of the whole download.
                        handler.removeCallbacks(timeoutTask);
                        handler.postDelayed(timeoutTask, currentTask.timeoutSeconds * 1000L);
                        receiveChunk(handshake.useNewFormat, handshake.kind, handshake.payload);
                    }
                }

                @Override
                public void onError(Exception exc) {
                    // Only reported: the task stays current, so it ends by timeout unless more
                    // frames arrive.
                    link.reportError(new CallbackException(null, getClass(), exc));
                }
            });
        }
    }

    /**
     * Fired by the handler when no request or frame rearmed the timer in time; the task is
     * reported and dropped.
     */
    public final void onTimeout() {
        this.link.reportError(new TaskTimeoutException(this.currentTask));
        finishCurrent();
    }

    /**
     * Ends the current task whatever its outcome: it releases the handshake, frees the slot and
     * starts the next queued task. Callers report any error before calling it.
     */
    public final void finishCurrent() {
        this.link.releaseHandshake(this.handshake);
        this.currentTask = null;
        BandSyncManager bandSyncManager = this.link;
        synchronized (bandSyncManager) {
            this.busy = false;
        }
        startNext();
    }

    public void startNext() {
        // Makes sure the handshake exists before any task can reach the data stage.
        ensureHandshake();
        BandSyncManager bandSyncManager = this.link;
        synchronized (bandSyncManager) {
            // Another task holds the slot, so this call leaves the queue alone; the next
            // finishCurrent picks it up.
            if (this.busy) {
                return;
            }
            if (this.pending.isEmpty()) {
                // Called each time the queue is found empty while no task is running.
                this.link.onIdle();
                return;
            }
            // busy is claimed under the lock, so a concurrent call cannot start a second task.
            this.busy = true;
        }
        this.currentTask = (TransferTask) this.pending.remove(0);
        final SyncActivityData syncActivityData = new SyncActivityData(this.link, this.currentTask);
        syncActivityData.setCallback(new TaskCallback() {
            @Override
            public void onFinished(RequestTask2 command) {
                SyncActivityData syncActivityData = (SyncActivityData) command;
                // One reply shape describes the requested file: its name and data type must match
                // the task, and it supplies ackSeq and totalSize. A size of 0 completes the task
                // at once.
                if (syncActivityData.isSleepRecord) {
                    if (!currentTask.fileName.equals(syncActivityData.recordKey)) {
                        link.reportError(new MismatchException(currentTask, syncActivityData.recordKey));
                        finishCurrent();
                        return;
                    }
                    if (!DataType.sameType(currentTask.type, syncActivityData.recordType)) {
                        link.reportError(new MismatchException(currentTask, syncActivityData.recordType));
                        finishCurrent();
                        return;
                    }
                    currentTask.ackSeq = syncActivityData.recordFlags;
                    currentTask.totalSize = syncActivityData.recordCount;
                    if (currentTask.totalSize == 0) {
                        completeTask();
                    } else {
                        negotiateParameters();
                    }
                } else if (syncActivityData.recordIds != null && !containsValue(syncActivityData.recordIds, currentTask.fileName)) {
                    link.reportError(new MismatchException(currentTask, syncActivityData.recordIds));
                    finishCurrent();
                } else {
                    currentTask.allowedNames = syncActivityData.recordIds;
                    fetchTimeSettings();
                }
            }

            @Override
            public void onError(Exception exc) {
                // Only reported: the task stays current and busy stays set.
                link.reportError(new CallbackException(currentTask, getClass(), exc));
            }
        });
        try {
            syncActivityData.execute();
        } catch (Exception e) {
            this.link.reportError(new CommandException(this.currentTask, syncActivityData, e));
            finishCurrent();
        }
    }

    /**
     * Listens for chunk frames rather than sending a request, and records each frame's kind,
     * payload and format for receiveChunk.
     */
    public static class HandshakeCommand extends RequestTask2 {
        public byte kind;
        public byte[] payload;
        public boolean useNewFormat;

        public HandshakeCommand(BandSyncManager bandSyncManager) {
            super(bandSyncManager);
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void applyResponse() throws UnexpectedTypeException {
            FrameCodec2 decodeFrame = this.response;
            // A RawPayloadMessage is the old format, whose kind is checked as a running sequence.
            // A RecordPacket is the new format, whose kind is checked against ackSeq. Anything
            // else throws.
            if (decodeFrame instanceof RawPayloadMessage) {
                this.useNewFormat = false;
                this.kind = ((RawPayloadMessage) decodeFrame).type;
                this.payload = ((RawPayloadMessage) decodeFrame).payload;
            } else if (decodeFrame instanceof RecordPacket) {
                this.useNewFormat = true;
                this.kind = ((RecordPacket) decodeFrame).kind;
                this.payload = ((RecordPacket) decodeFrame).payload;
            } else {
                throw new UnexpectedTypeException(this.response, RawPayloadMessage.class, RecordPacket.class);
            }
        }

        @Override
        public boolean matchResponse(FrameCodec2 frame) {
            // Accepts only category 10 or 44 with subtype 5, storing the frame as the response;
            // any other frame is left unclaimed.
            byte b = frame.category;
            if (b != 10 || frame.subtype != 5) {
                byte b2 = frame.category;
                if (b2 != 44 || frame.subtype != 5) {
                    return false;
                }
            }
            this.response = frame;
            return true;
        }
    }

    /**
     * Wraps an exception thrown while executing a command, naming the command's task in the
     * message.
     */
    public static class CommandException extends TransferException {
        public CommandException(TransferTask transferTask, RequestTask2 command, Exception exc) {
            super(transferTask, "744e750b-63d0-4447-9d68-92cae6cfb9e7 " + command.getTaskName(), exc);
        }
    }

    /**
     * Base of every transfer error, carrying the task it concerns. The task is null for callback
     * errors raised from fetchTimeSettings, negotiateParameters and the handshake.
     */
    public static abstract class TransferException extends Exception {
        public final TransferTask task;

        public TransferException(TransferTask transferTask, String message) {
            super(message);
            this.task = transferTask;
        }

        public TransferException(TransferTask transferTask, String message, Exception exc) {
            super(message, exc);
            this.task = transferTask;
        }
    }

    /**
     * One constructor for each kind of mismatch: file name, data type, list of offered names, or
     * sequence number.
     */
    public static class MismatchException extends TransferException {
        public MismatchException(TransferTask transferTask, String name) {
            super(transferTask, "d06a3843-bd10-4755-b4b4-f439f6a5986c " + transferTask.fileName + " - " + name);
        }

        public MismatchException(TransferTask transferTask, DataType dataType) {
            super(transferTask, "3da81b69-565e-46d1-91f7-09afab45d30d " + transferTask.type + " - " + dataType);
        }

        public MismatchException(TransferTask transferTask, String[] names) {
            super(transferTask, transferTask.fileName + " 1ded761d-5863-40df-8d8a-bf4d843262c5 " + Arrays.toString(names));
        }

        public MismatchException(TransferTask transferTask, int received, boolean ack) {
            // Reports the expected number, one past the last old-format sequence, and the value
            // received.
            super(transferTask, "7f65a4d1-b92a-4522-acf5-fc6a7586e43e " + (transferTask.sequence + 1) + " - " + received);
        }
    }

    /**
     * Both methods do nothing by default, so a subclass overrides only what it needs.
     */
    public static abstract class TransferListener {
        public void onStart(TransferTask transferTask) {
        }

        public void onError(TransferException e) {
            TransferTask transferTask = e.task;
        }
    }

    /**
     * Raised for an unusable size, a buffer overrun, or a failed or missing hash check.
     */
    public static class VerificationException extends TransferException {
        public VerificationException(TransferTask transferTask) {
            super(transferTask, "bda9e89d-4a20-4f5c-a1e0-3610a171eb9e");
        }
    }

    /**
     * Given to each listener whose task is dropped by cancelAll.
     */
    public static class CancelledException extends TransferException {
        public CancelledException(TransferTask transferTask) {
            super(transferTask, "cancelled");
        }
    }

    /**
     * Raised by onTimeout.
     */
    public static class TaskTimeoutException extends TransferException {
        public TaskTimeoutException(TransferTask transferTask) {
            super(transferTask, "9d1a84b5-ccce-496d-b611-9d96d0f04a31");
        }
    }

    /**
     * Holds the request description and the download state of one transfer; TransferManager reads
     * and writes its fields directly.
     */
    public static class TransferTask {
        /**
         * Bytes per chunk request, as set by the band.
         */
        public int chunkSize;
        /**
         * Buffer position where the current chunk request began.
         */
        public int chunkStart;
        public boolean complete = false;
        public boolean priority;
        /**
         * Last old-format sequence number received, reset to -1 for each chunk request.
         */
        public byte sequence;
        /**
         * Value that every new-format frame and the SyncHeartRate reply must carry.
         */
        public byte ackSeq;
        public int timeoutSeconds;
        public boolean resumable;
        /**
         * File names the band listed; used to decide chaining in completeTask.
         */
        public String[] allowedNames;
        public ByteBuffer buffer;
        public int totalSize;
        public String tag;
        public DataType type;
        public byte status;
        public boolean needsSync;
        public String sessionId;
        public String label;
        /**
         * Expected SHA-256 digest of the data, checked only for complete priority tasks.
         */
        public byte[] hash;
        public ArrayList records;
        public String fileName;
        public TransferListener listener;
        public short gpsId;
        public String name;
        public Long timestamp;
        /**
         * Size of the chunk most recently requested.
         */
        public int chunkLength;
        public int version;
        public int revision;

        public TransferTask() {
            this.needsSync = false;
            this.hash = null;
            this.name = null;
            this.sessionId = null;
            this.label = null;
            this.tag = null;
            this.records = new ArrayList(16);
        }

        /**
         * The sleep data, sleep state and rrisqi factories use fixed file names and keep the
         * version and revision.
         */
        public static TransferTask createSleepData(boolean priority, int version, int revision, TransferListener sleepTransferListener) {
            return new TransferTask("sleep_data.bin", DataType.SLEEP_DATA, priority, version, revision, sleepTransferListener);
        }

        public static TransferTask createSleepState(boolean priority, int version, int revision, TransferListener sleepTransferListener) {
            return new TransferTask("sleep_state.bin", DataType.SLEEP_STATE, priority, version, revision, sleepTransferListener);
        }

        public void setStatus(byte status) {
            this.status = status;
        }

        /**
         * Priority GPS tasks get a file name built from the id, so 12 gives "12_gps.bin";
         * non-priority ones have no file name.
         */
        public static TransferTask createGps(boolean priority, short gpsId, Long timestamp, TransferListener gpsTransferListener) {
            if (priority) {
                return new TransferTask(String.format(Locale.getDefault(), "%d_gps.bin", gpsId), DataType.GPS, true, gpsId, timestamp, gpsTransferListener);
            }
            return new TransferTask(null, DataType.GPS, false, gpsId, timestamp, gpsTransferListener);
        }

        public static TransferListener getListener(TransferTask transferTask) {
            return transferTask.listener;
        }

        public static byte[] getHash(TransferTask transferTask) {
            return transferTask.hash;
        }

        /**
         * Always created as priority, so its download is hash-checked when marked complete.
         */
        public static TransferTask createUnknown(String fileName, TransferListener unknownTransferListener) {
            return new TransferTask(fileName, DataType.UNKNOWN, true, unknownTransferListener);
        }

        public static TransferTask createRrisqiData(boolean priority, int version, int revision, TransferListener rriSqiTransferListener) {
            return new TransferTask("rrisqi_data.bin", DataType.RRISQI_DATA, priority, version, revision, rriSqiTransferListener);
        }

        // A raw service request: the service and command it goes to, its type, and the module,
        // action, method and version of the service message it carries.
        public boolean raw;
        public byte serviceId;
        public byte commandId;
        public int requestType;
        public String module;
        public String action;
        public String method;
        public String serviceVersion;
        public boolean needsResponse;

        public void setRaw(boolean raw) {
            this.raw = raw;
        }

        public void setServiceId(byte serviceId) {
            this.serviceId = serviceId;
        }

        public void setCommandId(byte commandId) {
            this.commandId = commandId;
        }

        public void setType(int requestType) {
            this.requestType = requestType;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getModule() {
            return module;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getMethod() {
            return method;
        }

        public void setVersion(String version) {
            this.serviceVersion = version;
        }

        public String getVersion() {
            return serviceVersion;
        }

        public void setNeedsResponse(boolean needsResponse) {
            this.needsResponse = needsResponse;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        /**
         * Returns the whole backing array, totalSize long, however much has arrived; before the
         * buffer exists it returns an empty array.
         */
        public byte[] getData() {
            ByteBuffer byteBuffer = this.buffer;
            if (byteBuffer == null) {
                return new byte[0];
            }
            return byteBuffer.array();
        }

        public Long getTimestamp() {
            return this.timestamp;
        }

        public String getTag() {
            return this.tag;
        }

        public String getSessionId() {
            return this.sessionId;
        }

        public byte getAckSeq() {
            return this.ackSeq;
        }

        public int getTotalSize() {
            return this.totalSize;
        }

        public DataType getType() {
            return this.type;
        }

        public String getFileName() {
            return this.fileName;
        }

        public byte getStatus() {
            return this.status;
        }

        public String getLabel() {
            return this.label;
        }

        public String getName() {
            return this.name;
        }

        public short getGpsId() {
            return this.gpsId;
        }

        public boolean needsSync() {
            return this.needsSync;
        }

        public boolean isComplete() {
            return this.complete;
        }

        public boolean isPriority() {
            return this.priority;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public String toString() {
            return super.toString();
        }

        /**
         * Stores into ackSeq, the value checked against new-format frames.
         */
        public void setServerSeq(byte seq) {
            this.ackSeq = seq;
        }

        public void setTotalSize(int size) {
            this.totalSize = size;
        }

        public void setNeedsSync(boolean sync) {
            this.needsSync = sync;
        }

        public TransferTask(String fileName, DataType type, boolean priority, int version, int revision, TransferListener transferListener) {
            this.needsSync = false;
            this.hash = null;
            this.name = null;
            this.sessionId = null;
            this.label = null;
            this.tag = null;
            this.records = new ArrayList(16);
            this.fileName = fileName;
            this.type = type;
            this.priority = priority;
            this.listener = transferListener;
            this.version = version;
            this.revision = revision;
        }

        public TransferTask(String fileName, DataType type, boolean priority, TransferListener transferListener) {
            this.needsSync = false;
            this.hash = null;
            this.name = null;
            this.sessionId = null;
            this.label = null;
            this.tag = null;
            this.records = new ArrayList(16);
            this.fileName = fileName;
            this.type = type;
            this.priority = priority;
            this.listener = transferListener;
        }

        public TransferTask(String fileName, DataType type, boolean priority, short gpsId, Long timestamp, TransferListener transferListener) {
            this.needsSync = false;
            this.hash = null;
            this.name = null;
            this.sessionId = null;
            this.label = null;
            this.tag = null;
            this.records = new ArrayList(16);
            this.fileName = fileName;
            this.type = type;
            this.priority = priority;
            this.listener = transferListener;
            this.gpsId = gpsId;
            this.timestamp = timestamp;
        }
    }

    public static class CallbackException extends TransferException {
        public CallbackException(TransferTask transferTask, Class cls, Exception exc) {
            super(transferTask, "b631f660-9992-4953-8c05-2db865732c65 " + cls, exc);
        }
    }

    public enum DataType {
        DEBUG,
        SLEEP_STATE,
        SLEEP_DATA,
        RRISQI_DATA,
        GPS,
        UNKNOWN;

        DataType() {
        }

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static DataType[] allTypes() {
            return new DataType[]{DEBUG, SLEEP_STATE, SLEEP_DATA, RRISQI_DATA, GPS, UNKNOWN};
        }

        /**
         * False when either side is null, even when both are.
         */
        public static boolean sameType(DataType first, DataType second) {
            return first != null && second != null && first.equals(second);
        }
    }
}
