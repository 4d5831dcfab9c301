/*
 * Runs on the thread that UriThreadRunnable starts and imports activity data, through
 * ActivityImporter, from the Uri carried in the owner's intent.
 */
package com.mc.xiaomi1.bluetooth;

import android.net.Uri;

import app.tables4.ByteTables;

import app.tables20.ActivityImporter;

public class ProcessUriWorker implements Runnable {

        public final UriThreadRunnable owner;

        public ProcessUriWorker(UriThreadRunnable owner) {
            this.owner = owner;
        }

        public void run() {
            Uri uri = (Uri) owner.intent.getParcelableExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971");
            ByteTables dev = new ByteTables();
            // The import is skipped only when the device info equals ByteTables.fromId(22); any
            // other result leads to an import.
            if (dev.getDeviceInfo(owner.handler.service.getApplicationContext()) != ByteTables.fromId(22)) {
                new ActivityImporter().importFile(owner.handler.service.getApplicationContext(), uri);
            }

        }

}
