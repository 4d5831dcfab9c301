/*
 * Decodes a payload whose nonce holds presence nibbles, one per group, and whose ciphertext holds
 * fixed-size records. parseFlags turns the nibbles into PresenceFlags per group. decodeList calls
 * decodeRecord repeatedly while the summed size of the enabled fields still fits. decodeRecord
 * reads each enabled field as one raw integer and splits it into up to three bit-field values
 * keyed by the group's ids. Fields with a default spec are read only when a value decoded earlier
 * in the same record matches, so field order matters.
 */
package app.decode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.brasator.ClockSource;
import app.command.ByteReader;
import app.model4.EncryptedPayload;

public final class BitFieldDecoder {

    public static final String TAG = BitFieldDecoder.class.getSimpleName();
    public static final BitFieldDecoder INSTANCE = new BitFieldDecoder();

    /**
     * When the spec's full width equals typeSize, the raw value is returned unchanged. Otherwise a
     * mask of bitWidth ones is shifted into place, applied, and shifted back down. For example,
     * bitWidth 3 and shift 4 on 0xB5: the mask 0x7 becomes 0x70, 0xB5 & 0x70 = 0x30, and >>> 4
     * gives 3.
     */
    public final int extractBits(BaseDescriptorTable.ValueSpec valueSpec, int bitfieldValue, int typeSize) {
        if (valueSpec.getFullWidth() == typeSize) {
            return bitfieldValue;
        } else {
            int mask = ((int) ((float)Math.pow(2, valueSpec.getBitWidth()) - 1));
            return (bitfieldValue & (mask << valueSpec.getShift())) >>> valueSpec.getShift();
        }
    }

    /**
     * Only sizes 1, 2 and 4 are accepted, and any other size throws IllegalArgumentException. The
     * 4-byte read is narrowed to an int.
     */
    public final int readUnsigned(ByteBuffer buffer, int typeSize, boolean littleEndian) {
        switch (typeSize) {
            case 1:
                return ByteReader.INSTANCE.readByte(buffer, littleEndian);
            case 2:
                return ByteReader.INSTANCE.readShort(buffer, littleEndian);
            case 4:
                return (int)ByteReader.INSTANCE.readInt(buffer, littleEndian);
            default:
                throw new IllegalArgumentException("2a316898-22c1-4c6c-bf3f-cdba76c8d137");
        }
    }

    /**
     * Counts the size of each field whose group has an enabled flags entry. parseFlags never adds
     * an entry for a null group, so ungrouped fields add nothing.
     */
    public final int sumActiveLength(BaseDescriptorTable.FieldDescriptor[] fields, Map flags) {
        int sum = 0;
        for (BaseDescriptorTable.FieldDescriptor d : fields) {
            BaseDescriptorTable.PresenceFlags f = (BaseDescriptorTable.PresenceFlags)flags.get(d.getGroup());
            if (f != null && f.isEnabled()) {
                sum += d.getSize();
            }
        }
        return sum;
    }

    /**
     * The nibble position advances only for grouped fields that pass the level check and whose
     * nibble lies inside the array. Other grouped fields get all-false flags and use up no nibble.
     * The check passes when getMinLevel is null or at least the current value, and getMaxLevel is
     * at most the current value.
     */
    public final Map parseFlags(ClockSource parameters, BaseDescriptorTable.FieldDescriptor[] fields, byte[] nibbles) {
        Map flags = new HashMap();
        int flagPos = 0;
        for (BaseDescriptorTable.FieldDescriptor d : fields) {
            if (d.getGroup() != null) {
                boolean enabled = false;
                boolean valueA = false;
                boolean valueB = false;
                boolean valueC = false;
                int byteIndex = flagPos / 2;
                if ((d.getMinLevel() == null || !(d.getMinLevel().intValue() < parameters.getCurrentValue())) && !(d.getMaxLevel() > parameters.getCurrentValue()) && byteIndex < nibbles.length) {
                    // Each group takes one nibble, high nibble first
                    int nibbleValue = (flagPos % 2 == 0) ? (nibbles[byteIndex] & 0xF0) >>> 4 : (nibbles[byteIndex] & 0x0F);
                    // Bit 8 enables the group, and bits 4, 2 and 1 set values A, B and C. For
                    // example, nibble 0xD (1101) gives enabled, A, no B, C.
                    enabled = (nibbleValue & 8) > 0;
                    valueA = (nibbleValue & 4) > 0;
                    valueB = (nibbleValue & 2) > 0;
                    valueC = (nibbleValue & 1) > 0;
                    flagPos++;
                }
                // A group that appears on a later field overwrites its earlier entry.
                flags.put(d.getGroup(), new BaseDescriptorTable.PresenceFlags(enabled, valueA, valueB, valueC));
            }
        }
        return flags;
    }

    /**
     * Stops early once fewer than slotLength bytes remain before capacity. For example, with
     * capacity 10, slot length 4 and records of 4 bytes each, two records are read and the check
     * fails at position 8. With a slot length of 0 the check always passes, so maxCount records
     * are produced.
     */
    public final List decodeList(Map flags, BaseDescriptorTable.FieldDescriptor[] fields, ByteBuffer input, long maxCount) {
        ArrayList list = new ArrayList();
        int slotLength = sumActiveLength(fields, flags);

        for (int i = 0; i < maxCount; i++) {
            if ((input.position() + slotLength) <= input.capacity()) {
                list.add(decodeRecord(flags, fields, input));
            } else {
                return list;
            }
        }
        return list;
    }

    public final List decodeFromPayload(EncryptedPayload payload, BaseDescriptorTable.FieldDescriptor[] fields, long numSamples) {
        // Without a nonce there are no flags, and an empty list is returned; records are read from
        // the start of the ciphertext.
        if (payload.getNonce() == null) {
            return new ArrayList();
        } else {
            Map flags = parseFlags(payload.getParameters(), fields, payload.getNonce());
            ByteBuffer input = ByteBuffer.wrap(payload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
            return decodeList(flags, fields, input, numSamples);
        }
    }

    /**
     * Fields with a default spec go to decodeIndexedField. Any other field must have a group, or
     * IllegalArgumentException is thrown. An enabled field that no longer fits returns the partial
     * map, so later fields are skipped.
     */
    public final Map decodeRecord(Map flags, BaseDescriptorTable.FieldDescriptor[] fields, ByteBuffer input) {
        Map result = new HashMap();
        for (BaseDescriptorTable.FieldDescriptor d : fields) {
            if (d.getDefaultSpec() != null) {
                decodeIndexedField(d, (BaseDescriptorTable.PresenceFlags)flags.get(d.getGroup()), result, input);
            } else {
                if (d.getGroup() == null) {
                    throw new IllegalArgumentException("d5e46039-52a3-4f57-9ebb-7e6ea9ca8b14");
                } else {
                    BaseDescriptorTable.PresenceFlags flag = (BaseDescriptorTable.PresenceFlags)flags.get(d.getGroup());
                    if (flag != null && flag.isEnabled()) {
                        if ((input.position() + d.getSize()) > input.capacity()) {
                            return result;
                        }

                        putValues(flag, d, input, result);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the raw value once at the field's size, then extracts A, C and B from it. Each value
     * is stored only when its spec exists and its flag bit is set. Keys are the group's ids, so a
     * later field of the same group overwrites them.
     */
    public final void putValues(BaseDescriptorTable.PresenceFlags flag, BaseDescriptorTable.FieldDescriptor d, ByteBuffer input, Map result) {
        BaseDescriptorTable.FieldGroup group = d.getGroup();
        int size = d.getSize();
        int rawValue = readUnsigned(input, size, d.isLittleEndian());

        if (d.getValueSpecA() != null && flag.hasValueA()) {
            int valueA = extractBits(d.getValueSpecA(), rawValue, size);
            result.put(group.getIdA(), new BaseDescriptorTable.CellValue(group.getIdA(), flag.hasValueA(), Long.valueOf(valueA), false, null, 24, null));
        }

        if (d.getValueSpecC() != null && flag.hasValueC()) {
            int valueC = extractBits(d.getValueSpecC(), rawValue, size);
            result.put(group.getIdC(), new BaseDescriptorTable.CellValue(group.getIdC().intValue(), flag.hasValueC(), Long.valueOf(valueC), false, null, 24, null));
        }

        if (d.getValueSpecB() != null && flag.hasValueB()) {
            int valueB = extractBits(d.getValueSpecB(), rawValue, size);
            result.put(group.getIdB(), new BaseDescriptorTable.CellValue(group.getIdB().intValue(), flag.hasValueB(), Long.valueOf(valueB), false, null, 24, null));
        }
    }

    /**
     * Bit 4 in allFlags forces little-endian whatever the argument. decodeIndexedField passes 4,
     * so default fields are always read little-endian.
     */
    public static int readUnsignedDefault(BitFieldDecoder decoder, ByteBuffer buffer, int size, boolean littleEndian, int allFlags, Object obj) {
        if ((allFlags & 4) != 0) {
            littleEndian = true;
        }
        return decoder.readUnsigned(buffer, size, littleEndian);
    }

    /**
     * Reads the field only when the value already decoded under sourceId equals expectedValue. For
     * a grouped field that has flags, the group must also be enabled with A set. A field with no
     * group or no flags entry skips the flag check. When the field is not read, no bytes are
     * consumed; when it is read, the value is stored as present.
     */
    public final void decodeIndexedField(BaseDescriptorTable.FieldDescriptor d, BaseDescriptorTable.PresenceFlags flag, Map result, ByteBuffer input)
    {
        BaseDescriptorTable.DefaultSpec defaultSpec = d.getDefaultSpec();
        if (defaultSpec != null) {
            boolean hasValueA = true;
            if (d.getGroup() != null && flag != null && (!flag.isEnabled() || !flag.hasValueA()))
                hasValueA = false;
            BaseDescriptorTable.CellValue valueA = (BaseDescriptorTable.CellValue)result.get(defaultSpec.getSourceId());
            boolean matches = (valueA != null) && (valueA.getValue().intValue() == defaultSpec.getExpectedValue());
            if (hasValueA && matches) {
                int fieldValue = readUnsignedDefault(this, input, d.getSize(), false, 4, null);
                int defaultId = defaultSpec.getId();
                result.put(defaultId, new BaseDescriptorTable.CellValue(defaultId, true, Long.valueOf(fieldValue), false, null, 24, null));
            }
        }
    }
}
