/*
 * Starts a new Thread running ProcessUriWorker, so the Uri import from this intent happens off the
 * calling thread.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class UriThreadRunnable implements Runnable {

        public final ServiceCommandHandler handler;
        public final Intent intent;

        public UriThreadRunnable(ServiceCommandHandler handler, Intent intent) {
            this.handler = handler;
            this.intent = intent;
        }

        public void run() {
            new Thread(new ProcessUriWorker(this)).start();
        }

}
