package app.intentbundle;

import android.content.Intent;
import android.os.Bundle;

/**
 * Guards the plug-in screens against extras they cannot read: an intent or bundle sent by another
 * app may carry a Serializable or Parcelable of a class this app does not have, which throws as
 * soon as the bundle is unparcelled. Such a bundle is emptied, so the screen starts as if it had
 * no extras. Returns true when something was removed.
 */
public class LocaleIntentHelper {

    public static boolean processIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            return processBundle(intent.getExtras());
        } catch (RuntimeException e) {
            intent.replaceExtras((Bundle) null);
            return true;
        }
    }

    public static boolean processBundle(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        try {
            // Reading every value unparcels the bundle and each value in it.
            for (String key : bundle.keySet()) {
                bundle.get(key);
            }
        } catch (RuntimeException e) {
            bundle.clear();
            return true;
        }
        return false;
    }

    public static boolean checkIntent(Intent intent) {
        return processIntent(intent);
    }

    public static boolean validateIntent(Intent intent) {
        return processIntent(intent);
    }

    public static boolean checkBundle(Bundle bundle) {
        return processBundle(bundle);
    }

    public static boolean validateBundle(Bundle bundle) {
        return processBundle(bundle);
    }

    public static boolean verifyBundle(Bundle bundle) {
        return processBundle(bundle);
    }

    public static boolean inspectBundle(Bundle bundle) {
        return processBundle(bundle);
    }
}
