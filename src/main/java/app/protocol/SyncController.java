/*
 * Runs a one-at-a-time sync over a queue of ids. start fills pendingIds with the ids that pass the
 * device capability check, then syncNext asks DataStore to schedule the first one; queryRange
 * turns a time range into a RecordHeader, which is queued and sent to TransferScheduler with
 * eventListener. Each returned file is read, checked and saved through DataStore, and the check
 * decides whether the record is resent with a higher index or the id is dropped and the next one
 * started. Changes to pendingRecords happen only under LOCK. When the queue empties or a transfer
 * ends with any other code, both callbacks receive the result code.
 */
package app.protocol;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncController {
    public static final Object LOCK = new Object();

    /**
     * start refuses to begin a run while this is set; reset sets it back to false.
     */
    public boolean busy = false;

    public List pendingIds = new CopyOnWriteArrayList();
    public List pendingRecords = new CopyOnWriteArrayList();

    /**
     * pendingCallback is the caller's listener for the current run and is cleared before it is
     * invoked, so each run reports once; finishCallback is notified just before it.
     */
    public ResultListener pendingCallback = null;
    public ResultListener finishCallback = null;

    /**
     * Receives transfer events for sent records: each delivered file path goes to
     * onCommandResponse and each completion code to handleResult, while status events are ignored.
     */
    public ResultListener2 eventListener = new ResultListener2() {
        @Override
        public void onStatus(int code, String path) {
        }

        @Override
        public void onRecord(int code, String path, String storedPath) {
            onCommandResponse(path);
        }

        @Override
        public void onComplete(int code, String path) {
            handleResult(code);
        }
    };

    public static abstract class Holder {
        public static final SyncController INSTANCE = new SyncController();

        public static SyncController getInstance() {
            return INSTANCE;
        }
    }

    public static SyncController getInstance() {
        return Holder.getInstance();
    }

    public SyncController() {
    }

    /**
     * Returns the head of the queue without removing it, or -1 when the queue is empty; syncNext
     * treats -1 as the end of the run.
     */
    public final int firstPendingId() {
        if (pendingIds.size() <= 0) {
            return -1;
        } else {
            return ((Integer) pendingIds.get(0)).intValue();
        }
    }

    public RecordHeader firstPendingRecord() {
        synchronized (LOCK) {
            if (!pendingRecords.isEmpty()) {
                return (RecordHeader) pendingRecords.get(0);
            }
        }
        return null;
    }

    /**
     * Keys of MessageTypeMap.getTypes() are ids and values are types; an id is added when its type
     * passes hasCapability, in the map's iteration order.
     */
    public final void loadPendingIds() {
        Map types = MessageTypeMap.getTypes();
        Iterator it = types.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            int sourceType = ((Integer) entry.getValue()).intValue();
            if (com.mc.xiaomi1.bluetooth.BleConnectionManager.getInstance().getTimedMode().getFeatures().hasCapability(sourceType)) {
                pendingIds.add((Integer) entry.getKey());
            }
        }
    }

    /**
     * Used when the batch's retry count is not -1: each pending value is kept only if the type
     * that MessageTypeMap.lookupType gives for it passes the capability check.
     */
    public final void filterIds(CommandBatch session) {
        Iterator it = session.getPending().iterator();
        while (it.hasNext()) {
            int value = ((ValueHolder) it.next()).getValue();
            int sourceType = MessageTypeMap.lookupType(value);
            if (com.mc.xiaomi1.bluetooth.BleConnectionManager.getInstance().getTimedMode().getFeatures().hasCapability(sourceType)) {
                pendingIds.add(Integer.valueOf(value));
            }
        }
    }

    /**
     * On an empty queue it resets state and, if a run is active, notifies finishCallback and then
     * the saved callback with 0. pendingCallback is cleared first, so a second call at the end
     * does not report again. Otherwise it requests the first id.
     */
    public void syncNext() {
        int id = firstPendingId();
        if (id == -1) {
            reset();
            ResultListener callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                notifyCallback(0, finishCallback);
                callback.onResult(0, null);
                return;
            }
            return;
        }
        requestDetails(id);
    }

    public final void addRecord(RecordHeader record) {
        synchronized (LOCK) {
            pendingRecords.add(record);
        }
        sendRecord(record);
    }

    /**
     * Returns the last item's width when that is non-zero, else its offsetX, and 0 when the state,
     * its items or that item is null. An empty item list would make get(-1) throw, so callers pass
     * only states that passed isInvalid.
     */
    public final int lastSequence(SessionState state) {
        int width = 0;
        DeviceInfo info;
        if (state == null || state.getItems() == null) {
            return 0;
        }
        info = (DeviceInfo) state.getItems().get(state.getItems().size() - 1);
        if (info == null) {
            return 0;
        }
        width = info.getWidth();
        return width == 0 ? info.getOffsetX() : width;
    }

    /**
     * Drops the current id and clears all pending records, because the records belong to the id
     * being synced.
     */
    public void removeFirstPending() {
        if (pendingIds.isEmpty()) {
            return;
        }
        pendingIds.remove(0);
        synchronized (LOCK) {
            if (!pendingRecords.isEmpty()) {
                pendingRecords.clear();
            }
        }
    }

    public final void notifyCallback(int code, ResultListener callback) {
        if (callback != null) {
            callback.onResult(code, null);
        }
    }

    public final void reset() {
        busy = false;
        synchronized (LOCK) {
            pendingIds.clear();
            pendingRecords.clear();
        }
    }

    /**
     * Any other code, including 0, ends the run: finishCallback and then the saved callback
     * receive it.
     */
    public void handleResult(int code) {
        // This code moves on to the next pending id instead of failing
        if (code == 144001) {
            removeFirstPending();
            syncNext();
            return;
        }
        ResultListener callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            notifyCallback(code, finishCallback);
            callback.onResult(code, "");
        }
    }

    /**
     * A result is invalid when it is null, when its status is -1, or when it has no items.
     */
    public final boolean isInvalid(SessionState result) {
        if (result == null) {
            return true;
        }
        return result.getStatus() == -1 || result.getItems() == null || result.getItems().size() <= 0;
    }

    public final void process(SessionState result) {
        if (isInvalid(result)) {
            handleVerify(true, result);
            return;
        }
        verifyRemote(result);
    }

    /**
     * true means the current id is finished: if the state's status is a pending id, the head of
     * the queue is removed and the next id is started, and otherwise nothing happens. false means
     * more data is expected: the first pending record's index is moved past the last received
     * sequence and the record is sent again.
     */
    public void handleVerify(boolean valid, SessionState state) {
        if (valid) {
            if (pendingIds.contains(Integer.valueOf(state.getStatus()))) {
                removeFirstPending();
                syncNext();
                return;
            }
            return;
        }
        updateSequence(state);
        RecordHeader r = firstPendingRecord();
        sendRecord(r);

    }

    /**
     * A file that cannot be read leaves the queue unchanged, so syncNext requests the same first
     * id again.
     */
    public void onCommandResponse(String filePath) {
        SessionState result = DataStore.getInstance().findCheck(filePath);
        if (result == null) {
            syncNext();
            return;
        }
        process(result);
    }

    /**
     * When the save returns code 0, the stored sequence is raised and isCompatible against the
     * first pending record decides true or false. A failed save counts as true, so the id is
     * dropped.
     */
    public final void verifyRemote(SessionState state) {
        DataStore.getInstance().saveCheck(state, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                if (code == 0) {
                    syncTimestamp(state);
                    boolean valid = DataStore.getInstance().isCompatible(state, firstPendingRecord());
                    handleVerify(valid, state);
                    return;
                }
                handleVerify(true, state);
            }
        });
    }

    public final void requestDetails(int id) {
        DataStore.getInstance().clearRange(id, new ActionCallback() {
        });
    }

    /**
     * Saves the last item's width for the state's status only when it is non-zero and larger than
     * what loadSequence returns, so the saved value never decreases.
     */
    public void syncTimestamp(SessionState state) {
        if (state != null && state.getItems() != null && !state.getItems().isEmpty() && ((DeviceInfo) state.getItems().get(state.getItems().size() - 1)).getWidth() != 0 && ((DeviceInfo) state.getItems().get(state.getItems().size() - 1)).getWidth() > SequenceStore.loadSequence(state.getStatus(), 10001)) {
            SequenceStore.saveSequence(state.getStatus(), ((DeviceInfo) state.getItems().get(state.getItems().size() - 1)).getWidth(), 10001);
        }
    }

    /**
     * Null records and records with status -1 are skipped. Otherwise the Descriptor carries the
     * record's length and timestamp as its two ranges and its status as the code, and results come
     * back through eventListener.
     */
    public final void sendRecord(RecordHeader record) {
        if (record != null && record.getStatus() != -1) {
            int[] ranges = {record.getLength(), record.getTimestamp()};
            Descriptor task = new Descriptor();
            task.setLabel("sequence_data");
            task.setLevel(22);
            task.setConfig(null);
            task.setEnabled(false);
            task.setRanges(ranges);
            task.setCode(record.getStatus());
            TransferScheduler.getInstance().enqueue(task, eventListener);
        }
    }

    /**
     * Pending state is cleared before the null-session check. A retry count of -1 takes every
     * supported type, and any other value filters the batch's pending values. If nothing is left,
     * both callbacks fire with 0 at once and neither is stored.
     */
    public void start(CommandBatch session, ResultListener callback2, ResultListener callback) {
        if (callback2 == null || busy) {
            return;
        }
        synchronized (LOCK) {
            pendingIds.clear();
            pendingRecords.clear();
        }
        if (session == null) {
            return;
        }
        int action = session.getRetryCount();
        MessageTypeMap.resetPpgType();
        if (action == -1) {
            loadPendingIds();
        } else {
            filterIds(session);
        }
        if (pendingIds.size() == 0) {
            notifyCallback(0, callback);
            callback2.onResult(0, null);
            return;
        }
        pendingCallback = callback2;
        finishCallback = callback;
        syncNext();
    }

    /**
     * Milliseconds are truncated to whole seconds, so 1,500,999 becomes 1500. A reversed range
     * drops the current id and moves on, and a null header from findRecord stops here with nothing
     * queued.
     */
    public void queryRange(int res, long begin, long end) {
        int si = (int) (begin / 1000);
        int ei = (int) (end / 1000);
        if (begin > end) {
            removeFirstPending();
            syncNext();
            return;
        }
        RecordHeader h = DataStore.getInstance().findRecord(res, si, ei);
        if (h == null) {
            return;
        }
        addRecord(h);
    }

    /**
     * Sets the first pending record's index to lastSequence + 1, so a last width of 40 gives 41;
     * with no pending record nothing changes.
     */
    public final void updateSequence(SessionState record) {
        int count = lastSequence(record);
        synchronized (LOCK) {
            if (!pendingRecords.isEmpty()) {
                RecordHeader r = (RecordHeader) pendingRecords.get(0);
                count++;
                r.setIndex(count);
            }
        }
    }
}
