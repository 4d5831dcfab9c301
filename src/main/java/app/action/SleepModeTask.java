package app.action;

import com.mc.xiaomi1.model.UserPreferences;

import app.lookup3.BandSyncManager;

/**
 * Sends the stored sleep mode to the band: mode 2 is on, any other mode off.
 */
public class SleepModeTask extends ToggleAction {
    public SleepModeTask(BandSyncManager session) {
        super(session, UserPreferences.getInstance(session.getContext()).getSleepMode() == 2);
    }
}
