/*
 * Builds a NotificationRule for a quick note from stored preferences and queues it to the current
 * connection through NotificationSender.enqueueFlagged with the flag true. The rule gets the saved
 * title and text, speech and TTS turned on, hours 0 to 1, and its start rule disabled.
 */
package com.mc.xiaomi1.bluetooth;

import android.net.Uri;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.NotificationRule;

import app.analytics.BackupUtils;
import app.lookup3.DeviceFeatureUtils;
import app.lookup3.NotificationSender;

public class ShowQuickNoteRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ShowQuickNoteRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        UserPreferences prefs = UserPreferences.getInstance(handler.service.getApplicationContext());

        NotificationRule quickNoteRule = new NotificationRule(handler.service.getPackageName(), handler.service.getString(R.string.quick_note));
        quickNoteRule.setTitle(prefs.getQuickNoteTitle());
        quickNoteRule.setSpeakEnabled(true);
        quickNoteRule.setSubtitle(prefs.getQuickNoteText());
        quickNoteRule.setTtsEnabled(true);
        quickNoteRule.setStartHour(0);
        quickNoteRule.setEndHour(1);
        quickNoteRule.getStartRule().setEnabled(false);
        // A sound path is set only when sound files are enabled and DeviceFeatureUtils finds an
        // active profile. The path comes from the BackupUtils file for the context.
        if (prefs.isSoundFileEnabled() && DeviceFeatureUtils.hasActiveProfile(prefs)) {
            quickNoteRule.setSoundUri(Uri.fromFile(BackupUtils.getFilesMarker(handler.service.getApplicationContext())).getPath());
        }
        NotificationSender.getInstance().enqueueFlagged(BaseService.getConnection(handler.service), quickNoteRule, true);
    }
}
