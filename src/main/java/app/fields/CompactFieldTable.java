/*
 * Supplies BaseDecoder with a fixed list of 49 FieldSpec descriptors through the getFieldSpecs
 * override. The list is built once per instance when the object is created and is never rebuilt,
 * so every call sees the same array in the same order. Most entries use the nine-argument
 * FieldSpec form. The single entry with a negative first argument uses the four-argument form and
 * takes its last value from getPrimaryType(), which is inherited from BaseDecoder.
 */
package app.fields;

import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode2.BaseDecoder;

/**
 * Declared final, so no subclass can override getFieldSpecs and swap in another table.
 */
public final class CompactFieldTable extends BaseDecoder {
    /**
     * Built by an instance field initializer, which Java runs only after BaseDecoder's constructor
     * has returned, so getPrimaryType() is called once the superclass part is set up, and entries
     * is still null while that constructor runs. In every nine-argument entry here, a true fourth
     * argument goes with 112 in the eighth slot and a false one with 120, so keep that pairing
     * when adding rows. First arguments are not sorted (63 sits between 50 and 51), so array
     * position alone sets the order that getFieldSpecs exposes.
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
            new FieldSpec(107, 1, 4, false, null, false, null, 120, null),
            new FieldSpec(28, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(29, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(30, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(31, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(32, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(33, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(34, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(158, 1, 7, false, null, false, null, 120, null),
            new FieldSpec(159, 1, 7, false, null, false, null, 120, null),
            new FieldSpec(160, 1, 7, false, null, false, null, 120, null),
            new FieldSpec(161, 1, 7, false, null, false, null, 120, null),
            new FieldSpec(162, 1, 7, false, null, false, null, 120, null),
            new FieldSpec(7, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(48, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(49, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(50, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(63, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(51, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(52, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(53, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(54, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(55, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(64, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(4, 4, 2, false, null, false, null, 120, null),
            new FieldSpec(26, 4, 2, true, null, false, null, 112, null),
            new FieldSpec(108, 1, 4, false, null, false, null, 120, null),
            new FieldSpec(163, 4, 7, true, null, false, null, 112, null),
            new FieldSpec(164, 1, 7, false, null, false, null, 120, null),
            new FieldSpec(90, 1, 3, false, null, false, null, 120, null),
            new FieldSpec(-1, 8, 3, getPrimaryType()),
            new FieldSpec(91, 1, 3, false, null, false, null, 120, null),
            new FieldSpec(92, 4, 3, false, null, false, null, 120, null),
            new FieldSpec(93, 2, 3, false, null, false, null, 120, null),
            new FieldSpec(98, 2, 3, false, null, false, null, 120, null),
            new FieldSpec(56, 2, 3, false, null, false, null, 120, null),
            new FieldSpec(110, 2, 4, false, null, false, null, 120, null),
            new FieldSpec(111, 1, 4, false, null, false, null, 120, null),
            new FieldSpec(117, 1, 5, false, null, false, null, 120, null),
            new FieldSpec(152, 1, 6, false, null, false, null, 120, null),
            new FieldSpec(165, 2, 7, false, null, false, null, 120, null)
    };

    /**
     * Returns the array itself, not a copy, and the same reference comes back on every call.
     * Replacing an element through it changes what every later caller sees, because final only
     * stops the field from being reassigned.
     */
    @Override
    public FieldSpec[] getFieldSpecs() {
        return this.entries;
    }
}
