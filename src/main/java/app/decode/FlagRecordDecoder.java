/*
 * Decodes a payload whose nonce is a bit array of presence bits, one per field, and whose
 * ciphertext holds rows of fields. readBitFlags gives a bit, most significant first, to each field
 * with a non-negative id that passes the level check. decodeRows calls decodeRow repeatedly while
 * a row of the unconditional fields still fits. decodeRow reads fields in array order and skips
 * those whose condition on an earlier value in the same row fails. A field with a parent is read
 * as raw bytes repeated by the parent's value. decodeResult returns the flags with all rows, while
 * decodeMap decodes a single row.
 */
package app.decode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.brasator.ClockSource;
import app.command.ByteReader;
import app.model4.EncryptedPayload;

public final class FlagRecordDecoder {

    public static final String TAG = FlagRecordDecoder.class.getSimpleName();
    public static final FlagRecordDecoder INSTANCE = new FlagRecordDecoder();

    /**
     * Counts only fields with an id of 0 or more, a minLevel within the given value and no
     * condition.
     */
    public final int sumLengths(BaseDescriptorTable.FieldSpec[] fields, int sampleRate) {
        int sum = 0;
        for (BaseDescriptorTable.FieldSpec f : fields) {
            if (f.getId() >= 0 && f.getMinLevel() <= sampleRate && f.getCondition() == null)
                sum += f.getSize();
        }
        return sum;
    }

    /**
     * A non-negative occurrences reads occurrences × size raw bytes and stores the count as the
     * value; for example, 3 occurrences of a 2-byte field read 6 bytes with value 3. A negative
     * count reads one scalar by size: 0 reads nothing, sizes 1, 2 and 4 are integers (4 may be a
     * float), 8 is a long in the buffer's own byte order, and 3 or any other size is kept as raw
     * bytes with value 0.
     */
    public final BaseDescriptorTable.CellValue readField(ByteBuffer buffer, BaseDescriptorTable.FieldSpec field, boolean wasPresent, int occurrences) {
        Number value;
        byte[] byteArray;
        if (occurrences >= 0) {
            value = occurrences;
            byteArray = ByteReader.INSTANCE.readBytes(buffer, occurrences * field.getSize());
        } else {
            switch (field.getSize()) {
                case 0:
                    value = 0;
                    byteArray = null;
                    break;
                case 1:
                    value = ByteReader.INSTANCE.readByte(buffer, field.isLittleEndian());
                    byteArray = null;
                    break;
                case 2:
                    value = ByteReader.INSTANCE.readShort(buffer, field.isLittleEndian());
                    byteArray = null;
                    break;
                case 3:
                default:
                    value = 0;
                    byteArray = ByteReader.INSTANCE.readBytes(buffer, field.getSize());
                    break;
                case 4:
                    if (field.isFloat())
                        value = Float.valueOf(ByteReader.INSTANCE.readFloat(buffer));
                    else
                        value = ByteReader.INSTANCE.readInt(buffer, field.isLittleEndian());
                    byteArray = null;
                    break;
                case 8:
                    value = buffer.getLong();
                    byteArray = null;
                    break;
            }
        }
        return new BaseDescriptorTable.CellValue(field.getId(), wasPresent, value, field.isFloat(), byteArray);
    }

    /**
     * Bit 8 in allFlags replaces occurrences with -1 and so selects the scalar path; decodeRow
     * passes 8 for fields without a parent.
     */
    public static BaseDescriptorTable.CellValue readFieldDefault(FlagRecordDecoder decoder, ByteBuffer buffer, BaseDescriptorTable.FieldSpec field, boolean wasPresent, int occurrences, int allFlags, Object obj) {
        if ((allFlags & 8) != 0) {
            occurrences = -1;
        }
        return decoder.readField(buffer, field, wasPresent, occurrences);
    }

    /**
     * The field's minLevel must not exceed the current value. If the field has a condition, the
     * value already decoded in this row for the condition key must also be present and equal one
     * of the listed values. For example, with condition key 5 and values {1,2}, a row where field
     * 5 decoded as 2 passes, and one where field 5 is absent or 3 fails.
     */
    public final boolean isConditionMet(BaseDescriptorTable.FieldSpec d, ClockSource parameters, Map result) {
        if (d.getMinLevel() > parameters.getCurrentValue())
            return false;
        else {
            BaseDescriptorTable.Condition c = d.getCondition();
            if (c == null) {
                return true;
            } else {
                BaseDescriptorTable.CellValue cellValue = (BaseDescriptorTable.CellValue)result.get(c.getKey());
                if ((cellValue != null) && cellValue.isPresent()) {
                    for (Integer value : c.getValues()) {
                        if (cellValue.getValue().intValue() == value.intValue()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Bits are taken most significant first and used up only by fields that pass the level check;
     * for byte 0xA0 (1010 0000), the first three such fields are present, absent and present.
     * Fields above the current level get false without using a bit. Fields with negative ids get
     * no entry. Running past the array throws.
     */
    public final Map readBitFlags(BaseDescriptorTable.FieldSpec[] fields, ClockSource parameters, byte[] bitField) {
        int numFlags = bitField.length;
        var flags = new LinkedHashMap();
        int flagPos = 0;

        for (BaseDescriptorTable.FieldSpec d : fields) {
            if (d.getId() >= 0) {
                int byteIndex = flagPos / 8;
                int bitIndex = flagPos % 8;
                boolean isPresent = false;
                if (d.getMinLevel() <= parameters.getCurrentValue())
                {
                    if (numFlags <= byteIndex) {
                        throw new IllegalArgumentException("be594ee8-ed53-4408-8af5-8d77361bf104");
                    }

                    isPresent = (bitField[byteIndex] & (1 << (7 - bitIndex))) > 0;
                    flagPos++;
                }

                flags.put(d.getId(), isPresent);
            }
        }
        return flags;
    }

    public final List decodeAll(BaseDescriptorTable.FieldSpec[] fields, ClockSource parameters, Map flags, ByteBuffer input) {
        // Uses capacity as the row limit, so the loop is bounded by bytes; with a slot length of 0
        // that gives capacity rows.
        return decodeRows(fields, parameters, flags, input, input.capacity());
    }

    public final List decodeRows(BaseDescriptorTable.FieldSpec[] fields, ClockSource parameters, Map flags, ByteBuffer input, long maxRows) {
        int slotLength = this.sumLengths(fields, parameters.getCurrentValue());
        var rows = new LinkedList();
        for (int i = 0; i < maxRows; i++) {
            if ((input.position() + slotLength) <= input.capacity()) {
                var row = decodeRow(fields, parameters, flags, input);
                rows.add(row);
            } else {
                return rows;
            }
        }

        return rows;
    }

    /**
     * A field with no flags entry, such as one with a negative id, counts as present. Presence
     * only marks the cell, and the field's bytes are read either way.
     */
    public final Map decodeRow(BaseDescriptorTable.FieldSpec[] fields, ClockSource parameters, Map flags, ByteBuffer input) {
        var rowData = new LinkedHashMap();
        var specs = fields;
        ByteBuffer buffer;
        int specCount = fields.length;

        for(int index = 0; index < specCount; ++index) {
            var deviceStatus = specs[index];
            if (isConditionMet(deviceStatus, parameters, rowData)) {
                // A field that no longer fits ends the row early with the cells read so far.
                if ((input.position() + deviceStatus.getSize()) > input.capacity()) {
                    return rowData;
                }

                var isPresent = (Boolean)flags.get(deviceStatus.getId());
                if (isPresent == null) {
                    isPresent = true;
                }

                BaseDescriptorTable.CellValue value;
                if (deviceStatus.getParentId() != null) {
                    // The parent's value gives how many times this field repeats
                    BaseDescriptorTable.CellValue occurrences = (BaseDescriptorTable.CellValue)rowData.get(deviceStatus.getParentId());
                    Number parentValue = occurrences != null ? occurrences.getValue() : null;
                    // A missing parent gives a count of 0, which reads zero bytes. A count above 0
                    // whose bytes exceed what remains ends the row; for example, a parent value of
                    // 4 with size 3 needs 12 bytes. A negative count skips this check and takes
                    // the scalar path in readField.
                    int count = parentValue != null ? parentValue.intValue() : 0;
                    if (count > 0 && (long) count * deviceStatus.getSize() > input.remaining()) {
                        return rowData;
                    }
                    buffer = input;
                    value = readField(buffer, deviceStatus, isPresent, count);
                } else {
                    buffer = input;
                    value = readFieldDefault(this, buffer, deviceStatus, isPresent, 0, 8, null);
                }

                // Cells are keyed by field id so that later conditions and repeat counts in this
                // row can find them; LinkedHashMap keeps them in read order.
                rowData.put(deviceStatus.getId(), value);
            } else {
             buffer = input;
            }

        }

        return rowData;
    }

    /**
     * Returns null rather than an empty result when the nonce is missing; readBitFlags throws if
     * the nonce has too few bits.
     */
    public final BaseDescriptorTable.Info decodeResult(BaseDescriptorTable.FieldSpec[] fields, EncryptedPayload payload) {
        ClockSource parameters = payload.getParameters();
        byte[] bitField = payload.getNonce();
        if (bitField == null) {
            return null;
        } else {
            ByteBuffer input = ByteBuffer.wrap(payload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
            Map flags = readBitFlags(fields, parameters, bitField);
            List rows = decodeAll(fields, parameters, flags, input);
            return new BaseDescriptorTable.Info(flags, rows);
        }
    }

    /**
     * Same null rule as decodeResult, but only the first row is decoded and any remaining bytes
     * are left unread.
     */
    public final Map decodeMap(BaseDescriptorTable.FieldSpec[] fields, EncryptedPayload payload) {
        ClockSource parameters = payload.getParameters();
        byte[] bitField = payload.getNonce();
        if (bitField == null) {
            return null;
        } else {
            ByteBuffer input = ByteBuffer.wrap(payload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
            Map flags = readBitFlags(fields, parameters, bitField);
            return decodeRow(fields, parameters, flags, input);
        }
    }
}
