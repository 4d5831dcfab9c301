/*
 * Clears stored credentials for external sync services through the shared ExternalSyncPrefs
 * instance: an access token and a token set for one service, a token for a second service and
 * credentials for a third.
 */
package com.mc.xiaomi1.bluetooth;

import app.tables20.ExternalSyncPrefs;

public class RefreshCachesRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public RefreshCachesRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ExternalSyncPrefs.getInstance().clearStravaAccessToken(handler.service.getApplicationContext());
        ExternalSyncPrefs.getInstance().clearStravaTokens(handler.service.getApplicationContext());
        ExternalSyncPrefs.getInstance().clearRunKeeperToken(handler.service.getApplicationContext());
        ExternalSyncPrefs.getInstance().clearRunalyzeCredentials(handler.service.getApplicationContext());
    }
}
