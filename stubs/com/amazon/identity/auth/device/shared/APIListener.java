// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// Hears the result of a token call: a bundle, or an error. The error callback goes by two names,
// onError and b; an implementation overrides one of them and the other passes on to it.
package com.amazon.identity.auth.device.shared;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;

public interface APIListener {
    void onSuccess(Bundle result);

    default void onError(AuthError error) {
        b(error);
    }

    default void b(AuthError error) {
        onError(error);
    }
}
