/*
 * Scrolls the scroll view so the results section's top edge is at the top; SearchResultsRenderer
 * posts it to that view after adding result rows, only when scrollToParent was set.
 */
package com.mc.xiaomi1.ui.help;

import com.mc.xiaomi1.R;

public class ScrollToParentRunnable implements Runnable {

    public final SearchResultsRenderer renderer;

    public ScrollToParentRunnable(SearchResultsRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.handler.activity.findViewById(R.id.scrollView).scrollTo(0, renderer.handler.activity.findViewById(R.id.containerParentResults).getTop());
    }

}
