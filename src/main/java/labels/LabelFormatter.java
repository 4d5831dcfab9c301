/*
 * Contract for picking icon IDs from user preferences and joining their labels into one string.
 */
package labels;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;

public interface LabelFormatter {
    int[] getIconOrder(UserPreferences userPreferences);
    String formatLabels(Context context, int[] iconIDs);
}
