/*
 * Sets the connection's lastRequestTime to zero, clearing the recorded request time; it does
 * nothing when no connection exists.
 */
package com.mc.xiaomi1.bluetooth;

public class ResetCounterRunnable implements Runnable {
        public final ServiceCommandHandler handler;

        public ResetCounterRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            if (BaseService.getConnection(handler.service) != null) {
                BaseService.getConnection(handler.service).lastRequestTime = 0;
            }
        }

}
