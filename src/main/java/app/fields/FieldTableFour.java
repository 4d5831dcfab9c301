/*
 * Holds a fixed list of FieldSpec entries for one BaseDecoder subclass and hands it out through
 * getFieldSpecs. The list is built once per instance by a field initializer, so it exists only
 * after BaseDecoder's constructor has finished, and a call to getFieldSpecs that runs earlier,
 * such as from inside that constructor, gets null. Callers receive the array itself, not a copy,
 * so any change to one of its slots is seen by every later caller on the same instance.
 */
package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * 字段描述表。
 */
public final class FieldTableFour extends BaseDecoder {


    /**
     * Entries keep the order written, which is not sorted by first argument: 10 sits between 6 and
     * 8, and 156 comes before 155. getFieldSpecs yields them in exactly this sequence. Every entry
     * here pairs a fourth argument of true with a last argument of 112, and false with 120. The
     * one four-argument entry has -1 first and takes its type from getPrimaryType(); it follows
     * the entry with first argument 90 and shares its third argument, 4. Third arguments run from
     * 1 to 13 but are not grouped in order, and second arguments are only 1, 2, 4 or 8.
     */
    public final FieldSpec[] fields = {
            new FieldSpec(1, 4, 1, false, null, false, null, 120),
            new FieldSpec(2, 4, 1, false, null, false, null, 120),
            new FieldSpec(3, 4, 1, false, null, false, null, 120),
            new FieldSpec(5, 4, 1, false, null, false, null, 120),
            new FieldSpec(6, 2, 1, false, null, false, null, 120),
            new FieldSpec(10, 4, 10, false, null, false, null, 120),
            new FieldSpec(8, 4, 1, false, null, false, null, 120),
            new FieldSpec(9, 4, 1, false, null, false, null, 120),
            new FieldSpec(13, 4, 1, false, null, false, null, 120),
            new FieldSpec(148, 2, 10, false, null, false, null, 120),
            new FieldSpec(15, 2, 10, false, null, false, null, 120),
            new FieldSpec(14, 2, 1, false, null, false, null, 120),
            new FieldSpec(16, 1, 1, false, null, false, null, 120),
            new FieldSpec(17, 1, 1, false, null, false, null, 120),
            new FieldSpec(18, 1, 1, false, null, false, null, 120),
            new FieldSpec(25, 4, 1, true, null, false, null, 112),
            new FieldSpec(107, 1, 7, false, null, false, null, 120),
            new FieldSpec(27, 1, 1, false, null, false, null, 120),
            new FieldSpec(109, 1, 7, false, null, false, null, 120),
            new FieldSpec(28, 1, 1, false, null, false, null, 120),
            new FieldSpec(29, 2, 1, false, null, false, null, 120),
            new FieldSpec(30, 4, 1, false, null, false, null, 120),
            new FieldSpec(31, 4, 1, false, null, false, null, 120),
            new FieldSpec(32, 4, 1, false, null, false, null, 120),
            new FieldSpec(33, 4, 1, false, null, false, null, 120),
            new FieldSpec(34, 4, 1, false, null, false, null, 120),
            new FieldSpec(158, 1, 12, false, null, false, null, 120),
            new FieldSpec(159, 1, 12, false, null, false, null, 120),
            new FieldSpec(160, 1, 12, false, null, false, null, 120),
            new FieldSpec(161, 1, 12, false, null, false, null, 120),
            new FieldSpec(162, 1, 12, false, null, false, null, 120),
            new FieldSpec(166, 4, 12, false, null, false, null, 120),
            new FieldSpec(167, 4, 12, false, null, false, null, 120),
            new FieldSpec(168, 4, 12, false, null, false, null, 120),
            new FieldSpec(169, 4, 12, false, null, false, null, 120),
            new FieldSpec(170, 4, 12, false, null, false, null, 120),
            new FieldSpec(7, 2, 2, false, null, false, null, 120),
            new FieldSpec(4, 4, 3, false, null, false, null, 120),
            new FieldSpec(26, 4, 3, true, null, false, null, 112),
            new FieldSpec(108, 1, 7, false, null, false, null, 120),
            new FieldSpec(163, 4, 12, true, null, false, null, 112),
            new FieldSpec(164, 1, 12, false, null, false, null, 120),
            new FieldSpec(65, 2, 6, false, null, false, null, 120),
            new FieldSpec(90, 1, 4, false, null, false, null, 120),
            new FieldSpec(-1, 8, 4, getPrimaryType()),
            new FieldSpec(91, 1, 4, false, null, false, null, 120),
            new FieldSpec(92, 4, 4, false, null, false, null, 120),
            new FieldSpec(93, 2, 4, false, null, false, null, 120),
            new FieldSpec(94, 4, 4, false, null, false, null, 120),
            new FieldSpec(95, 4, 4, false, null, false, null, 120),
            new FieldSpec(99, 4, 6, true, null, false, null, 112),
            new FieldSpec(96, 2, 4, false, null, false, null, 120),
            new FieldSpec(100, 4, 5, false, null, false, null, 120),
            new FieldSpec(110, 2, 7, false, null, false, null, 120),
            new FieldSpec(111, 1, 7, false, null, false, null, 120),
            new FieldSpec(112, 4, 7, true, null, false, null, 112),
            new FieldSpec(113, 1, 7, false, null, false, null, 120),
            new FieldSpec(114, 1, 8, false, null, false, null, 120),
            new FieldSpec(153, 2, 11, false, null, false, null, 120),
            new FieldSpec(154, 2, 11, false, null, false, null, 120),
            new FieldSpec(156, 2, 11, false, null, false, null, 120),
            new FieldSpec(155, 2, 11, false, null, false, null, 120),
            new FieldSpec(117, 1, 9, false, null, false, null, 120),
            new FieldSpec(125, 4, 9, false, null, false, null, 120),
            new FieldSpec(126, 4, 9, false, null, false, null, 120),
            new FieldSpec(127, 4, 9, false, null, false, null, 120),
            new FieldSpec(128, 1, 9, false, null, false, null, 120),
            new FieldSpec(137, 1, 10, false, null, false, null, 120),
            new FieldSpec(138, 1, 10, false, null, false, null, 120),
            new FieldSpec(139, 1, 10, false, null, false, null, 120),
            new FieldSpec(140, 1, 10, false, null, false, null, 120),
            new FieldSpec(141, 1, 10, false, null, false, null, 120),
            new FieldSpec(142, 2, 10, false, null, false, null, 120),
            new FieldSpec(143, 2, 10, false, null, false, null, 120),
            new FieldSpec(144, 2, 10, false, null, false, null, 120),
            new FieldSpec(145, 2, 10, false, null, false, null, 120),
            new FieldSpec(146, 1, 10, false, null, false, null, 120),
            new FieldSpec(147, 1, 10, false, null, false, null, 120),
            new FieldSpec(199, 2, 13, false, null, false, null, 120),
            new FieldSpec(200, 2, 13, false, null, false, null, 120),
            new FieldSpec(201, 2, 13, false, null, false, null, 120),
            new FieldSpec(202, 2, 13, false, null, false, null, 120),
            new FieldSpec(203, 2, 13, false, null, false, null, 120),
            new FieldSpec(204, 2, 13, false, null, false, null, 120),
            new FieldSpec(205, 2, 13, false, null, false, null, 120),
            new FieldSpec(152, 1, 11, false, null, false, null, 120),
            new FieldSpec(165, 2, 12, false, null, false, null, 120),
            new FieldSpec(173, 2, 12, false, null, false, null, 120),
            new FieldSpec(174, 2, 12, false, null, false, null, 120),
            new FieldSpec(206, 8, 13, false, null, false, null, 120),
            new FieldSpec(207, 4, 13, false, null, false, null, 120),
    };

    /**
     * Overrides the BaseDecoder hook by returning the table built above. The same first argument
     * can carry a different third argument in another table: 158 has 12 here but 7 in
     * FieldTableOne. So entries cannot be copied between tables unchanged.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        // Returns the shared instance array, so a caller that writes into it alters this decoder's
        // table for all later calls.
        return fields;
    }
}
