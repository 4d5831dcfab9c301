/*
 * Builds a string from 23 bytes each time toString is invoked, setting seed as it does so.
 */
package app.config2;

public class TextConstantX1 {
    public int seed;

    @Override
    public String toString() {
        // The last array element reuses this constant shifted right by 2, which ties the field
        // value to the final byte.
        seed = -1341804114;
        // Shift amounts here range from 2 to 20, and only the low 8 bits of each result remain
        // after the cast.
        return new String(new byte[]{
                (byte) (-701471753 >>> 8), (byte) (-1754403995 >>> 13), (byte) (531029627 >>> 12), (byte) (1248077261 >>> 5),
                (byte) (1598105208 >>> 4), (byte) (230133698 >>> 15), (byte) (1740562306 >>> 9), (byte) (-2035028254 >>> 15),
                (byte) (-1903992073 >>> 11), (byte) (-114137627 >>> 8), (byte) (-1372499218 >>> 4), (byte) (549692690 >>> 17),
                (byte) (-143221825 >>> 6), (byte) (-1237234387 >>> 20), (byte) (-1197543866 >>> 5), (byte) (1400852564 >>> 19),
                (byte) (-413911854 >>> 7), (byte) (1653709066 >>> 6), (byte) (-87151101 >>> 8), (byte) (1455049876 >>> 15),
                (byte) (-1278537835 >>> 11), (byte) (-1902987773 >>> 7), (byte) (-1341804114 >>> 2)
        });
    }
}
