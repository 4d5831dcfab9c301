/*
 * Turns each entry of the sleep_parser_level string array into a display item whose type is the
 * entry's index. The label, the summary and toString all return the entry's text, and no item is
 * ever highlighted.
 */
package app.lookup9;

import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.helper.DisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice of the sleep parser version: the entries of the sleep_parser_level array, each typed
 * by its index (0 the default parser).
 */
public class SleepParserOption implements DisplayItem {
    public final int type;
    public final String title;

    public SleepParserOption(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * The list follows the array's order, so the item at position i has type i. An empty array
     * gives an empty list.
     */
    public static List<DisplayItem> buildOptions(Context context) {
        ArrayList<DisplayItem> options = new ArrayList<>();
        String[] levels = context.getResources().getStringArray(R.array.sleep_parser_level);
        for (int i = 0; i < levels.length; i++) {
            options.add(new SleepParserOption(i, levels[i]));
        }
        return options;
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
