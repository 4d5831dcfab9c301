// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// a(context) deletes the sign-in data kept in the library's preferences; e() forgets the
// cached answer to whether the account manager is present.
package com.amazon.identity.auth.device.utils;

import android.content.Context;

import com.amazon.identity.auth.device.StoredPreferences;

public final class MAPUtils {
    private static Boolean mapPresent;

    private MAPUtils() {
    }

    public static void a(Context context) {
        StoredPreferences.b(context).edit().clear().apply();
    }

    public static synchronized void e() {
        mapPresent = null;
    }
}
