/*
 * Flips the mode preference, dispatches a command intent carrying the new state to the service,
 * then refreshes the service notification. If a ByteTables check does not match the token for 6,
 * it instead posts a failure toast on the main looper, shows the unsupported message and returns
 * before any preference changes.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.config2.Constants;

import com.mc.xiaomi1.model.UserPreferences;

import app.tables4.ByteTables;

import app.plugin.AppUtils;

public class ToggleModeTask implements Runnable {

    public final ServiceCommandHandler owner;

    public ToggleModeTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        ByteTables capability = new ByteTables();
        if (capability.validate(owner.service.getApplicationContext(), false) != ByteTables.tokenFor(6)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ShowToggleFailedToast(this));
            owner.service.showNotificationMessage(Constants.UNSUPPORTED_MESSAGE);
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(owner.service.getApplicationContext());
        preferences.toggleMode();
        Intent intent = AppUtils.createIntent(Constants.ACTION_COMMAND);
        intent.putExtra("type", "6cd0b0a0-a6bb-40eb-9a30-a413682be14c");
        // Read after the toggle, so the intent carries the new state.
        intent.putExtra("mode", preferences.isModeEnabled());
        BaseService.dispatchToService(owner.service, intent);

        owner.service.refreshNotification();
    }
}
