/*
 * Carries one delayed bounded search (the query plus south-west and north-east corners) that the
 * presenter posts to its main-thread handler. When run, it hands itself to a SearchWorker on a new
 * thread.
 */
package app.geocode;

import geo.Coordinates;

public class DelayedSearch implements Runnable {

    public final SearchPresenter presenter;
    public final String query;
    public final Coordinates sw;
    public final Coordinates ne;

    public DelayedSearch(SearchPresenter presenter, String query, Coordinates sw, Coordinates ne) {
        this.presenter = presenter;
        this.query = query;
        this.sw = sw;
        this.ne = ne;
    }

    @Override
    public void run() {
        // The handler runs this on the main thread, so the lookup is moved to a fresh thread here.
        new Thread(new SearchWorker(this)).start();
    }
}
