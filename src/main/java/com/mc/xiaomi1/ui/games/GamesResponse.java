/*
 * Server games catalog that Gson fills from JSON keys "p" (providers) and "g" (game lists keyed by
 * string).
 */
package com.mc.xiaomi1.ui.games;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import serialization.FieldAlias;

public class GamesResponse {

    @SerializedName("p")
    @FieldAlias(name = "p")
    List<GameRecord> providers;

    @SerializedName("g")
    @FieldAlias(name = "g")
    HashMap<String, List<GameItem>> gamesByProvider;

    /**
     * Never returns null: a missing map or key gives a fresh empty list.
     */
    public List getGamesFor(String providerName) {
        if (gamesByProvider == null) {
            return new ArrayList();
        }
        List items = gamesByProvider.get(providerName);
        if (items == null) {
            return  new ArrayList();
        }
        return items;
    }

    public List getProviders() {
        if (providers == null) {
            // Replaced with an empty list on first access so callers can iterate without a null
            // check.
            providers = new ArrayList();
        }
        return providers;
    }
}
