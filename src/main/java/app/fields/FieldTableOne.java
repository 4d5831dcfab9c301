/*
 * Supplies BaseDecoder with the smallest of these tables through getFieldSpecs. The table is built
 * per instance by a field initializer, which also calls getPrimaryType() on this object while it
 * is being constructed.
 */
package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * 字段描述表。
 */
public final class FieldTableOne extends BaseDecoder {


    /**
     * Third arguments here stay between 1 and 7, so they differ from those given to the same first
     * arguments elsewhere. For example, 107 and 108 take 4 here but 7 in FieldTableFour, and 158
     * to 164 take 7 rather than 12. Entries 57, 63 and 64 appear only in this table. As in the
     * others, true as fourth argument goes with 112 last and false with 120, and the -1 entry
     * follows 90 and shares its third argument, 3.
     */
    public final FieldSpec[] fields = {
            new FieldSpec(1, 4, 1, false, null, false, null, 120),
            new FieldSpec(2, 4, 1, false, null, false, null, 120),
            new FieldSpec(3, 4, 1, false, null, false, null, 120),
            new FieldSpec(6, 2, 1, false, null, false, null, 120),
            new FieldSpec(16, 1, 1, false, null, false, null, 120),
            new FieldSpec(17, 1, 1, false, null, false, null, 120),
            new FieldSpec(18, 1, 1, false, null, false, null, 120),
            new FieldSpec(25, 4, 1, true, null, false, null, 112),
            new FieldSpec(107, 1, 4, false, null, false, null, 120),
            new FieldSpec(28, 1, 1, false, null, false, null, 120),
            new FieldSpec(29, 2, 1, false, null, false, null, 120),
            new FieldSpec(30, 4, 1, false, null, false, null, 120),
            new FieldSpec(31, 4, 1, false, null, false, null, 120),
            new FieldSpec(32, 4, 1, false, null, false, null, 120),
            new FieldSpec(33, 4, 1, false, null, false, null, 120),
            new FieldSpec(34, 4, 1, false, null, false, null, 120),
            new FieldSpec(158, 1, 7, false, null, false, null, 120),
            new FieldSpec(159, 1, 7, false, null, false, null, 120),
            new FieldSpec(160, 1, 7, false, null, false, null, 120),
            new FieldSpec(161, 1, 7, false, null, false, null, 120),
            new FieldSpec(162, 1, 7, false, null, false, null, 120),
            new FieldSpec(7, 2, 1, false, null, false, null, 120),
            new FieldSpec(63, 4, 1, false, null, false, null, 120),
            new FieldSpec(57, 4, 1, true, null, false, null, 112),
            new FieldSpec(64, 1, 1, false, null, false, null, 120),
            new FieldSpec(4, 4, 2, false, null, false, null, 120),
            new FieldSpec(26, 4, 2, true, null, false, null, 112),
            new FieldSpec(108, 1, 4, false, null, false, null, 120),
            new FieldSpec(163, 4, 7, true, null, false, null, 112),
            new FieldSpec(164, 1, 7, false, null, false, null, 120),
            new FieldSpec(90, 1, 3, false, null, false, null, 120),
            new FieldSpec(-1, 8, 3, getPrimaryType()),
            new FieldSpec(91, 1, 3, false, null, false, null, 120),
            new FieldSpec(92, 4, 3, false, null, false, null, 120),
            new FieldSpec(93, 2, 3, false, null, false, null, 120),
            new FieldSpec(110, 2, 4, false, null, false, null, 120),
            new FieldSpec(111, 1, 4, false, null, false, null, 120),
            new FieldSpec(117, 1, 5, false, null, false, null, 120),
            new FieldSpec(152, 1, 6, false, null, false, null, 120),
            new FieldSpec(165, 2, 7, false, null, false, null, 120),
    };

    /**
     * Returns the field itself rather than a copy, so the result is null if this is called before
     * this class's field initializers have run.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        // Every call yields the same array object for this instance.
        return fields;
    }
}
