/*
 * Requests a status with a StatusRequest and stores the code from a ByteStatusCommand reply as the
 * session's mode. It can run only with sensor-status support on connection version 2.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;
import device.message.ByteStatusCommand;
import device.message.StatusRequest;

import java.util.List;

public class SensorAction extends RequestTask2 {
    public SensorAction(BandSyncManager session) {
        super(session);
        taskType = 2;
        subType = 5;
    }

    @Override
    public List fetchData() throws ActionException {
        StatusRequest operation;
        try {
            operation = new StatusRequest(getConnection());
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        FrameCodec2 result = response;
        // A reply of any other type raises UnexpectedTypeException and leaves the mode unchanged.
        if (!(result instanceof ByteStatusCommand)) {
            throw new UnexpectedTypeException(response, ByteStatusCommand.class);
        }
        session.getFeatures().setMode(((ByteStatusCommand) result).code);
    }

    @Override
    public boolean canRun() {
        // Both conditions must hold; any connection version other than 2 blocks the action even
        // when the feature is supported.
        return session.getFeatures().supportsSensorStatus()
                && session.getConnection().getVersion() == 2;
    }
}
