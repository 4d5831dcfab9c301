// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// Keeps the requests sent and not yet answered; c() is the instance, i() forgets them all.
package com.amazon.identity.auth.device;

import java.util.ArrayList;
import java.util.List;

public final class RequestManager {
    private static RequestManager instance;
    private final List<Object> pending = new ArrayList<>();

    private RequestManager() {
    }

    public static synchronized RequestManager c() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public synchronized void add(Object request) {
        pending.add(request);
    }

    public synchronized void remove(Object request) {
        pending.remove(request);
    }

    /** Forgets every pending request. */
    public synchronized void i() {
        pending.clear();
    }
}
