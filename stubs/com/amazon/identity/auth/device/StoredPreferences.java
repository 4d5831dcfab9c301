// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// The library's shared preferences file.
package com.amazon.identity.auth.device;

import android.content.Context;
import android.content.SharedPreferences;

public final class StoredPreferences {
    public static final String NAME = "com.amazon.lwa.LWASharedPreferences";

    private StoredPreferences() {
    }

    /** The preferences file of the library. */
    public static SharedPreferences b(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
