/*
 * Supplies a short fixed FieldSpec table to the decoding base class, built per instance at
 * construction and returned as-is by getFieldSpecs. It has no id -1 entry, so building it does not
 * call getPrimaryType().
 */
package app.fields;

import app.decode.BaseDescriptorTable;
import app.decode2.BaseDecoder;

public final class DescriptorTableE extends BaseDecoder {

    /**
     * Returns the same array on every call to this instance. It is null only if called before the
     * field initializer has run, as from the BaseDecoder constructor.
     */
    @Override
    public BaseDescriptorTable.FieldSpec[] getFieldSpecs() {
        return descriptors;
    }

    /**
     * Ids 75 to 79 and 98 appear in none of the other DescriptorTable classes here, and
     * third-argument values run only from 1 to 4. Only 25 and 26 carry a true fourth argument,
     * each with 112. Unlike in DescriptorTableA, they sit at third argument 2 rather than 1,
     * grouped with 107, 108, 110 and 111.
     */
    public final BaseDescriptorTable.FieldSpec [] descriptors = {

            new BaseDescriptorTable.FieldSpec(1, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(2, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(3, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(6, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(75, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(76, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(77, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(78, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(79, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(28, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(29, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(7, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(4, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(92, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(93, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(98, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(25, 4, 2, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(107, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(26, 4, 2, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(108, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(110, 2, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(111, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(117, 1, 3, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(152, 1, 4, false, null, false, null, 120, null)
    };
}
