/*
 * Receives the reply to a help search, parses it with Gson into SearchResponse and posts a
 * SearchResultsRenderer to the main looper. The activity and both flags are kept for the renderer.
 */
package com.mc.xiaomi1.ui.help;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SearchResponseHandler extends AsyncHttpResponseHandler {
    public final HelpCenterActivity activity;
    public final boolean scrollToParent;
    public final boolean openFirstResult;

    public SearchResponseHandler(HelpCenterActivity activity, boolean scrollToParent, boolean openFirstResult) {
        this.activity = activity;
        this.scrollToParent = scrollToParent;
        this.openFirstResult = openFirstResult;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {

            // Decoded with the platform default charset.
            String result = new String(response);

            SearchResponse searchResponse = new Gson().fromJson(result, SearchResponse.class);
            // A null parse, a parse exception and an HTTP failure are all dropped silently,
            // leaving the earlier results on screen.
            if (searchResponse != null) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new SearchResultsRenderer(this, searchResponse));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
    }
}
