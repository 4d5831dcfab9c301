// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// a() is the instance; e() forgets undelivered responses (this stand-in delivers each at once,
// so none wait).
package com.amazon.identity.auth.device;

public final class ResponseManager {
    private static ResponseManager instance;

    private ResponseManager() {
    }

    public static synchronized ResponseManager a() {
        if (instance == null) {
            instance = new ResponseManager();
        }
        return instance;
    }

    /** Forgets every undelivered response. */
    public void e() {
    }
}
