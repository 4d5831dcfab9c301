package app.settings6;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

/*
 * Creates a TypefaceSpan for the given Typeface.
 */
public abstract class TypefaceSpanFactory {

    /**
     * Uses the TypefaceSpan(Typeface) constructor, which needs API level 28 or later.
     */
    public static TypefaceSpan createTypefaceSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}
