/*
 * Response wrapper whose "data" array becomes a list of Credentials, starting empty rather than
 * null.
 */
package com.mc.xiaomi1.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import serialization.FieldAlias;

public class WatchfaceResponse {
    @SerializedName("data")
     @FieldAlias(name = "data")
    public List<Credentials> items = new ArrayList<>();
}
