/*
 * Opens one search result's link in WebBrowserActivity with the help title and extra value 2, the
 * same extras as OpenFirstResultRunnable. The renderer sets one instance on both the row and its
 * continue-reading button, and reaches the activity through renderer.handler.
 */
package com.mc.xiaomi1.ui.help;

import android.content.Intent;
import android.view.View;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

public class SearchResultClickListener implements View.OnClickListener {

    public final SearchResultsRenderer renderer;
    public final SearchResponse.SearchResult result;

    public SearchResultClickListener(SearchResultsRenderer renderer, SearchResponse.SearchResult result) {
        this.renderer = renderer;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(renderer.handler.activity, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", renderer.handler.activity.getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", result.getLink());

        renderer.handler.activity.startActivity(intent);

    }
}
