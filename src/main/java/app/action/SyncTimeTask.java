/*
 * Sends two user times from UserPreferences to the device, each encoded as hours and minutes,
 * along with the time display setting and the fixed bytes 60 and 127. Any reply triggers an action
 * broadcast. canRun gates the task on the features' getNightTime.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.protocol.DecodeException;
import app.schedule.TimeSettingsRequest;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class SyncTimeTask extends RequestTask2 {
    public SyncTimeTask(BandSyncManager session) {
        super(session);
        taskType = 7;
        subType = 7;
    }

    @Override
    public List fetchData() throws ActionException {
        UserPreferences preferences = UserPreferences.getInstance(getContext());
        // Times are sent as {hours, minutes}
        byte[] firstTime = new byte[]{(byte) (preferences.getSleepEndMinutes() / 60), (byte) (preferences.getSleepEndMinutes() % 60)};
        // Example: 450 minutes becomes {7, 30}; 256 hours or more would wrap in the byte cast.
        byte[] secondTime = new byte[]{(byte) (preferences.hjEnabled() / 60), (byte) (preferences.hjEnabled() % 60)};

        try {
            return new TimeSettingsRequest(getConnection(), preferences.timeDisplay(), (byte) 60, firstTime, secondTime, (byte) 127).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        // Sent for any reply, with no check on its type.
        AppUtils.sendAction(session.getContext(), "b2746b70-4539-4296-8906-9d566c1bc1a3");
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().getNightTime();
    }
}
