/*
 * Calls shutdown on the current connection's mode; both the connection and its mode field must be
 * set beforehand.
 */
package com.mc.xiaomi1.bluetooth;

public class ShutdownRunnable2 implements Runnable {

        public final ServiceCommandHandler handler;

        public ShutdownRunnable2(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            BaseService.getConnection(handler.service).mode.shutdown();
        }

}
