/*
 * Sends the band name stored in user preferences through a NameCommand whose first argument is 1,
 * ignores the reply, and can run only when the session reports firmware-info support.
 */
package app.action;

import device.command.NameCommand;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class FirmwareInfoAction extends RequestTask2 {
    public FirmwareInfoAction(BandSyncManager session) {
        super(session);
        taskType = 1;
        subType = 62;
    }

    @Override
    public List fetchData() throws ActionException {
        UserPreferences prefs = UserPreferences.getInstance(session.getContext());
        // The name is read when fetchData runs, so a preference change made after construction is
        // still sent.
        String bandName = prefs.getNameOrEmpty();
        NameCommand operation;
        try {
            operation = new NameCommand(getConnection(), 1, bandName);
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsFirmwareInfo();
    }
}
