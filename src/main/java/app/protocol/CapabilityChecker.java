/*
 * Reports every type and data type pair as unsupported by returning false.
 */
package app.protocol;

public class CapabilityChecker {
    public static boolean isSupported(int type, int dataType) {
        return false;
    }
}
