/*
 * Runs on its own thread, started by SpawnIntentWorkerRunnable, and restores a backup from the
 * owner's intent through BaseService.
 */
package com.mc.xiaomi1.bluetooth;

public class IntentWorker implements Runnable {

        public final SpawnIntentWorkerRunnable owner;

        public IntentWorker(SpawnIntentWorkerRunnable owner) {
            this.owner = owner;
        }

        public void run() {
            BaseService.restoreBackupFromIntent(owner.handler.service, owner.intent);
        }

}
