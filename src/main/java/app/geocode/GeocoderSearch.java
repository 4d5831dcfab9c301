/*
 * Adapts the Android Geocoder to LocationSearch, asking for at most five addresses per call. An
 * IOException is turned into an empty list, so callers see "nothing found" instead of an
 * exception.
 */
package app.geocode;

import android.location.Geocoder;

import geo.Coordinates;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocoderSearch implements LocationSearch {

    public final Geocoder geocoder;

    public GeocoderSearch(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    @Override
    public List searchByName(String query) {
        try {
            return geocoder.getFromLocationName(query, 5);
        } catch (IOException ignored) {}
        // Reached only when the lookup threw IOException; other runtime exceptions still propagate
        // to the caller.
        return new ArrayList();
    }

    @Override
    public List reverseGeocode(double lat, double lng) {
        try {
            return geocoder.getFromLocation(lat, lng, 5);
        } catch (IOException ignored) {}
        return new ArrayList();
    }

    /**
     * This source does no query caching; the call has no effect.
     */
    @Override
    public void cacheQuery(String query) {
    }

    @Override
    public List searchInBounds(String query, Coordinates sw, Coordinates ne) {
        try {
            // Geocoder takes the lower-left latitude and longitude and then the upper-right pair,
            // so sw and ne must not be swapped.
            return geocoder.getFromLocationName(query, 5, sw.latitude, sw.longitude, ne.latitude, ne.longitude);
        } catch (IOException ignored) {}
        return new ArrayList();
    }
}
