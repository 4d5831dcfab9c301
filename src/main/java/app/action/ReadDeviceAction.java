/*
 * Requests device information and passes the info from a DeviceInfoResponse to the session's
 * device state. fetchData builds a DeviceInfoRequest on the shared connection, and applyResponse
 * checks the reply type before using it.
 */
package app.action;

import app.device.DeviceInfoRequest;
import app.device.DeviceInfoResponse;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;

import java.util.List;

public class ReadDeviceAction extends RequestTask2 {
    public ReadDeviceAction(BandSyncManager session) {
        super(session);
        taskType = 37;
        subType = 6;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new DeviceInfoRequest(getConnection()).buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        FrameCodec2 resp = response;
        // A reply of any other type raises UnexpectedTypeException and leaves the device state as
        // it was.
        if (!(resp instanceof DeviceInfoResponse)) {
            throw new UnexpectedTypeException(response, DeviceInfoResponse.class);
        }
        DeviceInfoResponse operation = (DeviceInfoResponse) resp;
        session.getDeviceState().updateInfo(operation.info);
    }
}
