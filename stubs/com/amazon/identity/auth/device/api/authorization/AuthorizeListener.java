// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// Hears how a sign-in ended: onSuccess with the result, b with an error, i when cancelled.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;

public abstract class AuthorizeListener {
    public abstract void onSuccess(AuthorizeResult result);

    /** The sign-in failed. */
    public abstract void b(AuthError error);

    /** The sign-in was cancelled. */
    public abstract void i(AuthCancellation cancellation);
}
