package app.fields;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.brasator.ClockSource;
import app.brasator.SportReport;
import app.command.ByteReader;
import app.command.ValueMapper;
import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;
import app.model4.EncryptedPayload;
import app.model4.Request;

/**
 * This is the top-level parser. A fixed field table is decoded first, then up to three
 * length-prefixed sections are read in order from the same buffer.
 */
public final class SectionParser extends BaseDecoder {
    public final String simpleName = SectionParser.class.getSimpleName();
    public final FieldSpec[] specs = {
        new FieldSpec(0x01, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x02, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x03, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x42, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x43, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x05, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x06, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x10, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1B, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1D, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x44, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x45, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x46, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x04, 4, 2, false, null, false, null, 120, null),
        new FieldSpec(0x98, 1, 4, false, null, false, null, 120, null),
    };

    /**
     * This copies the clock, overriding the offset with the section id, the period with the length
     * read from the buffer, and the step with 1.
     */
    private final ClockSource withPosition(ClockSource clock, int offset, int period) {
        return clock.toBuilder().setOffset(offset).setPeriod(period).setStep(1).build();
    }

    @Override
    public Request parse(EncryptedPayload encryptedPayload) {
        ClockSource clockSource = encryptedPayload.getParameters();
        // The buffer is little-endian. decodeFields and every readSection call share it, so each
        // read starts where the previous one stopped, and the call order below cannot be swapped.
        ByteBuffer wrap = ByteBuffer.wrap(encryptedPayload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
        // A missing nonce yields null rather than an empty Request.
        if (encryptedPayload.getNonce() == null) {
            return null;
        }
        SportReport decodeFields = decodeFields(encryptedPayload.getParameters(), encryptedPayload.getNonce(), wrap);

        // The first section is always id 10. A missing or unreadable section stops parsing, and a
        // Request holding only what was attached so far is returned.
        SportReport readSection = readSection(clockSource, wrap, 10);
        if (readSection == null) {
            return new app.model4.Request.RequestBuilder().setTimeouts(decodeFields).build();
        }
        decodeFields.setPeerReport(readSection);

        // From version 3 on, the following sections use different section ids
        SportReport readSection2 = readSection(clockSource, wrap, clockSource.getVersion() >= 3 ? 23 : 6);
        if (readSection2 == null) {
            return new app.model4.Request.RequestBuilder().setTimeouts(decodeFields).build();
        }
        decodeFields.setNextReport(readSection2);

        // For version 3 and later the third section is id 22; before that it is id 1.
        SportReport readSection3 = readSection(clockSource, wrap, clockSource.getVersion() >= 3 ? 22 : 1);
        if (readSection3 == null) {
            return new app.model4.Request.RequestBuilder().setTimeouts(decodeFields).build();
        }
        decodeFields.setLastReport(readSection3);
        // postProcess runs only when all three sections were attached. Early returns skip it.
        postProcess(decodeFields);
        return new app.model4.Request.RequestBuilder().setTimeouts(decodeFields).build();
    }

    @Override
    public FieldSpec[] getFieldSpecs() {
        return this.specs;
    }

    /**
     * This reads a two-byte length, maps it through ValueMapper, and reads that many bytes. It
     * returns null when the mapped length is invalid or when no decoder exists for the id. An
     * invalid length returns before any section bytes are taken.
     */
    public final SportReport readSection(ClockSource clockSouce, ByteBuffer byteBuffer, int section) {
        BaseDecoder baseDecoder;
        ClockSource careTaker = withPosition(clockSouce, section, ByteReader.readShortDefault(ByteReader.INSTANCE, byteBuffer, false, 2, null));
        ValueMapper valueMapper = ValueMapper.instance;
        int mapPacket = valueMapper.mapPacket(careTaker);
        if (!valueMapper.isValid(mapPacket)) {
            return null;
        }
        // The section bytes are consumed even when no decoder handles the section id
        byte[] sectionBytes = ByteReader.INSTANCE.readBytes(byteBuffer, mapPacket);
        // Only ids 1, 6, 10, 22 and 23 have a decoder; every other id falls to null. The listed
        // cases from 2 through 21 behave the same as default.
        switch(section) {
            case 1:
                baseDecoder = new FieldSpecSetD ( );
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            default:
                baseDecoder = null;
                break;
            case 6:
                baseDecoder = new FieldSpecSetB ( ) ;
                break;
            case 10:
                baseDecoder = new SecondaryFieldTable ( ) ;
                break;
            case 22:
                baseDecoder = new FullFieldTable ( ) ;
                break;
            case 23:
                baseDecoder = new FieldSpecSetC ( ) ;
                break;
        }
        if (baseDecoder != null) {
            // The decoder gets both the section bytes and the shared buffer, so it may consume
            // further bytes from the buffer.
            return baseDecoder.decodeFields(careTaker, sectionBytes, byteBuffer);
        }
        return null;
    }
}
