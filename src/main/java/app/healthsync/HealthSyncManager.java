/*
 * Reads health records from the local database and sends them to another app as marshalled Parcel
 * bytes inside request Intents, which SyncDispatcher delivers before handing each reply back
 * through a PairCallback. Heart rate, SpO2, steps and weight are sent one page at a time: each
 * reply handler stores how far it got in SettingsStore and, if the page was full, calls the same
 * method again from that point. Sleep records go as one request per call. A workout goes as
 * blocking batches of step, GPS and heart points followed by the workout itself. All requests
 * share the single HealthSyncManager instance and its syncTimeoutMs, and the callers supply the
 * time range to send.
 */
package app.healthsync;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.widget.Toast;

import melvirio.ItemList;
import datatransfer.ProfileConverter;
import datatransfer.UserProfile;

import app.plugin.AppUtils;
import app.sync2.PendingSyncRequest;
import app.sync2.SyncDispatcher;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.Spo2;
import com.mc.xiaomi1.modelX.Weight;
import com.mc.xiaomi1.modelX.Workout;
import com.mc.xiaomi1.modelX.WorkoutRecord;
import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.helper.PairCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Sends health records to another app as request Intents queued on SyncDispatcher; every reply
 * arrives later through a PairCallback.
 */
public class HealthSyncManager {

    /**
     * Lazily created shared instance returned by getInstance; it is a plain static field with no
     * locking, so the first caller creates it.
     */
    public static HealthSyncManager instance;

    /**
     * Built once when the class loads by running the anonymous object's toString. sendLoggedState
     * passes it to AppUtils.isPackageInstalled as the package to check.
     */
    public static final String encodedStringB = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = -1527721669;
            // Each element is an int shifted right with the unsigned operator and then cast to
            // byte, which keeps only the low 8 bits of the shifted value. new String decodes the
            // whole array with the platform default charset.
            byte[] buf = {(byte) (1395381820 >>> 4), (byte) (2059279351 >>> 6), (byte) (-77048105 >>> 4),
                    (byte) (2005404569 >>> 6), (byte) (-1984564908 >>> 18), (byte) (-64698564 >>> 9),
                    (byte) (-314380544 >>> 12), (byte) (-588842157 >>> 17), (byte) (1439558969 >>> 5),
                    (byte) (-784577829 >>> 1), (byte) (-143638813 >>> 16), (byte) (1034996522 >>> 18),
                    (byte) (1751480456 >>> 16), (byte) (1906521794 >>> 18), (byte) (1631836512 >>> 6),
                    (byte) (-1182272829 >>> 1), (byte) (907063667 >>> 23), (byte) (778674409 >>> 1),
                    (byte) (-1527721669 >>> 9)};
            return new String(buf);
        }
    }.toString();
    /**
     * Built at class load in the same way as encodedStringB, from its own table of shifted ints.
     */
    public static final String encodedStringC = new Object() {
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
     * Built like encodedStringB; sendLoggedState uses it as the action of its logged-state request
     * Intent.
     */
    public static final String encodedStringD = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = 1730627711;
            byte[] buf = {(byte) (-1237881013 >>> 20), (byte) (-1653510308 >>> 8), (byte) (-373922597 >>> 18),
                    (byte) (1276584076 >>> 15), (byte) (-184820916 >>> 6), (byte) (1671028383 >>> 24),
                    (byte) (1499550439 >>> 4), (byte) (1332980188 >>> 16), (byte) (181609262 >>> 17),
                    (byte) (-2101646715 >>> 11), (byte) (1767640817 >>> 14), (byte) (1522014987 >>> 6),
                    (byte) (-1162605377 >>> 5), (byte) (-1972991995 >>> 12), (byte) (1697104063 >>> 24),
                    (byte) (-130257860 >>> 5), (byte) (-1671101007 >>> 2), (byte) (297037450 >>> 5),
                    (byte) (1544363247 >>> 13), (byte) (1976970755 >>> 8), (byte) (634380552 >>> 18),
                    (byte) (1674295090 >>> 19), (byte) (225341198 >>> 16), (byte) (301873576 >>> 22),
                    (byte) (-1304996033 >>> 19), (byte) (1359818705 >>> 13), (byte) (-1903130366 >>> 21),
                    (byte) (907315496 >>> 14), (byte) (-886476669 >>> 19), (byte) (-1129435924 >>> 13),
                    (byte) (-1856145023 >>> 14), (byte) (-1304974953 >>> 2), (byte) (1936943566 >>> 2),
                    (byte) (1730627711 >>> 12)};
            return new String(buf);
        }
    }.toString();
    /**
     * Built like encodedStringB; it is the action of every record-sync request, covering heart,
     * sleep, SpO2, steps, weight and every workout request.
     */
    public static final String encodedStringE = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = -331709405;
            byte[] buf = {(byte) (502712143 >>> 9), (byte) (-1225654745 >>> 20), (byte) (-1586649198 >>> 16),
                    (byte) (1122084850 >>> 20), (byte) (-843173480 >>> 21), (byte) (428743982 >>> 18),
                    (byte) (954513805 >>> 10), (byte) (1545396112 >>> 14), (byte) (-1932363155 >>> 17),
                    (byte) (-1179252344 >>> 18), (byte) (297840364 >>> 18), (byte) (-1260702265 >>> 14),
                    (byte) (-909746534 >>> 12), (byte) (291494306 >>> 2), (byte) (1739766082 >>> 15),
                    (byte) (-696012554 >>> 7), (byte) (1456346259 >>> 20), (byte) (-1647088725 >>> 18),
                    (byte) (-1618894846 >>> 10), (byte) (1770763771 >>> 14), (byte) (-1660992786 >>> 22),
                    (byte) (255777877 >>> 21), (byte) (483679108 >>> 6), (byte) (-191742274 >>> 11),
                    (byte) (1289322776 >>> 2), (byte) (1362405657 >>> 15), (byte) (648919556 >>> 7),
                    (byte) (-98086617 >>> 6), (byte) (784545493 >>> 17), (byte) (-92611312 >>> 6),
                    (byte) (-331709405 >>> 21)};
            return new String(buf);
        }
    }.toString();
    /**
     * Built at class load in the same way as encodedStringB, from its own table of shifted ints.
     */
    public static final String encodedStringF = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = 369048980;
            byte[] buf = {(byte) (-1359191179 >>> 8), (byte) (935342467 >>> 23), (byte) (1829768386 >>> 24),
                    (byte) (-1758556383 >>> 23), (byte) (-1185747547 >>> 5), (byte) (-228371495 >>> 16),
                    (byte) (1891201075 >>> 18), (byte) (-104633443 >>> 3), (byte) (1766375300 >>> 24),
                    (byte) (-880513570 >>> 8), (byte) (1594589819 >>> 11), (byte) (-670198738 >>> 13),
                    (byte) (697803428 >>> 18), (byte) (891211814 >>> 9), (byte) (1250478748 >>> 9),
                    (byte) (-948560759 >>> 12), (byte) (-1880920682 >>> 5), (byte) (1854448553 >>> 21),
                    (byte) (1933599387 >>> 19), (byte) (1821847817 >>> 15), (byte) (681520754 >>> 5),
                    (byte) (-2064448445 >>> 17), (byte) (-1748649983 >>> 10), (byte) (-1534148052 >>> 17),
                    (byte) (-618623725 >>> 9), (byte) (-1238985163 >>> 12), (byte) (30526555 >>> 18),
                    (byte) (-181811693 >>> 20), (byte) (-469316776 >>> 9), (byte) (52501730 >>> 6),
                    (byte) (-1321714246 >>> 15), (byte) (-1211635450 >>> 23), (byte) (-1220701659 >>> 23),
                    (byte) (1820801811 >>> 12), (byte) (369048980 >>> 2)};
            return new String(buf);
        }
    }.toString();
    /**
     * Simple class name, read once when the class loads.
     */
    public static final String TAG = HealthSyncManager.class.getSimpleName();
    /**
     * Timeout in milliseconds, passed with every queued PendingSyncRequest and also used by
     * syncWorkout as the limit for each latch wait.
     */
    public final int syncTimeoutMs;

    public HealthSyncManager() {
        // 60000 ms is 60 seconds per request. It is final, so every request made by one instance
        // uses the same limit.
        syncTimeoutMs = 60000;
    }

    // Resume method for type 2 step sync
    public static boolean resumeStepSync(HealthSyncManager manager, Context context, long startTime, long endTime, boolean isSilent, boolean includeWorkouts) {
        // Called from syncStepsType2's reply handler when the page just sent was full, so the next
        // page starts at the last record time that was sent.
        return manager.syncStepsType2(context, startTime, endTime, isSilent, includeWorkouts);
    }

    // Resume method for type 3 step sync
    public static boolean resumeStepSyncType3(HealthSyncManager manager, Context context, long startTime, long endTime, boolean isSilent, boolean includeWorkouts) {
        // Called from syncStepsType3's reply handler in the same way, so the next page starts at
        // the clamped last record time.
        return manager.syncStepsType3(context, startTime, endTime, isSilent, includeWorkouts);
    }

    /**
     * Builds a new string from its byte table on every call, using the same shift-and-truncate
     * scheme as the static fields. The result is the action of the daily and activity summary
     * requests.
     */
    public static String getServiceAction() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 2001407751;
                byte[] buf = {(byte) (-865282898 >>> 21), (byte) (-1493716987 >>> 20), (byte) (1054574453 >>> 17),
                        (byte) (2060176278 >>> 6), (byte) (76705197 >>> 8), (byte) (1726866206 >>> 3),
                        (byte) (-879372634 >>> 22), (byte) (-1174991925 >>> 23), (byte) (-1243534036 >>> 5),
                        (byte) (-1687680483 >>> 22), (byte) (70818877 >>> 6), (byte) (792972676 >>> 5),
                        (byte) (-1299450532 >>> 23), (byte) (-1501014414 >>> 20), (byte) (-206404380 >>> 15),
                        (byte) (-1540292686 >>> 15), (byte) (-309101696 >>> 21), (byte) (-558454975 >>> 4),
                        (byte) (-1270211240 >>> 23), (byte) (-1953077378 >>> 22), (byte) (-653185489 >>> 22),
                        (byte) (-1174379203 >>> 8), (byte) (2066582891 >>> 13), (byte) (424711104 >>> 22),
                        (byte) (66747301 >>> 3), (byte) (-860731319 >>> 21), (byte) (441579587 >>> 14),
                        (byte) (-1493622223 >>> 3), (byte) (-462849230 >>> 16), (byte) (-1326943811 >>> 17),
                        (byte) (-1550102248 >>> 6), (byte) (-217174982 >>> 5), (byte) (1545579985 >>> 2),
                        (byte) (2001407751 >>> 11)};
                return new String(buf);
            }
        }.toString();
    }

    // A start more than 5 days back is replaced by a point 10 days back
    public static long clampStartTime(long startTime) {
        // Worked case: a start 6 days ago is 518400000 ms back, which is more than 432000000, so
        // the result is now minus 864000000, i.e. 10 days back. A start 3 days ago is returned
        // unchanged. The clock is read twice, so the two readings may differ by a few
        // milliseconds.
        return System.currentTimeMillis() - startTime > 432000000L
            ? System.currentTimeMillis() - 864000000L
            : startTime;
    }

    public static HealthSyncManager getInstance() {
        // Creates the instance on first use. Later calls return that same object.
        if(instance == null) instance = new HealthSyncManager();
        return instance;
    }

    /**
     * Asks for a summary with type 4 over the given range. The reply carries no data that is used
     * here: onComplete is only a signal that the request has finished.
     */
    public void requestDailySummary(final Context context, long startTime, long endTime, final Runnable onComplete) {
        // With no context nothing is sent, but onComplete still runs so the caller does not wait
        // for a reply that will never come.
        if (context == null) {
            if (onComplete != null) onComplete.run();
            return;
        }
        Intent request = new Intent(getServiceAction());
        request.putExtra("type", 4);
        request.putExtra("start", startTime);
        request.putExtra("end", endTime);
        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                // The dispatcher reports the reply Intent and a success flag as plain Objects.
                // They are cast here to the types that handleResult expects.
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                // Both branches do the same thing, so onComplete runs once for whichever outcome
                // the dispatcher reports, success or failure. A null Boolean would throw when it
                // is unboxed here.
                if (success && data != null) {
                    if (onComplete != null) onComplete.run();
                } else {
                    if (onComplete != null) onComplete.run();
                }
            }
        }, syncTimeoutMs);
    }

    /**
     * Same flow as requestDailySummary, except the request asks for type 3. onComplete runs on
     * null context and on any reported reply.
     */
    public void requestActivitySummary(final Context context, long startTime, long endTime, final Runnable onComplete) {
        if (context == null) {
            if (onComplete != null) onComplete.run();
            return;
        }
        Intent request = new Intent(getServiceAction());
        request.putExtra("type", 3);
        request.putExtra("start", startTime);
        request.putExtra("end", endTime);
        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                if (success && data != null) {
                    if (onComplete != null) onComplete.run();
                } else {
                    if (onComplete != null) onComplete.run();
                }
            }
        }, syncTimeoutMs);
    }

    /**
     * Reports through the callback whether the other side answers that it is logged in. Every
     * early exit and every failure reports Boolean.FALSE, so the callback gets exactly one value
     * per call as long as the dispatcher replies.
     */
    public void sendLoggedState(Context context, ValueCallback callback) {
        if (context == null) {
            callback.accept(Boolean.FALSE);
            return;
        }
        // If the package named by encodedStringB is not installed, nothing is sent and the answer
        // is false.
        if (!AppUtils.isPackageInstalled(context, encodedStringB)) {
            callback.accept(Boolean.FALSE);
            return;
        }
        Intent request = new Intent(encodedStringD);
        request.putExtra("request", "logged");
        List<UserProfile> profiles = new ArrayList<>();
        // The list always holds exactly one profile, converted from the current UserPreferences.
        profiles.add(ProfileConverter.fromPreferences(UserPreferences.getInstance(context)));
        // The Parcel is filled through ItemList.writeToParcel and then flattened with marshall
        // into a byte array that fits in an Intent extra.
        Parcel parcel = Parcel.obtain();
        new ItemList(profiles).writeToParcel(parcel);
        // The profile list is sent as raw Parcel bytes. The receiver must unmarshal it with the
        // same ItemList layout.
        request.putExtra("userProfile", parcel.marshall());
        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                if (success && data != null) {
                    // The answer is the boolean extra "data" of the reply. A reply without that
                    // extra counts as false.
                    callback.accept(data.getBooleanExtra("data", false));
                } else {
                    callback.accept(Boolean.FALSE);
                }
            }

        }, syncTimeoutMs);
    }

    /**
     * Every request in this class goes through here. The call returns as soon as the request is
     * queued, and the handler is invoked later with the reply Intent and a success flag.
     */
    public void sendRequest(Context context, Intent intent, PairCallback handler, int timeoutMs) {
        SyncDispatcher.getInstance(context).enqueue(new PendingSyncRequest(intent, handler, timeoutMs));
    }

    /**
     * Adds three extras to each record request: a fixed manufacturer string, plus a model and a
     * uid taken from two name forms in UserPreferences.
     */
    public final void putDeviceInfo(Context context, Intent intent) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        intent.putExtra("deviceManufacturer", "Xiaomi");
        intent.putExtra("deviceModel", prefs.getTitleCaseName());
        intent.putExtra("deviceUid", prefs.getUpperName());
    }

    /**
     * Returns false when there is no context or no data. Otherwise it returns true once the first
     * page is queued; later pages and errors are reported only through toasts and SettingsStore.
     */
    public boolean syncHeartRates(final Context context, long lastSyncTime, final long endTime, final boolean isSilent, final boolean updateDuration) {
        if (context == null) return false;
        // The query asks for at most 801 records, one more than a page, so that a result larger
        // than 800 shows that further records exist without counting them all.
        List<Heart> allHeartRates = NotifyDb.getInstance().getHeartDao().getBetweenOfType(lastSyncTime, endTime, 801);
        List<Heart> pageHeartRates;
        boolean hasMore = false;
        if (allHeartRates.size() == 0) {
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }
        // Worked case: 801 rows come back, the first 800 are sent and hasMore is set. A result of
        // exactly 800 rows is sent as the last page.
        if (allHeartRates.size() > 800) {
            hasMore = true;
            pageHeartRates = allHeartRates.subList(0, 800); // heart=800
        } else {
            pageHeartRates = allHeartRates;
        }
        if (!isSilent) {
            // The start toast shows the time of the first record in this page, so each following
            // page announces its own starting point.
            final String startTimeStr = pageHeartRates.get(0).getFullDateTime(context);
            AppUtils.runOnUiThread(context, new Runnable() {
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started) + "\n" + startTimeStr, Toast.LENGTH_SHORT).show();
                }
            });
        }
        Intent request = new Intent(encodedStringE);
        request.putExtra("type", 1);
        putDeviceInfo(context, request);
        // The time of the last record in the page becomes the start of the next page and the
        // stored progress. This relies on the query returning records ordered by time.
        final long lastRecordTime = pageHeartRates.get(pageHeartRates.size() - 1).time;
        ItemList result = new ItemList(pageHeartRates);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel);
        request.putExtra("data", parcel.marshall());

        // The handler is an inner class and can only capture effectively final locals, so the flag
        // is copied into a final variable.
        final boolean finalHasMore = hasMore;
        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                if (success && data != null) {
                    // Progress never goes past endTime, even if the last record sent is later than
                    // the requested end.
                    long syncProgressTime = Math.min(endTime, lastRecordTime);
                    // Only when updateDuration is set is the progress stored with setPushTime, so
                    // a later sync can begin from there.
                    if (updateDuration) {
                        // noinspection ConstantConditions
                        SettingsStore.instance.setPushTime(syncProgressTime);
                    }
                    if (finalHasMore) {
                        // The next page starts at syncProgressTime. Whether the record at exactly
                        // that time is fetched again depends on how getBetweenOfType treats its
                        // bounds. The boolean result of this call is ignored.
                        syncHeartRates(context, syncProgressTime, endTime, isSilent, updateDuration);
                    } else if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    // On failure nothing is stored, so the saved time stays at the last page that
                    // was accepted and a later call restarts from there.
                    if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Heart rate sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, syncTimeoutMs);
        // True means the first page was queued, not that it was delivered.
        return true;
    }

    /**
     * Sends every sleep in the range in a single request with no paging. With updateDuration, the
     * end of the last sleep (capped at endTime) is stored with setTrialTime.
     */
    public boolean syncSleeps(final Context context, long lastSyncTime, final long endTime, final boolean isSilent, final boolean updateDuration) {
        if (context == null) return false;
        List<Sleep> sleepRecords = NotifyDb.getInstance().getSleepDao().getSleepsBetween(lastSyncTime, endTime);
        if (sleepRecords.size() == 0) {
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }
        if (!isSilent) {
            AppUtils.runOnUiThread(context, new Runnable() {
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started), Toast.LENGTH_LONG).show();
                }
            });
        }
        long sleepEndTime = 0;
        for (int i = 0; i < sleepRecords.size(); i++) {
            Sleep sleepRecord = sleepRecords.get(i);
            // Sleep intervals are loaded only for records that last at least 1000 ms. Shorter
            // records are still sent, but without intervals looked up here.
            if (sleepRecord.getEndTime() - sleepRecord.getStartTime() >= 1000L) {
                sleepEndTime = Math.max(sleepEndTime, sleepRecord.getEndTime());
                sleepRecord.intervals = NotifyDb.getInstance().getSleepIntervalDao().findIntervals(sleepRecord.getStartTime(), sleepRecord.getEndTime());
            }
        }
        Intent request = new Intent(encodedStringE);
        request.putExtra("type", 4);
        putDeviceInfo(context, request);
        // Progress is taken from the endTime of the last element in the list, not from the largest
        // end time found in the loop above.
        final long lastSleepRecordTime = sleepRecords.get(sleepRecords.size() - 1).endTime;
        ItemList result = new ItemList(sleepRecords);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel);
        request.putExtra("data", parcel.marshall());
        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                if (success && data != null) {
                    // Progress is stored only after a successful reply and only when
                    // updateDuration is set, capped at endTime.
                    if (updateDuration) {
                        long syncEndTime = Math.min(endTime, lastSleepRecordTime);
                        // noinspection ConstantConditions
                        SettingsStore.instance.setTrialTime(syncEndTime);
                    }
                    if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Sleep sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, syncTimeoutMs);
        return true;
    }


    /**
     * Same paging scheme as syncHeartRates: at most 801 records are read and 800 sent per request,
     * with type 8. With updateDuration, progress is stored with setRefreshTime.
     */
    public boolean syncSpo2(final Context context, long lastSyncTime, final long endTime, final boolean isSilent, final boolean updateDuration) {
        if (context == null) return false;
        List<Spo2> allSpo2Records = NotifyDb.getInstance().getSpo2Dao().getSpo2Limited(lastSyncTime, endTime, 801);
        List<Spo2> pageSpo2Records;
        boolean hasMore = false;
        if (allSpo2Records.size() == 0) {
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }
        // More than 800 rows means at least one more page, so hasMore is set and only the first
        // 800 are sent now.
        if (allSpo2Records.size() > 800) {
            hasMore = true;
            pageSpo2Records = allSpo2Records.subList(0, 800); // spo2=800
        } else {
            pageSpo2Records = allSpo2Records;
        }
        if (!isSilent) {
            // The start toast shows the formatted time of the first record of this page.
            final String firstRecordTime = pageSpo2Records.get(0).formatDateAndTime(context);
            AppUtils.runOnUiThread(context, new Runnable() {
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started) + "\n" + firstRecordTime, Toast.LENGTH_SHORT).show();
                }
            });
        }
        Intent request = new Intent(encodedStringE);
        request.putExtra("type", 8);
        putDeviceInfo(context, request);
        final long lastMinuteDataTime = pageSpo2Records.get(pageSpo2Records.size() - 1).time;
        ItemList result = new ItemList(pageSpo2Records);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel);
        request.putExtra("data", parcel.marshall());

        final boolean finalHasMore = hasMore;
        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                if (success && data != null) {
                    // Progress is the last record time of the page, capped at endTime. It is
                    // computed before the updateDuration check because the next page also starts
                    // from it.
                    long syncEndTime = Math.min(endTime, lastMinuteDataTime);
                    if (updateDuration) {
                        // noinspection ConstantConditions
                        SettingsStore.instance.setRefreshTime(syncEndTime);
                    }
                    if (finalHasMore) {
                        // Requests the next page from where this one ended, reusing the same
                        // endTime and flags.
                        syncSpo2(context, syncEndTime, endTime, isSilent, updateDuration);
                    } else if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, "SpO2 sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, syncTimeoutMs);
        return true;
    }

    /**
     * Chooses the step variant from the preference flag. Any exception from either variant is
     * caught here, shown as a toast unless silent, and turned into false.
     */
    public boolean syncSteps(Context context, long duration, long duration1, boolean isSilent, boolean updateDuration) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        try {
            // With null preferences the flag is not read and the type 2 path is used.
            if (prefs != null && prefs.isZ1Flag()) {
                return syncStepsType3(context, duration, duration1, isSilent, updateDuration);
            }
            return syncStepsType2(context, duration, duration1, isSilent, updateDuration);
        } catch (Exception exception) {
            exception.printStackTrace();
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, "STEPS " + context.getString(R.string.gfit_sync_error) + " " + exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        return false;
    }

    /**
     * Reads every record in the range with no query limit, then sends at most 1000 per request
     * with type 2. With updateDuration, progress is stored with setPollTime.
     */
    public final boolean syncStepsType2(final Context context, long startTime, final long endTime, final boolean isSilent, final boolean updateDuration) {
        if (context == null) return false;
        List<WorkoutRecord> stepRecords = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(startTime, endTime);
        if (stepRecords.isEmpty()) {
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }
        boolean hasMore = false;
        if (stepRecords.size() > 1000) {
            hasMore = true;
            // subList returns a view of the full result. The full list stays reachable until the
            // request has been built.
            stepRecords = stepRecords.subList(0, 1000); // steps=1000
        }
        if (!isSilent) {
            AppUtils.runOnUiThread(context, new Runnable() {
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started), Toast.LENGTH_LONG).show();
                }
            });
        }
        Intent request = new Intent(encodedStringE);
        request.putExtra("type", 2);
        putDeviceInfo(context, request);
        // The time of the last record in the page is both the stored progress and the start of the
        // next page.
        final long lastStepRecordTime = stepRecords.get(stepRecords.size() - 1).time;
        ItemList result = new ItemList(stepRecords);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel);
        request.putExtra("data", parcel.marshall());

        final boolean finalHasMore = hasMore;
        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                if (success && data != null) {
                    // Here progress is the last record time as it is, without the cap at endTime
                    // that the other paths apply.
                    long syncEndTime = lastStepRecordTime;
                    if (updateDuration) {
                        // noinspection ConstantConditions
                        SettingsStore.instance.setPollTime(syncEndTime);
                    }
                    if (finalHasMore) {
                        // Continues with the next 1000 records through the static resume helper,
                        // still on the type 2 path.
                        resumeStepSync(HealthSyncManager.this, context, syncEndTime, endTime, isSilent, updateDuration);
                    } else if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Steps sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, syncTimeoutMs);
        return true;
    }

    /**
     * Same paging as syncStepsType2, with pages of 1000 records, but sent with type 3. The stored
     * progress and the next start are capped at endTime.
     */
    public final boolean syncStepsType3(final Context context, long lastSyncTime, final long endTime, final boolean isSilent, final boolean updateDuration) {
        if (context == null) return false;
        List<WorkoutRecord> stepRecords = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(lastSyncTime, endTime);
        List<WorkoutRecord> pageStepRecords;
        boolean hasMore = false;

        if (stepRecords.size() == 0) {
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }
        // Worked case: 2500 records give three requests of 1000, 1000 and 500. Each later request
        // is made from the reply handler of the one before it, and each one queries the database
        // again from the new start.
        if (stepRecords.size() > 1000) {
            hasMore = true;
            pageStepRecords = stepRecords.subList(0, 1000); // steps=1000
        } else {
            pageStepRecords = stepRecords;
        }

        if (!isSilent) {
            AppUtils.runOnUiThread(context, new Runnable() {
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started), Toast.LENGTH_LONG).show();
                }
            });
        }

        Intent request = new Intent(encodedStringE);
        request.putExtra("type", 3);
        putDeviceInfo(context, request);
        final long lastStepRecordTime = pageStepRecords.get(pageStepRecords.size() - 1).time;
        ItemList result = new ItemList(pageStepRecords);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel);
        request.putExtra("data", parcel.marshall());

        final boolean finalHasMore = hasMore;
        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                if (success && data != null) {
                    // Capped at endTime before it is stored with setPollTime, the same setter that
                    // the type 2 path uses.
                    long syncEndTime = Math.min(endTime, lastStepRecordTime);
                    if (updateDuration) {
                        // noinspection ConstantConditions
                        SettingsStore.instance.setPollTime(syncEndTime);
                    }

                    if (finalHasMore) {
                        // Continues through the type 3 resume helper, so every page of one run
                        // keeps the type 3 request.
                        resumeStepSyncType3(HealthSyncManager.this, context, syncEndTime, endTime, isSilent, updateDuration);
                    } else if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Steps sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, syncTimeoutMs);
        return true;
    }

    /**
     * Reads every weight in the range and sends at most 1000 per request with type 5. With
     * updateDuration, progress is stored with setNoticeTime.
     */
    public boolean syncWeights(final Context context, long lastSyncTime, final long endTime, final boolean isSilent, final boolean updateDuration) {
        if (context == null) return false;
        List<Weight> allRecords = NotifyDb.getInstance().getWeightDao().getWeightsBetween(lastSyncTime, endTime);
        List<Weight> pageRecords;
        boolean hasMore = false;
        if (allRecords.size() == 0) {
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }
        // The full list is already in memory; only the request is limited to the first 1000
        // records.
        if (allRecords.size() > 1000) {
            hasMore = true;
            pageRecords = allRecords.subList(0, 1000); // 1000 weights
        } else {
            pageRecords = allRecords;
        }
        if (!isSilent) {
            AppUtils.runOnUiThread(context, new Runnable() {
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started), Toast.LENGTH_LONG).show();
                }
            });
        }
        Intent request = new Intent(encodedStringE);
        request.putExtra("type", 5);
        putDeviceInfo(context, request);
        // The time of the last weight in the page becomes the start of the next page.
        final long lastRecordTime = pageRecords.get(pageRecords.size() - 1).time;
        ItemList result = new ItemList(pageRecords);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel);
        request.putExtra("data", parcel.marshall());

        final boolean finalHasMore = hasMore;
        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                if (success && data != null) {
                    // Progress is capped at endTime and is also the start of the next page.
                    long syncProgressTime = Math.min(endTime, lastRecordTime);
                    if (updateDuration) {
                        // noinspection ConstantConditions
                        SettingsStore.instance.setNoticeTime(syncProgressTime);
                    }
                    if (finalHasMore) {
                        syncWeights(context, syncProgressTime, endTime, isSilent, updateDuration);
                    } else if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Weight sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, syncTimeoutMs);
        return true;
    }

    /**
     * Sends each workout of the range, oldest first, through syncWorkout. With updateDuration the
     * end of each workout sent is kept as the time the next workout sync starts from.
     */
    public boolean syncWorkouts(final Context context, long lastSyncTime, final long endTime, final boolean isSilent, final boolean updateDuration) {
        // Returns false for no context, a null list or an empty list. Otherwise it returns true
        // once at least one workout was handed to syncWorkout successfully.
        if (context == null) return false;
        List<Workout> workouts = NotifyDb.getInstance().getWorkoutDao().getWorkoutsBetween(lastSyncTime, endTime);
        if (workouts == null || workouts.size() == 0) {
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }
        boolean sent = false;
        for (Workout workout : workouts) {
            // Both skip flags are false, so a workout without summary track points makes
            // syncWorkout return false and ends the loop.
            if (!syncWorkout(context, workout, isSilent, false, false)) {
                // The loop stops at the first workout that fails. Later workouts in the range are
                // not tried, and the stored time stays at the last workout that was sent.
                break;
            }
            sent = true;
            if (updateDuration) {
                // The stored time moves forward after each workout, capped at endTime, so an
                // interrupted run resumes after the last workout that was sent.
                SettingsStore.instance.setHealthWorkoutTime(Math.min(endTime, workout.getEndTime()));
            }
        }
        return sent;
    }

    /**
     * Sends one workout in four stages: summary step points (type 3), GPS points (type 9), heart
     * samples (type 1), then the workout itself (type 6). Each of the first three stages blocks
     * its caller while waiting for each batch reply, and an error in any stage stops the ones
     * after it.
     */
    public boolean syncWorkout(final Context context, Workout workout, final boolean isSilent, boolean skipHeart, boolean skipSteps) {
        // The null check on workout comes before the null check on context, so a null workout with
        // a null context is passed to runOnUiThread for the toast unless silent.
        if (workout == null) {
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }
        if (context == null) return false;
        UserPreferences.getInstance(context);
        workout.getActiveSeconds();
        workout.getDuration();
        // The summary points are loaded through the workout and copied below into a list that the
        // reply handler can shrink.
        List<WorkoutRecord> summaryRecords = workout.loadTrackPoints(context);
        // With skipSteps set, an empty summary is allowed and the step stage simply sends nothing.
        if (!skipSteps && summaryRecords.size() == 0) {
            if (!isSilent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }

        if (!isSilent) {
            AppUtils.runOnUiThread(context, new Runnable() {
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started), Toast.LENGTH_LONG).show();
                }
            });
        }

        // One-element arrays let the anonymous reply handlers write these flags, because captured
        // locals must be effectively final.
        final boolean[] done = { false };
        final boolean[] hasError = { false };

        // Each part is sent in batches of 800, waiting for the reply to each batch
        final List[] remainingSummary = { new ArrayList(summaryRecords) };
        done[0] = false;
        // The loop runs until the last batch is accepted, the list is empty or a reply fails. done
        // is reset before each stage because the previous stage leaves it true.
        while (!done[0] && remainingSummary[0].size() > 0 && !hasError[0]) {
            Intent request = new Intent(encodedStringE);
            request.putExtra("type", 3);
            // Batch requests carry "sync" set to false. The single-type sync methods and the final
            // workout request do not set this extra.
            request.putExtra("sync", false);
            putDeviceInfo(context, request);

            // firstItems takes the first 800 items of the remaining list. The request for this
            // batch is built before any reply changes that list.
            ItemList batch = new ItemList(AppUtils.firstItems(remainingSummary[0], 800)); // steps=800
            Parcel parcel = Parcel.obtain();
            batch.writeToParcel(parcel);
            request.putExtra("data", parcel.marshall());

            // Worked case: 1700 points give batches of 800, 800 and 100. After the third reply
            // done is set, because 100 is not more than 800.
            boolean batchHasMore = remainingSummary[0].size() > 800;
            // A new latch for each batch, counted down by the handler on success and on failure,
            // so the loop waits for this batch's own reply.
            final CountDownLatch latch = new CountDownLatch(1);
            boolean finalHasMore = batchHasMore;
            sendRequest(context, request, new PairCallback() {
                @Override
                public void accept(Object result, Object success) {
                    handleResult((Intent) result, (Boolean) success);
                }

                public void handleResult(Intent data, Boolean success) {
                    if (success && data != null) {
                        if (finalHasMore) {
                            // After a success the 800 points just sent are dropped by taking a
                            // view of the rest of the list, which becomes the source of the next
                            // batch.
                            remainingSummary[0] = remainingSummary[0].subList(800, remainingSummary[0].size());
                        } else {
                            done[0] = true;
                        }
                    } else {
                        if (!isSilent) {
                            AppUtils.runOnUiThread(context, new Runnable() {
                                public void run() {
                                    Toast.makeText(context, "Workout steps sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        hasError[0] = true;
                    }
                    // Counted down on both paths so that the waiting loop resumes whatever the
                    // outcome.
                    latch.countDown();
                }
            }, syncTimeoutMs);
            try {
                // The result of await is ignored. If the wait ends without a reply, no flag has
                // changed, so the loop builds and queues the same batch again.
                latch.await(syncTimeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop continues with the flags as they are.
                e.printStackTrace();
            }
        }
        // A failed step batch ends the method before any GPS or heart points are sent.
        if (hasError[0]) return false;
        // GPS points are sent in the same way as the step points, in batches of 800 with type 9.
        List gpsRecords = workout.loadGpsPoints(context);
        final List[] remainingGps = { new ArrayList(gpsRecords) };
        done[0] = false;
        // Starts empty-safe: with no GPS points the loop body never runs and the method goes on to
        // the heart samples.
        while (!done[0] && remainingGps[0].size() > 0 && !hasError[0]) {
            Intent request = new Intent(encodedStringE);
            request.putExtra("type", 9);
            request.putExtra("sync", false);
            putDeviceInfo(context, request);

            ItemList batch = new ItemList(AppUtils.firstItems(remainingGps[0], 800));
            Parcel parcel = Parcel.obtain();
            batch.writeToParcel(parcel);
            request.putExtra("data", parcel.marshall());

            boolean batchHasMore = remainingGps[0].size() > 800;
            final CountDownLatch latch = new CountDownLatch(1);
            boolean finalHasMore = batchHasMore;
            sendRequest(context, request, new PairCallback() {
                @Override
                public void accept(Object result, Object success) {
                    handleResult((Intent) result, (Boolean) success);
                }

                public void handleResult(Intent data, Boolean success) {
                    if (success && data != null) {
                        if (finalHasMore) {
                            // Drops the batch that was accepted so that the next iteration sends
                            // the following 800 points.
                            remainingGps[0] = remainingGps[0].subList(800, remainingGps[0].size());
                        } else {
                            done[0] = true;
                        }
                    } else {
                        if (!isSilent) {
                            AppUtils.runOnUiThread(context, new Runnable() {
                                public void run() {
                                    Toast.makeText(context, "Workout gps sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        hasError[0] = true;
                    }
                    latch.countDown();
                }
            }, syncTimeoutMs);
            try {
                // Blocks for up to syncTimeoutMs per batch, the same as in the step stage.
                latch.await(syncTimeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A failed GPS batch ends the method before the heart samples and the workout record are
        // sent.
        if (hasError[0]) return false;
        // Heart samples are sent last among the point stages, with type 1 and batches of 800.
        List<Heart> heartRecords = workout.loadHeartSamples(context);
        final List[] remainingHeart = { new ArrayList(heartRecords) };
        done[0] = false;
        while (!done[0] && remainingHeart[0].size() > 0 && !hasError[0]) {
            Intent request = new Intent(encodedStringE);
            request.putExtra("type", 1);
            request.putExtra("sync", false);
            putDeviceInfo(context, request);

            ItemList batch = new ItemList(AppUtils.firstItems(remainingHeart[0], 800)); // heart=800
            Parcel parcel = Parcel.obtain();
            batch.writeToParcel(parcel);
            request.putExtra("data", parcel.marshall());

            boolean batchHasMore = remainingHeart[0].size() > 800;
            final CountDownLatch latch = new CountDownLatch(1);
            boolean finalHasMore = batchHasMore;
            sendRequest(context, request, new PairCallback() {
                @Override
                public void accept(Object result, Object success) {
                    handleResult((Intent) result, (Boolean) success);
                }

                public void handleResult(Intent data, Boolean success) {
                    if (success && data != null) {
                        if (finalHasMore) {
                            // Drops the accepted batch, as in the other two stages.
                            remainingHeart[0] = remainingHeart[0].subList(800, remainingHeart[0].size());
                        } else {
                            done[0] = true;
                        }
                    } else {
                        if (!isSilent) {
                            AppUtils.runOnUiThread(context, new Runnable() {
                                public void run() {
                                    Toast.makeText(context, "Workout heart sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        hasError[0] = true;
                    }
                    latch.countDown();
                }
            }, syncTimeoutMs);
            try {
                // Waits for the heart batch reply, with the same timeout and resend behaviour as
                // the other stages.
                latch.await(syncTimeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Only when all three point stages finished without a failed reply is the workout record
        // itself sent.
        if (hasError[0]) return false;
        // The workout record goes as a type 6 request with no "sync" extra. It is queued without a
        // latch, so its outcome shows only as a toast.
        Intent request = new Intent(encodedStringE);
        request.putExtra("type", 6);
        putDeviceInfo(context, request);

        // The single workout is wrapped in a one-element list because ItemList takes a list of
        // records.
        ItemList result = new ItemList(AppUtils.asList(new Workout[]{workout}));
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel);
        request.putExtra("data", parcel.marshall());

        sendRequest(context, request, new PairCallback() {
            @Override
            public void accept(Object result, Object success) {
                handleResult((Intent) result, (Boolean) success);
            }

            public void handleResult(Intent data, Boolean success) {
                if (success && data != null) {
                    if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();

                            }
                        });
                    }
                } else {
                    if (!isSilent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Workout sync - " + context.getString(R.string.gfit_sync_error) + "\n" + context.getString(R.string.gfit_sync_error_hint), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, syncTimeoutMs);
        // True here means the three point stages succeeded and the workout request was queued; it
        // does not mean the workout record was accepted.
        return true;


    }
}
