/*
 * Three ways to contact support. sendSupportEmail opens a chooser for a single plain-text mail
 * whose body is the given settings text. sendLogReport shows a progress dialog and, on a new
 * thread, collects a crash log inline: logcat, the stack-trace file, logA.log, and a zip of the
 * preferences JSON plus optional logs. It then opens the chooser on the UI thread if the activity
 * is still alive. sendLogReportWithNote checks background restrictions, shows the dialog and hands
 * the work to LogReportTask, which finishes through LogReportCallback and
 * LogReportChooserRunnable.
 */
package com.xiaomi.helper;

import com.mc.xiaomi1.helper.BackupManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import app.analytics.BackupUtils;
import app.analytics.StorageEntry;
import app.plugin.AppUtils;
import app.config2.AppConfig;
import app.lookup8.FileUtils;
import androidx.documentfile.provider.DocumentFile;

import com.google.gson.Gson;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SupportMailer {
	
	/**
	 * Sends to the support address with a subject built from UserPreferences. The settings text
	 * becomes the mail body unchanged.
	 */
	public static void sendSupportEmail(final Activity activity, String settings) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { AppConfig.getSupportEmail() });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name_short) + " (" + "g" + "): my " + UserPreferences.getInstance(activity).getNameText() + " is " + UserPreferences.getInstance(activity).getUpperName() + " contact me");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, settings);
		activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.support_write_email)));
    }

    /**
     * Unlike the note variant, this path never calls BackupReceiver or checks background
     * restrictions. It also leaves out workout files and backup.db.
     */
    public static void sendLogReport(final Activity activity) {

        // Show progress dialog
        final ProgressDialog dialog = ProgressDialog.show(activity, "", activity.getString(R.string.send_app_logreport_generating), true);
        dialog.show();

        // Get settings
        UserPreferences.getInstance(activity);

        // Execute report
        new Thread(new Runnable() {
            public void run() {

                // Get log
                StringBuilder logBuilder = new StringBuilder();
                try {
                    Process process = Runtime.getRuntime().exec("logcat -d");
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        logBuilder.append(line + '\n');
                    }
                } catch (IOException ignored) {}

                // Get device info
                final UserPreferences preferences = UserPreferences.getInstance(activity);

                // Prepare mail body
                final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("message/rfc822");
                // Crash logs go to the crash-log address from AppConfig, not the support address.
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{AppConfig.getCrashLogEmail()});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name_short) +
                        " (" + "g" + ")" + " - crash log : my " + preferences.getNameText() + " is " +
                        preferences.getUpperName() + "(" + preferences.getSupportInfo() + "-" + (BackupManager.isWatchConnected(activity) ? "1" : "0") + ")");

                // Prepare file as attachment
                final ArrayList<Uri> uris = new ArrayList<>();
                try {
                    File fileLog = BackupUtils.childFile(activity.getCacheDir(), "log.txt");
                    FileOutputStream fileOutStreamLog = new FileOutputStream(fileLog);
                    fileOutStreamLog.write(logBuilder.toString().getBytes());
                    fileOutStreamLog.close();
                    uris.add(GenericFileProvider.getUriForFile(activity, fileLog));
                }
                catch (Exception ex) {}

                try {
                    File fileException = BackupUtils.getStackTraceNotifyFile(activity);
                    if (fileException.exists()) {
                        uris.add(GenericFileProvider.getUriForFile(activity, fileException));
                    }
                }
                catch (Exception e) {}

                try {
                    StorageEntry storageEntry = BackupUtils.findOrCreateBackupFile(activity, "logA.log", true);
                    if (storageEntry != null && storageEntry.isFile()) {
                        uris.add(GenericFileProvider.getEntryUri(activity, storageEntry));
                    }
                }
                catch (Exception e) {}

                // This repeats LogReportCallback's archive step, except the JSON file is added
                // only if it exists and the archive is named crashLog.zip.
                try {
                    Gson gson = new Gson();
                    String j = gson.toJson(preferences);
                    File context; {
                        context = activity.getCacheDir();
                    }
                    File fileLog = new File(context, "logReport.bak");
                    FileOutputStream fileOutStreamLog = new FileOutputStream(fileLog);
                    fileOutStreamLog.write(j.getBytes());
                    fileOutStreamLog.flush();
                    fileOutStreamLog.close();

                    File fileLogUser = new File(activity.getExternalFilesDir(null), "logU.txt");
                    File fileLogReport = new File(activity.getExternalFilesDir(null), "logR.txt");
                    StorageEntry fileLogLesson = BackupUtils.findOrCreateBackupFile(activity, "logL.txt", true);
                    ArrayList<String> toComp = new ArrayList<>();
                    if (fileLog.exists()) {
                        toComp.add(fileLog.getAbsolutePath());
                    }
                    if (fileLogUser.exists()) {
                        toComp.add(fileLogUser.getAbsolutePath());
                    }
                    if (fileLogReport.exists()) {
                        toComp.add(fileLogReport.getAbsolutePath());
                    }
                    // The document found for logL.txt is copied into the cache, because zipFiles
                    // needs plain file paths.
                    if (fileLogLesson != null && fileLogLesson.isFile()) {
                        File fileLogLessonOut = BackupUtils.childFile(activity.getCacheDir(), "logL.txt");
                        FileUtils.copyUriToFile(activity, fileLogLesson.getDocument(), fileLogLessonOut);
                        toComp.add(fileLogLessonOut.getAbsolutePath());
                    }

                    File fileLogZipx = new File(context, "crashLog.zip");
                    if (fileLogZipx.exists()) {
                        fileLogZipx.delete();
                    }

                    // On success the JSON file is deleted and the archive attached. Otherwise only
                    // the JSON file is attached.
                    if (AppUtils.zipFiles(activity, toComp.toArray(new String[toComp.size()]), DocumentFile.fromFile(fileLogZipx))) {
                        fileLog.delete();
                        uris.add(GenericFileProvider.getUriForFile(activity, fileLogZipx));
                    }
                    else {
                        uris.add(GenericFileProvider.getUriForFile(activity, fileLog));
                    }
                } catch (Exception e) {

                }

                // Go back to the UI thread
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // The first URI creates the ClipData and the rest are added, so
                // FLAG_GRANT_READ_URI_PERMISSION covers every attachment. This step is not inside
                // a try block.
                final ClipData clipData = ClipData.newRawUri("crashLog", uris.get(0));
                for (int i = 1; i< uris.size(); i++) {
                    clipData.addItem(new ClipData.Item(uris.get(i)));
                }
                emailIntent.setClipData(clipData);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The chooser is skipped if the activity is finishing or destroyed. In
                        // that case the dialog is left as it is.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            if (dialog.isShowing()) dialog.dismiss();
                            Intent chooser = Intent.createChooser(emailIntent, activity.getString(R.string.support_write_email));
                            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(chooser);
                        }
                    }
                });
            }}).start();
    }

    public static void sendLogReportWithNote(final Activity activity, boolean skipBackup, String cloudNote) {
        // If AppUtils.checkBackgroundRestrictions returns false, the method returns before any
        // dialog is shown or thread started.
        if (!AppUtils.checkBackgroundRestrictions(activity)) return;

        // Show progress dialog
        final ProgressDialog dialog = ProgressDialog.show(activity, "", activity.getString(R.string.send_app_logreport_generating), true);
        dialog.show();

        UserPreferences.getInstance(activity);
        // The dialog is passed to LogReportTask and dismissed later by LogReportChooserRunnable,
        // after the BackupReceiver request completes.
        new Thread(new LogReportTask(activity, cloudNote, skipBackup, dialog)).start();
    }
}
