/*
 * Last step of the connect chain: outside profileMode it stamps the sync start, then calls
 * requestSync with force so its 30-second throttle cannot drop it.
 */
package com.mc.xiaomi1.bluetooth;

public class DelayedRetry implements Runnable {
        public final ConnectSyncStep owner;

        public DelayedRetry(ConnectSyncStep owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            ConnectStartTask task = this.owner.task;
            if (!task.profileMode) {
                task.manager.setSyncTime(true);
            }
            this.owner.task.manager.requestSync(true);
        }
    }
