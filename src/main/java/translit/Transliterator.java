package translit;

import java.util.List;

/**
 * Writes a text in Latin letters, without accents, for bands that show no other script; the
 * strings of the keep list (the emoji codes already put in) pass unchanged.
 */
public class Transliterator {

    private static android.icu.text.Transliterator toAscii;

    private static synchronized android.icu.text.Transliterator getTransliterator() {
        if (toAscii == null) {
            toAscii = android.icu.text.Transliterator.getInstance("Any-Latin; Latin-ASCII");
        }
        return toAscii;
    }

    public static String transliterate(String text, List keep) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        if (keep != null) {
            for (Object item : keep) {
                String kept = item == null ? null : item.toString();
                if (kept == null || kept.isEmpty()) {
                    continue;
                }
                int at = text.indexOf(kept);
                if (at >= 0) {
                    return transliterate(text.substring(0, at), keep) + kept
                            + transliterate(text.substring(at + kept.length()), keep);
                }
            }
        }
        try {
            return getTransliterator().transliterate(text);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }
}
