/*
 * Callbacks the presenter drives, mostly on the main thread through its handler. They cover
 * loading indicators, three result sinks (delayed results, immediate search results and reverse
 * results), the reverse-lookup start and stop, and last-known-location notices.
 */
package app.geocode;

import android.location.Location;

import geo.Coordinates;

import java.util.List;

public interface SearchView {

    void showLoading();
    void hideLoading();
    void showResults(List results);
    void showSearchResults(List results);
    void showReverseResults(List results);
    void onReverseStart(Coordinates location);
    void hideReverseLoading();
    void onLocationFound(Location location);
    void onLocationApplied();

    /**
     * Null-object view whose methods all do nothing; the presenter installs it on detach so late
     * callbacks are ignored.
     */
    public static class NoOpSearchView implements SearchView {
        public void showLoading() {}
        public void hideLoading() {}
        public void showResults(List results) {}
        public void showSearchResults(List results) {}
        public void showReverseResults(List results) {}
        public void onReverseStart(Coordinates location) {}
        public void hideReverseLoading() {}
        public void onLocationFound(Location location) {}
        public void onLocationApplied() {}
    }
}
