/*
 * Plain holder for one notification record, with id, title, description, icon and priority mapped
 * to short JSON keys for both Gson and Moshi.
 */
package com.mc.xiaomi1.helper.notifysupporter.model;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

public class NotifyRecord {
    @SerializedName("id")
	@Json(name = "id")
    public int id;
    @SerializedName("t")
	@Json(name = "t")
    public String title;
    @SerializedName("d")
	@Json(name = "d")
    public String description;
    @SerializedName("i")
	@Json(name = "i")
    public String icon;
    @SerializedName("p")
	@Json(name = "p")
    public int priority;
}
