/*
 * Entries under key data are parsed as BandbbsWatchface objects, and getData hands callers a
 * non-null list of them.
 */
package com.mc.xiaomi1.helper.ralrenia.bandbbs;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import serialization.FieldAlias;

/**
 * Response envelope holding a code, a message and a list of ralrenia.
 */
public class BandbbsResponse {
    @SerializedName("code")
	@FieldAlias(name = "code")
    int code;
    @SerializedName("data")
	@FieldAlias(name = "data")
    List<BandbbsWatchface> data;
    @SerializedName("msg")
	@FieldAlias(name = "msg")
    String msg;

    /**
     * Replaces a missing data array with an empty list once and stores it, so later calls and the
     * loop in filterByPreferences see the same list.
     */
    public List getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public List filterByPreferences(UserPreferences userPreferences) {
        List filtered = new ArrayList<>();
        for (BandbbsWatchface bandbbsWatchface: (List<BandbbsWatchface>) getData()) {
        }
        return filtered;
    }
}
