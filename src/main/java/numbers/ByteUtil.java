package numbers;

/**
 * A byte held as an unsigned value (0..255): the bits stay as they are, only reading and
 * printing treat them as unsigned.
 */
public final class ByteUtil {

	public static byte fromByte(byte value) {
		return value;
	}

	/**
	 * Decimal text of the unsigned value, so (byte) 0xFF gives "255".
	 */
	public static String asString(byte value) {
		return String.valueOf(value & 0xFF);
	}
}
