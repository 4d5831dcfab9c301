/*
 * Chooses between two tables according to the payload's level. Level 1 uses the two-entry spec
 * list in effects; every other level uses the seven-entry descriptor table in groups. Descriptors
 * reach their FieldGroup through ids by index. getExtraSpecs supplies two further specs, built
 * fresh on each call.
 */
package app.recipes;

import app.decode.BaseDescriptorTable.FieldDescriptor;
import app.decode.BaseDescriptorTable.FieldGroup;
import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode.BaseDescriptorTable.ValueSpec;
import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;

import java.util.List;

public final class PatternSetG extends BaseRecordParser {

    public final FieldSpec[] effects = new FieldSpec[] {
            new FieldSpec(5, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 1, 1, false, null, false, null, 120, null)
    };
    /**
     * groups wraps these in listing order, so groups[i] uses ids[i]. ids must stay above groups
     * for its initialiser to compile.
     */
    public final FieldGroup[] ids = new FieldGroup[] {
            new FieldGroup(2, 10, null, 4, null),
            new FieldGroup(5, null, null, 6, null),
            new FieldGroup(9, null, null, 6, null),
            new FieldGroup(23, null, null, 6, null),
            new FieldGroup(47, null, null, 6, null),
            new FieldGroup(51, null, null, 6, null),
            new FieldGroup(50, null, null, 6, null)};
    /**
     * ids[0] splits into (4,4) and (0,4): 4 equals 0 + 4, and 4 + 4 is eight times the second
     * argument 1. Single-spec entries pass a ValueSpec equal to that second argument, either 1 or
     * 2.
     */
    public final FieldDescriptor[] groups = new FieldDescriptor[] {
            new FieldDescriptor(ids[0], 1, new ValueSpec(4, 4), new ValueSpec(0, 4), null, 2, null, false, null, 448, null),
            new FieldDescriptor(ids[1], 1, new ValueSpec(1), null, null, 2, null, false, null, 448, null),
            new FieldDescriptor(ids[2], 1, new ValueSpec(1), null, null, 2, null, false, null, 448, null),
            new FieldDescriptor(ids[3], 1, new ValueSpec(1), null, null, 2, null, false, null, 448, null),
            new FieldDescriptor(ids[4], 2, new ValueSpec(2), null, null, 5, null, false, null, 448, null),
            new FieldDescriptor(ids[5], 2, new ValueSpec(2), null, null, 6, null, false, null, 448, null),
            new FieldDescriptor(ids[6], 1, new ValueSpec(1), null, null, 6, null, false, null, 448, null)};

    @Override
    public FieldSpec[] getExtraSpecs() {
        return new FieldSpec[] {
                new FieldSpec(41, 1, 3, false, null, false, null, 120, null),
                new FieldSpec(43, 4, 4, false, null, false, null, 120, null)};
    }

    /**
     * Only a level of exactly 1 selects effects, so levels 0, 2 or 7 all go to groups.
     * getParameters() must return an object; otherwise getLevel throws NullPointerException before
     * either table is reached.
     */
    @Override
    public List decode(EncryptedPayload param) {
        // level 1 is read as plain specs, all others as records
        return param.getParameters().getLevel() == 1 ? decodeSpecs(param, effects) : decodeDescriptors(param, groups);
    }
}
