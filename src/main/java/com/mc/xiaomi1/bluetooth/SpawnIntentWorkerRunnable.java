/*
 * Moves backup restoration off the calling thread. run starts a new Thread with an IntentWorker,
 * which reads this object's handler and intent.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class SpawnIntentWorkerRunnable implements Runnable {

        public final ServiceCommandHandler handler;
        public final Intent intent;

        public SpawnIntentWorkerRunnable(ServiceCommandHandler handler, Intent intent) {
            this.handler = handler;
            this.intent = intent;
        }

        public void run() {
            new Thread(new IntentWorker(this)).start();
        }
}
