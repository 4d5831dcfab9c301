/*
 * Parses a notification reply with Moshi: a status, a list of records under key p and a list of
 * apps under key sl.
 */
package com.mc.xiaomi1.helper.notifysupporter.model;

import com.google.gson.annotations.SerializedName;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.Moshi;

public class NotifyResponse {
    @SerializedName("status")
	@Json(name = "status")
    public int status;
    @SerializedName("p")
	@Json(name = "p")
    public List<NotifyRecord> records;
    @SerializedName("sl")
	@Json(name = "sl")
    public List<AppEntry> apps;

    /**
     * Builds a fresh Moshi instance on every call; parse errors reach the caller, and lists absent
     * from the JSON stay null.
     */
    public static NotifyResponse fromJson(final String json) throws EOFException, IOException {
        return new Moshi.Builder()
                .build()
		        .adapter(NotifyResponse.class)
                .fromJson(json);
    }
}
