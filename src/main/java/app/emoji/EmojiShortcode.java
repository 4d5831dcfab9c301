package app.emoji;

import com.google.gson.annotations.SerializedName;

import mg.e_2;

/**
 * One shortcode mapping as read from the JSON asset, with each field bound to a one-letter key.
 */
public class EmojiShortcode {
    @SerializedName("e")
    @e_2(name = "e")
    public String shortcode;

    @SerializedName("m")
    @e_2(name = "m")
    public int rank;

    @SerializedName("t")
    @e_2(name = "t")
    public String emoji;

    @Override
    public String toString() {
        return super.toString();
    }
}
