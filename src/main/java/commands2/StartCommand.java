/*
 * Builds a category 40, subtype 6 frame without assigning a body of its own.
 */
package commands2;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class StartCommand extends FrameCodec2 {
    public StartCommand(Packet packet) {
        super(packet);
        this.category = 40;
        this.subtype = 6;
        this.parsed = true;
    }
}
