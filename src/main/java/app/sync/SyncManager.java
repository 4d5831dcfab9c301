/*
 * Hands health data items to SyncDispatcher as Intents that carry a Parcel-marshalled ItemList and
 * an integer type code. queueSync passes each item to a single-thread executor, which sends Sleep,
 * Weight and Workout items at once and adds the other kinds to a per-kind BatchQueue. A BatchQueue
 * flushes on a 20-second debounce timer on the shared HandlerThread, or immediately once the
 * configured interval has passed since its last flush. Each sync method splits its list into
 * chunks and sends the next chunk only from the previous chunk's success callback, so chunks go
 * out one at a time.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.widget.Toast;

import app.healthsync.HealthSyncManager;
import app.tables4.ByteTables;
import app.plugin.AppUtils;
import melvirio.ItemList;
import app.sync2.PendingSyncRequest;
import app.sync2.SyncDispatcher;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Day;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Record;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepInterval;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelX.Stress;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds one executor, one handler thread and six batch queues; all are final fields built at
 * construction, so every caller of the same instance shares them.
 */
public class SyncManager {
    /**
     * Set once by getInstance under the class lock and returned on every later call.
     */
    public static SyncManager instance;
    /**
     * Name given to handlerThread; every BatchQueue's Handler runs on the looper of this one
     * thread.
     */
    public static final String threadName = "a";
    /**
     * These static accessors return the same final field every time, so queued items and showToast
     * changes for a kind all land in one shared queue.
     */
    public static BatchQueue getRecordQueue(SyncManager syncManager) {
        return syncManager.recordQueue;
    }

    public static BatchQueue getSpo2Queue(SyncManager syncManager) {
        return syncManager.spo2Queue;
    }

    public static BatchQueue getStressQueue(SyncManager syncManager) {
        return syncManager.stressQueue;
    }

    public static BatchQueue getHeartQueue(SyncManager syncManager) {
        return syncManager.heartQueue;
    }

    public static BatchQueue getDayQueue(SyncManager syncManager) {
        return syncManager.dayQueue;
    }

    public static BatchQueue getSleepIntervalQueue(SyncManager syncManager) {
        return syncManager.sleepIntervalQueue;
    }

    public static HandlerThread getHandlerThread(SyncManager syncManager) {
        return syncManager.handlerThread;
    }

    /**
     * Single worker thread: queueSyncInternal routing and BatchQueue.dispatch both run here one
     * task at a time, in submission order, so items reach their queue in the order they were
     * queued.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Started in the constructor before any queue exists; the queues post their delayed flushes to
     * its looper.
     */
    public final HandlerThread handlerThread = new HandlerThread(threadName);
    public final int flushDelayMs = 60000;
    /**
     * One queue per batched kind; Sleep, Weight and Workout have none because queueSyncInternal
     * sends them right away.
     */
    public final BatchQueue recordQueue;
    public final BatchQueue spo2Queue;
    public final BatchQueue stressQueue;
    public final BatchQueue heartQueue;
    public final BatchQueue dayQueue;
    public final BatchQueue sleepIntervalQueue;

    public SyncManager() {
        // Interval in seconds from preferences, turned into milliseconds for every queue; e.g. 300
        // s gives 300000 ms, while 0 gives 0, which turns off the immediate-flush path in
        // BatchQueue.add so only the 20-second timer flushes.
        int seconds = UserPreferences.getInstance(ApplicationMC.getAppContext()).getSyncIntervalSeconds();
        int batchFlushDelayMs = seconds * 1000;
        // Must come before the queues are built: each BatchQueue asks this thread for its Looper,
        // and HandlerThread.getLooper returns null for a thread that has not been started, which
        // would make the Handler constructor throw.
        handlerThread.start();
        Context ctx = ApplicationMC.getAppContext();
        recordQueue = new BatchQueue(ctx, batchFlushDelayMs);
        spo2Queue = new BatchQueue(ctx, batchFlushDelayMs);
        stressQueue = new BatchQueue(ctx, batchFlushDelayMs);
        heartQueue = new BatchQueue(ctx, batchFlushDelayMs);
        dayQueue = new BatchQueue(ctx, batchFlushDelayMs);
        sleepIntervalQueue = new BatchQueue(ctx, batchFlushDelayMs);
    }

    /**
     * Built once at class load; used as the identifier for the AppUtils availability and version
     * checks in checkGSheetsLogin.
     */
    public static final String permissionKey = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = -1527721669;
            // Each entry keeps only the low eight bits of an unsigned right shift of a constant.
            byte[] buf = {(byte) (1395381820 >>> 4), (byte) (2059279351 >>> 6), (byte) (-77048105 >>> 4),
                    (byte) (2005404569 >>> 6), (byte) (-1984564908 >>> 18), (byte) (-64698564 >>> 9),
                    (byte) (-314380544 >>> 12), (byte) (-588842157 >>> 17), (byte) (1439558969 >>> 5),
                    (byte) (-784577829 >>> 1), (byte) (-143638813 >>> 16), (byte) (1034996522 >>> 18),
                    (byte) (1751480456 >>> 16), (byte) (1906521794 >>> 18), (byte) (1631836512 >>> 6),
                    (byte) (-1182272829 >>> 1), (byte) (907063667 >>> 23), (byte) (778674409 >>> 1),
                    (byte) (-1527721669 >>> 9)};
            // new String(byte[]) uses the platform default charset.
            return new String(buf);
        }
    }.toString();

    /**
     * Built the same way as permissionKey, once at class load.
     */
    public static final String secondaryKey = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = 299412667;
            byte[] buf = {(byte) (-278220358 >>> 7), (byte) (-1092681575 >>> 17), (byte) (-575384690 >>> 18),
                    (byte) (-651236438 >>> 16), (byte) (-1464420358 >>> 15), (byte) (1502973413 >>> 10),
                    (byte) (1194108357 >>> 5), (byte) (1299946426 >>> 11), (byte) (281596543 >>> 9),
                    (byte) (-1774928460 >>> 2), (byte) (-104798414 >>> 18), (byte) (-1622752535 >>> 12),
                    (byte) (-1666005289 >>> 15), (byte) (945121363 >>> 8), (byte) (294832908 >>> 9),
                    (byte) (1259316704 >>> 19), (byte) (1189929826 >>> 3), (byte) (-1737252763 >>> 11),
                    (byte) (523044028 >>> 13), (byte) (1636719769 >>> 9), (byte) (965821557 >>> 23),
                    (byte) (746166687 >>> 16), (byte) (1202226033 >>> 3), (byte) (93279972 >>> 18),
                    (byte) (864997744 >>> 3), (byte) (887670439 >>> 1), (byte) (-1176166577 >>> 18),
                    (byte) (1068219833 >>> 2), (byte) (-877242168 >>> 6), (byte) (-837364539 >>> 6),
                    (byte) (-1972164469 >>> 11), (byte) (961084308 >>> 3), (byte) (1672080310 >>> 3),
                    (byte) (1777682497 >>> 24), (byte) (-713982777 >>> 1), (byte) (299412667 >>> 5)};
            return new String(buf);
        }
    }.toString();

    /**
     * Synchronized on the class, so concurrent first calls still create exactly one instance; that
     * first call also reads preferences and starts the handler thread.
     */
    public static synchronized SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * Sends a loggedGSheets request through SyncDispatcher and reports the boolean reply; each
     * early exit and each failed or null reply yields false, so the callback gets true only from a
     * reply whose data extra is true.
     */
    public void checkGSheetsLogin(Context context, ValueCallback callback) {
        if (context == null) {
            callback.accept(false);
            return;
        }
        // The item named by permissionKey must be reported available by AppUtils, and its version
        // must be at least 50 below.
        if (!AppUtils.isAvailable(context, permissionKey)) {
            callback.accept(false);
            return;
        }
        if (AppUtils.getVersion(context, permissionKey) < 50) {
            callback.accept(false);
            return;
        }
        // The action comes from HealthSyncManager; the request extra selects which query the
        // receiver answers.
        Intent req = new Intent(HealthSyncManager.encodedStringD);
        req.putExtra("request", "loggedGSheets");
        // The last PendingSyncRequest argument is the timeout that sendSyncRequest passes as
        // timeoutMs, here 10000 ms against the 60000 ms used for data uploads.
        SyncDispatcher.getInstance(context).enqueue(new PendingSyncRequest(
                req,
                new PairCallback() {
                    @Override
                    public void accept(Object data, Object ok) {
                        Intent result = (Intent) data;
                        Boolean success = (Boolean) ok;
                        // Reads the boolean data extra, defaulting to false when it is absent.
                        if (success && result != null) {
                            callback.accept(result.getBooleanExtra("data", false));
                        } else {
                            callback.accept(false);
                        }
                    }
                },
                10000
        ));
    }

    /**
     * Uses a null flag, which leaves each queue's showToast untouched and makes the directly sent
     * kinds use silent true.
     */
    public void queueSync(Object item) {
        queueSyncInternal(item, null);
    }

    /**
     * Returns without doing anything when the ja preference is off or the ByteTables stage check
     * matches; both checks run on the caller's thread before any task reaches the executor.
     */
    public void queueSyncInternal(Object data, Boolean flag) {
        Context ctx = ApplicationMC.getAppContext();
        UserPreferences prefs = UserPreferences.getInstance(ctx);
        if (!prefs.isJaEnabled()) return;
        if (new ByteTables().computeStageDefault(ctx) == ByteTables.lookupStageThree(39)) return;
        executor.execute(() -> {
            // A null flag means silent; e.g. queueSync(weight) calls syncWeights with silent true,
            // while queueSyncInternal(weight, false) lets syncWeights show toasts.
            boolean silent = (flag != null) ? flag : true;
            if (data instanceof Record) {
                // The flag is stored on the whole queue, so it governs every item in the next
                // flushed batch: if one item arrives with false and a later one with null, the
                // batch still uses false.
                if (flag != null) {
                    getRecordQueue(this).showToast = flag;
                }
                getRecordQueue(this).add((Record) data);
            } else if (data instanceof Spo2) {
                if (flag != null) {
                    getSpo2Queue(this).showToast = flag;
                }
                getSpo2Queue(this).add((Spo2) data);
            } else if (data instanceof Stress) {
                if (flag != null) {
                    getStressQueue(this).showToast = flag;
                }
                getStressQueue(this).add((Stress) data);
            } else if (data instanceof Heart) {
                if (flag != null) {
                    getHeartQueue(this).showToast = flag;
                }
                getHeartQueue(this).add((Heart) data);
            } else if (data instanceof Day) {
                if (flag != null) {
                    getDayQueue(this).showToast = flag;
                }
                getDayQueue(this).add((Day) data);
            } else if (data instanceof Sleep) {
                // Sleep is sent at once as a one-element list instead of being batched.
                syncSleeps(ctx, Collections.singletonList((Sleep) data), silent);
            } else if (data instanceof SleepInterval) {
                if (flag != null) {
                    getSleepIntervalQueue(this).showToast = flag;
                }
                getSleepIntervalQueue(this).add((SleepInterval) data);
            } else if (data instanceof Weight) {
                // Weight and Workout skip batching the same way.
                syncWeights(ctx, Collections.singletonList((Weight) data), silent);
            } else if (data instanceof Workout) {
                syncWorkouts(ctx, Collections.singletonList((Workout) data), silent);
            }
        });
    }

    /**
     * Each element goes through queueSync on its own, so each repeats the preference checks and
     * becomes a separate executor task; the raw List may mix kinds.
     */
    public void queueSyncAll(List items) {
        for (Object item : items) {
            queueSync(item);
        }
    }

    /**
     * When the ByteTables context check matches, the request is dropped and onComplete is never
     * handed to the dispatcher, so a caller waiting on it gets no answer from here.
     */
    public final void sendSyncRequest(Context ctx, Intent syncIntent, PairCallback onComplete, int timeoutMs) {
        ByteTables byteTables = new ByteTables();
        if (byteTables.checkContext(ctx) == ByteTables.lookupS(13)) return;
        SyncDispatcher.getInstance(ctx).enqueue(new PendingSyncRequest(syncIntent, onComplete, timeoutMs));
    }

    /**
     * Sends Day items in chunks of 100. Returns false for a null context or an empty list, and
     * true once a request goes to sendSyncRequest, which does not mean it was delivered. Example:
     * 250 days go out as 100, then 100, then 50, each chunk started from the previous success
     * callback.
     */
    public boolean syncDays(Context ctx, List toSync, boolean silent) {
        if (ctx == null) return false;
        // With the ja preference off, a silent call returns true without sending, while a
        // non-silent call still sends.
        if (!UserPreferences.getInstance(ctx).isJaEnabled() && silent) return true;
        if (toSync.isEmpty()) {
            if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.no_data_found), 1).show());
            return false;
        }
        List remaining = null;
        final boolean[] hasRemaining = {false};
        // The tail is a subList view over the caller's list, so sorting the head below reorders
        // the caller's list in place.
        if (toSync.size() > 100) {
            remaining = toSync.subList(100, toSync.size());
            toSync = toSync.subList(0, 100);
            hasRemaining[0] = true;
        }
        // Sort then reverse leaves the chunk in descending natural order; elements must be
        // mutually Comparable or the sort throws ClassCastException.
        Collections.sort(toSync);
        Collections.reverse(toSync);
        Intent out = new Intent(syncAction());
        // Type code 11 marks the payload as Day items; each sync method uses its own code.
        out.putExtra("type", 11);
        // The ItemList is written into a Parcel and the Parcel's raw bytes travel as the data
        // extra.
        Parcel p = Parcel.obtain();
        new ItemList(toSync).writeToParcel(p);
        out.putExtra("data", p.marshall());
        final List finalRemaining = remaining;
        // Each chunk gets a 60000 ms timeout.
        sendSyncRequest(ctx, out, new PairCallback() {
            @Override
            public void accept(Object data, Object ok) {
                Intent result = (Intent) data;
                Boolean success = (Boolean) ok;
                // Only a successful reply with a non-null Intent continues the chain; any failure
                // stops it, so later chunks are never sent and, unless silent, a toast names the
                // failed kind.
                if (success && result != null) {
                    if (hasRemaining[0]) syncDays(ctx, finalRemaining, silent);
                    else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.gfit_sync_finished), 1).show());
                } else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, "Day sync failed\n" + ctx.getString(R.string.gfit_sync_error_hint), 1).show());
            }
        }, 60000);
        return true;
    }

    /**
     * Same flow as syncDays with type code 1 and chunks of 800; e.g. 1700 readings go out as 800,
     * 800 and 100 in three sequential requests.
     */
    public boolean syncHeartRates(Context ctx, List toSync, boolean silent) {
        if (ctx == null) return false;
        if (!UserPreferences.getInstance(ctx).isJaEnabled() && silent) return true;
        if (toSync.isEmpty()) {
            if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.no_data_found), 1).show());
            return false;
        }
        List remaining = null;
        final boolean[] hasRemaining = {false};
        if (toSync.size() > 800) {
            remaining = toSync.subList(800, toSync.size());
            toSync = toSync.subList(0, 800);
            hasRemaining[0] = true;
        }
        Collections.sort(toSync);
        Collections.reverse(toSync);
        Intent out = new Intent(syncAction());
        out.putExtra("type", 1);
        Parcel p = Parcel.obtain();
        new ItemList(toSync).writeToParcel(p);
        out.putExtra("data", p.marshall());
        final List finalRemaining = remaining;
        sendSyncRequest(ctx, out, new PairCallback() {
            @Override
            public void accept(Object data, Object ok) {
                Intent result = (Intent) data;
                Boolean success = (Boolean) ok;
                if (success && result != null) {
                    if (hasRemaining[0]) syncHeartRates(ctx, finalRemaining, silent);
                    else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.gfit_sync_finished), 1).show());
                } else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, "Heart sync failed\n" + ctx.getString(R.string.gfit_sync_error_hint), 1).show());
            }
        }, 60000);
        return true;
    }

    /**
     * Record variant of the same flow: type code 12, chunks of 800.
     */
    public boolean syncRecords(Context ctx, List toSync, boolean silent) {
        if (ctx == null) return false;
        if (!UserPreferences.getInstance(ctx).isJaEnabled() && silent) return true;
        if (toSync.isEmpty()) {
            if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.no_data_found), 1).show());
            return false;
        }
        List remaining = null;
        final boolean[] hasRemaining = {false};
        if (toSync.size() > 800) {
            remaining = toSync.subList(800, toSync.size());
            toSync = toSync.subList(0, 800);
            hasRemaining[0] = true;
        }
        Collections.sort(toSync);
        Collections.reverse(toSync);
        Intent out = new Intent(syncAction());
        out.putExtra("type", 12);
        Parcel p = Parcel.obtain();
        new ItemList(toSync).writeToParcel(p);
        out.putExtra("data", p.marshall());
        final List finalRemaining = remaining;
        sendSyncRequest(ctx, out, new PairCallback() {
            @Override
            public void accept(Object data, Object ok) {
                Intent result = (Intent) data;
                Boolean success = (Boolean) ok;
                if (success && result != null) {
                    if (hasRemaining[0]) syncRecords(ctx, finalRemaining, silent);
                    else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.gfit_sync_finished), 1).show());
                } else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, "Record sync failed\n" + ctx.getString(R.string.gfit_sync_error_hint), 1).show());
            }
        }, 60000);
        return true;
    }

    /**
     * Sleep variant: type code 4, chunks of 800; from queueSyncInternal it gets a one-element
     * list, sent as a single chunk.
     */
    public boolean syncSleeps(Context ctx, List toSync, boolean silent) {
        if (ctx == null) return false;
        if (!UserPreferences.getInstance(ctx).isJaEnabled() && silent) return true;
        if (toSync.isEmpty()) {
            if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.no_data_found), 1).show());
            return false;
        }
        List remaining = null;
        final boolean[] hasRemaining = {false};
        if (toSync.size() > 800) {
            remaining = toSync.subList(800, toSync.size());
            toSync = toSync.subList(0, 800);
            hasRemaining[0] = true;
        }
        Collections.sort(toSync);
        Collections.reverse(toSync);
        Intent out = new Intent(syncAction());
        out.putExtra("type", 4);
        Parcel p = Parcel.obtain();
        new ItemList(toSync).writeToParcel(p);
        out.putExtra("data", p.marshall());
        final List finalRemaining = remaining;
        sendSyncRequest(ctx, out, new PairCallback() {
            @Override
            public void accept(Object data, Object ok) {
                Intent result = (Intent) data;
                Boolean success = (Boolean) ok;
                if (success && result != null) {
                    if (hasRemaining[0]) syncSleeps(ctx, finalRemaining, silent);
                    else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.gfit_sync_finished), 1).show());
                } else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, "Sleep sync failed\n" + ctx.getString(R.string.gfit_sync_error_hint), 1).show());
            }
        }, 60000);
        return true;
    }

    /**
     * SleepInterval variant: type code 13, chunks of 800, fed by its BatchQueue.
     */
    public boolean syncSleepIntervals(Context ctx, List toSync, boolean silent) {
        if (ctx == null) return false;
        if (!UserPreferences.getInstance(ctx).isJaEnabled() && silent) return true;
        if (toSync.isEmpty()) {
            if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.no_data_found), 1).show());
            return false;
        }
        List remaining = null;
        final boolean[] hasRemaining = {false};
        if (toSync.size() > 800) {
            remaining = toSync.subList(800, toSync.size());
            toSync = toSync.subList(0, 800);
            hasRemaining[0] = true;
        }
        Collections.sort(toSync);
        Collections.reverse(toSync);
        Intent out = new Intent(syncAction());
        out.putExtra("type", 13);
        Parcel p = Parcel.obtain();
        new ItemList(toSync).writeToParcel(p);
        out.putExtra("data", p.marshall());
        final List finalRemaining = remaining;
        sendSyncRequest(ctx, out, new PairCallback() {
            @Override
            public void accept(Object data, Object ok) {
                Intent result = (Intent) data;
                Boolean success = (Boolean) ok;
                if (success && result != null) {
                    if (hasRemaining[0]) syncSleepIntervals(ctx, finalRemaining, silent);
                    else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.gfit_sync_finished), 1).show());
                } else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, "SleepInterval sync failed\n" + ctx.getString(R.string.gfit_sync_error_hint), 1).show());
            }
        }, 60000);
        return true;
    }

    /**
     * Spo2 variant: type code 8, chunks of 800.
     */
    public boolean syncSpo2(Context ctx, List toSync, boolean silent) {
        if (ctx == null) return false;
        if (!UserPreferences.getInstance(ctx).isJaEnabled() && silent) return true;
        if (toSync.isEmpty()) {
            if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.no_data_found), 1).show());
            return false;
        }
        List remaining = null;
        final boolean[] hasRemaining = {false};
        if (toSync.size() > 800) {
            remaining = toSync.subList(800, toSync.size());
            toSync = toSync.subList(0, 800);
            hasRemaining[0] = true;
        }
        Collections.sort(toSync);
        Collections.reverse(toSync);
        Intent out = new Intent(syncAction());
        out.putExtra("type", 8);
        Parcel p = Parcel.obtain();
        new ItemList(toSync).writeToParcel(p);
        out.putExtra("data", p.marshall());
        final List finalRemaining = remaining;
        sendSyncRequest(ctx, out, new PairCallback() {
            @Override
            public void accept(Object data, Object ok) {
                Intent result = (Intent) data;
                Boolean success = (Boolean) ok;
                if (success && result != null) {
                    if (hasRemaining[0]) syncSpo2(ctx, finalRemaining, silent);
                    else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.gfit_sync_finished), 1).show());
                } else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, "Spo2 sync failed\n" + ctx.getString(R.string.gfit_sync_error_hint), 1).show());
            }
        }, 60000);
        return true;
    }

    /**
     * Stress variant: type code 14, chunks of 800.
     */
    public boolean syncStress(Context ctx, List toSync, boolean silent) {
        if (ctx == null) return false;
        if (!UserPreferences.getInstance(ctx).isJaEnabled() && silent) return true;
        if (toSync.isEmpty()) {
            if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.no_data_found), 1).show());
            return false;
        }
        List remaining = null;
        final boolean[] hasRemaining = {false};
        if (toSync.size() > 800) {
            remaining = toSync.subList(800, toSync.size());
            toSync = toSync.subList(0, 800);
            hasRemaining[0] = true;
        }
        Collections.sort(toSync);
        Collections.reverse(toSync);
        Intent out = new Intent(syncAction());
        out.putExtra("type", 14);
        Parcel p = Parcel.obtain();
        new ItemList(toSync).writeToParcel(p);
        out.putExtra("data", p.marshall());
        final List finalRemaining = remaining;
        sendSyncRequest(ctx, out, new PairCallback() {
            @Override
            public void accept(Object data, Object ok) {
                Intent result = (Intent) data;
                Boolean success = (Boolean) ok;
                if (success && result != null) {
                    if (hasRemaining[0]) syncStress(ctx, finalRemaining, silent);
                    else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.gfit_sync_finished), 1).show());
                } else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, "Stress sync failed\n" + ctx.getString(R.string.gfit_sync_error_hint), 1).show());
            }
        }, 60000);
        return true;
    }

    /**
     * Weight variant: type code 5, chunks of 800; queueSyncInternal calls it directly with one
     * item.
     */
    public boolean syncWeights(Context ctx, List toSync, boolean silent) {
        if (ctx == null) return false;
        if (!UserPreferences.getInstance(ctx).isJaEnabled() && silent) return true;
        if (toSync.isEmpty()) {
            if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.no_data_found), 1).show());
            return false;
        }
        List remaining = null;
        final boolean[] hasRemaining = {false};
        if (toSync.size() > 800) {
            remaining = toSync.subList(800, toSync.size());
            toSync = toSync.subList(0, 800);
            hasRemaining[0] = true;
        }
        Collections.sort(toSync);
        Collections.reverse(toSync);
        Intent out = new Intent(syncAction());
        out.putExtra("type", 5);
        Parcel p = Parcel.obtain();
        new ItemList(toSync).writeToParcel(p);
        out.putExtra("data", p.marshall());
        final List finalRemaining = remaining;
        sendSyncRequest(ctx, out, new PairCallback() {
            @Override
            public void accept(Object data, Object ok) {
                Intent result = (Intent) data;
                Boolean success = (Boolean) ok;
                if (success && result != null) {
                    if (hasRemaining[0]) syncWeights(ctx, finalRemaining, silent);
                    else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.gfit_sync_finished), 1).show());
                } else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, "Weight sync failed\n" + ctx.getString(R.string.gfit_sync_error_hint), 1).show());
            }
        }, 60000);
        return true;
    }

    /**
     * Workout variant: type code 6, chunks of 800; queueSyncInternal calls it directly with one
     * item.
     */
    public boolean syncWorkouts(Context ctx, List toSync, boolean silent) {
        if (ctx == null) return false;
        if (!UserPreferences.getInstance(ctx).isJaEnabled() && silent) return true;
        if (toSync.isEmpty()) {
            if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.no_data_found), 1).show());
            return false;
        }
        List remaining = null;
        final boolean[] hasRemaining = {false};
        if (toSync.size() > 800) {
            remaining = toSync.subList(800, toSync.size());
            toSync = toSync.subList(0, 800);
            hasRemaining[0] = true;
        }
        Collections.sort(toSync);
        Collections.reverse(toSync);
        Intent out = new Intent(syncAction());
        out.putExtra("type", 6);
        Parcel p = Parcel.obtain();
        new ItemList(toSync).writeToParcel(p);
        out.putExtra("data", p.marshall());
        final List finalRemaining = remaining;
        sendSyncRequest(ctx, out, new PairCallback() {
            @Override
            public void accept(Object data, Object ok) {
                Intent result = (Intent) data;
                Boolean success = (Boolean) ok;
                if (success && result != null) {
                    if (hasRemaining[0]) syncWorkouts(ctx, finalRemaining, silent);
                    else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, ctx.getString(R.string.gfit_sync_finished), 1).show());
                } else if (!silent) AppUtils.runOnMainThread(ctx, () -> Toast.makeText(ctx, "Workout sync failed\n" + ctx.getString(R.string.gfit_sync_error_hint), 1).show());
            }
        }, 60000);
        return true;
    }

    /**
     * Action for every data upload Intent; the string is rebuilt from its byte table on each call,
     * so every chunk pays that cost.
     */
    public static String syncAction() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 778209950;
                // Same low-eight-bits-of-a-shift construction as permissionKey.
                byte[] b = {(byte) (-265987858 >>> 6), (byte) (-239324479 >>> 18), (byte) (1994004980 >>> 20),
                        (byte) (-1870468539 >>> 12), (byte) (-1520737922 >>> 14), (byte) (1489401821 >>> 17),
                        (byte) (1479443678 >>> 16), (byte) (2007742920 >>> 7), (byte) (-1496096020 >>> 17),
                        (byte) (498506220 >>> 18), (byte) (1012588694 >>> 9), (byte) (1919700999 >>> 16),
                        (byte) (1985558842 >>> 20), (byte) (1258828843 >>> 7), (byte) (-647753673 >>> 22),
                        (byte) (164157544 >>> 6), (byte) (546146241 >>> 13), (byte) (-1988873014 >>> 16),
                        (byte) (-1271889676 >>> 23), (byte) (98550917 >>> 21), (byte) (1935943979 >>> 24),
                        (byte) (-262816282 >>> 2), (byte) (232487058 >>> 21), (byte) (-1353674963 >>> 9),
                        (byte) (1797883386 >>> 15), (byte) (1705412529 >>> 12), (byte) (-1296251924 >>> 23),
                        (byte) (221969195 >>> 3), (byte) (729053952 >>> 16), (byte) (778209950 >>> 21)};
                return new String(b);
            }
        }.toString();
    }


    /**
     * Collects items of one kind and flushes them as one list. items is guarded by lock; flushes
     * come from add on the caller's thread or from the delayed flushTask on the shared handler
     * thread. As an inner class it uses the enclosing SyncManager's handler thread and executor.
     */
    public class BatchQueue {
        public final Context context;
        public final Handler handler;
        public final List items = new ArrayList<>();
        public final long maxDelayMs;
        public final Object lock = new Object();
        /**
         * Forwarded as the silent argument of the sync method; it starts true and changes only
         * when queueSyncInternal gets a non-null flag.
         */
        public boolean showToast = true;

        /**
         * Set at construction and on every flushTask run, even an empty one; add measures the
         * interval from it.
         */
        public long lastFlushMillis;

        public BatchQueue(Context ctx, long delayMs) {
            this.context = ctx;
            // Each queue has its own Handler on the one shared looper, so
            // removeCallbacksAndMessages(null) in add clears only this queue's pending flush.
            this.handler = new Handler(getHandlerThread(SyncManager.this).getLooper());
            this.maxDelayMs = delayMs;
            // Starting from construction time means no immediate flush can happen until maxDelayMs
            // has passed since the queue was built.
            this.lastFlushMillis = System.currentTimeMillis();
        }

        public static Context getContext(BatchQueue batchQueue) {
            return batchQueue.context;
        }

        public static Object getLock(BatchQueue batchQueue) {
            return batchQueue.lock;
        }

        public static List getItems(BatchQueue batchQueue) {
            return batchQueue.items;
        }

        public static void setLastFlushMillis(BatchQueue batchQueue, long value) {
            batchQueue.lastFlushMillis = value;
        }

        public static void flushBatch(BatchQueue batchQueue, List toSync) {
            batchQueue.dispatch(toSync);
        }

        /**
         * Under the lock it stamps the flush time, returns if nothing is queued and moves the
         * items into a private copy; dispatch runs after the lock is released, so adds can go on
         * while the copy is sent.
         */
        public final Runnable flushTask = new Runnable() {
            @Override
            public void run() {
                List toSync;
                synchronized (getLock(BatchQueue.this)) {
                    setLastFlushMillis(BatchQueue.this, System.currentTimeMillis());
                    if (getItems(BatchQueue.this).isEmpty()) return;
                    // Copy before clear, since the list handed to dispatch must not change while
                    // the executor reads it.
                    toSync = new ArrayList<>(getItems(BatchQueue.this));
                    getItems(BatchQueue.this).clear();
                }
                flushBatch(BatchQueue.this, toSync);
            }
        };

        public final boolean isDayItem(Object item) {
            return item instanceof Day;
        }

        public void add(Object item) {
            synchronized (lock) {
                // A Day item replaces an equal entry already queued, judged by equals, so only the
                // latest copy of a day is sent; other kinds keep duplicates.
                if (isDayItem(item)) items.remove(item);
                items.add(item);

                long now = System.currentTimeMillis();
                // Flushes at once when a positive interval has elapsed since the last flush.
                // Example: at 300000 ms, items every 10 s keep resetting the 20 s timer until 300
                // s after the last flush, when the next add flushes at once.
                if (maxDelayMs > 0 && (now - lastFlushMillis >= maxDelayMs)) {
                    handler.removeCallbacksAndMessages(null);
                    // Runs on the calling thread while still holding lock; the synchronized block
                    // inside flushTask re-enters the same monitor.
                    flushTask.run(); // flush immediately
                } else {
                    // Cancelling before reposting makes the timer a debounce: a flush fires only
                    // after 20000 ms with no further add.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(flushTask, 20000);
                }
            }
        }

        /**
         * Hands the batch to the executor and picks the sync method from the class of the first
         * element, which relies on each queue getting a single kind from queueSyncInternal.
         * showToast is read when the task runs, not when it is posted.
         */
        public final void dispatch(List toSync) {
            SyncManager.this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // An empty list matches no branch and nothing is sent.
                    if (!toSync.isEmpty() && toSync.get(0) instanceof Record) {
                        SyncManager.this.syncRecords(BatchQueue.getContext(BatchQueue.this), toSync, showToast);
                    } else if (!toSync.isEmpty() && toSync.get(0) instanceof Heart) {
                        SyncManager.this.syncHeartRates(BatchQueue.getContext(BatchQueue.this), toSync, showToast);
                    } else if (!toSync.isEmpty() && toSync.get(0) instanceof Spo2) {
                        SyncManager.this.syncSpo2(BatchQueue.getContext(BatchQueue.this), toSync, showToast);
                    } else if (!toSync.isEmpty() && toSync.get(0) instanceof Stress) {
                        SyncManager.this.syncStress(BatchQueue.getContext(BatchQueue.this), toSync, showToast);
                    } else if (!toSync.isEmpty() && toSync.get(0) instanceof Day) {
                        SyncManager.this.syncDays(BatchQueue.getContext(BatchQueue.this), toSync, showToast);
                    } else if (!toSync.isEmpty() && toSync.get(0) instanceof SleepInterval) {
                        SyncManager.this.syncSleepIntervals(BatchQueue.getContext(BatchQueue.this), toSync, showToast);
                    }
                }
            });
        }
    }
}
