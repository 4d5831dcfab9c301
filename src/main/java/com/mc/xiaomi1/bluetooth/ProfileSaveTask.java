/*
 * Resets or applies the connection mode's profile, chosen by an integer intent extra. A value of 3
 * resets the profile. Any other value, including the default -1, applies it, saving first only
 * when needSaveProfile is set and DeviceFeatureUtils reports the special platform.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import app.lookup3.DeviceFeatureUtils;

class ProfileSaveTask implements Runnable {
    private final ServiceCommandHandler handler;
    private final Intent intent;

    ProfileSaveTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        boolean needSave = intent.getBooleanExtra("needSaveProfile", false);
        // With no connection nothing happens, whatever the extras hold.
        if (BaseService.getConnection(handler.service) != null) {
            if(intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1) == 3){
                BaseService.getConnection(handler.service).mode.resetProfile();
            } else {
                if (needSave && DeviceFeatureUtils.isSpecialPlatformStatic())
                    BaseService.getConnection(handler.service).mode.saveProfile();
                BaseService.getConnection(handler.service).mode.applyProfile();
            }
        }
    }
}
