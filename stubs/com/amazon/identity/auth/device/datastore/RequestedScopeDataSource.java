// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// The store of requested scopes. This stand-in keeps them only in DatabaseHelper's tables, which never
// fill; v() drops the cached instance.
package com.amazon.identity.auth.device.datastore;

public final class RequestedScopeDataSource {
    private static RequestedScopeDataSource instance;

    private RequestedScopeDataSource() {
    }

    /** Drops the cached instance. */
    public static synchronized void v() {
        instance = null;
    }
}
