/*
 * Each field has the same short key in both the Gson and the FieldAlias annotation, so both
 * mappings read and write identical names.
 */
package com.mc.xiaomi1.ui.games;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class GameRecord {
    @SerializedName("id")
    @FieldAlias(name = "id")
    public String id;
    @SerializedName("t")
    @FieldAlias(name = "t")
    public String name;
    @SerializedName("l")
    @FieldAlias(name = "l")
    public String url;
    @SerializedName("p")
    @FieldAlias(name = "p")
    public String iconUrl;
}
