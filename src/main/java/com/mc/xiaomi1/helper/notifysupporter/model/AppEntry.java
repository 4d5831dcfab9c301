/*
 * Holds one app entry, a name and a rank under short JSON keys for Gson and Moshi; two entries are
 * equal when their names match, even if their ranks differ.
 */
package com.mc.xiaomi1.helper.notifysupporter.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.R;

import java.util.Objects;

import com.squareup.moshi.Json;

public class AppEntry {
    @SerializedName("n")
	@Json(name = "n")
    public String name;
    @SerializedName("r")
	@Json(name = "r")
    public int rank;
    /**
     * transient keeps this selection flag out of JSON for both libraries, so parsed entries start
     * unchecked.
     */
    public transient boolean checked;

    public String getDisplayName(Context context) {
        if(TextUtils.isEmpty(name))
            return "(" + context.getString(R.string.anonymous) + ")";
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppEntry appEntry = (AppEntry) o;
        return Objects.equals(name, appEntry.name);
    }
}
