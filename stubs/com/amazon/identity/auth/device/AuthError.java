// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// An error of the sign-in library: a message and its type (L2()).
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public enum ERROR_TYPE {
        ERROR_IO,
        ERROR_INVALID_TOKEN,
        ERROR_UNAUTHORIZED
    }

    private final ERROR_TYPE type;

    public AuthError(String message, ERROR_TYPE type) {
        super(message);
        this.type = type;
    }

    /** The error's type. */
    public ERROR_TYPE L2() {
        return type;
    }

    @Override
    public String toString() {
        return "AuthError cat= " + type + " " + getMessage();
    }
}
