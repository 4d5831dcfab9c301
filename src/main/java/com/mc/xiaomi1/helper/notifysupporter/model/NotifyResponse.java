package com.mc.xiaomi1.helper.notifysupporter.model;

import com.google.gson.annotations.SerializedName;

import java.io.EOFException;
import java.util.List;

import serialization.FieldAlias;
import serialization.GsonBuilderHolder;
import serialization.JsonParseException;

/**
 * Response holding a status, notification records under "p" and app entries under "sl".
 */
public class NotifyResponse {
    @SerializedName("status")
	@FieldAlias(name = "status")
    public int status;
    @SerializedName("p")
	@FieldAlias(name = "p")
    public List<NotifyRecord> records;
    @SerializedName("sl")
	@FieldAlias(name = "sl")
    public List<AppEntry> apps;

    /**
     * Any list missing from the JSON stays null, so callers must check records and apps before
     * use.
     */
    public static NotifyResponse fromJson(final String json) throws EOFException, JsonParseException {
        return new GsonBuilderHolder.Builder()
                .build()
		        .adapter(NotifyResponse.class)
                .fromJson(json);
    }
}
