/*
 * Unpacks a framed packet's TLV body into public fields when reset() is called. A body carrying
 * tag 127 yields only rangeIndex; otherwise the nested message under tag 129 supplies a few
 * required values and many optional ones. Optional fields are assigned only when their tag is
 * present, so each otherwise keeps its declared default. These defaults are -1 for most numeric
 * fields, null for the Integer counters and bufferExtra, and 0 for the span fields, lengthA, the
 * pair bytes and tagA.
 */
package app.frame;

import app.protocol.FrameCodec2;
import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.protocol.TlvMessage;

public class OptionalFieldRecord extends FrameCodec2 {

    /**
     * Non-null only after reset() finds tag 127 in the body.
     */
    public Integer rangeIndex = null;
    public byte[] payloadBytes;
    public short groupId;
    /**
     * 0xFF narrowed to a byte is -1, the same default used by the other byte fields except tagA.
     */
    public byte flagsA = (byte) 0xFF;
    public int sequenceNumber;
    public int sessionId;
    public int offsetA = -1;
    public int offsetB = -1;
    public int offsetC = -1;
    public int offsetD = -1;
    public int offsetE = -1;
    public byte levelA = (byte) 0xFF;
    public short valueA = (short) -1;
    public short valueB = (short) -1;
    public short valueC = (short) -1;
    public short valueD = (short) -1;
    public short valueE = (short) -1;
    /**
     * Null marks a missing tag, so callers can tell an absent counter from any present value,
     * including -1.
     */
    public Integer counterA = null;
    public Integer counterB = null;
    public Integer counterC = null;
    public Integer counterD = null;
    /**
     * Defaults to 0, so a tag carrying 0 and a missing tag look the same to a caller.
     */
    public int spanA = 0;
    public int spanB = 0;
    public byte modeA = (byte) 0xFF;
    public short lengthA = 0;
    public byte pairFirst = 0;
    public byte pairSecond = 0;
    public byte[] bufferExtra = null;
    public byte modeB = (byte) 0xFF;
    public int spanC = 0;
    public byte modeC = (byte) 0xFF;
    public short widthA = (short) -1;
    public short widthB = (short) -1;
    public short widthC = (short) -1;
    public short widthD = (short) -1;
    public short widthE = (short) -1;
    public short widthF = (short) -1;
    public short widthG = (short) -1;
    public short widthH = (short) -1;
    public short widthI = (short) -1;
    public short widthJ = (short) -1;
    public short widthK = (short) -1;
    public byte tagA = (byte) 0x00;
    /**
     * (byte) 0xFFFFFFFF is -1, which widens back to the int -1 on assignment.
     */
    public int tagB = (byte) 0xFFFFFFFF;

    /**
     * Does nothing beyond passing the packet to FrameCodec2; no field is filled until reset()
     * runs.
     */
    public OptionalFieldRecord(Packet packet) {
        super(packet);
    }

    /**
     * Nothing is cleared first, so on a repeated call any field whose tag is now absent keeps the
     * value from the earlier call.
     */
    @Override
    public void reset() throws PacketReadException {

        // When tag 127 is present only the range index is read
        if (body.hasTag(127)) {
            rangeIndex = body.getInteger(127);
            // Returning here skips tag 129 entirely, so payloadBytes and every other field keep
            // whatever they already held.
            return;
        }

        // Tags 129, 2, 4 and 5 are read without a presence check, so how their absence is reported
        // rests with TlvMessage's getters.
        TlvMessage message = body.getMessage(129);
        payloadBytes = message.toBytes();
        groupId = message.getShort2(2);
        // From here on each tag is optional; tags not tested below, such as 10, 15 or 19, are
        // skipped.
        if (message.hasTag(3)) {
            flagsA = message.getByte(3);
        }
        sequenceNumber = message.getInt32(4);
        sessionId = message.getInt32(5);
        if (message.hasTag(6)) {
            offsetA = message.getInt32(6);
        }
        if (message.hasTag(7)) {
            offsetB = message.getInt32(7);
        }
        if (message.hasTag(8)) {
            offsetC = message.getInt32(8);
        }
        if (message.hasTag(9)) {
            offsetD = message.getInt32(9);
        }
        if (message.hasTag(11)) {
            // Field letters do not follow tag order: counterC comes from tag 11 and counterD from
            // tag 27.
            counterC = message.getInt32(11);
        }
        if (message.hasTag(12)) {
            // Only the first two bytes are used, and any further bytes are ignored. A value
            // shorter than two bytes makes the indexing throw ArrayIndexOutOfBoundsException.
            byte[] pair = message.getBytes(12);
            pairFirst = pair[0];
            pairSecond = pair[1];
        }
        if (message.hasTag(13)) {
            spanA = message.getInt32(13);
        }
        if (message.hasTag(14)) {
            spanB = message.getInt32(14);
        }
        if (message.hasTag(16)) {
            spanC = message.getInt32(16);
        }
        if (message.hasTag(17)) {
            lengthA = message.getShort2(17);
        }
        if (message.hasTag(18)) {
            offsetE = message.getInt32(18);
        }
        if (message.hasTag(20)) {
            levelA = message.getByte(20);
        }
        if (message.hasTag(21)) {
            modeB = message.getByte(21);
        }
        if (message.hasTag(22)) {
            valueA = message.getShort2(22);
        }
        if (message.hasTag(23)) {
            valueB = message.getShort2(23);
        }
        if (message.hasTag(24)) {
            valueC = message.getShort2(24);
        }
        if (message.hasTag(25)) {
            valueD = message.getShort2(25);
        }
        if (message.hasTag(26)) {
            valueE = message.getShort2(26);
        }
        if (message.hasTag(27)) {
            counterD = message.getInt32(27);
        }
        if (message.hasTag(28)) {
            counterA = message.getInt32(28);
        }
        if (message.hasTag(29)) {
            counterB = message.getInt32(29);
        }
        if (message.hasTag(32)) {
            modeA = message.getByte(32);
        }
        if (message.hasTag(36)) {
            modeC = message.getByte(36);
        }
        if (message.hasTag(80)) {
            widthA = message.getShort2(80);
        }
        if (message.hasTag(81)) {
            widthB = message.getShort2(81);
        }
        if (message.hasTag(82)) {
            widthC = message.getShort2(82);
        }
        if (message.hasTag(83)) {
            widthD = message.getShort2(83);
        }
        if (message.hasTag(84)) {
            widthE = message.getShort2(84);
        }
        if (message.hasTag(85)) {
            widthF = message.getShort2(85);
        }
        if (message.hasTag(86)) {
            widthG = message.getShort2(86);
        }
        if (message.hasTag(87)) {
            widthH = message.getShort2(87);
        }
        if (message.hasTag(88)) {
            widthI = message.getShort2(88);
        }
        if (message.hasTag(89)) {
            widthJ = message.getShort2(89);
        }
        if (message.hasTag(90)) {
            widthK = message.getShort2(90);
        }
        if (message.hasTag(93)) {
            tagA = message.getByte(93);
        }
        if (message.hasTag(99)) {
            // The short from getShort2 is sign-extended into the int, so a short of -2 is stored
            // as -2, not 65534.
            tagB = message.getShort2(99);
        }
        if (message.hasTag(102)) {
            bufferExtra = message.getBytes(102);
        }
    }
}
