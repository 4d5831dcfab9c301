// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// a(request) asks for a sign-in: the request context's listeners hear, on the main thread, that
// it failed. signOut finds nobody signed in and reports success.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.RequestManager;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {
    private AuthorizationManager() {
    }

    /** Asks for a sign-in; it always fails with ERROR_UNAUTHORIZED. */
    public static void a(final AuthorizeRequest request) {
        RequestManager.c().add(request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RequestManager.c().remove(request);
                AuthError error = new AuthError("Login with Amazon is not available in this build.",
                        AuthError.ERROR_TYPE.ERROR_UNAUTHORIZED);
                for (AuthorizeListener listener : request.getRequestContext().getListeners()) {
                    listener.b(error);
                }
            }
        });
    }

    /** Signs out; as nobody is ever signed in, the listener hears success. */
    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        if (listener != null) {
            listener.onSuccess(null);
        }
    }
}
