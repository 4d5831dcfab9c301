// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// j(context) is the instance; p() forgets the sign-in state (the client id and the scopes
// asked for).
package com.amazon.identity.auth.device.authorization;

import android.content.Context;

public final class InternalAuthManager {
    private static InternalAuthManager instance;
    private String clientId;
    private String[] scopes;

    private InternalAuthManager(Context context) {
    }

    public static synchronized InternalAuthManager j(Context context) {
        if (instance == null) {
            instance = new InternalAuthManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Forgets the sign-in state. */
    public synchronized void p() {
        clientId = null;
        scopes = null;
    }
}
