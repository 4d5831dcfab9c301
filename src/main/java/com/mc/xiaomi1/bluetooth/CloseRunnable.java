/*
 * Closes the current connection's mode through the handler's service, and does nothing when no
 * connection has been created yet.
 */
package com.mc.xiaomi1.bluetooth;

public class CloseRunnable implements Runnable {
        public final ServiceCommandHandler handler;

        public CloseRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {

            if (BaseService.getConnection(handler.service) != null) {
                BaseService.getConnection(handler.service).mode.close();

            }

        }

}
