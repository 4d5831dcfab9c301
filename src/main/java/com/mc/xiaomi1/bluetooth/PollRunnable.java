/*
 * Asks the mode returned by the connection's getMode to poll; a connection must already exist for
 * the handler's service.
 */
package com.mc.xiaomi1.bluetooth;

public class PollRunnable implements Runnable {
        public final ServiceCommandHandler handler;

        public PollRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            BaseService.getConnection(handler.service).getMode().poll();
        }

}
