/*
 * Refreshes the session on the service's connection, skipping the call when no connection has been
 * created.
 */
package com.mc.xiaomi1.bluetooth;

public class RefreshRunnable implements Runnable {
        public final ServiceCommandHandler handler;

        public RefreshRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            if (BaseService.getConnection(handler.service) != null) {
                BaseService.getConnection(handler.service).refreshSession();
            }
        }

}
