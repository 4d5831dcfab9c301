/*
 * Sends a ResetCommand and stores the bytes of the BytesReader reply as the session's feature
 * bits; any other reply raises UnexpectedTypeException. canRun lets the task run only while
 * monitoring is enabled in the features.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import device.command.BytesReader;
import device.command.ResetCommand;

import java.util.List;

public class SettingsTask extends RequestTask2 {

    public SettingsTask(BandSyncManager session) {
        super(session);
        taskType = 1;
        subType = 55;
    }

    @Override
    public List fetchData() throws ActionException {
        FrameCodec2 command = new ResetCommand(getConnection());

        try {
            return command.toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        if (super.response instanceof BytesReader) {
            session.getFeatures().setFeatureBits(((BytesReader) super.response).bytes);
        } else {
            throw new UnexpectedTypeException(super.response, BytesReader.class);
        }
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().isMonitoringEnabled();
    }
}
