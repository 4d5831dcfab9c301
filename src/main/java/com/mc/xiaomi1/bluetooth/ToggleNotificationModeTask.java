/*
 * Flips the notification button mode preference, dispatches a command intent with the new state,
 * and shows a message about the change. If a ByteTables check does not match the token for 58, it
 * instead posts a failure toast on the main looper, shows the unsupported message and leaves the
 * preference unchanged.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.config2.Constants;

import com.mc.xiaomi1.R;
import app.tables4.ByteTables;
import com.mc.xiaomi1.model.UserPreferences;

import app.plugin.AppUtils;

public class ToggleNotificationModeTask implements Runnable {

    public final ServiceCommandHandler owner;

    public ToggleNotificationModeTask(ServiceCommandHandler owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        ByteTables validator = new ByteTables();
        if (validator.validate(owner.service.getApplicationContext(), false) != ByteTables.tokenFor(58)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ShowSyncFailedToast(this));
            owner.service.showNotificationMessage(Constants.UNSUPPORTED_MESSAGE);
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(owner.service.getApplicationContext());
        preferences.toggleNotificationMode();
        Intent intent = AppUtils.createIntent(Constants.ACTION_COMMAND);
        intent.putExtra("type", "136ec910-99f1-476f-b30f-faf588e490f4");
        // Read after the toggle, so the extra reflects the new mode.
        intent.putExtra("mode", preferences.isNotificationButtonMode());
        BaseService.dispatchToService(owner.service, intent);

        String enabled = owner.service.getString(R.string.notification_button_mode_enabled);
        // Picks the disabled text when the mode is now on, and the enabled text when it is now
        // off.
        String string = preferences.isNotificationButtonMode() ? owner.service.getString(R.string.notification_button_mode_disabled) : enabled;
        owner.service.showNotificationMessage(string);
    }
}
