/*
 * Drives a multi-stage sync by running action objects and moving on when the matching on* method
 * is called. startSync runs ScheduleTask. onRecordReceived sets the batch limit and starts
 * RangeTask2 requests, one per onStatusReceived call, until the limit or a stop condition calls
 * retryFetch, which runs ReadDeviceAction. onItemsReceived then walks the items, asking for each
 * item's chunks by offset with SetIntervalAction and broadcasting a Section once the offset
 * reaches its count. All progress lives in the mutable fields, so the calls must come in this
 * order.
 */
package app.protocol;

import android.content.Intent;
import android.os.Parcelable;

import app.action.ReadDeviceAction;
import app.action.RangeTask2;
import app.action.ScheduleTask;
import app.action.SendMessageAction;
import app.action.SetIntervalAction;
import app.capability.Capability;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.response.ItemResult;
import app.response.RangeResponse;
import app.response.SectionGroup;

import com.mc.xiaomi1.model.Category;
import com.mc.xiaomi1.model.Section;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SyncController2 {
    public final BandSyncManager context;
    public RecordInfo listener;
    public boolean running = false;
    public int batchSize = 0;
    /**
     * Upper id bound passed to RangeTask2. onRecordReceived resets it to 65535 and
     * onStatusReceived narrows it.
     */
    public int maxId = 65535;
    /**
     * Serves as the index of the next range request: it is reset to 0, incremented per status
     * reply and compared with the batch limit.
     */
    public int retryCount = 0;
    /**
     * Holds the items with non-zero ids from onItemsReceived. itemIndex points into this list, and
     * itemOffset is the chunk offset within the current item.
     */
    public final List items = new ArrayList();
    public int itemIndex = 0;
    public int itemOffset = 0;
    /**
     * One list of values per chunk received for the current item, in arrival order.
     */
    public final List pendingData = new ArrayList();

    public SyncController2(BandSyncManager manager) {
        this.context = manager;
    }

    public void setListener(RecordInfo listener) {
        this.listener = listener;
    }

    /**
     * Ends the range phase and reads the device; if the action throws, the item phase starts
     * directly from the current items list.
     */
    public final void retryFetch() {
        this.retryCount = 0;
        try {
            ReadDeviceAction action = new ReadDeviceAction(context);
            action.execute();
        } catch (Exception e) {
            nextItem();
        }
    }

    /**
     * Restarts at the first item with no offset and no buffered chunks.
     */
    public final void nextItem() {
        this.itemIndex = 0;
        this.itemOffset = 0;
        this.pendingData.clear();
        sendCurrentItem();
    }

    /**
     * Once itemIndex passes the last item, or the list is empty, the sync ends.
     */
    public final void sendCurrentItem() {
        if (this.itemIndex < this.items.size()) {
            SectionGroup.Entry item = (SectionGroup.Entry) this.items.get(this.itemIndex);
            requestItemData(item.id, item.count);
            return;
        }
        finishSync();
    }

    public final void finishSync() {
        this.itemIndex = 0;
        this.itemOffset = 0;
        this.pendingData.clear();
        this.running = false;
        sendEndNotice();
    }

    /**
     * Requests the chunk at itemOffset while it is below count. If the action throws, the whole
     * sync ends and any remaining items are skipped.
     */
    public final void requestItemData(int id, int count) {
        if (this.itemOffset < count) {
            try {
                SetIntervalAction action = new SetIntervalAction(context, id, this.itemOffset);
                action.execute();
                return;
            } catch (Exception e) {
                finishSync();
                return;
            }
        }
        sendItemResult(id, count);
    }

    public final void sendItemResult(int id, int count) {
        SectionGroup.Entry item = (SectionGroup.Entry) this.items.get(this.itemIndex);
        ArrayList<Integer> content = new ArrayList<>();
        // Chunks are only merged when every part has arrived
        if (this.pendingData.size() == count) {
            for (int i = 0; i < count; i++) {
                content.addAll((Collection) this.pendingData.get(i));
            }
        }
        // When the chunk count differs, the section is still broadcast, with empty content.
        Section section = new Section(item.id, item.title, content);
        List sections = new ArrayList();
        sections.add(section);
        Intent intent = AppUtils.newIntent("8992b0fa-6365-4a64-935e-120980408b85");
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                (Parcelable[]) AppUtils.toArray(sections, Section.class));
        AppUtils.sendBroadcast(context.getContext(), intent);
        // Moving the index here makes the next sendCurrentItem call handle the following item.
        this.itemIndex++;
        this.itemOffset = 0;
        this.pendingData.clear();
        sendCurrentItem();
    }

    public final void sendEndNotice() {
        Intent intent = AppUtils.newIntent("d288b5ef-4b71-4432-9c49-ec641bf0c788");
        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
        AppUtils.sendBroadcast(context.getContext(), intent);
    }

    public void onStatusReceived(RangeResponse response) {
        int lastId = (int) response.lastId;
        List ranges = response.categories;
        Intent intent = AppUtils.newIntent("a143a192-925c-456e-83e8-d1495fa7a2f0");
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544",
                (Parcelable[]) AppUtils.toArray(ranges, Category.class));
        AppUtils.sendBroadcast(context.getContext(), intent);
        // Without batch support, reaching maxId or getting a single range ends range requests
        // early.
        if (!context.getFeatures().supportsBatch() && (lastId == maxId || ranges.size() == 1)) {
            retryFetch();
            return;
        }
        if (ranges.size() == 2) {
            // With two ranges, the second one's id becomes the new bound; for example, ids 10 and
            // 300 make maxId 300.
            maxId = ((Category) ranges.get(1)).getId();
        }
        // Incremented before fetchNextBatch, so the next RangeTask2 uses the following index.
        retryCount++;
        fetchNextBatch();
    }

    public final void fetchNextBatch() {
        // A stopped sync resets the counter and makes no more requests.
        if (!running) {
            retryCount = 0;
            return;
        }
        int effectiveTotal = batchSize;
        // With batch support the limit is capped at 250, so a batchSize of 400 allows indices 0 to
        // 249; without it, all 400 are allowed.
        if (context.getFeatures().supportsBatch()) {
            effectiveTotal = Math.min(batchSize, 250);
        }
        if (retryCount < effectiveTotal) {
            try {
                RangeTask2 rangeTask = new RangeTask2(context, retryCount, maxId);
                rangeTask.execute();
                return;
            } catch (Exception e) {
                retryFetch();
                return;
            }
        }
        retryFetch();
    }

    /**
     * Called for each chunk received. When itemOffset reaches the item's count, requestItemData
     * switches to sendItemResult.
     */
    public void advanceItem() {
        this.itemOffset++;
        SectionGroup.Entry item = (SectionGroup.Entry) this.items.get(this.itemIndex);
        requestItemData(item.id, item.count);
    }

    public void onRecordReceived(Capability capability, int totalRecords, List dataChunks) {
        // The capability is added even when the sync is not running; only a running sync resets
        // its counters and continues.
        context.getFeatures().addRecord(capability);
        if (running) {
            batchSize = totalRecords;
            retryCount = 0;
            maxId = 65535;
            int current = 0;
            // The position defaults to 0 when there is no current feature.
            if (context.getFeatures().getCurrent() != null) {
                current = context.getFeatures().getCurrent().position;
            }
            Intent intent = AppUtils.newIntent("467fab00-5e10-43b1-9b79-f4d7e1effc94");
            intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", capability.name);
            intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", current);
            intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", capability.id);
            intent.putExtra("105b28cf-c79e-44d6-9918-172ef6517902",
                    AppUtils.bytesToString(capability.data));
            AppUtils.sendBroadcast(context.getContext(), intent);
            fetchNextBatch();
        }
    }

    public void onResultReceived(ItemResult result) {
        // Only code 100000 counts as success; the broadcast goes out either way, and the sync
        // state is left unchanged.
        boolean success = result.code == 100000;
        Intent intent = AppUtils.newIntent("c347773d-a27f-4b45-9240-37c9e31ae95e");
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", success);
        intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", result.index);
        intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", result.name);
        intent.putExtra("105b28cf-c79e-44d6-9918-172ef6517902", result.value);
        intent.putExtra("8693d05b-c988-4176-ada5-2ff2f8f8ddff", AppUtils.serialize(result.data));
        AppUtils.sendBroadcast(context.getContext(), intent);
    }

    public void onChunkReceived(int itemIndex, int totalItems, List dataChunks) {
        // The chunk is stored before the offset moves, so pendingData.size() equals count after
        // the last chunk.
        this.pendingData.add(dataChunks);
        advanceItem();
    }

    public void startSync() {
        running = true;
        try {
            ScheduleTask task = new ScheduleTask(context);
            task.execute();
        } catch (Exception e) {
            // running is cleared when the action throws, so later callbacks do not continue the
            // sync.
            running = false;
        }
    }

    public void onAckReceived(short frameSerial, String timestamp) {
        // Acts only when a listener is set and its timestamp equals the acknowledged one.
        // Exceptions from the action are swallowed.
        if (listener != null && listener.getTimestamp().equals(timestamp)) {
            try {
                SendMessageAction action = new SendMessageAction(
                        context, frameSerial, listener.getType(), listener.getName());
                action.execute();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void onItemsReceived(List chunkMetadata) {
        this.items.clear();
        Iterator iterator = chunkMetadata.iterator();
        while (iterator.hasNext()) {
            SectionGroup.Entry entry = (SectionGroup.Entry) iterator.next();
            // Entries with id 0 are skipped.
            if (entry.id != 0) {
                this.items.add(entry);
            }
        }
        // If no entries remain after filtering, the sync ends at once through sendCurrentItem.
        nextItem();
    }
}
