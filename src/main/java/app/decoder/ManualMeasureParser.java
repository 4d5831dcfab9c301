package app.decoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.brasator.ClockSource;
import app.command.ByteReader;
import app.decode.BaseDescriptorTable;
import app.model4.EncryptedPayload;
import app.model4.Measure;
import app.model4.Point2;
import app.model4.Request;
import app.model4.TimedValue;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;

/**
 * Parser for manual measure responses.
 */
public final class ManualMeasureParser extends BaseDescriptorTable {

    public final String tag = ManualMeasureParser.class.getSimpleName();

    /**
     * Parses a manual measure response.
     *
     * @param encrypted Encrypted payload
     * @return A Request object
     */
    @Override
    @Nullable
    public Request parse(@NonNull EncryptedPayload encrypted) {
        ClockSource parameters = encrypted.getParameters();
        
        ByteBuffer buffer = ByteBuffer.wrap(encrypted.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
        
        List<TimedValue> entries = new LinkedList<>();

        // Each entry needs at least five bytes before the loop goes on, which covers its header.
        while (buffer.position() + 5 <= buffer.capacity()) {
            ByteReader reader = ByteReader.INSTANCE;
            // The timestamp is read through ByteReader.readUnsignedInt, four bytes wide.
            long timestamp = reader.readUnsignedInt(buffer);
            int tag = reader.readUnsignedByte(buffer);
            Integer payloadSize;
            int valueType;
            // In mode 1 the whole tag byte is the value type, and its size comes from sizeForType.
            // In other modes the high nibble holds the size and the low nibble the type. For
            // example, tag 0x21 means size 2 and type 1.
            if (parameters.getMode() == 1) {
                valueType = tag;
                payloadSize = sizeForType(valueType);
            } else {
                payloadSize = tag >>> 4 & 0xF;
                valueType = tag & 0xF;
            }
            // An unknown type, or a payload that runs past the buffer, ends parsing there. Entries
            // already read are kept.
            if (payloadSize == null || buffer.position() + payloadSize > buffer.capacity()) {
                break;
            }

            Object value;
            // Types 4 and 5 are read by their own layouts, whatever size the tag declares. Those
            // layouts are four and six bytes.
            if (valueType == 4) {
                value = readRange(buffer);
            } else if (valueType == 5) {
                value = readMeasure(buffer);
            } else {
                int size = payloadSize.intValue();
                if (size == 1) {
                    value = reader.readUnsignedByte(buffer);
                } else if (size == 2) {
                    value = reader.readUnsignedShort(buffer);
                } else {
                    // Values of other sizes are skipped and not reported.
                    reader.readBytes(buffer, payloadSize);
                    value = null;
                }
            }

            // Entries whose value was skipped are left out of the result.
            if (value != null) {
                entries.add(new TimedValue(valueType, timestamp, value));
            }
        }
        
        return new Request.RequestBuilder()
                .setFilters(entries)
                .build();
    }

    /**
     * Returns the size of a value type.
     *
     * @param type Value type
     * @return Size in bytes, or null if unknown
     */
    public final Integer sizeForType(int type) {
        // These sizes apply only in mode 1. Type 4 takes 4 bytes for two shorts, and type 5 takes
        // 6 bytes for two shorts and two bytes.
        switch (type) {
            case 4:
                return 4;
            case 5:
                return 6;
            case 1:
            case 2:
            case 3:
                return 1;
            default:
                return null;
        }
    }

    /**
     * Reads a measure from the buffer.
     *
     * @param buffer Buffer to read from
     * @return Measure object
     */
    public final Measure readMeasure(ByteBuffer buffer) {
        ByteReader reader = ByteReader.INSTANCE;
        int primary = reader.readUnsignedShort(buffer);
        int secondary = reader.readUnsignedShort(buffer);
        Measure measure = new Measure(primary, secondary);
        measure.setMinorValue(reader.readUnsignedByte(buffer));
        measure.setMajorValue(reader.readUnsignedByte(buffer));
        return measure;
    }

    /**
     * Reads a range from the buffer.
     *
     * @param buffer Buffer to read from
     * @return Point2 object
     */
    public final Point2 readRange(ByteBuffer buffer) {
        ByteReader reader = ByteReader.INSTANCE;
        int rawX = reader.readUnsignedShort(buffer);
        int rawY = reader.readUnsignedShort(buffer);
        // A raw value of 0 leaves that coordinate unset. Any other value is scaled by 1/100, so
        // 2550 becomes 25.5.
        Point2 range = new Point2();
        if (rawX > 0) {
            range.setX(rawX / 100.0f);
        }
        if (rawY > 0) {
            range.setY(rawY / 100.0f);
        }
        return range;
    }
}
