/*
 * Converts 21 compile-time byte constants into a string on every toString call. Nothing is cached,
 * so each call allocates a new String.
 */
package app.config2;

public class TextConstantW1 {
    public int seed;

    @Override
    public String toString() {
        // This is overwritten on each call, so any number of calls leaves the field holding this
        // same value.
        seed = 1025188857;
        return new String(new byte[]{
                (byte) (718403241 >>> 4), (byte) (1881220129 >>> 24), (byte) (-1859548261 >>> 6), (byte) (1773890008 >>> 18),
                (byte) (-1785024327 >>> 7), (byte) (-1682871398 >>> 19), (byte) (1898758044 >>> 13), (byte) (-262202936 >>> 2),
                (byte) (1391082962 >>> 20), (byte) (930657894 >>> 7), (byte) (1952804137 >>> 5), (byte) (600550855 >>> 5),
                (byte) (909429550 >>> 9), (byte) (1370679816 >>> 12), (byte) (-1931807986 >>> 3), (byte) (1717792804 >>> 11),
                (byte) (397087522 >>> 3), (byte) (-745136202 >>> 19), (byte) (1989929225 >>> 14), (byte) (-942066444 >>> 7),
                (byte) (1025188857 >>> 11)
        });
    }
}
