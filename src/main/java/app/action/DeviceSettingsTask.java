/*
 * Queries status flags with a QueryCommand (type 1, subtype 49), and only when the session
 * features support it. It copies the three flags from the StatusFlagsReader reply into the session
 * features.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command.QueryCommand;
import device.command.StatusFlagsReader;

public class DeviceSettingsTask extends RequestTask2 {

    public DeviceSettingsTask(BandSyncManager manager) {
        super(manager);
        taskType = 1;
        subType = 49;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new QueryCommand(this.getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        // Any other reply type fails the task with UnexpectedTypeException before any flag is
        // written, so the existing flags stay as they were.
        if (!(response instanceof StatusFlagsReader)) {
            throw new UnexpectedTypeException(response, StatusFlagsReader.class);
        }

        this.session.getFeatures().setFlag1(((StatusFlagsReader) this.response).flag1Set);
        this.session.getFeatures().setFlag2(((StatusFlagsReader) this.response).flag2Set);
        this.session.getFeatures().setFlag3(((StatusFlagsReader) this.response).flag3Set);
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsStatusFlags();
    }
}
