/*
 * Sends ReminderConfig's default schedules in a ListCommand as a type 7, subtype 14 task, and only
 * when the session supports schedule sync. The reply is ignored.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.ReminderConfig;
import device.command2.ListCommand;

public class SyncTask extends RequestTask2 {

    public SyncTask(BandSyncManager manager) {
        super(manager);
        taskType = 7;
        subType = 14;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new ListCommand(getConnection(), ReminderConfig.defaultSchedules()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {

    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsScheduleSync();
    }
}
