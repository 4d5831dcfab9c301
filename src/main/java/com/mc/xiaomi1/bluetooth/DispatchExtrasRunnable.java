/*
 * When the device is connected and the connection's mode is a BandSyncManager, forwards an
 * activity id, an int, a name and an int array to the timed mode's runListTask. The array is first
 * converted to a list.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.lookup3.BandSyncManager;

import app.plugin.AppUtils;

import java.util.List;

public class DispatchExtrasRunnable implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public DispatchExtrasRunnable(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null && BaseService.getConnection(handler.service).isConnected()) {
            int activity = intent.getIntExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", -1);
            // A missing activity extra reads as -1 and stops the dispatch. The other extras
            // default to -1 or null and are passed on as read.
            if (activity != -1) {
                int extra = intent.getIntExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", -1);
                String name = intent.getStringExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248");
                int[] arr = intent.getIntArrayExtra("105b28cf-c79e-44d6-9918-172ef6517902");
                List list = AppUtils.toList(arr);

                // getTimedMode is reached only after the instanceof check on mode succeeds.
                if (BaseService.getConnection(handler.service).mode instanceof BandSyncManager) {
                    BaseService.getConnection(handler.service).getTimedMode().runListTask(activity, extra, name, list);
                }
            }
        }
    }
}
