/*
 * Builds an outgoing frame of category 15, subtype 5 that sends TemperatureUnit.codeOf of the unit
 * as a byte at tag 1: Fahrenheit 1, Celsius 0.
 */
package app.forecast;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.TlvMessage;

public class UnitRequest extends FrameCodec2 {
    public UnitRequest(Packet packet, TemperatureUnit unit) {
        super(packet);
        this.category = 15;
        this.subtype = 5;
        this.body = new TlvMessage().putByte(1, TemperatureUnit.codeOf(unit));
        this.resolved = true;
        this.parsed = true;
    }
}
