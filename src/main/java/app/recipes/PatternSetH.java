/*
 * Decodes payloads through an eleven-entry descriptor table using the inherited decodeDescriptors.
 * Each descriptor wraps the FieldGroup at the same index in ids. getExtraSpecs adds four further
 * specs.
 */
package app.recipes;

import app.decode.BaseDescriptorTable.FieldDescriptor;
import app.decode.BaseDescriptorTable.FieldGroup;
import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode.BaseDescriptorTable.ValueSpec;
import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;

import java.util.List;

public final class PatternSetH extends BaseRecordParser {

    /**
     * The fields must stay declared before groups, whose initialiser reads them by index. ids[4]
     * is the only group built with the three-argument constructor.
     */
    public final FieldGroup[] ids = new FieldGroup[] {
            new FieldGroup(2, 4, null, 4, null),
            new FieldGroup(5, null, null, 6, null),
            new FieldGroup(9, null, null, 6, null),
            new FieldGroup(40, null, null, 6, null),
            new FieldGroup(44, 45, 46),
            new FieldGroup(48, null, null, 6, null),
            new FieldGroup(49, null, null, 6, null),
            new FieldGroup(12, null, null, 6, null),
            new FieldGroup(57, null, null, 6, null),
            new FieldGroup(79, null, null, 6, null),
            new FieldGroup(80, null, null, 6, null)};
    /**
     * groups[i] wraps ids[i] for every i. ids[4] takes second argument 4 and three pairs: 26 = 13
     * + 13, 13 = 0 + 13, and 26 + 6 = 32, eight times 4. ids[0] follows the same rule, with 4 = 0
     * + 4 and 4 + 4 = 8.
     */
    public final FieldDescriptor[] groups = new FieldDescriptor[] {
            new FieldDescriptor(ids[0], 1, new ValueSpec(4, 4), new ValueSpec(0, 4), null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[1], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[2], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[3], 1, new ValueSpec(1), null, null, 3, null, false, null, 448, null),
            new FieldDescriptor(ids[4], 4, new ValueSpec(26, 6), new ValueSpec(13, 13), new ValueSpec(0, 13), 5, null, false, null, 448, null),
            new FieldDescriptor(ids[5], 1, new ValueSpec(1), null, null, 6, null, false, null, 448, null),
            new FieldDescriptor(ids[6], 1, new ValueSpec(1), null, null, 6, null, false, null, 448, null),
            new FieldDescriptor(ids[7], 2, new ValueSpec(2), null, null, 6, null, false, null, 448, null),
            new FieldDescriptor(ids[8], 2, new ValueSpec(2), null, null, 7, null, false, null, 448, null),
            new FieldDescriptor(ids[9], 2, new ValueSpec(2), null, null, 9, null, false, null, 448, null),
            new FieldDescriptor(ids[10], 2, new ValueSpec(2), null, null, 9, null, false, null, 448, null)};

    /**
     * Returns a fresh four-entry array on every call, so writing into a returned array never
     * changes later results.
     */
    @Override
    public FieldSpec[] getExtraSpecs() {
        return new FieldSpec[] {
                new FieldSpec(41, 1, 2, false, null, false, null, 120, null),
                new FieldSpec(43, 4, 4, false, null, false, null, 120, null),
                new FieldSpec(78, 4, 8, false, null, false, null, 120, null),
                new FieldSpec(55, 2, 7, false, null, false, null, 120, null)};
    }

    /**
     * Always uses the descriptor table, whatever level the payload carries.
     */
    @Override
    public List decode(EncryptedPayload param) {
        return decodeDescriptors(param, groups);
    }
}
