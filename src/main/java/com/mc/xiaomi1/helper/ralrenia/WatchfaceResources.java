/*
 * Describes one generated watchface: background and mask ids, a version, and plain or encrypted
 * URLs for the background, mask and binary. WatchfaceCatalog.resolveUrls fills in the plain bin
 * and mask URLs from the encrypted ones when they are missing. convertAll then turns each entry
 * into a WatchfaceItem for display.
 */
package com.mc.xiaomi1.helper.ralrenia;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import watchface.WatchfaceItem;

import java.util.ArrayList;
import java.util.List;

import serialization.FieldAlias;

public class WatchfaceResources {
    @SerializedName("bgUrl")
	@FieldAlias(name = "bgUrl")
    public String backgroundUrl;
    @SerializedName("maskUrlSecure")
	@FieldAlias(name = "maskUrlSecure")
    public String secureMaskUrl;
    @SerializedName("maskUrl")
	@FieldAlias(name = "maskUrl")
    public String maskUrl;
    @SerializedName("binUrlSecure")
	@FieldAlias(name = "binUrlSecure")
    public String secureBinUrl;
    @SerializedName("binUrl")
	@FieldAlias(name = "binUrl")
    public String binUrl;
    @SerializedName("bgId")
	@FieldAlias(name = "bgId")
    public int backgroundId;
    @SerializedName("maskId")
	@FieldAlias(name = "maskId")
    public int maskId;
    @SerializedName("v")
	@FieldAlias(name = "v")
    public int version;

    public static WatchfaceItem convert(WatchfaceResources resource) {
        return resource.toDisplayModel();
    }

    /**
     * A conversion that throws, for example on a null element, is printed and skipped, so the
     * result can be shorter than the input; an empty input gives an empty list.
     */
    public static List convertAll(List<WatchfaceResources> resources) {
        List<WatchfaceItem> watchfaceItems = new ArrayList<>();
        for (WatchfaceResources item: resources) {
            try {
                watchfaceItems.add(convert(item));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return watchfaceItems;
    }

    public WatchfaceItem toDisplayModel() {
        return new WatchfaceItem(backgroundId, maskId, backgroundUrl, maskUrl, binUrl, version);
    }

    /**
     * True for null as well as for empty strings; either case makes resolveUrls decrypt the secure
     * URL.
     */
    public boolean isBinMissing() {
        return TextUtils.isEmpty(binUrl);
    }

    public boolean isMaskMissing() {
        return TextUtils.isEmpty(maskUrl);
    }
}
