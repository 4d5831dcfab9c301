/*
 * When a connection exists, sends it the requests built by IndexQuery.listRange with the arguments
 * 200, 100 and 1; without a connection nothing is sent.
 */
package com.mc.xiaomi1.bluetooth;

import app.tables3.IndexQuery;

public class ChartRequestRunnable implements Runnable {
    public final ServiceCommandHandler handler;

    public ChartRequestRunnable(ServiceCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BaseService.getConnection(handler.service) != null) {
            BaseService.getConnection(handler.service).sendRequests(IndexQuery.listRange(200, 100, 1));
        }
    }
}
