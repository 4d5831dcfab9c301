/*
 * Supplies a four-entry record layout to the parsing and decoding routines inherited from
 * BaseRecordParser. One groups table, indexing into ids, drives both parse and decode. A shared
 * header-spec array and a freshly built extra-spec array complete the set.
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

public final class DecodingRecipeSetL extends BaseRecordParser implements ValueParser {

    /**
     * Listed in the same order groups uses, so groups[i] wraps ids[i]. The fields must stay
     * declared before groups because instance initialisers run top to bottom.
     */
    public final FieldGroup[] ids = new FieldGroup[] {
            new FieldGroup(2, 4, null, 4, null),
            new FieldGroup(5, null, null, 6, null),
            new FieldGroup(6, 7, 8),
            new FieldGroup(9, null, null, 6, null)};
    public final FieldSpec[] extras = new FieldSpec[] {
            new FieldSpec(0, 4, 1, true, null, false, null, 112, null)
    };
    /**
     * ids[0] splits into (4,4) and (0,4), and ids[2] into three pairs. In each split, a pair's
     * first number equals the sum of the next pair, and the first pair sums to eight times the
     * second argument, which is 1 for every entry here.
     */
    public final FieldDescriptor[] groups = new FieldDescriptor[] {
            new FieldDescriptor(ids[0], 1, new ValueSpec(4, 4), new ValueSpec(0, 4), null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[1], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[2], 1, new ValueSpec(7, 1), new ValueSpec(6, 1), new ValueSpec(0, 6), 1, null, false, null, 448, null),
            new FieldDescriptor(ids[3], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null)};

    @Override
    public List parse(ClockSource clockSource, byte[] bytes, ByteBuffer buffer) {
        return parseRecords(clockSource, bytes, buffer, groups, true);
    }

    @Override
    public FieldSpec[] getExtraSpecs() {
        return new FieldSpec[] {
                new FieldSpec(41, 1, 2, false, null, false, null, 120, null)
        };
    }

    /**
     * Hands back the same extras instance on every call, so callers share it; changes written into
     * it persist across calls.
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
