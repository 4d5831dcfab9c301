/*
 * Runnable that pushes the current user preferences into the active connection's goal settings,
 * reaching the service through the owning command handler.
 */
package com.mc.xiaomi1.bluetooth;

import com.mc.xiaomi1.model.UserPreferences;

public class ApplyPreferencesTask implements Runnable {

    public final ServiceCommandHandler owner;

    public ApplyPreferencesTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        BaseService.getConnection(owner.service)
                .updateGoals(UserPreferences.getInstance(owner.service.getApplicationContext()));
    }
}
