// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// Encrypts what the library stores with a key kept in its preferences; k(context) is the
// instance, o() deletes the key.
package com.amazon.identity.auth.device.datastore;

import android.content.Context;

import com.amazon.identity.auth.device.StoredPreferences;

public final class AESEncryptor {
    static final String KEY_PREFERENCE = "com.amazon.identity.auth.device.datastore.key";
    private static AESEncryptor instance;
    private final Context context;

    private AESEncryptor(Context context) {
        this.context = context;
    }

    public static synchronized AESEncryptor k(Context context) {
        if (instance == null) {
            instance = new AESEncryptor(context.getApplicationContext());
        }
        return instance;
    }

    /** Deletes the stored key. */
    public void o() {
        StoredPreferences.b(context).edit().remove(KEY_PREFERENCE).apply();
    }
}
