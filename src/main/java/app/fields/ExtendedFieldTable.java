/*
 * Supplies BaseDecoder with a fixed list of 45 FieldSpec descriptors through getFieldSpecs. It has
 * the same layout as CompactFieldTable but a different selection: the specs numbered 48 to 56 are
 * dropped, and 43 to 47 are added next to 63 and 64. Every entry whose third argument is 4 or more
 * in CompactFieldTable, plus entry 98, has that argument raised by one here (107 goes from 4 to 5,
 * 165 from 7 to 8), so third arguments run from 1 to 8.
 */
package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * Declared final, so getFieldSpecs cannot be overridden to return a different table.
 */
public final class ExtendedFieldTable extends BaseDecoder {
    /**
     * Filled by a field initializer, which runs after BaseDecoder's constructor finishes, so
     * getPrimaryType() is evaluated on an instance whose superclass part already exists. The
     * true-with-112 and false-with-120 pairing holds for all three true entries (25, 26, 163) and
     * every other nine-argument row. Only the entry with first argument -1 uses the four-argument
     * form.
     */
    public final FieldSpec[] entries = new FieldSpec[]{
            new FieldSpec(1, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(3, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(6, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(16, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(17, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(18, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(25, 4, 1, true, null, false, null, 112, null),
            new FieldSpec(107, 1, 5, false, null, false, null, 120, null),
            new FieldSpec(28, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(29, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(30, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(31, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(32, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(33, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(34, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(158, 1, 8, false, null, false, null, 120, null),
            new FieldSpec(159, 1, 8, false, null, false, null, 120, null),
            new FieldSpec(160, 1, 8, false, null, false, null, 120, null),
            new FieldSpec(161, 1, 8, false, null, false, null, 120, null),
            new FieldSpec(162, 1, 8, false, null, false, null, 120, null),
            new FieldSpec(7, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(43, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(44, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(45, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(46, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(47, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(63, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(64, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(4, 4, 2, false, null, false, null, 120, null),
            new FieldSpec(26, 4, 2, true, null, false, null, 112, null),
            new FieldSpec(108, 1, 5, false, null, false, null, 120, null),
            new FieldSpec(163, 4, 8, true, null, false, null, 112, null),
            new FieldSpec(164, 1, 8, false, null, false, null, 120, null),
            new FieldSpec(90, 1, 3, false, null, false, null, 120, null),
            new FieldSpec(-1, 8, 3, getPrimaryType()),
            new FieldSpec(91, 1, 3, false, null, false, null, 120, null),
            new FieldSpec(92, 4, 3, false, null, false, null, 120, null),
            new FieldSpec(93, 2, 3, false, null, false, null, 120, null),
            new FieldSpec(98, 2, 4, false, null, false, null, 120, null),
            new FieldSpec(110, 2, 5, false, null, false, null, 120, null),
            new FieldSpec(111, 1, 5, false, null, false, null, 120, null),
            new FieldSpec(117, 1, 6, false, null, false, null, 120, null),
            new FieldSpec(152, 1, 7, false, null, false, null, 120, null),
            new FieldSpec(165, 2, 8, false, null, false, null, 120, null)
    };

    /**
     * Hands out the live array reference rather than a copy, identical on every call. A caller
     * that writes into it alters the table for this instance.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        return this.entries;
    }
}
