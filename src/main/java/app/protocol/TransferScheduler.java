/*
 * Queues requests to a BLE-connected device and drives them through category 44 frames, serving
 * the head request of pendingQueue. enqueue builds a ProtocolMessage and orders it by its
 * response-handler value. processNext starts the head, choosing a start, connect, read or ack
 * frame by command type. State kept per id in activeRequests, transferStates and ackStates feeds
 * onChunkAck, which requests further chunks and posts retry and re-ack messages to a private
 * HandlerThread. The busy flag marks that a new request jumped to the head, which makes the next
 * send defer to processNext.
 */
package app.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferScheduler {
    public static final String TAG;
    public static volatile TransferScheduler instance;
    public static final Object LOCK;
    /**
     * Requests with a live transfer, keyed by the result code that startRequest assigns.
     */
    public ConcurrentHashMap activeRequests;
    /**
     * Waiting requests, highest response-handler value first; index 0 is the one being served.
     */
    public CopyOnWriteArrayList pendingQueue;
    /**
     * CursorState per command or id; createAckState replaces it and updateAck advances it.
     */
    public ConcurrentHashMap ackStates;
    public TlvParser3 statsTracker;
    /**
     * Set only when insertSorted puts a request at the head; processNext clears it.
     */
    public boolean busy;
    /**
     * SyncSettings per id, holding the limit, window, count and interval that onChunkAck reads.
     */
    public ConcurrentHashMap transferStates;
    public final Context context;
    public final HandlerThread handlerThread;
    public final MessageHandler handler;
    public final Registry configStore;

    public class MessageHandler extends Handler
    {
        public MessageHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            // arg1 selects the kind of scheduled event, what carries the command id
            switch (message.arg1)
            {
                // Re-ack event from scheduleDelayed: arg2 carries the chunk index, and the ack is
                // treated as complete.
                case 128240:
                    int what = message.what;
                    int arg2 = message.arg2;
                    onChunkAck(what, arg2, true);
                    break;
                // Retry timeout from scheduleRetry. notifyError has to run before cancelRequest,
                // because cancelRequest drops the activeRequests entry that notifyError reads.
                // cancelScheduled then removes any other pending messages whose what is this id.
                case 564990:
                    what = message.what;
                    handleTimeout((ProtocolMessage) getActiveRequests(TransferScheduler.this).get(what));
                    notifyError(what, 30003);
                    cancelRequest((ProtocolMessage) getActiveRequests(TransferScheduler.this).get(what));
                    cancelScheduled(what);
                    break;
                // Failure timer from scheduleTimeout; here what is a command type, not a result
                // code.
                case 680134:
                    what = message.what;
                    failRequest(what);
                    break;
                // Starts the head request only while the busy flag is still set.
                case 769441:
                    if (isBusy(TransferScheduler.this)) {
                        processNext();
                        break;
                    }
                    else break;
            }
        }
    }

    /**
     * A swallowed JSONException returns whatever keys were added before it; data goes out
     * hex-encoded under crc.
     */
    public static String buildFailureJson(int errorCode, int maxTransferUnit, int fileSize, byte[] data)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("errorCode", errorCode);
            json.put("maxTransferUnit", maxTransferUnit);
            json.put("fileSize", fileSize);
            json.put("crc", HexCodec.bytesToHex(data));
        }
        catch (JSONException e) {}
        return json.toString();
    }

    /**
     * Same pattern as buildFailureJson, with values hex-encoded under value.
     */
    public static String buildIndexJson(int errorCode, int index, byte[] values)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("errorCode", errorCode);
            json.put("index", index);
            json.put("value", HexCodec.bytesToHex(values));
        }
        catch (JSONException e) {}
        return json.toString();
    }

    /**
     * Static accessors that let MessageHandler read the outer instance's fields.
     */
    public static ConcurrentHashMap getActiveRequests(TransferScheduler scheduler)
    {
        return scheduler.activeRequests;
    }

    public static boolean isBusy(TransferScheduler scheduler)
    {
        return scheduler.busy;
    }

    static
    {
        // TAG also names the handler thread.
        TAG = "p";
        LOCK = new Object();
    }

    public TransferScheduler(Context context)
    {
        this.activeRequests = new ConcurrentHashMap(20);
        this.pendingQueue = new CopyOnWriteArrayList();
        this.ackStates = new ConcurrentHashMap(20);
        this.statsTracker = new TlvParser3();
        this.busy = false;
        this.transferStates = new ConcurrentHashMap(20);
        this.context = context;
        // The thread must be started before getLooper, which waits for its looper; every scheduled
        // event then runs on that thread.
        this.handlerThread = new HandlerThread(TransferScheduler.TAG);
        this.handlerThread.start();
        this.handler = new MessageHandler(this.handlerThread.getLooper());
        this.configStore = Registry.getInstance();
    }

    public static TransferScheduler getInstance()
    {
        // Creation happens under LOCK, so concurrent first calls share one instance bound to the
        // application context.
        synchronized (TransferScheduler.LOCK) {
            if (TransferScheduler.instance == null) {
                TransferScheduler.instance = new TransferScheduler(ApplicationMC.getAppContext());
            }
            return TransferScheduler.instance;
        }
    }

    /**
     * The payload is a chain of tag, length and value triples in hex. Tag 1 holds the UTF-8 id and
     * is left out for an empty id, and tag 2 holds the command in one byte. Tags 5 and 6 each
     * carry a bound with length 4, and are sent only when neither bound is -1. Example: id "ab"
     * with command 3 and no range gives 01 02 6162 02 01 03.
     */
    public final void sendConnectPacket(String id, int command, int rangeMin, int rangeMax)
    {
        StringBuilder stringBuilder = new StringBuilder(16);
        String s;
        int num;
        if (!TextUtils.isEmpty(id)) {
            s = HexCodec.utf8ToHex(id);
            num = s.length()/ 2;
            stringBuilder.append(HexCodec.byteToHex(1) + HexCodec.byteToHex(num) + s);
        }
        stringBuilder.append(HexCodec.byteToHex(2) + HexCodec.byteToHex(1) + HexCodec.byteToHex(command));
        if (rangeMin != -1 && rangeMax != -1) {
            stringBuilder.append(HexCodec.byteToHex(5));
            stringBuilder.append(HexCodec.byteToHex(4));
            stringBuilder.append(HexCodec.lowWordToHex(rangeMin));
            stringBuilder.append(HexCodec.byteToHex(6));
            stringBuilder.append(HexCodec.byteToHex(4));
            stringBuilder.append(HexCodec.lowWordToHex(rangeMax));
        }
        FrameCodec2 packet2 = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getPacket());
        packet2.setCategory(44);
        packet2.setSubtype(1);
        packet2.setPayload(HexCodec.hexToBytes(stringBuilder.toString()));
        packet2.setBodyInt(HexCodec.hexToBytes(stringBuilder.toString()).length);
        // A fresh ack state is in place before the frame goes out, and the 34-second failure timer
        // starts after the send.
        createAckState(command);
        BleConnectionManager.getInstance().getTimedMode().sendPacket(packet2);
        scheduleTimeout(command);
    }

    /**
     * While busy, this chunk request is not sent, and processNext starts the new head request
     * instead. Otherwise a subtype 4 frame goes out, with tag 1 the id, tag 2 the 4-byte offset
     * and tag 3 the 4-byte length.
     */
    public final void sendDataPacket(int id, int offset, int length)
    {
        if (busy) processNext();
        else
        {
            String s = HexCodec.byteToHex(1) + HexCodec.byteToHex(1) + HexCodec.byteToHex(id) + HexCodec.byteToHex(2) + HexCodec.byteToHex(4) + HexCodec.lowWordToHex(offset) + HexCodec.byteToHex(3) + HexCodec.byteToHex(4) + HexCodec.lowWordToHex(length);
            FrameCodec2 packet = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getPacket());
            packet.setCategory(44);
            packet.setSubtype(4);
            packet.setPayload(HexCodec.hexToBytes(s));
            packet.setBodyInt(HexCodec.hexToBytes(s).length);
            // The cursor is reset only for ids that have transfer settings.
            if (transferStates.get(id) != null) {
                ackStates.put(id, new CursorState());
            }
            BleConnectionManager.getInstance().getTimedMode().sendPacket(packet);
            scheduleHeartbeat();
        }
    }

    /**
     * Subtype 3 frame with the id under tag 1 and tags 2 to 5 present but empty (length 0).
     */
    public final void sendCancelPacket(int id)
    {
        if (busy) processNext();
        else
        {
            String s = HexCodec.byteToHex(1) + HexCodec.byteToHex(1) + HexCodec.byteToHex(id) + HexCodec.byteToHex(2) + HexCodec.byteToHex(0) + HexCodec.byteToHex(3) + HexCodec.byteToHex(0) + HexCodec.byteToHex(4) + HexCodec.byteToHex(0) + HexCodec.byteToHex(5) + HexCodec.byteToHex(0);
            FrameCodec2 packet = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getPacket());
            packet.setCategory(44);
            packet.setSubtype(3);
            packet.setPayload(HexCodec.hexToBytes(s));
            packet.setBodyInt(HexCodec.hexToBytes(s).length);
            BleConnectionManager.getInstance().getTimedMode().sendPacket(packet);
            scheduleHeartbeat();
        }
    }

    /**
     * Ids with no ack state are ignored; a complete ack sets the cursor's last index to -1.
     */
    public final void updateAck(int command, int ackValue, boolean complete)
    {
        CursorState ackState = (CursorState) ackStates.get(command);
        if (ackState == null) return;
        ackState.setOffset(ackValue);
        if (complete) ackState.setLastIndex(-1);
        ackStates.put(command, ackState);
    }

    /**
     * Clears the lock flag before handing the settings to EventDispatcher, which bypasses
     * pendingQueue.
     */
    public final void sendTaskRequest(DeviceSettings settings, ResultListener2 listener)
    {
        settings.setLocked(false);
        EventDispatcher.getInstance().request(settings, wrapCallback(listener));
    }

    /**
     * When FeatureFlags reports availability or support, the descriptor becomes DeviceSettings for
     * EventDispatcher; otherwise it becomes a queued ProtocolMessage.
     */
    public void enqueue(Descriptor meta, ResultListener2 listener)
    {
        String id = meta.getLabel();
        int command = meta.getLevel();
        boolean failFast = meta.isEnabled();
        int[] values = meta.getRanges();

        if (FeatureFlags.isAvailable() || FeatureFlags.isSupported())
        {
            DeviceSettings st = new DeviceSettings();
            st.setUnit(id);
            st.setOffset(command);
            st.setFlagged(failFast);
            st.setValues(values);
            st.setMinimum(meta.getCode());
            sendTaskRequest(st, listener);
            return;
        }

        ProtocolMessage r = new ProtocolMessage();
        r.setText(id);
        r.setCommandType(command);
        // meta.isEnabled becomes the cancelled flag, which checkAndEnqueue answers with status
        // frames instead of queueing.
        r.setCancelled(failFast);
        r.setCallback(wrapCallback(listener));
        r.setResponseHandler(Priority.DEFAULT);
        int rangeMin = -1;
        int rangeMax = -1;
        // Only a two-element array is a range. Its bounds are stored in delay and lastError so
        // that processNext can pass them back to sendConnectPacket.
        if (values != null && values.length == 2)
        {
            rangeMin = values[0];
            rangeMax = values[1];
            r.setDelay(rangeMin);
            r.setLastError(rangeMax);
        }

        long now = System.currentTimeMillis();

        // With requests already waiting, the new one is ordered by value. A false result
        // (duplicate, cancelled, or nothing to insert after) sends it directly through enqueueNow
        // instead.
        if (pendingQueue.size() > 0)
        {
            if (checkAndEnqueue(r, now))
            {
                dispatchIfOnly();
            }
            else
            {
                enqueueNow(r, now);
            }
            return;
        }

        // An empty queue means nothing is being served, so the request is stamped and queued, and
        // its connect frame is sent at once.
        r.setElapsedMs(now);
        r.setTimestamp(now);
        if (!containsRequest(r))
        {
            pendingQueue.add(r);
        }
        sendConnectPacket(id, command, rangeMin, rangeMax);
    }

    /**
     * Only closes the request's output stream, and only when a request is given.
     */
    public final void finishRequest(ProtocolMessage params, int errorCode)
    {
        if (params != null) StreamUtil.close(params.getOutputStream());
    }

    /**
     * Advances the queue by dropping the head, except for 30003: on that timeout path
     * MessageHandler removes the matching request itself through cancelRequest.
     */
    public final void removeAndFinish(ProtocolMessage params, int errorCode)
    {
        finishRequest(params, errorCode);
        if (pendingQueue.size() > 0 && errorCode != 30003)
        {
            pendingQueue.remove(0);
            processNext();
        }
    }

    public void handleTimeout(ProtocolMessage params)
    {
        removeAndFinish(params, 30003);
    }

    /**
     * Subtype 7 frame echoing the request. Tag 1 is the text, 2 the command type, 3 the result
     * code and 4 the index in 4 bytes. Tags 8 to 11 carry source, sender, receiver and route, and
     * tag 13 the one-byte status; checkAndEnqueue sends statuses 3 and 4.
     */
    public final void sendStatusPacket(ProtocolMessage params, int statusCode)
    {
        StringBuilder stringBuilder = new StringBuilder(16);
        String s = HexCodec.utf8ToHex(params.getText());
        int length = s.length() / 2;
        stringBuilder.append(HexCodec.byteToHex(1) + HexCodec.byteToHex(length) + s);
        stringBuilder.append(HexCodec.byteToHex(2) + HexCodec.byteToHex(1) + HexCodec.byteToHex(params.getCommandType()));
        stringBuilder.append(HexCodec.byteToHex(3) + HexCodec.byteToHex(1) + HexCodec.byteToHex(params.getResultCode()));
        stringBuilder.append(HexCodec.byteToHex(4) + HexCodec.byteToHex(4) + HexCodec.lowWordToHex(params.getIndex()));
        String s2 = HexCodec.utf8ToHex(params.getSource());
        stringBuilder.append(HexCodec.byteToHex(8) + HexCodec.byteToHex(s2.length() / 2) + s2);
        String s3 = HexCodec.utf8ToHex(params.getSender());
        stringBuilder.append(HexCodec.byteToHex(9) + HexCodec.byteToHex(s3.length() / 2) + s3);
        String s4 = HexCodec.utf8ToHex(params.getReceiver());
        stringBuilder.append(HexCodec.byteToHex(10) + HexCodec.byteToHex(s4.length() / 2) + s4);
        String s5 = HexCodec.utf8ToHex(params.getRoute());
        stringBuilder.append(HexCodec.byteToHex(11) + HexCodec.byteToHex(s5.length() / 2) + s5);
        stringBuilder.append(HexCodec.byteToHex(13) + HexCodec.byteToHex(1) + HexCodec.byteToHex(statusCode));

        FrameCodec2 packet2 = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getPacket());
        packet2.setCategory(44);
        packet2.setSubtype(7);
        packet2.setPayload(HexCodec.hexToBytes(stringBuilder.toString()));
        packet2.setBodyInt(HexCodec.hexToBytes(stringBuilder.toString()).length);
        BleConnectionManager.getInstance().getTimedMode().sendPacket(packet2);
    }

    /**
     * Removes at most one queued entry: the first with the same command type whose text matches or
     * is empty. It then starts the next head and drops the result-code entries from activeRequests
     * and transferStates. A null request does nothing.
     */
    public void cancelRequest(ProtocolMessage request)
    {
        if (request == null) return;
        for (int i = 0; i < pendingQueue.size(); i++)
        {
            ProtocolMessage r = (ProtocolMessage) pendingQueue.get(i);
            if (!(TextUtils.equals(r.getText(), request.getText()) || TextUtils.isEmpty(r.getText()))) continue;
            if (r.getCommandType() != request.getCommandType()) continue;
            pendingQueue.remove(r);
            processNext();
            break;
        }
        if (activeRequests.get(request.getResultCode()) != null)
        {
            activeRequests.remove(request.getResultCode());
        }
        if (transferStates.get(request.getResultCode()) != null)
        {
            transferStates.remove(request.getResultCode());
        }
    }

    /**
     * After 34 s the handler runs failRequest for this command, unless cancelScheduled has removed
     * the message first.
     */
    public final void scheduleTimeout(int command)
    {
        Message msg = Message.obtain();
        msg.arg1 = 680134;
        msg.what = command;
        handler.sendMessageDelayed(msg, 34000L);
    }

    /**
     * A zero delay posts nothing; otherwise onChunkAck runs for command after delaySeconds, with
     * arg2 as the chunk index.
     */
    public final void scheduleDelayed(int command, int arg2, int delaySeconds)
    {
        if (handler == null || delaySeconds == 0) return;
        Message msg = Message.obtain();
        msg.what = command;
        msg.arg1 = 128240;
        msg.arg2 = arg2;
        handler.sendMessageDelayed(msg, delaySeconds * 1000);
    }

    /**
     * Command type 0 is ignored. The id becomes the result code and the key in activeRequests; a
     * valid request gets ack status 1 and an invalid one a cancel frame.
     */
    public final void startRequest(int id, ProtocolMessage params)
    {
        if (params.getCommandType() == 0) return;
        params.setResultCode(id);
        activeRequests.put(params.getResultCode(), params);
        if (params.isValid()) sendAckPacket(params.getResultCode(), 1);
        else sendCancelPacket(params.getResultCode());
    }

    /**
     * Matches with ProtocolMessage.equals; the iterator walks a snapshot, so concurrent changes
     * don't disturb it.
     */
    public final boolean containsRequest(ProtocolMessage request)
    {
        boolean exists = false;
        Iterator<ProtocolMessage> it = pendingQueue.iterator();
        while (it.hasNext()) {
            if (request.equals(it.next())) exists = true;
        }
        return exists;
    }

    /**
     * A queued entry is stale when its timestamp is over 24 hours old or its elapsed mark over one
     * hour old, with 0 meaning unset. Stale entries found during the scan are removed.
     */
    public final boolean checkAndEnqueue(ProtocolMessage request, long now)
    {
        ProtocolMessage existing = null;
        boolean duplicate = false;
        for (int i = 0; i < pendingQueue.size(); i++) {
            existing = (ProtocolMessage) pendingQueue.get(i);
            if ((existing.getTimestamp() != 0L && now - existing.getTimestamp() > 24L * 60 * 60 * 1000L) ||
                    (existing.getElapsedMs() != 0L && now - existing.getElapsedMs() > 60L * 60 * 1000L)) {
                pendingQueue.remove(existing);
                continue;
            }
            // A cancelled request matching a queued one removes that entry and replies status 3,
            // while a plain duplicate is just refused.
            if (existing.equals(request)) {
                if (request.isCancelled()) {
                    sendStatusPacket(request, 3);
                    pendingQueue.remove(existing);
                    return false;
                }
                duplicate = true;
            }
        }
        if (duplicate) {
            return false;
        }
        // A cancelled request with no queued match gets status 4 and is not queued.
        if (request.isCancelled()) {
            sendStatusPacket(request, 4);
            return false;
        }
        // Only a new, non-cancelled request is stamped and ordered.
        request.setTimestamp(now);
        return insertSorted(request);
    }

    /**
     * Replaces any previous cursor for this command.
     */
    public final void createAckState(int command)
    {
        CursorState ack = new CursorState();
        ackStates.put(command, ack);
    }

    /**
     * An index past the end appends instead of throwing.
     */
    public final void insertRequest(int index, ProtocolMessage request)
    {
        if (index > pendingQueue.size()) {
            pendingQueue.add(request);
            return;
        }
        pendingQueue.add(index, request);
    }

    /**
     * Adapts a ResultListener2 to DeviceEventListener: open maps to onStatus, message to onRecord,
     * error to onComplete, and close to nothing. A null callback turns all four into no-ops.
     * Exceptions from onRecord, and IllegalArgumentException from onComplete, do not reach the
     * caller.
     */
    public final DeviceEventListener wrapCallback(final ResultListener2 callback)
    {
        return new DeviceEventListener()
        {
            @Override
            public void onOpen(int code, String unit)
            {
                if (callback != null) {
                    callback.onStatus(code, unit);
                }
            }
            @Override
            public void onMessage(int code, String unit, String payload)
            {
                if (callback != null)
                    try
                    {
                        callback.onRecord(code, unit, payload);
                    }
                    catch (Exception ignored) {}
            }
            @Override
            public void onError(int code, String unit)
            {
                if (callback == null) return;
                try
                {
                    callback.onComplete(code, unit);
                }
                catch (IllegalArgumentException ignored) {}
            }
            @Override
            public void onClose(int code, String unit) {}
        };
    }

    /**
     * Handler messages are matched by what, so this removes every pending message posted with code
     * as its what, including scheduleTimeout, scheduleDelayed and scheduleRetry entries for a
     * command.
     */
    public void cancelScheduled(int code)
    {
        if (handler != null && handler.hasMessages(code))
        {
            handler.removeMessages(code);
        }
    }

    /**
     * Keeps pendingQueue ordered by response-handler value, highest first, with a new request
     * placed after entries of equal value. It walks from the tail: a value not above the tail's is
     * appended; otherwise the request goes after the first entry, moving toward the head, whose
     * value is at least as high. Example: values 5, 3, 1 with a new 3 give 5, 3, 3, 1, while a new
     * 7 reaches index 0, goes to the head and sets busy. An empty queue returns false.
     */
    public final boolean insertSorted(ProtocolMessage request)
    {
        ProtocolMessage current = null;
        for (int i = pendingQueue.size() - 1; i >= 0; i--) {
            try {
                current = (ProtocolMessage) pendingQueue.get(i);
            } catch (ArrayIndexOutOfBoundsException ignored) {}
            if (i == pendingQueue.size() - 1 && request.getResponseHandler().getValue() <= current.getResponseHandler().getValue()) {
                pendingQueue.add(request);
                return true;
            }
            if (request.getResponseHandler().getValue() <= current.getResponseHandler().getValue()) {
                insertRequest(i + 1, request);
                return true;
            }
            if (i == 0 && request.getResponseHandler().getValue() > current.getResponseHandler().getValue()) {
                busy = true;
                pendingQueue.add(0, request);
                return true;
            }
        }
        return false;
    }

    /**
     * Needs both the active request and its transfer settings. The acked chunk index becomes the
     * flags cursor, and remaining is the index minus it. When at least getLimit bytes remain, a
     * full chunk of getLimit bytes is requested. Otherwise the tail is requested, with offset set
     * to ceiling(remaining/count) - 1: 40 remaining with count 20 gives 1, and 45 gives 2.
     */
    public void onChunkAck(int id, int chunkIndex, boolean complete)
    {
        ProtocolMessage params = (ProtocolMessage) activeRequests.get(id);
        if (params == null) return;
        SyncSettings state = (SyncSettings) transferStates.get(id);
        if (state == null) return;
        params.setFlags(chunkIndex);
        params.setSize(0);
        updateAck(id, chunkIndex, !complete);
        if (state.getLimit() <= params.getIndex() - params.getFlags()) {
            params.setPriority(state.getLimit());
            params.setOffset(state.getWindow());
            params.setBuffer(ByteBuffer.allocate(state.getLimit()));
            sendDataPacket(id, params.getFlags(), state.getLimit());
        } else {
            int remaining = params.getIndex() - params.getFlags();
            // A zero count would divide by zero below, so the tail is not requested.
            if (state.getCount() == 0) {
                return;
            }
            if (remaining % state.getCount() == 0) {
                params.setOffset(remaining / state.getCount() - 1);
            } else {
                params.setOffset(remaining / state.getCount());
            }
            params.setPriority(remaining);
            params.setBuffer(ByteBuffer.allocate(remaining));
            sendDataPacket(id, params.getFlags(), params.getOffset());
        }
        // An incomplete ack arms a retry timeout after interval seconds. Every ack also re-posts
        // itself as complete after a third of the interval: 30 s gives 10 s, and an interval under
        // 3 posts nothing.
        if (!complete) {
            scheduleRetry(id, state.getInterval());
        }
        scheduleDelayed(id, chunkIndex, state.getInterval() / 3);
    }

    /**
     * Joins the queue only when it is empty, but is sent either way.
     */
    public final void enqueueNow(ProtocolMessage request, long now)
    {
        request.setElapsedMs(now);
        request.setTimestamp(now);
        if (pendingQueue.size() == 0) {
            pendingQueue.add(request);
        }
        sendRequestNow(request);
    }

    /**
     * Finds the first queued request with this command type, and does nothing if the request is
     * already gone when the timer fires. Otherwise the callback gets 100001, the stream is closed,
     * and the queue head is dropped before the next request starts.
     */
    public void failRequest(int command)
    {
        ProtocolMessage params = null;
        Iterator<ProtocolMessage> it = pendingQueue.iterator();
        while (it.hasNext()) {
            ProtocolMessage r = it.next();
            if (r.getCommandType() == command) {
                params = r;
                break;
            }
        }
        if (params == null) return;
        DeviceEventListener callback = params.getCallback();
        if (callback != null) {
            callback.onError(100001, "703ffc15-8e73-4ffa-8669-13d8f2448988");
        }
        finishRequest(params, 100009);
        if (pendingQueue.size() > 0) {
            pendingQueue.remove(0);
            processNext();
        }
    }

    /**
     * Same busy diversion as the other senders; the frame itself comes from ReadCommandBuilder.
     */
    public final void sendRequestNow(ProtocolMessage request)
    {
        if (busy) processNext();
        else
        {
            FrameCodec2 packet2 = ReadCommandBuilder.buildRequest(request);
            createAckState(request.getCommandType());
            BleConnectionManager.getInstance().getTimedMode().sendPacket(packet2);
            scheduleHeartbeat();
        }
    }

    /**
     * Starts the queue only when the new request is its only entry; otherwise it waits behind the
     * earlier ones.
     */
    public final void dispatchIfOnly()
    {
        if (pendingQueue.size() == 1)
        {
            processNext();
        }
    }

    /**
     * After delay seconds the handler runs the timeout path for command: error 30003 to the
     * callback, then cancellation.
     */
    public final void scheduleRetry(int command, int delay)
    {
        if (handler == null || delay == 0) return;
        Message msg = Message.obtain();
        msg.what = command;
        msg.arg1 = 564990;
        handler.sendMessageDelayed(msg, delay * 1000);
    }

    /**
     * Posts a message with what 769441, delayed 10 seconds.
     */
    public final void scheduleHeartbeat()
    {
        Message msg = Message.obtain();
        msg.what = 769441;
        handler.sendMessageDelayed(msg, 10000L);
    }

    /**
     * Reports to the active request's callback with an empty unit; unknown ids are ignored.
     */
    public void notifyError(int id, int errorCode)
    {
        ProtocolMessage params = (ProtocolMessage) activeRequests.get(id);
        if (params != null && params.getCallback() != null) {
            params.getCallback().onError(errorCode, "");
        }
    }

    /**
     * Clears busy first, so the send methods it calls go out instead of diverting back here. The
     * head request's elapsed mark is refreshed, and its kind then picks the frame. An ack request
     * restarts by result code, command 1 sends a start frame, 10 to 13 a built read request, and
     * any other command a connect frame with its stored range.
     */
    public void processNext()
    {
        busy = false;
        if (pendingQueue.size() > 0) {
            ProtocolMessage params = (ProtocolMessage) pendingQueue.get(0);
            params.setElapsedMs(System.currentTimeMillis());
            if (params.isAck()) {
                startRequest(params.getResultCode(), params);
            } else if (params.getCommandType() == 1) {
                sendStartPacket(params.getText(), params.getCommandType());
            } else if (params.getCommandType() >= 10 && params.getCommandType() <= 13) {
                sendRequestNow(params);
            } else {
                sendConnectPacket(params.getText(), params.getCommandType(), params.getDelay(), params.getLastError());
            }
        }
    }

    /**
     * Subtype 2 frame: tag 1 carries the id and tag 2 the one-byte ack status.
     */
    public final void sendAckPacket(int id, int ackStatus)
    {
        if (busy) processNext();
        else
        {
            String s = HexCodec.byteToHex(1) + HexCodec.byteToHex(1) + HexCodec.byteToHex(id) + HexCodec.byteToHex(2) + HexCodec.byteToHex(1) + HexCodec.byteToHex(ackStatus);
            FrameCodec2 packet = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getPacket());
            packet.setCategory(44);
            packet.setSubtype(2);
            packet.setPayload(HexCodec.hexToBytes(s));
            packet.setBodyInt(HexCodec.hexToBytes(s).length);
            BleConnectionManager.getInstance().getTimedMode().sendPacket(packet);
            scheduleHeartbeat();
        }
    }

    /**
     * Like the connect frame without a range, but with no busy check and no failure timer.
     */
    public final void sendStartPacket(String id, int eventType)
    {
        String tagHex = HexCodec.utf8ToHex(id);
        int idLength = tagHex.length() / 2;
        String s = HexCodec.byteToHex(1) + HexCodec.byteToHex(idLength) + tagHex + HexCodec.byteToHex(2) + HexCodec.byteToHex(1) + HexCodec.byteToHex(eventType);
        FrameCodec2 packet = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getPacket());
        packet.setCategory(44);
        packet.setSubtype(1);
        packet.setPayload(HexCodec.hexToBytes(s));
        packet.setBodyInt(HexCodec.hexToBytes(s).length);
        createAckState(eventType);
        BleConnectionManager.getInstance().getTimedMode().sendPacket(packet);
    }
}
