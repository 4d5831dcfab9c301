/*
 * Describes a calorie formula choice as a DisplayItem with a numeric type, a title and a hint; the
 * static factory builds the list of choices from string resources of the given context.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class CalorieFormulaOption implements DisplayItem {
    /**
     * Returns two options in fixed order, type 0 with the workout_calories_formula_hr_avg strings
     * and type 1 with the workout_calories_formula_met strings; the raw List holds only
     * CalorieFormulaOption objects.
     */
    public static List getCalorieFormulas(Context context) {
        final ArrayList<CalorieFormulaOption> result = new ArrayList<>();
        result.add(new CalorieFormulaOption(0, context.getString(R.string.workout_calories_formula_hr_avg), context.getString(R.string.workout_calories_formula_hr_avg_hint)));
        result.add(new CalorieFormulaOption(1, context.getString(R.string.workout_calories_formula_met), context.getString(R.string.workout_calories_formula_met_hint)));
        return result;
    }

    public final String title;
    public final String hint;
    public final int type;

    public CalorieFormulaOption(int t, String s, String h) {
        this.type = t;
        this.title = s;
        this.hint = h;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public String getLabel(Context context) {
        return title;
    }

    @Override
    public CharSequence getSummary() {
        // The span offsets below start at title.length() + 1 to skip the newline: for a
        // five-character title the hint styling covers index 6 to the end.
        final SpannableString spannable = new SpannableString(title + "\n" + hint);
        // Hint line is shown smaller and in italics below the title
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), title.length() + 1, spannable.length(), 0);
        spannable.setSpan(new RelativeSizeSpan(0.65f), title.length() + 1, spannable.length(), 0);
        return spannable;
    }

    @Override
    public boolean isHighlighted() {
        return !TextUtils.isEmpty(hint);
    }

    @Override
    public int getType() {
        return type;
    }
}
