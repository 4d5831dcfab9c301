/*
 * Top-level JSON reply holding a status string and a data object whose result leads on to the
 * gallery items; only data has a getter.
 */
package com.mc.xiaomi1.ui.helper.iconsgallery.data;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class GalleryResponse {

    @SerializedName("status")
    @FieldAlias(name = "status")
    String status;

    @SerializedName("data")
    @FieldAlias(name = "data")
    IconsResult data;

    public IconsResult getData() {
        return data;
    }
}
