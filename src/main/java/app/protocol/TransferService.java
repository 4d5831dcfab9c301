/*
 * Handles file-transfer traffic from a connected device, taking framed packets in through accept
 * and sending request and control packets back out. Incoming packets are routed by their second
 * byte: a task listing, a status, the chunk layout of a transfer, a data chunk, or a final result.
 * Tasks are shared through the Registry: a queue whose head is the active task, plus maps keyed by
 * a task id built from the task's numeric id, holding the message, its SyncSettings and its
 * CursorState. Timeouts, retries and failure handling run as delayed Messages on a dedicated
 * HandlerThread and are dispatched by CallbackHandler. One instance is created lazily under LOCK,
 * and creating it clears the cache directory.
 */
package app.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mc.xiaomi1.ApplicationMC;

import java.io.File;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * As a ByteFilter, accept returns false for every packet it consumes or rejects, so true means the
 * packet was left for other filters.
 */
public class TransferService extends CommandEncoder implements ByteFilter {

    /**
     * Bound to the looper of its own thread. Every delayed message (idle check, retry, timeout) is
     * posted here. Its what field is the key used by removeMessages, and its arg1 field picks the
     * branch in CallbackHandler.
     */
    public final Handler handler;
    public final Context context;
    /**
     * Written only inside getInstance while LOCK is held. volatile makes the published reference
     * visible to other threads.
     */
    public static volatile TransferService INSTANCE = null;
    public Registry store = Registry.getInstance();
    public ReplyHandler dispatcher = new ReplyHandler();
    public ListParser2 parser = new ListParser2();
    public final static String THREAD_NAME = "f7";
    /**
     * Within this class it is only ever cleared, in processNext. While it is true, most packet
     * handlers and senders skip their own work and call processNext instead.
     */
    public boolean busy = false;
    /**
     * Registered with ListenerHub in the constructor. It is an anonymous subclass with no
     * overrides.
     */
    public ProtocolMarker callback = new ProtocolMarker() {
    };

    /**
     * The thread is started before the looper is taken, because HandlerThread.getLooper waits
     * until the looper exists. loadConfig runs last, so cache entries left from earlier runs are
     * deleted before any transfer starts.
     */
    public TransferService(Context context) {
        super(context);
        this.context = context;
        HandlerThread thread = new HandlerThread(THREAD_NAME, Process.THREAD_PRIORITY_DEFAULT);
        thread.start();
        Looper looper = thread.getLooper();
        handler = new Handler(looper, new CallbackHandler());
        ListenerHub.getInstance().addListener(callback);
        loadConfig();
    }

    /**
     * Dispatch uses arg1 instead of what, because what holds a sequence number or command type
     * that removeMessages must match. Progress ticks carry arg1 100, which has no case here, so
     * they reach the default branch and return false.
     */
    public class CallbackHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                // Posted by scheduleRetry after the retry delay; arg2 holds the byte offset to
                // resume from.
                case 128240:
                    handleRetry(msg);
                    return true;
                // Posted by handleRetry on the third attempt. The task's callback gets code 30003,
                // its cache entry is deleted and the task is removed, which starts the next queued
                // task. Messages whose what equals this message's what are then cancelled.
                case 564990:
                    Object obj = msg.obj;
                    if (obj instanceof String) {
                        String fileName = (String) obj;
                        notifyFailure(fileName, 30003);
                        ProtocolMessage task = TransferService.this.store.getById().get(fileName);
                        CacheFiles.deleteEntry(TransferService.this.context, task);
                        removeTask(task);
                        cancelMessages(msg.what);
                    }
                    return true;
                // Posted by scheduleTimeoutMessage 34 s after a task packet; what holds the
                // command type.
                case 680134:
                    onTimeout(msg.what);
                    return true;
                // Posted by scheduleIdleCheck 10 s after a send. cancelTimeout removes it as soon
                // as any reply arrives.
                case 769441:
                    onIdleTimeout();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Example: a packet whose second byte is 3 goes to onMetaPacket and returns false. A second
     * byte of 4 is not consumed, so accept returns true.
     */
    @Override
    public boolean accept(byte[] bytes) {
        // Requiring at least three bytes keeps bytes[1] and the copy in isInvalid in range.
        if (bytes == null || bytes.length <= 2 || isInvalid(bytes)) {
            return false;
        }
        byte b = bytes[1];
        if (b != 1) {
            if (b != 2) {
                if (b != 3) {
                    if (b != 5) {
                        if (b != 6) {
                            return true;
                        }
                        onResultPacket(bytes);
                        return false;
                    }
                    onDataPacket(bytes);
                    return false;
                }
                onMetaPacket(bytes);
                return false;
            }
            onStatusPacket(bytes);
            return false;
        }
        onListPacket(bytes);
        return false;
    }

    /**
     * Data packets (type 5) skip the check because their payload is raw bytes after an 8-byte
     * header. For every other type the two header bytes are removed and the rest must parse as
     * TLV; a ProtocolFailureException marks the packet invalid.
     */
    public final boolean isInvalid(byte[] bytes) {
        if (bytes[1] == 5) return false;
        TlvParser tlvParser = new TlvParser();
        byte[] arr2 = new byte[bytes.length - 2];
        System.arraycopy(bytes, 2, arr2, 0, bytes.length - 2);
        try {
            tlvParser.parseAll(arr2);
            return false;
        } catch (ProtocolFailureException e) {
            return true;
        }
    }

    /**
     * Cancels the 34 s timeout of the queue head (through cancelFirst) before parsing. Four hex
     * characters equal the two header bytes, so the remaining text is the TLV body.
     */
    public final void onListPacket(byte[] bytes) {
        cancelTimeout();
        if (busy) {
            processNext();
            return;
        }
        cancelFirst();
        String list = HexUtils.bytesToHexAll(bytes);
        if (TextUtils.isEmpty(list) || list.length() < 4) return;
        String info = list.substring(4);
        onTaskInfo(info);
    }

    /**
     * Key 1 holds the task's numeric id and key 3 its status. Keys and id values are hex, so key
     * "01" with value "0a" gives id 10. applyResult stores the status and sends a subtype-3
     * packet.
     */
    public final void onStatusPacket(byte[] bytes) {
        cancelTimeout();
        if (busy) {
            processNext();
            return;
        }
        String list = HexUtils.bytesToHexAll(bytes);
        if (TextUtils.isEmpty(list) || list.length() < 4) return;
        String info = list.substring(4);
        try {
            List<KeyValueEntry> out = parser.parse(info).getItems();
            // If key 1 is missing the id stays 0, and applyResult then looks up the task id built
            // from 0.
            int uniqueId = 0;
            if (out != null && out.size() > 0) {
                String status = "";
                for (KeyValueEntry entry : out) {
                    int position = IntParser.parseIntRadix(entry.getKey(), 16);
                    String raw = entry.getValue();
                    if (position == 1) {
                        uniqueId = IntParser.parseIntRadix(raw, 16);
                    } else if (position == 3) {
                        status = raw;
                    }
                }
                applyResult(uniqueId, status);
            }
        } catch (ProtocolFailureException e) {
        }
    }

    /**
     * Layout: byte 2 is the task id, bytes 3 to 6 the byte offset of the chunk, byte 7 the chunk
     * index, and the payload starts at byte 8. A chunk is taken only when its offset equals the
     * task's flags and its index equals the task's size, which is the next expected chunk.
     * Progress is offset*100/total; offset 5000 of 20000 gives 25.
     */
    public final void onDataPacket(byte[] bytes) {
        if (checkLength(bytes)) {
            cancelTimeout();
            // checkLength skips its length test when the sessions map is null, so short packets
            // are caught again here before the fixed-range copies.
            if (bytes == null || bytes.length < 8) {
                if (busy) processNext();
                return;
            }
            int uniqueId = HexUtils.decodeInt(Arrays.copyOfRange(bytes, 2, 3), 0);
            int flags = HexUtils.decodeInt(Arrays.copyOfRange(bytes, 3, 7), 0);
            int index = HexUtils.decodeInt(Arrays.copyOfRange(bytes, 7, 8), 0);
            // The same task id string keys the byId, sessions and pending maps.
            String taskId = CacheFiles.fileNameFor(uniqueId);
            ProtocolMessage task = store.getById().get(taskId);
            if (task == null) {
                retryIfBusy();
                return;
            }
            if (task.getFlags() == flags && task.getSize() == index) {
                appendData(bytes, uniqueId, index, task, taskId);
                // getIndex holds the total length, and the zero check prevents division by zero.
                if (task.getIndex() != 0)
                    notifyProgress(taskId, flags * 100 / task.getIndex());
            } else {
                if (busy) {
                    processNext();
                }
            }
        }
    }

    /**
     * Sends the failure code to the task's listener through onClose; nothing happens if the task
     * or its callback is absent.
     */
    public void notifyFailure(String taskId, int met) {
        ProtocolMessage message = store.getById().get(taskId);
        if (message != null && message.getCallback() != null)
            message.getCallback().onClose(met, "");
    }

    public final void retryIfBusy() {
        if (busy) processNext();
    }

    /**
     * The percentage is sent through onOpen as its first argument.
     */
    public final void notifyProgress(String taskId, int type) {
        ProtocolMessage message = store.getById().get(taskId);
        if (message != null && message.getCallback() != null)
            message.getCallback().onOpen(type, "");
    }

    /**
     * Builds the transfer layout from keys 1 to 5 through applyHeader and stores it under the task
     * id derived from the threshold value. The transfer starts only if a task with that id is
     * already registered by startTaskTimer. Otherwise the settings stay stored for later.
     */
    public final void onMetaPacket(byte[] bytes) {
        cancelTimeout();
        if (busy) {
            processNext();
            return;
        }
        String list = HexUtils.bytesToHexAll(bytes);
        String info = list.substring(4);
        SyncSettings settings = new SyncSettings();
        try {
            List<KeyValueEntry> out = parser.parse(info).getItems();
            if (out != null && out.size() > 0) {
                for (KeyValueEntry run : out) {
                    int position = IntParser.parseIntRadix(run.getKey(), 16);
                    String raw = run.getValue();
                    applyHeader(settings, position, raw);
                }
                // A count of zero or less would break the division in computeChunkCount, and a
                // negative limit cannot size a buffer.
                if (settings.getCount() <= 0 || settings.getLimit() < 0) return;
                int index = computeChunkCount(settings);
                settings.setWindow(index);
                String taskId = CacheFiles.fileNameFor(settings.getThreshold());
                store.getSessions().put(taskId, settings);
                if (store.getById().get(taskId) != null) {
                    startTransfer(settings.getThreshold());
                    dispatcher.sendReply(settings, store.getById().get(taskId));
                }
            }
        } catch (ProtocolFailureException e) {
        }
    }

    /**
     * Fills a new ProtocolMessage from the TLV body. The last non-zero value returned by readParam
     * becomes the result code passed on. If parsing fails, the partly filled message is still
     * merged. A sequence from CacheFiles.nextRandomInt later keys this task's retry and progress
     * messages.
     */
    public final void onTaskInfo(String info) {
        int result = 0;
        ProtocolMessage message = new ProtocolMessage();
        try {
            List<KeyValueEntry> out = parser.parse(info).getItems();
            if (out != null && out.size() > 0) {
                for (KeyValueEntry run : out) {
                    int position = IntParser.parseIntRadix(run.getKey(), 16);
                    String raw = run.getValue();
                    int current = FrameEncoder.readParam(position, message, raw);
                    if (current != 0) result = current;
                    FrameEncoder.applyParam(position, message, raw);
                }
            }
        } catch (ProtocolFailureException e) {
        }
        String taskId = CacheFiles.fileNameFor(message.getResultCode());
        int sequence = CacheFiles.nextRandomInt(taskId);
        message.setSequence(sequence);
        mergeTask(message, result);
    }

    /**
     * Only the queue head is examined, because every path through the loop body ends in break or
     * return; an empty queue does nothing. Example: head "a.bin" type 5 and incoming empty text
     * with type 0 match, so the incoming task takes "a.bin" and type 5. Incoming "b.bin" with type
     * 5 does not match, so a result of 100000 becomes 144001 and the head's callback is closed
     * with it.
     */
    public final void mergeTask(ProtocolMessage other, int result) {
        CopyOnWriteArrayList<ProtocolMessage> listeners = store.getListeners();
        for (ProtocolMessage message : listeners) {
            other.setCallback(message.getCallback());
            other.setAck(message.isAck());
            if (isSameOrEmpty(message.getText(), other.getText()) && (message.getCommandType() == other.getCommandType() || other.getCommandType() == 0)) {
                other.setComplete(message.isComplete());
                other.setValid(message.isValid());
                other.setFlags(message.getFlags());
                other.setRetries(message.getRetries());
                other.setLength(message.getLength());
                if (other.getCommandType() == 0) {
                    other.setText(message.getText());
                    other.setCommandType(message.getCommandType());
                }
            } else {
                // Both names null with a non-success result: the task is flagged complete so the
                // later completion path also calls onClose.
                if (other.getText() == null && message.getText() == null && result != 100000) {
                    other.setComplete(true);
                }
                other.setText(message.getText());
                other.setCommandType(message.getCommandType());
                if (result == 100000) {
                    result = 144001;
                }
            }
            // 100000 is the only result that registers the task and requests the transfer; any
            // other result ends it.
            if (result == 100000) {
                startTaskTimer(other.getResultCode(), other);
            } else {
                if (other.getCallback() != null) {
                    removeTask(other);
                    other.getCallback().onClose(result, "");
                    return;
                }
                dropHead(result);
            }
            break;
        }
    }

    /**
     * TextUtils.isEmpty counts null as empty, so a null on either side always matches.
     */
    public final boolean isSameOrEmpty(String first, String second) {
        return TextUtils.equals(first, second) || TextUtils.isEmpty(second) || TextUtils.isEmpty(first);
    }

    /**
     * Key 1 is the task's numeric id, and key 7f (127) is the outcome code passed to finishTask.
     */
    public final void onResultPacket(byte[] bytes) {
        cancelTimeout();
        String list = HexUtils.bytesToHexAll(bytes);
        if (TextUtils.isEmpty(list)) return;
        if (list.length() < 4) return;
        String info = list.substring(4);
        int uniqueId = 0;
        int met = 0;
        try {
            List<KeyValueEntry> out = parser.parse(info).getItems();
            if (out != null && out.size() > 0) {
                for (KeyValueEntry kv : out) {
                    int position = IntParser.parseIntRadix(kv.getKey(), 16);
                    String raw = kv.getValue();
                    if (position == 1) {
                        uniqueId = IntParser.parseIntRadix(raw, 16);
                    }
                    if (position == 127) {
                        met = IntParser.parseIntRadix(raw, 16);
                    }
                }
                finishTask(uniqueId, met);
            }
        } catch (ProtocolFailureException e) {
        }
    }

    /**
     * An outcome of 100000 reports 30005; anything else reports 30006. Both go through the pending
     * callback, and through the main callback only if the complete flag is set. For 100000,
     * messages keyed by the task's sequence (retries and progress ticks) are cancelled. Exceptions
     * are swallowed so removeTask and notifyOutcome still run; notifyOutcome uses the mode stored
     * by completeTransfer.
     */
    public final void finishTask(int uniqueId, int met) {
        ProtocolMessage message = store.getById().get(CacheFiles.fileNameFor(uniqueId));
        if (message == null) return;
        try {
            if (met == 100000) {
                if (message.getPendingCallback() != null) {
                    message.getPendingCallback().onError(30005, "");
                    if (message.isComplete()) {
                        message.getCallback().onClose(30005, "");
                    }
                }
                cancelMessages(message.getSequence());
            } else {
                if (message.getPendingCallback() != null) {
                    message.getPendingCallback().onError(30006, "");
                    if (message.isComplete()) {
                        message.getCallback().onClose(30006, "");
                    }
                }
            }
        } catch (Exception ignored) {
        }
        removeTask(message);
        try {
            notifyOutcome(message.getMode(), message);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each retry raises the attempt count, which resumeTransfer resets to 0 on a fresh resume.
     * Attempts 1 and 2 resend from the offset in arg2, and each resend schedules another retry.
     * Attempt 3 posts the 564990 failure message instead.
     */
    public void handleRetry(Message msg) {
        if (!(msg.obj instanceof String)) return;
        String taskId = (String) msg.obj;
        int index = CacheFiles.parseIndex(taskId);
        int flags = msg.arg2;
        ProtocolMessage message = store.getById().get(taskId);
        if (message == null) return;
        message.setMaxAttempts(message.getMaxAttempts() + 1);
        if (message.getMaxAttempts() == 3) {
            Message m = Message.obtain();
            m.arg1 = 564990;
            m.obj = taskId;
            handler.sendMessage(m);
            return;
        }
        // timeout=true keeps the attempt count and does not schedule a new progress tick.
        resumeTransfer(index, flags, true, taskId);
    }

    /**
     * No reply came within 10 s of a send. The head task is dropped with 30003 and the next one is
     * started. The catch covers the queue emptying between the size check and the removal.
     */
    public void onIdleTimeout() {
        try {
            if (store.getListeners().size() > 0) {
                ProtocolMessage message = store.getListeners().remove(0);
                if (message.getCallback() != null) message.getCallback().onClose(30003, "");
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        processNext();
    }

    /**
     * Finds the first queued task with this command type and closes it with 100009 if it is
     * flagged complete, otherwise 100001. The removal below then takes the current head, whichever
     * task matched.
     */
    public void onTimeout(int commandType) {
        Iterator<ProtocolMessage> tasks = store.getListeners().iterator();
        ProtocolMessage task = null;
        while (tasks.hasNext()) {
            ProtocolMessage candidate = tasks.next();
            if (candidate.getCommandType() == commandType) {
                task = candidate;
                break;
            }
        }
        if (task == null) return;
        DeviceEventListener listener = task.getCallback();
        if (listener != null) {
            listener.onClose(task.isComplete() ? 100009 : 100001, "5b04fbfd-706d-4e96-ad43-a3826b498a44");
        }
        // drops the head of the queue
        Iterator<ProtocolMessage> head = store.getListeners().iterator();
        if (head.hasNext()) {
            store.getListeners().remove(head.next());
        }
        processNext();
    }

    /**
     * Does nothing for an unknown id. Otherwise it stores the status and sends a subtype-3 packet
     * for that id.
     */
    public final void applyResult(int uniqueId, String status) {
        String taskId = CacheFiles.fileNameFor(uniqueId);
        if (store.getById().get(taskId) != null) {
            store.getById().get(taskId).setStatus(status);
            sendCancel(uniqueId);
        }
    }

    /**
     * Values are hex. Keys other than 1 to 5 are ignored, and key 5 enables the option only when
     * its value is exactly 1.
     */
    public final void applyHeader(SyncSettings settings, int position, String raw) {
        if (position == 1) {
            settings.setThreshold(IntParser.parseIntRadix(raw, 16));
        } else if (position == 2) {
            settings.setInterval(IntParser.parseIntRadix(raw, 16));
        } else if (position == 3) {
            settings.setCount(IntParser.parseIntRadix(raw, 16));
        } else if (position == 4) {
            settings.setLimit(IntParser.parseIntRadix(raw, 16));
        } else if (position == 5) {
            settings.setEnabled(IntParser.parseHex(raw) == 1);
        }
    }

    /**
     * Removes the pending 10 s idle check, because a reply has arrived.
     */
    public final void cancelTimeout() {
        if (handler == null) return;
        handler.removeMessages(769441);
    }

    /**
     * A result of 30003 leaves the queue as it is. Any other result drops the head and starts the
     * next task.
     */
    public final void dropHead(int result) {
        if (store.getListeners().size() <= 0) return;
        if (result != 30003) {
            store.getListeners().remove(0);
            processNext();
        }
    }

    /**
     * The queue moves on only when the head task is flagged complete.
     */
    public final void removeFinished() {
        if (store.getListeners().size() <= 0) return;
        ProtocolMessage message = store.getListeners().get(0);
        if (message.isComplete()) {
            store.getListeners().remove(0);
            processNext();
        }
    }

    /**
     * Removes the whole cache directory, so partial files from earlier sessions are discarded.
     */
    public final void loadConfig() {
        File cacheDirectory = CacheFiles.cacheDir(this.context);
        CacheFiles.deleteRecursively(cacheDirectory);
    }

    /**
     * Opens the cache file for the incoming data, then requests the first window from the task's
     * current byte offset as a fresh resume (timeout=false).
     */
    public final void startTransfer(int uniqueId) {
        String taskId = CacheFiles.fileNameFor(uniqueId);
        ProtocolMessage message = store.getById().get(taskId);
        if (null == message) return;
        message.setOutputStream(CacheFiles.openForWrite(context, message));
        int flags = message.getFlags();
        resumeTransfer(uniqueId, flags, false, taskId);
    }

    /**
     * Returns the zero-based index of the last chunk in a full window, which is ceil(limit/count)
     * - 1. Example: limit 1000 with count 250 gives 3, and limit 1000 with count 300 also gives 3
     * (chunks 0 to 3). Callers must ensure count > 0.
     */
    public final int computeChunkCount(SyncSettings settings) {
        int index;
        if (settings.getLimit() % settings.getCount() == 0) {
            index = settings.getLimit() / settings.getCount() - 1;
        } else {
            index = settings.getLimit() / settings.getCount();
        }
        return index;
    }

    /**
     * Requests one window starting at byte offset flags and resets the expected chunk index to 0.
     * The window is limit bytes if that many remain, otherwise the remainder. The buffer is sized
     * to the window, so appendData cannot take more. Example: total 2500, offset 2000, limit 1000,
     * count 250 leaves 500 bytes, giving last chunk index 1 and a 500-byte buffer.
     */
    public final void resumeTransfer(int uniqueId, int flags, boolean timeout, String taskId) {
        ProtocolMessage message = store.getById().get(taskId);
        if (message == null) return;
        SyncSettings settings = store.getSessions().get(taskId);
        if (settings == null) return;
        message.setFlags(flags);
        message.setSize(0);
        // A fresh resume also resets lastIndex to -1 in the CursorState.
        updateCounter(uniqueId, flags, !timeout, taskId);
        if (settings.getLimit() <= message.getIndex() - message.getFlags()) {
            message.setPriority(settings.getLimit());
            message.setOffset(settings.getWindow());
            message.setBuffer(ByteBuffer.allocate(settings.getLimit()));
            sendChunk(message, settings.getLimit());
        } else {
            int remaining = message.getIndex() - message.getFlags();
            // A zero count would divide by zero, and a negative remainder means the offset is
            // already past the total length.
            if (settings.getCount() == 0 || remaining < 0) return;
            if (remaining % settings.getCount() == 0) {
                message.setOffset(remaining / settings.getCount() - 1);
            } else {
                message.setOffset(remaining / settings.getCount());
            }
            message.setPriority(remaining);
            message.setBuffer(ByteBuffer.allocate(remaining));
            sendChunk(message, message.getChunkCount());
        }
        // A retry is scheduled every time, after a third of the interval in seconds; interval 30
        // gives 10 s. Below 3 the delay is 0 and scheduleRetry skips it.
        if (!timeout) {
            scheduleProgressTick(uniqueId, settings.getInterval(), message.getSequence(), taskId);
            message.setMaxAttempts(0);
        }
        scheduleRetry(uniqueId, flags, settings.getInterval() / 3, message.getSequence(), taskId);
    }

    /**
     * Clears busy and starts the head without removing it. Ack tasks are registered through
     * startTaskTimer, type 1 sends a start packet with no timeout, and types 10 to 13 go out raw
     * with a 10 s idle check. All others get a task packet with a 34 s timeout. The timestamp set
     * here is the one enqueueTask ages against its one-hour limit.
     */
    public final void processNext() {
        busy = false;
        if (store.getListeners().size() <= 0) return;
        ProtocolMessage task = store.getListeners().get(0);
        task.setElapsedMs(System.currentTimeMillis());
        if (task.isAck()) {
            startTaskTimer(task.getResultCode(), task);
            return;
        }
        if (task.getCommandType() == 1) {
            sendStartPacket(task.getText(), task.getCommandType(), task.getLength());
            return;
        }
        if (task.getCommandType() >= 10 && task.getCommandType() <= 13) {
            sendRaw(task);
            return;
        }
        sendTaskPacket(task);
    }

    /**
     * Subtype 1. Its pending CursorState is keyed by the command type, and so is the 34 s timeout,
     * which cancelFirst removes when the listing reply arrives.
     */
    public final void sendTaskPacket(ProtocolMessage message) {
        byte[] arr = encodeDeviceInfo(message.getText(), message.getCommandType(), message.getDelay(), message.getLastError(), message.getLength());
        resetCounter(message.getCommandType());
        DriveService packet = FrameEncoder.wrapFrame(arr, 44, 1);
        sendPacket(packet);
        scheduleTimeoutMessage(message.getCommandType());
    }

    public final void sendRaw(ProtocolMessage message) {
        if (busy) {
            processNext();
            return;
        }
        DriveService out = FrameEncoder.buildPacket(message);
        resetCounter(message.getCommandType());
        sendPacket(out);
        scheduleIdleCheck();
    }

    /**
     * Delay and lastError come from the values only when there are exactly two; otherwise both
     * stay -1. Ack tasks go to submitTask and all others to handleIncoming.
     */
    public void submitRequest(DeviceSettings settings, DeviceEventListener callback) {
        if (settings == null) return;
        int delay = -1;
        int lastError = -1;
        int[] values = settings.getValues();
        if (values != null && values.length == 2) {
            delay = values[0];
            lastError = values[1];
        }
        ProtocolMessage message = buildTask(settings, callback);
        message.setDelay(delay);
        message.setLastError(lastError);
        message.setResponseHandler(Priority.DEFAULT);
        long toRetry = System.currentTimeMillis();
        if (message.isAck()) {
            submitTask(message);
            return;
        }
        handleIncoming(settings, delay, lastError, message, toRetry);
    }

    /**
     * The result code, total length and the source and destination fields are copied only for
     * active (ack) settings. The result code later becomes the task id and names the cache entry.
     */
    public final ProtocolMessage buildTask(DeviceSettings settings, DeviceEventListener callback) {
        ProtocolMessage message = new ProtocolMessage();
        message.setCommandType(settings.getOffset());
        if (!TextUtils.isEmpty(settings.getUnit())) {
            message.setText(settings.getUnit());
        }
        message.setValid(settings.isFlagged());
        message.setComplete(settings.isLocked());
        message.setCallback(callback);
        message.setAck(settings.isActive());
        message.setLength(settings.getMinimum());
        if (settings.isActive()) {
            message.setResultCode(settings.getMaximum());
            message.setIndex(settings.getStep());
            message.setSource(settings.getTitle());
            message.setSender(settings.getToken());
            message.setTarget(settings.getDescription());
            message.setReceiver(settings.getTag());
            message.setRoute(settings.getSummary());
            message.setCancelled(settings.isReady());
        }
        return message;
    }

    /**
     * If tasks are already queued, a locked request gets 100005 at once but is still enqueued. It
     * is started only if it ends up as the sole entry. With an empty queue it is sent immediately.
     */
    public final void handleIncoming(DeviceSettings settings, int delay, int lastError, ProtocolMessage message, long toRetry) {
        if (store.getListeners().size() > 0) {
            if (settings.isLocked()) {
                DeviceEventListener cb = message.getCallback();
                if (cb != null) cb.onClose(100005, "");
            }
            if (enqueueTask(message, toRetry)) startIfSingle();
        } else {
            startNew(message, toRetry, settings, delay, lastError);
        }
    }

    /**
     * The task is added only if no equal task is queued, but the packet is sent in both cases.
     */
    public final void startNew(ProtocolMessage message, long toRetry, DeviceSettings settings, int delay, int lastError) {
        message.setElapsedMs(toRetry);
        message.setTimestamp(toRetry);
        if (!containsTask(message)) store.getListeners().add(message);
        sendTaskPacket(message);
    }

    /**
     * Returns true only when the task was appended. Removing entries during the loop is allowed
     * because a CopyOnWriteArrayList iterator walks a snapshot. For an equal queued task, a cancel
     * request sends control 3 and removes the old one; any other request is refused with 140008. A
     * cancel request with no match sends control 4.
     */
    public final boolean enqueueTask(ProtocolMessage message, long toRetry) {
        boolean duplicated = false;
        CopyOnWriteArrayList<ProtocolMessage> tasks = store.getListeners();
        for (ProtocolMessage task : tasks) {
            // 24*60*60*1000 is 86,400,000 ms since queuing, and 60*60*1000 is 3,600,000 ms since
            // the task was last started. A zero timestamp is exempt from both limits.
            if ((task.getTimestamp() != 0 && (toRetry - task.getTimestamp()) > 24 * 60 * 60 * 1000) || (task.getElapsedMs() != 0 && (toRetry - task.getElapsedMs()) > 60 * 60 * 1000)) {
                store.getListeners().remove(task);
            } else {
                if (!task.equals(message)) {
                    continue;
                } else {
                    if (message.isCancelled()) {
                        sendControl(message, 3);
                        store.getListeners().remove(task);
                        return false;
                    } else {
                        duplicated = true;
                    }
                }
            }
        }
        if (duplicated) {
            reportError(message, "same task, can not put in queue.", 140008);
            return false;
        }
        if (message.isCancelled()) {
            sendControl(message, 4);
            return false;
        }
        message.setTimestamp(toRetry);
        store.getListeners().add(message);
        return true;
    }

    /**
     * Exceptions thrown by the callback are swallowed, so queue handling continues.
     */
    public final void reportError(ProtocolMessage message, String text, int code) {
        DeviceEventListener stub = message.getCallback();
        if (stub == null) return;
        try {
            stub.onClose(code, text);
        } catch (Exception ignored) {
        }
    }

    /**
     * Starting only when this is the sole entry leaves a busy head undisturbed; later tasks wait
     * until the head is removed.
     */
    public final void startIfSingle() {
        if (store.getListeners().size() == 1) processNext();
    }

    /**
     * With tasks already queued, a non-cancel request sends control 2 before being enqueued. With
     * an empty queue, the task is added, control 0 is sent and the task is registered right away.
     */
    public final void submitTask(ProtocolMessage message) {
        if (store.getListeners().size() > 0) {
            if (!message.isCancelled()) sendControl(message, 2);
            if (enqueueTask(message, System.currentTimeMillis())) startIfSingle();
        } else {
            store.getListeners().add(message);
            sendControl(message, 0);
            startTaskTimer(message.getResultCode(), message);
        }
    }

    /**
     * A command type of 0 means no task was matched, so nothing is registered. Otherwise the task
     * is stored in byId with a fresh CursorState under its task id. Valid tasks send a subtype-2
     * request with command 1; others send the subtype-3 packet.
     */
    public final void startTaskTimer(int uniqueId, ProtocolMessage message) {
        if (message.getCommandType() == 0) return;
        message.setResultCode(uniqueId);
        String taskId = CacheFiles.fileNameFor(message.getResultCode());
        store.getById().put(taskId, message);
        store.getPending().put(taskId, new CursorState());
        if (message.isValid()) {
            scheduleSend(message.getResultCode(), 1);
        } else {
            sendCancel(message.getResultCode());
        }
    }

    /**
     * Same frame as sendTaskPacket with delay and lastError at -1, but no 34 s timeout is
     * scheduled.
     */
    public final void sendStartPacket(String task, int type, int target) {
        byte[] arr = encodeDeviceInfo(task, type, -1, -1, target);
        resetCounter(type);
        DriveService message = FrameEncoder.wrapFrame(arr, 44, 1);
        sendPacket(message);
    }

    /**
     * Subtype 7 is routed under this task's command type instead of the queue head's, so retry
     * settings follow the task being controlled.
     */
    public final void sendControl(ProtocolMessage message, int action) {
        byte[] task = encodeConfig(message, action);
        DriveService packet = FrameEncoder.wrapFrame(task, 44, 7);
        dispatchPacket(packet, message.getCommandType());
    }

    public final void scheduleSend(int uniqueId, int command) {
        if (busy) {
            processNext();
            return;
        }
        byte[] arr = encodeIntPairShort(uniqueId, command);
        DriveService packet = FrameEncoder.wrapFrame(arr, 44, 2);
        sendPacket(packet);
        scheduleIdleCheck();
    }

    public final void sendCancel(int uniqueId) {
        if (busy) {
            processNext();
            return;
        }
        byte[] arr = encodeHeader(uniqueId);
        DriveService p = FrameEncoder.wrapFrame(arr, 44, 3);
        sendPacket(p);
        scheduleIdleCheck();
    }

    /**
     * what and arg1 are both 769441, so removeMessages(769441) in cancelTimeout finds the message
     * and CallbackHandler routes it to onIdleTimeout.
     */
    public final void scheduleIdleCheck() {
        Message msg = Message.obtain();
        msg.what = 769441;
        msg.arg1 = msg.what;
        handler.sendMessageDelayed(msg, 10000);
    }

    /**
     * The sequence goes in what, so cancelMessages(sequence) removes it. The resume offset goes in
     * arg2 and the task id in obj. The delay is in seconds.
     */
    public final void scheduleRetry(int index, int what, int delay, int order, String filePath) {
        if (handler == null || delay == 0) return;
        Message msg = Message.obtain();
        msg.what = order;
        msg.arg1 = 128240;
        msg.arg2 = what;
        msg.obj = filePath;
        handler.sendMessageDelayed(msg, 1000 * delay);
    }

    /**
     * The sequence in what lets it be cancelled together with the retry through
     * cancelMessages(sequence) when a chunk arrives.
     */
    public final void scheduleProgressTick(int uniqueId, int seconds, int order, String filePath) {
        if (handler == null || seconds == 0) return;
        Message msg = Message.obtain();
        msg.what = order;
        msg.arg1 = 100;
        handler.sendMessageDelayed(msg, 1000 * seconds);
    }

    /**
     * Keyed by command type, so cancelFirst and the 564990 branch can remove it with
     * removeMessages.
     */
    public final void scheduleTimeoutMessage(int action) {
        Message msg = Message.obtain();
        msg.arg1 = 680134;
        msg.what = action;
        handler.sendMessageDelayed(msg, 34000);
    }

    /**
     * Handler.removeMessages(what) removes every queued message with that what, whatever its arg1,
     * so one call clears both retries and progress ticks.
     */
    public void cancelMessages(int order) {
        if (handler != null) {
            handler.removeMessages(order);
        }
    }

    public final void cancelMessagesFor(int order, ProtocolMessage message) {
        if (handler != null) {
            handler.removeMessages(order);
        }
    }

    /**
     * Subtype 6 reports a finished file: result 1 means accepted, 2 means the checksum failed.
     */
    public final void sendStatus(int index, int result) {
        byte[] arr = encodeIntPair(index, result);
        DriveService message = FrameEncoder.wrapFrame(arr, 44, 6);
        sendPacket(message);
        scheduleIdleCheck();
    }

    /**
     * Routes under the head task's command type, or -1 when the queue is empty.
     */
    public final void sendPacket(DriveService message) {
        Iterator<ProtocolMessage> tasks = store.getListeners().iterator();
        int action;
        if (tasks.hasNext()) {
            ProtocolMessage task = tasks.next();
            action = task.getCommandType();
        } else {
            action = -1;
        }
        dispatchPacket(message, action);
    }

    /**
     * Only command types listed in ProtocolConfig.retryCodes get the configured retry count; other
     * packets are routed as they are.
     */
    public final void dispatchPacket(DriveService packet, int commandType) {
        if (null != ProtocolConfig.retryCodes && ProtocolConfig.retryCodes.contains(commandType))
            packet.setRetryCount(ProtocolConfig.retryLimit);
        MessageRouter.getInstance().route(packet);
    }

    /**
     * The payload starts at byte 8 and is taken only if it fits in what is left of the window
     * buffer; otherwise nothing changes and the scheduled retry will resend. Example with last
     * index 3: chunks 0, 1 and 2 raise the expected index to 1, 2 and 3 and add their lengths to
     * the offset. Chunk 3 ends the window.
     */
    public final void appendData(byte[] bytes, int uniqueId, int position, ProtocolMessage message, String taskId) {
        byte[] arr = Arrays.copyOfRange(bytes, 8, bytes.length);
        if (message.getBuffer() != null && message.getBuffer().capacity() >= message.getBuffer().position() + arr.length) {
            message.getBuffer().put(arr);
            // A chunk arrived, so the pending retry and progress tick for this sequence are
            // cancelled and re-armed below.
            cancelMessagesFor(message.getSequence(), message);
            dispatcher.onDataChunk(message, arr, uniqueId, position);
            if (position >= message.getOffset()) {
                // Casting to Buffer links clear() to Buffer.clear(), which exists on every
                // runtime, instead of the ByteBuffer override added in Java 9.
                if (null != message.getBuffer()) ((Buffer) message.getBuffer()).clear();
                handleChunk(message, arr, uniqueId, taskId);
                return;
            }
            SyncSettings settings = store.getSessions().get(taskId);
            if (settings != null) {
                scheduleProgressTick(uniqueId, settings.getInterval(), message.getSequence(), taskId);
                CursorState pair = store.getPending().get(taskId);
                if (pair != null) {
                    scheduleRetry(uniqueId, pair.getOffset(), settings.getInterval() / 3, message.getSequence(), taskId);
                }
            }
            // The next chunk must carry index position+1 and a byte offset moved on by this
            // payload's length.
            message.setSize(position + 1);
            message.setFlags(message.getFlags() + arr.length);
        }
    }

    /**
     * flags already counts the earlier chunks of this window, so adding the last chunk gives the
     * total received. Example: 2250 plus 250 equals a total length of 2500, so the transfer
     * completes. If bytes remain, the next window is requested, or, when busy, the progress is
     * saved in the queue.
     */
    public final void handleChunk(ProtocolMessage message, byte[] bytes, int uniqueId, String taskId) {
        CacheFiles.writeEntry(context, message, message.getOutputStream());
        int total = message.getFlags() + bytes.length;
        if (total < message.getIndex()) {
            if (busy) {
                updateQueued(message, total);
                processNext();
                return;
            }
            resumeTransfer(uniqueId, total, false, taskId);
            return;
        }
        message.setFlags(total);
        completeTransfer(uniqueId, taskId);
    }

    /**
     * Stores the reached offset and a raised retry count on the matching queued entry, so
     * mergeTask can copy them back when the task returns.
     */
    public final void updateQueued(ProtocolMessage message, int flags) {
        for (ProtocolMessage task : store.getListeners()) {
            if (!task.equals(message)) {
                continue;
            }
            int retries = message.getRetries() + 1;
            message.setRetries(retries);
            task.setRetries(retries);
            task.setFlags(flags);
            break;
        }
    }

    /**
     * Valid tasks are checked by a digest over the cache file, read in 16 KiB blocks and compared
     * with the label ignoring case. A mismatch sets mode 1, deletes the file and sends status 2.
     * Otherwise, and for tasks that are not valid, completion is reported and status 1 sent. The
     * stored mode is used later by finishTask.
     */
    public final void completeTransfer(int uniqueId, String taskId) {
        ProtocolMessage message = store.getById().get(taskId);
        if (null == message) {
            if (busy) processNext();
            return;
        }
        try {
            int mode = 0;
            if (message.isValid()) {
                InputStream src = CacheFiles.openForRead(context, message);
                String checksum = CacheFiles.digestFrom(message, 0, 16 * 1024, src);
                if (checksum == null || !checksum.equalsIgnoreCase(message.getLabel())) {
                    mode = 1;
                    CacheFiles.deleteEntry(context, message);
                    sendStatus(uniqueId, 2);
                } else {
                    reportCompletion(message);
                    sendStatus(uniqueId, 1);
                }
            } else {
                reportCompletion(message);
                sendStatus(uniqueId, 1);
            }
            removeFinished();
            if (message.isComplete()) {
                message.getCallback().onClose(30005, "");
            }
            message.setMode(mode);
        } catch (Exception ignored) {
        }
    }

    /**
     * Only ack tasks are reported. If the file path cannot be resolved, extraInfo keeps its
     * earlier value. The details go as Gson JSON through onError with code 0.
     */
    public final void reportCompletion(ProtocolMessage message) {
        if (!message.isAck()) return;
        try {
            String filePath = CacheFiles.entryFile(context, message.getText(), message.getResultCode()).getAbsolutePath();
            message.setExtraInfo(filePath);
        } catch (Exception ignored) {
        }
        FileTransferInfo fileTransferInfo = new FileTransferInfo();
        fileTransferInfo.setFileName(message.getText());
        fileTransferInfo.setFileType(message.getCommandType());
        fileTransferInfo.setFilePath(message.getExtraInfo());
        fileTransferInfo.setSourcePackageName(message.getSender());
        fileTransferInfo.setSourceCertificate(message.getReceiver());
        fileTransferInfo.setDestinationPackageName(message.getTarget());
        fileTransferInfo.setDestinationCertificate(message.getRoute());
        fileTransferInfo.setDescription(message.getSource());
        fileTransferInfo.setSha256Result(message.getPayloadText());
        DeviceEventListener stub = message.getCallback();
        stub.onError(0, new Gson().toJson(fileTransferInfo));
    }

    /**
     * Mode 0 sends the file path with 30000 through onMessage. Bit 1 sends 30001 and bit 2 sends
     * 30007, checked in that order, so mode 3 takes the bit-1 branch.
     */
    public final void notifyOutcome(int mode, ProtocolMessage message) {
        if (mode == 0) {
            if (message.getCallback() != null) {
                String path = CacheFiles.entryFile(context, message.getText(), message.getResultCode()).getAbsolutePath();
                if (path == null) {
                    message.getCallback().onClose(30007, "152cdbc0-701e-429b-aa30-1e95b4f39b72");
                } else {
                    message.getCallback().onMessage(30000, path, "");
                }
            }
        } else if ((mode & 1) == 1) {
            if (message.getCallback() != null) {
                message.getCallback().onClose(30001, "");
            }
        } else if ((mode & 2) == 2) {
            if (message.getCallback() != null) {
                message.getCallback().onClose(30007, "");
            }
        }
    }

    /**
     * Closes the output stream and removes the first queued entry with the same command type whose
     * name matches or is empty. It then drops the byId and sessions entries but keeps the pending
     * cursor. processNext always runs, so any removal starts the next task.
     */
    public void removeTask(ProtocolMessage message) {
        if (message == null) return;
        StreamUtil.close(message.getOutputStream());
        int cursor;
        for (cursor = 0; cursor < store.getListeners().size(); cursor++) {
            ProtocolMessage item = store.getListeners().get(cursor);
            if ((TextUtils.equals(item.getText(), message.getText()) || TextUtils.isEmpty(item.getText())) && item.getCommandType() == message.getCommandType()) {
                store.getListeners().remove(item);
                break;
            }
        }
        String taskId = CacheFiles.fileNameFor(message.getResultCode());
        if (store.getById().get(taskId) != null) {
            store.getById().remove(taskId);
        }
        if (store.getSessions().get(taskId) != null) {
            store.getSessions().remove(taskId);
        }
        processNext();
    }

    /**
     * Matches by equals and scans the whole queue, even after a match.
     */
    public final boolean containsTask(ProtocolMessage message) {
        boolean duplicated = false;
        Iterator<ProtocolMessage> tasks = store.getListeners().iterator();
        while (tasks.hasNext()) {
            ProtocolMessage task = tasks.next();
            if (message.equals(task)) {
                duplicated = true;
            }
        }
        return duplicated;
    }

    /**
     * True lets the data through. With sessions present, packets under 8 bytes are rejected, and
     * so are payloads larger than the session's count. Example: count 250 passes a 258-byte packet
     * and rejects a 259-byte one.
     */
    public final boolean checkLength(byte[] bytes) {
        ConcurrentHashMap<String, SyncSettings> sessions = store.getSessions();
        if (null == sessions) return true;
        if (bytes.length < 8) return false;
        String taskId = CacheFiles.fileNameFor(bytes[2]);
        SyncSettings params = sessions.get(taskId);
        if (null != params) {
            return bytes.length - 8 <= params.getCount();
        }
        return true;
    }

    /**
     * The head's command type is the key of its 34 s timeout from scheduleTimeoutMessage, so this
     * removes that timeout.
     */
    public final void cancelFirst() {
        Iterator<ProtocolMessage> tasks = store.getListeners().iterator();
        if (tasks.hasNext()) {
            ProtocolMessage task = tasks.next();
            cancelMessages(task.getCommandType());
        }
    }

    /**
     * Subtype 4 requests size bytes from the task's current byte offset. If the session's enabled
     * flag is set, the packet is rebuilt with the response flag turned off.
     */
    public final void sendChunk(ProtocolMessage message, int size) {
        if (busy) {
            processNext();
            return;
        }
        byte[] arr = encodeRecord(message.getResultCode(), message.getFlags(), size, message.getCommandType(), message.getLength());
        DriveService packet = FrameEncoder.wrapFrame(arr, 44, 4);
        String taskId = CacheFiles.fileNameFor(message.getResultCode());
        if (store.getSessions().get(taskId) != null) {
            SyncSettings settings = store.getSessions().get(taskId);
            if (settings != null && settings.isEnabled()) {
                DriveService.Builder builder = new DriveService.Builder();
                builder.withResponseFlag(false);
                packet = builder.applyTo(packet);
            }
        }
        sendPacket(packet);
    }

    /**
     * Keyed by the task id built from the command type, not from the task's result code.
     */
    public final void resetCounter(int index) {
        store.getPending().put(CacheFiles.fileNameFor(index), new CursorState());
    }

    /**
     * Does nothing if no cursor is registered. Otherwise it stores the resume offset, and in
     * strict mode also resets lastIndex to -1.
     */
    public final void updateCounter(int uniqueId, int index, boolean strict, String taskId) {
        CursorState pair = store.getPending().get(taskId);
        if (pair == null) return;
        pair.setOffset(index);
        if (strict) pair.setLastIndex(-1);
        store.getPending().put(taskId, pair);
    }

    /**
     * Created lazily under LOCK with the application context, so every caller shares one queue and
     * one handler thread.
     */
    public static TransferService getInstance() {
        synchronized (LOCK) {
            if (null == TransferService.INSTANCE) {
                TransferService.INSTANCE = new TransferService(ApplicationMC.getAppContext());
            }
            return TransferService.INSTANCE;
        }
    }

    public final static Object LOCK = new Object();
}
