// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// Keeps the interactive (browser) requests by id; a() is the instance, d() forgets them all.
package com.amazon.identity.auth.device.interactive;

import java.util.HashMap;
import java.util.Map;

public final class InteractiveRequestMap {
    private static InteractiveRequestMap instance;
    private final Map<String, Object> requests = new HashMap<>();

    private InteractiveRequestMap() {
    }

    public static synchronized InteractiveRequestMap a() {
        if (instance == null) {
            instance = new InteractiveRequestMap();
        }
        return instance;
    }

    /** Forgets every request. */
    public synchronized void d() {
        requests.clear();
    }
}
