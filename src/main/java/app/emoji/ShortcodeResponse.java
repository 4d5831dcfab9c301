package app.emoji;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import mg.e_2;

/**
 * Root of the shortcode asset: a version string plus the list under "data".
 */
public class ShortcodeResponse {
    @SerializedName("v")
    @e_2(name = "v")
    public String version;

    @SerializedName("data")
    @e_2(name = "data")
    public List<EmojiShortcode> entries;
}
