/*
 * Screen for choosing, fetching, checking and sending a firmware, third-party app or watchface
 * file to the band. A file comes from the system picker, the launching intent, the in-app browser,
 * an HTTP download or a zip built from JSON. The select methods copy it into the cache, set
 * fileUri and fileName, and run the matching check on a worker thread. That check parses the file
 * into firmware and posts view changes to the main looper. UpdateClickListener sends the update
 * request, and instReceiver turns status broadcasts into text, progress and dialogs. While
 * updating is set, leaving the screen and cache cleanup are blocked.
 */
package com.mc.xiaomi1.ui.updateFirmware;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;
import errors.InvalidFirmwareException;
import app.tables5.FirmwareType;
import app.tables5.ManifestAppFile;
import app.tables5.OtaFirmwareFile;
import app.tables5.PackageInfo2;
import app.tables5.WatchfaceAppFile;
import app.analytics.BackupUtils;
import app.analytics.SharedPrefs;
import common.UiUtils;
import app.plugin.AppUtils;
import app.lookup8.FileUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.bluetooth.BaseService;
import com.xiaomi.bluetooth.devices.BandDevice;
import com.mc.xiaomi1.helper.BackupManager;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UpdateFirmwareActivity extends InsetsBaseActivity {

    /**
     * When true, the check methods accept a file their parser does not recognise. Each select
     * method clears it before checking, and its value is sent with the update request.
     */
    public boolean forceValidFirmware = false;
    /**
     * Shared 2048-byte buffer for addFileToZip; downloadFirmwareZip allocates it before the first
     * call.
     */
    public byte[] copyBuffer;
    /**
     * True from startUpdate until resetUpdatingState. It blocks back and up navigation and makes
     * finish keep the cached files.
     */
    public boolean updating;
    /**
     * True while the failure dialog is open. It stops a second failure dialog as well as the
     * scroll and status request after a successful update.
     */
    public boolean busy = false;
    /**
     * URI of the chosen file, usually a FileProvider URI to a cache copy. Every check method
     * returns at once while it is null.
     */
    public Uri fileUri;
    /**
     * Display name of the chosen file; a .zip suffix makes checkFirmwareFile look inside the
     * archive.
     */
    public String fileName;
    /**
     * Result of the last parse, set even when the file is then rejected; startUpdate reads its
     * type code.
     */
    public PackageInfo2 firmware;
    public String[] warningStrings = new String[0];
    public boolean warningShowed = false;
    /**
     * Time in milliseconds when the last check started. All three check kinds share it, so any
     * check that starts within 400 ms of the previous one is dropped.
     */
    public long lastCheckTime;
    /**
     * Read and written by UpdateClickListener under the activity's lock for the one-second click
     * guard.
     */
    public long lastClickTime;
    public boolean thisNotifPlaySound = true;
    /**
     * Run by instReceiver when an update completes. downloadFile sets it from its afterDone
     * argument, which may be null.
     */
    public Runnable onFirmwareFileDownloaded = null;
    public boolean autoScroll = true;
    /**
     * Passed as the JSON text to downloadFirmwareZip when the browser returns the zip marker
     * instead of a URL.
     */
    public String downloadUrl;
    /**
     * True when the file from the launching intent is a third-party app. It skips the pre-update
     * warning and the notice about the official app.
     */
    public boolean isThirdPartyApp;
    /**
     * Deleted by finish when no update is running, if it is set and exists.
     */
    public File cacheFile;

    /**
     * Turns the update service's status broadcasts into view changes. Each action is a fixed
     * identifier matched by string equality, and the receiver runs on the main thread because it
     * is registered without a scheduler.
     */
    public final BroadcastReceiver instReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // AppUtils.shouldIgnoreIntent filters intents before their action is read.
            if (AppUtils.shouldIgnoreIntent(intent)) {
                return;
            }
            String str = intent.getAction();
            // A wrong file only changes the status text; the updating flag and the start button
            // are left as they are.
            if (str.equals("2c1cdc19-8e2f-46c2-9d53-05832e1c0240")) {
                setStatusText(getString(R.string.firmware_wrong_file));
                return;
            }
            // A start failure and a disconnect both clear updating and re-enable the start button,
            // so the user can try again.
            if (str.equals("4e6f2413-e4bb-4340-8cb3-644164e5edae")) {
                setStatusText(getString(R.string.firmware_update_start_failed));
                resetUpdatingState();
                findViewById(R.id.buttonStartUpdate).setEnabled(true);
                return;
            }
            if (str.equals("35aaa635-3166-4d9d-a48c-d37f954b432f")) {
                setStatusText(getString(R.string.notification_status_watch_disconnected));
                resetUpdatingState();
                findViewById(R.id.buttonStartUpdate).setEnabled(true);
                return;
            }
            if (str.equals("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221")) {
                setStatusText(getString(R.string.firmware_update_failed));
                findViewById(R.id.buttonStartUpdate).setEnabled(true);
                resetUpdatingState();
                // The failure code defaults to 0 when the extra is missing. showFailureDialog
                // treats -1 on its own and every other value alike.
                int i = intent.getIntExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0);
                showFailureDialog(i);
                return;
            }
            // On completion the bar shows 100% and updating is cleared. The download follow-up
            // runs if one was set, and then the scroll and status request is scheduled.
            if (str.equals("d288b5ef-4b71-4432-9c49-ec641bf0c788")) {
                setStatusText(getString(R.string.firmware_update_done));
                ((TextView) findViewById(R.id.textViewProgress)).setText("100%");
                ((ProgressBar) findViewById(R.id.progressBarUpdating)).setProgress(100);
                resetUpdatingState();
                if (onFirmwareFileDownloaded != null) {
                    onFirmwareFileDownloaded.run();
                }
                scheduleScrollAndCheck();
                return;
            }
            // This action only clears updating and leaves the views alone.
            if (str.equals("440d7eaf-9aa2-426f-84cf-be56656c6b03")) {
                resetUpdatingState();
                return;
            }
            if (str.equals("2bc128ac-7a29-4a68-aad1-f9684058b77f")) {
                // The percent defaults to 1 when the extra is missing, which matches the value
                // startUpdate sets.
                int i = intent.getIntExtra("progress", 1);
                ((TextView) findViewById(R.id.textViewProgress)).setText(i + "%");
                ((ProgressBar) findViewById(R.id.progressBarUpdating)).setProgress(i);
                return;
            } else {
                if (str.equals("933f19c8-ad1e-4aee-b26a-c5df5c0b50ba")) {
                    // Shows the sender's message text in a notice dialog whose OK button only
                    // closes it.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(UpdateFirmwareActivity.this);
                    String message = intent.getStringExtra("message");
                    builder.setMessage(message)
                            .setTitle(getString(R.string.notice_alert_title))
                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            }
        }
    };

    /**
     * Clears the flag that blocks leaving the screen and sends the same action that finish sends
     * when no update is running.
     */
    public final void resetUpdatingState() {
        updating = false;
        AppUtils.sendAction(getApplicationContext(), "e7486945-fce9-4142-8f09-99920d3727c9");
    }

    /**
     * Notice shown from onCreate when prefs.isMvEmpty is true; its OK button only closes it.
     */
    public final void showFirmwareMissingWarning() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        CharSequence title = getString(R.string.notice_alert_title);
        builder.setTitle(title).setMessage(R.string.firmware_missing_warning).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Does nothing when the status view cannot be found.
     */
    private void setStatusText(String str) {
        TextView view = findViewById(R.id.textViewStatus);
        if (view != null) {
            view.setText(str);
        }
    }

    /**
     * Static accessors that let the listener and runnable classes of this package read and write
     * the activity's fields.
     */
    public static PackageInfo2 getFirmware(UpdateFirmwareActivity activity) {
        return activity.firmware;
    }

    public static boolean isForceValidFirmware(UpdateFirmwareActivity activity) {
        return activity.forceValidFirmware;
    }

    public static boolean isThirdPartyAppFlag(UpdateFirmwareActivity activity) {
        return activity.isThirdPartyApp;
    }

    public static long getLastClickTime(UpdateFirmwareActivity activity) {
        return activity.lastClickTime;
    }

    public static Uri getFileUri(UpdateFirmwareActivity activity) {
        return activity.fileUri;
    }

    public static void setForceValidFirmware(UpdateFirmwareActivity activity, boolean value) {
        activity.forceValidFirmware = value;
    }

    public static void setLastClickTime(UpdateFirmwareActivity activity, long time) {
        activity.lastClickTime = time;
    }

    public static void setUpdating(UpdateFirmwareActivity activity, boolean value) {
        activity.updating = value;
    }

    public static void setFileUri(UpdateFirmwareActivity activity, Uri uri) {
        activity.fileUri = uri;
    }

    public static void setFileName(UpdateFirmwareActivity activity, String name) {
        activity.fileName = name;
    }

    /**
     * Runs the check on the calling thread despite the name; ThirdPartyDownloadRunnable calls it
     * from a worker thread.
     */
    public static void checkFirmwareFileAsync(UpdateFirmwareActivity activity, boolean check) {
        activity.checkFirmwareFile(check);
    }

    public static void setStatusTextOn(UpdateFirmwareActivity activity, String text) {
        activity.setStatusText(text);
    }

    /**
     * super.finish only schedules the closing, so the cleanup below still runs.
     */
    @Override
    public void finish() {
        super.finish();
        // While updating is true, the reset action is not sent and firmware.fw and cacheFile are
        // left in place.
        if (!updating) {
            AppUtils.sendAction(getApplicationContext(), "e7486945-fce9-4142-8f09-99920d3727c9");
            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
            File cachedFile = BackupUtils.childFile(getCacheDir(), "firmware.fw");
            if (cachedFile.exists()) {
                cachedFile.delete();
            }
            if (cacheFile != null && cacheFile.exists()) {
                cacheFile.delete();
            }
        }
        // This action is sent on every finish, whether an update is running or not.
        AppUtils.sendAction(getApplicationContext(), "4d03da76-7001-40b2-a007-c3031ff18bba");
    }

    /**
     * Adds one zip entry named str that holds the bytes of file, copied through copyBuffer 2048
     * bytes at a time. An I/O error at each step is printed and the method carries on. The entry
     * is left open, and ZipOutputStream ends it at the next putNextEntry or at close.
     */
    public final void addFileToZip(ZipOutputStream outputStream, File file, String str) {
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            inputStream = null;
        }
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, 2048);
        ZipEntry zipEntry = new ZipEntry(str);
        try {
            outputStream.putNextEntry(zipEntry);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            while (true) {
                int read = bufferedInputStream.read(copyBuffer, 0, 2048);
                if (read == -1) {
                    break;
                } else {
                    outputStream.write(copyBuffer, 0, read);
                }
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        try {
            bufferedInputStream.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Called after a successful update and skipped while the failure dialog is open. The main view
     * is scrolled to the top at once. Four seconds later the same action that onCreate sends at
     * start is sent again, unless the activity has been destroyed by then.
     */
    public final void scheduleScrollAndCheck() {
        if (busy) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                AppUtils.sendAction(getApplicationContext(), "86e57da5-cbf5-4122-b9ea-00f8d8cbf368");
            }
        }, 4000L);

        UiUtils.runOnActivityUiSafe(this, new Runnable() {
            @Override
            public void run() {
                // An animation from 0 to 0 sets scrollY to the top over 500 ms from wherever the
                // view is.
                ObjectAnimator animator = ObjectAnimator.ofInt(findViewById(R.id.scrollViewMain), "scrollY", 0, 0);
                animator.setDuration(500).start();
            }
        });
    }

    /**
     * busy is set before the dialog is built and cleared only by its OK button, so a second
     * failure broadcast while the dialog is open shows nothing. Example: errorCode -1 adds the
     * already-installed warning under the failure line, while 0 or any other code shows the
     * generic warning.
     */
    public final void showFailureDialog(final int errorCode) {
        if (busy) {
            return;
        }
        busy = true;
        UiUtils.runOnActivityUiSafe(this, new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofInt(findViewById(R.id.scrollViewMain), "scrollY", 0, 0);
                animator.setDuration(500).start();
                String message;
                if (errorCode == -1) {
                    message = getString(R.string.firmware_update_failed) + "\n" + getString(R.string.firmware_app_already_installed_warning);
                } else {
                    message = getString(R.string.firmware_update_failed_warning);
                }
                new MaterialAlertDialogBuilder(UpdateFirmwareActivity.this).setTitle(getString(R.string.notice_alert_title)).setMessage(message).setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        busy = false;
                    }
                }).show();
            }
        });
    }

    /**
     * Builds firmware.zip in the cache from up to three downloads named in a JSON object. The keys
     * fU, rU and oU give the firmware, resource and font URLs, stored as the entries firmware.fw,
     * resources.res and font.ft. All network and file work runs on a new thread, and the dialog is
     * created and updated by posts to the main looper. The finished zip goes to
     * selectFirmwareFile.
     */
    public final void downloadFirmwareZip(final String json) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the posted tasks assign and share the dialog that is
                // created on the main thread.
                ProgressDialog[] dialog = new ProgressDialog[1];
                final File targetFile = BackupUtils.childFile(getCacheDir(), "firmware.zip");
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                // The dialog is made in a posted task, so it may not exist yet when the worker
                // thread moves on. The main looper runs posts in order, so the later progress and
                // dismiss posts always find it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog[0] = new ProgressDialog(UpdateFirmwareActivity.this);
                        dialog[0].setIndeterminate(false);
                        dialog[0].setMax(100);
                        dialog[0].setProgress(0);
                        dialog[0].setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        dialog[0].setTitle(getString(R.string.new_app_downloading));
                        dialog[0].setMessage(getString(R.string.main_deleting_wait));
                        dialog[0].show();
                    }
                });

                try {
                    JSONObject object = new JSONObject(json);
                    // getString throws when a key is absent, so all three keys must be present. An
                    // empty value only skips that part.
                    String fileUrl = object.getString("fU");
                    String resUrl = object.getString("rU");
                    String fontUrl = object.getString("oU");

                    // One temporary file is reused for every part; it is deleted before each
                    // download and zipped right after it.
                    File tempFile = BackupUtils.childFile(getCacheDir(), "firmware.bin");
                    FileOutputStream stream = new FileOutputStream(targetFile);
                    BufferedOutputStream buffered = new BufferedOutputStream(stream);
                    ZipOutputStream zipOut = new ZipOutputStream(buffered);
                    copyBuffer = new byte[2048];

                    if (!TextUtils.isEmpty(fileUrl)) {
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        downloadFileSync(fileUrl, tempFile);
                        addFileToZip(zipOut, tempFile, "firmware.fw");
                    }
                    // Progress moves in thirds (33, 66, 100) whether or not that part was present.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog[0].setProgress(33);
                        }
                    });
                    if (!TextUtils.isEmpty(resUrl)) {
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        downloadFileSync(resUrl, tempFile);
                        addFileToZip(zipOut, tempFile, "resources.res");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog[0].setProgress(66);
                        }
                    });
                    if (!TextUtils.isEmpty(fontUrl)) {
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        downloadFileSync(fontUrl, tempFile);
                        addFileToZip(zipOut, tempFile, "font.ft");
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog[0].setProgress(100);
                        }
                    });
                    // Closing the zip stream writes the archive's central directory, without which
                    // the zip cannot be read.
                    zipOut.close();
                } catch (Exception e) {
                    // After the failure toast, the final post below still runs and selects
                    // whatever zip file exists.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpdateFirmwareActivity.this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity closed meanwhile, nothing is dismissed or selected.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (dialog[0] != null && dialog[0].isShowing()) {
                            dialog[0].dismiss();
                        }
                        // isNew is false because the zip already lives in the cache, so its
                        // FileProvider URI is used without another copy.
                        selectFirmwareFile(GenericFileProvider.getUriForFile(getApplicationContext(), targetFile), false);
                    }
                });
            }
        }).start();
    }

    /**
     * Blocking OkHttp download that reads the whole body into memory and writes it to file. A
     * response outside the 2xx range throws IOException, with the response's text form as its
     * message. It must run off the main thread because execute blocks.
     */
    public final void downloadFileSync(String str, File file) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(str).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            throw new IOException(String.valueOf(response));
        }
        FileOutputStream out = new FileOutputStream(file);
        byte[] bytes = response.body().bytes();
        out.write(bytes);
        out.close();
    }

    /**
     * Starts an asynchronous download of url into the cache file fileName. It shows an
     * indeterminate dialog that FirmwareDownloadHandler later makes determinate and closes. A
     * non-empty referrer is sent as the Referer header. callback receives the stored URI on
     * success.
     */
    public final void downloadFile(String url, String referrer, boolean checkFile, String fileName, ValueCallback callback, Runnable afterDone) {
        // Stored before the download starts; instReceiver runs it when an update completes, not
        // when this download ends.
        this.onFirmwareFileDownloaded = afterDone;
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(getString(R.string.new_app_downloading));
        dialog.setMessage(getString(R.string.main_deleting_wait));
        dialog.show();

        // Main-looper handler that FirmwareDownloadHandler uses for its progress posts.
        Handler handler = new Handler(Looper.getMainLooper());
        File targetFile = BackupUtils.childFile(getCacheDir(), fileName);
        // An old copy is removed first so that the handler writes a fresh file.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        thisNotifPlaySound = true;

        AsyncHttpClient client = new AsyncHttpClient();
        if (referrer != null && !referrer.isEmpty()) {
            client.addHeader("Referer", referrer);
        }

        client.get(url, new FirmwareDownloadHandler(this, this, dialog, url, targetFile, callback, checkFile, handler));
    }

    /**
     * Default firmware download: an empty referrer, so no Referer header, the target firmware.bin,
     * no callback and no follow-up.
     */
    public final void downloadFromUrl(String url, boolean checkFile) {
        downloadFile(url, "", checkFile, "firmware.bin", null, null);
    }

    /**
     * Routes each picker or browser result by request code. Code 10037 is a firmware file, 10193 a
     * third-party app, 10194 a watchface, 10046 a firmware URL from the browser and 10051 a
     * watchface URL. An OK result with no URI or URL returns early without calling super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10037) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) return;
                selectFirmwareFile(uri, true);
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == 10193) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) return;
                selectThirdPartyFile(uri, true);
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == 10194) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri == null) return;
                selectWatchfaceFile(uri, true);
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == 10046) {
            if (resultCode == RESULT_OK) {
                String fileUrl = data.getStringExtra("71d054f2-538b-4213-9060-db73286304d0");
                if (fileUrl == null) {
                    return;
                }
                // A fixed marker value in place of a URL asks for the zip built from downloadUrl's
                // JSON instead of a single download.
                if ("dd2ec08c-f732-4d63-a238-87fa73cd8a26".equals(fileUrl)) {
                    downloadFirmwareZip(downloadUrl);
                    return;
                } else {
                    // The check flag defaults to true when the browser leaves it out.
                    boolean check = data.getBooleanExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", true);
                    downloadFromUrl(fileUrl, check);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == 10051) {
            if (resultCode == RESULT_OK) {
                String fileUrl = data.getStringExtra("71d054f2-538b-4213-9060-db73286304d0");
                boolean check = data.getBooleanExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", true);
                String fileName = "watchface.bin";
                // Watchface downloads go to watchface.bin with the browser's referrer. The
                // callback saves the resulting URI under lastWatchFaceUri.
                downloadFile(fileUrl, data.getStringExtra("01f76f31-8269-43c6-90dc-31862e70e169"), check, fileName, new ValueCallback() {
                    @Override
                    public void accept(Object arg) {
                        SharedPrefs.getInstance().putString(getApplicationContext(), "lastWatchFaceUri", arg.toString());
                    }
                }, null);
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key is refused with a toast while an update runs.
     */
    @Override
    public void onBackPressed() {
        if (updating) {
            Toast.makeText(this, R.string.firmware_cant_exit, Toast.LENGTH_LONG).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forceValidFirmware = false;

        UiUtils.applySavedLocale(this);
        setContentView(R.layout.activity_updatefirmware);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.firmware_update));
        int mainColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), mainColor);
        toolbar.setBackgroundColor(mainColor);

        // If getOrCreateInstance returns null, a toast is shown and setup stops here, before any
        // receiver or listener is set up.
        final UserPreferences prefs = UserPreferences.getOrCreateInstance(getApplicationContext(), true);
        if (prefs == null) {
            Toast.makeText(this, "Reload app correctly", Toast.LENGTH_LONG).show();
            return;
        }

        // Pings the background service. When the callback reports no reply (false), the service is
        // started with exitAppMode 2 and a toast asks the user to wait; a reply ends the callback
        // at once.
        AppUtils.requestWithReply(this, AppConfig.servicePingAction, AppConfig.servicePingReplyAction,
                new PairCallback() {
                    @Override
                    public void accept(Object arg1, Object arg2) {
                        handleResult((Intent) arg1, (Boolean) arg2);
                    }

                    public void handleResult(Intent intent, Boolean isSuccess) {
                        if (isSuccess) {
                            return;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putInt("exitAppMode", 2);
                        BaseService.startWithExtras(getApplicationContext(), bundle);

                        Toast.makeText(UpdateFirmwareActivity.this, R.string.app_init_wait_hint, Toast.LENGTH_LONG).show();
                    }
                },
                500);

        int batteryLevel = UserPreferences.getInstance(getApplicationContext()).getBatteryLevel();
        // Example: a level of 25 shows the low-battery warning. A level of 0 counts as unknown and
        // hides it, as does 30 or more.
        if (batteryLevel > 0 && batteryLevel < 30) {
            findViewById(R.id.containerBatteryLowWarning).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.containerBatteryLowWarning).setVisibility(View.GONE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("97fdc00c-c7f1-42c0-91e8-17ac6d402ac1");
        filter.addAction("2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
        filter.addAction("4e6f2413-e4bb-4340-8cb3-644164e5edae");
        filter.addAction("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        filter.addAction("35aaa635-3166-4d9d-a48c-d37f954b432f");
        filter.addAction("d288b5ef-4b71-4432-9c49-ec641bf0c788");
        filter.addAction("440d7eaf-9aa2-426f-84cf-be56656c6b03");
        filter.addAction("2bc128ac-7a29-4a68-aad1-f9684058b77f");
        filter.addAction("73d9e88a-e5aa-4463-8b9d-8976cccd6b11");
        filter.addAction("933f19c8-ad1e-4aee-b26a-c5df5c0b50ba");

        // Exported, but guarded by the permission from ScoreCalculator, so only senders that hold
        // it are delivered. onDestroy unregisters it.
        ContextCompat.registerReceiver(this, instReceiver, filter, (String) ScoreCalculator.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        // The same action is sent again after a completed update and in onDestroy.
        AppUtils.sendAction(getApplicationContext(), "86e57da5-cbf5-4122-b9ea-00f8d8cbf368");
        showBandInfo();


        final View containerExternalSources = findViewById(R.id.containerExternalSources);

        // The external-sources notice stays hidden once dismissed, because dismissing stores the
        // SharedPrefs flag that is read here.
        DialogViewHelper.getInstance().setVisibleOrGone(containerExternalSources, !SharedPrefs.getInstance().getBooleanWithDefault(getApplicationContext(), "40793f6f-efc9-4dba-a04b-1fafbfe4aff6", false));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefs.getInstance().putBoolean(getApplicationContext(), "40793f6f-efc9-4dba-a04b-1fafbfe4aff6", true);
                findViewById(R.id.containerExternalSources).setVisibility(View.GONE);
            }
        };
        containerExternalSources.setOnClickListener(listener);
        findViewById(R.id.imageViewExternalSourcesDismiss).setOnClickListener(listener);

        findViewById(R.id.containerUpdating).setVisibility(View.GONE);

        View deviceInfoButton = findViewById(R.id.buttonDeviceInfo);
        deviceInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdateFirmwareActivity.this, DeviceInfoActivity.class);
                startActivity(intent);
            }
        });

        View chooseFileButton = findViewById(R.id.buttonChooseFirmwareFile);
        // Opens the system chooser for any openable file; the result comes back under code 10037.
        chooseFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.textViewFirmwareWatchFaceWarning).setVisibility(View.VISIBLE);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.firmware_choose_file)), 10037);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(UpdateFirmwareActivity.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button thirdPartyButton = findViewById(R.id.buttonChooseThirdpartyAppFile);
        String thirdPartyText = getString(R.string.firmware_type_thirdpartyapp) + " (rpk)";
        thirdPartyButton.setText(thirdPartyText);
        // Before an app file is picked, the band is asked whether it supports third-party apps,
        // and a progress dialog waits for the reply.
        thirdPartyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog dialog = new ProgressDialog(UpdateFirmwareActivity.this);
                dialog.setIndeterminate(true);
                dialog.setMax(100);
                dialog.setProgress(0);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setTitle(getString(R.string.loading));
                String msg = getString(R.string.firmware_thirdpartyapps_checking) + "\n" + getString(R.string.fixit_connecting);
                dialog.setMessage(msg);
                // Not cancelable, so the back key cannot close it while the reply is pending; the
                // reply handler dismisses it.
                dialog.setCancelable(false);
                dialog.show();

                PairCallback callback = new PairCallback() {
                    @Override
                    public void accept(Object arg1, Object arg2) {
                        handleResult((Intent) arg1, (Boolean) arg2);
                    }

                    public void handleResult(final Intent intent, final Boolean isReceived) {
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // Only a received reply whose support extra is true opens the
                                // picker with code 10193. No reply, or a false extra, shows the
                                // not-supported alert.
                                if (isReceived && (intent.getBooleanExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", false))) {
                                    AppUtils.log("FW thirdApps success " + prefs.getDeviceTypeId());

                                    findViewById(R.id.textViewFirmwareWatchFaceWarning).setVisibility(View.VISIBLE);
                                    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                    pickIntent.setType("*/*");
                                    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                    pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    try {
                                        startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.firmware_choose_file)), 10193);
                                    } catch (android.content.ActivityNotFoundException e) {
                                        Toast.makeText(UpdateFirmwareActivity.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    DialogViewHelper helper = DialogViewHelper.getInstance();
                                    String title = getString(R.string.notice_alert_title);
                                    String msg = getString(R.string.features_notsupported_watch);
                                    helper.showAlert(UpdateFirmwareActivity.this, title, msg);
                                    AppUtils.log("FW thirdApps failed " + prefs.getDeviceTypeId());
                                }
                            }
                        };
                        UiUtils.runOnActivityUiSafe(UpdateFirmwareActivity.this, runnable);
                    }
                };
                AppUtils.requestWithReply(UpdateFirmwareActivity.this, "09559ce6-1edd-4fa4-986b-24ea4abbd49e", "0ab699f6-7ae8-41d0-ac80-c0fd8e90e42d", callback, 5000);
            }
        });

        View watchfaceButton = findViewById(R.id.buttonChooseWatchfaceAppFile);
        // Watchface files use the same chooser; the result comes back under code 10194.
        watchfaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.textViewFirmwareWatchFaceWarning).setVisibility(View.VISIBLE);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.firmware_choose_file)), 10194);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(UpdateFirmwareActivity.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.containerUpdate).setVisibility(View.GONE);
        findViewById(R.id.textViewNewVersion).setVisibility(View.GONE);
        Button updateButton = findViewById(R.id.buttonStartUpdate);

        try {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_file_upload_black_24dp);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.drawableTintColor));
            // setCompoundDrawables draws nothing without bounds, unlike its WithIntrinsicBounds
            // variant, so fixed 60 by 60 pixel bounds are set.
            drawable.setBounds(0, 0, 60, 60);

            updateButton.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Disabled until a file check succeeds and enables it.
        updateButton.setEnabled(false);
        updateButton.setOnClickListener(new UpdateClickListener(this, updateButton));

        findViewById(R.id.textViewFirmwareWatchFaceWarning).setVisibility(View.GONE);
        findViewById(R.id.buttonGetFirmwareFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFirmwareSourceDialog();
            }
        });

        isThirdPartyApp = false;

        if (getIntent() != null) {
            Intent intent = getIntent();
            Uri uri = getIntent().getData();
            if (uri != null) {
                try {
                    // A name ending in .rpk marks a third-party app without reading the file. Any
                    // other file of up to 67,108,864 bytes (64 MiB) is read and parsed to compare
                    // its type. A failure anywhere here leaves the flag false, so the firmware
                    // path is taken.
                    boolean isRpk = AppUtils.getFileName(getApplicationContext(), uri).toLowerCase().endsWith(".rpk");
                    isThirdPartyApp = isRpk;
                    if (!isRpk) {
                        byte[] bytesA = FileUtils.readUriBytes(getApplicationContext(), uri, 67108864L);

                        PackageInfo2 info = new ManifestAppFile(getApplicationContext(), bytesA, false);
                        isThirdPartyApp = info.getType() == FirmwareType.THIRD_PARTY_APP;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isThirdPartyApp) {
                    try {
                        selectThirdPartyFile(uri, true);
                    } catch (Exception e) {
                        Toast.makeText(this, getString(R.string.settings_import_error_title), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    try {
                        selectFirmwareFile(uri, true);
                    } catch (Exception e) {
                        Toast.makeText(this, getString(R.string.settings_import_error_title), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }

            // The download is posted to the main looper, so it starts after onCreate returns.
            final String installUrl = intent.getStringExtra("installFromURL");
            if (installUrl != null && !installUrl.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        downloadFromUrl(installUrl, true);
                    }
                });
            }

            // Only a Uri parcelable is accepted. A firmwareType equal to the third-party code
            // chooses the app path; any other value, or the missing-extra default -1, chooses the
            // firmware path.
            final Parcelable installUri = intent.getParcelableExtra("installFromURI");
            if (installUri instanceof Uri) {
                int code = intent.getIntExtra("firmwareType", -1);
                if (code == FirmwareType.THIRD_PARTY_APP.getCode()) {
                    // Set now, before the posted selection runs, so the official-app notice at the
                    // end of onCreate and the pre-update warning both see it.
                    isThirdPartyApp = true;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getIntent().getIntExtra("firmwareType", -1) == FirmwareType.THIRD_PARTY_APP.getCode()) {
                            selectThirdPartyFile((Uri) installUri, true);
                        } else {
                            selectFirmwareFile((Uri) installUri, true);
                        }
                    }
                });
            }

            // The firmwareStock action cancels notification 10159 and opens the stock firmware
            // page at once.
            String action = getIntent().getStringExtra("customAction");
            if (action != null && action.equals("firmwareStock")) {
                NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notifManager != null) {
                    notifManager.cancel(10159);
                }
                openStockFirmwarePage();
            }
        }
        AppUtils.sendAction(getApplicationContext(), "e42ec2c6-8c99-4249-b99e-42b20ca22dbb");
        try {
            // Stops sensor-driven rotation and keeps the screen on; a failure here is ignored.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }

        if (prefs.isMvEmpty()) {
            showFirmwareMissingWarning();
        }

        // Notice about removing the official app first, left out when the launching file is a
        // third-party app.
        if (BackupManager.isMiFitInstalled(getApplicationContext()) && !isThirdPartyApp) {
            String msg = getString(R.string.you_should_remove_official_app_first_to_avoid_conflicts);
            DialogViewHelper.getInstance().showNoticeAlert(this, msg);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering throws if the receiver was never registered, for example when onCreate
        // stopped early on missing preferences; the exception is swallowed.
        try {
            unregisterReceiver(instReceiver);
        } catch (Exception e) {
        }
        AppUtils.sendAction(getApplicationContext(), "86e57da5-cbf5-4122-b9ea-00f8d8cbf368");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is refused while updating and returns false. The new-firmware notification item flips
        // its checked state and saves it to preferences.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (updating) {
                Toast.makeText(this, R.string.firmware_cant_exit, Toast.LENGTH_LONG).show();
                return false;
            }
            finish();
            return true;
        } else if (id == R.id.action_firmware_new_notification) {
            item.setChecked(!item.isChecked());
            UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
            prefs.setFirmwareNewNotification(item.isChecked());
            prefs.save(getApplicationContext());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the in-app browser at url for a result under code 10046, so a chosen URL comes back
     * through onActivityResult. An empty siteName falls back to the firmware label. fileName and
     * checkFile are passed under the downloadAutomatically and allowDownloadFiles keys.
     */
    public final void openWebBrowser(String url, String fileName, boolean checkFile, String siteName) {
        if (TextUtils.isEmpty(siteName)) {
            siteName = getString(R.string.firmware_type_firmware);
        }
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", siteName);
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        intent.putExtra("downloadAutomatically", fileName);
        intent.putExtra("allowDownloadFiles", checkFile);
        intent.putExtra("64224429-3776-410b-b24f-4be4d3caf174", true);
        startActivityForResult(intent, 10046);
    }

    /**
     * With no known device type (an id of 0 or less), the user is asked to reconnect instead.
     * Otherwise a single-choice dialog offers a latest and an older source. The first item opens
     * the stock firmware page and the other opens the older-firmware browser. A failure to show
     * the dialog is swallowed.
     */
    public final void showFirmwareSourceDialog() {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        if (prefs.getDeviceTypeId() <= 0) {
            String msg = getString(R.string.fixit_need_reconnect) + "\n" + getString(R.string.repair_watch);
            DialogViewHelper.getInstance().showNoticeAlert(this, msg);
            return;
        }
        String item1 = getString(R.string.latest) + " (source: fwmirror.example)";
        String item2 = getString(R.string.older) + " (source: freemyband.com)";
        CharSequence[] items = {item1, item2};

        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(getString(R.string.choose))
                    .setSingleChoiceItems(items, 0, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialog dlg = (AlertDialog) dialog;
                            ListView listView = dlg.getListView();
                            // The list starts with item 0 checked, so pressing OK without touching
                            // the list picks the latest source.
                            if (listView.getCheckedItemPosition() == 0) {
                                openStockFirmwarePage();
                            } else {
                                openWebBrowserDefault();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens the older-firmware URL from AppConfig with no file name, downloads allowed and the
     * default title.
     */
    public final void openWebBrowserDefault() {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        openWebBrowser(AppConfig.olderFirmwareUrl(), "", true, null);
    }

    /**
     * Builds the stock firmware page URL from strings made of byte arrays at run time. In order it
     * joins piece one, '=', the device type id, '&', piece two, '=', a piece chosen by theme, then
     * '&lang=' and the default locale's language code. Example: device type 12 with an English day
     * theme gives piece1=12&piece2=piece3&lang=en.
     */
    public final void openStockFirmwarePage() {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        String param1 = new Object(){
            public int a;

            @Override
            public String toString() {
                a = 692169903;
                byte[] b = new byte[] {(byte) (1129006350 >>> 11), (byte) (-1432232679 >>> 6), (byte) (-1998778777 >>> 14), (byte) (431502099 >>> 15), (byte) (-249850138 >>> 1), (byte) (-1579690207 >>> 19), (byte) (-53743967 >>> 14), (byte) (911405117 >>> 12), (byte) (1731241219 >>> 20), (byte) (-625878670 >>> 15), (byte) (294522136 >>> 5), (byte) (281193082 >>> 17), (byte) (905821021 >>> 23), (byte) (1815578792 >>> 21), (byte) (765332787 >>> 21), (byte) (-1536750712 >>> 6), (byte) (-1820368667 >>> 1), (byte) (-258613948 >>> 6), (byte) (136654624 >>> 8), (byte) (-1362307895 >>> 17), (byte) (-170079493 >>> 18), (byte) (1320233055 >>> 1), (byte) (1986012433 >>> 20), (byte) (1514995394 >>> 22), (byte) (1073489696 >>> 4), (byte) (535998900 >>> 2), (byte) (-779192358 >>> 8), (byte) (794315423 >>> 14), (byte) (440871281 >>> 12), (byte) (-1363780651 >>> 12), (byte) (840757716 >>> 14), (byte) (499520254 >>> 3), (byte) (914109722 >>> 23), (byte) (-328608041 >>> 16), (byte) (619172445 >>> 17), (byte) (-1048742689 >>> 8), (byte) (-703115511 >>> 15), (byte) (-1904829924 >>> 6), (byte) (1552932118 >>> 6), (byte) (-917460553 >>> 2), (byte) (-1256189998 >>> 6), (byte) (1992949114 >>> 17), (byte) (1180226211 >>> 20), (byte) (-1102832718 >>> 3), (byte) (-301766324 >>> 8), (byte) (1457785967 >>> 5), (byte) (692169903 >>> 5)};
                return new String(b);
            }
        }.toString();
        String param2 = new Object(){
            public int a;

            @Override
            public String toString() {
                a = -1630694336;
                byte[] b = new byte[] {(byte) (-829480384 >>> 21), (byte) (2111449697 >>> 14), (byte) (1763268251 >>> 14), (byte) (1328634714 >>> 6), (byte) (-1630694336 >>> 10)};
                return new String(b);
            }
        }.toString();
        String param3 = new Object(){
            public int a;

            @Override
            public String toString() {
                a = -1166906243;
                byte[] b = new byte[] {(byte) (1826140542 >>> 24), (byte) (-345402398 >>> 16), (byte) (1731551484 >>> 24), (byte) (-1185909110 >>> 4), (byte) (-1166906243 >>> 23)};
                return new String(b);
            }
        }.toString();
        String param4 = new Object(){
            public int a;

            @Override
            public String toString() {
                a = -952779107;
                byte[] b = new byte[] {(byte) (1412580513 >>> 15), (byte) (-778550452 >>> 14), (byte) (1132402470 >>> 4), (byte) (-952779107 >>> 15)};
                return new String(b);
            }
        }.toString();
        String url = param1 + "=" + prefs.getDeviceTypeId() + "&" + param2 + "=";
        String suffix;
        // The night theme takes param4 and the day theme param3.
        if (UiUtils.isNightModeResource(this)) {
            suffix = param4;
        } else {
            suffix = param3;
        }
        url = url + suffix;

        new Object(){
            public int a;

            @Override
            public String toString() {
                a = -1958805860;
                byte[] b = new byte[] {(byte) (-2123627454 >>> 16), (byte) (850429246 >>> 15), (byte) (1215192618 >>> 16), (byte) (-1958805860 >>> 19)};
                return new String(b);
            }
        }.toString();
        String param6 = new Object(){
            public int a;

            @Override
            public String toString() {
                a = -433346076;
                byte[] b = new byte[] {(byte) (1934473196 >>> 24), (byte) (317077594 >>> 12), (byte) (1293724455 >>> 21), (byte) (-178160296 >>> 16), (byte) (-1835523234 >>> 3), (byte) (2051415369 >>> 12), (byte) (-1692893880 >>> 22), (byte) (653796539 >>> 2), (byte) (1101944014 >>> 13), (byte) (-433346076 >>> 11)};
                return new String(b);
            }
        }.toString();

        url = url + "&lang=" + Locale.getDefault().getLanguage();
        // param6 becomes the title that the browser shows.
        openWebBrowser(url, "", true, param6);
    }

    /**
     * Fills the band source line with the identifier code and source name from BandDevice, and the
     * version line with the installed firmware version. It returns early when preferences are
     * missing.
     */
    public final void showBandInfo() {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        if (prefs == null) {
            return;
        }
        BandDevice device = BandDevice.fromPreferences(prefs);
        String modelText = getString(R.string.band_identifier_code) + ": " + device.getCode();
        String sourceText = modelText + " - " + BandDevice.getSourceName(device);
        ((TextView) findViewById(R.id.textViewBandSource)).setText(sourceText);
        modelText = getString(R.string.firmware_type_firmware) + ": " + prefs.getFirmwareVersion();
        ((TextView) findViewById(R.id.textViewCurrentFirmwareVersion)).setText(modelText);
    }

    /**
     * Checks fileUri as a firmware file on the calling thread, so every caller runs it from a
     * worker thread, and posts view changes to the main looper. It returns at once with no file,
     * or within 400 ms of the last check of any kind.
     */
    public final void checkFirmwareFile(final boolean forceCheck) {
        if (fileUri == null) {
            return;
        }
        // Example: a check at t=1,000 ms followed by one at t=1,300 ms gives 300 < 400, so the
        // second is dropped.
        if (new Date().getTime() - lastCheckTime < 400) {
            return;
        }
        final Handler handler;
        lastCheckTime = new Date().getTime();
        handler = new Handler(Looper.getMainLooper());
        // The views first switch to the checking state: start is disabled, the custom-file panel
        // is hidden and the details and update panels are shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.textViewNewVersion).setVisibility(View.GONE);
                setStatusText(getString(R.string.firmware_checking_file));
                findViewById(R.id.containerCustomFirmwareFile).setVisibility(View.GONE);
                findViewById(R.id.containerFirmwareDetails).setVisibility(View.VISIBLE);
                findViewById(R.id.containerUpdate).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonStartUpdate).setEnabled(false);
                findViewById(R.id.containerWarningTop).setVisibility(View.GONE);
            }
        });

        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        InputStream inputStreamFileType = null;
        InputStream inputStreamParse = null;
        InputStream inputStreamFileType2 = null;
        try {
            // Three separate streams are opened because each one is read from its start by a
            // different step: the zip count, the header bytes and the parser. If the content
            // resolver fails, the URI's path is opened as a plain file.
            try {
                inputStreamFileType = getContentResolver().openInputStream(fileUri);
                inputStreamParse = getContentResolver().openInputStream(fileUri);
                inputStreamFileType2 = getContentResolver().openInputStream(fileUri);
            } catch (Exception e) {
                e.printStackTrace();
                String path = BackupUtils.fileFromPath(fileUri.getPath()).getAbsolutePath();
                inputStreamFileType = new FileInputStream(path);
                inputStreamParse = new FileInputStream(path);
                inputStreamFileType2 = new FileInputStream(path);
            }

            int zipEntryCount;
            // A .zip with exactly one entry is unpacked into cacheDir/firmwareUnzip. If that
            // yields exactly one file, the header and parser streams are pointed at it; any other
            // zip is parsed as it is.
            if (fileName != null && fileName.toLowerCase().endsWith(".zip")) {
                zipEntryCount = AppUtils.countZipEntries(inputStreamParse);
                if (zipEntryCount == 1) {
                    ZipInputStream zipStream = new ZipInputStream(inputStreamFileType);
                    File tmpDir = new File(getCacheDir(), "firmwareUnzip");
                    if (AppUtils.unzip(zipStream, tmpDir)) {
                        File[] files = tmpDir.listFiles();
                        if (files != null && files.length == 1) {
                            inputStreamFileType = new FileInputStream(files[0]);
                            inputStreamFileType2 = new FileInputStream(files[0]);
                        }
                    }
                }
            }
            BufferedInputStream bufferedInput = new BufferedInputStream(inputStreamFileType);
            // Only the first 1024 bytes are read for type detection; the parser gets its own full
            // stream.
            byte[] someBytes = FileUtils.readStreamBytesLimited(bufferedInput, 1024);
            OtaFirmwareFile fw = new OtaFirmwareFile(inputStreamFileType2, someBytes, forceValidFirmware, fileName);
            // Assigned before the check below, so a rejected file still replaces the previous
            // result.
            firmware = fw;
            // Unless forced, a file the parser does not recognise as firmware goes to the failure
            // branch below.
            if (!forceValidFirmware && !fw.isFirmware()) {
                throw new InvalidFirmwareException("Invalid firmware file");
            }
            final String version = firmware.getVersion();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UserPreferences localPrefs = UserPreferences.getInstance(getApplicationContext());
                    findViewById(R.id.containerCustomFirmwareFile).setVisibility(View.GONE);
                    findViewById(R.id.containerUpdate).setVisibility(View.VISIBLE);
                    // Start is enabled before the version checks, so the warnings below inform the
                    // user but do not block the update.
                    findViewById(R.id.buttonStartUpdate).setEnabled(true);
                    findViewById(R.id.buttonGetFirmwareFile).setEnabled(false);
                    findViewById(R.id.buttonChooseFirmwareFile).setEnabled(false);

                    TextView label = (TextView) findViewById(R.id.textViewNewVersion);
                    // A blank version, or one starting with '(', hides the label, and no
                    // comparison is made.
                    if (TextUtils.isEmpty(version) || version.startsWith("(")) {
                        label.setVisibility(View.GONE);
                    } else {
                        label.setText(getString(R.string.new_version) + ": " + version);
                        label.setVisibility(View.VISIBLE);

                        // compareVersions puts the installed version first. A positive result
                        // shows the older-file warning and zero shows the same-version warning.
                        if (AppUtils.compareVersions(localPrefs.getFirmwareVersion(), version).intValue() > 0) {
                            DialogViewHelper.getInstance().showAlert(UpdateFirmwareActivity.this,
                                    getString(R.string.notice_alert_title),
                                    getString(R.string.firmware_older_rejection_warning));
                        } else if (AppUtils.compareVersions(localPrefs.getFirmwareVersion(), version).intValue() == 0) {
                            String msg = getString(R.string.firmware_same_rejection_warning);
                            DialogViewHelper.getInstance().showAlert(UpdateFirmwareActivity.this,
                                    getString(R.string.notice_alert_title),
                                    msg);
                        }
                    }
                    setStatusText(getString(R.string.firmware_valid_file));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            final Exception error = e;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UserPreferences localPrefs = UserPreferences.getInstance(getApplicationContext());
                    findViewById(R.id.containerCustomFirmwareFile).setVisibility(View.VISIBLE);
                    findViewById(R.id.containerUpdate).setVisibility(View.GONE);
                    findViewById(R.id.buttonStartUpdate).setEnabled(false);
                    findViewById(R.id.buttonGetFirmwareFile).setEnabled(true);
                    findViewById(R.id.buttonChooseFirmwareFile).setEnabled(true);
                    setStatusText(getString(R.string.firmware_invalid_file));
                    Toast.makeText(UpdateFirmwareActivity.this,
                            getString(R.string.firmware_invalid_file) + "\n" + error.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Stores the display name. A new file is copied into cacheDir/firmware and fileUri is pointed
     * at its FileProvider URI. If isNew is false or the copy fails, the given URI is kept. The
     * check then runs on a new thread with forceValidFirmware cleared.
     */
    public final void selectFirmwareFile(Uri uri, boolean isNew) {
        Uri uriToUse;
        if (uri == null) {
            return;
        }
        fileName = AppUtils.getFileName(getApplicationContext(), uri);
        if (isNew) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                File targetFile = BackupUtils.childFile(getCacheDir(), "firmware");
                targetFile.delete();
                AppUtils.copyStreamToFile(inputStream, targetFile);
                uriToUse = GenericFileProvider.getUriForFile(this, targetFile);
            } catch (Exception e) {
                e.printStackTrace();
                uriToUse = uri;
            }
        } else {
            uriToUse = uri;
        }
        fileUri = uriToUse;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                forceValidFirmware = false;
                checkFirmwareFile(false);
            }
        });
        thread.start();
    }


    /**
     * Same flow as checkFirmwareFile, for app packages. The whole file, up to 64 MiB, is read and
     * parsed as a manifest app file. It passes only when forced or when its type is the
     * third-party app type. No zip unpacking and no version comparison are done.
     */
    public final void checkThirdPartyFile(final boolean z) {
        if (fileUri == null) {
            return;
        }
        long currentTime = new Date().getTime();
        if (currentTime - lastCheckTime < 400) {
            return;
        }
        lastCheckTime = new Date().getTime();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.textViewNewVersion).setVisibility(View.GONE);
                setStatusText(getString(R.string.firmware_checking_file));
                findViewById(R.id.containerCustomFirmwareFile).setVisibility(View.GONE);
                findViewById(R.id.containerFirmwareDetails).setVisibility(View.VISIBLE);
                findViewById(R.id.containerUpdate).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonStartUpdate).setEnabled(false);
                findViewById(R.id.containerWarningTop).setVisibility(View.GONE);
            }
        });

        InputStream inputStream = null;
        try {
            try { inputStream = getContentResolver().openInputStream(fileUri); } catch (Exception e) {
                e.printStackTrace();
                String path = BackupUtils.fileFromPath(fileUri.getPath()).getAbsolutePath();
                inputStream = new FileInputStream(path);
            }
            BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);
            // 64 * 1024 * 1024 = 67,108,864 bytes, the same limit onCreate uses for the launching
            // file.
            byte[] bytesA = FileUtils.readStreamBytes(bufferedInput, 64 * 1024 * 1024);

            ManifestAppFile info = new ManifestAppFile(getApplicationContext(), bytesA, forceValidFirmware);
            firmware = info;

            if (forceValidFirmware || info.getType() == FirmwareType.THIRD_PARTY_APP) {
                final String version = firmware.getVersion();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences.getInstance(getApplicationContext());
                        findViewById(R.id.containerCustomFirmwareFile).setVisibility(View.GONE);
                        findViewById(R.id.containerUpdate).setVisibility(View.VISIBLE);
                        findViewById(R.id.buttonStartUpdate).setEnabled(true);
                        findViewById(R.id.buttonGetFirmwareFile).setEnabled(false);
                        findViewById(R.id.buttonChooseFirmwareFile).setEnabled(false);
                        setStatusText(getString(R.string.firmware_thirdapp_valid_file));
                    }
                });
                // The return skips the throw below, so any other type falls into the shared
                // failure branch.
                return;
            }
            throw new InvalidFirmwareException("Invalid firmware file");
        } catch (Exception e) {
            e.printStackTrace();
            final Exception error = e;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UserPreferences.getInstance(getApplicationContext());
                    findViewById(R.id.containerCustomFirmwareFile).setVisibility(View.VISIBLE);
                    findViewById(R.id.containerUpdate).setVisibility(View.GONE);
                    findViewById(R.id.buttonStartUpdate).setEnabled(false);
                    findViewById(R.id.buttonGetFirmwareFile).setEnabled(true);
                    findViewById(R.id.buttonChooseFirmwareFile).setEnabled(true);
                    setStatusText(getString(R.string.firmware_invalid_file));
                    Toast.makeText(UpdateFirmwareActivity.this,
                            getString(R.string.firmware_invalid_file) + "\n" + error.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Same as selectFirmwareFile, except that the copy goes to cacheDir/thirdpartyapp and the app
     * check runs.
     */
    public final void selectThirdPartyFile(Uri uri, boolean isNew) {
        Uri uriToUse;
        if (uri == null) {
            return;
        }
        fileName = AppUtils.getFileName(getApplicationContext(), uri);
        if (isNew) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                File targetFile = BackupUtils.childFile(getCacheDir(), "thirdpartyapp");
                targetFile.delete();
                AppUtils.copyStreamToFile(inputStream, targetFile);
                uriToUse = GenericFileProvider.getUriForFile(this, targetFile);
            } catch (Exception e) {
                e.printStackTrace();
                uriToUse = uri;
            }
        } else {
            uriToUse = uri;
        }
        fileUri = uriToUse;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                forceValidFirmware = false;
                checkThirdPartyFile(false);
            }
        });
        thread.start();
    }

    /**
     * Watchface form of the check. Only the first 1024 bytes are read and parsed, and the file
     * passes when forced or when its type is the watchface type.
     */
    public final void checkWatchfaceFile(final boolean z) {
        if (fileUri == null) {
            return;
        }
        long currentTime = new Date().getTime();
        // lastCheckTime is shared with the other checks, so switching file kind within 400 ms
        // drops the second check.
        if (currentTime - lastCheckTime < 400) {
            return;
        }
        lastCheckTime = new Date().getTime();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.textViewNewVersion).setVisibility(View.GONE);
                setStatusText(getString(R.string.firmware_checking_file));
                findViewById(R.id.containerCustomFirmwareFile).setVisibility(View.GONE);
                findViewById(R.id.containerFirmwareDetails).setVisibility(View.VISIBLE);
                findViewById(R.id.containerUpdate).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonStartUpdate).setEnabled(false);
                findViewById(R.id.containerWarningTop).setVisibility(View.GONE);
            }
        });

        InputStream inputStream = null;
        try {
            try { inputStream = getContentResolver().openInputStream(fileUri); } catch (Exception e) {
                e.printStackTrace();
                String path = BackupUtils.fileFromPath(fileUri.getPath()).getAbsolutePath();
                inputStream = new FileInputStream(path);
            }
            BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);
            byte[] someBytes = FileUtils.readStreamBytesLimited(bufferedInput, 1024);

            WatchfaceAppFile info = new WatchfaceAppFile(someBytes, forceValidFirmware);
            firmware = info;

            if (forceValidFirmware || info.getType() == FirmwareType.WATCHFACE_APP) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UserPreferences.getInstance(getApplicationContext());
                        findViewById(R.id.containerCustomFirmwareFile).setVisibility(View.GONE);
                        findViewById(R.id.containerUpdate).setVisibility(View.VISIBLE);
                        findViewById(R.id.buttonStartUpdate).setEnabled(true);
                        findViewById(R.id.buttonGetFirmwareFile).setEnabled(false);
                        findViewById(R.id.buttonChooseFirmwareFile).setEnabled(false);
                        setStatusText(getString(R.string.wathface_valid_file));
                    }
                });
                return;
            }
            throw new InvalidFirmwareException("Invalid firmware file");
        } catch (Exception e) {
            e.printStackTrace();
            final Exception error = e;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UserPreferences.getInstance(getApplicationContext());
                    findViewById(R.id.containerCustomFirmwareFile).setVisibility(View.VISIBLE);
                    findViewById(R.id.containerUpdate).setVisibility(View.GONE);
                    findViewById(R.id.buttonStartUpdate).setEnabled(false);
                    findViewById(R.id.buttonGetFirmwareFile).setEnabled(true);
                    findViewById(R.id.buttonChooseFirmwareFile).setEnabled(true);
                    setStatusText(getString(R.string.firmware_invalid_file));
                    Toast.makeText(UpdateFirmwareActivity.this,
                            getString(R.string.firmware_invalid_file) + "\n" + error.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Same pattern as the other select methods, with the cache copy named watchface and the
     * watchface check.
     */
    public final void selectWatchfaceFile(Uri uri, boolean isNew) {
        Uri uriToUse;
        if (uri == null) {
            return;
        }
        fileName = AppUtils.getFileName(getApplicationContext(), uri);
        if (isNew) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(uri);
                File targetFile = BackupUtils.childFile(getCacheDir(), "watchface");
                targetFile.delete();
                AppUtils.copyStreamToFile(inputStream, targetFile);
                uriToUse = GenericFileProvider.getUriForFile(this, targetFile);
            } catch (Exception e) {
                e.printStackTrace();
                uriToUse = uri;
            }
        } else {
            uriToUse = uri;
        }
        fileUri = uriToUse;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                forceValidFirmware = false;
                checkWatchfaceFile(false);
            }
        });
        thread.start();
    }
}
