/*
 * Records the current time, in epoch milliseconds, into one of eleven timestamp setters of the
 * shared SettingsStore. The setter is chosen by a key string and a group number taken from the
 * intent.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

import com.mc.xiaomi1.modelXHelper.SettingsStore;

import java.util.Date;

public class UpdateTimestampTask implements Runnable {
    public final ServiceCommandHandler handler;
    public final Intent intent;

    public UpdateTimestampTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String field = intent.getStringExtra("type");
        // A missing group number reads as 0, so only an explicit 1 selects the first set of five
        // keys; any other value selects the set of six.
        int type = intent.getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);

        if (type == 1) {
            // A null or unmatched key writes nothing, and keys are matched only within the
            // selected set, so a key from the other set is ignored.
            if (field != null) {
                if (field.equals("545b2ffb-4dbb-4275-b3e1-3729b8f72e25")) {
                    // Each match stores the moment of the call: group 1 with this key sets the
                    // retry time, and every other timestamp stays as it was.
                    SettingsStore.instance.setRetryTime(new Date().getTime());
                } else if (field.equals("343acddc-6ba5-4e35-9daf-5f1d5e803c73")) {
                    SettingsStore.instance.setWakeTime(new Date().getTime());
                } else if (field.equals("d9a76a28-d1ff-47d7-8792-a17872569f8e")) {
                    SettingsStore.instance.setBootTime(new Date().getTime());
                } else if (field.equals("30c9f806-b202-4556-aebb-fda540997b4a")) {
                    SettingsStore.instance.setExpireTime(new Date().getTime());
                } else if (field.equals("1d864842-eacc-424b-b104-95c851b51280")) {
                    SettingsStore.instance.setCheckTime(new Date().getTime());
                }
            }
        } else {
            if (field != null) {
                if (field.equals("e495f2e8-05b9-470b-9478-767bf3592d05")) {
                    SettingsStore.instance.setPollTime(new Date().getTime());
                } else if (field.equals("e5fcd349-8410-49ab-a1ac-e44dbb589ea3")) {
                    SettingsStore.instance.setTrialTime(new Date().getTime());
                } else if (field.equals("bd41f495-3240-4faf-86f6-f05ee77b4a71")) {
                    SettingsStore.instance.setPushTime(new Date().getTime());
                } else if (field.equals("09e3447b-f8c1-49e7-81fd-0352f2245520")) {
                    SettingsStore.instance.setNoticeTime(new Date().getTime());
                } else if (field.equals("5024ea3d-3829-4449-ab53-2d976e5dfdce")) {
                    SettingsStore.instance.setCleanTime(new Date().getTime());
                } else if (field.equals("0945484c-d7f0-44f6-9c67-6366af594f65")) {
                    SettingsStore.instance.setRefreshTime(new Date().getTime());
                }
            }
        }
    }
}
