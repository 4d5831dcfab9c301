/*
 * Builds a do-not-disturb schedule from the user's preferences. Start and end times stored as
 * minutes of the day are split into hour and minute bytes and sent through ExtendedConfigCommand,
 * with a day mask that covers all seven days. It runs only when the session reports DND support,
 * and the reply is ignored.
 */
package app.action;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.TimestampEncoder;
import device.command.ExtendedConfigCommand;

public class DndScheduleTask extends RequestTask2 {

    public DndScheduleTask(BandSyncManager manager) {
        super(manager);
        taskType = 1;
        subType = 12;
    }

    @Override
    public List fetchData() throws ActionException {
        UserPreferences mUserPreferences = UserPreferences.getInstance(session.getContext());
        // Minutes of the day are split by 60. For example, 1350 gives hour 22 and minute 30, and
        // 90 gives hour 1 and minute 30.
        byte startHour = (byte) (mUserPreferences.getDndStartMinutes() / 60);
        byte startMinute = (byte) (mUserPreferences.getDndStartMinutes() % 60);
        byte endHour = (byte) (mUserPreferences.getDndEndMinutes() / 60);
        byte endMinute = (byte) (mUserPreferences.getDndEndMinutes() % 60);
        // The mode flag is true for every stored DND mode except 1.
        boolean mode = mUserPreferences.getDndMode() != 1;

        byte[] firstBytes = {startHour, startMinute};
        byte[] secondBytes = {endHour, endMinute};
        // Every day of the week enabled
        int duration = TimestampEncoder.buildFlags(true, true,
                true, true, true,
                true, true);

        try {
            // The trailing 0 and the extended-features flag go unchanged into the command
            // alongside the times and the day mask.
            return new ExtendedConfigCommand(getConnection(), mode, firstBytes, secondBytes,
                    duration,
                    0, session.getFeatures().hasExtendedFeatures()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsDnd();
    }
}
