package security;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.security.ProviderInstaller;

/**
 * Keeps the phone's security provider (TLS) up to date through Google Play services before the
 * app talks to its servers.
 */
public class SecurityHelper {
    public static final String TAG = "SecurityHelper";

    /**
     * Asks Play services to update the provider in the background. Without Play services, or if
     * the update fails, the system's own provider stays in use.
     */
    public static void init(Activity activity) {
        try {
            ProviderInstaller.installIfNeededAsync(activity.getApplicationContext(), new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {
                }

                @Override
                public void onProviderInstallFailed(int errorCode, android.content.Intent recoveryIntent) {
                    Log.w(TAG, "provider not updated: " + errorCode);
                }
            });
        } catch (Throwable t) {
            Log.w(TAG, "provider not updated: " + t);
        }
    }
}
