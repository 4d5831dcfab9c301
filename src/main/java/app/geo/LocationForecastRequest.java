package app.geo;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

/**
 * Gives the band a place and a time for its forecast (category 24, subtype 7): the time in epoch
 * seconds (tag 1), the longitude (tag 2) and the latitude (tag 3), the coordinates as doubles.
 */
public class LocationForecastRequest extends FrameCodec2 {

    public LocationForecastRequest(Packet context, int timeSeconds, double latitude, double longitude) {
        super(context);
        category = 24;
        subtype = 7;
        body = new TlvMessage()
                .putInt2(1, timeSeconds)
                .putDouble2(2, longitude)
                .putDouble2(3, latitude);
        parsed = true;
    }
}
