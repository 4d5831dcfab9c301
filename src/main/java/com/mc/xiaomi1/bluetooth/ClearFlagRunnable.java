/*
 * Calls BaseService.triggerSleepCheck on the handler's service with false; ConnectRequestRunnable
 * makes the same call with true.
 */
package com.mc.xiaomi1.bluetooth;

public class ClearFlagRunnable implements Runnable {

        public final ServiceCommandHandler handler;

        public ClearFlagRunnable(ServiceCommandHandler handler) {
            this.handler = handler;
        }

        public void run() {
            BaseService.triggerSleepCheck(handler.service, false);
        }

}
