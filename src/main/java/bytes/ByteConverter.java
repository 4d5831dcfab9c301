/*
 * Static pass-throughs to ByteUtil: of returns the result of fromByte, and format passes that
 * result on to asString.
 */
package bytes;

import numbers.ByteUtil;

public final class ByteConverter {
	public static final ByteConverter INSTANCE = new ByteConverter();

	public static final byte of(byte src) {
		return ByteUtil.fromByte(src);
	}

	public static final String format(byte src) {
		byte raw = ByteUtil.fromByte(src);
		return ByteUtil.asString(raw);
	}
}
