/*
 * Decodes payloads through a four-entry descriptor table using the inherited decodeDescriptors.
 * Each descriptor wraps the FieldGroup at the same index in ids.
 */
package app.recipes;

import app.decode.BaseDescriptorTable.FieldDescriptor;
import app.decode.BaseDescriptorTable.FieldGroup;
import app.decode.BaseDescriptorTable.ValueSpec;
import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;

import java.util.List;

public final class RecipeSetI extends BaseRecordParser {

    /**
     * 5 comes before 2, and groups follows this order. ids[2] is the only group holding two ids.
     */
    public final FieldGroup[] ids = new FieldGroup[] {
            new FieldGroup(5, null, null, 6, null),
            new FieldGroup(2, null, null, 6, null),
            new FieldGroup(29, 30, null, 4, null),
            new FieldGroup(9, null, null, 6, null)};

    /**
     * ids[2] splits into (4,4) and (0,4): 4 = 0 + 4, and 4 + 4 is eight times the second argument
     * 1. The other entries pass ValueSpec(1) to match that argument.
     */
    public final FieldDescriptor[] groups = new FieldDescriptor[] {
            new FieldDescriptor(ids[0], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[1], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[2], 1, new ValueSpec(4, 4), new ValueSpec(0, 4), null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[3], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null)};

    @Override
    public List decode(EncryptedPayload param) {
        return decodeDescriptors(param, groups);
    }
}
