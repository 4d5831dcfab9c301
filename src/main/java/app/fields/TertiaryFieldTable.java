package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * The third argument here spans 1 to 7. The -1 entry takes 3, like the 0x5A to 0x5D rows around
 * it.
 */
public final class TertiaryFieldTable extends BaseDecoder {
    /**
     * Keep the -1 row between 0x5A and 0x5B, matching its placement in PrimaryFieldTable. Rows
     * with true use 112; all others use 120.
     */
    public final FieldSpec[] specs = {
        new FieldSpec(0x01, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x02, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x03, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x06, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x10, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x11, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x12, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x19, 4, 1, true, null, false, null, 112, null),
        new FieldSpec(0x6B, 1, 4, false, null, false, null, 120, null),
        new FieldSpec(0x1C, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1D, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1E, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1F, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x20, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x21, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x22, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x9E, 1, 7, false, null, false, null, 120, null),
        new FieldSpec(0x9F, 1, 7, false, null, false, null, 120, null),
        new FieldSpec(0xA0, 1, 7, false, null, false, null, 120, null),
        new FieldSpec(0xA1, 1, 7, false, null, false, null, 120, null),
        new FieldSpec(0xA2, 1, 7, false, null, false, null, 120, null),
        new FieldSpec(0x07, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x04, 4, 2, false, null, false, null, 120, null),
        new FieldSpec(0x1A, 4, 2, true, null, false, null, 112, null),
        new FieldSpec(0x6C, 1, 4, false, null, false, null, 120, null),
        new FieldSpec(0xA3, 4, 7, true, null, false, null, 112, null),
        new FieldSpec(0xA4, 1, 7, false, null, false, null, 120, null),
        new FieldSpec(0x5A, 1, 3, false, null, false, null, 120, null),
        new FieldSpec(-1, 8, 3, getPrimaryType()),
        new FieldSpec(0x5B, 1, 3, false, null, false, null, 120, null),
        new FieldSpec(0x5C, 4, 3, false, null, false, null, 120, null),
        new FieldSpec(0x5D, 2, 3, false, null, false, null, 120, null),
        new FieldSpec(0x6E, 2, 4, false, null, false, null, 120, null),
        new FieldSpec(0x6F, 1, 4, false, null, false, null, 120, null),
        new FieldSpec(0x75, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0x98, 1, 6, false, null, false, null, 120, null),
        new FieldSpec(0xA5, 2, 7, false, null, false, null, 120, null),
    };

    /**
     * This returns the shared array, not a copy.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        return this.specs;
    }
}
