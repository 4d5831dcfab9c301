/*
 * Supplies the tables for one record layout to the decoding routines inherited from
 * BaseRecordParser. The three descriptors in groups each wrap one FieldGroup from ids. That single
 * groups table feeds both parse (through parseRecords) and decode (through decodeDescriptors), so
 * any edit to it changes both paths. The two spec getters hand out the header and extra specs.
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

public final class DecodingRecipeSetJ extends BaseRecordParser implements ValueParser {

    /**
     * Instance fields initialise in textual order, and groups refers to ids by simple name, so ids
     * must stay above groups. Descriptors pick their group by position, so inserting or reordering
     * entries here shifts which group each descriptor receives.
     */
    public final FieldGroup[] ids = new FieldGroup[] {
            new FieldGroup(2, null, null, 6, null),
            new FieldGroup(5, null, null, 6, null),
            new FieldGroup(6, 7, 8)};
    public final FieldSpec[] extras = new FieldSpec[] {
            new FieldSpec(0, 4, 1, true, null, false, null, 112, null)
    };
    /**
     * Two shapes occur. The first two entries take one ValueSpec whose argument equals the
     * descriptor's second argument, 1. The ids[2] entry takes three pairs that chain: each pair's
     * first number equals the sum of the next pair, so 7 = 6 + 1 and 6 = 0 + 6.
     */
    public final FieldDescriptor[] groups = new FieldDescriptor[] {
            new FieldDescriptor(ids[0], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[1], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[2], 1, new ValueSpec(7, 1), new ValueSpec(6, 1), new ValueSpec(0, 6), 1, null, false, null, 448, null)};

    @Override
    public List parse(ClockSource clockSource, byte[] bytes, ByteBuffer buffer) {
        return parseRecords(clockSource, bytes, buffer, groups, true);
    }

    @Override
    public FieldSpec[] getExtraSpecs() {
        return new FieldSpec[] {
                new FieldSpec(41, 1, 2, false, null, false, null, 120, null)};
    }

    /**
     * Returns the shared extras array rather than a new one, so every call yields the same
     * instance and writes by a caller show up in later calls. getExtraSpecs, by contrast, builds a
     * fresh array each time.
     */
    @Override
    public FieldSpec[] getHeaderSpecs() {
        return extras;
    }

    @Override
    public List decode(EncryptedPayload param) {
        return decodeDescriptors(param, groups);
    }
}
