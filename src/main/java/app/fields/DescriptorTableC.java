/*
 * Provides a fixed FieldSpec table for the decoding base class, built per instance at construction
 * and returned unchanged by getFieldSpecs. Its ids largely match those of DescriptorTableA, but
 * the third argument differs for many shared ids. Ids 13, 14, 15, 63, 64 and 96 appear here in
 * place of A's 5, 80 and 81.
 */
package app.fields;

import app.decode.BaseDescriptorTable;
import app.decode2.BaseDecoder;

/**
 * Final BaseDecoder subclass whose only state is the descriptors table.
 */
public final class DescriptorTableC extends BaseDecoder {

    /**
     * Returns the array itself, so caller edits persist. It is still null if called before this
     * subclass's field initializers run, as happens from the BaseDecoder constructor.
     */
    @Override
    public BaseDescriptorTable.FieldSpec[] getFieldSpecs() {
        return descriptors;
    }

    /**
     * Third-argument values run from 1 to 7, with the id -1 entry at 3. Id 16 here has a false
     * fourth argument and eighth argument 120, whereas DescriptorTableA gives the same id true
     * with 112. The only true entries here are 25, 26 and 163, each with 112. Ids 15 and 152 are
     * the entries with third argument 6. For example, id 107 takes 4 here but 2 in
     * DescriptorTableA, and ids 4 and 26 take 2 here where A gives 1.
     */
    public final BaseDescriptorTable.FieldSpec[] descriptors = {

            new BaseDescriptorTable.FieldSpec(1, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(2, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(3, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(6, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(13, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(15, 2, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(14, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(16, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(17, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(18, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(25, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(107, 1, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(28, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(29, 2, 1, false, null, false, null, 120, null),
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
            new BaseDescriptorTable.FieldSpec(7, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(63, 4, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(64, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(4, 4, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(26, 4, 2, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(108, 1, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(163, 4, 7, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(164, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(90, 1, 3, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(-1, 8, 3, getPrimaryType()),
            new BaseDescriptorTable.FieldSpec(91, 1, 3, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(92, 4, 3, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(93, 2, 3, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(96, 2, 3, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(110, 2, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(111, 1, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(117, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(152, 1, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(165, 2, 7, false, null, false, null, 120, null)
    };
}
