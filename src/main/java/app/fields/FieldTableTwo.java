/*
 * Gives BaseDecoder the FieldSpec table for this decoder via getFieldSpecs, creating it per
 * instance during field initialization and returning it uncopied.
 */
package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * 字段描述表。
 */
public final class FieldTableTwo extends BaseDecoder {


    /**
     * Third arguments here go no higher than 3. This table marks more entries with true and 112
     * than the others: 19 to 23 do, and so does 16, which is false with 120 in every other table.
     * As in each table, true never appears with 120 nor false with 112. The -1 entry from
     * getPrimaryType() follows 90 and shares its third argument, 3.
     */
    public final FieldSpec[] fields = {
            new FieldSpec(1, 4, 1, false, null, false, null, 120),
            new FieldSpec(2, 4, 1, false, null, false, null, 120),
            new FieldSpec(3, 4, 1, false, null, false, null, 120),
            new FieldSpec(5, 4, 1, false, null, false, null, 120),
            new FieldSpec(6, 2, 1, false, null, false, null, 120),
            new FieldSpec(8, 4, 1, false, null, false, null, 120),
            new FieldSpec(9, 4, 1, false, null, false, null, 120),
            new FieldSpec(12, 4, 1, true, null, false, null, 112),
            new FieldSpec(13, 4, 1, false, null, false, null, 120),
            new FieldSpec(14, 2, 1, false, null, false, null, 120),
            new FieldSpec(16, 1, 1, true, null, false, null, 112),
            new FieldSpec(17, 1, 1, false, null, false, null, 120),
            new FieldSpec(18, 1, 1, false, null, false, null, 120),
            new FieldSpec(19, 4, 1, true, null, false, null, 112),
            new FieldSpec(20, 4, 1, true, null, false, null, 112),
            new FieldSpec(21, 4, 1, true, null, false, null, 112),
            new FieldSpec(22, 4, 1, true, null, false, null, 112),
            new FieldSpec(23, 4, 1, true, null, false, null, 112),
            new FieldSpec(25, 4, 1, true, null, false, null, 112),
            new FieldSpec(27, 1, 1, false, null, false, null, 120),
            new FieldSpec(28, 1, 1, false, null, false, null, 120),
            new FieldSpec(29, 2, 1, false, null, false, null, 120),
            new FieldSpec(30, 4, 1, false, null, false, null, 120),
            new FieldSpec(31, 4, 1, false, null, false, null, 120),
            new FieldSpec(32, 4, 1, false, null, false, null, 120),
            new FieldSpec(33, 4, 1, false, null, false, null, 120),
            new FieldSpec(34, 4, 1, false, null, false, null, 120),
            new FieldSpec(7, 2, 1, false, null, false, null, 120),
            new FieldSpec(4, 4, 2, false, null, false, null, 120),
            new FieldSpec(26, 4, 2, true, null, false, null, 112),
            new FieldSpec(90, 1, 3, false, null, false, null, 120),
            new FieldSpec(-1, 8, 3, getPrimaryType()),
            new FieldSpec(91, 1, 3, false, null, false, null, 120),
            new FieldSpec(92, 4, 3, false, null, false, null, 120),
            new FieldSpec(93, 2, 3, false, null, false, null, 120),
            new FieldSpec(94, 4, 3, false, null, false, null, 120),
            new FieldSpec(95, 4, 3, false, null, false, null, 120),
            new FieldSpec(96, 2, 3, false, null, false, null, 120)
    };

    /**
     * Returns the array built above. It is null if reached from BaseDecoder's constructor, since
     * this field is assigned only after that constructor returns.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        // Hands back the same object on every call for this instance.
        return fields;
    }
}
