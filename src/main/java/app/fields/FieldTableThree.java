/*
 * Provides BaseDecoder with a table of FieldSpec entries through getFieldSpecs, building it afresh
 * for each instance when field initializers run after the superclass constructor. The
 * four-argument entry takes its type from getPrimaryType() at that moment. The array is handed out
 * without copying, so changes a caller makes to it persist for this instance.
 */
package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * 字段描述表。
 */
public final class FieldTableThree extends BaseDecoder {


    /**
     * First arguments 5 and 12 take third argument 5 here, while FieldTableTwo gives both 1. The
     * run from 129 to 136 is a block of eight entries that share second argument 4 and third
     * argument 8. Entries 27 and 109 are placed late, after 155; since the array keeps written
     * order, getFieldSpecs returns them there rather than by number. In this table a fourth
     * argument of true comes with 112 as last argument and false with 120. The -1 entry follows 90
     * and shares its third argument, 4.
     */
    public final FieldSpec[] fields = {
            new FieldSpec(1, 4, 1, false, null, false, null, 120),
            new FieldSpec(2, 4, 1, false, null, false, null, 120),
            new FieldSpec(3, 4, 1, false, null, false, null, 120),
            new FieldSpec(5, 4, 5, false, null, false, null, 120),
            new FieldSpec(6, 2, 1, false, null, false, null, 120),
            new FieldSpec(12, 4, 5, true, null, false, null, 112),
            new FieldSpec(16, 1, 1, false, null, false, null, 120),
            new FieldSpec(17, 1, 1, false, null, false, null, 120),
            new FieldSpec(18, 1, 1, false, null, false, null, 120),
            new FieldSpec(25, 4, 1, true, null, false, null, 112),
            new FieldSpec(107, 1, 6, false, null, false, null, 120),
            new FieldSpec(28, 1, 1, false, null, false, null, 120),
            new FieldSpec(29, 2, 1, false, null, false, null, 120),
            new FieldSpec(30, 4, 1, false, null, false, null, 120),
            new FieldSpec(31, 4, 1, false, null, false, null, 120),
            new FieldSpec(32, 4, 1, false, null, false, null, 120),
            new FieldSpec(33, 4, 1, false, null, false, null, 120),
            new FieldSpec(34, 4, 1, false, null, false, null, 120),
            new FieldSpec(158, 1, 10, false, null, false, null, 120),
            new FieldSpec(159, 1, 10, false, null, false, null, 120),
            new FieldSpec(160, 1, 10, false, null, false, null, 120),
            new FieldSpec(161, 1, 10, false, null, false, null, 120),
            new FieldSpec(162, 1, 10, false, null, false, null, 120),
            new FieldSpec(7, 2, 2, false, null, false, null, 120),
            new FieldSpec(4, 4, 3, false, null, false, null, 120),
            new FieldSpec(26, 4, 3, true, null, false, null, 112),
            new FieldSpec(108, 1, 6, false, null, false, null, 120),
            new FieldSpec(163, 4, 10, true, null, false, null, 112),
            new FieldSpec(164, 1, 10, false, null, false, null, 120),
            new FieldSpec(90, 1, 4, false, null, false, null, 120),
            new FieldSpec(-1, 8, 4, getPrimaryType()),
            new FieldSpec(91, 1, 4, false, null, false, null, 120),
            new FieldSpec(92, 4, 4, false, null, false, null, 120),
            new FieldSpec(93, 2, 4, false, null, false, null, 120),
            new FieldSpec(94, 4, 5, false, null, false, null, 120),
            new FieldSpec(115, 2, 5, false, null, false, null, 120),
            new FieldSpec(116, 2, 5, false, null, false, null, 120),
            new FieldSpec(82, 2, 5, false, null, false, null, 120),
            new FieldSpec(83, 2, 5, false, null, false, null, 120),
            new FieldSpec(84, 1, 5, false, null, false, null, 120),
            new FieldSpec(85, 1, 5, false, null, false, null, 120),
            new FieldSpec(86, 4, 5, false, null, false, null, 120),
            new FieldSpec(87, 4, 5, false, null, false, null, 120),
            new FieldSpec(88, 4, 5, false, null, false, null, 120),
            new FieldSpec(89, 4, 5, false, null, false, null, 120),
            new FieldSpec(110, 2, 6, false, null, false, null, 120),
            new FieldSpec(111, 1, 6, false, null, false, null, 120),
            new FieldSpec(112, 4, 7, true, null, false, null, 112),
            new FieldSpec(113, 1, 7, false, null, false, null, 120),
            new FieldSpec(114, 1, 7, false, null, false, null, 120),
            new FieldSpec(153, 2, 9, false, null, false, null, 120),
            new FieldSpec(154, 2, 9, false, null, false, null, 120),
            new FieldSpec(156, 2, 9, false, null, false, null, 120),
            new FieldSpec(155, 2, 9, false, null, false, null, 120),
            new FieldSpec(27, 1, 7, false, null, false, null, 120),
            new FieldSpec(109, 1, 7, false, null, false, null, 120),
            new FieldSpec(117, 1, 8, false, null, false, null, 120),
            new FieldSpec(129, 4, 8, false, null, false, null, 120),
            new FieldSpec(130, 4, 8, false, null, false, null, 120),
            new FieldSpec(131, 4, 8, false, null, false, null, 120),
            new FieldSpec(132, 4, 8, false, null, false, null, 120),
            new FieldSpec(133, 4, 8, false, null, false, null, 120),
            new FieldSpec(134, 4, 8, false, null, false, null, 120),
            new FieldSpec(135, 4, 8, false, null, false, null, 120),
            new FieldSpec(136, 4, 8, false, null, false, null, 120),
            new FieldSpec(152, 1, 9, false, null, false, null, 120),
            new FieldSpec(165, 2, 10, false, null, false, null, 120),
    };

    /**
     * Overrides the BaseDecoder accessor with the table above. Third arguments here reach 10 for
     * 158 to 165, against 12 in FieldTableFour and 7 in FieldTableOne, while second arguments
     * match across tables; for example, 163 has 4 in each table that lists it.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        // Returns the shared array, so entries edited through it stay edited for this instance.
        return fields;
    }
}
