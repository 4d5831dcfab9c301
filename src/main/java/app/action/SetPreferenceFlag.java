/*
 * Sends the user's isSyncEnabled preference as a SettingsEntry under task type 11, subtype 3, with
 * notifyStart off.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.settings.SettingsEntry;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class SetPreferenceFlag extends RequestTask2 {
    public SetPreferenceFlag(BandSyncManager session) {
        super(session);
        taskType = 11;
        subType = 3;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        // The preference is read when fetchData runs, not at construction, so the value sent is
        // the one current at send time.
        boolean enabled = UserPreferences.getInstance(getContext()).isSyncEnabled();
        try {
            return new SettingsEntry(getConnection(), enabled).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
