/*
 * Returns a string decoded from 33 bytes, each being the low 8 bits of an int constant shifted
 * right without sign extension.
 */
package app.config2;

public class TextConstantU1 {
    public int seed;

    @Override
    public String toString() {
        // This is assigned before the array is built. The same number, shifted right by 20,
        // supplies the last byte.
        seed = -428495750;
        // new String(byte[]) uses the platform default charset, so the character count can differ
        // from the 33 bytes if any sequence decodes as multi-byte.
        return new String(new byte[]{
                (byte) (-1402988271 >>> 21), (byte) (-1451331639 >>> 8), (byte) (-18575963 >>> 5), (byte) (269199466 >>> 14),
                (byte) (-203269693 >>> 6), (byte) (-2068289090 >>> 2), (byte) (-1647649836 >>> 6), (byte) (1828714246 >>> 21),
                (byte) (339794119 >>> 9), (byte) (605639379 >>> 14), (byte) (-1172213595 >>> 11), (byte) (820211874 >>> 23),
                (byte) (-684182085 >>> 2), (byte) (-1826308581 >>> 19), (byte) (-710554954 >>> 10), (byte) (-1678928025 >>> 22),
                (byte) (-719738964 >>> 10), (byte) (-1229624183 >>> 5), (byte) (656503226 >>> 11), (byte) (-870248530 >>> 21),
                (byte) (115416977 >>> 17), (byte) (-1197033374 >>> 7), (byte) (1546408396 >>> 2), (byte) (778203781 >>> 24),
                (byte) (961644414 >>> 4), (byte) (1706203679 >>> 15), (byte) (56774592 >>> 19), (byte) (-1867092943 >>> 8),
                (byte) (-1503472902 >>> 16), (byte) (-245797076 >>> 14), (byte) (-1813910229 >>> 5), (byte) (769344166 >>> 21),
                (byte) (-428495750 >>> 20)
        });
    }
}
