/*
 * Holds the list of gallery items read from the JSON "items" key, exposed through an untyped List
 * getter.
 */
package com.mc.xiaomi1.ui.helper.iconsgallery.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import serialization.FieldAlias;

public class GalleryData {
    @SerializedName("items")
    @FieldAlias(name = "items")
    List<GalleryItem> items;

    public List getItems() {
        return items;
    }
}
