/*
 * Background half of a delayed bounded search. It calls searchInBounds on the presenter's
 * FallbackSearch with the DelayedSearch's query and corners. It then posts a ResultDelivery to the
 * presenter's main-thread handler. If the lookup throws, nothing is posted.
 */
package app.geocode;

import java.util.List;

public class SearchWorker implements Runnable {

    public final DelayedSearch delayedSearch;

    public SearchWorker(DelayedSearch delayedSearch) {
        this.delayedSearch = delayedSearch;
    }

    @Override
    public void run() {
        try {
            List results = delayedSearch.presenter.search.searchInBounds(
                delayedSearch.query, delayedSearch.sw, delayedSearch.ne
            );
            delayedSearch.presenter.handler.post(new ResultDelivery(this, results));
        } catch (Exception ignored) {}
    }
}
