/*
 * Holds one alarm read from or written to a tagged message. The message constructor fills slot,
 * switch, time, repeat and label from tags 3 to 7, using defaults for the optional tags, and
 * toMessage writes the same tags back. The 16-bit tag 5 value is split into a high and a low byte
 * and joined again on output.
 */
package alarm;

import app.protocol.ProtocolException;
import app.protocol.TlvMessage;

public class Alarm {
        public byte slot;        // tag 3: slot index
        public boolean enabled;   // tag 4
        public byte timeHigh;     // tag 5: high byte
        public byte timeLow;      // tag 5: low byte
        public byte repeat;       // tag 6
        public String label;      // tag 7

        public Alarm(TlvMessage parent) throws ProtocolException {
            this.enabled = false;
            // Both time bytes start at 0xFF and keep that value when the alarm is disabled and tag
            // 5 is absent.
            this.timeHigh = (byte) 0xFF;
            this.timeLow = (byte) 0xFF;
            this.repeat = 0;
            this.label = "Alarm";
            this.slot = parent.getByte(3);
            if(parent.hasTag(4))
                this.enabled = parent.getBoolean(4);
            if(this.enabled || parent.hasTag(5)) {
                // Tag 5 is read once per byte, so 0x071E gives high byte 0x07 and low byte 0x1E.
                this.timeHigh = (byte) (parent.getShort2(5) >> 8 & 0xFF);
                this.timeLow = (byte) (parent.getShort2(5) & 0xFF);
            }
            if(parent.hasTag(6))
                this.repeat = parent.getByte(6);
            if(parent.hasTag(7))
                this.label = parent.getString(7);
        }

        /**
         * The low byte is masked to stop sign extension. High 0x07 with low (byte)0x9C gives
         * 0x079C; unmasked, the low byte would widen to 0xFF9C and overwrite the high byte.
         */
        public TlvMessage toMessage() {
            return new TlvMessage()
                    .putByte(3, slot)
                    .putBoolean(4, enabled)
                    .putShort2(5, (short) (timeHigh << 8 | (timeLow & 0xFF)))
                    .putByte(6, repeat)
                    .putString(7, label);
        }

        @Override
        public String toString() {
            return super.toString();
        }

        public Alarm(byte slot, boolean enabled, byte timeHigh, byte timeLow, byte repeat, String label) {
            this.slot = slot;
            this.enabled = enabled;
            this.timeHigh = timeHigh;
            this.timeLow = timeLow;
            this.repeat = repeat;
            this.label = label;
        }
    }
