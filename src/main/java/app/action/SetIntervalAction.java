/*
 * Sends a low and a high bound as shorts in an IntervalRequest, then passes the low, high and
 * value fields of an IntervalResponse reply to the session's device state.
 */
package app.action;

import app.device.IntervalRequest;
import app.device.IntervalResponse;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;

import java.util.List;

public class SetIntervalAction extends RequestTask2 {
    public final int minValue;
    public final int maxValue;

    public SetIntervalAction(BandSyncManager session, int firstValue, int secondValue) {
        super(session);
        taskType = 37;
        subType = 7;
        minValue = firstValue;
        maxValue = secondValue;
    }

    @Override
    public List fetchData() throws ActionException {
        int minValue = this.minValue;
        int maxValue = this.maxValue;
        IntervalRequest operation;
        try {
            // Both ints are narrowed to short, so values outside -32768 to 32767 wrap around; for
            // example, 40000 is sent as -25536.
            operation = new IntervalRequest(getConnection(), (short) minValue, (short) maxValue);
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        FrameCodec2 resp = response;
        // A reply of any other type raises UnexpectedTypeException before the device state is
        // touched.
        if (!(resp instanceof IntervalResponse)) {
            throw new UnexpectedTypeException(response, IntervalResponse.class);
        }
        IntervalResponse value = (IntervalResponse) resp;
        session.getDeviceState().updateRange(value.low, value.high, value.value);
    }
}
