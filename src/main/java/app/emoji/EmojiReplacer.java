/*
 * Loads emoji shortcode entries from an app asset and rewrites text with them, and also replaces
 * code points in fixed ranges with one fixed emoji sequence. loadShortcodes decodes the asset JSON
 * with Moshi into ShortcodeResponse and fills two shared lists: entries gets every decoded entry,
 * and fallbackEntries gets only those whose first code point is not a key of EmojiMap.byCodePoint.
 * The two replace methods read those lists and load them on first use. A single eager instance is
 * shared through instance and getInstance.
 */
package app.emoji;

import android.content.Context;
import android.util.SparseIntArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import app.transfer.EmojiMap;
import app.lookup8.FileUtils;

public class EmojiReplacer {

    public static final EmojiReplacer instance = new EmojiReplacer();

    public static EmojiReplacer getInstance() {
        return instance;
    }

    public SparseIntArray sparseCounts = null;
    public ArrayList buffer = null;

    /**
     * Java regex reads each surrogate pair inside the classes as one code point, so every code
     * point in the three ranges becomes the same fixed sequence; context is not read.
     */
    public String replaceSkinTones(Context context, String text) {
       return text.replaceAll("[\\uD83C\\uDFFB-\\uD83C\\uDFFF]|[\\uD83D\\uDFFB-\\uD83D\\uDFFF]|[\\uD83E\\uDFFB-\\uD83E\\uDFFF]", "\uD83D\uDC68\u200D\uD83D\uDCBB");
    }

    public String replaceShortcodes(Context context, String text) {
        // An empty list starts another load attempt, so an asset that yields no entries is read
        // again on every call.
        if (entries == null || entries.isEmpty()) loadShortcodes(context);
        String res = text;
        try {
            for (EmojiShortcode shortcode : entries) {
                // Replacing "code " first keeps a following space from doubling, and the next line
                // catches matches with no space after them. With shortcode "X" and emoji "y", "a X
                // b" becomes "a :y b" and "aX" becomes "a:y ". Entries run in list order on the
                // text already changed.
                res = res.replace(shortcode.shortcode+" ", ":"+shortcode.emoji+" ");
                res = res.replace(shortcode.shortcode, ":"+shortcode.emoji+" ");
            }
        } catch (Exception e) {
        }
        return res;
    }

    public String replaceFallbackShortcodes(Context context, String text) {
        // loadShortcodes fills both lists, so this also fills entries.
        if (fallbackEntries == null || fallbackEntries.isEmpty()) loadShortcodes(context);
        String res = text;
        try {
            for (EmojiShortcode shortcode : fallbackEntries) {
                res = res.replace(shortcode.shortcode+" ", ":"+shortcode.emoji+" ");
                res = res.replace(shortcode.shortcode, ":"+shortcode.emoji+" ");
            }
        } catch (Exception e) {
        }
        return res;
    }

    public ArrayList getBuffer() {
        return buffer;
    }

    public List<EmojiShortcode> entries = new ArrayList<>();
    public List<EmojiShortcode> fallbackEntries;

    /**
     * Appends to both lists without clearing them first.
     */
    public final void loadShortcodes(Context context) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        if (fallbackEntries == null) {
            fallbackEntries = new ArrayList<>();
        }
        try {
            // The asset path is the string that the anonymous object's toString returns.
            InputStream stream = context.getAssets().open(new Object() {
                public int seed;

                @Override
                public String toString() {
                    byte[] buf = new byte[7];
                    seed = 1764866769;
                    buf[0] = (byte) (-1047221462 >>> 3);
                    buf[1] = (byte) (1210760090 >>> 15);
                    buf[2] = (byte) (1329108784 >>> 7);
                    buf[3] = (byte) (-615187331 >>> 19);
                    buf[4] = (byte) (-588906076 >>> 17);
                    buf[5] = (byte) (654279769 >>> 20);
                    buf[6] = (byte) (1764866769 >>> 10);
                    return new String(buf);
                }
            }.toString());
            // Passes a read limit of 10*1024*1024 = 10,485,760 bytes.
            byte[] bytes = FileUtils.readStreamBytes(stream, 10*1024*1024L);
            String s = new String(bytes);
            JsonAdapter adapter = new Moshi.Builder().build().adapter(ShortcodeResponse.class);
            Map map = EmojiMap.byCodePoint;
            ShortcodeResponse response = (ShortcodeResponse) adapter.fromJson(s);
            if (response != null && response.entries != null) {
                entries.addAll(response.entries);
                for (EmojiShortcode entry : response.entries) {
                    // An empty shortcode makes codePointAt throw here. Because addAll has already
                    // run, entries keeps every entry while fallbackEntries stops partway.
                    if (map.get(entry.shortcode.codePointAt(0)) == null) {
                        fallbackEntries.add(entry);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and both lists keep whatever was added before the error.
            e.printStackTrace();
        }
    }
}
