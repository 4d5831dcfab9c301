/*
 * Common view of a detected package: its version text, its FirmwareType, and a support check that
 * takes a debug flag.
 */
package app.tables5;

public interface PackageInfo2 {
    String getVersion();

    boolean isSupported(boolean isDebug);

    FirmwareType getType();
}
