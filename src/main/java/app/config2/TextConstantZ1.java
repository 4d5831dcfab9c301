/*
 * Creates its string from a 25-entry byte table each time toString runs. The seed field is set
 * beforehand and is the source of the last byte.
 */
package app.config2;

public class TextConstantZ1 {
    /**
     * The field is public, so other code can read or overwrite it, but toString resets it before
     * building the bytes.
     */
    public int seed;

    @Override
    public String toString() {
        seed = -2051760361;
        // Each cast discards all but the low 8 bits of the shifted constant.
        return new String(new byte[]{
                (byte) (-240260671 >>> 13), (byte) (1225450792 >>> 9), (byte) (111007356 >>> 4), (byte) (87305777 >>> 8),
                (byte) (1341036166 >>> 13), (byte) (239111439 >>> 5), (byte) (1603434320 >>> 4), (byte) (1689443669 >>> 9),
                (byte) (-846096179 >>> 18), (byte) (-1240684839 >>> 13), (byte) (832527493 >>> 6), (byte) (2005703594 >>> 13),
                (byte) (-607287319 >>> 22), (byte) (1182337472 >>> 20), (byte) (364999031 >>> 3), (byte) (-1725344371 >>> 2),
                (byte) (-877812800 >>> 10), (byte) (912351668 >>> 16), (byte) (-1179224137 >>> 15), (byte) (1444823911 >>> 3),
                (byte) (-1047677350 >>> 4), (byte) (1095906262 >>> 7), (byte) (-541166858 >>> 8), (byte) (1124937157 >>> 19),
                (byte) (-2051760361 >>> 18)
        });
    }
}
