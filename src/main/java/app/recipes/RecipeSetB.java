/*
 * Decodes payloads through a four-entry descriptor table and exposes nine extra specs through
 * getExtraSpecs. Eight of those nine carry the single defaults Condition held by the instance, so
 * changing it alters all eight together; the first spec, for 64, carries none.
 */
package app.recipes;

import app.decode.BaseDescriptorTable.FieldDescriptor;
import app.decode.BaseDescriptorTable.FieldGroup;
import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode.BaseDescriptorTable.Condition;
import app.decode.BaseDescriptorTable.ValueSpec;
import app.decode2.BaseRecordParser;
import app.model4.EncryptedPayload;

import java.util.List;

/**
 * Record table plus a spec list whose entries share one Condition default.
 */
public final class RecipeSetB extends BaseRecordParser {

    public final FieldGroup[] ids = new FieldGroup[] {
            new FieldGroup(70, null, null, 6, null),
            new FieldGroup(71, null, null, 6, null),
            new FieldGroup(72, null, null, 6, null),
            new FieldGroup(73, 74, null, 4, null)};
    /**
     * Created once per instance from 64 and the one-element array {1}. Every getExtraSpecs call
     * places this same object inside freshly built FieldSpec instances.
     */
    public final Condition defaults = new Condition(64, new Integer[] {1});
    /**
     * groups[i] wraps ids[i]. ids[3] splits into (14,2) and (0,14): 14 = 0 + 14, and 14 + 2 = 16,
     * eight times its second argument 2. ids[2] alone carries 320 instead of 448.
     */
    public final FieldDescriptor[] groups = new FieldDescriptor[] {
            new FieldDescriptor(ids[0], 1, new ValueSpec(1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[1], 2, new ValueSpec(2), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(ids[2], 2, new ValueSpec(2), null, null, 1, null, false, null, 320, null),
            new FieldDescriptor(ids[3], 2, new ValueSpec(14, 2), new ValueSpec(0, 14), null, 1, null, false, null, 448, null)};

    @Override
    public FieldSpec[] getExtraSpecs() {
        // Two FieldSpec constructor forms are mixed here. The four-argument form takes defaults
        // directly. The entries for 69 and 75 use the nine-argument form, with defaults in fifth
        // place and 64 in place of 120.
        return new FieldSpec[] {
                new FieldSpec(64, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(65, 4, 1, defaults),
                new FieldSpec(66, 4, 1, defaults),
                new FieldSpec(67, 2, 1, defaults),
                new FieldSpec(68, 2, 1, defaults),
                new FieldSpec(69, 2, 1, false, defaults, false, null, 64, null),
                new FieldSpec(75, 2, 2, false, defaults, false, null, 64, null),
                new FieldSpec(76, 2, 2, defaults),
                new FieldSpec(77, 2, 2, defaults)};
    }

    @Override
    public List decode(EncryptedPayload param) {
        return decodeDescriptors(param, groups);
    }
}
