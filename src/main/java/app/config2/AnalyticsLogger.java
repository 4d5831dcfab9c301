/*
 * Wraps Firebase Analytics. The constructor sets up the shared instance, its collection switch and
 * a user ID only when user preferences load, and logEvent forwards events only if that setup
 * succeeded.
 */
package app.config2;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.model.UserPreferences;

public class AnalyticsLogger {
    public FirebaseAnalytics analytics;

    public AnalyticsLogger(Context context) {
        UserPreferences preferences = UserPreferences.getInstance(context);
        if(preferences != null) {
            try {
                analytics = FirebaseAnalytics.getInstance(context);
                // Collection is switched off whenever isGpsEnabled returns true, and on otherwise.
                analytics.setAnalyticsCollectionEnabled(!preferences.isGpsEnabled());
                analytics.setUserId(StringTable.firstChar() + "_" + preferences.getUpperName());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logEvent(String name, Bundle params) {
        // analytics stays null when preferences are null or setup threw, so events are then
        // dropped without notice.
        if (analytics != null)
            analytics.logEvent(name, params);
    }
}
