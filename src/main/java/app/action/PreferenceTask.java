/*
 * Pushes a boolean user preference to the device. canRun gates the task on the features'
 * getEveningTime. fetchData reads isK5Enabled from UserPreferences, and applyResponse ignores the
 * reply.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import com.mc.xiaomi1.model.UserPreferences;
import device.command.BooleanSetCommand;

import java.util.List;

public class PreferenceTask extends RequestTask2 {

    public PreferenceTask(BandSyncManager session) {
        super(session);
        taskType = 1;
        subType = 9;
    }

    @Override
    public List fetchData() throws ActionException {
        // Read when the frames are built, not when the task is constructed, so a change made after
        // the task is queued is still sent.
        boolean enabled = UserPreferences.getInstance(getContext()).isK5Enabled();

        try {
            return new BooleanSetCommand(getConnection(), enabled).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().getEveningTime();
    }
}
