/*
 * Builds a sensor calibration request body in which tag 1 always carries the kind. Only a list of
 * exactly twelve floats adds tag 2, the tag byte; tag 3, the floats packed into 48 bytes in the
 * buffer's default big-endian order; and tag 4, the rate. A null list, or one of any other size,
 * sends tag 1 alone.
 */
package calibration;

import java.nio.ByteBuffer;
import java.util.List;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Sensor calibration request (category 0x20, subtype 0x09).
 * Tags 2-4 are only sent when exactly 12 values are given.
 */
public class SensorCalibrationRequest extends FrameCodec2 {

    public SensorCalibrationRequest(Packet packet, byte kind, byte tag, List<Float> value, int rates) {
        super(packet);
        category = (byte)0x20;
        subtype = (byte)0x09;
        body = new TlvMessage()
                .putByte(1, kind);
        if (value != null && value.size() == 12) {
            body.putByte(2, tag);
            ByteBuffer buffer = ByteBuffer.allocate(12 * 4);
            for(Float val : value)
                buffer.putFloat(val);
            body.putBytes(3, buffer.array());
            body.putInt2(4, rates);
        }
        resolved = true;
        parsed = true;
    }
}
