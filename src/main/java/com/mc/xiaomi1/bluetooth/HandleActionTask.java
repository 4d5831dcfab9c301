/*
 * Tells the connection about a received action when the intent carries one specific action string,
 * then triggers the end of power nap for the service.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;

public class HandleActionTask implements Runnable {

    public final ServiceCommandHandler owner;
    public final Intent intent;

    public HandleActionTask(ServiceCommandHandler owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }
    @Override
    public void run() {
        if (intent.getAction().equals("e60efbbd-90c9-4595-b941-7f022f66a8d3")) {
            if (BaseService.getConnection(owner.service) != null) {
                BaseService.getConnection(owner.service).onActionReceived();
            }
        }

        // Runs for every action, matched or not, and whether or not a connection exists.
        BaseService.triggerFinishPowerNap(owner.service);
    }
}
