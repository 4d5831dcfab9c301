/*
 * Requests device data for the stored session id, passing the user's zone from preferences. canRun
 * skips the task on sessions whose features lack device data. Any response is accepted without
 * being read.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import com.mc.xiaomi1.model.UserPreferences;
import device.command2.DeviceDataRequest;

import java.util.List;

public class DeviceDataTask extends RequestTask2 {
    public final int sessionId;

    public DeviceDataTask(BandSyncManager sex,int sessionId) {
        super(sex);
        taskType = 7;
        subType = 1;
        this.sessionId = sessionId;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            // The zone is read fresh on every fetch, so a changed preference applies on the next
            // run.
            int zone=UserPreferences.getInstance(getContext()).getZone();
          return new DeviceDataRequest( getConnection(),  (byte)1, (byte) 0,
               sessionId, zone, (short)0).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        // Returning false makes execute() call onComplete without sending anything.
        return session.getFeatures().hasDeviceData();
    }
}
