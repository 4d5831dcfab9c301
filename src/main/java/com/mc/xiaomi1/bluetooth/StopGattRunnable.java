/*
 * Stops the current connection's mode via mode.stop(); a connection with a non-null mode must
 * exist when this runs.
 */
package com.mc.xiaomi1.bluetooth;

public class StopGattRunnable implements Runnable {

        public final ServiceCommandHandler handler;

        public StopGattRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            BaseService.getConnection(handler.service).mode.stop();
        }

}
