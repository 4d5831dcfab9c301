/*
 * Turns a ValueCallback result into a progress code for a ProgressListener2, delivered through the
 * Handler held by a GattSession. onSuccess and onError each post a Runnable to that handler, so
 * the listener runs on the handler's thread, not the caller's. Success reports 0, and failure
 * reports -7 whatever error code was passed. A null listener turns both paths into no-ops.
 */
package app.callback;

import android.os.Handler;

import app.command.ProgressListener2;
import app.command.ValueCallback;

public final class HandlerCallbackAdapter implements ValueCallback {
    public final GattSession handlerHolder;
    public final ProgressListener2 callback;

    public HandlerCallbackAdapter(GattSession handlerHolder, ProgressListener2 callback) {
        this.handlerHolder = handlerHolder;
        this.callback = callback;
    }

    public void postSuccess(Void result) {
        Handler handler = this.handlerHolder.handler;
        ProgressListener2 progressListener2 = this.callback;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                dispatchSuccess(progressListener2);
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        Handler handler = this.handlerHolder.handler;
        ProgressListener2 progressListener2 = this.callback;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                dispatchFailure(progressListener2);
            }
        });
    }

    @Override
    public void onSuccess(Object result) {
        // Only null passes the Void cast, so a non-null result throws ClassCastException before
        // anything is posted.
        postSuccess((Void) result);
    }

    public static void dispatchSuccess( ProgressListener2 progressListener2) {
        notifySuccess(progressListener2);
    }

    public static void dispatchFailure( ProgressListener2 progressListener2) {
        notifyFailure(progressListener2);
    }

    public static final void notifySuccess(ProgressListener2 progressListener2) {
        if (progressListener2 != null) {
            progressListener2.onProgress(0);
        }
    }

    public static final void notifyFailure(ProgressListener2 progressListener2) {
        if (progressListener2 != null) {
            progressListener2.onProgress(-7);
        }
    }
}
