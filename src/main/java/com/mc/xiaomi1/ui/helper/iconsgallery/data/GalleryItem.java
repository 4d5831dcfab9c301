/*
 * Describes one gallery entry mapped from JSON keys, of which only media and thumb type have
 * getters.
 */
package com.mc.xiaomi1.ui.helper.iconsgallery.data;

import com.google.gson.annotations.SerializedName;

import serialization.FieldAlias;

public class GalleryItem {

    @SerializedName("title")
    @FieldAlias(name = "title")
    String title;

    @SerializedName("type")
    @FieldAlias(name = "type")
    String type;

    @SerializedName("thumbnail")
    @FieldAlias(name = "thumbnail")
    String thumbnail;

    @SerializedName("thumb_type")
    @FieldAlias(name = "thumb_type")
    String thumbType;

    @SerializedName("media")
    @FieldAlias(name = "media")
    String media;

    public String getMedia() {
        if (media.startsWith("//")) {
            media = "http:" + media;
        }
        return media;
    }

    public String getThumbType() {
        return thumbType;
    }
}
