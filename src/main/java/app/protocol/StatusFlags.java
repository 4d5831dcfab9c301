/*
 * Copies bits of a status value and a mode number into boolean flags on DeviceSettings2; both
 * methods do nothing when the settings object is null.
 */
package app.protocol;

public class StatusFlags {
    public static void applyStatusFlag(int flag, DeviceSettings2 deviceSettings) {
        if (deviceSettings == null) {
            return;
        }
        // bit 5 of the flag byte
        int mask = 0x01;
        // 0x20 and 0x60 set the flag to true and 0x1F sets it to false; all bits other than bit 5
        // are ignored.
        int r = (flag >> 5) & mask;
        if (mask == r) {
            deviceSettings.setStatusBitFlag(true);
        } else {
            deviceSettings.setStatusBitFlag(false);
        }
    }

    public static void applyModeFlags(int mode, DeviceSettings2 deviceSettings) {
        if (deviceSettings == null) {
            return;
        }
        // Flags are only ever set to true, never cleared. Modes other than 4, 7, 8, 9 and 10
        // change nothing, and mode 10 sets three flags.
        switch (mode) {
            case 4:
                deviceSettings.setMode4Flag(true);
                break;
            case 7:
                deviceSettings.setMode7Flag(true);
                break;
            case 8:
                deviceSettings.setMode8Flag(true);
                break;
            case 9:
                deviceSettings.setMode9Flag(true);
                break;
            case 10:
                deviceSettings.setMode10PrimaryFlag(true);
                deviceSettings.setMode10SecondaryFlag(true);
                deviceSettings.setMode10TertiaryFlag(true);
                break;
            default:
                break;
        }
    }
}
