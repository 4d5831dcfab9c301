/*
 * Holds a watchface title and category read from JSON keys t and c, with getters and no setters.
 */
package com.mc.xiaomi1.helper.ralrenia;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class WatchfaceLabel {
    @SerializedName("t")
	@FieldAlias(name = "t")
    String title;
    @SerializedName("c")
	@FieldAlias(name = "c")
    String category;

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }
}
