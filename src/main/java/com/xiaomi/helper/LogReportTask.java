/*
 * Builds the log-report mail on a background thread started by
 * SupportMailer.sendLogReportWithNote. It dumps logcat into log.txt, sets the recipient and a
 * subject made from UserPreferences and the optional note, and gathers the first attachments. It
 * then sends a BackupReceiver request, and the LogReportCallback for that request finishes the
 * attachments and opens the chooser. The mail intent and the attachment list are shared with that
 * callback. The fields are read later by the callback and by the chooser runnable.
 */
package com.xiaomi.helper;

import com.mc.xiaomi1.helper.BackupManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.analytics.BackupUtils;
import app.analytics.StorageEntry;
import app.config2.AppConfig;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.db.BackupReceiver;
import com.mc.xiaomi1.model.UserPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LogReportTask implements Runnable {
    /**
     * skipBackup is read by LogReportCallback to leave out backup.db. dialog is dismissed by
     * LogReportChooserRunnable.
     */
    public final boolean skipBackup;
    public final Activity activity;
    public final String note;
    public final ProgressDialog dialog;

    public LogReportTask(Activity activity, String note, boolean skipBackup, ProgressDialog dialog) {
        this.activity = activity;
        this.note = note;
        this.skipBackup = skipBackup;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Get log
        StringBuilder logBuilder = new StringBuilder();
        try {
            // "logcat -d" dumps the current log buffer and exits, so the read loop ends at end of
            // stream. An IOException leaves whatever text was read so far.
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                logBuilder.append(line + '\n');
            }
        } catch (IOException ex) {}

        // Get device info
        final UserPreferences preferences = UserPreferences.getInstance(activity);

        // Prepare mail body
        final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ AppConfig.getSupportEmail() });
        // Example: with a short app name "App", name text "band", upper name "AB" and support info
        // "42", and a watch connected, the subject is "App (g): my band is AB(42-1)".
        String subject = activity.getString(R.string.app_name_short) + " (" + "g" + ")" + ": my " + preferences.getNameText() + " is " +
                preferences.getUpperName() + "(" + preferences.getSupportInfo() + "-" + (BackupManager.isWatchConnected(activity) ? "1" : "0") + ")";
        // The note is appended after " - " only when it is non-empty.
        if (!TextUtils.isEmpty(note)) {
            subject += " - " + note;
        }
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        // Prepare file as attachment
        final ArrayList<Uri> attachments = new ArrayList<>();
        try {
            // log.txt is written to the cache and shared through GenericFileProvider as a content
            // URI. If writing fails, this attachment is skipped silently.
            File fileLog = BackupUtils.childFile(activity.getCacheDir(), "log.txt");
            FileOutputStream fileOutStreamLog = new FileOutputStream(fileLog);
            fileOutStreamLog.write(logBuilder.toString().getBytes());
            fileOutStreamLog.close();
            attachments.add(GenericFileProvider.getUriForFile(activity, fileLog));
        }
        catch (Exception ex) {}

        try {
            // The stack-trace file is attached only if it exists. The same holds for logA.log in
            // the next block, which must resolve to a file.
            File fileException = BackupUtils.getStackTraceNotifyFile(activity);
            if (fileException.exists()) {
                attachments.add(GenericFileProvider.getUriForFile(activity, fileException));
            }
        }
        catch (Exception e) {}

        try {
            StorageEntry storageEntry = BackupUtils.findOrCreateBackupFile(activity, "logA.log", true);
            if (storageEntry != null && storageEntry.isFile()) {
                attachments.add(GenericFileProvider.getEntryUri(activity, storageEntry));
            }
        }
        catch (Exception ex) {}

        // The remaining files are collected and sent once the request completes
        BackupReceiver.sendRequest(activity, "767b420c-38d0-4809-8a8d-05bb95543fa8", null, new LogReportCallback(this, preferences, attachments, emailIntent));
    }
}
