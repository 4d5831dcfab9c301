/*
 * Rebuilds a fixed string from eight shifted int constants whenever toString is called, and sets
 * seed each time.
 */
package app.config2;

public class TextConstantU0 {
    public int seed;

    @Override
    public String toString() {
        seed = 537310325;
        return new String(new byte[]{
                (byte) (1368285263 >>> 13), (byte) (1305908281 >>> 18), (byte) (-1387732588 >>> 9), (byte) (-46182687 >>> 1),
                (byte) (-442271744 >>> 11), (byte) (245139729 >>> 14), (byte) (1081387250 >>> 16), (byte) (537310325 >>> 13)
        });
    }
}
