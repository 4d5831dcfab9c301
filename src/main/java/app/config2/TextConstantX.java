/*
 * Decodes an 18-byte table into a string in toString, after assigning seed.
 */
package app.config2;

public class TextConstantX {
    public int seed;

    @Override
    public String toString() {
        seed = 549861697;
        // A low byte above 127 becomes negative after the cast. String decoding sees the same bit
        // pattern either way.
        return new String(new byte[]{
                (byte) (-1181985919 >>> 18), (byte) (931461849 >>> 23), (byte) (-1615422638 >>> 15), (byte) (1540828864 >>> 8),
                (byte) (1993625208 >>> 20), (byte) (-223239899 >>> 15), (byte) (1708594106 >>> 21), (byte) (1054710610 >>> 6),
                (byte) (-345946473 >>> 4), (byte) (1085363825 >>> 15), (byte) (1891865222 >>> 17), (byte) (575519570 >>> 10),
                (byte) (535400478 >>> 10), (byte) (-844052886 >>> 18), (byte) (1347233016 >>> 13), (byte) (766984990 >>> 12),
                (byte) (-1294332557 >>> 23), (byte) (549861697 >>> 13)
        });
    }
}
