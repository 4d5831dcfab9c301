/*
 * Prepares preferences for an automatic backup by turning gz off and auto backup on. It then
 * triggers a settings backup through BaseService when "backupAuto.nxk" cannot be found or created
 * as a file, or otherwise uploads the existing backup through the backup manager.
 */
package com.mc.xiaomi1.bluetooth;

import app.analytics.BackupUtils;
import app.analytics.StorageEntry;

import com.xiaomi.helper.DriveBackupManager;
import com.mc.xiaomi1.model.UserPreferences;

public class RunAutoBackupRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public RunAutoBackupRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        UserPreferences prefs = UserPreferences.getInstance(this.handler.service.getApplicationContext());
        prefs.setGzEnabled(false);
        prefs.setBackupAuto(true);
        StorageEntry backupFileDoc = BackupUtils.findOrCreateBackupFile(this.handler.service.getApplicationContext(), "backupAuto.nxk", true);
        // A null entry and an entry that is not a file both lead to a new settings backup instead
        // of an upload.
        if (backupFileDoc == null || !backupFileDoc.isFile()) {
            BaseService.triggerSettingsBackup(this.handler.service, true, true);
        } else {
            DriveBackupManager.getInstance().uploadBackup(this.handler.service.getApplicationContext(), false);
        }
    }
}
