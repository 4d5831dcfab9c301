/*
 * Starts the sync task of the timed mode, but only when a connection exists, is connected, and its
 * mode is a BandSyncManager. Otherwise nothing happens.
 */
package com.mc.xiaomi1.bluetooth;

import app.lookup3.BandSyncManager;

public class InvokeRemoteRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public InvokeRemoteRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null &&
            BaseService.getConnection(handler.service).isConnected() &&
            BaseService.getConnection(handler.service).mode instanceof BandSyncManager
        ) {
            BaseService.getConnection(handler.service).getTimedMode().getSyncTask().start();
        }
    }
}
