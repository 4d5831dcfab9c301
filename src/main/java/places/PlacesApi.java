package places;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the client of the places server (search by name, around a point, inside a box).
 * The server is not part of this build and is never called: every search answers an empty list,
 * so PlacesSearch finds nothing and FallbackSearch asks the device's own Geocoder instead.
 */
public class PlacesApi {
    public final Locale locale;
    public final String key;

    public PlacesApi(Locale locale, String key) {
        this.locale = locale;
        this.key = key;
    }

    public List findByName(String query, int maxResults) {
        return new ArrayList();
    }

    public List findByLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList();
    }

    public List findInBounds(String query, int maxResults, double swLatitude, double swLongitude, double neLatitude, double neLongitude) {
        return new ArrayList();
    }
}
