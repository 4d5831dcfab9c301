package com.mc.xiaomi1.ui.games;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

/**
 * Compact stored form of a game. The short keys are what both serializers read and write, so
 * renaming a key breaks data that is already stored.
 */
public class GameRecord {
    @SerializedName("id")
    @FieldAlias(name = "id")
    public String gameId;
    @SerializedName("t")
    @FieldAlias(name = "t")
    public String title;
    @SerializedName("l")
    @FieldAlias(name = "l")
    public String link;
    @SerializedName("p")
    @FieldAlias(name = "p")
    public String imageUrl;
}
