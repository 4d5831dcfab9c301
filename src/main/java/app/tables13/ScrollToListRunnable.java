/*
 * Smoothly scrolls the scroll view so the steps list sits 10 pixels below its top edge. It is
 * posted so that the list's top is read after layout.
 */
package app.tables13;

import android.view.View;
import android.widget.ScrollView;

public class ScrollToListRunnable implements Runnable {

    public final DayLoadUiUpdater updater;
    public final ScrollView scrollView;
    public final View stepsList;

    public ScrollToListRunnable(DayLoadUiUpdater updater, ScrollView scrollView, View stepsList) {
        this.updater = updater;
        this.scrollView = scrollView;
        this.stepsList = stepsList;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(0, stepsList.getTop() - 10);
    }
}
