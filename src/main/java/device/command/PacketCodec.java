/*
 * Groups two category 1, subtype 3 codecs that share tag 129 as the outer message and tag 2 as a
 * record's type. RecordReader walks an incoming tag 129 message and turns each tag 4 mask into
 * record content by picking bytes from the packetSizes table of the current type. PacketBuilder
 * does the reverse for outgoing frames: it appends type and data pairs until the payload limit
 * derived from the session MTU is reached, then wraps them in tag 129 when the body is encoded.
 */
package device.command;

import app.protocol.FrameCodec2;
import app.protocol.DecodeException;
import app.protocol.MessageException;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class PacketCodec {
    /**
     * Maps a record type to the byte table that RecordReader masks; a type with no key here, such
     * as 14, 28 or 30, makes the reader throw.
     */
    public static final TreeMap packetSizes = new TreeMap() {
        {
            put(1, new byte[0]);
            put(2, new byte[0]);
            put(3, new byte[0]);
            put(4, new byte[0]);
            put(5, new byte[0]);
            put(6, new byte[0]);
            put(7, new byte[0]);
            put(8, new byte[0]);
            put(9, new byte[0]);
            put(10, new byte[0]);
            put(11, new byte[0]);
            put(12, new byte[0]);
            put(13, new byte[0]);
            put(15, new byte[0]);
            put(16, new byte[0]);
            put(17, new byte[0]);
            put(18, new byte[0]);
            put(19, new byte[0]);
            put(20, new byte[0]);
            put(21, new byte[0]);
            put(22, new byte[0]);
            put(23, new byte[0]);
            put(24, new byte[0]);
            put(25, new byte[0]);
            put(26, new byte[0]);
            put(27, new byte[0]);
            put(29, new byte[0]);
            put(32, new byte[0]);
            put(34, new byte[0]);
            put(35, new byte[0]);
            put(36, new byte[0]);
            put(37, new byte[0]);
            put(38, new byte[0]);
            put(39, new byte[0]);
            put(42, new byte[0]);
            put(43, new byte[0]);
            put(45, new byte[0]);
            put(46, new byte[0]);
            put(48, new byte[0]);
            put(50, new byte[0]);
            put(51, new byte[0]);
            put(52, new byte[0]);
            put(53, new byte[0]);
        }
    };

    /**
     * Decodes the records of a category 1, subtype 3 reply, and requires tag 129 to hold a nested
     * message.
     */
    public static class RecordReader extends FrameCodec2 {
        /**
         * Filled by reset with Record2 items in the order their tag 4 entries appear.
         */
        public List records;

        public RecordReader(Packet channel) {
            super(channel);
            this.category = 1;
            this.subtype = 3;
            this.resolved = false;
        }

        @Override
        public void reset() throws PacketReadException, MessageException {
            this.records = new ArrayList();
            // Holds the record opened by the last tag 2, so a tag 2 with no tag 4 after it is
            // replaced by the next one and never added.
            Record2 record = null;
            for (TlvMessage.TlvEntry entry : (List<TlvMessage.TlvEntry>) this.body.getMessage(129).getEntries()) {
                switch (entry.getTag()) {
                    case 2:
                        record = new Record2();
                        // The type is the first byte of the tag 2 value, sign-extended to int, so
                        // byte 0x81 gives -127, which has no table entry.
                        record.type = ByteBuffer.wrap(entry.getValue()).get();
                        break;
                    case 3:
                    default:
                        // Tag 3 and any unknown tag abort the whole read with MessageException.
                        throw new MessageException("");
                    case 4:
                        // A mask that arrives before any tag 2 has no record to fill.
                        if (record == null) {
                            throw new MessageException("");
                        }
                        // Keep the bytes of the type's table where the mask is 1
                        byte[] table = (byte[]) PacketCodec.packetSizes.get(Integer.valueOf(record.type));
                        if (table == null) {
                            throw new MessageException("");
                        }
                        // The buffer is sized for the whole mask, but only positions holding 1 are
                        // written; mask {1,0,1} picks table[0] and then table[2].
                        ByteBuffer buffer = ByteBuffer.allocate(entry.getValue().length);
                        for (int i = 0; i < entry.getValue().length; i++) {
                            if (entry.getValue()[i] == 1) {
                                // A 1 past the end of the table is rejected rather than read
                                // beyond the array.
                                if (i >= table.length) {
                                    throw new MessageException("");
                                }
                                buffer.put(table[i]);
                            }
                        }
                        // position() counts the bytes put, so content holds exactly the picked
                        // bytes; the rewind then moves back to 0 so they can be copied out.
                        record.content = new byte[buffer.position()];
                        ((Buffer) buffer).rewind();
                        buffer.get(record.content);
                        this.records.add(record);
                        break;
                }
            }
            // A reply that yields no record is an error, so records is never empty after a normal
            // return.
            if (this.records.isEmpty()) {
                throw new MessageException("");
            }
        }

        /**
         * One decoded record: its type from tag 2 and the bytes picked by its tag 4 mask.
         */
        public static class Record2 {
            public byte[] content;
            public int type;

            @Override
            public String toString() {
                return super.toString();
            }
        }
    }

    /**
     * Collects typed chunks into a category 1, subtype 3 frame whose size is capped by the session
     * MTU.
     */
    public static class PacketBuilder extends FrameCodec2 {
        public int maxPayloadSize;

        public PacketBuilder(Packet channel) {
            super(channel);
            this.category = 1;
            this.subtype = 3;
            this.body = new TlvMessage();
            // Takes 32 from the MTU, rounds down to a multiple of 16 and keeps 4 more back; an MTU
            // of 247 gives 215, then 208, then 204.
            int contentSize = this.session.getMtu() - 32;
            this.maxPayloadSize = (contentSize - (contentSize % 16)) - 4;
        }

        @Override
        public List encodeBody() throws DecodeException {
            // The chunks are wrapped in tag 129 only here, so call this after the last addChunk; a
            // second call would nest the message again.
            this.body = new TlvMessage().putMessage(129, this.body);
            this.parsed = true;
            return super.encodeBody();
        }

        public boolean addChunk(byte type, byte[] data) {
            // Counts 5 bytes on top of the data plus the current body length; on false the body is
            // left unchanged.
            if (this.body.getLength() + data.length + 5 > this.maxPayloadSize) {
                return false;
            }
            // Each chunk is written as its type at tag 2 followed by its data at tag 3.
            this.body.putByte(2, type).putBytes(3, data);
            return true;
        }
    }
}
