/*
 * Opens the first search result's link in WebBrowserActivity with the help title and extra value
 * 2. SearchResultsRenderer posts it only when openFirstResult was set and the results list is
 * non-empty, so get(0) always has an entry.
 */
package com.mc.xiaomi1.ui.help;

import android.content.Intent;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

public class OpenFirstResultRunnable implements Runnable {

    public final SearchResultsRenderer renderer;

    public OpenFirstResultRunnable(SearchResultsRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        Intent intent = new Intent(renderer.handler.activity, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", renderer.handler.activity.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", renderer.response.getResults().get(0).getLink());

        renderer.handler.activity.startActivity(intent);
    }

}
