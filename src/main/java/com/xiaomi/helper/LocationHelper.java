/*
 * Takes one snapshot of the device's last known location, in the constructor, and copies it into
 * public fields. Without coarse location permission, a LocationManager, a best provider or a last
 * fix, the defaults stay: a Location at 0,0 under the provider name "notify", with time set a day
 * in the past. When a fix is found, it replaces location, and its latitude, longitude, accuracy,
 * altitude and speed are copied into the fields; nothing refreshes them afterwards.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class LocationHelper {
    public Location location;

    public float   latitude = 0.0f;
    public float   longitude = 0.0f;
    public float   speed;
    public double  altitude;
    public float   accuracy;
    public long    time;

    public LocationHelper(Context context) {
        location = new Location("notify");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The default timestamp is 24 hours before construction, so a caller can tell the default
        // position from a real fix.
        time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        if(ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
        {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // With enabledOnly false, getBestProvider can name a provider that is currently
            // disabled, whose last fix may then be old.
            String bestProvider = (locationManager != null ? locationManager.getBestProvider(criteria, false) : null);
            if(bestProvider != null)
            {
                Location tempLocation = locationManager.getLastKnownLocation(bestProvider);
                if(tempLocation != null)
                {
                    location = tempLocation;
                    time = location.getTime();
                    time = System.currentTimeMillis() - 1000;
                    latitude = (float)location.getLatitude();
                    longitude = (float)location.getLongitude();
                    accuracy = location.getAccuracy();
                    altitude = (float)location.getAltitude();
                    speed = location.getSpeed();
                }
            }
        }
    }

    public Location getLocation() {
        return location;
    }
}
