/*
 * Turns a raw byte frame into a Command subclass. parse reads a little-endian header with
 * readHeader, then sends version-0 frames to parseByType and every other version to parseLegacy. A
 * header too short to read, or any exception while building a version-0 command, yields an
 * InvalidCommand instead. ParsedFrame carries the decoded header between these steps, and
 * ByteRange marks a slice of the raw array.
 */
package app.command;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import app.io.ByteUtils;

public abstract class Command 
{
    public abstract String getLabel();

    public abstract byte[] getPayload();

    public static Command parse(byte[] raw) {
        ParsedFrame frame = null;

        try {
            // A frame shorter than two bytes, or a version-0 frame shorter than four, underflows
            // here and leaves frame null.
            frame = readHeader(raw);
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }

        if (frame != null) {
            if (frame.version == 0) {
                try {
                    return parseByType(frame);
                } catch (Exception e) {
                    return new InvalidCommand();
                }
            } else {
                return parseLegacy(frame);
            }
        } else {
            return new InvalidCommand();
        }
    }

    public static ParsedFrame readHeader(byte[] bytes) {
        ParsedFrame frame = new ParsedFrame();
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);

        // Read little-endian, so the leading bytes 0x01 0x00 give version 1 and send the frame
        // down the legacy path.
        frame.version = buffer.getShort();
        frame.raw = bytes;

        if (frame.version == 0) {
            frame.type = buffer.get();
            frame.flags = buffer.get();
            frame.values = new ArrayList();

            // Example: bytes 00 00 02 05 10 00 20 give type 2, flags 5 and values [16]; the last
            // lone byte is dropped.
            while (buffer.hasRemaining()) {
                try {
                    frame.values.add(buffer.getShort());
                } catch (BufferUnderflowException e) {
                    // a trailing odd byte ends the value list
                    break;
                }
            }
        }

        return frame;
    }

    public static Command parseByType(ParsedFrame frame) {
        switch (frame.type) {
            case 0:
                // An empty value list throws here, and parse turns that into an InvalidCommand.
                return new CommandPacket(frame.flags, (Short) frame.values.get(0));

            case 1:
                return new AckPacket(frame.flags, frame.values);

            case 2:
                return new SingleCommand(frame.flags, ByteUtils.copyFrom(frame.raw, 4));

            case 3:
                return new SingleAckPacket(frame.flags);

            default:
                return new InvalidCommand();
        }
    }

    public static Command parseLegacy(ParsedFrame frame) {
        // The range starts after the two version bytes and runs to the end of raw.
        return new DataPacket(frame.version, new ByteRange(frame.raw, 2));
    }

    public static class ParsedFrame 
    {
        public byte[] raw;
        public short version;
        public byte type;
        public byte flags;
        public List values;
    }

    public static class ByteRange 
    {
        public byte[] bytes;
        public int start;
        public int end;

        public ByteRange(byte[] bytes, int start) {
            this(bytes, start, bytes.length);
        }

        public ByteRange(byte[] bytes, int start, int end) {
            this.bytes = bytes;
            this.start = start;
            this.end = end;
        }

        public int getLength() {
            return end - start;
        }
    }
}
