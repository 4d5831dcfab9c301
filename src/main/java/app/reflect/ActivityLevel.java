/*
 * Builds the five activity-level rows a list picker shows, each pairing a fixed index with its
 * localized string, and answers the DisplayItem questions from those two fields: the label, the
 * summary and toString all give the title, the type gives the index, and no row is ever
 * highlighted.
 */
package app.reflect;

import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice of the profile's activity factor; the type is the level's index, 0 sedentary to 4
 * extreme, as app.tables16.UserProfile.ActivityLevel orders them.
 */
public class ActivityLevel implements DisplayItem {
    public final int type;
    public final String title;

    public ActivityLevel(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Rows are added in index order, so the row at list position i has type i.
     */
    public static List<DisplayItem> getLevels(Context context) {
        ArrayList<DisplayItem> levels = new ArrayList<>();
        levels.add(new ActivityLevel(0, context.getString(R.string.activity_level_sedentary)));
        levels.add(new ActivityLevel(1, context.getString(R.string.activity_level_mild)));
        levels.add(new ActivityLevel(2, context.getString(R.string.activity_level_moderate)));
        levels.add(new ActivityLevel(3, context.getString(R.string.activity_level_heavy)));
        levels.add(new ActivityLevel(4, context.getString(R.string.activity_level_extreme)));
        return levels;
    }

    @Override
    public String getLabel(Context context) {
        return title;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public CharSequence getSummary() {
        return title;
    }

    @Override
    public boolean isHighlighted() {
        return false;
    }

    @Override
    public String toString() {
        return title;
    }
}
