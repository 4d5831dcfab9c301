/*
 * Runs when the BackupReceiver request sent by LogReportTask completes; the result bundle is not
 * read. It writes UserPreferences as JSON to the cache and zips that file with any log files,
 * workout files and cached backup database that are present. The archive, or the bare JSON file if
 * zipping fails, is added to the attachment list the task started. It then puts every attachment
 * URI into the mail intent with read permission and hands off to LogReportChooserRunnable to open
 * the chooser.
 */
package com.xiaomi.helper;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.analytics.BackupUtils;
import app.analytics.StorageEntry;
import app.plugin.AppUtils;
import app.protocol.FeatureFlags;
import app.lookup8.FileUtils;
import androidx.documentfile.provider.DocumentFile;

import com.google.gson.Gson;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.helper.db.BackupReceiver;
import com.mc.xiaomi1.model.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class LogReportCallback extends BackupReceiver.ResultCallback {
    /**
     * The task supplies the activity, the skipBackup choice and the dialog. attachments already
     * holds the task's URIs, and this class appends to it. intent is the task's
     * ACTION_SEND_MULTIPLE mail intent.
     */
    public final LogReportTask task;
    public final UserPreferences preferences;
    public final ArrayList attachments;
    public final Intent intent;

    public LogReportCallback(LogReportTask task, UserPreferences preferences, ArrayList attachments, Intent intent) {
        this.task = task;
        this.preferences = preferences;
        this.attachments = attachments;
        this.intent = intent;
    }

    @Override
    public void onResult(Bundle bundle) {

        // Get device info
        String j;
        {
            Gson gson = new Gson();
            j = gson.toJson(preferences);
        }

        try {
            // Despite its name, this variable holds the cache directory. The JSON dump, backup.db
            // and the archive all live there.
            File context;{
                context = task.activity.getCacheDir();
            }
            File fileLog = new File(context, "logReport.bak");
            FileOutputStream fileOutStreamLog = new FileOutputStream(fileLog);
            fileOutStreamLog.write(j.getBytes());
            fileOutStreamLog.flush();
            fileOutStreamLog.close();

            File fileLogUser = new File(task.activity.getExternalFilesDir(null), "logU.txt");
            File fileLogReport = new File(task.activity.getExternalFilesDir(null), "logR.txt");
            // The document found for logL.txt is copied into the cache first, because zipFiles
            // takes file-system paths rather than document URIs.
            StorageEntry fileLogLesson = BackupUtils.findOrCreateBackupFile(task.activity, "logL.txt", true);
            ArrayList<String> toComp = new ArrayList<>();
            toComp.add(fileLog.getAbsolutePath());
            if (fileLogUser.exists()) {
                toComp.add(fileLogUser.getAbsolutePath());
            }
            if (fileLogReport.exists()) {
                toComp.add(fileLogReport.getAbsolutePath());
            }
            if (fileLogLesson != null && fileLogLesson.isFile()) {
                File fileLogLessonOut = BackupUtils.childFile(task.activity.getCacheDir(), "logL.txt");
                FileUtils.copyUriToFile(task.activity, fileLogLesson.getDocument(), fileLogLessonOut);
                toComp.add(fileLogLessonOut.getAbsolutePath());
            }
            // When the flag is on, every entry listed in files/workouts is added by path.
            if (FeatureFlags.includeWorkoutFiles()) {
                File filePath = new File(task.activity.getFilesDir(), "workouts");
                if (filePath.exists()) {
                    File[] files = filePath.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            toComp.add(file.getAbsolutePath());
                        }
                    }
                }
            }
            // backup.db is included only when the user did not ask to skip the backup, and only if
            // it already exists in the cache.
            if (!task.skipBackup) {
                File fileDb = new File(context, "backup.db");
                if (fileDb.exists()) {
                    toComp.add(fileDb.getAbsolutePath());
                }
            }

            // The previous archive is deleted before a new one is written.
            File fileLogZipx = new File(context, "logReport.nxk");
            if (fileLogZipx.exists()) {
                fileLogZipx.delete();
            }

            // On success the JSON file is deleted, since it is now inside the archive. On failure
            // only the JSON file is attached, and the other collected files are left out.
            if (AppUtils.zipFiles(task.activity, toComp.toArray(new String[toComp.size()]), DocumentFile.fromFile(fileLogZipx))) {
                fileLog.delete();
                attachments.add(GenericFileProvider.getUriForFile(task.activity, fileLogZipx));
            }
            else {
                attachments.add(GenericFileProvider.getUriForFile(task.activity, fileLog));
            }
        } catch (Exception e) {

        }

        // Go back to the UI thread
        try {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments);
            // The first URI creates the ClipData and the rest are added to it. Together with
            // FLAG_GRANT_READ_URI_PERMISSION this gives the receiving app read access to each
            // attachment. With an empty list, get(0) throws, the exception is printed and no
            // chooser opens.
            final ClipData clipData = ClipData.newRawUri("logReport", (Uri)(attachments.get(0)));
            for (int i = 1; i< attachments.size(); i++) {
                clipData.addItem(new ClipData.Item((Uri)(attachments.get(i))));
            }
            intent.setClipData(clipData);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            AppUtils.runOnActivityUiSafe(task.activity, new LogReportChooserRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
