/*
 * Fixed catalogue of mood codes 0 to 7, each mapped to a localized label and a drawable. loadMoods
 * builds the full list in code order through labelForMood, while iconForMood is looked up
 * separately by code.
 */
package app.lookup9;

import android.content.Context;

import com.mc.xiaomi1.R;

import java.util.ArrayList;
import java.util.List;

public class Mood {
    /**
     * Mood code from 0 to 7, where 0 is the unknown mood.
     */
    public int moodId;
    public String label;

    public Mood() {
    }

    /**
     * Builds a new list on each call, so labels come from the given context's current resources;
     * the list index equals the mood code.
     */
    public static List loadMoods(Context context) {
        ArrayList moods = new ArrayList();
        moods.add(new Mood(0, labelForMood(context, 0)));
        moods.add(new Mood(1, labelForMood(context, 1)));
        moods.add(new Mood(2, labelForMood(context, 2)));
        moods.add(new Mood(3, labelForMood(context, 3)));
        moods.add(new Mood(4, labelForMood(context, 4)));
        moods.add(new Mood(5, labelForMood(context, 5)));
        moods.add(new Mood(6, labelForMood(context, 6)));
        moods.add(new Mood(7, labelForMood(context, 7)));
        return moods;
    }

    /**
     * Code 0 has no case of its own and, like any out-of-range code such as 8 or -1, falls to the
     * default unknown icon.
     */
    public static int iconForMood(int mood) {
        switch (mood) {
            case 1:
                return R.drawable.mood_happy;
            case 2:
                return R.drawable.mood_joyful;
            case 3:
                return R.drawable.mood_sad;
            case 4:
                return R.drawable.mood_worried;
            case 5:
                return R.drawable.mood_afraid;
            case 6:
                return R.drawable.mood_upset;
            case 7:
                return R.drawable.mood_angry;
            default:
                return R.drawable.mood_unkown;
        }
    }

    /**
     * The default branch returns the same unknown label as code 0, so an invalid code displays as
     * unknown instead of failing.
     */
    public static String labelForMood(Context context, int mood) {
        switch (mood) {
            case 0:
                return context.getString(R.string.mood_unknown);
            case 1:
                return context.getString(R.string.mood_happy);
            case 2:
                return context.getString(R.string.mood_joyful);
            case 3:
                return context.getString(R.string.mood_sad);
            case 4:
                return context.getString(R.string.mood_worried);
            case 5:
                return context.getString(R.string.mood_afraid);
            case 6:
                return context.getString(R.string.mood_upset);
            case 7:
                return context.getString(R.string.mood_angry);
            default:
                return context.getString(R.string.mood_unknown);
        }
    }

    public int getMoodId() {
        return this.moodId;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Used by loadMoods; the no-argument constructor leaves moodId at 0 and label null.
     */
    public Mood(int moodId, String label) {
        this.moodId = moodId;
        this.label = label;
    }
}
