/*
 * Yields a constant string assembled from 14 bytes when toString runs, after first storing a seed
 * value on the instance.
 */
package app.config2;

public class TextConstantW0 {
    public int seed;

    @Override
    public String toString() {
        seed = -1368159001;
        // The >>> operator fills with zeros, so negative inputs still give well-defined bits
        // before the byte cast truncates them.
        return new String(new byte[]{
                (byte) (1035483060 >>> 18), (byte) (426117949 >>> 22), (byte) (2007373286 >>> 24), (byte) (-846986644 >>> 18),
                (byte) (-440274851 >>> 18), (byte) (112434220 >>> 6), (byte) (-233411746 >>> 12), (byte) (471963999 >>> 6),
                (byte) (-1386121022 >>> 16), (byte) (1606029944 >>> 15), (byte) (247060421 >>> 21), (byte) (-1147640029 >>> 4),
                (byte) (-356204853 >>> 1), (byte) (-1368159001 >>> 1)
        });
    }
}
