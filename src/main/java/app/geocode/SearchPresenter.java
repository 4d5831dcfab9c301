/*
 * Runs location searches off the main thread and posts the results back to the attached SearchView
 * through a Handler on the main looper. The two delayed variants first clear everything queued on
 * that handler, so a new call replaces a pending one and only the last request within the delay
 * runs. The immediate variants start a thread at once. setView must be called before any search
 * method. detachView swaps in a no-op view so late results are ignored.
 */
package app.geocode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import geo.Coordinates;

import java.util.List;

public class SearchPresenter {

    public FallbackSearch search;
    public Handler handler;
    public SearchView view;
    /**
     * Installed by detachView, so callbacks that arrive after detachment do nothing.
     */
    public final SearchView noOpView = new SearchView.NoOpSearchView();

    public SearchPresenter(FallbackSearch search) {
        this.search = search;
        // Bound to the main looper, so every posted runnable, including result delivery, runs on
        // the main thread whichever thread calls the presenter.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * postDelayed takes the delay in milliseconds. showLoading runs at once on the calling thread,
     * before the wait.
     */
    public void searchDelayed(final String query, int delay) {
        view.showLoading();
        // A null token removes every pending runnable on this handler. That includes result
        // deliveries already posted by earlier searches, not only the previous delayed search.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable itself runs on the main thread, so the lookup is moved to a
                // fresh thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            final List results = search.searchByName(query);
                            handler.post(new Runnable() {
                                public void run() {
                                    // Delayed searches report through showResults, while search
                                    // and searchInBounds report through showSearchResults.
                                    view.showResults(results);
                                    view.hideLoading();
                                }
                            });
                        } catch (Exception ignored) {}
                    }
                }).start();
            }
        }, delay);
    }

    public void searchInBoundsDelayed(final String query, final Coordinates sw, final Coordinates ne, int delay) {
        view.showLoading();
        handler.removeCallbacksAndMessages(null);
        // Same cancel-then-post pattern as searchDelayed. Here the work is held in a
        // DelayedSearch, whose SearchWorker calls searchInBounds and delivers through
        // ResultDelivery.
        handler.postDelayed(new DelayedSearch(this, query, sw, ne), delay);
    }

    /**
     * Not debounced: each call starts its own thread, so overlapping calls post their results in
     * completion order, not call order.
     */
    public void search(final String query) {
        view.showLoading();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final List results = search.searchByName(query);
                    handler.post(new Runnable() {
                        public void run() {
                            view.showSearchResults(results);
                            view.hideLoading();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void searchInBounds(final String query, final Coordinates sw, final Coordinates ne) {
        view.showLoading();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final List results = search.searchInBounds(query, sw, ne);
                    handler.post(new Runnable() {
                        public void run() {
                            view.showSearchResults(results);
                            view.hideLoading();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void reverseSearch(final Coordinates point) {
        // Reverse lookups use their own indicator pair: onReverseStart here, hideReverseLoading on
        // completion.
        view.onReverseStart(point);
        new Thread(new Runnable() {
            public void run() {
                try {
                    final List results = search.reverseGeocode(point);
                    handler.post(new Runnable() {
                        public void run() {
                            view.showReverseResults(results);
                            view.hideReverseLoading();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads only the GPS provider's cached fix and makes no new location request. Without a cached
     * GPS fix, nothing is reported.
     */
    public void useLastKnownLocation(android.content.Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return;
        // Either fine or coarse permission passes this check.
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // With no cached fix, neither view callback runs.
            if (lastKnownLocation != null) {
                view.onLocationFound(lastKnownLocation);
                view.onLocationApplied();
            }
        }
    }

    public void setView(SearchView view) {
        this.view = view;
    }

    /**
     * Clearing the handler cancels pending delayed searches and queued deliveries. Threads already
     * running still post their results, which then reach the no-op view.
     */
    public void detachView() {
        this.view = noOpView;
        handler.removeCallbacksAndMessages(null);
    }
}
