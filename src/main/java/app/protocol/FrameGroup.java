/*
 * Wraps each byte array from FrameCodec2.encodeBody in a Frame, keeping their order; a null list
 * leaves the group empty.
 */
package app.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of one message, written one after another.
 */
public class FrameGroup {
    public final List<Frame> frames = new ArrayList<>();

    public FrameGroup() {
    }

    public FrameGroup(List frameBytes) {
        if (frameBytes != null) {
            for (Object bytes : frameBytes) {
                // Every element must be a byte array, or this cast throws.
                frames.add(new Frame((byte[]) bytes));
            }
        }
    }

    public List<Frame> getFrames() {
        return frames;
    }
}
