/*
 * Handles a watchface import request. It first clears the connection's uploading flag. Then, only
 * when the preferences are not S5, silent mode is off and a second boolean extra is set, it opens
 * the file URI, hashes it with MD5 and starts a WatchfaceImportTask on a new thread. A file whose
 * hash the preferences already hold is not imported again.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.net.Uri;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Watchface;

import app.lookup8.FileUtils;
import app.lookup8.Md5Utils;

import java.io.InputStream;

class WatchfaceImportHandler implements Runnable {
    /**
     * Both fields are package-visible so that the import task and its helpers can reach the
     * service and the request.
     */
    final ServiceCommandHandler handler;
    final Intent intent;

    WatchfaceImportHandler(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The uploading flag is reset before any check, so it is cleared even when the import is
        // skipped.
        BaseService.getConnection(handler.service).setUploading(false);
        boolean silentMode = intent.getBooleanExtra("b2df8fc7-e703-4b20-abd5-186b860012b1", false);
        UserPreferences preferences = UserPreferences.getInstance(
                handler.service.getApplicationContext());
        if (!preferences.isS5()
                && !silentMode
                && intent.getBooleanExtra("8eab4f68-627c-40cd-be99-0ac484c8b733", false)) {
            Uri uri = intent.getParcelableExtra("file");
            String label = intent.getStringExtra("2d4eb4be-64bf-4b62-8d84-5a86b6ca891d");
            String note = intent.getStringExtra("38d43343-e669-478b-9ca1-e53b43bde3a6");
            boolean skipApply = intent.getBooleanExtra("f3badd8b-7384-4968-b796-fd7fc5675c72", false);
            Watchface watchface = intent.getParcelableExtra("watchface");
            InputStream stream = FileUtils.openUriStream(handler.service.getApplicationContext(), uri);
            // A URI that cannot be opened ends the request silently.
            if (stream != null) {
                String md5 = Md5Utils.digestStream(stream);
                // A null digest or a hash that is already known ends the request without starting
                // a thread.
                if (md5 != null && !preferences.hasWatchface(md5)) {
                    new Thread(new WatchfaceImportTask(this, skipApply, md5, watchface, uri, label, note)).start();
                }
            }
        }
    }
}
