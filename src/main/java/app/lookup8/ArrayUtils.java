package app.lookup8;

/**
 * Byte array checks of the package file readers.
 */
public class ArrayUtils {

    // True when data begins with every byte of prefix; a null array never matches.
    public static boolean startsWith(byte[] data, byte[] prefix) {
        if (data == null || prefix == null || data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    // Reverses the order of the elements in place.
    public static void reverse(Object[] array) {
        if (array == null) {
            return;
        }
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            Object t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }
}
