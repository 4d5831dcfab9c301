/*
 * Supplies BaseDecoder with a 51-entry list of FieldSpec descriptors through getFieldSpecs. Unlike
 * the other tables, it builds the array in the constructor rather than in a field initializer.
 * Every first argument here also appears in FullFieldTable, in the same relative order and with
 * the same second argument. The third argument, however, is 1 for every entry except 198, which
 * has 2. The only four-argument entry is -1, whose last value comes from getPrimaryType(),
 * inherited from BaseDecoder.
 */
package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * Declared final, so getFieldSpecs cannot be overridden.
 */
public final class ReducedFieldTable extends BaseDecoder {
    /**
     * Blank final, so Java requires it to be assigned exactly once in every constructor. Any
     * constructor added later must also set it.
     */
    public final FieldSpec[] entries;

    /**
     * Java runs the implicit super() call before this body, so BaseDecoder is initialised before
     * getPrimaryType() is called below. Before the assignment completes, entries is null, and that
     * includes the whole time BaseDecoder's constructor is running.
     */
    public ReducedFieldTable() {
        // The true fourth arguments (19 to 23, 25, 26, 163) each pair with 112, and all other
        // nine-argument rows are false with 120. Rows keep FullFieldTable's order, including 7
        // before 6 and 156 before 155, and that order is exactly what getFieldSpecs exposes.
        this.entries = new FieldSpec[]{
                new FieldSpec(65, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(1, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(2, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(3, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(4, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(7, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(6, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(16, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(17, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(18, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(19, 4, 1, true, null, false, null, 112, null),
                new FieldSpec(20, 4, 1, true, null, false, null, 112, null),
                new FieldSpec(21, 4, 1, true, null, false, null, 112, null),
                new FieldSpec(22, 4, 1, true, null, false, null, 112, null),
                new FieldSpec(23, 4, 1, true, null, false, null, 112, null),
                new FieldSpec(25, 4, 1, true, null, false, null, 112, null),
                new FieldSpec(107, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(26, 4, 1, true, null, false, null, 112, null),
                new FieldSpec(108, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(163, 4, 1, true, null, false, null, 112, null),
                new FieldSpec(164, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(27, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(109, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(28, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(29, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(91, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(30, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(31, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(32, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(33, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(34, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(158, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(159, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(160, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(161, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(162, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(92, 4, 1, false, null, false, null, 120, null),
                new FieldSpec(93, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(90, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(-1, 8, 1, getPrimaryType()),
                new FieldSpec(110, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(111, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(114, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(153, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(154, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(156, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(155, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(117, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(152, 1, 1, false, null, false, null, 120, null),
                new FieldSpec(165, 2, 1, false, null, false, null, 120, null),
                new FieldSpec(198, 1, 2, false, null, false, null, 120, null)
        };
    }

    /**
     * Returns the array set in the constructor, the same reference on every call and not a copy.
     * Changes made through it therefore persist for this instance.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        return this.entries;
    }
}
