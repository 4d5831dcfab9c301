/*
 * Declares a fixed list of FieldSpec entries and supplies it to the decoding base class through
 * getFieldSpecs. Each instance builds its own array when it is constructed, and every call to
 * getFieldSpecs returns that same array in the order written. One entry, id -1, uses a shorter
 * four-argument constructor that takes getPrimaryType() from the inherited decoder. Every other
 * entry passes all nine arguments.
 */
package app.fields;

import app.decode.BaseDescriptorTable;
import app.decode2.BaseDecoder;

/**
 * Final BaseDecoder subclass whose only behaviour is the table below; the other DescriptorTable
 * classes in this package have the same shape with different entries.
 */
public final class DescriptorTableA extends BaseDecoder {

    /**
     * Returns the field itself, not a copy, so a caller that writes into the array changes what
     * this instance reports on every later call. Because descriptors is set by a field
     * initializer, and that runs only after the BaseDecoder constructor returns, a call made from
     * inside that constructor sees null.
     */
    @Override
    public BaseDescriptorTable.FieldSpec[] getFieldSpecs() {
        return descriptors;
    }

    /**
     * Among the nine-argument entries, the fourth argument is true only for ids 16, 25, 26 and
     * 163. Those four are also the only entries whose eighth argument is 112 rather than 120.
     * Third-argument values here run from 1 to 5, and the id -1 entry sits at 1.
     */
    public final BaseDescriptorTable.FieldSpec[] descriptors = {

            new BaseDescriptorTable.FieldSpec(1, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(2, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(3, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(5, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(6, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(16, 1, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(17, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(18, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(25, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(107, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(28, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(29, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(30, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(31, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(32, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(33, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(34, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(158, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(159, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(160, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(161, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(162, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(7, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(80, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(81, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(4, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(26, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(108, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(163, 4, 5, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(164, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(90, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(-1, 8, 1, getPrimaryType()),
            new BaseDescriptorTable.FieldSpec(91, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(92, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(93, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(110, 2, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(111, 1, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(117, 1, 3, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(152, 1, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(165, 2, 5, false, null, false, null, 120, null)
    };
}
