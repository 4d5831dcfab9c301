package session;

import android.content.Context;

import com.mc.xiaomi1.model.UserPreferences;

/**
 * What the connection needs to know about the paired band before it talks to it: whether it is a
 * legacy band, which is reached more slowly (a longer settle delay, a bond check before a sync).
 */
public class ConnectionProfile {

    public boolean legacyMode;

    public void load(Context context) {
        reset(UserPreferences.getInstance(context));
    }

    /**
     * Reads the profile again, after the mode of the connection was chosen anew.
     */
    public void init(Context context) {
        load(context);
    }

    public void reset(UserPreferences preferences) {
        this.legacyMode = preferences != null && preferences.isLegacyBand();
    }
}
