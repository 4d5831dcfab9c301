package app.frame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;
import app.protocol.PacketException2;
import app.protocol.ProtocolException;
import app.protocol.FrameCodec2;
import app.protocol.TlvMessage;

/**
 * Decodes a packed table of records whose fields are chosen by two bitmasks.
 */
public class PixelTableReader extends FrameCodec2 {
    /**
     * Byte widths for bits 0 to 9 of header.mask; bit 6 reads -1 because its width comes from
     * variableSizes.
     */
    public final byte[] fixedSizes = new byte[] {1, 2, 1, 2, 2, 4, -1, 2, 2, 2};
    /**
     * Byte widths for bits 0 to 19 of enabledMask, and the order those fields are read within bit
     * 6.
     */
    public final byte[] variableSizes = new byte[] {2, 2, 2, 1, 2, 1, 1, 1, 1, 2, 2, 1, 2, 2, 2, 2, 1, 1, 1, 2};

    public HeaderRecord header;
    public List<DetailRecord> pixels;

    public short tag2Value;
    public short tag3Value;
    public byte[] headerBytes;
    public byte[] pixelBytes;

    public int enabledMask = 0;
    public int extraFlags = 0;

    public PixelTableReader(Packet headPacket) {
        super(headPacket);
    }

    @Override
    public void reset() {
        int i, end;
        try {
            TlvMessage msg = body.getMessage(0x81);
            tag2Value = msg.getShort2(2);
            tag3Value = msg.getShort2(3);
            headerBytes = msg.getBytes(4);
            pixelBytes = msg.getBytes(5);
            if (msg.hasTag(8)) {
                extraFlags = msg.getInteger(8);
            }
            if (msg.hasTag(9)) {
                enabledMask = msg.getInteger(9);
            } else {
                // With no tag 9, bits 0 to 8 are taken as enabled, for 2+2+2+1+2+1+1+1+1 = 13
                // bytes.
                enabledMask = 0b111111111;
            }
            // The fixed layout below reads exactly 14 bytes.
            if (headerBytes.length != 14) {
                throw new PacketException2("7d01c5dc-216b-4ce1-b3f5-941a9e132e8c");
            }
            // Example: enabledMask 0b101 gives 2+2 = 4 bytes.
            int variableLength = 0;
            for (byte bit = 0; bit < variableSizes.length; bit++) {
                if ((enabledMask & (1 << bit)) != 0) {
                    variableLength += variableSizes[bit];
                }
            }
            header = new HeaderRecord();
            ByteBuffer bb = ByteBuffer.wrap(headerBytes);
            header.width = bb.getShort();
            header.height = bb.getShort();
            header.offset = bb.getInt();
            header.stride = bb.get();
            header.count = bb.getShort();
            header.bits = bb.get();
            header.mask = bb.getShort();
            // Because count times bits must also equal the table length, bits and the summed
            // record width have to match for the check below to pass.
            if (header.count * header.bits != pixelBytes.length) {
                throw new PacketException2("7c18bb07-fc85-4c80-94dc-77108073a4a2");
            }
            int totalLength = 0;
            for (byte bit = 0; bit < fixedSizes.length; bit++) {
                // The mask is a short, so only bits 0 to 9 are looked at here.
                if ((header.mask & (1 << bit)) != 0) {
                    if (bit != 6) {
                        totalLength += fixedSizes[bit];
                    } else {
                        totalLength += variableLength;
                    }
                }
            }
            // Example: mask 0b11 gives 3 bytes per record, so 4 records need 12 bytes.
            if (totalLength * header.count != pixelBytes.length) {
                throw new PacketException2("16d4c759-572a-444c-9cad-0b612fce6657");
            }
            pixels = new ArrayList<>();
            bb = ByteBuffer.wrap(pixelBytes);
            // Fields are read in ascending bit order; each record therefore has to be laid out in
            // that same order.
            for (short entry = 0; entry < header.count; entry++) {
                DetailRecord rec = new DetailRecord();
                // Computed from the header only; no bytes are read for it.
                rec.offset = header.offset + header.stride * entry;
                for (byte bit = 0; bit < fixedSizes.length; bit++) {
                    if ((header.mask & (1 << bit)) != 0) {
                        switch (bit) {
                            case 0:
                                rec.kindByte = bb.get();
                                break;
                            case 1:
                                rec.codeShort = bb.getShort();
                                break;
                            case 2:
                                rec.levelByte = bb.get();
                                break;
                            case 3:
                                rec.tailShort2 = bb.getShort();
                                break;
                            case 4:
                                rec.tailShort3 = bb.getShort();
                                break;
                            case 5:
                                rec.boxedValue = bb.getInt();
                                break;
                            case 6:
                                for (byte v5 = 0; v5 < variableSizes.length; v5++) {
                                    if ((enabledMask & (1 << v5)) != 0) {
                                        switch (v5) {
                                            case 0:
                                                rec.rateShort = bb.getShort();
                                                break;
                                            case 1:
                                                rec.limitShort = bb.getShort();
                                                break;
                                            case 2:
                                                rec.spanShort = bb.getShort();
                                                break;
                                            case 3:
                                                rec.modeByte = bb.get();
                                                break;
                                            case 4:
                                                rec.gainShort = bb.getShort();
                                                break;
                                            case 5:
                                                rec.dataByte1 = bb.get();
                                                break;
                                            case 6:
                                                rec.dataByte2 = bb.get();
                                                break;
                                            case 7:
                                                rec.dataByte3 = bb.get();
                                                break;
                                            case 8:
                                                rec.dataByte4 = bb.get();
                                                break;
                                            case 9:
                                                rec.countShort1 = bb.getShort();
                                                break;
                                            case 10:
                                                rec.countShort2 = bb.getShort();
                                                break;
                                            case 11:
                                                rec.stateByte = bb.get();
                                                break;
                                            case 12:
                                                // Stored in tenths, so a raw 125 gives 12.5.
                                                rec.ratioFloat1 = bb.getShort() / 10.0f;
                                                break;
                                            case 13:
                                                rec.ratioFloat2 = bb.getShort() / 10.0f;
                                                break;
                                            case 14:
                                                // Stored in hundredths, so a raw 125 gives 1.25.
                                                rec.ratioFloat3 = bb.getShort() / 100.0f;
                                                break;
                                            case 15:
                                                rec.ratioFloat4 = bb.getShort() / 10.0f;
                                                break;
                                            case 16:
                                                rec.tailByte1 = bb.get();
                                                break;
                                            case 17:
                                                rec.tailByte2 = bb.get();
                                                break;
                                            case 18:
                                                rec.tailByte3 = bb.get();
                                                break;
                                            case 19:
                                                rec.tailShort1 = bb.getShort();
                                                break;
                                            // Unreachable with the current 20-entry table; it
                                            // would skip the field's bytes to keep the buffer
                                            // aligned.
                                            default:
                                                rec.payload = body.toBytes();
                                                for (i = 0, end = variableSizes[v5]; i < end; i++) {
                                                    bb.get();
                                                }
                                        }
                                    }
                                }
                                break;
                            case 7:
                                rec.tailShort4 = bb.getShort();
                                break;
                            case 8:
                                rec.tailShort6 = bb.getShort();
                                break;
                            case 9:
                                rec.tailShort5 = bb.getShort();
                                break;
                            // Unreachable while fixedSizes has 10 entries.
                            default:
                                rec.payload = body.toBytes();
                                for (i = 0, end = fixedSizes[bit]; i < end; i++) {
                                    bb.get();
                                }
                        }
                    }
                }
                pixels.add(rec);
            }
        } catch (Throwable ex) {
            // Passes any throwable up unchanged, checked ones included, even though reset declares
            // none.
            throw rethrow(ex);
        }
    }

    /**
     * Builds a reader straight from raw bytes with no packet head; the bytes are parsed and
     * decoded right away.
     */
    public PixelTableReader(byte[] bytes) throws ProtocolException {
        super(null);
        body = new TlvMessage().parse(bytes);
        reset();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
