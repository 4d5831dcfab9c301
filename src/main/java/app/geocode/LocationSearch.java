/*
 * Common contract for the geocoding sources: name, bounded-name and reverse lookups that return
 * raw lists, plus a query-caching hook.
 */
package app.geocode;

import geo.Coordinates;

import java.util.List;

public interface LocationSearch {
    List searchByName(String query);
    List reverseGeocode(double lat, double lng);
    void cacheQuery(String query);
    List searchInBounds(String query, Coordinates sw, Coordinates ne);
}
