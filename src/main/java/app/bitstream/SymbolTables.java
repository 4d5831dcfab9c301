package app.bitstream;

/**
 * Byte tables used by the bit-packing codec.
 *
 * <p>{@link SymbolMapper#toSymbol(int)} turns a small integer into its byte code; an
 * unmapped value maps to the {@code FALLBACK} byte.
 */
public class SymbolTables {

    /** Fixed byte sequence used by the codec. */
    public static final byte[] PREFIX_BYTES = new byte[]{
            (byte) 0b00000010,
            (byte) 0b00001111,
            (byte) 0b00000000,
            (byte) 0b00000010,
            (byte) 0b00011110,
            (byte) 0b00000000,
            (byte) 0b00000010,
            (byte) 0b00011110,
            (byte) 0b00000000,
            (byte) 0b00000010,
            (byte) 0b00011110
    };

    /** Maps an integer descriptor to its byte representation. */
    public static class SymbolMapper {

        /**
         * Seven one bits, so the fallback is 127, outside the values the mapped cases return.
         */
        private static final byte FALLBACK = (byte) 0b1111111;

        /** Returns the byte for {@code value}, or {@link #FALLBACK} if unmapped. */
        public static byte toSymbol(int value) {
            // Inputs not listed, including negatives and the gaps between listed values, fall
            // through to the fallback byte.
            switch (value) {
                case 0:
                    return (byte) 0b00000011;
                case 1:
                    return (byte) 0b00001011;
                case 3:
                    return (byte) 0b00011011;
                case 4:
                    return (byte) 0b00011100;
                case 6:
                    return (byte) 0b00100010;
                case 7:
                    return (byte) 0b00011010;
                case 12:
                    return (byte) 0b00100001;
                case 22:
                    return (byte) 0b00011101;
                case 24:
                    return (byte) 0b00100000;
                case 25:
                    return (byte) 0b00101101;
                case 26:
                    return (byte) 0b00101110;
                case 63:
                    return (byte) 0b00011110;
                case 801:
                    return (byte) 0b00011111;
                case 802:
                    return (byte) 0b00100011;
                case 803:
                    return (byte) 0b00100100;
                case 991:
                    return (byte) 0b00001110;
                case 995:
                    return (byte) 0b00001111;
                case 996:
                    return (byte) 0b00000010;
                case 998:
                    return (byte) 0b00000001;
                default:
                    return FALLBACK;
            }
        }
    }
}
