/*
 * Supplies another fixed FieldSpec table to the decoding base class. Each instance builds the
 * array at construction, and getFieldSpecs returns it unchanged. It has no id -1 entry, so
 * building it never calls getPrimaryType().
 */
package app.fields;

import app.decode.BaseDescriptorTable;
import app.decode2.BaseDecoder;

public final class DescriptorTableB extends BaseDecoder {

    /**
     * Hands out the live array rather than a copy, so edits made by a caller persist for this
     * instance. A call made during the BaseDecoder constructor sees null, because the field
     * initializer has not yet run.
     */
    @Override
    public BaseDescriptorTable.FieldSpec[] getFieldSpecs() {
        return descriptors;
    }

    /**
     * Ids 65, 1, 2, 7 and 6 come first, then ids 177 through 198 follow in unbroken ascending
     * order. The fourth argument is true only for 178 to 181, 187 and 188, and each of these pairs
     * it with 112 and a second argument of 4. Ids 190, 191 and 192 are the only entries with 88 as
     * the eighth argument. Every entry has third argument 1 except the last, id 198, which has 2.
     */
    public final BaseDescriptorTable.FieldSpec [] descriptors = {

            new BaseDescriptorTable.FieldSpec(65, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(1, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(2, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(7, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(6, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(177, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(178, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(179, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(180, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(181, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(182, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(183, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(184, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(185, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(186, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(187, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(188, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(189, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(190, 2, 1, false, null, false, null, 88, null),
            new BaseDescriptorTable.FieldSpec(191, 2, 1, false, null, false, null, 88, null),
            new BaseDescriptorTable.FieldSpec(192, 2, 1, false, null, false, null, 88, null),
            new BaseDescriptorTable.FieldSpec(193, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(194, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(195, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(196, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(197, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(198, 1, 2, false, null, false, null, 120, null)
    };
}
