/*
 * Defines a fixed FieldSpec table of 62 entries for the decoding base class; each instance builds
 * it at construction, and getFieldSpecs returns that same array. Besides many ids shared with
 * DescriptorTableA and DescriptorTableC, it adds ids 101 to 106, 118 to 124, 149 to 151, 206, 207
 * and 220 to 225. It also includes id 65, which DescriptorTableB uses as its first entry. It drops
 * A's 5, 80 and 81 and C's 13, 14, 15, 63, 64 and 96.
 */
package app.fields;

import app.decode.BaseDescriptorTable;
import app.decode2.BaseDecoder;

/**
 * Final BaseDecoder subclass; its behaviour is entirely the table below.
 */
public final class DescriptorTableD extends BaseDecoder {

    /**
     * Returns the live array, not a copy. Since the initializer runs after the BaseDecoder
     * constructor, a call from that constructor would get null.
     */
    @Override
    public BaseDescriptorTable.FieldSpec[] getFieldSpecs() {
        // The returned reference is the same on every call to one instance, while two instances
        // each hold their own equal but distinct arrays.
        return descriptors;
    }


    /**
     * Third-argument values span 1 to 14. Ids 101 to 106 share 6; 107, 108, 110 and 111 share 7;
     * 117 to 124 share 8; 149 to 151 share 9; and 158 to 165 share 11. The trailing ids move
     * through 12 (206, 207), 13 (220 to 222) and 14 (223 to 225). As a worked case, id 7 takes 2
     * here but 1 in DescriptorTableA and DescriptorTableC. Id 206 is the only nine-argument entry
     * whose second argument is 8, the same as the id -1 entry. The fourth argument is true only
     * for 25, 26, 122 and 163, each paired with 112; every other nine-argument entry uses 120.
     */
    public final BaseDescriptorTable.FieldSpec[] descriptors = {

            new BaseDescriptorTable.FieldSpec(1, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(2, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(3, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(6, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(16, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(17, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(18, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(101, 1, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(102, 1, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(103, 1, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(104, 1, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(105, 1, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(106, 1, 6, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(25, 4, 1, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(107, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(28, 1, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(29, 2, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(30, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(31, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(32, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(33, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(34, 4, 1, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(158, 1, 11, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(159, 1, 11, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(160, 1, 11, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(161, 1, 11, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(162, 1, 11, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(7, 2, 2, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(4, 4, 3, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(26, 4, 3, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(108, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(163, 4, 11, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(164, 1, 11, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(65, 2, 4, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(90, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(-1, 8, 5, getPrimaryType()),
            new BaseDescriptorTable.FieldSpec(91, 1, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(92, 4, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(93, 2, 5, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(110, 2, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(111, 1, 7, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(117, 1, 8, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(118, 2, 8, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(119, 2, 8, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(120, 2, 8, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(121, 2, 8, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(122, 4, 8, true, null, false, null, 112, null),
            new BaseDescriptorTable.FieldSpec(123, 2, 8, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(124, 1, 8, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(149, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(150, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(151, 2, 9, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(152, 1, 10, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(165, 2, 11, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(206, 8, 12, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(207, 4, 12, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(220, 4, 13, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(221, 4, 13, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(222, 2, 13, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(223, 2, 14, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(224, 2, 14, false, null, false, null, 120, null),
            new BaseDescriptorTable.FieldSpec(225, 2, 14, false, null, false, null, 120, null)

    };
}
