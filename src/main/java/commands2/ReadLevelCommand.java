/*
 * Reads level from tag 1 and count from tag 127 with getters that take defaults, so a missing tag
 * yields 0 instead of an exception.
 */
package commands2;

import app.protocol.Packet;
import app.protocol.FrameCodec2;

public class ReadLevelCommand extends FrameCodec2 {
    public byte level = 0;
    public int count = 0;

    public ReadLevelCommand(Packet packet) {
        super(packet);
    }

    @Override
    public void reset() {
        this.level = this.body.getByteOrDefault(1, (byte) 0);
        this.count = this.body.getIntOrDefault(127, 0);
    }
}
