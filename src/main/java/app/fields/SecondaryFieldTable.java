package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * The third argument here runs from 1 to 8, and 7 appears out of sequence for 0x0A and 0x9D. Of
 * the rows shown, only 0x19 and 0x1A carry true with 112; all other rows use false with 120.
 */
public final class SecondaryFieldTable extends BaseDecoder {
    /**
     * Ids such as 0x10 to 0x12, 0x1E to 0x22 and 0x9E to 0xA2 also appear in the other tables, but
     * here they carry third argument 8. The same id can take a different third value from table to
     * table, so copy rows between tables only after checking that value. Unlike PrimaryFieldTable
     * and TertiaryFieldTable, this table has no -1 entry built from getReservedFieldValue().
     */
    public final FieldSpec[] specs = {
        new FieldSpec(0x01, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x02, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x03, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x05, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x06, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x0A, 4, 7, false, null, false, null, 120, null),
        new FieldSpec(0x08, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x09, 4, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1C, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x1D, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x23, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x24, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x9D, 1, 7, false, null, false, null, 120, null),
        new FieldSpec(0x26, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x27, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x28, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x29, 2, 1, false, null, false, null, 120, null),
        new FieldSpec(0x2A, 1, 1, false, null, false, null, 120, null),
        new FieldSpec(0x07, 2, 2, false, null, false, null, 120, null),
        new FieldSpec(0x04, 4, 3, false, null, false, null, 120, null),
        new FieldSpec(0x5C, 4, 4, false, null, false, null, 120, null),
        new FieldSpec(0x5D, 2, 4, false, null, false, null, 120, null),
        new FieldSpec(0x5E, 4, 4, false, null, false, null, 120, null),
        new FieldSpec(0x5F, 4, 4, false, null, false, null, 120, null),
        new FieldSpec(0x61, 2, 4, false, null, false, null, 120, null),
        new FieldSpec(0x19, 4, 5, true, null, false, null, 112, null),
        new FieldSpec(0x6B, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0x1A, 4, 5, true, null, false, null, 112, null),
        new FieldSpec(0x6C, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0x6E, 2, 5, false, null, false, null, 120, null),
        new FieldSpec(0x6F, 1, 5, false, null, false, null, 120, null),
        new FieldSpec(0x75, 1, 6, false, null, false, null, 120, null),
        new FieldSpec(0x98, 1, 7, false, null, false, null, 120, null),
        new FieldSpec(0xD0, 2, 8, false, null, false, null, 120, null),
        new FieldSpec(0xD1, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xD2, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xD3, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xD4, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xD5, 2, 8, false, null, false, null, 120, null),
        new FieldSpec(0xD6, 2, 8, false, null, false, null, 120, null),
        new FieldSpec(0xD7, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xD8, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xD9, 2, 8, false, null, false, null, 120, null),
        new FieldSpec(0xDA, 2, 8, false, null, false, null, 120, null),
        new FieldSpec(0xDB, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xC6, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0x10, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0x11, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0x12, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0x5B, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0x1E, 4, 8, false, null, false, null, 120, null),
        new FieldSpec(0x1F, 4, 8, false, null, false, null, 120, null),
        new FieldSpec(0x20, 4, 8, false, null, false, null, 120, null),
        new FieldSpec(0x21, 4, 8, false, null, false, null, 120, null),
        new FieldSpec(0x22, 4, 8, false, null, false, null, 120, null),
        new FieldSpec(0x9E, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0x9F, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xA0, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xA1, 1, 8, false, null, false, null, 120, null),
        new FieldSpec(0xA2, 1, 8, false, null, false, null, 120, null),
    };

    /**
     * This returns the shared array itself rather than a copy.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        return this.specs;
    }
}
