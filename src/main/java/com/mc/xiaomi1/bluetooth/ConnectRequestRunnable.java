/*
 * Starts a data sync on the service's connection in response to a command intent. If the intent
 * requires a live session and none is active, it asks for a reconnect instead. It returns early
 * while sync is blocked app-wide or a sync is already running. A forced or day-limited request
 * first resets the mode's sync state. The result code from disableSync or startSync then decides
 * which action broadcast, if any, is sent.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;

import com.mc.xiaomi1.modelXHelper.SettingsStore;

import app.plugin.AppUtils;

public class ConnectRequestRunnable implements Runnable {

        public final ServiceCommandHandler handler;
        public final Intent intent;

        public ConnectRequestRunnable(ServiceCommandHandler handler, Intent intent) {
            this.handler = handler;
            this.intent = intent;
        }

        public void run() {
            if (BaseService.getConnection(handler.service) == null ||
                    ApplicationMC.syncBlocked || ApplicationMC.isSyncBlocked()) {
                // Either ApplicationMC flag being set skips the request entirely, as does a
                // missing connection.
                return;
            }

            boolean force = this.intent.getBooleanExtra("force", false);
            long forceDaysTime = this.intent.getLongExtra("forceDaysTime", 0);
            boolean checkConnection = this.intent.getBooleanExtra("2d4eb4be-64bf-4b62-8d84-5a86b6ca891d", false);
            boolean syncFlag = this.intent.getBooleanExtra("4436627f-408a-43f1-a12b-983c5b501c01", false);

            if (checkConnection
                    && (BaseService.getConnection(handler.service) == null || !BaseService.getConnection(handler.service).isSessionActive())) {
                AppUtils.showToast(handler.service.getApplicationContext(), handler.service.getString(R.string.reconnecting));

                // A reconnect is scheduled with false and the sync is not attempted in this run;
                // ConnectCheckRunnable schedules with true.
                BaseService.getConnection(handler.service).scheduleConnect(false);
                return;
            }
            BaseService.triggerSleepCheck(handler.service, true);

            // A sync already in progress is left alone, so a repeated request is dropped rather
            // than queued.
            if (BaseService.getConnection(handler.service).mode.isSyncing()) {
                return;
            }
            BaseService.getConnection(handler.service).syncAborted = false;

            if (force || forceDaysTime > 0) {
                BaseService.getConnection(handler.service).mode.resetSync();
            }
            // res starts at 1, which sends no broadcast; only 2 and 3 map to actions below.
            int res = 1;
            // With a positive forceDaysTime T, both the base time and the daily time are set to T.
            // If disableSync(T) returns false, res becomes 2 and the first action is broadcast.
            if (forceDaysTime > 0) {
                SettingsStore.instance.setBaseTime(forceDaysTime);
                SettingsStore.instance.updateDailyTime( forceDaysTime, true);
                boolean val = BaseService.getConnection(handler.service).disableSync(forceDaysTime);
                res = val ? 1 : 2;
                BaseService.getConnection(handler.service).setSyncTime(true);

            } else {
                BaseService.getConnection(handler.service).setSyncTime(true);

                // Without an active session no sync starts and res stays 1, so only the action
                // sent here goes out.
                if (!BaseService.getConnection(handler.service).isSessionActive()) {
                    AppUtils.sendAction(handler.service.getApplicationContext(),"6bb1c722-b9a9-49f5-85e8-31a43e70121f");
                } else {
                    res =  BaseService.getConnection(handler.service).startSync(syncFlag);
                }
            }

            if (res == 2) {
                AppUtils.sendAction(handler.service.getApplicationContext(), "9a25ced8-f6a6-40eb-9030-69844d2a41c7");
            } else if (res == 3)  {
                AppUtils.sendAction(handler.service.getApplicationContext(), "6bb1c722-b9a9-49f5-85e8-31a43e70121f");
            }

        }

}
