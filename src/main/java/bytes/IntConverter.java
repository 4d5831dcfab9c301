/*
 * Static pass-through that returns IntUtil.fromInt for the given int.
 */
package bytes;

import numbers.IntUtil;

public final class IntConverter {
	public static final IntConverter INSTANCE = new IntConverter();

	public static final int of(int src) {
		return IntUtil.fromInt(src);
	}
}
