/*
 * Static helpers that check and request the fine location runtime permission through the AndroidX
 * compat wrappers.
 */
package app.lookup14;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LocationPermissions {
    /**
     * Request code sent with the location request; the activity's permission result callback
     * receives it and can use it to tell this request apart.
     */
    @SuppressWarnings("WeakerAccess")
    public final static int REQUEST_ID = 0;

    public static boolean isLocationPermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermission(Activity activity) {
        requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_ID);
    }

    /**
     * Wraps the single permission in a one-element array, because requestPermissions takes an
     * array.
     */
    public static void requestPermission(Activity activity, String permission, int requestId) {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{permission},
                requestId
        );
    }

    /**
     * Below API 23 (M) this returns false whatever the grant state. From M on it is true only when
     * checkSelfPermission reports denied.
     */
    public static boolean needsLocationPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && isPermissionDenied(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_DENIED;
    }
}
