/*
 * Sends a fixed UserProfileCommand under task type 7, subtype 41. It chooses between two constant
 * argument sets depending on whether the features report the extended sleep schedule. It runs only
 * when sleep schedule support is reported and ignores the reply.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command2.UserProfileCommand;

import java.util.List;

public class SetSleepSchedule extends RequestTask2 {
    public SetSleepSchedule(BandSyncManager session) {
        super(session);
        taskType = 7;
        subType = 41;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            // Both variants share the first two bytes. The extended one passes 40 for the two int
            // arguments, where the other passes -1.
            if(session.getFeatures().usesExtendedSleepSchedule()) {
                return new UserProfileCommand(getConnection(), (byte)110, (byte)60, (byte)25, (byte)88, (byte)1, (byte)1, 40, 40).encodeBody();
            } else {
                return new UserProfileCommand(getConnection(), (byte)110, (byte)60, (byte)5, (byte)64, (byte)80, (byte)3, -1, -1).encodeBody();
            }
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsSleepSchedule();
    }
}
