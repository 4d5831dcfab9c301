/*
 * Runs a device data sync as a state machine on its own handler thread. sync builds an ordered
 * queue of data-type codes the connected device supports, begin posts the first step, and advance
 * requests the head type or, once the queue is empty, resets and calls the listener with 0. Device
 * packets arrive through onDeviceEvent, are parsed as TLV and turned into reports: invalid reports
 * finish the current type, and valid ones pass a duplicate check before sendData. A 10-second
 * timeout per transfer item spends that item's retries, and the type is abandoned when none
 * remain.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncManager extends BaseDeviceManager {
  public TlvParser3 parser = new TlvParser3();
  public ResultListener callback;
  /**
   * Set by begin and cleared by reset; while it is true, begin and sync ignore new requests.
   */
  public boolean syncing = false;
  /**
   * True when the types came from the batch itself and false when every supported type was loaded;
   * handleBloodPressure branches on it.
   */
  public boolean dictionaryMode = false;
  /**
   * Ordered Integer type codes still to request; the head is the type in progress and
   * removeFirstType drops it. Copy-on-write, so the handler thread and callers can iterate it
   * while it changes.
   */
  public List pendingTypes = new CopyOnWriteArrayList();
  public final HandlerCallback handlerCallback = new HandlerCallback();
  /**
   * Counts failed matches in sendData; it wraps to 0 at 3 and is zeroed when a new sync starts or
   * a type completes.
   */
  public AtomicInteger retryCounter = new AtomicInteger(0);
  /**
   * Static, so it is shared by every instance; it guards compound reads and updates of items.
   */
  public static final Object LOCK = new Object();
  /**
   * Reports scanned by isDuplicate; cleared by reset and whenever a type is removed while items
   * exist.
   */
  public List<StatusReport> pendingOrders = new CopyOnWriteArrayList();
  public static final String THREAD_NAME = "h0";
  public final Handler handler2;
  /**
   * Transfer items; only the head is used, as the current item whose start time and retry count
   * drive the timeout loop.
   */
  public List<TransferStats> items;

  public SyncManager(Context context) {
    super(context);
    this.items = new CopyOnWriteArrayList();
    // One looper thread runs every posted step in order, so the start, timeout and advance steps
    // in HandlerCallback never overlap.
    HandlerThread thread = new HandlerThread(THREAD_NAME, 0);
    thread.start();
    Looper looper = thread.getLooper();
    this.handler2 = new Handler(looper, this.handlerCallback);
  }

  /**
   * Static accessor that lets the anonymous callback in sendData reach the counter.
   */
  public static AtomicInteger getRetryCounter(SyncManager manager) {
    return manager.retryCounter;
  }

  public static Handler getHandler(SyncManager manager) {
    return manager.handler2;
  }

  public static SyncManager getInstance() {
    return SyncManager.SingletonHolder.get2();
  }

  /**
   * Starts a run only if none is active. It stores the listener, marks syncing, drops old items
   * under LOCK and then posts the start step, so the work happens on the handler thread and not on
   * the caller's.
   */
  public void begin(ResultListener callback) {
    if (!this.syncing) {
      this.callback = callback;
      this.syncing = true;
      synchronized(LOCK) {
        this.items.clear();
      }

      this.handler2.sendEmptyMessage(0x5DDE7);
    }
  }

  /**
   * Null reports, reports with status -1 and reports without items all count as invalid; they end
   * the current type instead of being sent on.
   */
  public final boolean isInvalidResult(StatusReport result) {
    boolean b;
    if(result == null) {
      b = true;
    }
    else {
      if((result.getStatus() != -1) && result.getItems() != null && result.getItems().size() > 0) {
        b = false;
      }
      else {
        b = true;
      }
    }

    return b;
  }

  /**
   * Sends a message to the device address with a listener that ignores the reply, then queues the
   * advance step.
   */
  public void runSync() {
    super.sendMessage((int value) -> {
    }
            , this.getDeviceAddress());
    this.handler2.sendEmptyMessage(0x7AFD7);
  }

  /**
   * Invalid reports close the current type through onSyncComplete(true); other reports go through
   * isDuplicate before sendData.
   */
  public final void handleResult(StatusReport result) {
    if(this.isInvalidResult(result)) {
      this.onSyncComplete(true, result);
    }
    else {
      if(this.isDuplicate(result)) {
        return;
      }

      this.sendData(result);
    }
  }

  /**
   * On success the head type is dropped and the next one requested, but only while the report's
   * status is still among pendingTypes, so a report for another type changes nothing. On failure
   * the head item's start time is moved past the report and its retries are reset to 3 before it
   * is processed again.
   */
  public void onSyncComplete(boolean success, StatusReport result) {
    if(success) {
      if(this.pendingTypes.contains(result.getStatus())) {
        this.retryCounter.set(0);
        this.removeFirstType();
        this.advance();
      }
    }
    else {
      this.updateFirstItemTime(result);
      this.processItem(this.getCurrentItem());
    }
  }

  public final void requestData(int type) {
    SyncGateway.getInstance().requestType(type, new ActionCallback() {
    });
  }

  /**
   * When the gateway answers with code 0, the report is run through handleBloodPressure, its
   * timestamps are saved, and its match against the current item decides success. Any other code
   * counts as success, so the run moves on instead of stalling.
   */
  public final void sendData(final StatusReport report) {
    SyncGateway.getInstance().queueResult(report, new ResultCallback() {
      @Override
      public void onResult(int code, Object data) {
        if(code == 0) {
          SyncManager.this.handleBloodPressure(report);
          SyncManager.this.applyTimestamps(report);
          boolean commit = SyncGateway.getInstance().commitResult(report, SyncManager.this.getCurrentItem());
          // The counter wraps after three failed matches; for example, a counter of 2 and a failed
          // commit give 3, which sets it back to 0. The failure is still passed to onSyncComplete.
          if (!commit && SyncManager.getRetryCounter(SyncManager.this).incrementAndGet() >= 3) {
             SyncManager.getRetryCounter(SyncManager.this).set(0);
          }
          SyncManager.this.onSyncComplete(commit, report);
        } else {
          SyncManager.this.onSyncComplete(true, report);
        }
      }
    });
  }

  /**
   * Only a command of type 1 whose value parses from hex to 1 leads to a report lookup; every
   * other command is dropped.
   */
  public final void handleCommand(int type, String value, MessageQueues message) {
    if(type == 1 && IntParser.parseHex(value) == 1) {
      StatusReport report = SyncGateway.getInstance().lookupResult(message);
      if(report != null) {
        this.handleResult(report);
      }
    }
  }

  /**
   * The first two characters of the hex string are dropped before parsing. Strings of 4 characters
   * or fewer, and packets that fail to parse, are ignored.
   */
  public final void handlePacket(byte[] bytes) {
    String hex = HexCodec.bytesToHex(bytes).substring(2);
    if(!TextUtils.isEmpty(hex) && hex.length() > 4) {
      try {
        MessageQueues message = this.parser.parse(hex);
        List fields = message.getInboundView();
        // At least two fields are required even though only the first is read; its key, parsed
        // from hex, becomes the command type.
        if(fields != null && fields.size() >= 2) {
          this.handleCommand(IntParser.parseHex(((KeyValueEntry) fields.get(0)).getKeyName()), ((KeyValueEntry) fields.get(0)).getRawValue(), message);
        }
      }
      catch(ProtocolFailureException ignored) {
      }
    }
  }

  /**
   * Removes every queued step on the handler, including a pending 10-second timeout.
   */
  public final void clearMessages() {
    if (this.handler2 == null) return;
    this.handler2.removeCallbacksAndMessages(null);
  }

  /**
   * Saves progress for the report's type from its last item. Slot 10001 takes the duration when it
   * exceeds the stored value, or the end time when the duration is 0 and the end time is newer.
   * Slot 10003 takes any nonzero start time. Example: stored 500, duration 0 and end 800 save 800
   * under 10001.
   */
  public void applyTimestamps(StatusReport result) {
    if(result != null && result.getItems() != null && !result.getItems().isEmpty()) {
      TraceRecord last = (TraceRecord) result.getItems().get(result.getItems().size() - 1);
      long stored = SequenceStore.loadSequence(result.getStatus(), 10001);
      if(last.getDuration() > stored) {
        SequenceStore.saveSequence(result.getStatus(), last.getDuration(), 10001);
      }
      else if(last.getDuration() == 0L && last.getEndTime() > stored) {
        SequenceStore.saveSequence(result.getStatus(), last.getEndTime(), 10001);

      }
      if(last.getStartTime() != 0L) {
        SequenceStore.saveSequence(result.getStatus(), last.getStartTime(), 10003);
      }
    }
  }

  /**
   * Null items are ignored. When the current item has no retries left, the type is abandoned and
   * the next one requested. Otherwise a 10-second timeout is armed and the gateway's request for
   * the item is sent, so onItemDone runs unless the timeout is cleared first.
   */
  public final void processItem(TransferStats item) {
    if(item == null) {
      return;
    }

    if(!this.scheduleTimeout()) {
      this.removeFirstType();
      this.advance();
    }
    else {
      PayloadSource request = SyncGateway.getInstance().getResponse(item);
      if(request != null) {
        this.sendRequest(request, new ProgressListener2() {
          @Override
          public void onTimestamp(long value) {
          }

          @Override
          public void onSequence(int status) {
          }
        });
      }
    }

  }

  /**
   * Returns false without scheduling anything when there is no current item (-1) or its retry
   * count is 0 or below.
   */
  public final boolean scheduleTimeout() {
    if (getCurrentRetries() <= 0) return false;
    if(this.handler2 != null) {
      this.handler2.sendEmptyMessageDelayed(0xD842B, 10000L);
    }
    return true;
  }

  public final void clearDictionaryState() {
  }

  /**
   * In dictionary mode the state is always cleared; otherwise it is cleared only for
   * blood-pressure-set reports when the device lacks capability 127.
   */
  public void handleBloodPressure(StatusReport result) {
    if(this.dictionaryMode) {
      this.clearDictionaryState();
    }
    else {
      boolean supported = BleConnectionManager.getInstance().getTimedMode().getFeatures().hasCapability(127);
      if(!supported && result.getStatus() == DataType.BLOOD_PRESSURE_SET.getCode()) {
        this.clearDictionaryState();
      }
    }

  }

  /**
   * Moves the head item's start time 1000 past the report's latest time and gives it 3 retries
   * again; for example, a timestamp of 5000 becomes a start time of 6000.
   */
  public final void updateFirstItemTime(StatusReport result) {
    long timestamp = this.getTimestamp(result);
    synchronized(LOCK) {
      if(!this.items.isEmpty()) {
        this.items.get(0).setStartTime(timestamp + 0x3E8);
        this.items.get(0).setRetryCount(3);
      }
    }
  }

  @Override
  public SyncModule getProfile() {
    return SyncModule.DATA_DICTIONARY_SYNC_MODULE;
  }

  /**
   * The name is assembled from a fixed byte array every time it is requested.
   */
  @Override
  public String getDeviceName() {
    return new Object() {
      public int key;

      @Override
      public String toString() {
        key = 691544081;
        byte[] bs = {(byte) (-895958912 >>> 19), (byte) (-528139080 >>> 7), (byte) (-667493476 >>> 3),
                (byte) (1806089342 >>> 19), (byte) (399923554 >>> 6), (byte) (1572165301 >>> 18),
                (byte) (1097740390 >>> 24), (byte) (-45261777 >>> 6), (byte) (691544081 >>> 15)};
        return new String(bs);
      }
    }.toString();
  }

  /**
   * Built from a fixed byte array on each call; runSync sends to this address.
   */
  @Override
  public String getDeviceAddress() {
    return new Object() {
      public int key;

      @Override
      public String toString() {
        key = -1739306297;
        byte[] bs = {(byte) (-791607636 >>> 17), (byte) (-1736197216 >>> 7), (byte) (787819136 >>> 24),
                (byte) (-1897648999 >>> 21), (byte) (-664161575 >>> 22), (byte) (2002274771 >>> 2),
                (byte) (723395370 >>> 19), (byte) (-1216026415 >>> 1), (byte) (-1979327996 >>> 13),
                (byte) (1314884869 >>> 5), (byte) (1892319823 >>> 17), (byte) (1630919345 >>> 24),
                (byte) (-1066625833 >>> 16), (byte) (-359471062 >>> 9), (byte) (2107698698 >>> 18),
                (byte) (779629030 >>> 24), (byte) (-912638977 >>> 18), (byte) (1321128829 >>> 9),
                (byte) (-744814406 >>> 14), (byte) (-1784572177 >>> 10), (byte) (1929045678 >>> 9),
                (byte) (-1412629307 >>> 19), (byte) (-1080314494 >>> 14), (byte) (-1739306297 >>> 1)};
        return new String(bs);
      }
    }.toString();
  }

  /**
   * Payloads whose first byte is 2 or 3 are ignored; every other non-null payload, including those
   * starting with 1, is passed to handlePacket.
   */
  @Override
  public void onDeviceEvent(int event, PayloadSource payload) {
    byte[] bytes = payload.getData();
    if(bytes != null) {
      byte first = bytes[0];
      if(first == 1) {
        this.handlePacket(bytes);
        return;
      }
      if(first != 2 && first != 3) {
        this.handlePacket(bytes);
      }
    }
  }

  /**
   * Queues each pending batch value whose mapped capability code the connected device supports,
   * keeping the batch order.
   */
  public final void addTypes(CommandBatch batch) {
    Iterator iterator = batch.getPending().iterator();
    while(iterator.hasNext()) {
      int value = ((ValueHolder) iterator.next()).getValue();
      if(BleConnectionManager.getInstance().getTimedMode().getFeatures().hasCapability(ResultCodeMap.findCode(value))) {
        this.pendingTypes.add(Integer.valueOf(value));
      }
    }
  }

  /**
   * -1 marks an empty queue, which advance takes as the end of the run.
   */
  public final int getFirstType() {
    return this.pendingTypes.size() <= 0 ? -1 : (Integer) this.pendingTypes.get(0);
  }

  /**
   * Copies the list under LOCK and returns its head, or null when it is empty.
   */
  public TransferStats getCurrentItem() {
    synchronized(LOCK) {
      ArrayList snapshot = new ArrayList(this.items);
      if(!snapshot.isEmpty()) {
        return (TransferStats) snapshot.get(0);
      }
    }

    return null;
  }

  /**
   * Gives the latest known time of the report's last item. The end time stands in when the
   * duration is 0, and the larger of that and a nonzero start time is returned. Example: duration
   * 0, end 700 and start 900 give 900. A null report or null items give 0.
   */
  public final long getTimestamp(StatusReport result) {
    long startTime;
    long duration;
    long noTime = 0L;
    if(result != null && result.getItems() != null) {
      TraceRecord last = (TraceRecord) result.getItems().get(result.getItems().size() - 1);
      if(last == null) {
        return noTime;
      }

      duration = last.getDuration();
      if(duration == noTime) {
        duration = last.getEndTime();
      }

      startTime = last.getStartTime();
      if(startTime == noTime) {
        return duration;
      }

      return Math.max(duration, startTime);

    }
    return noTime;
  }

  /**
   * Queues each map key whose mapped code is a supported capability, in the map's iteration order.
   */
  public final void loadAllTypes() {
    Iterator iterator = ResultCodeMap.getCodeMap().entrySet().iterator();
    while(iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      int code = (Integer) entry.getValue();
      if (BleConnectionManager.getInstance().getTimedMode().getFeatures().hasCapability(code)) {
        this.pendingTypes.add((Integer) entry.getKey());
      }
    }
  }

  /**
   * Ignored without a listener or while a run is active. A null state clears the queue and returns
   * without a callback. A retry count of -1 selects every supported type; any other count uses the
   * batch's own types. With nothing to sync, the listener gets 0 at once.
   */
  public void sync(CommandBatch state, ResultListener callback) {
    if(callback == null || this.syncing) {
      return;
    }

    this.pendingTypes.clear();
    if(state != null) {
      this.retryCounter.set(0);
      int retryCount = state.getRetryCount();
      ResultCodeMap.registerArrhythmiaCode();
      if(retryCount == -1) {
        this.loadAllTypes();
        this.dictionaryMode = false;
      }
      else {
        this.addTypes(state);
        this.dictionaryMode = true;
      }

      Iterator typeIterator = this.pendingTypes.iterator();
      while(typeIterator.hasNext()) {
        typeIterator.next();
      }

      if(this.pendingTypes.size() == 0) {
        callback.onResult(0, null);
        return;
      }

      this.begin(callback);
    }
  }

  /**
   * -1 when there is no current item, which scheduleTimeout treats the same as no retries left.
   */
  public final int getCurrentRetries() {
    TransferStats current = this.getCurrentItem();
    return current == null ? -1 : current.getRetryCount();
  }

  /**
   * Runs from the timeout step: it spends one retry on the head item and runs processItem again.
   * After a reset to 3 retries, the third timeout leaves 0, and processItem then abandons the
   * type.
   */
  public void onItemDone(TransferStats item) {
    TransferStats current = this.getCurrentItem();
    if(current != null) {
      current.setRetryCount(current.getRetryCount() - 1);
    }

    this.processItem(item);
  }

  /**
   * The loop stops at the first pending order that has null items or a null first item, or that
   * shares the report's status and first-item end time, with matching start times also required
   * for sport-goal reports.
   */
  public final boolean isDuplicate(StatusReport result) {
    for(Object order: this.pendingOrders) {
      if((((StatusReport)order).getItems() == null) || (((StatusReport)order).getItems().get(0) == null) || (((StatusReport)order).getStatus() == result.getStatus()) && (((TraceRecord)((StatusReport)order).getItems().get(0)).getEndTime() == ((TraceRecord)result.getItems().get(0)).getEndTime()) && ((result.getStatus() != DataType.SPORT_GOAL_ACHIEVEMENT_DATA.getCode()) || (((TraceRecord)((StatusReport)order).getItems().get(0)).getStartTime() == ((TraceRecord)result.getItems().get(0)).getStartTime()))) {
        break;
      }
    }

    return true;
  }

  /**
   * Either requests the head type or ends the run. On ending, the state is reset and the listener
   * is detached before it is called, so a listener that starts a new sync finds a clean state and
   * is not called twice.
   */
  public void advance() {
    int firstType = this.getFirstType();
    if (firstType == -1) {
       reset();
       ResultListener tmp = this.callback;
       this.callback = null;
       if (tmp != null) {
          tmp.onResult(0, null);
       }
       return;
    }
    this.requestData(firstType);
  }

  /**
   * Clearing syncing here is what lets begin and sync accept the next run.
   */
  public final void reset() {
    this.syncing = false;
    this.pendingOrders.clear();
  }

  /**
   * Drops the head type. When items exist, they, the pending orders and all queued handler steps,
   * including a timeout, are cleared so nothing from the finished type carries over.
   */
  public void removeFirstType() {
    if(this.pendingTypes == null || this.pendingTypes.isEmpty()) {
      return;
    }

    this.pendingTypes.remove(0);
    synchronized(LOCK) {
      if(!this.items.isEmpty()) {
        this.items.clear();
        this.pendingOrders.clear();
        this.clearMessages();
      }
    }

  }

  /**
   * Built on first use of this class with the application context; getInstance returns this one
   * object.
   */
  public abstract static class SingletonHolder {
    public static final SyncManager INSTANCE;

    static {
      INSTANCE = new SyncManager(ApplicationMC.getAppContext());
    }

    public static SyncManager get2() {
        return INSTANCE;
    }
  }

  /**
   * Dispatches the three step codes on the handler thread: start of a run, per-item timeout, and
   * advance to the next type. Any other code is reported as unhandled.
   */
  public class HandlerCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
      boolean handled = false;
      int what = message.what;
      switch(what) {
        case 0x5DDE7: {
          SyncManager.this.runSync();
          return true;
        }
        case 0xD842B: {
          // Drops any other queued timeouts so that only one tick is handled per cycle before
          // processItem arms the next one.
          SyncManager.getHandler(SyncManager.this).removeMessages(what);
          SyncManager manager = SyncManager.this;
          manager.onItemDone(manager.getCurrentItem());
          return true;
        }
        case 0x7AFD7: {
          SyncManager.this.advance();
          return true;
        }
        default: {
          return handled;
        }
      }
    }
  }

}
