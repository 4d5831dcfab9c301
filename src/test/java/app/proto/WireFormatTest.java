/*
 * Checks the nano-protobuf message classes byte for byte: each case serializes a message with
 * MessageNano.toByteArray, compares it to a hand-worked hex string, then parses the same bytes
 * back. Cases cover varints, zigzag, fixed32 and fixed64, length-delimited fields, repeated and
 * packed fields, unknown fields, enum filtering and oneof payloads. The hex helper turns the
 * readable strings into byte arrays.
 */
package app.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

/**
 * The project's messages against byte strings worked out by hand from the protobuf wire format:
 * tag = field << 3 | wire type (0 varint, 1 fixed64, 2 length-delimited, 5 fixed32), varints in
 * 7-bit groups low first, fixed values little-endian.
 */
public class WireFormatTest {

    /**
     * Spaces are removed and each pair of hex digits becomes one byte; the length is halved by
     * integer division, so an odd trailing digit is ignored.
     */
    static byte[] hex(String s) {
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    // --- scalar fields ---

    @Test
    public void uint32VarintNestedMessageStringAndBool() throws Exception {
        Record5 record = new Record5();
        record.type = 150;
        record.detail = new Record5.Detail();
        record.detail.kind = 2;
        record.detail.enabled = true;
        record.detail.label = "ab";
        // 150 = 0x96 -> 96 01; detail is field 2 with an 8-byte body: kind (field 3), enabled
        // (field 5), label (field 6, length 2); count and mode are 0 and left out.
        byte[] expected = hex("08 96 01 12 08 18 02 28 01 32 02 61 62");
        assertArrayEquals(expected, MessageNano.toByteArray(record));

        Record5 back = MessageNano.mergeFrom(new Record5(), expected);
        assertEquals(150, back.type);
        assertEquals(2, back.detail.kind);
        assertTrue(back.detail.enabled);
        assertEquals("ab", back.detail.label);
        // info was not in the bytes, so the nested message field stays null after parsing.
        assertNull(back.detail.info);
    }

    @Test
    public void negativeInt32IsTenBytesNegativeEnumIsFive() throws Exception {
        // kind resets to -1 and is always written as an int32: sign-extended to 64 bits.
        EnumStringMessage cleared = new EnumStringMessage();
        // After the ten-byte -1, fields 2 and 3 follow as empty strings (12 00, 1A 00), so those
        // strings are written even when empty.
        byte[] int32 = hex("08 FF FF FF FF FF FF FF FF FF 01 12 00 1A 00");
        assertArrayEquals(int32, MessageNano.toByteArray(cleared));

        // Variant's field 1 is an enum: the 32 bits only.
        Variant variant = new Variant();
        variant.valueCase = 1;
        variant.value = -1;
        // 0xFFFFFFFF needs five 7-bit groups: four full groups of 7 bits, then the last 4 bits as
        // 0F.
        byte[] enumBytes = hex("08 FF FF FF FF 0F");
        assertArrayEquals(enumBytes, MessageNano.toByteArray(variant));

        EnumStringMessage kind = new EnumStringMessage();
        kind.kind = 3;
        // Merging the bytes overwrites the preset 3 with -1, because the ten-byte varint is read
        // back as an int.
        assertEquals(-1, MessageNano.mergeFrom(kind, int32).kind);
        Variant back = MessageNano.mergeFrom(new Variant(), enumBytes);
        assertEquals(1, back.valueCase);
        assertEquals(-1, back.value);
    }

    @Test
    public void sint32IsZigZag() throws Exception {
        Attributes attributes = new Attributes();
        attributes.code = -1;
        attributes.level = 64;
        // zigzag(-1) = 1, zigzag(64) = 128 -> 80 01; empty title and summary are left out.
        byte[] expected = hex("08 01 10 80 01");
        // Tag 08 is field 1 (code) and tag 10 is field 2 (level), both varints.
        assertArrayEquals(expected, MessageNano.toByteArray(attributes));

        Attributes back = MessageNano.mergeFrom(new Attributes(), expected);
        assertEquals(-1, back.code);
        assertEquals(64, back.level);
    }

    @Test
    public void uint64VarintAndFixed32Floats() throws Exception {
        Position2 position = new Position2();
        position.timestamp = 1L << 35;
        position.x = 1.0f;
        position.z = -2.5f;
        // 2^35 is five zero groups and then 1; floats are written even at 0.
        byte[] expected = hex("08 80 80 80 80 80 01 15 00 00 80 3F 1D 00 00 00 00 25 00 00 20 C0");
        // Tag 15 is field 2 as fixed32 with 1.0f (3F800000 stored low byte first), 1D is y at 0,
        // and 25 is z with -2.5f (C0200000).
        assertArrayEquals(expected, MessageNano.toByteArray(position));

        Position2 back = MessageNano.mergeFrom(new Position2(), expected);
        assertEquals(1L << 35, back.timestamp);
        assertEquals(1.0f, back.x, 0f);
        assertEquals(0f, back.y, 0f);
        assertEquals(-2.5f, back.z, 0f);
    }

    @Test
    public void negativeIntWrittenAsUInt64IsSizedAsTenBytes() throws Exception {
        Threshold threshold = new Threshold();
        threshold.limit = -2;
        // -2 as a 64-bit two's-complement value is FE followed by eight FF groups and a final 01;
        // reading it back truncates it to the int -2.
        byte[] expected = hex("08 FE FF FF FF FF FF FF FF FF 01");
        assertArrayEquals(expected, MessageNano.toByteArray(threshold));
        assertEquals(-2, MessageNano.mergeFrom(new Threshold(), expected).limit);
    }

    @Test
    public void doublesAreFixed64AndTheDefaultOffsetIsLeftOut() throws Exception {
        MotionSample sample = new MotionSample();
        sample.kind = 10;
        sample.count = 2;
        sample.ratio = 1.0;
        sample.scale = 0.5;
        sample.pitch = 1.0f;
        // offset keeps its cleared value and is skipped; roll, yaw and heading are 0 and skipped.
        byte[] expected = hex("08 0A 10 02 19 00 00 00 00 00 00 F0 3F 21 00 00 00 00 00 00 E0 3F 35 00 00 80 3F");
        // Tag 19 is field 3 as fixed64 holding 1.0 (3FF0...), 21 is field 4 with 0.5 (3FE0...),
        // and 35 is field 6 as fixed32 holding pitch 1.0f.
        assertArrayEquals(expected, MessageNano.toByteArray(sample));

        MotionSample back = MessageNano.mergeFrom(new MotionSample(), expected);
        assertEquals(10, back.kind);
        assertEquals(2, back.count);
        assertEquals(1.0, back.ratio, 0);
        assertEquals(0.5, back.scale, 0);
        // offset is compared with the original object's value rather than a literal, because its
        // cleared value is what both sides must keep.
        assertEquals(sample.offset, back.offset, 0);
        assertEquals(1.0f, back.pitch, 0f);
    }

    @Test
    public void bytesAreLengthDelimited() throws Exception {
        Sample sample = new Sample();
        sample.payload = new byte[] {(byte) 0xFF, 0};
        // 0A is field 1 length-delimited, followed by the length 2 and the raw bytes FF 00.
        byte[] expected = hex("0A 02 FF 00");
        assertArrayEquals(expected, MessageNano.toByteArray(sample));

        Sample back = MessageNano.mergeFrom(new Sample(), expected);
        assertArrayEquals(sample.payload, back.payload);
        // timestamp was absent, so it stays 0 after parsing.
        assertEquals(0L, back.timestamp);
    }

    @Test
    public void falseBoolIsStillWritten() throws Exception {
        BoolPair pair = new BoolPair();
        pair.visible = true;
        // 08 00 is enabled written as false and 10 01 is visible as true, so both booleans appear
        // even when one is false.
        byte[] expected = hex("08 00 10 01");
        assertArrayEquals(expected, MessageNano.toByteArray(pair));

        BoolPair back = MessageNano.mergeFrom(new BoolPair(), expected);
        assertFalse(back.enabled);
        assertTrue(back.visible);
    }

    // --- repeated fields ---

    @Test
    public void repeatedMessagesEachCarryTheirTagAndNullsAreSkipped() throws Exception {
        Record5 first = new Record5();
        first.type = 1;
        Record5 second = new Record5();
        second.type = 2;
        Record5.Batch batch = new Record5.Batch();
        batch.items = new Record5[] {first, null, second};
        // Each present item is written as 0A 02 08 0n with its own tag; the null element produces
        // no bytes, so two items come back.
        byte[] expected = hex("0A 02 08 01 0A 02 08 02");
        assertArrayEquals(expected, MessageNano.toByteArray(batch));

        Record5.Batch back = MessageNano.mergeFrom(new Record5.Batch(), expected);
        assertEquals(2, back.items.length);
        assertEquals(1, back.items[0].type);
        assertEquals(2, back.items[1].type);
    }

    @Test
    public void repeatedIntsAreWrittenUnpackedAndReadPacked() throws Exception {
        PackedInts ints = new PackedInts();
        ints.values = new int[] {1, 300};
        // Unpacked: tag 08 precedes each value, and 300 encodes as AC 02 (low 7 bits 0x2C with the
        // continuation bit, then 2).
        assertArrayEquals(hex("08 01 08 AC 02"), MessageNano.toByteArray(ints));

        // Packed: field 1 length-delimited (tag 0A), 3 bytes holding the two varints.
        PackedInts back = MessageNano.mergeFrom(new PackedInts(), hex("0A 03 01 AC 02"));
        assertArrayEquals(new int[] {1, 300}, back.values);
    }

    // --- unknown fields ---

    @Test
    public void unknownFieldIsKeptAndWrittenBackAfterTheKnownOnes() throws Exception {
        // Field 9 varint 5 (tag 48) is not one of EnumStringMessage's fields.
        byte[] input = hex("08 01 12 01 6E 1A 00 48 05");
        // 6E is the ASCII letter n; the trailing 48 05 (field 9, varint 5) is stored as an unknown
        // field.
        EnumStringMessage message = MessageNano.mergeFrom(new EnumStringMessage(), input);
        assertEquals(1, message.kind);
        assertEquals("n", message.name);
        // Writing the message back reproduces the input exactly, with the unknown field after the
        // known ones.
        assertArrayEquals(input, MessageNano.toByteArray(message));
    }

    @Test
    public void resetDropsTheKeptUnknownFields() throws Exception {
        EnumStringMessage message = MessageNano.mergeFrom(new EnumStringMessage(), hex("48 05"));
        // reset restores the cleared values and discards the stored unknown field, so only the
        // default bytes are written.
        message.reset();
        assertArrayEquals(hex("08 FF FF FF FF FF FF FF FF FF 01 12 00 1A 00"), MessageNano.toByteArray(message));
    }

    @Test
    public void enumValueOutsideTheSetIsDroppedNotKept() throws Exception {
        EnumStringMessage message = new EnumStringMessage();
        message.kind = 2;
        // 7 is outside the enum's values, so the merge leaves kind at 2 and the output keeps no
        // trace of the 7.
        MessageNano.mergeFrom(message, hex("08 07"));
        assertEquals(2, message.kind);
        assertArrayEquals(hex("08 02 12 00 1A 00"), MessageNano.toByteArray(message));
    }

    @Test
    public void envelopePayload10IsThePayloadTheSportHandlersRead() throws Exception {
        // Kind 8, sequence 26, then field 10 (tag 0x52) holding a Payload whose member 20 (tag
        // 20 << 3 | 2 = 162 -> A2 01) is an empty Notice.
        Envelope envelope = new Envelope();
        envelope.kind = 8;
        envelope.sequence = 26;
        envelope.setPayloadCase10(new app.messages.Payload().setNotice(new Notice()));
        // 08 08 is kind 8, 10 1A is sequence 26, 52 03 opens field 10 with 3 bytes, and A2 01 00
        // is member 20 with an empty body.
        byte[] expected = hex("08 08 10 1A 52 03 A2 01 00");
        assertArrayEquals(expected, MessageNano.toByteArray(envelope));

        // After parsing, payloadCase is 10, and the field 6 getter returns null because the oneof
        // holds only one case at a time.
        Envelope back = Envelope.parseFrom(expected);
        assertEquals(10, back.payloadCase);
        assertTrue(back.getPayloadCase10().getNoticeValue() != null);
        assertNull(back.getPayloadCase6());
    }
}
