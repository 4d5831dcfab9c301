/*
 * Middle layer of the reply, wrapping the GalleryData found under the "result" key.
 */
package com.mc.xiaomi1.ui.helper.iconsgallery.data;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class IconsResult {
    @SerializedName("result")
    @FieldAlias(name = "result")
    GalleryData result;

    public GalleryData getResult() {
        return result;
    }
}
