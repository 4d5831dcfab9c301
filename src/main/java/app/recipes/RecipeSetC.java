/*
 * Decodes payloads through a three-entry descriptor table using the inherited decodeDescriptors,
 * and supplies one extra spec from getExtraSpecs. Each descriptor wraps the FieldGroup at the same
 * index in ids.
 */
package app.recipes;

import app.decode.BaseDescriptorTable.FieldDescriptor;
import app.decode.BaseDescriptorTable.FieldGroup;
import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode.BaseDescriptorTable.ValueSpec;
import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;

import java.util.List;

public final class RecipeSetC extends BaseRecordParser {

    public final FieldGroup[] ids = new FieldGroup[] {
            new FieldGroup(2, 4, null, 4, null),
            new FieldGroup(5, null, null, 6, null),
            new FieldGroup(49, null, null, 6, null)};

    /**
     * ids[0] splits into (4,4) and (0,4), where 4 = 0 + 4 and the pair sums to eight times the
     * second argument 1. The last entry carries 3 as its sixth argument, where the first two carry
     * 1.
     */
    public final FieldDescriptor[] groups = new FieldDescriptor[] {
            new FieldDescriptor(ids[0], 1, new ValueSpec(4, 4), new ValueSpec(0, 4), null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[1], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[2], 1, new ValueSpec(1), null, null, 3, null, false, null, 448, null)};

    /**
     * A new one-entry array is built per call.
     */
    @Override
    public FieldSpec[] getExtraSpecs() {
        return new FieldSpec[] {
                new FieldSpec(41, 1, 2, false, null, false, null, 120, null)};
    }

    @Override
    public List decode(EncryptedPayload param) {
        return decodeDescriptors(param, groups);
    }
}
