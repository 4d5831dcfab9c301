/*
 * Applies colours stored in UserPreferences to views. Fill colours for drawables, backgrounds and
 * arc progress come from workoutMinutes() and are skipped when zero, so the view keeps its current
 * colour. Icon tints and text colours come from wasMigrated() and are applied even when that value
 * is zero.
 */
package app.tables8;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.components.ArcProgress;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/**
 * ThemeHelper centralizes theme color application logic.
 */
public class ThemeHelper {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    public static final ThemeHelper instance = new ThemeHelper();

    public static ThemeHelper getInstance() {
        return instance;
    }

    public void applyCircleColor(Context context, int color, View view) {
        // Any view that is not a CircularSeekBar, including null, is silently ignored.
        if (view instanceof CircularSeekBar) {
            ((CircularSeekBar) view).setCircleColor(color);
        }
    }

    public void applyDrawableColor(Context context, GradientDrawable drawable) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        int color = preferences.workoutMinutes();
        // Zero counts as no stored colour: the drawable keeps its existing fill, and a null
        // drawable is also skipped.
        if (drawable != null && color != 0) {
            drawable.setColor(color);
        }
    }

    public void applyBackgroundColor(Context context, View view) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        int color = preferences.workoutMinutes();
        if (view != null && color != 0) {
            view.setBackgroundColor(color);
        }
    }

    public void applyProgressColor(Context context, ArcProgress progress) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        int color = preferences.workoutMinutes();
        if (progress != null && color != 0) {
            progress.setInnerColor(color);
        }
    }

    public void applyIconTint(Context context, ImageView imageView) {
        applyIconTints(context, imageView, null, null);
    }

    public void applyIconTints(Context context, ImageView first, ImageView second, ImageView third) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        // No zero check here, unlike the fill methods, so a stored 0 still becomes a colour
        // filter. ImageView.setColorFilter(int) tints with SRC_ATOP, and null image views are
        // skipped.
        int color = preferences.wasMigrated();
        if (first != null) {
            first.setColorFilter(color);
        }
        if (second != null) {
            second.setColorFilter(color);
        }
        if (third != null) {
            third.setColorFilter(color);
        }
    }

    public void setTextColors(Context context, int color, TextView... textViews) {
        // A null varargs array returns at once; null entries inside it are skipped one by one.
        if (textViews == null) return;
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    public void applyTextColor(Context context, TextView... textViews) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        int color = preferences.wasMigrated();
        setTextColors(context, color, textViews);
    }

}
