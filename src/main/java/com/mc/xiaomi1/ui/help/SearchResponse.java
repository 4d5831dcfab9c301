/*
 * Gson-mapped model of a search reply, holding the "time" and "results" keys, where each result
 * has title, text and link. The getters replace a null value with "" or an empty list and store
 * it, so callers never receive null.
 */
package com.mc.xiaomi1.ui.help;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResponse implements Serializable {
    @SerializedName("time")
    long elapsedTime;

    @SerializedName("results")
    List<SearchResult> results;

    /**
     * An inner, non-static class, so each result holds a reference to an enclosing SearchResponse.
     */
    public class SearchResult implements Serializable {
        @SerializedName("title")
        String title;

        @SerializedName("text")
        String text;

        @SerializedName("link")
        String link;

        public String getTitle() {
            if (title == null) {
                title = "";
            }
            return title;
        }

        public String getText() {
            if (text == null) {
                text = "";
            }
            return text;
        }

        public String getLink() {
            if (link == null) {
                link = "";
            }
            return link;
        }
    }

    /**
     * The empty list is stored in the field, so items added through the returned list stay in
     * results.
     */
    public List<SearchResult> getResults() {
        if (results == null) {
            results = new ArrayList<>();
        }
        return results;
    }
}
