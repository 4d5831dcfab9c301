/*
 * Tints drawables and the compound drawables of a TextView. setTextColorWithTint sets the text
 * colour, runs each non-null compound drawable through applyTintList and puts them back; tint is a
 * separate colour-filter helper.
 */
package viewutil;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

public class TintUtils {
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * Returns the wrapped drawable, tinted and given the input's bounds, or its intrinsic size
     * when those bounds have zero width or height; when that size is unknown (-1) it returns the
     * unwrapped drawable untinted.
     */
    public static Drawable applyTintList(Drawable drawable, ColorStateList tint) {
        if (drawable != null) {
            Drawable unwrapped = DrawableCompat.unwrap(drawable);
            Rect bounds = unwrapped.getBounds();
            Drawable wrapped = DrawableCompat.wrap(unwrapped);
            if (bounds.right == 0 || bounds.bottom == 0) {
                if (wrapped.getIntrinsicHeight() != -1 && wrapped.getIntrinsicWidth() != -1) {
                    bounds.right = wrapped.getIntrinsicWidth();
                    bounds.bottom = wrapped.getIntrinsicHeight();
                } else {
                    return DrawableCompat.unwrap(wrapped);
                }
            }
            DrawableCompat.setTintList(wrapped, tint);
            wrapped.setBounds(bounds);
            return wrapped;
        }
        return drawable;
    }

    public static void setTextColorWithTint(TextView textView, ColorStateList tintList) {
        textView.setTextColor(tintList);
        Drawable[] drawables = textView.getCompoundDrawablesRelative();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = applyTintList(drawables[i], tintList);
            }
        }
        // setCompoundDrawablesRelative keeps each drawable's own bounds rather than measuring it,
        // which is why applyTintList sets them; the four slots are start, top, end and bottom.
        textView.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
