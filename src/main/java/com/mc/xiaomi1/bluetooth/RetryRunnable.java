/*
 * Asks the service's connection to run checkReconnect; a connection must already exist when this
 * runs.
 */
package com.mc.xiaomi1.bluetooth;

public class RetryRunnable implements Runnable {
        public final ServiceCommandHandler handler;

        public RetryRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            BaseService.getConnection(handler.service).checkReconnect();
        }

}
