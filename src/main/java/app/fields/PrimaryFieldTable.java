package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * Every row in this table pairs a true fourth argument with 112 in the eighth position and a false
 * one with 120. Keep that pairing when adding rows.
 */
public final class PrimaryFieldTable extends BaseDecoder {
    /**
     * Rows are not sorted by id; for example 0x4A sits between 0x0C and 0x10. The order is kept as
     * written, so insert new rows at the position they belong rather than by id. The third
     * argument rises from 1 to 6 toward the end of the table, with a few earlier exceptions such
     * as 0x6B, 0x6D and 0x9E to 0xA2.
     */
    public final FieldSpec[] specs = {
        new FieldSpec(0x01, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x02, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x03, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x05, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x06, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x0B, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x0C, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x4A, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x10, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x11, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x12, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x13, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x14, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x15, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x16, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x17, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x19, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x6B, 1, 2, false, null, false, null, 120, null),
        new FieldSpec(0x1B, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x6D, 1, 2, false, null, false, null, 120, null),
        new FieldSpec(0x1C, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1D, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1E, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1F, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x20, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x21, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x22, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x9E, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0x9F, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0xA0, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0xA1, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0xA2, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0x27, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x07, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x04, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1A, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x6C, 1, 2, false, null, false, null, 120, null),
        new FieldSpec(0xA3, 4, 5, true, null, false, null, 112, null),
        new FieldSpec(0xA4, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0x41, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x5A, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(-1, 8, 1, getPrimaryType()),
        new FieldSpec(0x5B, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x5C, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x5D, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x5E, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x61, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x6E, 2, 2, false, null, false, null, 120, null),
        new FieldSpec(0x6F, 1, 2, false, null, false, null, 120, null),
        new FieldSpec(0x75, 1, 3, false, null, false, null, 120, null),
        new FieldSpec(0x98, 1, 4, false, null, false, null, 120, null),
        new FieldSpec(0xA5, 2, 5, false, null, false, null, 120, null),
        new FieldSpec(0xC6, 1, 6, false, null, false, null, 120, null),
    };

    /**
     * This returns the shared array itself, so a caller that writes into it changes this
     * instance's table.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        return this.specs;
    }
}
