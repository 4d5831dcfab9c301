/*
 * Probe polled by ConnectStartTask through Poller.waitUntil: each call returns a result marked
 * done and successful once a wearable is connected, and an unset result otherwise.
 */
package com.mc.xiaomi1.bluetooth;

import com.xiaomi.helper.BluetoothDeviceFinder;
import com.xiaomi.helper.Poller;

public class ProfileFactory implements Poller.Probe {
    public final ConnectStartTask task;

    public ProfileFactory(ConnectStartTask task) {
        this.task = task;
    }

    @Override
    public Object apply() {
        return this.createProfile();
    }

    public Poller.ProbeResult createProfile() {
        Poller.ProbeResult result = new Poller.ProbeResult();
        if (BluetoothDeviceFinder.isWearableConnected(this.task.manager.context)) {
            result.done = true;
            result.success = true;
        }
        return result;
    }
}
