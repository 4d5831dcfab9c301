/*
 * Runs database jobs over broadcasts. sendRequestWithTimeout registers a one-shot receiver on a
 * random reply action, then broadcasts a request carrying an operation name, a data bundle and
 * that reply action. An instance of this receiver, registered with createFilter, picks the
 * operation in onReceive: export, backup, import or clearing tables. It then broadcasts the
 * resulting bundle back through reply. The caller's ResultCallback runs on a new thread, with the
 * reply bundle or, after a timeout, through finish. performBackup zips preferences, the database
 * and two subfolders; importData unpacks a password-protected archive and hands its parts to
 * BackupManager.
 */
package com.mc.xiaomi1.helper.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.check.FileUtils;
import app.check.ZipArchive;
import app.analytics.BackupUtils;
import app.analytics.StorageEntry;
import app.config2.AppConfig;
import config.ScoreCalculator;
import app.plugin.AppUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class BackupReceiver extends BroadcastReceiver {
    /**
     * Set once by the constructor and used by the instance methods for cache files, the content
     * resolver, database export and outgoing broadcasts.
     */
    public final Context appContext;

    public BackupReceiver(Context context) {
        appContext = context;
    }

    /**
     * Puts the Uri under the "data" key, which is where importData reads its source archive from.
     */
    public static Bundle buildDataBundle(Uri uri) {
        Bundle b = new Bundle();
        b.putParcelable("data", uri);
        return b;
    }

    /**
     * Uses a five-minute timeout of 300000 ms; sendRequestWithTimeout describes how the timeout is
     * applied.
     */
    public static void sendRequest(final Context context, final String action, final Bundle data, final ResultCallback callback) {
        sendRequestWithTimeout(context, action, data, callback, 5 * 60 * 1000);
    }

    /**
     * With no callback nothing is sent. With no context the callback is finished on a background
     * thread and nothing is sent. Each call listens on its own random "DB_" reply action, so
     * concurrent requests each receive only their own reply.
     */
    public static void sendRequestWithTimeout(final Context context, final String action, final Bundle data, final ResultCallback callback, final int timeoutMs) {
        if (callback == null) return;
        if (context == null) {
            ResultCallback.finishInBackground(callback);
            return;
        }
        final Context applicationContext = AppUtils.getAppContext(context);
        final String nyToken = "DB_" + UUID.randomUUID().toString();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(nyToken);
        // A one-element array lets the runnables and the receiver itself refer to a receiver that
        // is only created further down.
        final BroadcastReceiver[] receivers = new BroadcastReceiver[1];
        final Handler handler = new Handler(applicationContext.getMainLooper());
        // A non-negative timeout schedules a cleanup that unregisters the receiver at least 10 s
        // after sending and at least 2 s after the timeout. For example, 300000 ms gives 302000 ms
        // and 3000 ms gives 10000 ms. Exceptions from an already-unregistered receiver are
        // swallowed.
        if (timeoutMs >= 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        applicationContext.unregisterReceiver(receivers[0]);
                    } catch (Exception e) {
                    }
                }
            }, Math.max(10 * 1000, timeoutMs + 2 * 1000));
        }
        // Only a positive timeout also finishes the callback. At timeoutMs it cancels every
        // pending handler task, including the cleanup above, unregisters the receiver and calls
        // finish. A zero timeout leaves only the 10 s cleanup, which never calls finish; a
        // negative timeout schedules nothing.
        if (timeoutMs > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacksAndMessages(null);
                    try {
                        applicationContext.unregisterReceiver(receivers[0]);
                    } catch (Exception e) {
                    }
                    ResultCallback.finishInBackground(callback);
                }
            }, timeoutMs);
        }
        // On a reply, the result bundle goes to onResult on a new thread. The pending timeout and
        // cleanup are then cancelled so finish is not called as well, and the receiver unregisters
        // itself.
        receivers[0] = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents that AppUtils rejects are ignored and leave the receiver registered,
                // still waiting.
                if (AppUtils.isInvalidIntent(intent)) return;
                ResultCallback.deliverResultAsync(callback, intent.getBundleExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                handler.removeCallbacksAndMessages(null);
                try {
                    context.unregisterReceiver(receivers[0]);
                } catch (Exception e) {
                }
            }
        };
        // Exported so replies broadcast from other processes can arrive, but limited to senders
        // holding the permission from ScoreCalculator.broadcastPermission. It is registered before
        // the request goes out so that an early reply is not missed.
        ContextCompat.registerReceiver(applicationContext, receivers[0], filter, ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        // Uses the same action string that createFilter listens for. The operation name, data
        // bundle and reply action go in extras that onReceive reads back under the same keys.
        Intent intent = AppUtils.createIntent("fd6db777-2167-4d07-b4b8-8ee5a209e803");
        intent.putExtra("f2a4e808-c6d3-479d-abf7-273db1899b5b", action);
        intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", data);
        intent.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", nyToken);
        AppUtils.sendBroadcast(applicationContext, intent);
    }

    /**
     * onResult gets the reply bundle, or null from finish when the request timed out or had no
     * context and deliverNull is true.
     */
    public static abstract class ResultCallback {
        /**
         * When false, finish does nothing, so a timed-out request produces no onResult call at
         * all.
         */
        public final boolean deliverNull;

        public ResultCallback() {
            this(true);
        }

        /**
         * Runs finish on a new thread rather than on the caller's thread or the main looper.
         */
        public static void finishInBackground(final ResultCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    callback.finish();
                }
            }).start();
        }

        /**
         * Runs onResult on a new thread so that the reply receiver returns without waiting for the
         * callback.
         */
        public static void deliverResultAsync(final ResultCallback callback, final Bundle data) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(data);
                }
            }).start();
        }

        public abstract void onResult(Bundle data);

        /**
         * Called for timeouts and a missing context; by default it reports null as the result.
         */
        public void finish() {
            if (deliverNull) onResult(null);
        }

        public ResultCallback(boolean deliverNull) {
            this.deliverNull = deliverNull;
        }
    }

    /**
     * Registering this instance with this filter makes it receive the requests built by
     * sendRequestWithTimeout.
     */
    public IntentFilter createFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("fd6db777-2167-4d07-b4b8-8ee5a209e803");
        return filter;
    }

    /**
     * Deletes the rows of the eight NotifyDb DAOs one after another and replies with an empty
     * bundle.
     */
    public final Bundle clearAllTables() {
        Bundle d = new Bundle();
        NotifyDb.getInstance().getRecordDao().clear();
        NotifyDb.getInstance().getHeartDao().deleteAll();
        NotifyDb.getInstance().getSleepDao().deleteAll();
        NotifyDb.getInstance().getSleepIntervalDao().deleteAll();
        NotifyDb.getInstance().getWorkoutDao().deleteAll();
        NotifyDb.getInstance().getWeightDao().clearAll();
        NotifyDb.getInstance().getSpo2Dao().clearAll();
        NotifyDb.getInstance().getStressDao().clearAll();
        return d;
    }

    /**
     * Mode 3 writes to the automatic backup entry and may skip the backup. Any other mode,
     * including the default 2, writes backup.nxk in the cache directory. Any exception ends the
     * method silently, and the cleanup of the temporary files at the end is then not reached.
     */
    public void performBackup(Bundle data) {
        int mode = data.getInt("mode", 2);
        // Only mode 3 can set this to false, so every other mode always zips.
        boolean changed = true;

        // When true, mode 3 writes even if the counts dropped.
        boolean async = data.getBoolean("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false);

        UserPreferences p = UserPreferences.getInstance(appContext);
        String json = UserPreferences.getGson().toJson(p);

        BackupInfo library = new BackupInfo();

        try {
            File fileJson;
            File dir = appContext.getCacheDir();
            FileOutputStream fos;
            // The preferences JSON, made with UserPreferences' own Gson, becomes backup.bak in the
            // cache directory and is the first path in the archive.
            fileJson = new File(dir, "backup.bak");
            fos = new FileOutputStream(fileJson);
            fos.write(json.getBytes());
            fos.flush();
            fos.close();

            // The heart-rate row count is stored as sequence and the record row count as revision;
            // mode 3 compares them with the previous backup's counts.
            library.setSequence(NotifyDb.getInstance().getHeartDao().count());
            library.setRevision(NotifyDb.getInstance().getRecordDao().count());

            final List<String> files = new ArrayList<>();
            files.add(fileJson.getAbsolutePath());

            // When database backup is disabled, the archive holds only the preferences and the
            // subfolder files.
            if (!ApplicationMC.isDbBackupDisabled()) {
                File fileDB;
                fileDB = new File(dir, "backup.db");
                NotifyDb.getInstance().exportTo(appContext, fileDB);
                files.add(fileDB.getAbsolutePath());
            }
            // Only the direct entries of each subfolder are added. A null listing adds nothing.
            File filesDir = BackupUtils.getAlternateSubfolder(appContext);
            if (filesDir.exists()) {
                File[] files2 = filesDir.listFiles();
                if (files2 != null) {
                    for (File f : files2) {
                        files.add(f.getAbsolutePath());
                    }
                }
            }
            filesDir = BackupUtils.getSubfolder(appContext);
            if (filesDir.exists()) {
                File[] files2 = filesDir.listFiles();
                if (files2 != null) {
                    for (File f : files2) {
                        files.add(f.getAbsolutePath());
                    }
                }
            }

            StorageEntry toStorage = null;
            // The previous backupInfo.dat is read back with Gson. A missing or unreadable file
            // makes oldLibrary null, which lets the backup go ahead.
            if (mode == 3) {
                StorageEntry fEntry = BackupUtils.refreshBackupFile(appContext, "backupAuto.nxk");
                toStorage = fEntry;

                StorageEntry libraryFile = BackupUtils.findBackupFile(appContext, "backupInfo.dat");
                BackupInfo oldLibrary;
                try {
                    Gson gson = new Gson();
                    InputStream is = appContext.getContentResolver().openInputStream(libraryFile.getUri());
                    JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(is)));
                    oldLibrary = gson.fromJson(jsonReader, BackupInfo.class);
                    jsonReader.close();
                    if (is != null) is.close();
                } catch (Exception e) {
                    oldLibrary = null;
                }

                // Only mode 3 sets the timestamp, just before the info may be saved.
                library.setTimestamp(new Date().getTime());

                // Skip the automatic backup if the database now holds clearly fewer records than the previous one
                changed = async || oldLibrary == null || fEntry == null || !fEntry.isFile()
                        || (library.getSequence() >= oldLibrary.getSequence() - 2 &&
                        library.getRevision() >= oldLibrary.getRevision() - 2);

                // Example: the old counts are heart 100 and records 50. New counts of heart 98 and
                // records 48 pass, since 98 >= 98 and 48 >= 48. Heart 97 fails, since 97 < 98.
                // Then neither the info file nor the zip is written, unless async is set, there is
                // no old info, or no backup file exists.
                if (changed) {
                    Gson gson = new Gson();
                    String result = gson.toJson(library);

                    try {
                        // The stored counts are replaced only when the backup goes ahead, so a
                        // skipped backup is compared again with the last written counts. Write
                        // failures are ignored and the zip still proceeds.
                        StorageEntry writeTo = BackupUtils.refreshBackupFile(appContext, "backupInfo.dat");
                        OutputStream os = appContext.getContentResolver().openOutputStream(writeTo.getUri());
                        os.write(result.getBytes());
                        os.flush();
                        os.close();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                toStorage = new StorageEntry(BackupUtils.childFile(dir, "backup.nxk"));
            }

            if (changed) {
                // All the collected paths go into one zip, written to the chosen storage entry's
                // document.
                AppUtils.zipFiles(appContext, files.toArray(new String[files.size()]), toStorage.getDocument());
            }

            // backup.db is deleted even when no database export was made.
            fileJson.delete();
            File fileDB = new File(dir, "backup.db");
            fileDB.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Imports the chosen data types from a password-protected archive at the "data" Uri, limited
     * to startDateTime through endDateTime, which default to 0 and now. A missing Uri or an empty
     * password returns error true and touches no files.
     */
    public final Bundle importData(Bundle data) {
        final Bundle d = new Bundle();
        File driveFile = null;
        Uri xPath = data.getParcelable("data");
        if (xPath == null) {
            d.putBoolean("error", true);
            return d;
        }
        String p = data.getString("password", "");
        if (TextUtils.isEmpty(p)) {
            d.putBoolean("error", true);
            return d;
        }
        long startDateTime = data.getLong("startDateTime", 0L);
        long endDateTime = data.getLong("endDateTime", System.currentTimeMillis());

        // Each type defaults to enabled. Heart rate covers both heart-rate folders, and spo2 and
        // stress are passed only to the JSON importer.
        boolean importSteps = data.getBoolean("importSteps", true);
        boolean importSleep = data.getBoolean("importSleep", true);
        boolean importWorkout = data.getBoolean("importWorkout", true);
        boolean importHeartRate = data.getBoolean("importHeart", true);
        boolean importWeight = data.getBoolean("importWeight", true);
        boolean importSpo2 = data.getBoolean("importSpo2", true);
        boolean importStress = data.getBoolean("importStress", true);

        // Drive documents are copied to a local cache file first
        if (xPath.toString().contains("content://com.google.android.apps.docs.storage/document/")) {
            // Copies in 4 KB chunks to backupDrive.nxk and replaces xPath with a FileProvider Uri
            // for that file. If reading or writing fails, the original Uri is kept. Failing to
            // open the source or to create the cache file returns error true.
            try {
                InputStream inputStream = appContext.getContentResolver().openInputStream(xPath);
                try {
                    driveFile = BackupUtils.childFile(appContext.getCacheDir(), "backupDrive.nxk");
                    FileOutputStream iStr = new FileOutputStream(driveFile);
                    try {
                        try {
                            byte[] bArr = new byte[4096];
                            while (true) {
                                int read = inputStream.read(bArr);
                                if (read == -1) {
                                    break;
                                }
                                iStr.write(bArr, 0, read);
                            }
                            iStr.flush();
                        } finally {
                            iStr.close();
                        }
                        xPath = GenericFileProvider.getUriForFile(appContext, driveFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    inputStream.close();
                }
            } catch (Exception ignored) {
                d.putBoolean("error", true);
                return d;
            }
        }

        File cacheDir = appContext.getCacheDir();
        // The local copy in the cache directory is deleted at the end, whether or not unpacking
        // succeeds.
        File libF = FileUtils.copyUriToFile(appContext, xPath, cacheDir);

        // Called with the password; only when it returns true is the cache directory scanned for
        // the archive's contents. A false result sets error true and imports nothing.
        if (ZipArchive.writeZipEntry(libF, cacheDir.getPath(), p)) {
            if (driveFile != null) {
                try {
                    driveFile.delete();
                } catch (Exception ignored) {
                }
            }
            // Every entry in the cache directory is checked, so any folder or file there whose
            // name matches is imported, not only those from this archive.
            for (File file : cacheDir.listFiles()) {
                if (file.isDirectory()) {
                    // Matching uses contains, so "/activity_minute" and "/heartrate_auto" must be
                    // tested before "/activity" and "/heartrate", which would also match them.
                    // Each importer gets only the first entry listed in its folder.
                    if (file.getAbsolutePath().toLowerCase().contains("/activity_minute")) {
                        if (importSteps) {
                            BackupManager.getInstance().importIntervalSteps(appContext, file.listFiles()[0], startDateTime, endDateTime);
                        }
                        file.delete();
                        // Most branches then send this refresh broadcast; the daily-steps and
                        // heart-rate CSV branches send none.
                        AppUtils.sendBroadcastAction(appContext, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (file.getAbsolutePath().toLowerCase().contains("/activity")) {
                        if (importSteps) {
                            BackupManager.getInstance().importDailySteps(appContext, file.listFiles()[0], startDateTime, endDateTime);
                        }
                        file.delete();
                    } else if (file.getAbsolutePath().toLowerCase().contains("/sport")) {
                        if (importWorkout) {
                            BackupManager.getInstance().importWorkoutRecords(appContext, file.listFiles()[0], startDateTime, endDateTime);
                        }
                        file.delete();
                        AppUtils.sendBroadcastAction(appContext, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (file.getAbsolutePath().toLowerCase().contains("/sleep")) {
                        if (importSleep) {
                            BackupManager.getInstance().importSleepRecords(appContext, file.listFiles()[0], startDateTime, endDateTime);
                        }
                        file.delete();
                        AppUtils.sendBroadcastAction(appContext, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (file.getAbsolutePath().toLowerCase().contains("/heartrate_auto")) {
                        if (importHeartRate) {
                            BackupManager.getInstance().importHeartRateIntervals(appContext, file.listFiles()[0], startDateTime, endDateTime);
                        }
                        file.delete();
                        AppUtils.sendBroadcastAction(appContext, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (file.getAbsolutePath().toLowerCase().contains("/heartrate")) {
                        if (importHeartRate) {
                            BackupManager.getInstance().importHeartRateCsv(appContext, file.listFiles()[0], startDateTime, endDateTime);
                        }
                        file.delete();
                    } else if (file.getAbsolutePath().toLowerCase().contains("/body")) {
                        if (importWeight) {
                            BackupManager.getInstance().importWeightRecords(appContext, file.listFiles()[0], startDateTime, endDateTime);
                        }
                        file.delete();
                        AppUtils.sendBroadcastAction(appContext, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");

                    }
                } else {
                    // The fitness-data file goes to the JSON importer with all the type flags. The
                    // sport-record file is imported only when workouts are enabled; otherwise,
                    // like any other file, it is left in place.
                    if (file.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_fitness_data")) {
                        BackupManager.getInstance().importJsonRecords(appContext, file, startDateTime, endDateTime, importSteps, importSleep, importHeartRate, importWeight, importSpo2, importStress);
                        file.delete();
                        AppUtils.sendBroadcastAction(appContext, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    } else if (file.getAbsolutePath().toLowerCase().contains("mifitness_hlth_center_sport_record")
                            && importWorkout) {
                        BackupManager.getInstance().importWorkoutSummaries(appContext, file, startDateTime, endDateTime);
                        file.delete();
                        AppUtils.sendBroadcastAction(appContext, "aa56e35a-422a-403a-9c64-c24eb6dcbcf5");
                    }
                }
            }
        } else {
            d.putBoolean("error", true);
        }
        libF.delete();
        return d;
    }

    /**
     * Any earlier backup.db in the cache directory is deleted before a fresh export. Failures are
     * only printed, and the reply is an empty bundle either way.
     */
    public final Bundle exportDatabase() {
        try {
            File dbF = new File(appContext.getCacheDir(), "backup.db");
            if (dbF.exists()) {
                dbF.delete();
            }
            NotifyDb.getInstance().exportTo(appContext, dbF);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return new Bundle();
    }

    /**
     * Returns nothing without a reply action. The bundle goes under the key the request's one-shot
     * receiver reads, and any "dataL" parcelable list goes under a second key.
     */
    public final void reply(String mAction, Bundle data) {
        if (mAction == null) return;
        Intent intent2 = AppUtils.createIntent(mAction);
        intent2.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", data);

        intent2.putParcelableArrayListExtra("5767ddcd-c646-42fa-8dcb-f95b9071ef23", data.getParcelableArrayList("dataL"));
        AppUtils.sendBroadcast(appContext, intent2);
    }

    public final void replyEmpty(String mAction) {
        reply(mAction, new Bundle());
    }

    /**
     * Runs the chosen operation synchronously on the receiving thread and then replies. An unknown
     * operation gets no reply, so the caller's timeout finishes it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null || AppUtils.isInvalidIntent(intent)) return;
        final String action = intent.getStringExtra("f2a4e808-c6d3-479d-abf7-273db1899b5b");
        final String mAction = intent.getStringExtra("8e73ec14-53b0-48ad-8243-5a672a51d269");
        final Bundle extras = intent.getBundleExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
        // Sets the class loader so that Parcelables in the nested bundle, such as the import Uri,
        // can be unparcelled.
        if (extras != null) {
            try {
                extras.setClassLoader(context.getClassLoader());
            } catch (Exception ignored) {
            }
        }
        if (action.equals("767b420c-38d0-4809-8a8d-05bb95543fa8")) {
            reply(mAction, exportDatabase());
        } else if (action.equals("7ab30fc9-8c51-4ce1-9067-d2bd30192053")) {
            // The empty reply is sent only after the whole backup and zip finish, so the caller's
            // timeout has to cover that time.
            performBackup(extras);
            replyEmpty(mAction);
        } else if (action.equals("af35c929-d9ad-47c3-816f-3bd45cec82e3")) {
            reply(mAction, importData(extras));
        } else if (action.equals("dcdb0e68-f499-4881-b8cc-6558bf41b710")) {
            reply(mAction, clearAllTables());
        }
    }
}
