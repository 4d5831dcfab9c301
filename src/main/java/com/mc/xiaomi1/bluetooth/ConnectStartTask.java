/*
 * Runs on its own thread after BleConnectionManager.startConnection and ends in a forced sync.
 * With profileMode it restarts the weather schedules, polls until a wearable is connected, then
 * broadcasts a connection check when no session came up. Otherwise it may wait on connectLatch,
 * then posts ConnectSyncStep, which posts DelayedRetry.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.os.Handler;

import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;
import app.tables.WeatherManager;

import com.xiaomi.helper.Poller;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Started by BleConnectionManager.startConnection (the part ReconnectTask.2 of the first commit,
 * a class other than the service's ReconnectTask): waits for the connection, then syncs.
 */
public class ConnectStartTask implements Runnable {
    public final BleConnectionManager manager;
    public final boolean profileMode;
    public final boolean fastRetry;

    public ConnectStartTask(BleConnectionManager manager, boolean profileMode, boolean fastRetry) {
        this.manager = manager;
        this.profileMode = profileMode;
        this.fastRetry = fastRetry;
    }

    @Override
    public void run() {
        WeatherManager.getInstance().restartSchedules(this.manager.context);
        if (this.profileMode) {
            // ProfileFactory marks the poll done once a wearable is connected.
            Poller.waitUntil(new ProfileFactory(this), 100, 16);
            if (this.manager.hasSession()) {
                return;
            }
            Intent i = AppUtils.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
            i.putExtra("checkConnected", 1);
            AppUtils.sendBroadcast(this.manager.context, i);
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(this.manager.context);
        if (prefs.isConnectionWaitEnabled()) {
            // Here the wait flag is already true, so BLE devices wait up to 120 s for the latch
            // and classic devices 16 s.
            int wait = prefs.isConnectionWaitEnabled() && !DeviceFeatureUtils.isBrDevice(prefs) ? 120 : 16;
            try {
                this.manager.connectLatch.await(wait, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }
        // A recent start waits 1000 ms before the next step, otherwise 200 ms.
        new Handler(this.manager.context.getMainLooper()).postDelayed(new ConnectSyncStep(this), this.fastRetry ? 1000L : 200L);
    }
}
