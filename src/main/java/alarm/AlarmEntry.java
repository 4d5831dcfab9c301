/*
 * Holds one alarm entry that carries a weekdays byte in tag 7 instead of a label. The message
 * constructor reads every tag from 3 to 7 with no defaults, and toMessage writes them back,
 * joining the two time bytes into the tag 5 short.
 */
package alarm;

import app.protocol.ProtocolException;
import app.protocol.TlvMessage;

/**
 * Single alarm entry.
 *
 *   Tag 3: byte - alarm slot number
 *   Tag 4: boolean - enable switch
 *   Tag 5: short - (timeHigh << 8 | timeLow)
 *   Tag 6: byte - repeat
 *   Tag 7: byte - weekdays
 */
public class AlarmEntry {
    public byte slot;
    public boolean enabled;
    public byte timeHigh;
    public byte timeLow;
    public byte repeat;
    public byte weekdays;

    public AlarmEntry(TlvMessage parent) throws ProtocolException {
        this.slot = parent.getByte(3);
        this.enabled = parent.getBoolean(4);
        // Tag 5 is read twice, once for each byte, so 0x0815 gives high byte 0x08 and low byte
        // 0x15.
        this.timeHigh = (byte) (parent.getShort2(5) >> 8 & 0xFF);
        this.timeLow = (byte) (parent.getShort2(5) & 0xFF);
        this.repeat = parent.getByte(6);
        this.weekdays = parent.getByte(7);
    }

    public TlvMessage toMessage() {
        return new TlvMessage()
                .putByte(3, slot)
                .putBoolean(4, enabled)
                .putShort2(5, (short) (timeHigh << 8 | (timeLow & 0xFF)))
                .putByte(6, repeat)
                .putByte(7, weekdays);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public AlarmEntry(boolean enabled, byte timeHigh, byte timeLow, byte repeat, byte weekdays) {
        // Entries built from plain values always take slot 1.
        this.slot = 0x01;
        this.enabled = enabled;
        this.timeHigh = timeHigh;
        this.timeLow = timeLow;
        this.repeat = repeat;
        this.weekdays = weekdays;
    }
}
