/*
 * Builds a status broadcast for the band connection. It carries the full-session and connected
 * flags, the device address when a session exists, the connection state and the latest step count.
 * Once any activity sync has happened, it also carries a formatted time since the last sync. All
 * values are read from StatsRepository, SettingsStore and the service's connection at the moment
 * run executes.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.modelXHelper.SettingsStore;
import com.mc.xiaomi1.modelXHelper.StatsRepository;

import app.plugin.AppUtils;

public class StatusBroadcastRunnable implements Runnable {
        public final ServiceCommandHandler handler;

        public StatusBroadcastRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            StatsRepository repository = StatsRepository.instance;
            int steps = repository.getLatestSteps();
            long lastSyncTime = SettingsStore.instance.getLastActivitySync();
            // With lastSyncTime 0, sinceLast would equal the current epoch time; the lastSyncTime
            // > 0 check below keeps it out of the broadcast.
            long sinceLast = System.currentTimeMillis() - lastSyncTime;

            Intent bandStatus = AppUtils.createIntent("f35750d9-99fa-4dc5-8298-15784aebb6b4");
            bandStatus.putExtra("connectedFully", BaseService.getConnection(handler.service).isSessionActive());
            if (!BaseService.getConnection(handler.service).hasSession()) {
                bandStatus.putExtra("connected", false);
            } else {
                bandStatus.putExtra("connected", true);
                // Any failure while reading the GATT device address is ignored: the address extra
                // is left absent while connected stays true.
                try {
                    bandStatus.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", BaseService.getConnection(handler.service).getGatt().getDevice().getAddress().toUpperCase());

                } catch (Exception e) {

                }
            }

            bandStatus.putExtra("status", BaseService.getConnection(handler.service).getState());
            bandStatus.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", steps);
            if (lastSyncTime > 0) {
                bandStatus.putExtra("105b28cf-c79e-44d6-9918-172ef6517902", AppUtils.formatLastSync(handler.service.getApplicationContext(), sinceLast, steps));
            }

            AppUtils.sendIntent(handler.service.getApplicationContext(), bandStatus);
        }

}
