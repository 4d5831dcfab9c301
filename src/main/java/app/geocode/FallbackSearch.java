/*
 * Combines two LocationSearch sources behind three query methods. Each method asks the primary
 * first and returns its list unless it is empty. In that case the fallback's list is returned as
 * is, even if it is also empty.
 */
package app.geocode;

import geo.Coordinates;

import java.util.List;

// Asks the primary source first and falls back to the second when it finds nothing
public class FallbackSearch {

    public final LocationSearch primary;
    public final LocationSearch fallback;

    public FallbackSearch(LocationSearch primary, LocationSearch fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    public List reverseGeocode(Coordinates point) {
        // LocationSearch takes raw doubles for reverse lookups, so the point is unpacked here.
        List results = primary.reverseGeocode(point.latitude, point.longitude);
        // Only an empty list triggers the fallback. A non-empty primary result, however short, is
        // returned without consulting the fallback, and a null one would throw here.
        if (results.isEmpty()) {
            results = fallback.reverseGeocode(point.latitude, point.longitude);
        }
        return results;
    }

    public List searchByName(String query) {
        List results = primary.searchByName(query);
        if (results.isEmpty()) {
            results = fallback.searchByName(query);
        }
        return results;
    }

    public List searchInBounds(String query, Coordinates sw, Coordinates ne) {
        List results = primary.searchInBounds(query, sw, ne);
        if (results.isEmpty()) {
            results = fallback.searchInBounds(query, sw, ne);
        }
        return results;
    }
}
