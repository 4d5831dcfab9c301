/*
 * A foreground service that gets one device location, acts on it and then stops.
 * startLocationService checks permissions and whether GPS is enabled, then starts the service with
 * a request-type extra. onStartCommand promotes the service to the foreground, reads that type and
 * hands requestLocation and handleLocation to LastLocationFinder. requestLocation uses a recent
 * last known fix if one exists; otherwise it registers three provider listeners and sets a ten
 * second timeout. handleLocation either broadcasts the coordinates or saves them with a geocoded
 * name, then stops the service; locationManager and the listener fields are shared between these
 * paths.
 */
package com.mc.xiaomi1;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import app.config2.Constants;
import app.config2.LastLocationFinder;

import app.tables.WeatherManager;

import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import app.plugin.AppUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.geocode.GeocoderSearch;
import app.notification2.NotificationBuilder2;

public class NotifyLocationWeatherService extends Service {

    /**
     * Intent extra key that carries the request type from startLocationService to onStartCommand.
     */
    private static final String EXTRA_REQUEST_TYPE = "0d34cc8d-fae8-4612-8306-faa8501a052f";

    /**
     * A fixed id, so each start shows the same foreground notification.
     */
    private static final int NOTIFICATION_ID = 10141;

    public final void cleanup() {
    }

    /**
     * Chooses what handleLocation does with a fix: 1 broadcasts it, and any other value saves it.
     * It is read again from each start intent and defaults to 0.
     */
    public int requestType = 0;

    public LocationManager locationManager;

    /**
     * One listener per provider, kept so that removeLocationUpdates can unregister each one; a
     * field is null when its listener was removed.
     */
    public LocationUpdateListener gpsListener,
            passiveListener,
            networkListener;

    /**
     * Starts the service only if fine or coarse location is granted, background location is also
     * granted on Android 10 and later, and the GPS provider is enabled; in any other case it
     * returns silently.
     */
    public static void startLocationService(final Context context, final int requestType) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Before Android 10 there is no separate background location permission, so that check
            // is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                try {
                    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (lm == null) {
                        return;
                    }
                    // If GPS is disabled the request is dropped, even when network location could
                    // still answer.
                    if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }

                Intent intent = new Intent(context, NotifyLocationWeatherService.class);
                intent.putExtra(EXTRA_REQUEST_TYPE, requestType);
                try {
                    // A foreground start requires the service to call startForeground soon after,
                    // which onStartCommand does first; any failure to start is only printed.
                    ContextCompat.startForegroundService(context, intent);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Each removal is tried on its own, so a failure on one listener does not leave the others
     * registered; a field is cleared only when its removal succeeded.
     */
    public final void removeLocationUpdates(boolean shutdown) {
        try {
            locationManager.removeUpdates(gpsListener);
            gpsListener = null;
        } catch (Exception ex) {}

        try {
            locationManager.removeUpdates(passiveListener);
            passiveListener = null;
        } catch (Exception ex) {}

        try {
            locationManager.removeUpdates(networkListener);
            networkListener = null;
        } catch (Exception ex) {}

        // The timeout passes true so the service also stops; false is used when listeners are
        // about to be replaced or a fix is being handled.
        if (shutdown) {
            cleanup();
            shutdown();
        }
    }

    public final void requestLocation() {
        // Kept in a field because the listeners and the timeout later unregister through it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            cleanup();
            shutdown();
            return;
        }

        Location loc = null;
        Location loc2 = null;
        Location loc3 = null;
        try {
            // Without either location permission the method returns before any lookup.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {}
        try {
            loc2 = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (Exception ex) {}
        try {
            loc3 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {}

        UserPreferences.getInstance(getApplicationContext());

        // A last known fix is used only if it is at most 20 minutes old
        if (loc != null && loc.getTime() > Calendar.getInstance().getTimeInMillis() - 1000*60*20) {
            // Providers are tried in the order GPS, passive, network, and the first fresh fix
            // wins. The cutoff is 1000*60*20 = 1,200,000 ms, so a GPS fix that is 25 minutes old
            // is skipped and a passive fix that is 5 minutes old is used.
            handleLocation(loc);
        }
        else if (loc2 != null && loc2.getTime() > Calendar.getInstance().getTimeInMillis() - 1000*60*20) {
            handleLocation(loc2);
        }
        else if (loc3 != null && loc3.getTime() > Calendar.getInstance().getTimeInMillis() - 1000*60*20) {
            handleLocation(loc3);
        }
        else {
            try {
                // Clears listeners from any earlier request so they are not left registered once
                // the fields are overwritten.
                removeLocationUpdates(false);

                gpsListener = new LocationUpdateListener();
                passiveListener = new LocationUpdateListener();
                networkListener = new LocationUpdateListener();

                try {
                    // A minimum time of 1000 ms and a distance of 0 ask for updates about every
                    // second whether or not the device moves. Each provider is registered on its
                    // own, so a missing provider does not block the others.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener);
                } catch (Exception ex) {}
                try {
                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000, 0, passiveListener);
                } catch (Exception ex) {}
                try {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, networkListener);
                } catch (Exception ex) {}

                // Give up waiting for a fix after 10 seconds
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unregisters the listeners and stops the service. If a fix already
                        // arrived, handleLocation has already stopped it and this only repeats
                        // that work.
                        removeLocationUpdates(true);
                    }
                }, 10000);
            }
            catch (Exception ex2) {
                cleanup();
                shutdown();
            }
        }
    }

    /**
     * A null location returns without stopping the service.
     */
    public final void handleLocation(Location location) {
        if (location == null) {
            return;
        }

        if (requestType == 1) {
            sendLocationBroadcast(location);
        }
        else {
            saveLocation(location);
        }

        // The service stops after a single fix, whatever the request type.
        shutdown();
    }

    public final void sendLocationBroadcast(Location location) {
        // The first extra is a boolean that is true when latitude and longitude follow and false
        // when no location was given.
        Intent intent = AppUtils.createIntent("5e031d86-f9a6-4a4b-8428-7bb0001b4df8");
        if (location != null) {
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", true);
            intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", location.getLatitude());
            intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", location.getLongitude());
        }
        else {
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", false);
        }
        AppUtils.sendIntent(getApplicationContext(), intent);
    }

    /**
     * The coordinates are stored before geocoding, so they are kept even if geocoding throws. The
     * name changes only when reverse geocoding returns at least one address, and the first address
     * is used.
     */
    public final void saveLocation(Location location) {
        final UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());

        prefs.setLocationLatitude(location.getLatitude());
        prefs.setLocationLongitude(location.getLongitude());

        if (Geocoder.isPresent()) {
            try {
                Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

                GeocoderSearch search = new GeocoderSearch(geocoder);
                List<Address> results = search.reverseGeocode(location.getLatitude(), location.getLongitude());
                if (results != null && results.size() > 0) {
                    String locationText = WeatherManager.formatAddress(results.get(0));

                    prefs.setLocationName(locationText);
                }
            }
            catch (Exception ex) {}
        }

        // The values are read back from the preferences, so the name sent may be an earlier stored
        // one if geocoding found nothing this time.
        Intent locationIntent = AppUtils.createIntent(Constants.SERVICE_ACTION);
        locationIntent.putExtra("type", "274bdbde-6fa7-49cf-a48d-b7eed5abcd6e");
        locationIntent.putExtra("lat", prefs.getLocationLatitude());
        locationIntent.putExtra("lng", prefs.getLocationLongitude());
        locationIntent.putExtra("location", prefs.getLocationName());
        BaseService.sendToMain(getApplicationContext(), locationIntent);

        cleanup();
    }

    /**
     * stopForeground(true) also removes the notification posted in onStartCommand.
     */
    public final void shutdown() {
        stopSelf();
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android 10 and later the location foreground-service type is declared with the
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, NotificationBuilder2.getInstance().buildWeatherNotification(getApplicationContext(), requestType), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        }
        else {
            startForeground(NOTIFICATION_ID, NotificationBuilder2.getInstance().buildWeatherNotification(getApplicationContext(), requestType));
        }

        // A null intent leaves the default type of 0.
        requestType = 0;
        if (intent != null) {
            requestType = intent.getIntExtra(EXTRA_REQUEST_TYPE, 0);
        }

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                // Passes requestLocation as the runnable and handleLocation as the callback that
                // receives a found location.
                LastLocationFinder.findLastLocation(getApplicationContext(), new Runnable() {
                    @Override
                    public void run() {
                        requestLocation();
                    }
                }, new ValueCallback<Location>() {
                    @Override
                    public void accept(Location o) {
                        handleLocation(o);
                    }
                });
            } catch (Exception ex) {
                // Only type 0 requests run cleanup, but the service is stopped for every type.
                if (requestType == 0) {
                    cleanup();
                }

                shutdown();
            }
        } else {
            // No location permission granted
            if (requestType == 0) {
                cleanup();
            }

            shutdown();
        }

        // The system does not recreate the service after killing it, so a new request needs
        // another call to startLocationService.
        return START_NOT_STICKY;
    }

    /**
     * A single listener class is used for all three providers, and the first non-null fix from any
     * of them is the one handled.
     */
    public class LocationUpdateListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // All listeners are removed before handling, so later fixes from other providers
                // do not call handleLocation again.
                removeLocationUpdates(false);

                Context context = getApplicationContext();
                // The fix is handled only when an application context and a preferences instance
                // are available.
                if (UserPreferences.getInstance(context) != null && context != null) {
                    handleLocation(location);
                }
            }
        }

        /**
         * Provider status changes are ignored; if no provider ever delivers a fix, the ten second
         * timeout stops the service.
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
    }
}
