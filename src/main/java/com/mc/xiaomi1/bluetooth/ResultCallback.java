/*
 * Receives the outcome of a data send started by SendMessageTask. Each result is cast to
 * SyncResult and passed to handleResponse, which takes no action in this class.
 */
package com.mc.xiaomi1.bluetooth;

import app.command.ResultCallback2;
import app.command.SyncResult;

public class ResultCallback implements ResultCallback2 {
    public final SendMessageTask task;

    public ResultCallback(SendMessageTask task) {
        this.task = task;
    }

    public void handleResponse(SyncResult result) {
    }

    @Override
    public void onError(int requestCode) {

    }

    @Override
    public void onResult(Object _result) {
        // A result of any other type makes this cast throw ClassCastException.
        SyncResult result = (SyncResult)_result;
        handleResponse(result);
    }
}
