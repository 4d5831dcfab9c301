package com.mc.xiaomi1.helper.notifysupporter.model;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

/**
 * One notification record. Fields use the short JSON keys shown in the annotations.
 */
public class NotifyRecord {
    @SerializedName("id")
	@FieldAlias(name = "id")
    public int id;
    @SerializedName("t")
	@FieldAlias(name = "t")
    public String title;
    @SerializedName("d")
	@FieldAlias(name = "d")
    public String description;
    @SerializedName("i")
	@FieldAlias(name = "i")
    public String icon;
    @SerializedName("p")
	@FieldAlias(name = "p")
    public int priority;
}
