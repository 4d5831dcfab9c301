/*
 * Root JSON object of the shortcode asset: a version string plus an entry list under "data".
 */
package app.emoji;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.squareup.moshi.Json;

public class ShortcodeResponse {
    @SerializedName("v")
    @Json(name = "v")
    public String version;

    @SerializedName("data")
    @Json(name = "data")
    public List<EmojiShortcode> entries;
}
