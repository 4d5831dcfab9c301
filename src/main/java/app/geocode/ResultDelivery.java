/*
 * Main-thread half of a delayed bounded search. SearchWorker posts it, and it reaches the
 * presenter's current view through the worker and its DelayedSearch. It shows the results, then
 * hides the loading indicator.
 */
package app.geocode;

import java.util.List;

public class ResultDelivery implements Runnable {

    public final SearchWorker searchWorker;
    public final List results;

    public ResultDelivery(SearchWorker searchWorker, List results) {
        this.searchWorker = searchWorker;
        this.results = results;
    }

    @Override
    public void run() {
        // The view is looked up at run time, so after detachView the results go to the no-op view
        // and are dropped.
        searchWorker.delayedSearch.presenter.view.showResults(results);
        searchWorker.delayedSearch.presenter.view.hideLoading();
    }
}
