/*
 * Asks the fused location provider for the last known location and races it against a 12-second
 * timer on the main looper. A non-null location cancels the timer and goes to callback. A failure,
 * or the timer firing, runs fallback instead.
 */
package app.config2;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mc.xiaomi1.ui.helper.ValueCallback;

public class LastLocationFinder {

    public static void findLastLocation(Context context,
                                        Runnable fallback,
                                        ValueCallback callback) {

        FusedLocationProviderClient fusedClient =
                LocationServices.getFusedLocationProviderClient(context);

        // A fresh handler is used so that removeCallbacksAndMessages(null) cancels only the
        // timeout posted here and leaves other work on the main looper alone.
        Handler handler = new Handler(context.getMainLooper());

        // Fall back after 12s unless a location arrives first
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                fallback.run();
            }
        }, 12_000);

        fusedClient.getLastLocation()
                .addOnFailureListener(new OnFailureListener() {
                    @Override public void onFailure(Exception e) {
                        handler.removeCallbacksAndMessages(null);
                        fallback.run();
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override public void onSuccess(Location location) {
                        // A null location leaves the timer running, so fallback still fires after
                        // 12 seconds.
                        if (location != null) {
                            handler.removeCallbacksAndMessages(null);
                            callback.accept(location);
                        }
                    }
                });
    }
}
