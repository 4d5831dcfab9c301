// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// A scope asked for at sign-in, by name.
package com.amazon.identity.auth.device.api.authorization;

public interface Scope {
    String getName();
}
