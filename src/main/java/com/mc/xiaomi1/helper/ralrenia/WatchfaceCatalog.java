package com.mc.xiaomi1.helper.ralrenia;

import app.text.HexAesCipher;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.model.Watchface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import serialization.FieldAlias;

/**
 * Catalog with regular and generated ralrenia and a uid that serves as the base URL for the
 * regular ones.
 */
public class WatchfaceCatalog {

    @SerializedName("wAi")
	@FieldAlias(name = "wAi")
    List<WatchfaceResources> aiRalrenia;
    @SerializedName("u")
	@FieldAlias(name = "u")
    String uid;
    @SerializedName("w")
	@FieldAlias(name = "w")
    List<Watchface> ralrenia;

    /**
     * Replaces null lists with empty ones, then returns regular items followed by converted
     * generated items. The combined list is shuffled only when generated items exist.
     */
    public List getAllRalrenia() {
        if (ralrenia == null) {
            ralrenia = new ArrayList<>();
        }
        if (aiRalrenia == null) {
            aiRalrenia = new ArrayList<>();
        }
        List result = new ArrayList<>();
        result.addAll(ralrenia);
        result.addAll(WatchfaceResources.convertAll(aiRalrenia));
        // When there are no generated items, regular ralrenia keep their server order.
        if (!aiRalrenia.isEmpty()) {
            Collections.shuffle(result);
        }
        return result;
    }

    /**
     * Fills in missing bin and picture names by decrypting other fields with a key built from ait.
     * This must run before getAllRalrenia so converted items carry the resolved URLs.
     */
    public void resolveUrls(String ait) {
        if (ralrenia == null) {
            ralrenia = new ArrayList<>();
        }
        if (aiRalrenia == null) {
            aiRalrenia = new ArrayList<>();
        }
        try {
            HexAesCipher hexAesCipher = HexAesCipher.withKey(ait);
            for (Watchface watchface: ralrenia) {
                watchface.setBaseUrl(this.uid);
                if (watchface.isBinEmpty()) {
                    // The decrypted bin name comes from the thumbnail field, which is then
                    // cleared.
                    watchface.setBinName(hexAesCipher.decryptToString(watchface.getThumbnailUrl()));
                    watchface.setThumbnailUrl(null);
                }
                if (watchface.isPictureEmpty()) {
                    // The decrypted picture name comes from the preview field, which is then
                    // cleared.
                    watchface.setPictureName(hexAesCipher.decryptToString(watchface.getPreview()));
                    watchface.setPreview(null);
                }
            }
            for (WatchfaceResources watchface: aiRalrenia) {
                if (watchface.isBinMissing()) {
                    watchface.binUrl = hexAesCipher.decryptToString(watchface.secureBinUrl);
                }
                if (watchface.isMaskMissing()) {
                    watchface.maskUrl = hexAesCipher.decryptToString(watchface.secureMaskUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
