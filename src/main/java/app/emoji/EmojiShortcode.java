/*
 * One shortcode entry; the Gson and Moshi annotations both map the one-letter JSON keys onto these
 * fields.
 */
package app.emoji;

import com.google.gson.annotations.SerializedName;

import com.squareup.moshi.Json;

public class EmojiShortcode {
    @SerializedName("e")
    @Json(name = "e")
    public String shortcode;

    @SerializedName("m")
    @Json(name = "m")
    public int rank;

    @SerializedName("t")
    @Json(name = "t")
    public String emoji;

    @Override
    public String toString() {
        return super.toString();
    }
}
