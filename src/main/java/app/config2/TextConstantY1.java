/*
 * Returns a fixed string from 13 computed bytes and writes the seed field on every call.
 */
package app.config2;

public class TextConstantY1 {
    public int seed;

    @Override
    public String toString() {
        seed = -1415104519;
        // Decoding uses the platform default charset, so the resulting characters depend on that
        // setting.
        return new String(new byte[]{
                (byte) (397529839 >>> 15), (byte) (744947306 >>> 12), (byte) (1347119446 >>> 11), (byte) (-1132078041 >>> 13),
                (byte) (-891439640 >>> 2), (byte) (-246244800 >>> 6), (byte) (-172424370 >>> 18), (byte) (1779274557 >>> 3),
                (byte) (-756982208 >>> 20), (byte) (2090792208 >>> 9), (byte) (1373834265 >>> 11), (byte) (-1246682275 >>> 18),
                (byte) (-1415104519 >>> 7)
        });
    }
}
