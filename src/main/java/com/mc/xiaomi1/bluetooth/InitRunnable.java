/*
 * Runs an initialisation pass driven by intent flags. It refreshes sleep stats unless onlyInit is
 * set, clears the stored init time when resetInit is set, and always triggers the next measurement
 * last.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.modelXHelper.SettingsStore;

public class InitRunnable implements Runnable {

        public final ServiceCommandHandler handler;
        public final Intent intent;

        public InitRunnable(ServiceCommandHandler handler, Intent intent) {
            this.handler = handler;
            this.intent = intent;
        }

        public void run() {
            boolean onlyInit = this.intent.getBooleanExtra("onlyInit", false);
            boolean resetInit = this.intent.getBooleanExtra("resetInit", false);
            boolean force = this.intent.getBooleanExtra("force", false);
            if (!onlyInit)  {
                BaseService.refreshSleepStats(handler.service,force);
            }
            if (resetInit) {
                // Writing 0 clears the stored init time before the measurement is triggered.
                SettingsStore.instance.setInitTime( 0L);
            }

            BaseService.triggerNextMeasurement(handler.service);
        }

}
