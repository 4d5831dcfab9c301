/*
 * Static byte-array helpers: a copy that keeps null as null, an equality check that always scans
 * the full length, and a fill.
 */
package app.command;

public final class ByteUtils {
  public static byte[] copyBytes(byte[] arr) {
    byte[] bytes = arr;
    if (bytes == null) {
      return null;
    }
    byte[] copy = new byte[bytes.length];
    System.arraycopy(bytes, 0, copy, 0, bytes.length);
    return copy;
  }

  /**
   * The same reference, both null included, counts as equal, while a single null or a length
   * mismatch is unequal. Otherwise byte differences are XORed and ORed over every index, so the
   * running time depends only on the length.
   */
  public static boolean constantTimeEquals(byte[] a, byte[] b) {
    byte[] left = a;
    byte[] right = b;
    if (left == right) {
      return true;
    }
    if (left != null && right != null && left.length == right.length) {
      int diff = 0;
      for (int i = 0; i != left.length; i++) {
        diff |= left[i] ^ right[i];
      }
      return diff == 0;
    }
    return false;
  }

  public static void fill(byte[] arr, byte value) {
    byte[] destination = arr;
    byte fillValue = value;
    int index = 0;
    while (index < destination.length) {
      destination[index] = fillValue;
      index++;
    }
  }
}
