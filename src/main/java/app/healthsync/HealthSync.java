/*
 * Pushes locally stored health data (heart rate, sleep, SpO2, step records, weight and workouts)
 * to another installed app by packing records into marshalled Parcel bytes inside Intents and
 * queuing them on SyncDispatcher through sendRequest. Each range sync reads a time range from
 * NotifyDb, caps the batch, adds device extras with putDeviceInfo, and reacts in an asynchronous
 * PairCallback. That callback shows toasts, saves a progress mark in SettingsStore when autoSync
 * is set, and calls the method again for the next page. syncWorkout instead blocks on a
 * CountDownLatch per chunk, sending track points, GPS points and heart samples in that order
 * before the workout itself. The action strings are assembled from byte arrays.
 */
package app.healthsync;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.widget.Toast;

import melvirio.ItemList;
import melvirio.ParcelWritable;
import datatransfer.ProfileConverter;

import app.sync2.PendingSyncRequest;
import app.sync2.SyncDispatcher;

import app.plugin.AppUtils;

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
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An instance carries only timeoutMillis; everything else the methods touch lives in NotifyDb,
 * SettingsStore, UserPreferences and the per-context SyncDispatcher, so a separately constructed
 * instance behaves the same as the one from getInstance.
 */
public class HealthSync {
    /**
     * Shared object handed out by getInstance; being public and non-final, other code can also
     * read or replace it directly.
     */
    public static HealthSync instance;
    /**
     * Package name of the receiving app, used by requestUserProfile for the install and version
     * checks. It is computed once when the class loads: the anonymous object's toString fills a
     * 19-byte array, each entry being a constant shifted right with zero fill and then cast to
     * byte, which keeps only its low 8 bits.
     */
    public static final String packageName = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = -1527721669;
            byte[] b = new byte[19];
            b[0] = (byte) (1395381820 >>> 4);
            b[1] = (byte) (2059279351 >>> 6);
            b[2] = (byte) (-77048105 >>> 4);
            b[3] = (byte) (2005404569 >>> 6);
            b[4] = (byte) (-1984564908 >>> 18);
            b[5] = (byte) (-64698564 >>> 9);
            b[6] = (byte) (-314380544 >>> 12);
            b[7] = (byte) (-588842157 >>> 17);
            b[8] = (byte) (1439558969 >>> 5);
            b[9] = (byte) (-784577829 >>> 1);
            b[10] = (byte) (-143638813 >>> 16);
            b[11] = (byte) (1034996522 >>> 18);
            b[12] = (byte) (1751480456 >>> 16);
            b[13] = (byte) (1906521794 >>> 18);
            b[14] = (byte) (1631836512 >>> 6);
            b[15] = (byte) (-1182272829 >>> 1);
            b[16] = (byte) (907063667 >>> 23);
            b[17] = (byte) (778674409 >>> 1);
            b[18] = (byte) (-1527721669 >>> 9);
            // new String(byte[]) decodes with the platform default charset, so the bytes are read
            // as text in that charset.
            return new String(b);
        }
    }.toString();
    /**
     * A second action string assembled the same shift-and-truncate way, from 36 bytes, once at
     * class load.
     */
    public static final String settingsAction = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = 299412667;
            byte[] b = new byte[36];
            b[0] = (byte) (-278220358 >>> 7);
            b[1] = (byte) (-1092681575 >>> 17);
            b[2] = (byte) (-575384690 >>> 18);
            b[3] = (byte) (-651236438 >>> 16);
            b[4] = (byte) (-1464420358 >>> 15);
            b[5] = (byte) (1502973413 >>> 10);
            b[6] = (byte) (1194108357 >>> 5);
            b[7] = (byte) (1299946426 >>> 11);
            b[8] = (byte) (281596543 >>> 9);
            b[9] = (byte) (-1774928460 >>> 2);
            b[10] = (byte) (-104798414 >>> 18);
            b[11] = (byte) (-1622752535 >>> 12);
            b[12] = (byte) (-1666005289 >>> 15);
            b[13] = (byte) (945121363 >>> 8);
            b[14] = (byte) (294832908 >>> 9);
            b[15] = (byte) (1259316704 >>> 19);
            b[16] = (byte) (1189929826 >>> 3);
            b[17] = (byte) (-1737252763 >>> 11);
            b[18] = (byte) (523044028 >>> 13);
            b[19] = (byte) (1636719769 >>> 9);
            b[20] = (byte) (965821557 >>> 23);
            b[21] = (byte) (746166687 >>> 16);
            b[22] = (byte) (1202226033 >>> 3);
            b[23] = (byte) (93279972 >>> 18);
            b[24] = (byte) (864997744 >>> 3);
            b[25] = (byte) (887670439 >>> 1);
            b[26] = (byte) (-1176166577 >>> 18);
            b[27] = (byte) (1068219833 >>> 2);
            b[28] = (byte) (-877242168 >>> 6);
            b[29] = (byte) (-837364539 >>> 6);
            b[30] = (byte) (-1972164469 >>> 11);
            b[31] = (byte) (961084308 >>> 3);
            b[32] = (byte) (1672080310 >>> 3);
            b[33] = (byte) (1777682497 >>> 24);
            b[34] = (byte) (-713982777 >>> 1);
            b[35] = (byte) (299412667 >>> 5);
            return new String(b);
        }
    }.toString();
    /**
     * Action of the profile request sent by requestUserProfile, built from 34 bytes in the same
     * way.
     */
    public static final String profileAction = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = 1730627711;
            byte[] b = new byte[34];
            b[0] = (byte) (-1237881013 >>> 20);
            b[1] = (byte) (-1653510308 >>> 8);
            b[2] = (byte) (-373922597 >>> 18);
            b[3] = (byte) (1276584076 >>> 15);
            b[4] = (byte) (-184820916 >>> 6);
            b[5] = (byte) (1671028383 >>> 24);
            b[6] = (byte) (1499550439 >>> 4);
            b[7] = (byte) (1332980188 >>> 16);
            b[8] = (byte) (181609262 >>> 17);
            b[9] = (byte) (-2101646715 >>> 11);
            b[10] = (byte) (1767640817 >>> 14);
            b[11] = (byte) (1522014987 >>> 6);
            b[12] = (byte) (-1162605377 >>> 5);
            b[13] = (byte) (-1972991995 >>> 12);
            b[14] = (byte) (1697104063 >>> 24);
            b[15] = (byte) (-130257860 >>> 5);
            b[16] = (byte) (-1671101007 >>> 2);
            b[17] = (byte) (297037450 >>> 5);
            b[18] = (byte) (1544363247 >>> 13);
            b[19] = (byte) (1976970755 >>> 8);
            b[20] = (byte) (634380552 >>> 18);
            b[21] = (byte) (1674295090 >>> 19);
            b[22] = (byte) (225341198 >>> 16);
            b[23] = (byte) (301873576 >>> 22);
            b[24] = (byte) (-1304996033 >>> 19);
            b[25] = (byte) (1359818705 >>> 13);
            b[26] = (byte) (-1903130366 >>> 21);
            b[27] = (byte) (907315496 >>> 14);
            b[28] = (byte) (-886476669 >>> 19);
            b[29] = (byte) (-1129435924 >>> 13);
            b[30] = (byte) (-1856145023 >>> 14);
            b[31] = (byte) (-1304974953 >>> 2);
            b[32] = (byte) (1936943566 >>> 2);
            b[33] = (byte) (1730627711 >>> 12);
            return new String(b);
        }
    }.toString();
    /**
     * Action shared by every data request in this class; the payload kind travels in the integer
     * "type" extra: 1 for heart readings and workout heart samples, 3 for step records and workout
     * track points, 4 sleep, 5 weight, 6 the workout itself, 8 SpO2 and 9 GPS points.
     */
    public static final String syncAction = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = -1739202322;
            byte[] b = new byte[40];
            b[0] = (byte) (-740856732 >>> 5);
            b[1] = (byte) (-595534324 >>> 9);
            b[2] = (byte) (1724979106 >>> 20);
            b[3] = (byte) (-216074147 >>> 1);
            b[4] = (byte) (1030019918 >>> 9);
            b[5] = (byte) (-835952604 >>> 13);
            b[6] = (byte) (1885387737 >>> 10);
            b[7] = (byte) (627166773 >>> 10);
            b[8] = (byte) (1522223924 >>> 11);
            b[9] = (byte) (1710440155 >>> 1);
            b[10] = (byte) (613933954 >>> 3);
            b[11] = (byte) (-1856840487 >>> 1);
            b[12] = (byte) (1711764887 >>> 2);
            b[13] = (byte) (2014892096 >>> 9);
            b[14] = (byte) (848611232 >>> 23);
            b[15] = (byte) (185229300 >>> 19);
            b[16] = (byte) (-1834460373 >>> 6);
            b[17] = (byte) (659177802 >>> 20);
            b[18] = (byte) (1412028969 >>> 6);
            b[19] = (byte) (-1685596579 >>> 1);
            b[20] = (byte) (1395582857 >>> 9);
            b[21] = (byte) (1399572686 >>> 11);
            b[22] = (byte) (1737944776 >>> 12);
            b[23] = (byte) (1648728575 >>> 19);
            b[24] = (byte) (1671043422 >>> 6);
            b[25] = (byte) (-1056153151 >>> 8);
            b[26] = (byte) (-1378148101 >>> 14);
            b[27] = (byte) (244990107 >>> 21);
            b[28] = (byte) (1430285586 >>> 5);
            b[29] = (byte) (1124077100 >>> 24);
            b[30] = (byte) (891057597 >>> 2);
            b[31] = (byte) (-182071869 >>> 5);
            b[32] = (byte) (-116987709 >>> 12);
            b[33] = (byte) (1851799754 >>> 1);
            b[34] = (byte) (1686474525 >>> 10);
            b[35] = (byte) (1577920976 >>> 2);
            b[36] = (byte) (576857151 >>> 23);
            b[37] = (byte) (-1898748392 >>> 4);
            b[38] = (byte) (1323908878 >>> 17);
            b[39] = (byte) (-1739202322 >>> 22);
            return new String(b);
        }
    }.toString();
    /**
     * Another action string assembled the same way from 35 bytes at class load.
     */
    public static final String broadcastAction = new Object() {
        public int seed;

        @Override
        public String toString() {
            seed = 369048980;
            byte[] b = new byte[35];
            b[0] = (byte) (-1359191179 >>> 8);
            b[1] = (byte) (935342467 >>> 23);
            b[2] = (byte) (1829768386 >>> 24);
            b[3] = (byte) (-1758556383 >>> 23);
            b[4] = (byte) (-1185747547 >>> 5);
            b[5] = (byte) (-228371495 >>> 16);
            b[6] = (byte) (1891201075 >>> 18);
            b[7] = (byte) (-104633443 >>> 3);
            b[8] = (byte) (1766375300 >>> 24);
            b[9] = (byte) (-880513570 >>> 8);
            b[10] = (byte) (1594589819 >>> 11);
            b[11] = (byte) (-670198738 >>> 13);
            b[12] = (byte) (697803428 >>> 18);
            b[13] = (byte) (891211814 >>> 9);
            b[14] = (byte) (1250478748 >>> 9);
            b[15] = (byte) (-948560759 >>> 12);
            b[16] = (byte) (-1880920682 >>> 5);
            b[17] = (byte) (1854448553 >>> 21);
            b[18] = (byte) (1933599387 >>> 19);
            b[19] = (byte) (1821847817 >>> 15);
            b[20] = (byte) (681520754 >>> 5);
            b[21] = (byte) (-2064448445 >>> 17);
            b[22] = (byte) (-1748649983 >>> 10);
            b[23] = (byte) (-1534148052 >>> 17);
            b[24] = (byte) (-618623725 >>> 9);
            b[25] = (byte) (-1238985163 >>> 12);
            b[26] = (byte) (30526555 >>> 18);
            b[27] = (byte) (-181811693 >>> 20);
            b[28] = (byte) (-469316776 >>> 9);
            b[29] = (byte) (52501730 >>> 6);
            b[30] = (byte) (-1321714246 >>> 15);
            b[31] = (byte) (-1211635450 >>> 23);
            b[32] = (byte) (-1220701659 >>> 23);
            b[33] = (byte) (1820801811 >>> 12);
            b[34] = (byte) (369048980 >>> 2);
            return new String(b);
        }
    }.toString();
    /**
     * Evaluates to "HealthSync", the simple name of this class.
     */
    public static final String logTag = HealthSync.class.getSimpleName();
    /**
     * 60 * 1000 = 60000 ms; passed as the dispatcher timeout of every request and also the longest
     * syncWorkout waits on each chunk's latch.
     */
    public final int timeoutMillis = 60 * 1000;

    public HealthSync() {

    }

    /**
     * Unlike the static fields, rebuilds its 43-byte action string on every call; checkDataRange
     * uses the result as the action of its range request.
     */
    public static String rangeAction() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 56115452;
                byte[] b = new byte[43];
                b[0] = (byte) (1189289958 >>> 11);
                b[1] = (byte) (-1640745039 >>> 7);
                b[2] = (byte) (-1792168118 >>> 13);
                b[3] = (byte) (-780812015 >>> 19);
                b[4] = (byte) (-1050092990 >>> 9);
                b[5] = (byte) (-1622377616 >>> 13);
                b[6] = (byte) (339524015 >>> 10);
                b[7] = (byte) (-555345102 >>> 17);
                b[8] = (byte) (-724314265 >>> 17);
                b[9] = (byte) (-1228559020 >>> 23);
                b[10] = (byte) (283903425 >>> 2);
                b[11] = (byte) (384531889 >>> 2);
                b[12] = (byte) (-1722966639 >>> 22);
                b[13] = (byte) (-581289326 >>> 14);
                b[14] = (byte) (-1767525652 >>> 7);
                b[15] = (byte) (-1034501330 >>> 9);
                b[16] = (byte) (-1850486066 >>> 18);
                b[17] = (byte) (23462354 >>> 2);
                b[18] = (byte) (-21728125 >>> 15);
                b[19] = (byte) (-104096518 >>> 14);
                b[20] = (byte) (1149691460 >>> 4);
                b[21] = (byte) (-1415818859 >>> 2);
                b[22] = (byte) (-877240181 >>> 15);
                b[23] = (byte) (-1096602170 >>> 11);
                b[24] = (byte) (1104388329 >>> 18);
                b[25] = (byte) (931843008 >>> 9);
                b[26] = (byte) (-1700006255 >>> 1);
                b[27] = (byte) (1004377614 >>> 10);
                b[28] = (byte) (-1332982902 >>> 23);
                b[29] = (byte) (-1285477374 >>> 19);
                b[30] = (byte) (-589849334 >>> 6);
                b[31] = (byte) (655452160 >>> 8);
                b[32] = (byte) (-792173115 >>> 22);
                b[33] = (byte) (-1985294862 >>> 5);
                b[34] = (byte) (1674888928 >>> 4);
                b[35] = (byte) (-1379924738 >>> 21);
                b[36] = (byte) (856054862 >>> 12);
                b[37] = (byte) (830720251 >>> 23);
                b[38] = (byte) (-304924891 >>> 18);
                b[39] = (byte) (1827309600 >>> 9);
                b[40] = (byte) (-792567122 >>> 17);
                b[41] = (byte) (-1142075746 >>> 5);
                b[42] = (byte) (56115452 >>> 14);
                return new String(b);
            }
        }.toString();
    }

    /**
     * Creates the shared object on the first call and returns that same object on later calls, as
     * long as nothing resets the public field.
     */
    public static HealthSync getInstance() {
        if(HealthSync.instance == null) {
            HealthSync.instance = new HealthSync();
        }

        return HealthSync.instance;
    }

    /**
     * Sends the start–end range to the receiving app and runs onComplete once the dispatcher
     * reports back, whether or not a reply arrived, so callers can chain work after it without
     * seeing the outcome. A null context short-circuits straight to onComplete, and a null
     * onComplete is tolerated on every path.
     */
    public void checkDataRange(Context context, long start, long end, final Runnable onComplete) {
        if (context == null) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }

        // The range bounds travel as long extras "start" and "end"; nothing here checks that start
        // precedes end.
        final Intent intent = new Intent(HealthSync.rangeAction());
        intent.putExtra("start", start);
        intent.putExtra("end", end);

        // Both the reply intent and its availability flag are ignored; only the fact that the
        // callback fired matters.
        sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
            @Override
            public void accept(Intent result, Boolean resultAvailable) {

                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }, timeoutMillis);
    }

    /**
     * Reports through callback whether the receiving app answered the profile request with a true
     * "data" extra. Each failed precondition (null context, app not installed, version code below
     * 32) falls through to the single callback.accept(false) at the end, so callback is
     * dereferenced on every path and must not be null.
     */
    public void requestUserProfile(Context context, final ValueCallback callback) {

        if (context != null) {
            if (AppUtils.isAppInstalled(context, HealthSync.packageName)) {
                int version = AppUtils.getAppVersionCode(context, HealthSync.packageName);
                // 32 is the lowest accepted version code; a version code of 31 skips the request
                // and reports false.
                if(version >= 32) {
                    Intent intent = new Intent(HealthSync.profileAction);
                    // The user profile goes in as a marshalled Parcel holding a one-element
                    // ItemList.
                    intent.putExtra("request", "loggedHealth");
                    List<ParcelWritable> list = new ArrayList<>();
                    // The one element is converted from the current UserPreferences at request
                    // time, so preference changes after this point are not carried by this intent.
                    list.add(ProfileConverter.fromPreferences(UserPreferences.getInstance(context)));
                    Parcel parcel = Parcel.obtain();
                    new ItemList(list).writeToParcel(parcel);
                    // marshall() returns the raw bytes that ItemList.writeToParcel wrote; the
                    // byte[] extra is what the receiver gets, not a Parcelable object.
                    intent.putExtra("userProfile", parcel.marshall());

                    sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
                        @Override
                        public void accept(Intent result, Boolean resultAvailable) {
                            // Success needs both an available reply and a non-null intent; a reply
                            // without a "data" extra counts as false through the default value.
                            if(resultAvailable && result != null) {
                                callback.accept(result.getBooleanExtra("data", false));
                                return;
                            }
                            callback.accept(false);
                        }
                    }, timeoutMillis);
                    // Returns so the fallback false below is not delivered in addition to the
                    // asynchronous answer.
                    return;
                }
            }
        }

        callback.accept(false);
    }

    /**
     * Every request in this class goes through here: intent, callback and timeout are wrapped in a
     * PendingSyncRequest and enqueued on the context's SyncDispatcher, and the method returns
     * without waiting, so outcomes arrive only through the callback. The parameter timeoutMillis
     * shadows the field of the same name.
     */
    public void sendRequest(final Context context, Intent intent, PairCallback callback, int timeoutMillis) {
        SyncDispatcher.getInstance(context).enqueue(new PendingSyncRequest(intent, callback, timeoutMillis));
    }

    /**
     * Adds three string extras naming the device to each data payload: a fixed manufacturer
     * string, the model from getTitleCaseName and the id from getUpperName. The profile and range
     * requests do not call it.
     */
    public final void putDeviceInfo(final Context context, Intent intent) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        intent.putExtra("deviceManufacturer", "Xiaomi");
        intent.putExtra("deviceModel", userPreferences.getTitleCaseName());
        intent.putExtra("deviceUid", userPreferences.getUpperName());
    }

    /**
     * Sends heart readings in [startTime, endTime] in pages of at most 800. Returns false for a
     * null context or an empty range and true once a page is queued; true says nothing about
     * delivery, which shows only in toasts and the saved progress mark. When a page was full the
     * callback calls this method again from the page's last time, so one call can start a chain of
     * requests that run one after another.
     */
    public boolean syncHeartRates(final Context context, final long startTime, final long endTime, final boolean silent, final boolean autoSync) {
        if (context == null) {
            return false;
        }

        boolean retVal = true;
        long lastTimestamp = 0;
        // Called with 801; the size check below treats more than 800 rows as proof that another
        // page exists, without a separate count query.
        List<Heart> list = NotifyDb.getInstance().getHeartDao().getBetweenOfType(startTime, endTime, 801);
        // Empty range: an optional toast, false, and neither a request nor a progress update.
        if (list.size() == 0) {
            if (!silent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }

        // Example: 801 rows come back, the first 800 are sent and retVal becomes true so the
        // callback fetches the next page; with 800 or fewer all are sent and retVal false ends the
        // chain after this reply. subList returns a view backed by the fetched list.
        if (list.size() > 800) {
            list = list.subList(0, 800);
            retVal = true;
        } else {
            retVal = false;
        }

        if (!silent) {
            // The date of the first record is formatted here so the UI Runnable only carries a
            // ready string, shown under the "started" text.
            final String title = list.get(0).getFullDateTime(context);
            AppUtils.runOnUiThread(context, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started) + "\n" + title, Toast.LENGTH_SHORT).show();
                }
            });
        }

        final Intent intent = new Intent(HealthSync.syncAction);
        // Type 1 marks a heart-rate payload; syncWorkout reuses it for workout heart samples.
        intent.putExtra("type", 1);

        putDeviceInfo(context, intent);

        // ItemList writes the records into a fresh Parcel and marshall() turns it into the byte[]
        // "data" extra; all payloads here use this layout.
        Parcel parcel = Parcel.obtain();
        ItemList parcelableList = new ItemList(list);
        parcelableList.writeToParcel(parcel);
        intent.putExtra("data", parcel.marshall());

        // The progress mark is the time of the last record in the page, in whatever order the DAO
        // returned them.
        lastTimestamp = list.get(list.size() - 1).time;

        final long finalLastTimestamp = lastTimestamp;
        final boolean finalRetVal = retVal;
        sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
            @Override
            public void accept(final Intent result, Boolean resultAvailable) {
                if(resultAvailable && result != null) {
                    // Clamped so the saved mark and the next page's start never pass the requested
                    // end. Example: last record at 950 with endTime 900 gives 900.
                    long timestamp = Math.min(endTime, finalLastTimestamp);
                    if(autoSync) {
                        // Remember how far the automatic sync got.
                        SettingsStore.instance.setBootTime(timestamp);
                    }

                    // The next page starts at that mark with the same end and flags; because this
                    // runs inside the callback, pages are strictly sequential, and the recursive
                    // call's boolean result is dropped.
                    if(finalRetVal) {
                        HealthSync.this.syncHeartRates(context, timestamp, endTime, silent, autoSync);
                        return;
                    }

                    // Only the last page shows "finished"; a full page goes straight on to the
                    // next request without a toast.
                    if(!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    // An unavailable or null reply ends the chain here with no mark saved for this
                    // page, so an autoSync run keeps the mark from the previous page, if any.
                    if (!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Heart rate sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, timeoutMillis);

        // True only means the first page was queued.
        return true;
    }

    /**
     * Sends every sleep session in range as one type 4 request with no page cap; sessions of at
     * least one second get their intervals attached first. Returns false for a null context or an
     * empty range, otherwise true after queuing; on a good reply with autoSync set the callback
     * saves a mark through setWakeTime.
     */
    public boolean syncSleep(final Context context, final long startTime, final long endTime, final boolean silent, final boolean autoSync) {
        if (context == null) {
            return false;
        }

        List<Sleep> list = NotifyDb.getInstance().getSleepDao().getSleepsBetween(startTime, endTime);

        if (list.size() == 0) {
            if (!silent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }

        if (!silent) {
            AppUtils.runOnUiThread(context, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started), Toast.LENGTH_LONG).show();
                }
            });
        }

        long lastTimestamp = 0;
        for(int i = 0; i < list.size(); i++) {
            Sleep sleep = list.get(i);
            // Sessions shorter than 1000 ms get no intervals and do not count toward the loop's
            // maximum end time, yet stay in the list and are still sent.
            if (sleep.getEndTime() - sleep.getStartTime() < 1000) {
                continue;
            }

            lastTimestamp = Math.max(lastTimestamp, sleep.getEndTime());
            // Intervals are looked up by the session's own start and end and stored on the Sleep
            // object, so ItemList writes them together with it.
            sleep.intervals = NotifyDb.getInstance().getSleepIntervalDao().findIntervals(sleep.getStartTime(), sleep.getEndTime());
        }

        final Intent intent = new Intent(HealthSync.syncAction);
        intent.putExtra("type", 4);

        putDeviceInfo(context, intent);

        Parcel parcel = Parcel.obtain();
        ItemList parcelableList = new ItemList(list);
        parcelableList.writeToParcel(parcel);
        intent.putExtra("data", parcel.marshall());

        // Replaces the loop's maximum end time: the mark kept for progress is the start time of
        // the last session in the list. Example: sessions ending at 500 and 900, the last starting
        // at 600, give a mark of 600, then clamped to endTime in the callback.
        lastTimestamp = list.get(list.size() - 1).startTime;
        final long finalLastTimestamp = lastTimestamp;
        sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
            @Override
            public void accept(Intent result, Boolean resultAvailable) {
                if(resultAvailable && result != null) {
                    if(autoSync) {
                        // Remember how far the automatic sync got.
                        long timestamp = Math.min(endTime, finalLastTimestamp);
                        SettingsStore.instance.setWakeTime(timestamp);
                    }

                    // No paging for sleep, so a good reply always ends the sync with the
                    // "finished" toast when not silent.
                    if(!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    // A failed reply leaves the wake-time mark untouched, so a later automatic run
                    // starts from the old mark.
                    if (!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Sleep sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, timeoutMillis);

        return true;
    }

    /**
     * Same paging scheme as syncHeartRates, for SpO2 readings: pages of 800, type 8, progress kept
     * through setCheckTime when autoSync is set. Returns false for a null context or an empty
     * range, true once the first page is queued.
     */
    public boolean syncSpo2(final Context context, final long startTime, final long endTime, final boolean silent, final boolean autoSync) {
        if (context == null) {
            return false;
        }

        boolean retVal = true;
        long lastTimestamp = 0;
        // Called with 801; as for heart rate, more than 800 rows below is read as another page
        // waiting.
        List<Spo2> list = NotifyDb.getInstance().getSpo2Dao().getSpo2Limited(startTime, endTime, 801);
        if (list.size() == 0) {
            if (!silent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Empty range: optional toast and false, without a request or mark update.
            return false;
        }

        // Example: 801 readings give a page of 800 and a follow-up call; 800 or fewer are sent
        // whole and end the chain.
        if (list.size() > 800) {
            list = list.subList(0, 800);
            retVal = true;
        } else {
            retVal = false;
        }

        if (!silent) {
            // First reading's date and time go into the start toast.
            final String title = list.get(0).formatDateAndTime(context);
            AppUtils.runOnUiThread(context, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started) + "\n" + title, Toast.LENGTH_SHORT).show();
                }
            });
        }

        final Intent intent = new Intent(HealthSync.syncAction);
        // Type 8 tells the receiver the payload is SpO2.
        intent.putExtra("type", 8);

        putDeviceInfo(context, intent);

        Parcel parcel = Parcel.obtain();
        ItemList parcelableList = new ItemList(list);
        parcelableList.writeToParcel(parcel);
        intent.putExtra("data", parcel.marshall());

        // Last reading's time becomes the next page's start and the saved mark.
        lastTimestamp = list.get(list.size() - 1).time;

        final long finalLastTimestamp = lastTimestamp;
        final boolean finalRetVal = retVal;
        sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
            @Override
            public void accept(Intent result, Boolean resultAvailable) {
                if(resultAvailable && result != null) {

                    // Clamped to endTime so neither the mark nor the next start passes the
                    // requested end.
                    long timestamp = Math.min(endTime, finalLastTimestamp);
                    if(autoSync) {
                        // Remember how far the automatic sync got.
                        SettingsStore.instance.setCheckTime(timestamp);
                    }

                    // A full page triggers the next one from the callback, so pages run one after
                    // another.
                    if(finalRetVal) {
                        HealthSync.this.syncSpo2(context, timestamp, endTime, silent, autoSync);
                        return;
                    }

                    if(!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    // Failure ends the chain with no mark written for this page.
                    if (!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "SpO2 sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, timeoutMillis);

        return true;
    }

    /**
     * Sends step records in pages of at most 1000 with type 3; the callback continues from the
     * last sent record when a page was full and saves the mark via setRetryTime when autoSync is
     * set. Returns false for a null context or an empty range, true once a page is queued.
     */
    public boolean syncSteps(final Context context, final long startTime, final long endTime, final boolean silent, final boolean autoSync) {
        if (context == null) {
            return false;
        }
        boolean retVal = true;
        long lastTimestamp = 0;

        // The whole range is read and trimmed afterwards, unlike the heart-rate and SpO2 queries,
        // which pass 801 to the DAO.
        List<WorkoutRecord> list = NotifyDb.getInstance().getRecordQuery().getRecordsBetween(startTime, endTime);

        if (list.size() == 0) {
            if (!silent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }

        // Example: 2500 records give a page of 1000 and a follow-up call from the 1000th record's
        // time, whose query reads the rest of the range again and trims it once more.
        if (list.size() > 1000) {
            list = list.subList(0, 1000);
            retVal = true;
        } else {
            retVal = false;
        }

        if (!silent) {
            AppUtils.runOnUiThread(context, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started), Toast.LENGTH_LONG).show();
                }
            });
        }

        final Intent intent = new Intent(HealthSync.syncAction);
        // Type 3 is shared with the workout track points sent by syncWorkout.
        intent.putExtra("type", 3);

        putDeviceInfo(context, intent);

        Parcel parcel = Parcel.obtain();
        ItemList parcelableList = new ItemList(list);
        parcelableList.writeToParcel(parcel);
        intent.putExtra("data", parcel.marshall());

        // The last record's time marks how far this page reached.
        lastTimestamp = list.get(list.size() - 1).time;

        final long finalLastTimestamp = lastTimestamp;
        final boolean finalRetVal = retVal;
        sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
            @Override
            public void accept(final Intent result, Boolean resultAvailable) {

                if(resultAvailable && result != null) {

                    // The clamp keeps the mark and next start within endTime.
                    long timestamp = Math.min(endTime, finalLastTimestamp);
                    if(autoSync) {
                        // Remember how far the automatic sync got.
                        SettingsStore.instance.setRetryTime(timestamp);
                    }

                    // Each full page queues the next only after this reply, keeping requests
                    // sequential.
                    if(finalRetVal) {
                        HealthSync.this.syncSteps(context, timestamp, endTime, silent, autoSync);
                        return;
                    }

                    if(!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    // Failure stops paging; no mark is written for this page.
                    if (!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Steps sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, timeoutMillis);

        return true;
    }

    /**
     * Sends weight entries in pages of at most 1000 with type 5, continuing from the callback
     * while pages are full and saving the mark via setExpireTime when autoSync is set. Returns
     * false for a null context or an empty range, true once a page is queued.
     */
    public boolean syncWeight(final Context context, final long startTime, final long endTime, final boolean silent, final boolean autoSync) {
        if (context == null) {
            return false;
        }
        boolean retVal = true;
        long lastTimestamp = 0;

        List<Weight> list = NotifyDb.getInstance().getWeightDao().getWeightsBetween(startTime, endTime);

        if (list.size() == 0) {
            if (!silent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }

        // More than 1000 entries means another page: the first 1000 are sent and retVal asks the
        // callback to continue.
        if (list.size() > 1000) {
            list = list.subList(0, 1000);
            retVal = true;
        } else {
            retVal = false;
        }

        if (!silent) {
            AppUtils.runOnUiThread(context, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started), Toast.LENGTH_LONG).show();
                }
            });
        }

        final Intent intent = new Intent(HealthSync.syncAction);
        // Type 5 tells the receiver the payload is weight.
        intent.putExtra("type", 5);

        putDeviceInfo(context, intent);

        Parcel parcel = Parcel.obtain();
        ItemList parcelableList = new ItemList(list);
        parcelableList.writeToParcel(parcel);
        intent.putExtra("data", parcel.marshall());

        // The last entry's time is where the next page and the saved mark start.
        lastTimestamp = list.get(list.size() - 1).time;

        final long finalLastTimestamp = lastTimestamp;
        final boolean finalRetVal = retVal;
        sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
            @Override
            public void accept(Intent result, Boolean resultAvailable) {

                if(resultAvailable && result != null) {

                    // The clamp keeps the mark and next start within endTime.
                    long timestamp = Math.min(endTime, finalLastTimestamp);
                    if(autoSync) {
                        // Remember how far the automatic sync got.
                        SettingsStore.instance.setExpireTime(timestamp);
                    }

                    // A full page queues the next one only after this reply arrives.
                    if(finalRetVal) {
                        HealthSync.this.syncWeight(context, timestamp, endTime, silent, autoSync);
                        return;
                    }

                    if(!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } else {
                    // Failure stops paging with no mark written for this page.
                    if (!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Weight sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, timeoutMillis);

        return true;
    }

    // The end of the last workout sent to Fit, kept in the app settings.
    public static final String FIT_WORKOUT_TIME = "fitWorkoutTime";

    /**
     * Sends the stored workouts between the two times one by one, oldest first, stopping at the
     * first that fails; with updateTime the end of each sent workout is kept as the next start.
     */
    public boolean syncWorkouts(final Context context, long startTime, final long endTime, final boolean silent, final boolean updateTime) {
        // Null context fails before any database work.
        if (context == null) return false;
        List<Workout> workouts = NotifyDb.getInstance().getWorkoutDao().getWorkoutsBetween(startTime, endTime);
        // A null or empty result gets the same optional toast as the other syncs and returns
        // false.
        if (workouts == null || workouts.isEmpty()) {
            if (!silent) {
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
            // silent is passed through, userRequest is false and skipRecords is false. syncWorkout
            // blocks until its chunks are answered, so workouts go out one at a time; its true
            // only means the final summary was queued, so the loop stops on a missing workout or a
            // failed chunk.
            if (!syncWorkout(context, workout, silent, false, false)) {
                break;
            }
            sent = true;
            // The mark is written after each success, so a break leaves it at the last workout
            // that got through. Example: end times 100, 200 and 300 with endTime 250 store 100,
            // then 200, then 250.
            if (updateTime) {
                SettingsStore.instance.setLong(FIT_WORKOUT_TIME, Math.min(endTime, workout.getEndTime()));
            }
        }
        // True if at least the first workout went through, even when a later one broke the loop.
        return sent;
    }

    /**
     * Sends one workout: track points (type 3), GPS points (type 9) and heart samples (type 1),
     * each in chunks of up to 800 with "sync" false, waiting up to timeoutMillis on a latch after
     * every chunk, then the workout itself (type 6) without waiting. Returns false for a null
     * workout or context or any failed chunk reply, true once the summary is queued. The waits
     * block the calling thread for up to 60 s per chunk.
     */
    public boolean syncWorkout(final Context context, final Workout workout, final boolean silent, boolean userRequest, final boolean skipRecords) {

        // The workout is checked before the context, so a null workout reports false even when the
        // context is also null.
        if (workout == null) {
            if (!silent) {
                AppUtils.runOnUiThread(context, new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
                    }
                });
            }
            return false;
        }
        if (context == null) {
            return false;
        }

        UserPreferences.getInstance(context);
        workout.getActiveSeconds();
        workout.getDuration();

        List workoutRecords = workout.loadTrackPoints(context);

        // With skipRecords true an empty list is accepted as it is; otherwise loading is repeated
        // and only the last result is kept.
        if(!skipRecords && workoutRecords.size() == 0) {

            workout.loadTrackPoints(context);

            workoutRecords = workout.loadTrackPoints(context);
        }

        if (!silent) {
            AppUtils.runOnUiThread(context, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, context.getString(R.string.gfit_sync_started), Toast.LENGTH_LONG).show();
                }
            });
        }

        // Single-element arrays let the anonymous callbacks, which may only capture effectively
        // final locals, write flags and the remaining list that the loop reads.
        final boolean[] error = new boolean[]{false};
        final boolean[] done = new boolean[]{false};
        // Records are sent in chunks of 800; the list holder lets the callback advance to the next chunk.
        final List[] tempRecords = new List[]{new ArrayList<>(workoutRecords)};

        // Runs until the callback marks the last chunk done, the list is empty or a reply failed.
        // If the latch wait times out before the callback fires, neither the flags nor the list
        // change, so the same chunk is sent again. Example: 2000 records send 800 (1200 left), 800
        // (400 left), then 400 with moreData false, which sets done.
        while (!done[0] && tempRecords[0].size() > 0 && !error[0]) {
            final Intent intent = new Intent(HealthSync.syncAction);
            intent.putExtra("type", 3);
            intent.putExtra("sync", false);

            putDeviceInfo(context, intent);

            Parcel parcel = Parcel.obtain();
            // The chunk comes from AppUtils.takeFirst with 800, and the callback's subList(800, …)
            // skips the same count, so the two numbers must stay equal.
            ItemList parcelableList = new ItemList(AppUtils.takeFirst(tempRecords[0], 800));
            parcelableList.writeToParcel(parcel);
            intent.putExtra("data", parcel.marshall());

            // Decided before sending so the callback knows whether this chunk was the last;
            // exactly 800 remaining counts as last.
            final boolean moreData = tempRecords[0].size() > 800;
            // A fresh latch per chunk, counted down once on each callback path so the wait below
            // ends as soon as a reply is handled.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
                @Override
                public void accept(Intent result, Boolean resultAvailable) {
                    if(resultAvailable && result != null) {
                        if(!moreData) {
                            done[0] = true;
                            countDownLatch.countDown();
                            return;
                        }
                        List records = tempRecords[0];
                        // Drops the chunk just sent; the new list is a view over the previous one.
                        tempRecords[0] = records.subList(800, records.size());
                        countDownLatch.countDown();
                        return;
                    }

                    if (!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Workout steps sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    // The error flag ends this loop and makes the method return false before the
                    // next phase.
                    error[0] = true;
                    countDownLatch.countDown();
                }
            }, timeoutMillis);

            try {
                // The boolean telling whether the wait timed out is ignored, and an interruption
                // is only printed, so the loop goes on either way.
                countDownLatch.await((long)timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }

        if(error[0]) {
            return false;
        }

        // GPS phase; done is reset because the previous phase leaves it true, while error is known
        // to be false here.
        final List[] tempRecords1 = new List[]{new ArrayList<>(workout.loadGpsPoints(context))};
        done[0] = false;
        while (!done[0] && tempRecords1[0].size() > 0 && !error[0]) {
            final Intent intent = new Intent(HealthSync.syncAction);
            // Type 9 marks GPS points, sent in the same 800-item chunks with the same wait.
            intent.putExtra("type", 9);
            intent.putExtra("sync", false);

            putDeviceInfo(context, intent);

            Parcel parcel = Parcel.obtain();
            ItemList parcelableList = new ItemList(AppUtils.takeFirst(tempRecords1[0], 800));
            parcelableList.writeToParcel(parcel);
            intent.putExtra("data", parcel.marshall());

            final boolean moreData = tempRecords1[0].size() > 800;
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
                @Override
                public void accept(Intent result, Boolean resultAvailable) {
                    if(resultAvailable && result != null) {
                        if(!moreData) {
                            done[0] = true;
                            countDownLatch.countDown();
                            return;
                        }
                        List records = tempRecords1[0];
                        // Skips the GPS chunk just sent, as in the track-point phase.
                        tempRecords1[0] = records.subList(800, records.size());
                        countDownLatch.countDown();
                        return;
                    }

                    if (!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Workout gps sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    // A GPS failure stops the method before heart samples and the summary are
                    // sent.
                    error[0] = true;
                    countDownLatch.countDown();
                }
            }, timeoutMillis);

            try {
                countDownLatch.await((long)timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }

        if(error[0]) {
            return false;
        }

        // Heart-sample phase, sent with type 1 like syncHeartRates but with "sync" false.
        final List[] tempRecords2 = new List[]{new ArrayList<>(workout.loadHeartSamples(context))};
        done[0] = false;
        while (!done[0] && tempRecords2[0].size() > 0 && !error[0]) {
            final Intent intent = new Intent(HealthSync.syncAction);
            intent.putExtra("type", 1);
            intent.putExtra("sync", false);

            putDeviceInfo(context, intent);

            Parcel parcel = Parcel.obtain();
            ItemList parcelableList = new ItemList(AppUtils.takeFirst(tempRecords2[0], 800));
            parcelableList.writeToParcel(parcel);
            intent.putExtra("data", parcel.marshall());

            final boolean moreData = tempRecords2[0].size() > 800;
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
                @Override
                public void accept(Intent result, Boolean resultAvailable) {

                    if(resultAvailable && result != null) {
                        if(!moreData) {
                            done[0] = true;
                            countDownLatch.countDown();
                            return;
                        }
                        List records = tempRecords2[0];
                        // Skips the heart chunk just sent.
                        tempRecords2[0] = records.subList(800, records.size());
                        countDownLatch.countDown();
                        return;
                    }

                    if (!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Workout heart sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    // A heart-sample failure stops the method before the summary is sent.
                    error[0] = true;
                    countDownLatch.countDown();
                }
            }, timeoutMillis);

            try {
                countDownLatch.await((long)timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }

        if(error[0]) {
            return false;
        }

        // The workout summary goes last, after all its detail chunks were acknowledged.
        final Intent intent = new Intent(HealthSync.syncAction);
        intent.putExtra("type", 6);

        putDeviceInfo(context, intent);

        Parcel parcel = Parcel.obtain();
        // A one-element list holding the workout itself, packed the same way as the detail chunks.
        ItemList parcelableList = new ItemList(AppUtils.toList(new Workout[]{workout}));
        parcelableList.writeToParcel(parcel);
        intent.putExtra("data", parcel.marshall());

        // Not awaited: the summary's outcome shows only in a toast and never changes the return
        // value.
        sendRequest(context, intent, new PairCallback<Intent, Boolean>() {
            @Override
            public void accept(Intent result, Boolean resultAvailable) {

                if(resultAvailable && result != null) {

                    if(!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.gfit_sync_finished), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } else {

                    if (!silent) {
                        AppUtils.runOnUiThread(context, new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Workout sync - " + context.getString(R.string.gfit_sync_error), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        }, timeoutMillis);

        // True means every detail chunk was acknowledged and the summary was queued.
        return true;
    }
}
