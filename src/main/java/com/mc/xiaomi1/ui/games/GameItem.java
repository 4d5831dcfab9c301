/*
 * Holds one games-list entry, mapped from one-letter JSON keys by Gson and FieldAlias, and sorted
 * by sortOrder.
 */
package com.mc.xiaomi1.ui.games;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class GameItem implements Comparable<GameItem> {
    @SerializedName("t") @FieldAlias(name="t") public String title;
    @SerializedName("p") @FieldAlias(name="p") public String packageName;
    @SerializedName("l") @FieldAlias(name="l") public String link;
    @SerializedName("c") @FieldAlias(name="c") public String category;
    @SerializedName("v") @FieldAlias(name="v") public int sortOrder;

    @Override
    public int compareTo(GameItem another) {
        // Sorts ascending. Integer.compare avoids the overflow that subtraction has, for example
        // MIN_VALUE minus 1.
        return Integer.compare(sortOrder, another.sortOrder);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
