/*
 * Builds a frame of category 0x1C, subtype 0x05 that sets no body of its own and only marks itself
 * parsed.
 */
package app.watch.command;

import app.protocol.FrameCodec2;
import app.protocol.Packet;

public class ResetCommand extends FrameCodec2 {
    public ResetCommand(Packet packet) {
        super(packet);

        this.category = 0x1C;
        this.subtype = 0x05;

        parsed = true;
    }
}
