/*
 * Reloads the user preferences and applies them across the application. It then copies the primary
 * and secondary values into the runtime configuration of the current connection, so the live
 * connection picks up the reloaded settings.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

public class RefreshPreferencesTask implements Runnable {

    public final ServiceCommandHandler handler;

    public RefreshPreferencesTask(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        final UserPreferences prefs
                = UserPreferences.getInstance(handler.service.getApplicationContext());
        ApplicationMC.applyPreferences(prefs);

        // Needs an existing connection; the application-wide apply has already run by this point.
        BaseService.getConnection(handler.service).runtimeConfig.primaryValue = prefs.getPrimaryValue();
        BaseService.getConnection(handler.service).runtimeConfig.secondaryValue = prefs.getSecondaryValue();
    }
}
