/*
 * Describes an eight-entry record layout for the routines inherited from BaseRecordParser, and
 * reports version 1 through getVersion. Both parse and decode use the same groups table. Its
 * entries reach ids by index, in an order different from ids itself, so a descriptor's position in
 * groups, not in ids, fixes where it sits in the table. Header and extra specs are rebuilt as new
 * arrays on every call.
 */
package app.recipes;

import app.brasator.ClockSource;
import app.decode.BaseDescriptorTable.FieldDescriptor;
import app.decode.BaseDescriptorTable.FieldGroup;
import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode.BaseDescriptorTable.ValueSpec;
import app.decode2.BaseRecordParser;
import app.decode2.ValueParser;
import app.model4.EncryptedPayload;

import java.nio.ByteBuffer;
import java.util.List;

public final class DecodingRecipeSetK extends BaseRecordParser implements ValueParser {
    /**
     * Boxed with Integer.valueOf and passed only to the descriptors for ids[2] and ids[3]. Those
     * two are also the only entries carrying 192, where most others carry 448.
     */
    private static final int STORAGE = 5;

    /**
     * All eight groups are referenced from groups by index. Inserting or removing one shifts every
     * later index that groups depends on, even though groups does not list them in this order.
     */
    public final FieldGroup[] ids = new FieldGroup[] {
            new FieldGroup(2, 10, null, 4, null),
            new FieldGroup(5, null, null, 6, null),
            new FieldGroup(6, 7, 8),
            new FieldGroup(9, null, null, 6, null),
            new FieldGroup(51, null, null, 6, null),
            new FieldGroup(50, null, null, 6, null),
            new FieldGroup(87, null, null, 6, null),
            new FieldGroup(6, 9, null, 4, null)};
    /**
     * ids[7] is the split entry with two pairs: 15 equals 0 + 15, and the first pair sums to 16,
     * eight times its second argument 2. ids[6] is the only descriptor here with 320 and second
     * argument 4, matched by ValueSpec(4).
     */
    public final FieldDescriptor[] groups = new FieldDescriptor[] {
            new FieldDescriptor(ids[0], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[1], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[6], 4, new ValueSpec(4), null, null, 6, null, false, null, 320, null),
            new FieldDescriptor(ids[7], 2, new ValueSpec(15, 1), new ValueSpec(0, 15), null, 6, null, false, null, 448, null),
            new FieldDescriptor(ids[2], 1, new ValueSpec(7, 1), new ValueSpec(6, 1), new ValueSpec(0, 6), 1, null, false, Integer.valueOf(STORAGE), 192, null),
            new FieldDescriptor(ids[3], 1, new ValueSpec(1), null, null, 1, null, false, Integer.valueOf(STORAGE), 192, null),
            new FieldDescriptor(ids[4], 2, new ValueSpec(2), null, null, 3, null, false, null, 448, null),
            new FieldDescriptor(ids[5], 1, new ValueSpec(1), null, null, 3, null, false, null, 448, null)};

    @Override
    public List parse(ClockSource clockSource, byte[] bytes, ByteBuffer buffer) {
        return parseRecords(clockSource, bytes, buffer, groups, true);
    }

    @Override
    public FieldSpec[] getExtraSpecs() {
        // Builds four extra specs in a new array on each call, so a caller writing into the result
        // cannot affect later calls.
        return new FieldSpec[] {
                new FieldSpec(41, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(43, 4, 2, false, null, false, null, 120, null),
                new FieldSpec(78, 4, 5, false, null, false, null, 120, null),
                new FieldSpec(58, 2, 4, false, null, false, null, 120, null)};
    }

    @Override
    public FieldSpec[] getHeaderSpecs() {
        return new FieldSpec[] {
                new FieldSpec(0, 4, 1, true, null, false, null, 112, null)};
    }

    @Override
    public List decode(EncryptedPayload param) {
        return decodeDescriptors(param, groups);
    }

    /**
     * Among these recipes only this class overrides getVersion, always returning the constant 1.
     */
    @Override
    public int getVersion() {
        return 1;
    }
}
