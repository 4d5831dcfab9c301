/*
 * Produces a fixed string at runtime from a table of 38 byte values rather than a literal, and
 * stores a seed number on the instance as each conversion starts.
 */
package app.config2;

public class TextConstantT1 {
    /**
     * This stays 0 until toString first runs.
     */
    public int seed;

    @Override
    public String toString() {
        seed = 374072458;
        // Each element is a constant expression, so the shift and the byte cast are folded at
        // compile time. The cast keeps only the low 8 bits, and decoding uses the platform default
        // charset.
        return new String(new byte[]{
                (byte) (224640062 >>> 16), (byte) (-754684431 >>> 5), (byte) (-1359315750 >>> 1), (byte) (-352349460 >>> 4),
                (byte) (1899128705 >>> 8), (byte) (604777974 >>> 5), (byte) (944632543 >>> 13), (byte) (-428497456 >>> 20),
                (byte) (-66440999 >>> 1), (byte) (-1651099235 >>> 18), (byte) (-1908759095 >>> 5), (byte) (1481058389 >>> 22),
                (byte) (767866362 >>> 21), (byte) (1493398201 >>> 22), (byte) (-148735728 >>> 20), (byte) (523992071 >>> 11),
                (byte) (1436838213 >>> 18), (byte) (-410554992 >>> 2), (byte) (775842564 >>> 24), (byte) (1748527495 >>> 15),
                (byte) (-342519489 >>> 19), (byte) (385087002 >>> 20), (byte) (-1256835418 >>> 23), (byte) (1710723526 >>> 24),
                (byte) (-1890378219 >>> 11), (byte) (969795027 >>> 2), (byte) (-106678707 >>> 18), (byte) (-362338562 >>> 4),
                (byte) (1356021178 >>> 2), (byte) (-1689434666 >>> 5), (byte) (-733152124 >>> 13), (byte) (850700025 >>> 23),
                (byte) (-83086776 >>> 13), (byte) (-45434529 >>> 7), (byte) (65865353 >>> 13), (byte) (-1466529385 >>> 2),
                (byte) (2038703300 >>> 18), (byte) (374072458 >>> 20)
        });
    }
}
