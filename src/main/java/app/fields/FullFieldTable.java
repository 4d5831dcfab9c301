/*
 * Supplies BaseDecoder with its largest list of FieldSpec descriptors, 103 in all, through
 * getFieldSpecs. The array is created once per instance by a field initializer and is returned
 * unchanged on every call. Most entries use the nine-argument FieldSpec form. Three entries with
 * negative first arguments use the four-argument form instead: -1 takes getPrimaryType(), and -2
 * and -3 take getSecondaryType(), both inherited from BaseDecoder. Third arguments here span 1 to
 * 9, the widest range of the four tables. The nested type is written as
 * BaseDescriptorTable.FieldSpec rather than imported directly, but it is the same FieldSpec type
 * the other tables use.
 */
package app.fields;

import app.decode.BaseDescriptorTable;
import app.decode2.BaseDecoder;

/**
 * Declared final, so the table returned by getFieldSpecs cannot be replaced by a subclass.
 */
public final class FullFieldTable extends BaseDecoder {
    /**
     * No first argument repeats in this array, and second arguments are only ever 1, 2, 4 or 8 (8
     * only for -1 and 206). Twelve entries have a true fourth argument (11, 12, 19 to 23, 25, 26,
     * 163, 99 and 112), and each carries 112 in the eighth slot. Every other nine-argument entry
     * is false with 120. Order is not numeric: 7 precedes 6, 10 sits between 6 and 8, and 156
     * precedes 155. Array position is therefore what fixes the order callers get, so inserting a
     * row moves every later one.
     */
    public final BaseDescriptorTable.FieldSpec[] entries = new BaseDescriptorTable.FieldSpec[]{
            new BaseDescriptorTable.FieldSpec(65, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(1, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(2, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(3, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(4, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(5, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(7, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(6, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(10, 4, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(8, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(9, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(11, 4, 5, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(12, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(13, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(148, 2, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(15, 2, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(14, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(16, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(17, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(18, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(19, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(20, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(21, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(22, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(23, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(25, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(107, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(26, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(108, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(163, 4, 7, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(164, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(27, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(109, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(28, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(29, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(91, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(30, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(31, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(32, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(33, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(34, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(158, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(159, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(160, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(161, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(162, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(166, 4, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(167, 4, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(168, 4, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(169, 4, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(170, 4, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(92, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(93, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(94, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(95, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(99, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(96, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(90, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(-1, 8, 1, getPrimaryType()),
            new BaseDescriptorTable.FieldSpec(-2, 1, 7, getSecondaryType()),
            new BaseDescriptorTable.FieldSpec(-3, 4, 7, getSecondaryType()),
            new BaseDescriptorTable.FieldSpec(110, 2, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(111, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(112, 4, 2, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(113, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(114, 1, 3, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(153, 2, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(154, 2, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(156, 2, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(155, 2, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(117, 1, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(125, 4, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(126, 4, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(127, 4, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(128, 1, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(137, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(138, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(139, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(140, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(141, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(142, 2, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(143, 2, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(144, 2, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(145, 2, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(146, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(147, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(199, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(200, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(201, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(202, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(203, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(204, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(205, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(152, 1, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(165, 2, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(173, 2, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(174, 2, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(175, 4, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(176, 4, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(198, 1, 8, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(206, 8, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(207, 4, 9, false, null, false, null, 120, null)
    };

    /**
     * An explicit no-argument constructor with an empty body. Java runs the implicit super() call
     * first, then the entries initializer, then this body, so it behaves like the default
     * constructor. Any code added to this body can already read a filled entries array. A
     * superclass constructor cannot, because it runs before the initializer.
     */
    public FullFieldTable() {
    }

    /**
     * Satisfies BaseDecoder's hook by returning the one array built at construction.
     */
    @Override
    public BaseDescriptorTable.FieldSpec[] getFieldSpecs() {
        // The same reference is returned each time, not a copy. Writes into the array through any
        // caller change the table for every later call on this instance, because final protects
        // only the field, not the elements.
        return this.entries;
    }
}
