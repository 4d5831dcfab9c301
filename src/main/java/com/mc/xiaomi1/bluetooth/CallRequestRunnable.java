/*
 * Asks the service connection's current mode to request a call with a fixed number string. It
 * passes a CallResultCallback, which later broadcasts the Boolean outcome.
 */
package com.mc.xiaomi1.bluetooth;

public class CallRequestRunnable implements Runnable {

        public final ServiceCommandHandler handler;

        public CallRequestRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            String str = "120917999999";
            BaseService.getConnection(handler.service).mode.requestCall(str, new CallResultCallback(this));

        }

}
