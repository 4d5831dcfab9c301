// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// Makes scopes.
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

public final class ScopeFactory {
    private ScopeFactory() {
    }

    /** A scope of the given name carrying the given data. */
    public static Scope a(final String name, final JSONObject data) {
        return new Scope() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
