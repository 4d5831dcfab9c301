/*
 * Prepares the service's BLE connection from a command intent and schedules a connect, unless a
 * recent attempt or a live session makes one pointless. It creates a BleConnectionManager if none
 * exists, can clear its mode so selectMode picks one afresh, and initialises the profile. It then
 * applies the intent's user and alarm flags before scheduling. The lastAlarmClear time written at
 * the end is the value the 60-second guard reads on the next check.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.lookup3.BandSyncManager;
import app.lookup3.BluetoothHelper;

public class ConnectCheckRunnable implements Runnable {

        public final ServiceCommandHandler handler;
        public final Intent intent;

        public ConnectCheckRunnable(ServiceCommandHandler handler, Intent intent) {
            this.handler = handler;
            this.intent = intent;
        }

        public void run() {


            int checkConnected = this.intent.getIntExtra("checkConnected", 0);
            boolean fromAlarm = this.intent.getBooleanExtra("fromAlarm", false);
            this.intent.getBooleanExtra("completePairingInit", false);
            boolean user = this.intent.getBooleanExtra("user", false);
            this.intent.getBooleanExtra("onlyAccountCheck", false);

            if (BaseService.getConnection(handler.service) == null) {
                try {
                    // Construction errors are ignored here and not retried within this run.
                    BaseService.setConnection(handler.service, new BleConnectionManager(handler.service, true));
                } catch (Exception e) {
                }
            }
            if (this.intent.getBooleanExtra("ca5527f1-c187-4e5c-bc66-af9467be2cf9", false)) {
                // Clearing the mode first lets selectMode below choose it again; the same extra
                // also resets the counters further down.
                BaseService.getConnection(handler.service).mode = null;
            }

            BaseService.getConnection(handler.service).selectMode();
            BaseService.getConnection(handler.service).profile.init(handler.service.getApplicationContext());

            // On a connection check, skip if a connect was tried recently, a session exists, or state 2 was entered recently
            if (checkConnected == 1 && (System.currentTimeMillis() - BaseService.getConnection(handler.service).lastAlarmClear < 60000L
                    || BaseService.getConnection(handler.service).hasSession()
                    || (BaseService.getConnection(handler.service).getState() == 2
                    && System.currentTimeMillis() - BaseService.getConnection(handler.service).lastDisconnectTime < 10000L))) {
                // For example, if lastAlarmClear was set 30 seconds ago, 30000 < 60000 and the
                // check returns without connecting; at 61 seconds it goes on unless a session
                // exists or the state-2 window applies.
                return;
            }

            if (BaseService.getConnection(handler.service).getMode() instanceof BandSyncManager) {
                // The timed mode's waiting flag is cleared only when the mode is a
                // BandSyncManager.
                BaseService.getConnection(handler.service).getTimedMode().waiting = false;
            }

            // All connect work depends on BluetoothHelper reporting isEnabled5; otherwise run ends
            // here with nothing scheduled.
            if (BluetoothHelper.getInstance().isEnabled5()) {
                if (this.intent.getBooleanExtra("ca5527f1-c187-4e5c-bc66-af9467be2cf9", false)) {
                    BaseService.getConnection(handler.service).resetCounters();
                }

                if (user) {
                    // A user-started check clears the in-progress flag and marks any pending
                    // callback as cancelled before the new connect is scheduled.
                    BaseService.getConnection(handler.service).connectInProgress.set(false);
                    if (BaseService.getConnection(handler.service).currentCallback != null) {
                        BaseService.getConnection(handler.service).currentCallback.cancelled = true;
                    }
                }

                if (fromAlarm) {
                    BaseService.getConnection(handler.service).connectFromAlarm = true;
                }

                // Stamping lastAlarmClear before scheduling arms the 60-second guard for the next
                // checkConnected == 1 request.
                BaseService.getConnection(handler.service).lastAlarmClear = System.currentTimeMillis();
                BaseService.getConnection(handler.service).scheduleConnect(true);
            }
        }

}
