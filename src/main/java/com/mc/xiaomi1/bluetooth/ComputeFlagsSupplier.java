/*
 * Probe for a poller that marks its result as successful and done once the service's connection
 * reports connected, and otherwise returns a fresh result unchanged.
 */
package com.mc.xiaomi1.bluetooth;

import com.xiaomi.helper.Poller;

public class ComputeFlagsSupplier implements Poller.Probe {

    public final AlarmWakeTask task;

    public ComputeFlagsSupplier(AlarmWakeTask task) {
        this.task = task;
    }
    @Override
    public Poller.ProbeResult apply() {

        Poller.ProbeResult result = new Poller.ProbeResult();
        // When the connection is not connected, the result keeps its default field values.
        if (BaseService.getConnection(task.handler.service).isConnected()) {
            result.success = true;
            result.done = true;
        }

        return result;
    }
}
