package app.transfer;

import java.util.HashMap;
import java.util.Map;

/**
 * Emoji the band shows as they are, by code point. The first commit holds no table of them, so the
 * map starts empty and every shortcode entry is a fallback entry.
 */
public class EmojiMap {
    public static final Map<Integer, String> byCodePoint = new HashMap<>();
}
