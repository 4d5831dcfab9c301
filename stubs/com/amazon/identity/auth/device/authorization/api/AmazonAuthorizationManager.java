// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// a(scopes, listener) asks for the stored access token: as nobody is signed in, the listener
// hears, on a worker thread, a result bundle that holds no token.
package com.amazon.identity.auth.device.authorization.api;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.shared.APIListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AmazonAuthorizationManager {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Context context;
    private final Bundle options;

    public AmazonAuthorizationManager(Context context, Bundle options) {
        this.context = context;
        this.options = options;
    }

    /** Asks for the access token of the scopes. */
    public void a(final String[] scopes, final APIListener listener) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new Bundle());
            }
        });
    }
}
