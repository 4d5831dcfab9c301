package numbers;

/**
 * An int held as an unsigned value: the bits stay as they are.
 */
public final class IntUtil {

	public static int fromInt(int value) {
		return value;
	}
}
