/*
 * Classifies in-memory watchface data by its leading bytes: either of two signatures gives
 * WATCHFACE, and anything else gives INVALID. The result is fixed at construction, and no version
 * is ever reported.
 */
package app.tables5;

import static app.tables5.FirmwareType.*;

import app.lookup8.ArrayUtils;

public class WatchfaceFile2
        implements PackageInfo2 {
    public static final byte[] WATCHFACE_MAGIC_A;
    public static final byte[] WATCHFACE_MAGIC_B;

    static {
        WATCHFACE_MAGIC_A = new byte[]{0x5A, -91, 0x34, 0x12, 0x00};
        WATCHFACE_MAGIC_B = new byte[]{0x00, 0x00, 0x06, 0x07, 0x00, 0x02, 0x00, 0x01, 0x00, 0x01};
    }

    public final byte[] data;
    public final boolean strict;

    public FirmwareType type;

    public WatchfaceFile2(byte[] data, boolean strict) {
        this.data = data;
        this.strict = strict;
        this.init();
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public boolean isSupported(boolean isDebug) {
        return isDebug || this.getType() != INVALID;
    }

    @Override
    public FirmwareType getType() {
        return type;
    }

    public void init() {
        if (data == null) {
            this.type = INVALID;
            return;
        }

        // detectType can be overridden and runs here during construction, before any subclass
        // field initialisers run. Overrides such as WatchfaceAppFile's must therefore rely only on
        // the data passed in.
        this.type = detectType(data);
    }

    public FirmwareType detectType(byte[] data) {
        if (data == null) {
            return INVALID;
        }
        if (ArrayUtils.startsWith(data, WATCHFACE_MAGIC_A)) {
            return WATCHFACE;
        }
        // Checked only after the first signature fails, and both signatures yield the same
        // WATCHFACE type.
        if (ArrayUtils.startsWith(data, WATCHFACE_MAGIC_B)) {
            return WATCHFACE;
        }
        return INVALID;
    }
}
