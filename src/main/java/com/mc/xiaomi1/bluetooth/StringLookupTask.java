/*
 * Passes a query string from the intent to the connection mode's checkFile, with a
 * BooleanResultCallback that broadcasts the Boolean result.
 */
package com.mc.xiaomi1.bluetooth;

import android.content.Intent;
import android.text.TextUtils;

class StringLookupTask implements Runnable {
    /**
     * Package-visible so that the callback can reach the service context.
     */
    final ServiceCommandHandler handler;
    private final Intent intent;

    StringLookupTask(ServiceCommandHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void run() {
        String query = intent.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        // Null and empty queries are skipped.
        if (!TextUtils.isEmpty(query)) {
            BaseService.getConnection(handler.service).mode.checkFile(query, new BooleanResultCallback(this));
        }
    }
}
